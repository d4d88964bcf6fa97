/*
 * Text field that accepts only a short decimal number and shows a greyed hint while empty.
 * processKeyEvent filters each key before Swing's normal handling, allowing at most four digits
 * and a single separator, comma or point; paint overlays the placeholder; getLongValue reads the
 * text back as a whole number.
 */
package Library;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.DefaultStyledDocument;

@SuppressWarnings("serial")
public class PlaceholderNumberField extends JTextField {

    private String placeholder = "";

    private static final long serialVersionUID = 1L;

    private PlaceholderNumberField(final String s) {
        placeholder = s;
    }

    private PlaceholderNumberField(final String s, final DefaultStyledDocument doc) {
        placeholder = s;
        super.setDocument(doc);
    }

    @Override
    public final void paint(final Graphics g) {
        super.paint(g);
        if (getText().length() == 0) {
            final int h = getHeight();
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            final Insets ins = getInsets();
            final FontMetrics fm = g.getFontMetrics();
            // Averages background and foreground per channel, alpha included: the mask clears each
            // byte's low bit so the shift cannot carry into the next channel; a white background
            // with black text gives 0xFE7F7F7F, a mid grey.
            final Color c = new Color(
                    ((getBackground().getRGB() & 0xfefefefe) >>> 1)
                            + ((getForeground().getRGB() & 0xfefefefe) >>> 1), true);
            g.setColor(c);
            // The baseline sits half the ascent below the middle so the hint looks centred,
            // starting at the left inset like typed text.
            g.drawString(placeholder, ins.left, h / 2 + fm.getAscent() / 2 - 2);
        }
    }

    public PlaceholderNumberField() {
    }

    @Override
    public void processKeyEvent(KeyEvent e) {
    	boolean excludeKeyBecauseCharactersMaxReached = false;
    	// Tab goes through unfiltered so focus traversal still works.
    	if (e.getKeyCode() == KeyEvent.VK_TAB) {
    		super.processKeyEvent(e);
    		return;
    	}
    	
    	// At most 4 digits, separators and selected text not counted
    	int countSelectedNumbers = 0;
    	if (this.getSelectedText() != null) {
    		// Selected digits are subtracted because typing replaces them: with "12.34" a fifth
    		// digit is blocked, but with "34" selected only 2 count and input is allowed.
    		countSelectedNumbers = this.getSelectedText().replace(",", "").replace(".", "").length();
    	}
    	if ((this.getText().replace(",", "").replace(".", "").length() - countSelectedNumbers) >= 4) {
    		excludeKeyBecauseCharactersMaxReached = true;
    	}
    	
    	// do not use comma or point if it is already in queue
    	if (this.getText().contains(".") || this.getText().contains(",")) {
    		if (e.getKeyChar() == '.' || e.getKeyChar() == ',') {
    			excludeKeyBecauseCharactersMaxReached = true;
    		}
    	}    	
    	if (!excludeKeyBecauseCharactersMaxReached && (Character.isDigit(e.getKeyChar()) || e.getKeyChar() == '.' || e.getKeyChar() == ',')) {
    		   super.processKeyEvent(e);
    		}
    	// Editing and caret keys pass even at the digit limit; after this every key event is
    	// consumed.
    	if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE 
    			|| e.getKeyCode() == KeyEvent.VK_LEFT 
    			|| e.getKeyCode() == KeyEvent.VK_RIGHT 
    			|| e.getKeyCode() == KeyEvent.VK_DELETE) {
    		super.processKeyEvent(e);
    	    }
    	e.consume();
    }
    
    public Long getLongValue() {
    	String s = this.getText();
    	Long longValue = null;
    	
    	if (s != null && !"".equals(s)) {
    	    // Comma becomes a point and the double is truncated toward zero, so "12,7" gives 12;
    	    // empty text gives null.
    	    longValue = Double.valueOf(s.replace(",", ".")).longValue();
    	    }
    	return longValue;
    }
}
