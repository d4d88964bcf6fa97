/*
 * Static helpers that attach behavior to Swing text components by registering listeners: context
 * menus, digit filtering, undo and redo keys, tab navigation and live counters in labels. The only
 * shared state is undo support, where every UndoManager created is kept in a static list so all of
 * them can be cleared together. The helpers that add a listener build a new one on each call, so
 * calling one twice registers two listeners.
 */
package Library;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Helper for text components: JTextComponent, JTextField, JTextArea
 */
public final class TextComponentHelper {   
    
    /**
     * Holds every manager created by addUndoSupport so that discardAllUndoEdits can reach them
     * all.
     */
    private static ArrayList<UndoManager> undoManagers;
    
    static{
        undoManagers = new ArrayList<>();
    }
    
    /**
     * The returned document takes effect only once the caller installs it with setDocument;
     * install it before adding undo support or document listeners, which bind to the document
     * present at that moment.
     */
    private static DefaultStyledDocument createLimitedDocument(int limit){
        LimitedLengthDocument limitedDocument = new LimitedLengthDocument(limit);
        
        return limitedDocument;
    }
    
    /**
     * adds #KeyListener to text component, to only accept digits
     * @param textComponent 
     */
    private static void addDigitFilter(JTextComponent textComponent){
        DigitOnlyKeyListener listener = new DigitOnlyKeyListener();
        
        textComponent.addKeyListener(listener);
    }
    
    /**
     * adds a contextual menu with cut, copy, paste and select all options, shown on right click
     * @param textComponent
     */
    public static void addContextMenu(JTextComponent textComponent){
        PopupMenuMouseListener mouseListener = new PopupMenuMouseListener(textComponent);
        
        textComponent.addMouseListener(mouseListener);
    }
    
    /**
     * Flags are matched by substring, so a string such as "CUT,COPY" adds only those items, always
     * in the fixed order cut, copy, paste, then select all.
     */
    public static void populateContextMenu(JPopupMenu menu, JTextComponent textComponent, String flags){
        if(flags.contains("CUT")){
            CutAction action = new CutAction("Cut", textComponent);
            action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control X"));
            
            menu.add(action);
        }
        
        if(flags.contains("COPY")){
            CopyAction action = new CopyAction("Copy", textComponent);
            action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control C"));
            
            menu.add(action);
        }
        
        if(flags.contains("PASTE")){
            PasteAction action = new PasteAction("Paste", textComponent);
            action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control V"));

            menu.add(action);
        }
        
        // The separator is added only together with Select All, which sets that item apart from
        // the editing actions above it.
        if(flags.contains("SELECT")){
            SelectAllAction action = new SelectAllAction("Select All", textComponent);
            action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control A"));
            
            menu.addSeparator();
            menu.add(action);
            
        }
    }
    
    /**
     * adds undo support to text component
     * @param textComponent 
     */
    private static void addUndoSupport(JTextComponent textComponent){
        // The manager records edits of the document the component has now, and the key listener
        // maps Ctrl or Meta with Z and Y onto it.
        UndoManager manager = new UndoManager();
                
        textComponent.getDocument().addUndoableEditListener(manager);
        
        UndoRedoKeyListener keyListener = new UndoRedoKeyListener(textComponent, manager);

        textComponent.addKeyListener(keyListener);
        
        undoManagers.add(manager);
    }
    
    /**
     * discards all edits of every txt component with undo support
     */
    private static void discardAllUndoEdits(){
        for(UndoManager undoM : undoManagers){
            undoM.discardAllEdits();
        }
    }
    
    /**
     * when tab is pressed, moves focus to the first component, or to the second one if shift is held
     * @param textComponent
     * @param first
     * @param second 
     */
    private static void addTabNavigation(JTextComponent textComponent, JTextComponent first, JTextComponent second){
        // Without this, Swing's focus system consumes Tab before key listeners see it, and
        // TabNavigationKeyListener would never run.
        textComponent.setFocusTraversalKeysEnabled(false);
        
        textComponent.addKeyListener(new TabNavigationKeyListener(first, second));
    }
    
    private static void addCharacterCounter(JTextComponent textComponent, JLabel counterLabel, String template){
        int limit = -1;
        // Passes -1 where addCharacterCounterWithLimit passes the caller's limit; otherwise both
        // register the same kind of listener.
        CounterDocumentListener listener = new CounterDocumentListener(limit, counterLabel, template, textComponent);
        
        textComponent.getDocument().addDocumentListener(listener);
    }
    
    private static void addCharacterCounterWithLimit(JTextComponent textComponent, JLabel counterLabel, String template, int limit){
        CounterDocumentListener listener = new CounterDocumentListener(limit, counterLabel, template, textComponent);
        
        textComponent.getDocument().addDocumentListener(listener);
    }
    
    private static void addListCounter(JTextComponent textComponent, JLabel counterLabel, String template){
        ListCounterDocumentListener listener = new ListCounterDocumentListener(textComponent, counterLabel, template);
        
        textComponent.getDocument().addDocumentListener(listener);
    }
    
    /**
     * Unlike the other counters, this one is registered for focus events rather than document
     * changes.
     */
    private static void addFocusCounter(JTextComponent textComponent, JLabel counterLabel, String template, int limit){
        FocusCounterListener listener = new FocusCounterListener(limit, counterLabel, template, textComponent);
        
        textComponent.addFocusListener(listener);
    }
}
