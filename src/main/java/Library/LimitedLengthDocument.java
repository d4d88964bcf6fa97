/*
 * Styled document that caps its total length: an insert is applied only if it still fits within
 * maxLength, and otherwise the whole string is rejected with a beep.
 */
package Library;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

final class LimitedLengthDocument extends DefaultStyledDocument{
    
    private final int maxLength;
    
    LimitedLengthDocument(int maxLength){
        super();
        
        this.maxLength = maxLength;
    }
    
    @Override
    public final void insertString(int offs, String str, AttributeSet a) throws BadLocationException{
        // Inserting 4 characters into a document of 8 with maxLength 10 gives 12, so nothing is
        // inserted, not even the 2 that would fit.
        if(getLength() + str.length() <= maxLength){
            super.insertString(offs, str, a); 
            
            return;
        }
        
        Toolkit.getDefaultToolkit().beep(); 
        
        return;
    }
}
