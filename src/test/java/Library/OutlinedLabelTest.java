/*
 * Paints an OutlinedLabel into an off-screen ARGB image and inspects its pixels. One test checks
 * that pure white fill and a dark outline both appear. The other checks that "<br>" splits the
 * text into lines drawn exactly one font line height apart.
 */
package Library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class OutlinedLabelTest {
	private static final Font font = new Font(Font.SANS_SERIF, Font.BOLD, 24);

	@Test
	void textIsPaintedWhiteWithAnOutline() {
		BufferedImage image = paint("Upload", 60);

		boolean white = false;
		boolean outline = false;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				int argb = image.getRGB(x, y);
				white |= argb == 0xFFFFFFFF;
				// A pixel counts as outline when it is not fully transparent and its blue channel
				// is below 128, which rules out the white fill.
				outline |= (argb >>> 24) > 0 && (argb & 0xFF) < 128;
			}
		}
		assertTrue(white && outline);
	}

	@Test
	void eachLineIsDrawnOneLineHeightBelowThePreviousOne() {
		BufferedImage image = paint("Up<br>Up", 120);
		// The line height comes from the same font on a graphics context of this image, matching
		// what the label painted with.
		int lineHeight = image.createGraphics().getFontMetrics(font).getHeight();
		int white = 0;
		int repeatedBelow = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (image.getRGB(x, y) == 0xFFFFFFFF) {
					white++;
					if (y + lineHeight < image.getHeight() && image.getRGB(x, y + lineHeight) == 0xFFFFFFFF) {
						repeatedBelow++;
					}
				}
			}
		}
		assertTrue(white > 0);
		// Both lines are the same text, so each white pixel of the upper "Up" has a white twin
		// exactly lineHeight below, and the lower line's pixels do not. For example, 40 white
		// pixels per line gives white 80 and repeatedBelow 40.
		assertEquals(white, 2 * repeatedBelow);
	}

	private static BufferedImage paint(String text, int height) {
		OutlinedLabel label = new OutlinedLabel();
		label.setText(text);
		label.setFont(font);
		// The label is never laid out, so it is sized by hand to match the image.
		label.setSize(200, height);
		BufferedImage image = new BufferedImage(200, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		label.paint(graphics);
		graphics.dispose();
		return image;
	}
}
