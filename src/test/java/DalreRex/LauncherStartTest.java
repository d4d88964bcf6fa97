/*
 * Starts the launcher through LauncherStarter on the event thread with a saved config of dark
 * appearance and a licence key. It then checks the title, that FlatDarculaLaf is the look and
 * feel, and that the first text field shows the saved key. The window is disposed in finally so
 * later tests start without it.
 */
package DalreRex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Library.DefinitionsController;

import com.formdev.flatlaf.FlatDarculaLaf;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class LauncherStartTest {

	@Test
	void startOpensDarkWithTheSavedKey() throws Exception {
		Path config = Paths.get(DefinitionsController.configFilePath);
		Files.createDirectories(config.getParent());
		// Writing to DefinitionsController's own config path replaces any earlier content there.
		Files.write(config, Arrays.asList("WindowAppearance=dark", "LicenseKey=SAVED-KEY-123"));

		SwingUtilities.invokeAndWait(new LauncherStarter());
		try {
			assertEquals("Flying Upload Launcher - v3.0.0", DalreRex.mainFrame.getTitle());
			assertTrue(UIManager.getLookAndFeel() instanceof FlatDarculaLaf);
			JTextField field = (JTextField) Arrays.stream(DalreRex.mainFrame.getContentPane().getComponents())
					.filter(c -> c instanceof JTextField).findFirst().get();
			assertEquals("SAVED-KEY-123", field.getText());
		} finally {
			SwingUtilities.invokeAndWait(DalreRex.mainFrame::dispose);
		}
	}
}
