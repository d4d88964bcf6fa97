/*
 * Draws a label's text as white glyph shapes edged by a translucent dark grey stroke instead of
 * JLabel's normal text painting. paint decides whether the plain label painting runs and splits
 * the text on "<br>" into lines, each handed to drawOutlinedText, which places the glyph outline
 * from the label's size and alignment and then restores the Graphics state it changed.
 */
package Library;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.GlyphVector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class OutlinedLabel extends JLabel {
  private Color outlineColor = Color.DARK_GRAY;
  private boolean reserved = false, reservedExtra = false;

  public OutlinedLabel() {
    super();
    this.setForeground(Color.WHITE);
  }

  private OutlinedLabel(String text) {
    super(text);
    this.setForeground(Color.WHITE);
  }

  private OutlinedLabel(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
    this.setForeground(Color.WHITE);
  }

  private Color getOutlineColor() {
    return outlineColor;
  }

  private void setOutlineColor(Color color) {
    outlineColor = color;
    invalidate();
  }

  @Override
  public Color getForeground() {
    return super.getForeground();
  }

  @Override
  public boolean isOpaque() {
    return super.isOpaque();
  }

  @Override
  public void paint(Graphics g) {
    String text = getText();
    if (text == null || text.length() == 0) {
      super.paint(g);
    } else {
      // Only an opaque label gets the normal painting first, which fills its background; a
      // transparent one shows just the outlined text.
      if (isOpaque()) {
        super.paint(g);
      }
      if (!text.contains("<br>")) {
        drawOutlinedText(g, text);
      } else {
        String[] list = text.split("<br>");
        // each further line is drawn one line height lower
        int lineHeight = g.getFontMetrics(getFont()).getHeight();
        for (String line : list) {
          drawOutlinedText(g, line);
          g.translate(0, lineHeight);
        }
        // Undoes the per-line shifts so the Graphics is back at its first origin, e.g. three lines
        // of height 16 moved it down 48.
        g.translate(0, -lineHeight * list.length);
      }
    }
  }

  /**
   * Nothing is drawn when the Graphics is not a Graphics2D.
   */
  private void drawOutlinedText(Graphics g, String text) {
    Color innerColor = new Color(60, 60, 60, 150);
    Color outerColor = Color.WHITE;
    BasicStroke outlineStroke = new BasicStroke(2f);
    if (g instanceof Graphics2D) {
      Graphics2D g2 = (Graphics2D) g;
      Color oldColor = g2.getColor();
      Stroke oldStroke = g2.getStroke();
      RenderingHints oldRenderingHints = g2.getRenderingHints();
      GlyphVector gv = getFont().createGlyphVector(g2.getFontRenderContext(), text);
      // The outline's origin is the text baseline, so the y computed below is where the baseline
      // lands.
      Shape outline = gv.getOutline();
      // For a 200-wide label and an 80-wide outline, x = 100 - 40 = 60; RIGHT gives 200 - 80 - 10
      // = 110.
      int centeredXPos = getSize().width / 2 - outline.getBounds().width / 2;
      if (getHorizontalAlignment() == SwingConstants.LEFT)
        centeredXPos = 0;
      if (getHorizontalAlignment() == SwingConstants.RIGHT)
        centeredXPos = getSize().width - outline.getBounds().width - 10;
      // The 20 pixels push the baseline down; for height 40 and outline height 14, y = 20 + 20 - 7
      // = 33, and TOP puts the baseline at 20.
      int centeredYPos = 20 + getSize().height / 2 - outline.getBounds().height / 2;
      if (getVerticalAlignment() == SwingConstants.TOP)
        centeredYPos = 20;
      if (getVerticalAlignment() == SwingConstants.BOTTOM)
        centeredYPos = getSize().height - outline.getBounds().height;
      g2.translate(centeredXPos, centeredYPos);
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
      g2.setColor(innerColor);
      // The 2-pixel stroke is drawn first and the white fill over it, so only the outer half of
      // the stroke stays visible as the edge.
      g2.setStroke(outlineStroke);
      g2.draw(outline);
      g2.setColor(outerColor);
      g2.fill(outline);
      g2.setColor(oldColor);
      g2.setStroke(oldStroke);
      g2.setRenderingHints(oldRenderingHints);
      g2.translate(-centeredXPos, -centeredYPos);
    }
  }
}
