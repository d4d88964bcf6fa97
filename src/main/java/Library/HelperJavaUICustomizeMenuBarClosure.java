/*
 * Replaces the default menu bar painting with one solid rectangle in MenuBarStyler's shared accent
 * color, covering the whole bar.
 */
package Library;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicMenuBarUI;

class HelperJavaUICustomizeMenuBarClosure extends BasicMenuBarUI{
	   @Override
	   public void paint(Graphics g, JComponent c) {
		   g.setColor(MenuBarStyler.accentColor);
	      g.fillRect(0, 0, c.getWidth(), c.getHeight());
	   }
}
