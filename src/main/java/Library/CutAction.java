/*
 * Named Swing action that cuts the bound text component's selected text to the clipboard when
 * fired, for example from a popup menu item.
 */
package Library;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

final class CutAction extends AbstractAction{
    
    private final JTextComponent textComponent;
    
    CutAction(String name, JTextComponent textComponent){
        super(name);
        
        this.textComponent = textComponent;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae){
        textComponent.cut();
    }
}
