/*
 * Static helpers that hand image loading for a label to a separate ImageRenderThread, and switch a
 * component's background between a fixed error color and a default background.
 */
package Library;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTextField;

public final class ComponentStyler {
    
    
    private static void loadImageInLabel(JLabel label, String imgFilepath, int labelWidth, int labelHeight){
        // Only starts the thread and returns at once; the label, target size and file path all go
        // to the thread.
        new ImageRenderThread(imgFilepath, labelWidth, labelHeight, label).start();
    }
    
    private static void setLabelErrorColor(Component comp, boolean state){
        if(state){
            comp.setBackground(Color.decode("#ff5447"));
        }else{
            // A fresh JLabel supplies the current look-and-feel default background for labels.
            comp.setBackground(new JLabel().getBackground()); 
        }
    }
    
    private static void setTextFieldErrorColor(Component comp, boolean state){
        if(state){
            comp.setBackground(Color.decode("#ff5447"));
        }else{
            // Reads the default from a new JTextField, because a text field's default background
            // can differ from a label's.
            comp.setBackground(new JTextField().getBackground());
        }
    }
    
}
