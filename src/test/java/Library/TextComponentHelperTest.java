/*
 * Tests TextComponentHelper's context menu and UndoRedoKeyListener on a JTextField without showing
 * any window. Menu items are fired with doClick, and keys are delivered by calling the field's key
 * listeners directly.
 */
package Library;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.undo.UndoManager;

import org.junit.jupiter.api.Test;

class TextComponentHelperTest {

	@Test
	void rightClickGivesAMenuThatEditsTheField() {
		JTextField field = new JTextField("license key");
		TextComponentHelper.addContextMenu(field);
		// This is a right-button press with popupTrigger set to true. The menu is then read back
		// through getComponentPopupMenu.
		field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));

		JPopupMenu menu = field.getComponentPopupMenu();
		// Filtering on JMenuItem leaves out any other children of the menu. The list checks the
		// item order as well as the labels.
		assertEquals(Arrays.asList("Cut", "Copy", "Paste", "Select All"), Arrays.stream(menu.getComponents())
				.filter(c -> c instanceof JMenuItem).map(c -> ((JMenuItem) c).getText()).collect(Collectors.toList()));

		click(menu, "Select All");
		assertEquals("license key", field.getSelectedText());
		click(menu, "Copy");
		// Copy puts the whole text on the system clipboard and Cut empties the field. The two
		// Pastes then append it twice.
		click(menu, "Cut");
		assertEquals("", field.getText());
		click(menu, "Paste");
		click(menu, "Paste");
		assertEquals("license keylicense key", field.getText());
	}

	@Test
	void undoAndRedoStepOverTheEmptyTextOfAReplacement() {
		JTextField field = new JTextField();
		UndoManager manager = new UndoManager();
		field.getDocument().addUndoableEditListener(manager);
		field.addKeyListener(new UndoRedoKeyListener(field, manager));
		field.setText("first");
		// setText replaces text by a remove and then an insert, so two undoable edits are
		// recorded. A single Ctrl+Z must still return "first", not the empty text between them.
		field.setText("second");

		press(field, KeyEvent.VK_Z);
		assertEquals("first", field.getText());
		press(field, KeyEvent.VK_Y);
		assertEquals("second", field.getText());
	}

	private static void press(JTextField field, int key) {
		// Ctrl is held through CTRL_DOWN_MASK. The event is not dispatched; each listener's
		// keyPressed is called directly.
		KeyEvent event = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener listener : field.getKeyListeners()) {
			listener.keyPressed(event);
		}
	}

	private static void click(JPopupMenu menu, String text) {
		// Every item with a matching label is clicked, and a label with no match does nothing.
		Arrays.stream(menu.getComponents()).filter(c -> c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text))
				.forEach(c -> ((JMenuItem) c).doClick());
	}
}
