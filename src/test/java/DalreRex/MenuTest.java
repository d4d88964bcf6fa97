/*
 * Exercises the Options menu on a launcher built in this JVM. Before each test, install writes a
 * fresh user data folder holding a dark config with a saved mail, plus an empty installed app
 * file, then builds DalreRex on the event thread; closeWindow disposes the frame afterwards. press
 * finds a menu item by its text through nested menus and sends it a mouse press while
 * DialogAnswers answers the dialogs it opens, in order. The tests then check which folders
 * survive.
 */
package DalreRex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Library.DefinitionsController;
import Library.OperatingSystemHelper;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Options menu's items, pressed in the launcher's menu bar. */
class MenuTest {
	private final Path userData = Paths.get(DefinitionsController.userDataPath);
	private final Path installed = Paths.get("install/FlyingUpload/Flying Upload.exe");
	private final Path log = Paths.get("resources/log");
	private DalreRex launcher;

	@BeforeAll
	static void setUpMouseEvents() throws Exception {
		// set up before a window shows: see LauncherChild
		Class.forName(MouseEvent.class.getName());
	}

	@BeforeEach
	void install() throws Exception {
		// Deletes user data left by an earlier test, so each one starts from the same two-line
		// config.
		if (Files.exists(userData)) {
			OperatingSystemHelper.deleteRecursively(userData.toFile());
		}
		Files.createDirectories(userData);
		Files.write(userData.resolve("config.ini"), Arrays.asList("WindowAppearance=dark", "Mail=user@example.com"));
		Files.createDirectories(installed.getParent());
		Files.write(installed, new byte[0]);
		// The launcher field is set on the event thread and read by the tests only after
		// invokeAndWait has returned.
		SwingUtilities.invokeAndWait(() -> launcher = new DalreRex());
	}

	@AfterEach
	void closeWindow() throws Exception {
		SwingUtilities.invokeAndWait(DalreRex.mainFrame::dispose);
	}

	@Test
	void uninstallKeepsTheUserDataOnlyWhenAsked() throws Exception {
		// The answers, in order: confirm the uninstall, YES to the second question, then OK on the
		// closing message. Afterwards the user data remains while the install and log folders are
		// gone, and the status label is empty.
		press("Uninstall", JOptionPane.YES_OPTION, JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
		assertTrue(Files.exists(userData));
		assertFalse(Files.exists(installed.getParent()) || Files.exists(log));
		assertEquals("", launcher.statusLabel.getText());

		// A new window and fresh files for the second run, where NO to the second question removes
		// the user data as well.
		closeWindow();
		install();
		press("Uninstall", JOptionPane.YES_OPTION, JOptionPane.NO_OPTION, JOptionPane.OK_OPTION);
		assertFalse(Files.exists(userData) || Files.exists(installed.getParent()) || Files.exists(log));
		assertEquals("", launcher.statusLabel.getText());
	}

	@Test
	void uninstallAnsweredNoChangesNothing() throws Exception {
		// Declining the first question must leave every file in place.
		press("Uninstall", JOptionPane.NO_OPTION);
		assertTrue(Files.exists(userData.resolve("config.ini")) && Files.exists(installed) && Files.exists(log));
	}

	@Test
	void restoreConfigBringsBackTheInitialConfig() throws Exception {
		// Opens no dialog, so no answers are passed. config.ini must end up byte for byte equal to
		// initialConfig.ini.
		press("Restore Config");
		assertArrayEquals(Files.readAllBytes(Paths.get("resources/data/initialConfig.ini")),
				Files.readAllBytes(userData.resolve("config.ini")));
	}

	/** Sends a mouse press to the menu item, answering its dialogs. */
	private void press(String itemText, Object... answers) throws Exception {
		// The timer starts before the press because the modal dialogs open inside invokeAndWait
		// and block it until answered. It is stopped in finally so it cannot answer later dialogs.
		Timer dialogs = DialogAnswers.answer(answers);
		try {
			SwingUtilities.invokeAndWait(() -> {
				JMenuItem item = findItem(DalreRex.mainFrame.getJMenuBar().getComponents(), itemText);
				item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1,
						false, MouseEvent.BUTTON1));
			});
		} finally {
			dialogs.stop();
		}
	}

	/**
	 * Depth-first through submenus. Returns null if no item has the text.
	 */
	private static JMenuItem findItem(Component[] components, String itemText) {
		for (Component component : components) {
			if (component instanceof JMenu) {
				JMenuItem item = findItem(((JMenu) component).getMenuComponents(), itemText);
				if (item != null) {
					return item;
				}
			} else if (component instanceof JMenuItem && ((JMenuItem) component).getText().equals(itemText)) {
				return (JMenuItem) component;
			}
		}
		return null;
	}
}
