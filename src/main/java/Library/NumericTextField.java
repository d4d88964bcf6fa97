package Library;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public final class NumericTextField extends JTextField {
	private static final long serialVersionUID = 1L;

	/**
	 * Reads the pressed key to determine if a digit, a single '.' or ',',
	 * 'BackSpace', 'Left', 'Right' or 'Delete' key was pressed and the number
	 * length does not exceed the maximum value; only then the KeyEvent will be
	 * performed. The 'KeyEvent' is consumed afterwards.
	 * 
	 * @param keyEvent
	 *            is an KeyEvent object that is used to handle the keyboard
	 *            events
	 */
	public final void processKeyEvent(KeyEvent keyEvent) {
		boolean isKeyExcluded = false;
		// Separators do not count toward the limit. "12.34" already has 4 digits, so another digit
		// is accepted only while some digits are selected for replacement.
		int maximumLength = 4;

		// if TAB is pressed the KeyEvent is performed and the method ends
		if (keyEvent.getKeyCode() == KeyEvent.VK_TAB) {
			super.processKeyEvent(keyEvent);
			return;
		}

		int selectionLength = 0;

		if (getSelectedText() != null) {
			// the selected characters without separators will be replaced,
			// so they are not counted against the maximum length
			selectionLength = getSelectedText().replace(",", "").replace(".", "").length();
		}

		// The KeyEvent will be performed if the textLength does not exceed the maximum value
		if (!(getText().replace(",", "").replace(".", "").length() - selectionLength >= maximumLength)) {
			isKeyExcluded = false;
		} else {
			isKeyExcluded = true;
		}

		// If the input includes a dot and the button '.' or ',' is pressed,
		// the KeyEvent will be consumed.
		if (getText().contains(".") || getText().contains(",")) {
			// Only one separator is allowed in total, so a '.' also blocks ',' and the other way
			// round, even when the existing separator is selected.
			if (keyEvent.getKeyChar() == '.' || keyEvent.getKeyChar() == ',') {
				isKeyExcluded = true;
			}
		}

		// If the criterion flag is not set and a digit or a dot is pressed,
		// the received KeyEvent is forwarded.
		if (!isKeyExcluded && (Character.isDigit(keyEvent.getKeyChar()) || keyEvent.getKeyChar() == '.'
				|| keyEvent.getKeyChar() == ',')) {
			// Keys that are not forwarded here or below never reach the text field, so letters and
			// other characters are dropped.
			super.processKeyEvent(keyEvent);
		}

		// if 'BackSpace', 'Left' arrow, 'Right' arrow or 'Delete' key is pressed
		// the KeyEvent is performed
		if (keyEvent.getKeyCode() == KeyEvent.VK_BACK_SPACE || keyEvent.getKeyCode() == KeyEvent.VK_LEFT
				|| keyEvent.getKeyCode() == KeyEvent.VK_RIGHT || keyEvent.getKeyCode() == KeyEvent.VK_DELETE) {
			super.processKeyEvent(keyEvent);
		}

		keyEvent.consume();
	}

	/**
	 * If the input string in the JTextField is not empty,
	 * the method returns its value without the decimal places.
	 * 
	 * @return the whole part of the input value in the JTextField
	 */
	public final Long getNumber() {
		// Empty text gives null, not zero.
		Long returnNumber = null;
		String inputNumber = getText();

		if (inputNumber != null && !"".equals(inputNumber)) {
			// A ',' is read as a decimal point and the fraction is cut off, so "12,7" gives 12.
			// Text made of only a separator makes Double.valueOf throw a NumberFormatException.
			returnNumber = (Double.valueOf(inputNumber.replace(",", ".")).longValue());
		}

		return returnNumber;
	}
}
