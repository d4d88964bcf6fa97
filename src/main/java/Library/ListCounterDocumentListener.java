/*
 * Keeps a label showing how many comma-separated entries a text component holds, recounting on
 * every document change and putting the count in place of NUMBER in the template.
 */
package Library;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

final class ListCounterDocumentListener implements DocumentListener{
    
    private final JTextComponent textComponent;
    private final JLabel counterLabel;
    private final String template;
    
    ListCounterDocumentListener(JTextComponent textComponent, JLabel counterLabel, String template){
        this.textComponent = textComponent;
        this.counterLabel = counterLabel;
        this.template = template;
    }
    
    @Override
    public final void changedUpdate(DocumentEvent de){
        updateCount();
    }
    
    @Override
    public final void insertUpdate(DocumentEvent de){
        updateCount();
    }
    
    @Override
    public final void removeUpdate(DocumentEvent de){
        updateCount();
    }
    
    private void updateCount(){        
        if(textComponent.getText().trim().isEmpty()){
            counterLabel.setText(template.replace("NUMBER", "0"));
            
            return;
        } 
        
        // Newlines are removed first so line breaks do not split entries: "a,b," followed by a
        // newline and "c" counts 3. String.split drops trailing empty pieces, so "a,b," counts 2.
        int count = textComponent.getText().replace("\n", "").trim().split(",").length;
        
        counterLabel.setText(template.replace("NUMBER", Integer.toString(count)));
    }
    
}
