/*
 * Feeds both number fields the same typed characters and pressed keys through their own
 * processKeyEvent on the event thread. It then checks the resulting text, that the navigation keys
 * still reach other listeners, and the parsed Long values.
 */
package Library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** NumericTextField and PlaceholderNumberField take the same keys. */
class NumberFieldsTest {

	@Test
	void numericTextFieldTakesNumbersOnly() throws Exception {
		NumericTextField field = new NumericTextField();
		assertKeys(field, field::processKeyEvent);
		assertNull(new NumericTextField().getNumber());
		field.setText("42");
		assertEquals(42L, field.getNumber());
		field.setText("12,5");
		// Only the whole part counts: "12,5" yields 12, as "12.5" does for the other field.
		assertEquals(12L, field.getNumber());
	}

	@Test
	void placeholderNumberFieldTakesNumbersOnly() throws Exception {
		PlaceholderNumberField field = new PlaceholderNumberField();
		assertKeys(field, field::processKeyEvent);
		PlaceholderNumberField empty = new PlaceholderNumberField();
		assertNull(empty.getLongValue());
		empty.setSize(100, 20);
		Graphics g = new BufferedImage(100, 20, BufferedImage.TYPE_INT_ARGB).getGraphics();
		// Painting the empty field into an image runs its placeholder drawing without a screen.
		// Nothing is asserted beyond it not throwing.
		SwingUtilities.invokeAndWait(() -> empty.paint(g));
		field.setText("42");
		assertEquals(42L, field.getLongValue());
		field.setText("12.5");
		assertEquals(12L, field.getLongValue());
	}

	private static void assertKeys(JTextField field, Consumer<KeyEvent> keyHandler) throws Exception {
		// Of "1a2.,3x45", the 1, the 2, the dot, the 3 and the 4 are kept. The letters, the comma
		// after the dot and the final 5 are refused, giving "12.34".
		for (char key : "1a2.,3x45".toCharArray()) {
			send(keyHandler, new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
		}
		assertEquals("12.34", field.getText());

		List<Integer> passed = new ArrayList<>();
		field.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent event) {
				passed.add(event.getKeyCode());
			}
		});
		// These presses must pass through to other key listeners. Backspace removes the 4 at the
		// caret, and Delete at the end removes nothing, leaving "12.3".
		List<Integer> keys = Arrays.asList(KeyEvent.VK_TAB, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_DELETE, KeyEvent.VK_LEFT,
				KeyEvent.VK_RIGHT);
		for (int key : keys) {
			send(keyHandler, new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
		}
		assertEquals(keys, passed);
		assertEquals("12.3", field.getText());
	}

	/** On the event thread, where the caret follows the text. */
	private static void send(Consumer<KeyEvent> keyHandler, KeyEvent event) throws Exception {
		SwingUtilities.invokeAndWait(() -> keyHandler.accept(event));
	}
}
