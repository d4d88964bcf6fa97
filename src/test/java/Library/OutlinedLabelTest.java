package Library;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class OutlinedLabelTest {

	@Test
	void textIsPaintedWhiteWithAnOutline() {
		OutlinedLabel label = new OutlinedLabel();
		label.setText("Upload");
		label.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
		label.setSize(200, 60);
		BufferedImage image = new BufferedImage(200, 60, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		label.paint(graphics);
		graphics.dispose();

		boolean white = false;
		boolean outline = false;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				int argb = image.getRGB(x, y);
				white |= argb == 0xFFFFFFFF;
				outline |= (argb >>> 24) > 0 && (argb & 0xFF) < 128;
			}
		}
		assertTrue(white && outline);
	}
}
