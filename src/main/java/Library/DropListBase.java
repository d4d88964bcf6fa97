/*
 * Abstract base with empty static enable and disable hooks and a helper that attaches a drop
 * target to a JList.
 */
package Library;

import java.awt.dnd.DropTarget;

import javax.swing.JList;

public abstract class DropListBase {
    
    protected static void onEnable(){
        
    }
    
    protected static void onDisable(){
        
    }
    
    private void enableListDrop(JList component){
        new DropTarget(component, new ListDropListener(this));
    }

    
}
