/*
 * Named Swing action that pastes clipboard contents into the bound text component when fired, for
 * example from a popup menu item.
 */
package Library;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

final class PasteAction extends AbstractAction{
    
    private final JTextComponent textComponent;
    
    PasteAction(String name, JTextComponent textComponent){
        super(name);
        
        this.textComponent = textComponent;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae){
        textComponent.paste();
    }
}
