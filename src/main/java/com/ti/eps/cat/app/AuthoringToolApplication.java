/*
 * Builds the authoring tool's main Swing panel. A component palette and the document tree with its
 * toolbar sit side by side, and beside them is a customizer pane with its own button bar. Static
 * helpers look up localized strings and icons from resource bundles. The ApplicationState passed
 * in is the shared hub: the toolbars take their actions from it, and the palette and customizer
 * pane are registered on it. When it reports a model change, the tree model is rebuilt from the
 * new document, handed to the editors, fully expanded, and a node is selected. The outer divider
 * position is saved to the profile each time it moves, and resetDividers reads it back.
 */
package com.ti.eps.cat.app;

import com.ti.eps.awt.extendedToolBarPanel.ExtendedToolBarPanel;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.model.ModelChangeEvent;
import com.ti.eps.cat.app.applicationState.model.ModelListener;
import com.ti.eps.cat.app.applicationState.toolbars.ToolbarSettings;
import com.ti.eps.cat.app.applicationState.toolbars.ToolbarUtils;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.CustomizerPane;
import com.ti.eps.cat.app.authoringDocument.DocumentSelection;
import com.ti.eps.cat.app.componentEditor.ComponentEditor;
import com.ti.eps.cat.app.componentPalette.ComponentPalette;
import com.ti.eps.cat.app.componentPalette.ComponentPaletteTree;
import com.ti.eps.cat.app.componentPalette.TemplateTreeModel;
import com.ti.eps.cat.app.documentTree.DocumentTree;
import com.ti.eps.cat.app.documentTree.DocumentTreeModel;
import com.ti.eps.cat.app.sectionEditor.SectionEditor;
import com.ti.eps.util.platformUtilities.PlatformUtilities;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.tree.TreePath;

import resources.ResourceManager;

public class AuthoringToolApplication extends JPanel {

  /**
   * Profile key for the outer split pane's divider; the listener in createMainWindow writes it and
   * resetDividers reads it.
   */
  public static final String lDivLocPropName = "AuthoringTool.leftDivider.location";

  public static final String rDivLocPropName = "AuthoringTool.rightDivider.location";

  private DocumentTree m_documentTree;

  private DocumentTreeModel m_documentTreeModel;

  private SectionEditor m_sectionEditor;

  private ComponentEditor m_cardEditor;

  private ComponentPalette m_componentPalette;

  private ComponentPaletteTree m_tree;


  private Border loweredBorder = new CompoundBorder(new SoftBevelBorder(1), new EmptyBorder(5, 5, 5, 5));

  private ApplicationState m_holder = null;
  
  private JSplitPane m_leftPane = null;
  /**
   * Shared profile store used to persist the divider location across sessions.
   */
  private ProfileManager m_pmgr = ProfileManager.getInstance();

  private CustomizerPane m_customizerPane;

  /**
   * Base name of the localized string bundle, resolved for the default locale on every getString
   * call.
   */
  static final String BUNDLE_PATH = "resources.authoringTool";

  static final String IMAGE_BUNDLE_PATH = "resources.AuthoringToolImagesBundle";

  public static ImageIcon getImageIcon(String key) {
	ImageIcon imageIcon = (ImageIcon) ResourceBundle.getBundle(IMAGE_BUNDLE_PATH, Locale.getDefault()).getObject(key);  
    return imageIcon;
  }

  /**
   * Sets the tooltip text as the icon's description before returning it.
   */
  public static ImageIcon getImageIcon(String key, String tooltip) {
    ImageIcon i = getImageIcon(key);
    i.setDescription(tooltip);
    return i;
  }

