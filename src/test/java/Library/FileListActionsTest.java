/*
 * Builds a JList over two real files and passes it, along with the same ArrayList, to
 * ListPopupListener. A right mouse press installs the popup menu on the list. Each click selects a
 * row on the event thread and fires the matching menu item, after which the test checks that the
 * ArrayList, the list's model and the files on disk agree.
 */
package Library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DalreRex.DialogAnswers;

import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

/** The right-click menu of a file list: its actions change the caller's list and the shown one. */
class FileListActionsTest {

	@Test
	void menuActionsChangeTheShownList() throws Exception {
		Path folder = Files.createTempDirectory(Paths.get("").toAbsolutePath(), "list");
		String design = Files.write(folder.resolve("design.png"), new byte[] { 1 }).toString();
		String readme = Files.write(folder.resolve("README"), new byte[] { 2 }).toString();
		// The duplicate is expected to get " - copy" before the extension.
		String copy = folder.resolve("design - copy.png").toString();
		ArrayList<String> items = new ArrayList<>(Arrays.asList(design, readme));
		JList<Object> list = new JList<>(items.toArray());
		new ListPopupListener(new FileListActions(), list, items, null)
				.mousePressed(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
		JPopupMenu menu = list.getComponentPopupMenu();

		click(menu, list, 0, "Duplicate");
		// The copy is inserted directly after its original.
		assertEquals(Arrays.asList(design, copy, readme), items);
		assertEquals(items, shown(list));
		assertTrue(Files.exists(Paths.get(copy)));

		click(menu, list, 0, "Sort (Z-A)");
		// The order is descending without regard to case. README sorts after design, and
		// design.png comes before design - copy.png because '.' sorts above a space.
		assertEquals(Arrays.asList(readme, design, copy), items);
		assertEquals(items, shown(list));
		// The selection follows the item selected before sorting, so design moves from row 0 to
		// row 1.
		assertEquals(design, list.getSelectedValue());

		// a name without an extension
		Timer answers = DialogAnswers.answer("notes");
		// Renames row 0, now README, to "notes" on disk; the renamed item keeps its place in both
		// lists.
		click(menu, list, 0, "Rename");
		answers.stop();
		String notes = folder.resolve("notes").toString();
		assertTrue(Files.exists(Paths.get(notes)));
		assertEquals(Arrays.asList(notes, design, copy), items);
		assertEquals(items, shown(list));

		// Row 2 is the copy, which is dropped from both the ArrayList and the model.
		click(menu, list, 2, "Remove");
		assertEquals(Arrays.asList(notes, design), items);
		assertEquals(items, shown(list));
	}

	private static void click(JPopupMenu menu, JList<Object> list, int selected, String text) throws Exception {
		// Selection and click run in one event-thread task, so the action sees the selected row.
		SwingUtilities.invokeAndWait(() -> {
			list.setSelectedIndex(selected);
			Arrays.stream(menu.getComponents()).filter(c -> c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text))
					.forEach(c -> ((JMenuItem) c).doClick());
		});
	}

	/**
	 * Reads the model back row by row to compare it with the ArrayList.
	 */
	private static List<Object> shown(JList<Object> list) {
		List<Object> shown = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			shown.add(list.getModel().getElementAt(i));
		}
		return shown;
	}
}
