/*
 * Presents one spelling error at a time in a dialog: the misspelled word, a list of suggestions
 * and an editable replacement field, plus buttons for replace, replace all, ignore, ignore all,
 * learn and finish. A caller passes each error to handleError, which fills the fields and shows
 * the dialog unless the handler's parser is canceled. Every button, a double click on a
 * suggestion, and closing the window each record an ACTION_ code in status, hide the dialog and
 * release the shared SynchronizedLock. The caller then reads getStatus and getWordFieldText.
 * Finish also notifies the registered CorrectionDialogListeners.
 */
package com.zalrelio.app.jspell.gui;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.zalrelio.app.jspell.domain.JSpellErrorInfo;
import com.zalrelio.core.util.SynchronizedLock;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own ActionListener for all six buttons and as the ListSelectionListener for the
 * suggestion list, so both handlers tell components apart by comparing the event source.
 */
public class ATJSpellCorrectionDialog extends JDialog implements ActionListener, ListSelectionListener {

    protected JPanel panel = new JPanel();
    protected JPanel mainPanel = new JPanel();
    protected JPanel rightPanel = new JPanel();
    protected JPanel topButtonPanel = new JPanel();
    protected JPanel bottomButtonPanel = new JPanel();

    protected JPanel mainTopPanel = new JPanel();
    protected JPanel mainCenterPanel = new JPanel();

    protected Box boxPanelTop = Box.createVerticalBox();
    protected Box boxPanelBot = Box.createVerticalBox();
    protected Box boxPanelText = Box.createVerticalBox();
    protected Box boxPanelSuggestions = Box.createVerticalBox();

    protected JButton btnReplace;
    protected JButton btnIgnore;
    protected JButton btnReplaceAll;
    protected JButton btnIgnoreAll;
    protected JButton btnLearn;
    protected JButton btnFinish;

    protected JLabel labNotFound;
    protected JLabel labReplaceWith;
    protected JLabel labSuggestions;
    
    protected JTextField notFound;
    protected JTextField replace;
    protected MyJList suggestions;

    /**
     * Holds a reference to the dialog itself so fireDialogFinishedUpdate can name the dialog as
     * the event source.
     */
    protected ATJSpellCorrectionDialog m_this;
    protected Frame m_frame;
    
    /**
     * Stores listeners as class/listener pairs; only CorrectionDialogListener entries are added
     * and fired here.
     */
    protected transient EventListenerList m_listenerList =
        new EventListenerList();

    
    /** Constant specifying that no action has been chosen yet. */
    public static final int ACTION_PENDING = -1;

    /** Constant specifying that the word should be ignored. */
    public static final int ACTION_IGNORE = 0;

    /** Constant specifying that the word should be replaced with the
        suggested replacement. */
    public static final int ACTION_REPLACE = 1;

    /** Constant specifying that all instances of the word should be
        ignored. */
    public static final int ACTION_IGNOREALL = 2;

    /** Constant specifying that all instances of the word should be
        replaced with the suggested replacement. */
    public static final int ACTION_REPLACEALL = 3;

    /** Constant specifying that the word should be added to the custom
        dictionary. */
    public static final int ACTION_LEARN = 4;

    /** Constant specifying that the parsing should be canceled. */
    public static final int ACTION_STOP = 5;

    /** The status, one of ACTION_ constants. */
    private int status = ACTION_PENDING;
    /**
     * Released once for every decision the user makes, and once when handleError finds the parser
     * canceled.
     */
    private SynchronizedLock lock;
    /**
     * Supplies the learn-words setting in jbInit and the parser whose canceled flag handleError
     * checks.
     */
    private JSpellErrorHandler errorHandler;
    private JSpellErrorInfo errorInfo;
    private Thread callingThread;
    
    /** The resource bundle path. */
    static final String BUNDLE_PATH = "resources.spelling";
    
    /** Get a string from the resource bundle.
     * @param key Key of the string.
     * @return String value of the requested key.
     */
    public static String getString(String key) {
        // Looks the bundle up on every call for the default locale, so a locale change takes
        // effect on the next lookup.
        try {
            ResourceBundle bundle = ResourceBundle.getBundle( BUNDLE_PATH, Locale.getDefault() );
            return bundle.getString( key );
        } catch ( Exception ex ) {
            // Any failure, whether a missing bundle or a missing key, yields an empty string, so
            // labels and titles come out blank instead of throwing.
            return "";
        }
    }
    
