package Library;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class TextComponentHelperTest {

	@Test
	void rightClickGivesAMenuThatEditsTheField() {
		JTextField field = new JTextField("license key");
		TextComponentHelper.addContextMenu(field);
		field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));

		JPopupMenu menu = field.getComponentPopupMenu();
		assertEquals(Arrays.asList("Cut", "Copy", "Paste", "Select All"), Arrays.stream(menu.getComponents())
				.filter(c -> c instanceof JMenuItem).map(c -> ((JMenuItem) c).getText()).collect(Collectors.toList()));

		click(menu, "Select All");
		assertEquals("license key", field.getSelectedText());
		click(menu, "Copy");
		click(menu, "Cut");
		assertEquals("", field.getText());
		click(menu, "Paste");
		click(menu, "Paste");
		assertEquals("license keylicense key", field.getText());
	}

	private static void click(JPopupMenu menu, String text) {
		Arrays.stream(menu.getComponents()).filter(c -> c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text))
				.forEach(c -> ((JMenuItem) c).doClick());
	}
}
