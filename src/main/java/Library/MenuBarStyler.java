/*
 * Styles a menu bar: it installs a custom menu-bar UI, then walks the bar's top-level elements and
 * gives each JMenu the shared text color and accent background.
 */
package Library;

import java.awt.Color;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.MenuElement;

public final class MenuBarStyler {
    
    /**
     * Package-visible, unlike textColor, so other classes in the package can read the accent
     * color.
     */
    static Color accentColor;
    private static Color textColor;
    
    static{
        accentColor = Color.decode("#ffbc57");
        textColor = Color.decode("#0a0a0a");
    }
    
    private static void styleMenuBar(JMenuBar menuBar){
        menuBar.setUI(new HelperJavaUICustomizeMenuBarClosure());
        
        for(MenuElement menuElement : menuBar.getSubElements()){            
            // Only JMenu components are cast and styled; any other element is skipped.
            if(!(menuElement.getComponent() instanceof JMenu)){
                continue;
            }
            
            JMenu menuElementComponent = (JMenu)menuElement.getComponent();

            menuElementComponent.setOpaque(false);
            menuElementComponent.setForeground(textColor);
            menuElementComponent.setBackground(accentColor);
        }
    }
    
}
