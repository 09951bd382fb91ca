/*
 * Hosts the editing panel of an authorable item in one modeless dialog that is reused for each
 * item, and reports through listener events how each editing session ended. getInstance calls
 * initialize, which clears the previous session, binds the item's customizer panel, adds the
 * Done/Cancel buttons and either the incomplete checkbox or a status line, and restores the saved
 * window bounds. It then walks the panel's component tree, attaching undo, caret, focus and popup
 * listeners. The Edit menu actions are retargeted to whichever text field or image editor has
 * focus. Every close path (Done, Cancel, Close, Escape, the window close box) goes through
 * preClose and then doOk, or through doCancel, and each of these fires onDialogClose to the
 * registered listeners.
 */
package com.ti.eps.cat.app.authoringDocument;

import com.ti.eps.awt.imageEditor.ImageEditor;
import com.ti.eps.awt.screenUtilities.OnScreenPopupMenu;
import com.ti.eps.awt.screenUtilities.ScreenUtilities;
import com.ti.eps.awt.undoRedo.ExtendedUndoManager;
import com.ti.eps.awt.undoRedo.NotUndoable;
import com.ti.eps.awt.undoRedo.UndoableComponent;
import com.ti.eps.awt.undoRedo.UndoableJCheckBoxHandler;
import com.ti.eps.awt.undoRedo.UndoableJComboBoxHandler;
import com.ti.eps.awt.undoRedo.UndoableRadioButtonGroupHandler;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authorable.AuthorableItem;
import com.ti.eps.cat.app.authorable.AuthoringCustomizer;
import com.ti.eps.cat.app.components.AuthoringComponent;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.cat.app.spellCheck.NonSpellable;
import com.ti.eps.cat.app.spellCheck.SpellChecker;
import com.ti.eps.cat.app.spellCheck.SpellCheckerEvent;
import com.ti.eps.cat.app.spellCheck.SpellCheckerListener;
import com.ti.eps.cat.app.spellCheck.SpellableComponent;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.util.actions.ForwardAction;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.platformUtilities.PlatformUtilities;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Customizer;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import resources.ResourceManager;

/**
 * One shared instance serves every item, so all per-item state is rebuilt in initialize rather
 * than in the constructor.
 */
public class CustomizerDialog extends JDialog
{
    private static final int  SPELLING_SINGLE_TAB    = 1;
    
    private static final int  SPELLING_ALL_TABS      = 2;

    /**
     * Minimum width kept by doLayout; also the default width when no saved bounds exist or the
     * saved bounds are too big for the screen.
     */
    private static final int  WIN_MIN_WIDTH          = 685;
    
    /**
     * Minimum height kept by doLayout; also the default height, paired with WIN_MIN_WIDTH.
     */
    private static final int  WIN_MIN_HEIGHT         = 550;
    
    /**
     * Applied to each new undo manager, so one session keeps at most 10000 edits before the oldest
     * are discarded.
     */
    private static final int MAX_UNDO_LIMIT = 10000;
    
    /**
     * Panel returned by the item's getCustomizer; it is cast to Customizer, AuthoringCustomizer
     * and AuthoringComponentCustomizer at different points, so it must implement all three.
     */
    private JComponent        m_customizerBody       = null;

    /**
     * Application state that supplies the owner frame and the shared toolsPalette and helpAppHelp
     * actions.
     */
    private ApplicationState  m_holder               = null;

    /**
     * Refers to this dialog; used as the parent of the option panes and of the spell checker.
     */
    private JDialog m_frame     = null;

    /**
     * Item being edited; its type name forms the key under which window bounds are saved.
     */
    private AuthorableItem    m_authorable           = null;

    /**
     * Set only when the item is a ComponentProxy; preClose and revert choose their branch by
     * testing this field for null.
     */
    private ComponentProxy    m_componentProxy       = null;
    
    /**
     * Snapshot of the component, cloned before the customizer is bound; revert puts it back on
     * cancel.
     */
    private AuthoringComponent m_saveComponent = null;
    
    private AuthoringCard     m_authoringCard        = null;

    private AuthoringStack    m_authoringStack       = null;

    private JPanel            buttonPanel            = null;

    private JPanel            bottomPanel            = null;

    private JPanel            statusPane             = null;

    /**
     * Added to the dialog only for stacks, which have no incomplete checkbox; setStatus writes
     * here in either case.
     */
    private JTextField        status                 = null;

    /**
     * Shows the inverse of the model's complete flag: checked means the item is not complete.
     */
    private JCheckBox         incomplete             = null;

    private JButton           doneButton             = null;

    private JButton           cancelButton           = null;

    private static int        vPad                   = 5;

    private static int        hPad                   = 4;

    /**
     * Set to true only by a successful preClose and cleared by initialize; isChangeAccepted
     * returns it.
     */
    private boolean           m_modified             = false;

    /**
     * CustomizerDialogListener entries in registration order; initialize empties it, so callers
     * must add their listener again after each getInstance.
     */
    private ArrayList         eventListeners         = new ArrayList();

    private JMenuBar          m_parentJMenuBar;

    /**
     * Maps action names to actions; each Edit and Tools action puts itself here in its
     * constructor, so the map must exist before createMenuBar runs.
     */
    private HashMap           m_actions;

    /**
     * Destination of Delete for text fields; it removes the current selection in m_curSelection.
     */
    private Action            m_textDeleteAction     = new TextDeleteAction();

    /**
     * Component that most recently gained focus; TextDeleteAction acts on it.
     */
    private Object            m_curSelection         = null;
    
    /**
     * Created on the first addPopupMenu call and then shared by every text component.
     */
    private MouseListener m_popupAdapter = null;

    private MenuMouseAdapter  m_menuMouseAdapter     = null;

    private MyDocumentListener m_docListener        = null;
    
    private MyCaretListener m_caretListener = null;
    
    private MyFocusListener m_focusListener = null;
    
    /**
     * Replaced for each item, so canUndo starts false and dirtiness reflects only the current
     * session.
     */
    private UndoManager m_undoMgr;
    
    private UndoAction undoAction;
    
    private RedoAction redoAction;
    
    private int m_curSelectedTabIdx = 0;
    
    /**
     * Checkbox state captured when the item was loaded; isDialogDirty compares the current state
     * against it.
     */
    private boolean m_initialStateOfIncomplete;
    
    private int curSelectedTabIdx;

    private int tabToSpellCheck;

    private SpellChecker spellChecker = null;

    /**
     * Set by showWithSpellCheck; while true, doOk does not save the window bounds.
     */
    private boolean automatedSpellingMode = false;

    /**
     * Checked together with spellCheckAborted in doOk to decide whether the OK event carries a
     * spelling action.
     */
    private boolean isDoingSpellCheck = false;

    private boolean spellCheckAborted = false;
    
    /**
     * Stores window bounds under the key "<typeName>.sizeLoc", read back in initialize.
     */
    private ProfileManager m_pmgr = ProfileManager.getInstance();

    /**
     * Main window frame that owns the dialog; its menu bar is recorded in show.
     */
    private JFrame m_parent = null;

    /**
     * The single shared dialog, created lazily by getInstance.
     */
    private static CustomizerDialog m_instance;

