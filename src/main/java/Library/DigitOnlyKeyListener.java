/*
 * Blocks every typed character except ASCII digits, backspace and delete by consuming its key
 * event, so the text component never inserts it.
 */
package Library;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DigitOnlyKeyListener extends KeyAdapter{
    
    @Override
    public final void keyTyped(KeyEvent ke){
        char c = ke.getKeyChar();
        
        if(!(c < '0' || c > '9') || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE)){
            return;
        }
        
        
        ke.consume();
        
        return;
    }
    
}
