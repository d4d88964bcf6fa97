/*
 * Checks TextUtils.replaceLast and ImageUtils.fitDimension with small worked cases.
 */
package Library;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

class TextAndImageUtilsTest {

	@Test
	void onlyTheLastOccurrenceIsReplaced() {
		assertEquals("design.v1 - copy.png", TextUtils.replaceLast("design.v1.png", ".", " - copy."));
		assertEquals("design", TextUtils.replaceLast("design", ".", " - copy."));
	}

	@Test
	void imagesFitTheBoundsKeepingTheirAspectRatio() {
		assertEquals(new Dimension(100, 50), ImageUtils.fitDimension(new Dimension(400, 200), new Dimension(100, 100)));
		// 20x40 scaled by 3 gives 60x120, which fills the height. Scaling to the width (x15) would
		// overflow 120.
		assertEquals(new Dimension(60, 120), ImageUtils.fitDimension(new Dimension(20, 40), new Dimension(300, 120)));
	}
}