    public static CustomizerDialog getInstance(ApplicationState as, Object target)
    {
        // The first call creates the dialog, owned by the main window frame. Later calls reuse it
        // and ignore the ApplicationState they pass.
        if (m_instance == null)
        {
            m_instance = new CustomizerDialog(as, as.getMainWindowFrame());
        }
        // Runs on every call, so requesting a new item replaces the panel, the listeners and the
        // undo history of the previous one; a target that is not an AuthorableItem causes an
        // IllegalArgumentException.
        m_instance.initialize(target);
        return m_instance;
        
    }

    private CustomizerDialog(ApplicationState as, JFrame frame)
    {
        //Create a modeless dialog
        super(frame, false);
        // Runs once for the shared instance and builds only what does not depend on the item: the
        // close handling, the listener objects, the menu bar and the Escape binding.
        m_parent = frame;
        m_holder = as;
        m_frame = this;
        // The close box does nothing by itself, so closing the window cannot bypass the save
        // prompt; the listener below routes it through promptBeforeQuit.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                if (promptBeforeQuit())
                {

                }
            }
        });
        // These listener objects are created before createMenuBar because createMenuItem attaches
        // m_menuMouseAdapter to every item it builds.
        m_menuMouseAdapter = new MenuMouseAdapter();
        m_docListener = new MyDocumentListener();
        m_caretListener = new MyCaretListener();
        m_focusListener = new MyFocusListener();
        // Must be created before createMenuBar, because each action constructor called there puts
        // itself into this map.
        m_actions = new HashMap();
        
        createMenuBar();
        doKeyMappings();
    }

    private void doKeyMappings()
    {
        // This condition makes Escape fire while focus is anywhere inside the dialog, not only on
        // the root pane.
        int i=JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT;
        getRootPane().getInputMap(i).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "Close");
        getRootPane().getActionMap().put("Close", new AbstractAction()
        {

            public void actionPerformed(ActionEvent ae)
            {
                // Escape follows the same path as the Close item and the Cancel button, including
                // the save prompt when something changed.
                promptBeforeQuit();
            }
        });
    }
    
    private void resetCustomizerDialog()
    {
        
        // Removes the previous item's panel and bottom bar before initialize adds new ones.
        getContentPane().removeAll();
        
        //Remove existing set of dialog listeners
        CustomizerDialogListener[] listeners = getCustomizerDialogListeners();
        // The array is a snapshot of the list, so removing entries while looping over it does not
        // skip any listener.
        for(int i = 0; i < listeners.length; i++)
        {
            removeCustomizerDialogListener(listeners[i]);
        }
        
        m_curSelectedTabIdx = 0;
    }
    
    private void removeMenuNotify(Object o)
    {
        if(o instanceof JMenuBar)
        {
            JMenuBar j = (JMenuBar)o;
            for (int i = 0; i < j.getMenuCount(); i++)
            {
                removeMenuNotify(j.getMenu(i));
                j.remove(j.getMenu(i));
            }
            j.removeNotify();
        }
        else if(o instanceof JMenu)
        {
            JMenu j = (JMenu)o;
            for (int i = 0; i < j.getMenuComponentCount(); i++)
            {
                removeMenuNotify(j.getMenuComponent(i));
                j.remove(j.getMenuComponent(i));
            }
            j.removeNotify();
        }
        else if(o instanceof JMenuItem)
        {
            JMenuItem j = (JMenuItem)o;
            j.removeNotify();
        }
    }
    
    
    private CustomizerDialog initialize(Object target)
    {
        // Must run first, so that the previous item's content and close listeners do not survive
        // into the new session.
        resetCustomizerDialog();
        
        // Session flags are cleared here because the instance is reused; showWithSpellCheck sets
        // some of them again after initialize.
        automatedSpellingMode = false;
        m_modified = false;
        isDoingSpellCheck = false;
        spellCheckAborted = false;

        boolean hasIncompleteCB = false;

        Rectangle curSize = null;

        if (!(target instanceof AuthorableItem))
        {
            throw new IllegalArgumentException("Only AuthorableItem are currently supported");
        }

        m_authorable = (AuthorableItem)target;
        
        // Component proxies get a title of the form "IDName (LongTypeName)", an incomplete
        // checkbox, and a clone for revert.
        if (m_authorable instanceof ComponentProxy)
        {
            m_componentProxy = (ComponentProxy)m_authorable;
            setTitle(m_componentProxy.getIDName() + " (" + m_componentProxy.getLongTypeName() + ")");
                                  
            // The snapshot is taken before setObject binds the customizer, so revert has the
            // component as it was when the dialog opened.
            m_saveComponent = (AuthoringComponent)((AuthoringComponent)m_componentProxy.getComponent()).clone();
            
            m_customizerBody = (JComponent)((ComponentProxy)target).getCustomizer();
            ((Customizer)m_customizerBody).setObject(m_componentProxy.getComponent());

            hasIncompleteCB = true;
            
            // Saved bounds are looked up by type name, so all items of the same type share one
            // window size; the value is null when nothing has been stored yet.
            curSize = m_pmgr.getRectangleProperty(m_componentProxy.getTypeName() + ".sizeLoc");
        }
        else if (m_authorable instanceof AuthoringCard)
        {
            // Cards get an incomplete checkbox but no snapshot, so revert has nothing to restore
            // for them.
            m_authoringCard = (AuthoringCard)m_authorable;
            setTitle(m_authoringCard.getIDName() + " (" + ResourceManager.getString("CustomizerDialog.section.title") + ")");

            m_customizerBody = (JComponent)((AuthoringCard)target).getCustomizer();
            ((Customizer)m_customizerBody).setObject(m_authoringCard);
            hasIncompleteCB = true;
            curSize = m_pmgr.getRectangleProperty(m_authoringCard.getTypeName() + ".sizeLoc");
        }
        else if (m_authorable instanceof AuthoringStack)
        {
            // Stacks have no incomplete checkbox; the status line is shown in its place.
            m_authoringStack = (AuthoringStack)m_authorable;
            setTitle(m_authoringStack.getIDName() + " (" + ResourceManager.getString("CustomizerDialog.assessment.title") + ")");

            m_customizerBody = (JComponent)((AuthoringStack)target).getCustomizer();
            ((Customizer)m_customizerBody).setObject(m_authoringStack);
            curSize = m_pmgr.getRectangleProperty(m_authoringStack.getTypeName() + ".sizeLoc");
        }
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(m_customizerBody, BorderLayout.CENTER);

        // Buttons
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottomPanel = new JPanel(new BorderLayout());
        statusPane = new JPanel(new BorderLayout());

        status = new JTextField("");

        incomplete = ResourceManager.createCheckBox("CustomizerDialog.incompleteCheckbox");

        // buttons
        doneButton = ResourceManager.createButton("CustomizerDialog.ok_button");
        doneButton.addActionListener(new OKActionListener());
        buttonPanel.add(doneButton);
        // Enter triggers Done wherever the focused component does not consume it.
        getRootPane().setDefaultButton(doneButton);
        cancelButton = ResourceManager.createButton("CustomizerDialog.cancel_button");
        cancelButton.addActionListener(new CancelActionListener());
        buttonPanel.add(cancelButton);
        //Add a spacer so that the buttons don't pop out over the window
        JPanel spacerPanel = new JPanel();
        // Gives the trailing edge of the button row at least 16 by 16 pixels of empty space.
        spacerPanel.setMinimumSize(new Dimension(16, 16));
        buttonPanel.add(spacerPanel);
        // For a component or card, the checkbox is placed in the status area and loaded from the
        // data model.
        if (hasIncompleteCB) // Assign Status Box.
        {
            statusPane.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0)); //Give the checkbox hPAD
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            panel.add(incomplete);
            statusPane.add(panel);

            // Only components and cards have the incomplete checkbox.
            if (m_authorable instanceof ComponentProxy)
            {
                // The checkbox is the negation of the complete flag: complete=true leaves it
                // unchecked, complete=false checks it.
                incomplete.setSelected(!((AuthoringComponent)m_componentProxy.getComponent()).getTypedDataModel().getComplete());
            }
            else
                incomplete.setSelected(!((CardDataModel)m_authoringCard.getDataModel()).getComplete());
            // Captured after the checkbox is loaded, so only a toggle by the user makes
            // isDialogDirty report a change.
            m_initialStateOfIncomplete = incomplete.isSelected();
        }
        else
        {
            // Stacks never show the checkbox, but its state is still captured so that
            // isDialogDirty's comparison stays false.
            m_initialStateOfIncomplete = incomplete.isSelected();
            status.setEditable(false);
            status.setBackground(UIManager.getColor(buttonPanel.getBackground()));
            status.setBorder(BorderFactory.createEmptyBorder());
            // The status line is display-only: not editable, not focusable, and without a border.
            status.setFocusable(false);
            statusPane.add(status, BorderLayout.CENTER);
        }

        getContentPane().add(bottomPanel, BorderLayout.SOUTH);
        bottomPanel.add(buttonPanel, BorderLayout.EAST);
        bottomPanel.add(statusPane, BorderLayout.CENTER);

        // Size and position.
        // Size if Saved.
        
        if (curSize != null)
        {
            // Saved bounds are used as they are unless they are too big for the screen; in that
            // case the default size is used, centered.
            if(ScreenUtilities.isWindowSizeTooBig(curSize))
            {
                setSize(WIN_MIN_WIDTH, WIN_MIN_HEIGHT);
                ScreenUtilities.centerWindow(this);
            }
            else
                setBounds(curSize);
        }
        else
        // Calculate and size.
        {
            setSize(WIN_MIN_WIDTH, WIN_MIN_HEIGHT);
            ScreenUtilities.centerWindow(this);
        }
        // Create the undo manager and register all components with it.
        
        m_undoMgr = new MyUndoManager();
        // The undo manager must exist before the three registration passes, which all attach it as
        // an undoable edit listener.
        m_undoMgr.setLimit(MAX_UNDO_LIMIT);
        // Registration order: text components and image editors first, then UndoableComponent
        // subtrees, then combo boxes, checkboxes and radio groups.
        registerAllActionableComponents();
        registerAllUndoableComponents();
        registerAllOtherComponents();

        return this;
    }

    /**
     * Call this to deactivate before we steal the resource for another item.
     */
    public void removeNotify()
    {
        // Drops the references to the edited item and its panel when the native window resources
        // are released; the next getInstance fills them again through initialize.
        m_menuMouseAdapter = null;
        m_docListener = null;
        m_customizerBody = null;
        m_authorable = null;
        m_componentProxy = null;
        m_saveComponent = null;
        m_authoringCard = null;
        m_authoringStack = null;

        super.removeNotify();
    }

    /**
     * Calls superclass.show so it shows up.
     */
    public void show()
    {
        try
        {
            // Any failure while showing the dialog is turned into an error event for the listeners
            // instead of propagating to the caller.
            super.show();
            // Reached only when showing succeeded, so the parent menu bar is recorded only for a
            // dialog that actually opened.
            m_parentJMenuBar = m_parent.getJMenuBar(); // Save the parent menu
        }
        catch (Throwable e)
        {
            doCloseError();
        }
    }

    /**
     * Call this to start spellcheck on the existing panel components.
     */
    public void showWithSpellCheck()
    {
        // Any saved bounds are overridden: an automated spell check always opens at the default
        // size, centered, and the check starts right away.
        show();
        automatedSpellingMode = true;
        setSize(WIN_MIN_WIDTH, WIN_MIN_HEIGHT);
        ScreenUtilities.centerWindow(this);
        // Combined with spellCheckAborted in doOk, this flag decides whether the OK event carries
        // a spelling action.
        isDoingSpellCheck = true;
        ((AuthoringCustomizer)m_customizerBody).setInteractiveMode(false); // Inform componentCustomizer that
        // automated.
        doSpellCheckPanel();
    }

    /**
     * @return Dimension min size.
     */
    public Dimension getMinimumSize()
    {
        // Reports 775 by 575 (685+90, 550+25), which is larger than the 685 by 550 floor that
        // doLayout enforces.
        return new Dimension(WIN_MIN_WIDTH + 90, WIN_MIN_HEIGHT + 25);
    }

    /**
     * Keeps the dialog at least at the minimum window size before laying out.
     */
    public void doLayout()
    {
        // Each dimension is raised to its floor on its own, so a 600x700 window is laid out as
        // 685x700.
        int width = (getWidth() < WIN_MIN_WIDTH ? WIN_MIN_WIDTH : getWidth());
        int height = (getHeight() < WIN_MIN_HEIGHT ? WIN_MIN_HEIGHT : getHeight());
        setSize(width, height);
        super.doLayout();
    }

    /**
     * Was the done button selected, or the cancel.
     * 
     * @return True if the Done button was selected.
     */
    public boolean isChangeAccepted()
    {
        // Also true after the user answers Yes to the save prompt, since that path runs preClose
        // as well; initialize resets it for the next item.
        return m_modified;
    }

    public JButton getOkButton()
    {
        return doneButton;
    }

    public JButton getCancelButton()
    {
        return cancelButton;
    }

    public void setStatus(String s)
    {
        // Every message gets two leading spaces as padding, so "Copy" is shown as "  Copy".
        status.setText("  " + s);
    }

    public void registerForStatusDisplay(JComponent c)
    {
        // Hovering the component shows its accessible description in the status line; leaving it
        // clears the line.
        c.addMouseListener(m_menuMouseAdapter);
    }

    /**
     * Add a CustomizerDialog listener.
     * 
     * @param listener A new listener.
     */
    public void addCustomizerDialogListener(CustomizerDialogListener listener)
    {
        // No duplicate check is made, so a listener added twice receives each event twice until
        // the next initialize clears the list.
        eventListeners.add(listener);
    }

    /**
     * Remove a CustomizerDialog listener.
     * 
     * @param listener the listener
     */
    public void removeCustomizerDialogListener(CustomizerDialogListener listener)
    {
        eventListeners.remove(listener);
    }
    
    public CustomizerDialogListener[] getCustomizerDialogListeners()
    {
        // Returns a copy, so callers can remove listeners while looping over the result.
        CustomizerDialogListener[] cdl = new CustomizerDialogListener[eventListeners.size()];
        for(int i=0; i < eventListeners.size(); i++)
            {
                cdl[i] = (CustomizerDialogListener)eventListeners.get(i);
            }
        return cdl;
    }

    /*
     * Private methods.
     */

    /**
     * Notify listeners about how the dialog was closed.
     */
    private void fireCusomizerDialogEvent(CustomizerDialogEvent event)
    {
        // Listeners are called one after another in registration order, on the caller's thread.
        Iterator iter = eventListeners.iterator();

        while (iter.hasNext())
        {
            CustomizerDialogListener listener = (CustomizerDialogListener)iter.next();

            listener.onDialogClose(event);
        }
    }

    /**
     * An error has occurred
     */
    private void doCloseError()
    {
        // Fired only when show throws; it carries action code 3, the error flag and a fixed
        // message.
        CustomizerDialogEvent event = new CustomizerDialogEvent(this);

        event.setAction(3);
        event.setText("Error editing item - item may have too much text to open.");
        event.setErrors(true);
        fireCusomizerDialogEvent(event);
    }

    /**
     * The Done button has been selected, so call the listeners.
     */
    private void doOk()
    {
        // Dirtiness decides the event: an unchanged dialog sends action code 4, a changed one
        // sends code 0 and also saves the window bounds.
        CustomizerDialogEvent event = new CustomizerDialogEvent(this);

        if (!isDialogDirty())
        {
            event.setAction(4);
            event.setErrors(false);
        }
        else // save dialog details to pmgr
        {
            event.setAction(0);
            event.setErrors(false);
            // Bounds are not saved in automated spelling mode, because that mode forces the
            // default size and would overwrite the user's own layout.
            if (!automatedSpellingMode)
            {
                m_pmgr.setProperty(this.m_authorable.getTypeName() + ".sizeLoc", getBounds());
            }
        }

        // A spelling action is added only when a spell check was running and had been aborted.
        if (this.isDoingSpellCheck && this.spellCheckAborted)
            event.setSpellingAction(1);

        fireCusomizerDialogEvent(event);
    }

    /**
     * Cancel button has been selected, so call the listeners
     */
    private void doCancel()
    {
        //We have to revert all child components to their original state
        revert(); 
        // revert runs first, so the item is back in its original state before any listener handles
        // the cancel event.
        CustomizerDialogEvent event = new CustomizerDialogEvent(this);
        event.setAction(1);
        event.setErrors(false);
        // Unlike doOk, cancel saves the bounds every time, including in automated spelling mode.
        this.m_pmgr.setProperty(this.m_authorable.getTypeName() + ".sizeLoc", this.getBounds());
        fireCusomizerDialogEvent(event);
    }

    boolean isDialogDirty()
    {
        boolean dirty = false;
        // Anything left to undo makes the dialog dirty; after typing a word and then undoing every
        // edit, canUndo is false and the dialog counts as clean again.
        if (m_undoMgr.canUndo())
        {
            dirty = true;
        }
        
        // The incomplete checkbox lies outside the customizer body and has no undo handler, so its
        // change is detected by comparing it with the captured state.
        if(m_initialStateOfIncomplete != incomplete.isSelected())
            dirty = true;
            
        return dirty;
    }
    
    /**
     * Prompt before quitting the customizer
     */
    private boolean promptBeforeQuit()
    {
        // An unchanged dialog closes at once through doCancel. A changed one asks Yes/No/Cancel:
        // Yes saves when validation passes, No reverts, and Cancel (or dismissing the prompt)
        // returns false and leaves the dialog open.
        boolean dirty = isDialogDirty();
        if (!dirty && m_initialStateOfIncomplete != incomplete.isSelected())
            dirty = true;
        if (dirty)
        {
            int n = JOptionPane.showConfirmDialog(m_frame, ResourceManager.getString("SaveTemplateChangesDialog.message"), UserInformationDisplay.getUserInformationDisplay()
                    .getDefaultTitle(), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

            if (n == JOptionPane.YES_OPTION)
            {
                // When preClose fails validation, nothing is saved, a beep sounds and the dialog
                // stays open.
                if (preClose())
                {
                    doOk();
                }
                else
                {
                    // They didn't fill in required fields, can't save.
                    Toolkit.getDefaultToolkit().beep();
                    return false;
                }
                return true;
            }
            else if (n == JOptionPane.NO_OPTION)
            {
                doCancel();
                return true;
            }
            return false;
        }
        else
        {
            doCancel();
        }
        return true; // Default return value.
    }

    /**
     * Creates a menu item, adds it to the menu and registers it for status display.
     */
    protected JMenuItem createMenuItem(JMenu menu, String baseKey)
    {
        // Builds the item from resource keys under baseKey and attaches the status-line hover
        // listener to it.
        JMenuItem mi = ResourceManager.createMenuItem(baseKey);
        menu.add(mi);
        mi.addMouseListener(m_menuMouseAdapter);
        return mi;
    }

    /**
     * Creates a menu item for the action in the menu and registers it for status display.
     */
    protected JMenuItem createMenuItem(JMenu menu, Action a)
    {
        // Builds the item from the Action and attaches the status-line hover listener to it.
        JMenuItem mi = ResourceManager.createMenuItem(menu, a);
        mi.addMouseListener(m_menuMouseAdapter);
        return mi;
    }

    private void createMenuBar()
    {
        // Built once in the constructor and shared by every item; the Edit actions start disabled
        // until a text component or image editor gains focus.
        KeyStroke accl = null;
        JMenuBar menubar = new JMenuBar();

        // File menu
        JMenu menu = ResourceManager.createMenu("FileMenu.file");
        menubar.add(menu);
        JMenuItem menuItem = createMenuItem(menu, "CustomizerDialog.closeItem");
        menuItem.addActionListener(new CloseActionListener());

        // Edit menu
        menu = ResourceManager.createMenu("EditMenu.edit");
        menubar.add(menu);
        // The undoAction and redoAction fields are assigned here, and the document, focus and undo
        // listeners later use them to refresh their state.
        undoAction = new UndoAction();
        createMenuItem(menu, undoAction);
        redoAction = new RedoAction();
        createMenuItem(menu, redoAction);
        menu.addSeparator();
        createMenuItem(menu, new CutAction());
        createMenuItem(menu, new CopyAction());
        createMenuItem(menu, new PasteAction());
        createMenuItem(menu, new DeleteAction());
        menu.addSeparator();
        createMenuItem(menu, new SelectAllAction());

        // Tools menu
        menu = ResourceManager.createMenu("ToolsMenu.tools");
        menubar.add(menu);
        JMenu submenu = ResourceManager.createMenu("ToolsMenu.spell_check");
        createMenuItem(submenu, new SpellTabAction());
        createMenuItem(submenu, new SpellAllAction());
        menu.add(submenu);
        // The Tools palette and Help items reuse the application's own actions, so m_holder must
        // be set before this method runs.
        createMenuItem(menu, m_holder.getAction("toolsPalette"));

        // Help menu
        menu = ResourceManager.createMenu("HelpMenu.help");
        menubar.add(menu);
        createMenuItem(menu, m_holder.getAction("helpAppHelp"));

        setJMenuBar(menubar);
        menubar.setRequestFocusEnabled(false);
    }

    /**
     * Edit menu Cut; updateEditMenu points its destination at the focused component's cut action.
     */
    class CutAction extends ForwardAction
    {
        public CutAction()
        {
            super(ResourceManager.getString("EditMenu.cut.text"), ResourceManager.getImageIcon("Cut16", ResourceManager.getString("EditMenu.cut.accessible_description")), ResourceManager.getImageIcon("Cut24",
                    ResourceManager.getString("EditMenu.cut.accessible_description")), ResourceManager.getString("EditMenu.cut.accessible_description"),
                    ResourceManager.getAccel("EditMenu.cut.accelerator"), ResourceManager.getMnemonicInfo("EditMenu.cut.mnemonic"));
            // Registered under "editCut" so that updateEditMenu, the popup menu and clearEditMenu
            // can look it up.
            m_actions.put("editCut", this); // Add the named action for cut.
            setEnabled(false);
        }
    }

    /**
     * Edit menu Copy; updateEditMenu retargets it in the same way as Cut.
     */
    class CopyAction extends ForwardAction
    {
        public CopyAction()
        {
            super(ResourceManager.getString("EditMenu.copy.text"), ResourceManager.getImageIcon("Copy16", ResourceManager.getString("EditMenu.copy.accessible_description")), ResourceManager.getImageIcon("Copy24",
                    ResourceManager.getString("EditMenu.copy.accessible_description")), ResourceManager.getString("EditMenu.copy.accessible_description"),
                    ResourceManager.getAccel("EditMenu.copy.accelerator"), ResourceManager.getMnemonicInfo("EditMenu.copy.mnemonic"));
            m_actions.put("editCopy", this); // Add the named action for copy.
            setEnabled(false);
        }
    }

    /**
     * Edit menu Paste; it is enabled only while the system clipboard holds text.
     */
    class PasteAction extends ForwardAction
    {
        public PasteAction()
        {
            super(ResourceManager.getString("EditMenu.paste.text"), ResourceManager.getImageIcon("Paste16", ResourceManager.getString("EditMenu.paste.accessible_description")), ResourceManager.getImageIcon("Paste24",
                    ResourceManager.getString("EditMenu.paste.accessible_description")), ResourceManager.getString("EditMenu.paste.accessible_description"),
                    ResourceManager.getAccel("EditMenu.paste.accelerator"), ResourceManager.getMnemonicInfo("EditMenu.paste.mnemonic"));
            m_actions.put("editPaste", this); // Add the named action for paste.
            setEnabled(false);
        }
    }

    /**
     * Used as the Delete destination only for text components, so the cast on m_curSelection holds
     * on that path.
     */
    class TextDeleteAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            // Replacing the selection with an empty string deletes the selected text; when the
            // selection is empty, nothing is removed.
            if (m_curSelection != null)
                ((JTextComponent)m_curSelection).replaceSelection("");
        }
    }

    /**
     * Edit menu Delete; for text fields it targets m_textDeleteAction, for image editors their
     * DELETE action.
     */
    class DeleteAction extends ForwardAction
    {
        public DeleteAction()
        {
            super(ResourceManager.getString("EditMenu.delete.text"), ResourceManager.getImageIcon("Delete16", ResourceManager.getString("EditMenu.delete.accessible_description")), ResourceManager
                    .getImageIcon("Delete24", ResourceManager.getString("EditMenu.delete.accessible_description")), ResourceManager.getString("EditMenu.delete.accessible_description"),
                    ResourceManager.getAccel("EditMenu.delete.accelerator"), ResourceManager.getMnemonicInfo("EditMenu.delete.mnemonic"));
            m_actions.put("editDelete", this); // Add the named action for delete.
            setEnabled(false);
        }
    }

    /**
     * Edit menu Select All; it gets no destination while an image editor has focus.
     */
    class SelectAllAction extends ForwardAction
    {
        public SelectAllAction()
        {
            super(ResourceManager.getString("EditMenu.selectAll.text"), ResourceManager.getImageIcon("Spacer16", ResourceManager.getString("EditMenu.selectAll.accessible_description")),
                    ResourceManager.getImageIcon("Spacer24", ResourceManager.getString("EditMenu.selectAll.accessible_description")), ResourceManager.getString("EditMenu.selectAll.accessible_description"),
                    ResourceManager.getAccel("EditMenu.selectAll.accelerator"), ResourceManager.getMnemonicInfo("EditMenu.selectAll.mnemonic"));
            m_actions.put("editSelectAll", this); // Add the named action for select all.
            setEnabled(false);
        }
    }

    /**
     * Check that fields which shouldn't be blank are filled in.
     */
    private boolean preClose()
    {
        // Validation is left to the customizer's own preClose. Only when it passes is the panel
        // written back to the item and m_modified set; otherwise the method returns false and
        // nothing changes.
        if (m_componentProxy != null)
        {
            if (((AuthoringComponentCustomizer)m_customizerBody).preClose())
            {
                ((AuthoringComponent)m_componentProxy.getComponent()).getTypedDataModel().setComplete(!incomplete.isSelected());
                
                //Update name and description from panel - make sure it's not blank
                m_componentProxy.updateAuthorable();
                m_componentProxy.setNameToTitleIfDefault();
                
                m_modified = true;
                return true;
            }
        }
        else if (m_authoringCard != null)
        {
            if (((AuthoringComponentCustomizer)m_customizerBody).preClose())
            {
                ((CardDataModel)m_authoringCard.getDataModel()).setComplete(!incomplete.isSelected());
                //Update name and description from panel - make sure it's not blank
                m_authoringCard.updateAuthorable();
                m_authoringCard.setNameToTitleIfDefault();

                m_modified = true;
                return true;
            }
        }
        else if (m_authoringStack != null)
        {
            // Stacks are validated and updated like the others, but they have no complete flag to
            // write.
            if (((AuthoringComponentCustomizer)m_customizerBody).preClose())
            {
                m_authoringStack.updateAuthorable();
                m_modified = true;
                return true;
            }
        }
        return false;
    }
    
    private void revert()
    {
        // Only component proxies are restored; card and stack edits are not rolled back here.
        if(m_componentProxy != null)
        {
            //Dump back the saveComponent into the ComponentProxy; takes care of undo of replace child and replace component pointer
            ComponentDataModel oldDm = (ComponentDataModel)m_componentProxy.getComponent().getDataModel();
            ComponentDataModel newDm =(ComponentDataModel)m_saveComponent.getDataModel();
            // The old model is taken from the current component, so the parent's child must be
            // replaced before setComponent swaps the proxy to the snapshot.
            oldDm.getParent().replaceChild(oldDm, newDm);
            m_componentProxy.setComponent(m_saveComponent);
            m_componentProxy.updateAuthorable();
        }
    }

    private void debug(String s)
    {
    }

    private void registerAllActionableComponents()
    {
        // Text components get a popup menu, the document listener for Select All and undo state,
        // the caret listener for cut/copy state, and the focus listener that retargets the Edit
        // menu.
        List list = getAllActionableComponents(m_customizerBody);
        boolean first = true;
        // we also have to deal with the image editors and popups
        Iterator iter = list.iterator();
        while (iter.hasNext())
        {
            Object o = iter.next();
            if (o instanceof JTextComponent)
            {
                JTextComponent c = (JTextComponent)o;
                addPopupMenu(c);
                c.getDocument().addDocumentListener(m_docListener);
                c.addCaretListener(m_caretListener);
                c.addFocusListener(m_focusListener);
                // Text components marked NotUndoable still get the edit-menu listeners, but their
                // document edits are not recorded for undo.
                if(!(c instanceof NotUndoable))
                    c.getDocument().addUndoableEditListener(m_undoMgr);
            }
            else if(o instanceof ImageEditor)
            {
                // Image editors get only the focus listener, which retargets the Edit actions to
                // the editor's own actions.
                ImageEditor ie = (ImageEditor)o;
                ie.addFocusListener(m_focusListener);
            }
        }
    }
    
    private void registerAllUndoableComponents()
    {
        // Only UndoableComponent entries are registered; the collected list also contains the
        // plain containers passed on the way down.
        List list = getUndoableComponents(m_customizerBody);
        Iterator it = list.iterator();
        while(it.hasNext())
        {
            JComponent j = (JComponent)it.next();
            if(j instanceof UndoableComponent)
            {
               UndoableComponent c = (UndoableComponent)j;
               c.addUndoableEditListener(m_undoMgr);
            }
            
        }
    }
    
    /**
     * Adds the component itself, then descends into its children unless the component is an
     * UndoableComponent, whose children it handles on its own.
     */
    protected List getUndoableComponents(JComponent j)
    {
        List l = new ArrayList();
        l.add(j);
        if(j instanceof UndoableComponent);
        else
        {
            for(int i=0; i < j.getComponentCount(); i++)
            {
                try
                {
                    // A child that is not a JComponent causes a ClassCastException and is skipped
                    // together with its whole subtree.
                    l.addAll(getUndoableComponents((JComponent)j.getComponent(i)));
                }
                catch(ClassCastException cce){}
            }
        }
        return l;
    }
    

    private void registerAllOtherComponents()
    {
        //Button groups that already have a handler, so each group is registered only once
        HashMap map = new HashMap();
        List list = getAllOtherComponents(m_customizerBody);
        Iterator it = list.iterator();
        while(it.hasNext())
        {
            JComponent j = (JComponent)it.next();
            // Combo boxes and checkboxes each get their own handler, which sends edits to the undo
            // manager.
            if(j instanceof JComboBox)
            {
                UndoableJComboBoxHandler h = new UndoableJComboBoxHandler((JComboBox)j);
                h.addUndoableEditListener(m_undoMgr);
            }
            if(j instanceof JCheckBox)
            {
                UndoableJCheckBoxHandler h = new UndoableJCheckBoxHandler((JCheckBox)j);
                h.addUndoableEditListener(m_undoMgr);
                continue;
            }
            if(j instanceof JRadioButton)
            {
                // Radio buttons must use a DefaultButtonModel, because the cast here reads the
                // group from it.
                ButtonGroup bg = ((DefaultButtonModel)((JRadioButton)j).getModel()).getGroup();
                if(map.get(bg) == null)
                {
                    map.put(bg, (JRadioButton)j);
                    UndoableRadioButtonGroupHandler h = new UndoableRadioButtonGroupHandler(bg);
                    h.addUndoableEditListener(m_undoMgr);
                }
            }
        }
    }
    
    private List getAllOtherComponents(JComponent c)
    {
        ArrayList list = new ArrayList();
        getOtherComponents(c, list);
        return list;
    }

    private void getOtherComponents(JComponent j, List cList)
    {
        Component[] components = j.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Component c = components[i];
            // A NotUndoable component is skipped together with all of its children.
            if(c instanceof NotUndoable)
                continue;   //If it's marked as a NotUndoable we don't descend into its children
            if(c instanceof JComponent)
            {
                // Matching components are collected, and the search still continues into their
                // children.
                if(c instanceof JComboBox || c instanceof JCheckBox || c instanceof JRadioButton)
                    cList.add(c);
                getOtherComponents((JComponent)c, cList);
            }
        }
    }
    
    
    
    private List getSpellableComponentList(JComponent c)
    {
        ArrayList list = new ArrayList();
        getSpellableComponents(c, list);
        return list;
    }

    /**
     * NonSpellable subtrees are skipped entirely, and a SpellableComponent supplies its own item
     * list instead of having its children searched.
     */
    private void getSpellableComponents(JComponent c, List cList)
    {
        Component[] components = c.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            if(components[i] instanceof NonSpellable)
                continue;   //If it's marked as a NonSpellable we don't descend into its children
            if(components[i] instanceof SpellableComponent)
            {
                List sli = ((SpellableComponent)components[i]).getSpellableItems();
                if(sli.size() > 0)
                    cList.addAll(sli);
            }
            else
            {
                // Non-editable text components are left out, but the search still continues into
                // their children.
                if(components[i] instanceof JTextComponent 
                && ((JTextComponent)components[i]).isEditable())
                    cList.add(components[i]);
                if(components[i] instanceof JComponent)
                    getSpellableComponents((JComponent)components[i], cList);
            }
        }
    }
    
    private List getAllActionableComponents(JComponent c)
    {
        ArrayList list = new ArrayList();
        getActionableComponents(c, list);
        return list;
    }

    private void getActionableComponents(JComponent c, List cList)
    {
        // Unlike the undo and spelling walks, this one has no marker to stop it; every text
        // component and image editor in the tree is collected.
        Component[] components = c.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Component comp = components[i];
            if (comp instanceof JTextComponent || comp instanceof ImageEditor)
                cList.add(comp);
            if (comp instanceof JComponent)
                getActionableComponents((JComponent)comp, cList);
        }
    }
    
    /**
    * Add the edit popup menu to a JTextComponent.
    */
   public void addPopupMenu(JTextComponent tc)
   {
       // Uses one adapter for all text components; the popup menu is built again on each trigger.
       if( m_popupAdapter == null )
       {
           m_popupAdapter = new MouseAdapter()
           {
               public void mousePressed(MouseEvent e)
               {
                   // Only mouse presses are tested, and PlatformUtilities decides which presses
                   // count as the popup trigger.
                   if (PlatformUtilities.isPopupTrigger(e))
                        popupTriggered(e);
                }
               
               public void popupTriggered(MouseEvent e)
               {

                   // Disabled text components get no popup.
                   if( !((JTextComponent)e.getComponent()).isEnabled() )
                        return;
    
                   OnScreenPopupMenu p = new OnScreenPopupMenu(ResourceManager.getString("InsertMenu.components.text"));
                   
                   // The popup reuses the Edit menu's actions, so its items are enabled and
                   // targeted the same way as the menu; tooltips are cleared on the popup items.
                   JMenuItem mi = p.add(getAction("editCut"));
                   mi.setToolTipText( null );
       
                   mi = p.add(getAction("editCopy"));
                   mi.setToolTipText( null );
       
                   mi = p.add(getAction("editPaste"));
                   mi.setToolTipText( null );
       
                   mi = p.add(getAction("editDelete"));
                   mi.setToolTipText( null );
                   
                   p.addSeparator();
                   
                   mi = p.add(getAction("editSelectAll"));
                   mi.setToolTipText( null );
       
                   // After showing the popup, focus is requested for the clicked field so the
                   // focus listener retargets the Edit actions to it.
                   p.show(e.getComponent(),e.getX(),e.getY());
    
                   ((JTextComponent)e.getComponent()).requestFocus();
               }
           };
       }

       tc.addMouseListener( m_popupAdapter );
   }


    public void doSpellCheckPanel()
    {

        // A new checker is created on every run; if it cannot be created (FileNotFoundException),
        // the check is skipped silently.
        try
        {
            spellChecker = new SpellChecker();
        }
        catch (FileNotFoundException e)
        {
            //SpellChecker could not be created; abort checking.
            return;
        }
        
        // When checking finishes, a message dialog owned by this dialog is shown.
        spellChecker.addSpellCheckerListener(new SpellCheckerListener() {
          public void spellingComplete(SpellCheckerEvent e)
          {
              JOptionPane.showMessageDialog( m_frame, ResourceManager.getString("SpellCheck.complete.message"), UserInformationDisplay.getUserInformationDisplay().getDefaultTitle(), JOptionPane.INFORMATION_MESSAGE); 
          }
        });
        checkPanel();   
    }

    public void checkPanel()
    {
        // Needs spellChecker to have been created, so it is reached through doSpellCheckPanel; the
        // checked list is built fresh from the whole customizer body.
        spellChecker.checkComponents(getSpellableComponentList(m_customizerBody), m_frame);
    }

    private ForwardAction getAction(String actionName)
    {
        // The cast means only ForwardAction entries can be fetched: editCut, editCopy, editPaste,
        // editDelete and editSelectAll.
        return (ForwardAction)m_actions.get(actionName);
    }
    
    private class OKActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Done first validates through preClose; when validation fails, it beeps and leaves
            // the dialog open.
            if (preClose())
                doOk();
            else
                Toolkit.getDefaultToolkit().beep();
        }        
    }

    private class CloseActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Close follows the same path as Escape, including the save prompt when something
            // changed.
            promptBeforeQuit();
        }        
    }

    private class CancelActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Cancel shows the save prompt when the dialog is dirty, so it can end up saving if
            // the user answers Yes.
            promptBeforeQuit();
        }        
    }

    class UndoAction extends javax.swing.AbstractAction
    {
        public UndoAction()
        {
            // Starts disabled; its enabled state is kept in step with canUndo by updateUndoState.
            super(ResourceManager.getString("EditMenu.undo.text"));
            this.putValue(Action.SMALL_ICON, ResourceManager.getImageIcon("Undo16", ResourceManager.getString("EditMenu.undo.accessible_description")));
            this.putValue("MediumIcon", ResourceManager.getImageIcon("Undo24",
                    ResourceManager.getString("EditMenu.undo.accessible_description")));
            this.putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("EditMenu.undo.accessible_description"));
            MnemonicInfo mi = ResourceManager.getMnemonicInfo("EditMenu.undo.mnemonic");
            if (mi.isSetMnemonic()) this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
            if (mi.isSetDisplayedMnemonicIndex()) this.putValue("MnemonicIndex", mi.getSetDisplayedMnemonicIndex());
            this.putValue(Action.ACCELERATOR_KEY, ResourceManager.getAccel("EditMenu.undo.accelerator"));
            // Registered as "editUndo"; getAction cannot return it, because this is not a
            // ForwardAction.
            m_actions.put("editUndo", this); // Add the named action for undo.

            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // After an undo, both actions are refreshed, since undoing one edit also makes a
                // redo available.
                m_undoMgr.undo();
                updateUndoState(m_undoMgr);
                redoAction.updateRedoState(m_undoMgr);
            }
            catch (CannotUndoException ex)
            {
            }
        }

        protected void updateUndoState(UndoManager um)
        {
            // Only the enabled state follows canUndo; the name is set to the same resource text in
            // both branches.
            if ( um.canUndo())
            {
                setEnabled(true);
                this.putValue(Action.NAME, ResourceManager.getString("EditMenu.undo.text"));
            }
            else
            {
                setEnabled(false);
                this.putValue(Action.NAME, ResourceManager.getString("EditMenu.undo.text"));
            }
        }
    }

    class RedoAction extends javax.swing.AbstractAction
    {
        public RedoAction()
        {
            // Starts disabled; its enabled state is kept in step with canRedo by updateRedoState.
            super(ResourceManager.getString("EditMenu.redo.text"));
            this.putValue(Action.SMALL_ICON, ResourceManager.getImageIcon("Redo16", ResourceManager.getString("EditMenu.redo.accessible_description")));
            this.putValue("MediumIcon", ResourceManager.getImageIcon("Redo24",
                    ResourceManager.getString("EditMenu.redo.accessible_description")));
            this.putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("EditMenu.redo.accessible_description"));
            MnemonicInfo mi = ResourceManager.getMnemonicInfo("EditMenu.redo.mnemonic");
            if (mi.isSetMnemonic()) this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
            if (mi.isSetDisplayedMnemonicIndex()) this.putValue("MnemonicIndex", mi.getSetDisplayedMnemonicIndex());
            this.putValue(Action.ACCELERATOR_KEY, ResourceManager.getAccel("EditMenu.redo.accelerator"));
            m_actions.put("editRedo", this); // Add the named action for redo.

            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // After a redo, both actions are refreshed, since redoing one edit also makes an
                // undo available.
                m_undoMgr.redo();
                updateRedoState(m_undoMgr);
                undoAction.updateUndoState(m_undoMgr);
            }
            catch (CannotRedoException ex)
            {
            }

        }

        protected void updateRedoState(UndoManager um)
        {
            // Only the enabled state follows canRedo; the name is set to the same text in both
            // branches.
            if ( um.canRedo())
            {
                setEnabled(true);
                this.putValue(Action.NAME, ResourceManager.getString("EditMenu.redo.text"));
            }
            else
            {
                setEnabled(false);
                this.putValue(Action.NAME, ResourceManager.getString("EditMenu.redo.text"));
            }
        }
    }

    class SpellTabAction extends AbstractAction
    {
        public SpellTabAction()
        {
            // Uses a literal label, not a resource string; it is enabled from the start and runs
            // doSpellCheckPanel on the whole customizer body.
            super("Current Tab");
            this.putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("CustomizerDialog.spellItem.accessible_description")); 
            this.putValue(Action.SMALL_ICON, ResourceManager.getImageIcon("SpellCheck16", ResourceManager.getString("ToolsMenu.spell_check.accessible_description")));
            this.putValue("MediumIcon", ResourceManager.getImageIcon("SpellCheck24",
                    ResourceManager.getString("ToolsMenu.spell_check.accessible_description")));
            MnemonicInfo mi = ResourceManager.getMnemonicInfo("CustomizerDialog.spellItem.mnemonic");
            if(mi.isSetMnemonic())
                this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
            if(mi.isSetDisplayedMnemonicIndex())
                this.putValue("MnemonicIndex", mi.getSetDisplayedMnemonicIndex());
            this.putValue(Action.ACCELERATOR_KEY, ResourceManager.getAccel("CustomizerDialog.spellItem.accelerator"));        

            m_actions.put("spellTab", this); // Add the named action for spell checking the current tab.
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e)
        {
            CustomizerDialog.this.doSpellCheckPanel();
        }
    }

    class SpellAllAction extends AbstractAction
    {
        public SpellAllAction()
        {
            // Uses a literal label, is enabled from the start, and runs doSpellCheckPanel on the
            // whole customizer body.
            super("All Tabs");
            this.putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("CustomizerDialog.spellAll.accessible_description")); 
            this.putValue(Action.SMALL_ICON, ResourceManager.getImageIcon("SpellCheck16", ResourceManager.getString("ToolsMenu.spell_check.accessible_description")));
            this.putValue("MediumIcon", ResourceManager.getImageIcon("SpellCheck24",
                    ResourceManager.getString("ToolsMenu.spell_check.accessible_description")));
            MnemonicInfo mi = ResourceManager.getMnemonicInfo("CustomizerDialog.spellAll.mnemonic");
            if(mi.isSetMnemonic())
                this.putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
            if(mi.isSetDisplayedMnemonicIndex())
                this.putValue("MnemonicIndex", mi.getSetDisplayedMnemonicIndex());
            this.putValue(Action.ACCELERATOR_KEY, ResourceManager.getAccel("CustomizerDialog.spellAll.accelerator"));        

            m_actions.put("spellAllTabs", this); // Add the named action for spell checking all tabs.
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e)
        {
            CustomizerDialog.this.doSpellCheckPanel();
        }
    }

    /**
     * Attached to every text component's document; inserts and removals refresh Select All and the
     * undo/redo state.
     */
    class MyDocumentListener implements DocumentListener
    {
        public void insertUpdate (DocumentEvent e)
        {
            updateUndoRedo(e);
        }
        
        public void removeUpdate (DocumentEvent e)                
        { 
            updateUndoRedo(e);
        }
        
        /**
         * Attribute-only changes are ignored.
         */
        public void changedUpdate(DocumentEvent e) {}
        
        public void updateUndoRedo(DocumentEvent e)
        {
            Action action = getAction("editSelectAll");
            // Select All is enabled only while the changed document has text; it is disabled when
            // the length drops to 0.
            if(e.getDocument().getLength() == 0)
            {
                action.setEnabled(false);
            }
            else
            {
                action.setEnabled(true);
            }
            // Update undo and redo on every document change.
            undoAction.updateUndoState(m_undoMgr);
            redoAction.updateRedoState(m_undoMgr);
            
        }
    }

    protected void updateEditMenuState(JTextComponent jt)
    {
        // Nothing changes for a disabled component; the actions keep whatever state they had.
        if(jt.isEnabled())
        {
            // Cut, copy and delete need a non-empty selection: a selection from 3 to 7 enables
            // them, a caret at 5 with nothing selected disables them.
            boolean textSelected = (jt.getSelectionEnd() > jt.getSelectionStart());
            getAction("editCut").setEnabled(textSelected);
            getAction("editCopy").setEnabled(textSelected);
            getAction("editDelete").setEnabled(textSelected);
            
            boolean textPresentInComponent = (jt.getText().length() > 0);
            getAction("editSelectAll").setEnabled(textPresentInComponent);
            
            //Is there data in the clipboard of the correct type?
            Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable t = null;
            // Any failure reading the clipboard leaves t null, which disables Paste.
            try{t = clip.getContents(null);} catch(Exception ex){}
            boolean textPresentInClipboard = (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor));
            getAction("editPaste").setEnabled(textPresentInClipboard);
        }
    }
    
    protected void updateEditMenu(JComponent j)
    {
        // Records the focused component so that TextDeleteAction knows which field to act on.
        m_curSelection = j;
        if((Object)j instanceof ImageEditor)
        {
            ImageEditor ie = (ImageEditor)(Object)j;
            // For an image editor, the edit actions forward to the editor's own named actions, and
            // Select All gets no destination.
            getAction("editCut").setDestinationAction(ie.getAction("CUT"));
            getAction("editCopy").setDestinationAction(ie.getAction("COPY"));
            getAction("editDelete").setDestinationAction(ie.getAction("DELETE"));
            getAction("editSelectAll").setDestinationAction(null);
            getAction("editPaste").setDestinationAction(ie.getAction("PASTE"));
        }
        else if(j instanceof JTextComponent)
        {
            JTextComponent jt = (JTextComponent)j;
            Map actionMap = new HashMap();
            Action[] aa = jt.getActions();
            for(int i=0; i < aa.length; i++)
            {
                // Indexes the editor kit's actions by name, so the standard DefaultEditorKit names
                // below can find them.
                actionMap.put(aa[i].getValue(Action.NAME), aa[i]);
            }
            getAction("editCut").setDestinationAction((Action)actionMap.get(DefaultEditorKit.cutAction));
            getAction("editCopy").setDestinationAction((Action)actionMap.get(DefaultEditorKit.copyAction));
            // Delete uses the dialog's own action, which removes the selection in m_curSelection.
            getAction("editDelete").setDestinationAction(m_textDeleteAction);
            getAction("editSelectAll").setDestinationAction((Action)actionMap.get(DefaultEditorKit.selectAllAction));
            getAction("editPaste").setDestinationAction((Action)actionMap.get(DefaultEditorKit.pasteAction));
            updateEditMenuState(jt);
        }
        // Runs for every focused component, including ones that leave the edit destinations
        // unchanged.
        updateUndoRedo();
    }
    
    class MyCaretListener implements CaretListener
    {
        public void caretUpdate(CaretEvent e)
        {
            // Each caret move or selection change re-evaluates cut, copy, delete, select all and
            // paste.
            JTextComponent obj = (JTextComponent)e.getSource();            
            updateEditMenuState(obj);
        }
    }

    class MyFocusListener implements FocusListener
    {
        public void focusGained(FocusEvent e)
        {
            // Focus on a new component retargets the Edit menu and popup actions to it.
            JComponent obj = (JComponent)e.getSource();            
            updateEditMenu(obj);
        }
        
        public void focusLost(FocusEvent e)
        {
            // We just need to turn off all the edit menu state
            if (!e.isTemporary())
                clearEditMenu();
        }
    }
    
    private void clearEditMenu(){
        // Disables all five edit actions; their destinations stay as they were until the next
        // focus gain.
        getAction("editCut").setEnabled(false);
        getAction("editCopy").setEnabled(false);
        getAction("editDelete").setEnabled(false);
        getAction("editSelectAll").setEnabled(false);
        getAction("editPaste").setEnabled(false);
    }

    public void updateUndoRedo(){
        // Refreshes both menu actions from the current undo manager; called after focus changes
        // and after each recorded edit.
        undoAction.updateUndoState(m_undoMgr);
        redoAction.updateRedoState(m_undoMgr);        
    }

    /**
     * Shows the accessible description of the hovered component in the status field.
     */
    class MenuMouseAdapter extends java.awt.event.MouseAdapter
    {
        /**
         * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
         */
        public void mouseEntered(MouseEvent e)
        {
            // Display full description as string of tool tip text.
            setStatus(((JComponent)e.getSource()).getAccessibleContext().getAccessibleDescription());
        }
        /**
         * Paired with mouseEntered, so the status line shows a description only while the pointer
         * is over the component.
         */
        public void mouseExited(MouseEvent e)
        {
            // Clear the status text.
            setStatus("");
        }
    }
    
    /**
     * Drops edits made while an undo or redo is running, or while a programmatic operation is
     * under way, according to flags inherited from ExtendedUndoManager.
     */
    class MyUndoManager extends ExtendedUndoManager
    {
        /**
         * Ignores edits made during undo/redo or programmatic operations.
         */
        public void undoableEditHappened(UndoableEditEvent e)
        {
            // Without this guard, applying an undo or redo could record fresh edits and fill the
            // history with entries the user never made.
            if (m_isDoingUndoRedo || m_isDoingProgramaticOperation)
                return;
            super.undoableEditHappened(e);
            
            // The menu is refreshed after each edit is recorded, so Undo becomes available as soon
            // as the first change is made.
            updateUndoRedo();
        }
    }

}
