/*
 * Named Swing action that selects all text in the bound text component when fired, for example
 * from a popup menu item.
 */
package Library;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

final class SelectAllAction extends AbstractAction{

    private final JTextComponent textComponent;    
    
    SelectAllAction(String name, JTextComponent textComponent){
        super(name);
        
        this.textComponent = textComponent;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae){
        textComponent.selectAll();
    }
}
