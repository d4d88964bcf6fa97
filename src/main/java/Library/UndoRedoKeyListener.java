/*
 * Maps Ctrl+Z or Meta+Z to undo and Ctrl+Y or Meta+Y to redo on a text component's UndoManager,
 * and does nothing while the component is read-only or disabled.
 */
package Library;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

final class UndoRedoKeyListener extends KeyAdapter{
    
    private final JTextComponent textComponent;
    private final UndoManager undoManager;
    
    UndoRedoKeyListener(JTextComponent textComponent, UndoManager undoManager){
        this.textComponent = textComponent;
        this.undoManager = undoManager;
    }
    
    @Override
    public final void keyPressed(KeyEvent ke){   
        if(!(textComponent.isEditable() && textComponent.isEnabled())){
            return;
        }
         
        if((ke.isControlDown() || ke.isMetaDown()) && ke.getKeyCode() == KeyEvent.VK_Z && undoManager.canUndo()){
            undoManager.undo();
            
            // If a step leaves the text empty, one more step is taken, so a replacement recorded
            // as a removal and then an insertion is undone in one keystroke instead of stopping at
            // blank text.
            if(textComponent.getText().isEmpty() && undoManager.canUndo()){
                undoManager.undo();
            }
        }
        
        if((ke.isControlDown() || ke.isMetaDown()) && ke.getKeyCode() == KeyEvent.VK_Y  && undoManager.canRedo()){
            undoManager.redo();
            
            if(textComponent.getText().isEmpty() && undoManager.canRedo()){
                undoManager.redo();
            }
        }
    }
    
}
