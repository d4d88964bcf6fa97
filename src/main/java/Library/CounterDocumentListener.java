/*
 * Keeps a counter label in step with a text component. Every insert, removal or attribute change
 * in the watched document rewrites the label from a template. The template's NUMBER token is
 * replaced by either the text length or the characters left.
 */
package Library;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

final class CounterDocumentListener implements DocumentListener{
    
    private final int limit;
    private final JLabel counterLabel;
    private final String template;
    private final JTextComponent textComponent;
    
    CounterDocumentListener(int limit, JLabel counterLabel, String template, JTextComponent textComponent){
        this.limit = limit;
        this.counterLabel = counterLabel;
        this.template = template;
        this.textComponent = textComponent;
    }
    
    @Override
    public final void changedUpdate(DocumentEvent de){
        updateCounter();
    }
    
    @Override
    public final void insertUpdate(DocumentEvent de){
        updateCounter();
    }
    
    @Override
    public final void removeUpdate(DocumentEvent de){
        updateCounter();
    }
    
    private void updateCounter(){
        // A limit of -1 means no cap, so the label shows the current length; with template "NUMBER
        // chars" and text "abc" it shows "3 chars".
        if(limit == -1){
            counterLabel.setText(template.replace("NUMBER", Integer.toString(textComponent.getText().length())));
            
            return;
        }        
        
        // Otherwise it shows the remaining count: limit 10 with "abc" gives 7, and text longer
        // than the limit gives a negative number.
        counterLabel.setText(template.replace("NUMBER", Integer.toString(limit - textComponent.getText().length())));
    }
}
