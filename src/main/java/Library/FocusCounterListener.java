/*
 * Refreshes a counter label when its text component gains focus, so the count is right before any
 * edit. It uses the same rule as the document-driven counter: NUMBER becomes the text length when
 * the limit is -1, and otherwise the characters left.
 */
package Library;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

final class FocusCounterListener extends FocusAdapter{
    
    private final int limit;
    private final JLabel counterLabel;
    private final String template;
    private final JTextComponent textComponent;
    
    FocusCounterListener(int limit, JLabel counterLabel, String template, JTextComponent textComponent){
        this.limit = limit;
        this.counterLabel = counterLabel;
        this.template = template;
        this.textComponent = textComponent;
    }
    
    @Override
    public final void focusGained(FocusEvent fe){
        if(limit == -1){
            counterLabel.setText(template.replace("NUMBER", Integer.toString(textComponent.getText().length())));
            
            return;
        }
        
        // With limit 20 and 5 characters of text, NUMBER becomes 15.
        counterLabel.setText(template.replace("NUMBER", Integer.toString(limit - textComponent.getText().length())));
    }
    
}
