/*
 * Sends Tab to the first text component and Shift+Tab to the second, and consumes the event so the
 * keystroke is not typed; it needs the source component's focus traversal keys disabled, as
 * addTabNavigation does.
 */
package Library;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

final class TabNavigationKeyListener extends KeyAdapter{
    
    private final JTextComponent firstComponent;
    private final JTextComponent secondComponent;
    
    TabNavigationKeyListener(JTextComponent firstComponent, JTextComponent secondComponent){
        this.firstComponent = firstComponent;
        this.secondComponent = secondComponent;
    }
    
    @Override
    public final void keyPressed(KeyEvent ke){
        if(ke.getKeyCode() != KeyEvent.VK_TAB){
            return;
        }
        
        if(!ke.isShiftDown()){
            firstComponent.requestFocus();
        }else{
            secondComponent.requestFocus();
        }
        
        ke.consume();
    } 
    
}
