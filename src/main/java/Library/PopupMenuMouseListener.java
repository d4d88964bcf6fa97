/*
 * On a right-button press over an enabled, editable text component, builds a new popup menu and
 * has TextComponentHelper fill it from an option string. It then installs that menu as the
 * component's popup.
 */
package Library;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

final class PopupMenuMouseListener extends MouseAdapter{
    
    private final JTextComponent textComponent;
    
    PopupMenuMouseListener(JTextComponent textComponent){
        this.textComponent = textComponent;
    }
    
    @Override
    public final void mousePressed(MouseEvent me){
        // Other buttons, and disabled or read-only components, leave any existing popup unchanged.
        if(!(me.getButton() == MouseEvent.BUTTON3 && textComponent.isEnabled() && textComponent.isEditable())){
            return;
        }
        
        JPopupMenu menu = new JPopupMenu();
        TextComponentHelper.populateContextMenu(menu, textComponent, "COPY CUT PASTE SELECT");
        // Each qualifying press builds and installs a new menu, replacing the previous one.
        textComponent.setComponentPopupMenu(menu);
    }
    
}