    /** Get a mnemonic (char) from the resource bundle.
     * @param key Key of the string.
     * @return First character of the requested key's value, or 0 if none.
     */
    public static char getMnemonic( String key ) {
        // An empty or all-blank value, including the empty string from a failed lookup, gives 0,
        // which sets no mnemonic.
        String str = getString( key );
        if ( str != null && str.trim().length() > 0 )
            return ( str.charAt( 0 ) );
        else
            return 0;
    }
    
    /**
     * The title and modal arguments are not used: this delegates with no error handler and no
     * lock, so the dialog is modal and takes its title from the resource bundle.
     */
    public ATJSpellCorrectionDialog(Frame frame, String title, boolean modal) {
        this( frame, null, null );
    }

    public ATJSpellCorrectionDialog(Frame frame, JSpellErrorHandler errorHandler, SynchronizedLock lock) {
        this( frame, errorHandler, lock, true );
    }

    public ATJSpellCorrectionDialog(Frame frame, JSpellErrorHandler errorHandler, SynchronizedLock lock, boolean modal) {
        // The title is read from the bundle, not passed in by the caller.
        super(frame, getString("SpellCorrectionDialog.errors.errorDialog.title"), modal );
        m_frame = frame;
        m_this = this;

        this.errorHandler = errorHandler;
        this.lock = lock;

        JSpellErrorHandler handler = errorHandler;
        
        // The window's close box does nothing by itself; the listener below routes it through the
        // Finish button instead. Closing therefore records ACTION_STOP, releases the lock and
        // notifies listeners exactly as Finish does.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                btnFinish.doClick();
            }
        });
        try {
            // Any exception while building the components is printed and swallowed, so the dialog
            // still exists but may be partly built.
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace(); 
        }
    }

    void jbInit() throws Exception {
        // Each label and mnemonic pair comes from the bundle; a missing key gives an empty label
        // and no mnemonic.
        btnReplace = new JButton( getString( "SpellCorrectionDialog.replaceButton.label" ) );
        btnReplace.setMnemonic( getMnemonic( "SpellCorrectionDialog.replaceButton.mnemonic" ) );
        btnIgnore = new JButton( getString( "SpellCorrectionDialog.ignoreButton.label" ) );
        btnIgnore.setMnemonic( getMnemonic( "SpellCorrectionDialog.ignoreButton.mnemonic" ) );
        btnReplaceAll = new JButton( getString( "SpellCorrectionDialog.replaceAllButton.label" ) );
        btnReplaceAll.setMnemonic( getMnemonic( "SpellCorrectionDialog.replaceAllButton.mnemonic" ) );
        btnIgnoreAll = new JButton( getString( "SpellCorrectionDialog.ignoreAllButton.label" ) );
        btnIgnoreAll.setMnemonic( getMnemonic( "SpellCorrectionDialog.ignoreAllButton.mnemonic" ) );
        btnLearn = new JButton( getString( "SpellCorrectionDialog.learnButton.label" ) );
        btnLearn.setMnemonic( getMnemonic( "SpellCorrectionDialog.learnButton.mnemonic" ) );
        btnFinish = new JButton( getString( "SpellCorrectionDialog.finishButton.label" ) );
        btnFinish.setMnemonic( getMnemonic( "SpellCorrectionDialog.finishButton.mnemonic" ) );

        labNotFound = new JLabel( getString( "SpellCorrectionDialog.notFound.label" ) );
        labNotFound.setDisplayedMnemonic( getMnemonic( "SpellCorrectionDialog.notFound.mnemonic" ) );
        
        labReplaceWith = new JLabel( getString( "SpellCorrectionDialog.replaceWith.label" ) );
        labReplaceWith.setDisplayedMnemonic( getMnemonic( "SpellCorrectionDialog.replaceWith.mnemonic" ) );
        
        labSuggestions = new JLabel( getString( "SpellCorrectionDialog.suggestions.label" ) );
        labSuggestions.setDisplayedMnemonic( getMnemonic( "SpellCorrectionDialog.suggestions.mnemonic" ) );

        
        notFound = new JTextField();
        // Linking each label to its field lets the label's mnemonic move focus to that field.
        labNotFound.setLabelFor(notFound);
        replace = new JTextField();
        labReplaceWith.setLabelFor(replace);
        suggestions = new MyJList();
        labSuggestions.setLabelFor(suggestions);

        panel.setLayout(new BorderLayout());
        mainPanel.setLayout(new BorderLayout());
        rightPanel.setLayout(new BorderLayout());
        mainCenterPanel.setLayout(new BorderLayout());
        mainTopPanel.setLayout(new BorderLayout());
        
        // Layout: the button column sits EAST and the word fields and suggestion list fill the
        // CENTER. The misspelled word goes at the top, the replacement field at the bottom of the
        // top area, and an empty panel in between absorbs extra height.
        getContentPane().add(panel);
        panel.add(rightPanel, BorderLayout.EAST);
        panel.add(mainPanel, BorderLayout.CENTER);
        rightPanel.add(topButtonPanel, BorderLayout.NORTH);
        rightPanel.add(bottomButtonPanel, BorderLayout.SOUTH);
        mainPanel.add(mainTopPanel, BorderLayout.NORTH);
        mainPanel.add(mainCenterPanel, BorderLayout.CENTER);

        mainTopPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10 ) );

        JPanel p = new JPanel( new BorderLayout() );
        p.add( labNotFound, BorderLayout.NORTH );
        p.add( notFound, BorderLayout.CENTER );
        mainTopPanel.add( p, BorderLayout.NORTH );
        mainTopPanel.add( new JPanel(), BorderLayout.CENTER );
        p = new JPanel( new BorderLayout() );
        p.add( labReplaceWith, BorderLayout.NORTH );
        p.add( replace, BorderLayout.CENTER );
        mainTopPanel.add( p, BorderLayout.SOUTH );

        mainCenterPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
        JScrollPane scrollPane = new JScrollPane();
        // The vertical scroll bar is always shown, so the list width does not change when
        // suggestions overflow.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // The horizontal scroll bar is forced on only when the mrj.version system property is set.
        if (System.getProperty("mrj.version") != null) {
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        scrollPane.getViewport().add(suggestions, null);
        p = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 4 ) );
        p.add( labSuggestions );
        mainCenterPanel.add( p, BorderLayout.NORTH );
        mainCenterPanel.add( scrollPane, BorderLayout.CENTER );

        topButtonPanel.setLayout(new BorderLayout());
        p = new JPanel();
        p.setPreferredSize(new Dimension(10, 5));
        topButtonPanel.add(new JPanel(), BorderLayout.WEST);
        p = new JPanel();
        p.setPreferredSize(new Dimension(10, 5));
        topButtonPanel.add(p, BorderLayout.EAST);
        topButtonPanel.add(boxPanelTop, BorderLayout.CENTER);
        
        // Each button is followed by a 10-pixel strut, and a 15-pixel strut sits above the first
        // one.
        boxPanelTop.add(Box.createVerticalStrut(15));
        addButton(boxPanelTop, btnReplace, 10);
        addButton(boxPanelTop, btnReplaceAll, 10);
        addButton(boxPanelTop, btnIgnore, 10);
        addButton(boxPanelTop, btnIgnoreAll, 10);
        addButton(boxPanelTop, btnLearn, 10);
        boxPanelTop.add(Box.createVerticalStrut(10));
        
        // With no handler the Learn button stays enabled; it is disabled only when the handler
        // reports that learning words is off.
        if (errorHandler != null) {
            if (!errorHandler.getLearnWords()) {
                btnLearn.setEnabled(false);
            }
        }

        bottomButtonPanel.setLayout(new BorderLayout());
        p = new JPanel();
        p.setPreferredSize(new Dimension(10, 5));
        bottomButtonPanel.add(p, BorderLayout.WEST);
        p = new JPanel();
        p.setPreferredSize(new Dimension(10, 5));
        bottomButtonPanel.add(p, BorderLayout.EAST);
        bottomButtonPanel.add(boxPanelBot, BorderLayout.CENTER);
        
        boxPanelBot.add(Box.createVerticalStrut(10));
        addButton(boxPanelBot, btnFinish, 0);
        boxPanelBot.add(Box.createVerticalStrut(10));

        // Single selection keeps exactly one suggestion as the source for the replacement field.
        suggestions.setFont(new Font("Helvetica", Font.PLAIN, 12));
        suggestions.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        suggestions.addListSelectionListener(this);
        suggestions.addMouseListener( new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double click accepts the clicked suggestion at once, acting like Replace.
                // locationToIndex returns -1 when there is no item to map to, and then nothing
                // happens.
                if (e.getClickCount() == 2) {
                    int index = suggestions.locationToIndex(e.getPoint());

                    if (index != -1) {
                        replace.setText((String)suggestions.getModel().
                            getElementAt(index));
                        // Status is set before the lock is released, so the released thread reads
                        // ACTION_REPLACE and not a stale value.
                        status = ACTION_REPLACE;
                        setVisible(false);
                        lock.release();
                    }
                }
            }
        });
        
        btnReplace.addActionListener(this);
        btnIgnore.addActionListener(this);
        btnReplaceAll.addActionListener(this);
        btnIgnoreAll.addActionListener(this);
        btnLearn.addActionListener(this);
        btnFinish.addActionListener(this);
        
        // The misspelled word is read-only, and it takes the editable field's background so it
        // does not look disabled.
        notFound.setEditable(false);
        notFound.setBackground(replace.getBackground());
    }

    /**
     * Wrapping the button in the NORTH slot of a BorderLayout panel stretches it to the panel's
     * width. Every button in the column therefore gets the same width instead of its own preferred
     * width.
     */
    private void addButton(Box box, JButton b, int gap) {
        JPanel p = new JPanel(new BorderLayout());
        p.add(b, BorderLayout.NORTH);
        box.add(p);
        box.add(Box.createVerticalStrut(gap));
    }

    /**
     * Stacks a label over a component, then adds vertical glue and a fixed strut of the given
     * height below them.
     */
    private void addLabelText(Box box, JLabel l, JComponent c, int gap) {
        JPanel p = new JPanel(new BorderLayout());
        p.add(l, BorderLayout.NORTH);
        p.add(c, BorderLayout.CENTER);
        box.add(p);
        box.add(Box.createVerticalGlue());
        box.add(Box.createVerticalStrut( gap ));

    }

    /**
     * Stand-alone demo: a frame whose button opens a non-modal dialog with no handler or lock and
     * prints a line when Finish is chosen.
     */
    public static void main(String[] args) {
        JFrame f = new JFrame();
        JButton b = new JButton("SpellCheck");
        f.getContentPane().add(b);

        final ATJSpellCorrectionDialog d = new ATJSpellCorrectionDialog(f, "Spell Checker", false);

        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new listener is registered on every click, before the dialog is packed and
                // shown.
                d.addCorrectionDialogEventListener(new CorrectionDialogListener() {

                    public void dialogFinished(CorrectionDialogEvent e) {
                        System.out.println("The \"Finish\" button was selected!");
                    }
                });
                d.pack();
                d.show();
            }
        });
        
        try {
            // Switches to the Windows look and feel and refreshes the dialog's component tree; any
            // failure is ignored and the default look stays.
            UIManager.setLookAndFeel(new WindowsLookAndFeel());
            SwingUtilities.updateComponentTreeUI( d );
        } catch (Exception e) { }
        

        f.setSize(200, 200);
        f.show();
    }
    
    public void addCorrectionDialogEventListener( final CorrectionDialogListener l ) {
        m_listenerList.add( CorrectionDialogListener.class, l );
    }

    public void removeCorrectionDialogEventListener( final CorrectionDialogListener l ) {
        m_listenerList.remove( CorrectionDialogListener.class, l );
    }
    
    public void fireDialogFinishedUpdate( final CorrectionDialogEvent e ) {
        Object[] listeners = m_listenerList.getListenerList();
        // Walks the class/listener pairs from the end, two entries at a time, so listeners are
        // called in reverse order of registration. For example, with A then B registered, B is
        // called before A.
        for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
            if ( listeners[ i ] == CorrectionDialogListener.class )
                ( ( CorrectionDialogListener ) listeners[ i + 1 ] ).dialogFinished( e );
        }
    }
    
    /**
     * Reports a fixed 200 by 80 viewport, so the scroll pane's preferred size does not depend on
     * how many suggestions there are or how long they are.
     */
    class MyJList extends JList {
        public Dimension getPreferredScrollableViewportSize() {
            return new Dimension( 200, 80 );
        }
    }
    
    /**
     * Records the thread that handles errors.
     */
    public void setHandlerThread(Thread callingThread) {
        this.callingThread = callingThread;
    }
    
    /**
     * Only settled (non-adjusting) events with a selection copy the selection into the replace
     * field. The setSelectedIndex(0) in handleError copies the same first suggestion set there.
     */
    public void valueChanged(ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting() && suggestions.getSelectedIndex() != -1) {
            JList list = (JList)evt.getSource();
            replace.setText((String)list.getModel().getElementAt(
                list.getSelectedIndex()));
        }
    }

    /**
     * Example: for the word "Teh" with suggestions {"the", "ten"}, the list shows {"The", "Ten"}
     * and the replacement field gets "The". For "teh" the suggestions are shown unchanged.
     */
    public void handleError(final JSpellErrorInfo errorInfo) {
        notFound.setText(errorInfo.getWord());

        String [] allSuggestions = errorInfo.getSuggestions();
        // The capitalized copy has the same length as the original array. Null or blank entries
        // stay null in it, because only non-blank suggestions are copied.
        String [] modifiedSuggestions =
            allSuggestions == null ? null : new String[allSuggestions.length];
        // Suggestions are shown only when the first entry is non-null; otherwise the field and
        // list are cleared as if there were none.
        if (allSuggestions != null && allSuggestions.length > 0 && allSuggestions[0] != null) {
            String firstChar = notFound.getText().substring(0, 1);

            // Capitalize suggestions when the misspelled word is capitalized
            if(firstChar.matches("[A-Z]")) {
                for(int i = 0; i < allSuggestions.length; i++) {
                    String s;
                    if(allSuggestions[i] != null) {
                      s = allSuggestions[i];
                      if(!s.trim().equals("")) {
                          // Uppercases just the first character and keeps the rest of the
                          // suggestion unchanged.
                          modifiedSuggestions[i] =
                            s.substring(0, 1).toUpperCase()
                            + s.substring(1, s.length());
                      }
                    }
                }

                suggestions.setListData(modifiedSuggestions);
                replace.setText(modifiedSuggestions[0]);
            }
            else {
                suggestions.setListData(allSuggestions);
                replace.setText(allSuggestions[0]);
            }
            
            suggestions.setSelectedIndex(0);  
        }
        else {
            // With no usable suggestions, the replacement field starts empty and the list is
            // cleared, so nothing from the previous error remains.
            replace.setText("");  
            suggestions.setListData(new Object[0]);  
        }

        this.errorInfo = errorInfo;
        
        // Resetting to pending keeps the previous error's decision from being reported for this
        // one.
        status = ACTION_PENDING;

        if(!errorHandler.getParser().getCanceled()) {
            // When the dialog is modal this call blocks until a handler hides it, and by then
            // status holds the user's choice.
            setVisible(true);
        }
        else {
            // When the parse was canceled the dialog is not shown. It reports ACTION_STOP and
            // releases the lock so the waiting side goes on without user input.
            status = ACTION_STOP;
            setVisible(false);
            lock.release();
        }
    }


    
    /**
     * Meaningful after the lock is released; before a decision it is ACTION_PENDING.
     */
    public int getStatus() {
        return status;
    }
    
    /**
     * Returns whatever the field holds at that moment, so any edit the user made is included, not
     * just a chosen suggestion.
     */
    public String getWordFieldText() {
        return replace.getText();
    }
    
    public void itemStateChanged(ItemEvent evt) {
        // Copies the selected suggestion into the replacement field when the event comes from the
        // suggestion list.
        if (evt.getSource() == suggestions) {
            replace.setText((String)suggestions.getSelectedValue());
        }
    }

    /**
     * Each branch follows the same order: set status, hide, then release the lock, so the released
     * side always sees the final status. Replace uses the current text of the replacement field.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == btnIgnore) {
            status = ACTION_IGNORE;
            setVisible(false);
            lock.release();
        }
        else if (evt.getSource() == suggestions) {
            status = ACTION_REPLACE;
            replace.setText((String)suggestions.getSelectedValue());
            setVisible(false);
            lock.release();
        }
        else if (evt.getSource() == btnIgnoreAll) {
            status = ACTION_IGNOREALL;
            setVisible(false);
            lock.release();
        }
        else if (evt.getSource() == btnReplace) {
            status = ACTION_REPLACE;
            setVisible(false);
            lock.release();
        }
        else if (evt.getSource() == btnReplaceAll) {
            status = ACTION_REPLACEALL;
            setVisible(false);
            lock.release();
        }
        else if (evt.getSource() == btnLearn) {
            status = ACTION_LEARN;
            setVisible(false);
            lock.release();
        }
        else if (evt.getSource() == btnFinish) {
            status = ACTION_STOP;
            setVisible(false);
            lock.release();
            // Listeners are notified after the lock is released, so the waiting thread may resume
            // before or while they run.
            fireDialogFinishedUpdate( new CorrectionDialogEvent( m_this ) );
        }
    }
}