  public static String getString(String key) {
    return ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()).getString(key);
  }

  /**
   * Uses the bundle string as a MessageFormat pattern, so a pattern "Page {0}" with arguments {3}
   * yields "Page 3".
   */
  public static String getString(String key, Object[] arguments) {
    return MessageFormat.format(getString(key), arguments);
  }

  public AuthoringToolApplication(ApplicationState holder) {

    m_holder = holder;

    setLayout(new BorderLayout());

    // The main window must be built before the listener is added, because ModelChangedListener
    // uses m_documentTree, which is created inside createMainWindow.
    add(createMainWindow(), BorderLayout.CENTER);

    //  Create the listener that will respond to App
    //  Model Events for  managing models for session
    m_holder.addModelListener(new ModelChangedListener());

    SwingUtilities.invokeLater(new Runnable() { // Pauses the event thread once the pending events have run.

          public void run() {
            try {
              Thread.sleep(1000);
            } catch (Exception ex) {
            }
          }
        });
  }

  public void resetDividers() {
    // Uses 118 when no location has been saved yet.
    m_leftPane.setDividerLocation(m_pmgr.getIntegerProperty(lDivLocPropName, 118));
  }

  public void resetExpansion() {
    m_tree.setExpansion();
  }

  private JComponent createDocTree() {
   
    // Starts the tree on an empty document; ModelChangedListener later replaces this model once a
    // real document arrives.
    Authorable ad = new AuthoringDocument();
    m_documentTreeModel = new DocumentTreeModel(ad);
    m_documentTree = new DocumentTree(m_documentTreeModel, m_holder);
    // Binds copy, cut and paste to "none" so the tree's default clipboard key handling does not
    // run.
    m_documentTree.getInputMap().put(KeyStroke.getKeyStroke("control C"), "none");
    m_documentTree.getInputMap().put(KeyStroke.getKeyStroke("control X"), "none");
    m_documentTree.getInputMap().put(KeyStroke.getKeyStroke("control V"), "none");
    JScrollPane jsp = new JScrollPane(m_documentTree);
	    // Speed up the scrolling of the scrollpane
	    JScrollBar jsb = jsp.getVerticalScrollBar();
	    // One page step moves 200 pixels and one arrow step moves 25; horizontal paging uses 100.
	    jsb.setBlockIncrement(200);
	    jsb.setUnitIncrement(25);

	    jsb = jsp.getHorizontalScrollBar();
	    jsb.setBlockIncrement(100);
	    jsb.setUnitIncrement(25);
	    PlatformUtilities.showVerticalScrollbar(jsp);
	    PlatformUtilities.showHorizontalScrollbar(jsp);
	    // Keep the scrollbars out of the focus cycle
	    jsp.getHorizontalScrollBar().setFocusable(false);
	    jsp.getVerticalScrollBar().setFocusable(false);
	    return jsp;
  }

  private JComponent createComponentPalette() {
    m_componentPalette = new ComponentPalette(m_holder);
    // The palette is registered as the holder's item bank before the palette tree is built with
    // the same holder.
    m_holder.setItemBank(m_componentPalette);
    m_tree = new ComponentPaletteTree(new TemplateTreeModel(), m_holder, false);
    ImageIcon templateBankIcon = getImageIcon("TemplateBank16");
    // Adds the template tree as the palette's "Main" set with the template-bank icon.
    m_componentPalette.addComponentSet("Main", templateBankIcon, m_tree, true);
    JScrollPane jsp = new JScrollPane(m_componentPalette);
    PlatformUtilities.showVerticalScrollbar(jsp);
    PlatformUtilities.showHorizontalScrollbar(jsp);
    return jsp;
  }

  private JComponent createMainContainer() {
    // The section editor shares the document tree model, so createDocTree must run first or this
    // receives a null model.
    m_sectionEditor = new SectionEditor(m_documentTreeModel, m_holder);
    m_cardEditor = new ComponentEditor(m_holder);
    JScrollPane spCardEditor = new JScrollPane(m_cardEditor);
    // The card editor never scrolls sideways, so its content has to fit the available width.
    spCardEditor.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    PlatformUtilities.showVerticalScrollbar(spCardEditor);
    
    spCardEditor.getHorizontalScrollBar().setFocusable(false);
    spCardEditor.getVerticalScrollBar().setFocusable(false);
    
    // Speed up the scrolling of the scrollpane
    JScrollBar jsb = spCardEditor.getVerticalScrollBar();
    jsb.setBlockIncrement(200);
    jsb.setUnitIncrement(25);

    jsb = spCardEditor.getHorizontalScrollBar();
    jsb.setBlockIncrement(100);
    jsb.setUnitIncrement(25);
    // Stacks the section editor above the scrollable card editor.
    Box mainContainer = new Box(BoxLayout.Y_AXIS);
    mainContainer.add(m_sectionEditor);
    mainContainer.add(spCardEditor);
    return mainContainer;
  }

  private JComponent createEditorWindow() {
    JComponent mainContainer = createMainContainer();
    return mainContainer;
  }

  /**
   * Places a toolbar above a content pane; anything that is not a JToolBar is first wrapped in a
   * BorderLayout panel, where it fills the centre.
   */
  static class PaneWithToolBar extends JPanel {

    public PaneWithToolBar(JComponent pane, JComponent toolbar) {
      if (!(toolbar instanceof JToolBar)) {
        JPanel inner = new JPanel();
        inner.setLayout(new BorderLayout());
        inner.add(toolbar);
        toolbar = inner;
      }
      setLayout(new BorderLayout());
      add(toolbar, BorderLayout.NORTH);
      add(pane, BorderLayout.CENTER);
    }
  }

  static class DocumentTreeToolBar extends ExtendedToolBarPanel {

    private static final String INSERT_SECTION = "insertSection";
    private static final String INSERT_COMPONENTS = "insertComponents";

    private final String[] toolBarItems = { INSERT_SECTION, INSERT_COMPONENTS };

    /**
     * Builds a name-to-action map from the holder for the two insert actions; ToolbarUtils adds
     * them in the order given by toolBarItems.
     */
    public DocumentTreeToolBar(ApplicationState holder) {
      HashMap actionMap = new HashMap();
      actionMap.put(INSERT_SECTION, holder.getAction(INSERT_SECTION));
      actionMap.put(INSERT_COMPONENTS, holder.getAction(INSERT_COMPONENTS));
      ToolbarSettings toolBarSettings =
          new ToolbarSettings(BoxLayout.X_AXIS, BoxLayout.X_AXIS, 2, Arrays.asList(toolBarItems), actionMap);
      addMouseListener(ApplicationMain.m_statusMouseAdapter);
      ToolbarUtils.addFromSettings(this, toolBarSettings);
    }
  }

  static class LargeIconToolBar extends ApplicationMain.AppToolbar {

    public LargeIconToolBar(String name) {
      super(name);
    }

    /**
     * Stays null until setButtonMargins is called; add reads it at the time each button is added.
     */
    Insets m_btnInsets = null;

    void setButtonMargins(Insets m) {
      m_btnInsets = m;
    }

    /**
     * Shows the action's "LargeIcon" value on the button in place of its default icon and applies
     * the stored margins before adding it.
     */
    public void add(JButton btn) {
      Action action = btn.getAction();

      Icon icon = (Icon) action.getValue("LargeIcon");

      btn.setIcon(icon);
      btn.setMargin(m_btnInsets);
      super.add(btn);
    }
  }

  static class CustomizerToolBar extends LargeIconToolBar {

    public CustomizerToolBar(ApplicationState holder) {
      
      super("");
      // Margins are set before any add call, because each added button takes its margin from
      // m_btnInsets at that moment.
      setButtonMargins(new Insets(1, 1, 1, 1));
      add(new JButton(holder.getAction("selectPrev")));
      add(new JButton(holder.getAction("selectNext")));
      JButton qpButton = new JButton(holder.getAction("fileSendItemToQuickPoll"));
      // Replaces the quick-poll button's text with the full menu text from ResourceManager.
      qpButton.setText(ResourceManager.getString("FileMenu.send_to_classroom_as_quickpoll.fullText"));
      add(qpButton);
      add(new JButton(holder.getAction("toolsPalette")));
      add(new JButton(holder.getAction("toolsSpellCheck")));
    }
  }

  private JComponent createMainWindow() {
    
    JComponent docTree = new PaneWithToolBar(createDocTree(), new DocumentTreeToolBar(m_holder));
    // A zero minimum size lets the divider be dragged all the way over this pane.
    docTree.setMinimumSize(new Dimension(0, 0));
    // The inner split holds the palette on the left and the document tree on the right, with the
    // divider starting 118 pixels in.
    JSplitPane paletteAndTree = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, createComponentPalette(), docTree);
    paletteAndTree.setDividerLocation(118);
    // From here on, docTree refers to the whole palette-and-tree split.
    docTree = paletteAndTree;
    m_customizerPane = new CustomizerPane(m_holder);
    // The customizer pane is registered on the holder so that other parts of the application can
    // reach it.
    m_holder.setCustomizerPane(m_customizerPane);
    JComponent editorWindow =
        new PaneWithToolBar(m_customizerPane,
                            new CustomizerToolBar(m_holder));
    editorWindow.setMinimumSize(new Dimension(0, 0));
    // 1 is JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the bindings below take effect while
    // focus is anywhere inside the split pane.
    int i = 1;
    // Split pane holding the document tree and the editor window
    m_leftPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,docTree, editorWindow);
    // Remaps Home and End to an action name, overriding the split pane's own bindings for these
    // keys.
    m_leftPane.getInputMap(i).put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0, false), "null");
    m_leftPane.getInputMap(i).put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0, false), "null");
    m_leftPane.addPropertyChangeListener(new PropertyChangeListener()
    { 
	    public void propertyChange(PropertyChangeEvent e)
	    {	  
	        // Saves the location whenever the divider's last location changes, so the stored value
	        // follows each move.
	        if(e.getPropertyName().equals("lastDividerLocation"))
	        {
	        	m_pmgr.setProperty(lDivLocPropName,m_leftPane.getDividerLocation());
	        }
	    }
    });

    // A weight of 0.25 gives the left side a quarter of any extra width when the window is
    // resized; the divider then starts 300 pixels in.
    m_leftPane.setResizeWeight(0.25);
    m_leftPane.setOneTouchExpandable(false);
    m_leftPane.setDividerLocation(300);
    return m_leftPane;
  }

  public void updateProfile() {

  }

  private class ModelChangedListener implements ModelListener {

    /**
     * Builds a new tree model from the document's first stack (index 0) and passes it to the tree
     * and the section editor, then tells the card editor to refresh.
     */
    public void modelChanged(ModelChangeEvent mce) {
      AuthoringDocument ad = mce.getDocument();
      AuthoringStack as = ad.getStack(0);
      m_documentTreeModel = new DocumentTreeModel(as);
      m_documentTree.setModel(m_documentTreeModel);
      if (m_sectionEditor != null) {
        m_sectionEditor.setModel(m_documentTreeModel);
      }
      if (m_cardEditor != null) {
        m_cardEditor.setModel();
      }
      // getRowCount is read again on each pass, so rows revealed by expanding an earlier row are
      // expanded too, and the loop opens the whole tree.
      for (int i = 0; i < m_documentTree.getRowCount(); ++i) {
        m_documentTree.expandRow(i);
      }
      // Once the tree is fully expanded, the node at row 1 becomes the holder's current selection.
      TreePath tp = m_documentTree.getPathForRow(1);
      Authorable currentNode = (Authorable) tp.getLastPathComponent();
      m_holder.setSelection(new DocumentSelection(currentNode));
    }
  }
}
