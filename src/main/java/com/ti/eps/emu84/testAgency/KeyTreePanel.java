/*
 * Shows calculator virtual keys in a Swing tree, grouped under category nodes built from the
 * static s_keys table, so the keys can be split between two linked panels. Each panel is rebuilt
 * by resetTreeWithExceptions, which creates one category node per distinct category and inserts
 * key nodes in sorted order through addObject and orderedInsertLocation. Two panels are paired
 * with setTreeBuddy, and moveSelectionToBuddy moves selected keys, or every key of a selected
 * category, into the buddy's matching category. Drag and drop reuses that path: the drag source
 * sends its root name, and the drop target calls its buddy's moveSelectionToBuddy when the name is
 * not its own. getKeys reads back the keys a panel currently holds.
 */
package com.ti.eps.emu84.testAgency;

import com.ti.eps.emu.TIEmulator84VirtualKey;

import java.awt.Component;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

class KeyTreePanel extends Box {
    //---===================-----
    // Data members
    //---===================-----
    protected DefaultMutableTreeNode m_rootNode;
    protected DefaultTreeModel m_treeModel;
    protected JTree m_tree;
    /**
     * Peer panel that receives moved keys; stays null until setTreeBuddy is called, and a drop
     * from another tree relies on it being set.
     */
    private KeyTreePanel m_buddy = null;

    /**
     * Point size for category labels and the panel title; key labels use KEY_FONT_SIZE.
     */
    private static final float CAT_FONT_SIZE = 13;
    private static final float KEY_FONT_SIZE = 12;

    //---===================-----
    // Inner Classes
    //---===================-----
    static class KeyWrapper {
        /**
         * Category name, used as the label of the category node the key is filed under.
         */
        private String m_cat;
        private TIEmulator84VirtualKey m_key;
        /**
         * Optional label that replaces the key's own ASCII name, for keys whose name reads poorly
         * in the tree.
         */
        private String m_overrideName;

        public KeyWrapper(String cat, TIEmulator84VirtualKey key) {
            this(cat, key, null);
        }

        public KeyWrapper(String cat, TIEmulator84VirtualKey key, 
                          String overrideName) 
        {
            m_cat = cat;
            m_key = key;
            m_overrideName = overrideName;
        }

        public String getCat() { return m_cat; }
        public TIEmulator84VirtualKey getKey() { return m_key; }
        /**
         * The returned text is both the label shown in the tree and the sort key used by
         * orderedInsertLocation, so an override name also changes where the key lands.
         */
        public String toString() { 
            if(m_overrideName != null) {
                return m_overrideName;
            }
            return m_key.getNameAscii(); 
        }
    }

    /**
     * Draws nodes without icons, with category nodes in a bold font and key nodes in the normal
     * font; the fonts are derived once and cached.
     */
    static class IconlessTreeCellRenderer extends DefaultTreeCellRenderer {
        private Font m_boldFont;
        private Font m_normFont;
        final KeyTreePanel owner;

        IconlessTreeCellRenderer(KeyTreePanel panel) {
            owner = panel;
            m_boldFont = null;
            m_normFont = null;
        }

        public Component getTreeCellRendererComponent(JTree tree,
                                                      Object value,
                                                      boolean sel,
                                                      boolean expanded,
                                                      boolean leaf,
                                                      int row,
                                                      boolean hasFocus)
        {
            // The superclass call fills in text, colours and selection state first; only the icon
            // and font are overridden afterwards.
            super.getTreeCellRendererComponent(tree, value, sel, expanded,
                                               leaf, row, hasFocus);
            // Nodes whose user object is neither a String nor a KeyWrapper keep whatever the
            // superclass set.
            if(isCategory(value)) {
                setIcon(null);
                setFont(getBoldFont());
            }
            else if(isKey(value)) {
                setIcon(null);
                setFont(getNormalFont());
            }

            return this;
        }

        /**
         * The hidden root also holds a String, so it counts as a category here as well.
         */
        protected boolean isCategory(Object value) {
            // Value is a category if it is a DefaultMutableTreeNode whose
            // userObject is a string
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;

            if(node.getUserObject() instanceof String) {
                return true;
            }

            return false;
        }

        protected boolean isKey(Object value) {
            // Value is a key if it is a DefaultMutableTreeNode whose
            // userObject is a KeyWrapper
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;

            if(node.getUserObject() instanceof KeyWrapper) {
                return true;
            }

            return false;
        }

        /**
         * Built from the normal font, so the first call also initialises the normal font.
         */
        protected Font getBoldFont() {
            if(m_boldFont == null) {
                m_boldFont = getNormalFont().deriveFont(Font.BOLD, CAT_FONT_SIZE);
            }

            return m_boldFont;
        }

        protected Font getNormalFont() {
            if(m_normFont == null) {
                // Derived from the renderer's font at first use and kept afterwards, so later font
                // changes on the renderer are not picked up.
                m_normFont = getFont().deriveFont(KEY_FONT_SIZE);
            }

            return m_normFont;
        }
    }

    //---===================-----
    // Static variables
    //---===================-----
    private static KeyWrapper[] s_keys = {
        // Trig
        new KeyWrapper("Trig", TIEmulator84VirtualKey.SIN),
        new KeyWrapper("Trig", TIEmulator84VirtualKey.COS),
        new KeyWrapper("Trig", TIEmulator84VirtualKey.TAN),
        new KeyWrapper("Trig", TIEmulator84VirtualKey.INVSIN, "Sin^-1"),
        new KeyWrapper("Trig", TIEmulator84VirtualKey.INVCOS, "Cos^-1"),
        new KeyWrapper("Trig", TIEmulator84VirtualKey.INVTAN, "Tan^-1"),

        // Graph
        new KeyWrapper("Graph", TIEmulator84VirtualKey.YEQUALS, "Y="),
        new KeyWrapper("Graph", TIEmulator84VirtualKey.WINDOW),
        new KeyWrapper("Graph", TIEmulator84VirtualKey.ZOOM),
        new KeyWrapper("Graph", TIEmulator84VirtualKey.TRACE),
        new KeyWrapper("Graph", TIEmulator84VirtualKey.GRAPH),
        new KeyWrapper("Graph", TIEmulator84VirtualKey.TBLSET),
        new KeyWrapper("Graph", TIEmulator84VirtualKey.FORMAT),
        new KeyWrapper("Graph", TIEmulator84VirtualKey.CALC),
        new KeyWrapper("Graph", TIEmulator84VirtualKey.TABLE),
        new KeyWrapper("Graph", TIEmulator84VirtualKey.DRAW),

        // Characters
        new KeyWrapper("Characters", TIEmulator84VirtualKey.THETA),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.BLANK, "<space>"),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.QUESTIONMARK),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.XVAR),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.UVAR),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.VVAR),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.WVAR),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.A),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.B),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.C),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.D),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.E),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.F),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.G),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.H),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.I),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.J),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.K),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.L),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.M),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.N),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.O),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.P),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.Q),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.R),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.S),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.T),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.U),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.V),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.W),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.X),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.Y),
        new KeyWrapper("Characters", TIEmulator84VirtualKey.Z),

        // Math
        new KeyWrapper("Math", TIEmulator84VirtualKey.MATH),
        new KeyWrapper("Math", TIEmulator84VirtualKey.DECIMAL),
        new KeyWrapper("Math", TIEmulator84VirtualKey.PI),
        new KeyWrapper("Math", TIEmulator84VirtualKey.EXP),
        new KeyWrapper("Math", TIEmulator84VirtualKey.IMAG),
        new KeyWrapper("Math", TIEmulator84VirtualKey.TEST),
        new KeyWrapper("Math", TIEmulator84VirtualKey.ANGLE),
        new KeyWrapper("Math", TIEmulator84VirtualKey.SOLVE),
        new KeyWrapper("Math", TIEmulator84VirtualKey.LOG),
        new KeyWrapper("Math", TIEmulator84VirtualKey.LN),

        // Matrix
        new KeyWrapper("Matrix", TIEmulator84VirtualKey.MATRIX),
        new KeyWrapper("Matrix", TIEmulator84VirtualKey.LEFTBRACKET),
        new KeyWrapper("Matrix", TIEmulator84VirtualKey.RIGHTBRACKET),

        // Stat
        new KeyWrapper("Stat", TIEmulator84VirtualKey.STATPLOT),
        new KeyWrapper("Stat", TIEmulator84VirtualKey.STAT),
        new KeyWrapper("Stat", TIEmulator84VirtualKey.LIST),
        new KeyWrapper("Stat", TIEmulator84VirtualKey.DISTR),
        new KeyWrapper("Stat", TIEmulator84VirtualKey.LEFTBRACE),
        new KeyWrapper("Stat", TIEmulator84VirtualKey.RIGHTBRACE),
        new KeyWrapper("Stat", TIEmulator84VirtualKey.L1),
        new KeyWrapper("Stat", TIEmulator84VirtualKey.L2),
        new KeyWrapper("Stat", TIEmulator84VirtualKey.L3),
        new KeyWrapper("Stat", TIEmulator84VirtualKey.L4),
        new KeyWrapper("Stat", TIEmulator84VirtualKey.L5),
        new KeyWrapper("Stat", TIEmulator84VirtualKey.L6),
    
        // Arrows
        new KeyWrapper("Arrows", TIEmulator84VirtualKey.LEFTARROW),
        new KeyWrapper("Arrows", TIEmulator84VirtualKey.RIGHTARROW),
        new KeyWrapper("Arrows", TIEmulator84VirtualKey.UPARROW),
        new KeyWrapper("Arrows", TIEmulator84VirtualKey.DOWNARROW),

        // Numbers
        new KeyWrapper("Numbers", TIEmulator84VirtualKey.ZERO),
        new KeyWrapper("Numbers", TIEmulator84VirtualKey.ONE),
        new KeyWrapper("Numbers", TIEmulator84VirtualKey.TWO),
        new KeyWrapper("Numbers", TIEmulator84VirtualKey.THREE),
        new KeyWrapper("Numbers", TIEmulator84VirtualKey.FOUR),
        new KeyWrapper("Numbers", TIEmulator84VirtualKey.FIVE),
        new KeyWrapper("Numbers", TIEmulator84VirtualKey.SIX),
        new KeyWrapper("Numbers", TIEmulator84VirtualKey.SEVEN),
        new KeyWrapper("Numbers", TIEmulator84VirtualKey.EIGHT),
        new KeyWrapper("Numbers", TIEmulator84VirtualKey.NINE),

        // Operators
        new KeyWrapper("Operators", TIEmulator84VirtualKey.ADD),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.SUBTRACT),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.MULTIPLY),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.DIVIDE),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.CARET),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.SQUARED),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.INVERSE),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.LEFTPAREN),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.RIGHTPAREN),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.NEGATIVE, "(-)"),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.SQRT),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.TENTOX, "10^x"),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.ETOX, "e^x"),
        new KeyWrapper("Operators", TIEmulator84VirtualKey.EE),

        // Apps/Programs
        new KeyWrapper("Apps/Programs", TIEmulator84VirtualKey.APPS),
        new KeyWrapper("Apps/Programs", TIEmulator84VirtualKey.VARS),
        new KeyWrapper("Apps/Programs", TIEmulator84VirtualKey.PRGM),
        new KeyWrapper("Apps/Programs", TIEmulator84VirtualKey.QUOTE),
        new KeyWrapper("Apps/Programs", TIEmulator84VirtualKey.COLON),

        // Calculator Management keys
        new KeyWrapper("Calculator Management", TIEmulator84VirtualKey.MEM),
        new KeyWrapper("Calculator Management", TIEmulator84VirtualKey.LINK),
        new KeyWrapper("Calculator Management", TIEmulator84VirtualKey.CLEAR),
        new KeyWrapper("Calculator Management", TIEmulator84VirtualKey.SECOND),
        new KeyWrapper("Calculator Management", TIEmulator84VirtualKey.ALPHA),
        new KeyWrapper("Calculator Management", TIEmulator84VirtualKey.ALOCK, 
                       "A-LOCK"),
        new KeyWrapper("Calculator Management", TIEmulator84VirtualKey.DEL),
        new KeyWrapper("Calculator Management", TIEmulator84VirtualKey.ON),
        new KeyWrapper("Calculator Management", TIEmulator84VirtualKey.OFF),
        new KeyWrapper("Calculator Management", TIEmulator84VirtualKey.RCL),
        new KeyWrapper("Calculator Management", TIEmulator84VirtualKey.STO),

        // Other
        new KeyWrapper("Other", TIEmulator84VirtualKey.MODE),
        new KeyWrapper("Other", TIEmulator84VirtualKey.QUIT),
        new KeyWrapper("Other", TIEmulator84VirtualKey.INS),
        new KeyWrapper("Other", TIEmulator84VirtualKey.CATALOG),
        new KeyWrapper("Other", TIEmulator84VirtualKey.ANS),
        new KeyWrapper("Other", TIEmulator84VirtualKey.ENTER),
        new KeyWrapper("Other", TIEmulator84VirtualKey.ENTRY),
        new KeyWrapper("Other", TIEmulator84VirtualKey.F1),
        new KeyWrapper("Other", TIEmulator84VirtualKey.F2),
        new KeyWrapper("Other", TIEmulator84VirtualKey.F3),
        new KeyWrapper("Other", TIEmulator84VirtualKey.F4),
        new KeyWrapper("Other", TIEmulator84VirtualKey.F5),
    };

    /**
     * Held in fields so the drag and drop helpers stay referenced for the life of the panel.
     */
    TreeDragSource m_ds;
    TreeDropTarget m_dt;

    //---===================-----
    // Constructor
    //---===================-----
    public KeyTreePanel(String rootName, boolean includeKeys) {
        // Stacks the title, a 5-pixel gap and the scrollable tree vertically.
        super(BoxLayout.Y_AXIS);

        m_rootNode = new DefaultMutableTreeNode(rootName);
        m_treeModel = new DefaultTreeModel(m_rootNode);
        m_tree = new JTree(m_treeModel);
        m_tree.setEditable(false);
        // Discontiguous selection lets the user pick several scattered keys and categories to move
        // in one step.
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // The root is hidden and root handles are shown, so the categories appear as the top-level
        // expandable rows.
        m_tree.setRootVisible(false);
        m_tree.setShowsRootHandles(true);
        m_tree.setCellRenderer(new IconlessTreeCellRenderer(this));

        // Fills the tree before it is wrapped in the scroll pane.
        resetTree(includeKeys);

        JLabel title = new JLabel(rootName);
        title.setHorizontalTextPosition(SwingConstants.LEFT);
        title.setFont(title.getFont().deriveFont(Font.BOLD, CAT_FONT_SIZE));
        add(title);
        add(Box.createVerticalStrut(5));
        add(new JScrollPane(m_tree));

        initDND();
    }
    
    //---===================-----
    // Methods - public
    //---===================-----
    public void resetTree(boolean includeKeys) {
        // An empty exception list gives every key when includeKeys is true, and only empty
        // categories when it is false.
        resetTreeWithExceptions(includeKeys, new Vector());
        return;
    }

    /**
     * With includeKeys true the tree holds every table key not listed in keys; with false it holds
     * only the listed keys; e.g. includeKeys false with keys holding just SIN leaves Trig with one
     * key and every other category empty.
     */
    public void resetTreeWithExceptions(boolean includeKeys, 
                                        Vector keys) 
    {
        // Detects a key that appears more than once in s_keys; the duplicate is only reported and
        // is still added to the tree.
        HashSet dupPreventer = new HashSet();

        // Start with a blank slate
        m_rootNode.removeAllChildren();
        // Reload tells the JTree that the children were dropped, so it stops showing the old
        // structure before the rebuild.
        m_treeModel.reload();

        DefaultMutableTreeNode category = null;
        // Load in all the nodes
        for(int i = 0; i < s_keys.length; i++) {
            if(!dupPreventer.add(s_keys[i].getKey())) {
                System.out.println("Duplicate key found: " +
                                   s_keys[i].getKey());
            }

            // Find the category of the key
            category = findCatNodeByName(s_keys[i].getCat());
            // A category node is created even when none of its keys pass the filter below, so both
            // paired panels always have the same category set for moveSelectionToBuddy to match.
            if(category == null) {
                // If not found, make a new one
                category = new DefaultMutableTreeNode(s_keys[i].getCat());
                m_rootNode.add(category);
            }

            // Add the key if "includeKeys" is set and it is not in "keys",
            // or if "includeKeys" is not set and it is in "keys"
            if((includeKeys && !keys.contains(s_keys[i].m_key)) ||
               (!includeKeys && keys.contains(s_keys[i].m_key))) 
            {
                // No scrolling during a bulk load; the final reload refreshes the view once.
                addObject(category, s_keys[i], false);
            }
        }

        m_treeModel.reload();
    }

    /**
     * Walks two levels: each category under the root, then each key node under it, so the result
     * is in category order and sorted within each category.
     */
    public Vector getKeys() {
        Vector keyVec = new Vector();

        Enumeration catEnum = m_rootNode.children();
        DefaultMutableTreeNode catNode = null;
        while(catEnum.hasMoreElements()) {
            catNode = (DefaultMutableTreeNode)catEnum.nextElement();

            Enumeration keyEnum = catNode.children();
            DefaultMutableTreeNode keyNode = null;
            while(keyEnum.hasMoreElements()) {
                keyNode = (DefaultMutableTreeNode)keyEnum.nextElement();
                // Every node below a category is expected to hold a KeyWrapper, as addObject is
                // only given KeyWrappers here.
                keyVec.add(((KeyWrapper)keyNode.getUserObject()).getKey());
            }
        }

        return keyVec;
    }

    public void setTreeBuddy(KeyTreePanel buddy) {
        m_buddy = buddy;
    }

    public void moveSelectionToBuddy() {
        // No buddy!!
        if(m_buddy == null) {
            return;
        }

        // Category selections are expanded into their key nodes, so selecting a category moves all
        // of its keys.
        Vector currentSelection = convertCatSelections(m_tree.getSelectionPaths());

        // If nothing is selected, then leave
        if(currentSelection == null) {
            // convertCatSelections returns an empty Vector rather than null when nothing is
            // selected, which makes the loop below run zero times.
            return;
        }

        // For each node selected, add it to the buddy tree and remove it from 
        // this tree
        DefaultMutableTreeNode buddyParent = null;
        MutableTreeNode parent = null;
        DefaultMutableTreeNode currentNode = null;
        // The node list is a separate Vector, so removing nodes from the tree inside the loop does
        // not disturb the iteration.
        for(int i = 0; i < currentSelection.size(); i++) {
            currentNode = (DefaultMutableTreeNode) currentSelection.get(i);
            parent = (MutableTreeNode) currentNode.getParent();

            // Huh? parent is null?
            if(parent == null) {
                continue;
            }

            // Nodes directly under the root (categories) are not moved
            buddyParent = m_buddy.findCatNodeByName(parent.toString());
            // A node whose parent is the root is a category and stays put; only key nodes are
            // moved.
            if(parent != m_rootNode && buddyParent != null) {
                // The same KeyWrapper object is placed in a new node in the buddy tree and
                // scrolled into view there.
                m_buddy.addObject(buddyParent, 
                                  currentNode.getUserObject(),
                                  true);

                // Removing through the model, not the node, makes the JTree repaint without the
                // moved key.
                m_treeModel.removeNodeFromParent(currentNode);
            }
        }

        return;
    }

    //---===================-----
    // Methods - protected
    //---===================-----
    protected Vector convertCatSelections(TreePath[] origSelection) {
        Vector defaultMutableTreeNodes = new Vector();

        if(origSelection != null) {
            DefaultMutableTreeNode currentNode = null;
            for(int i = 0; i < origSelection.length; i++) {
                currentNode = (DefaultMutableTreeNode)origSelection[i].getLastPathComponent();

                // Keys are identified by their KeyWrapper user object
                if(currentNode.getUserObject() instanceof KeyWrapper) {
                    // Adding a key selected directly performs no duplicate check, unlike the
                    // category branch below.
                    defaultMutableTreeNodes.add(currentNode);
                }
                else {
                    // We're on a category, so lets add all of the children to the 
                    // selection
                    if(currentNode.getChildCount() > 0) {
                        DefaultMutableTreeNode keyNode = (DefaultMutableTreeNode)currentNode.getFirstChild();
                        // getNextSibling returns null after the last child, which ends the loop.
                        for(; keyNode != null; keyNode = keyNode.getNextSibling()) {
                            // Make sure to not add duplicates
                            if(!defaultMutableTreeNodes.contains(keyNode)) {
                                defaultMutableTreeNodes.add(keyNode);
                            }
                        }
                    }
                }
            }
        }

        return defaultMutableTreeNodes;
    }

    /**
     * Searches only the direct children of the root, which are the category nodes; returns null
     * when no category matches.
     */
    protected DefaultMutableTreeNode findCatNodeByName(String category) {
        // First find the category (which is a direct descendent of the root)
        Enumeration en = m_rootNode.children();
        DefaultMutableTreeNode curNode = null;
        while(en.hasMoreElements()) {
            curNode = (DefaultMutableTreeNode) en.nextElement();

            // Compares String references, not text: a match needs the same String instance, which
            // holds for names taken from the literals in s_keys or from toString of an existing
            // category node.
            if(curNode.toString() == category) {
                // We found it
                return curNode;
            }
        }

        return null;
    }

    /**
     * Inserts child under parent at its sorted position through the model, so an attached JTree is
     * notified; a null parent means the root.
     */
    protected DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent,
                                               Object child,
                                               boolean shouldBeVisible)
    {
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);

        if(parent == null) {
            parent = m_rootNode;
        }

        // The index is computed before insertion, against the parent's current children.
        int index = orderedInsertLocation(childNode, parent);
        m_treeModel.insertNodeInto(childNode, parent, index);

        // Make sure node is visible
        if(shouldBeVisible) {
            // Expands and scrolls so a key moved into this tree can be seen at once.
            m_tree.scrollPathToVisible(new TreePath(childNode.getPath()));
        }

        return childNode;
    }

    /**
     * Returns the index of the first child whose label sorts after the new child's label, or the
     * child count if none does; e.g. children "A","C" and new "B" gives 1, and a label equal to an
     * existing one goes after it.
     */
    protected int orderedInsertLocation(DefaultMutableTreeNode child, 
                                        DefaultMutableTreeNode parent)
    {
        int index = 0;
        String objectString = child.getUserObject().toString();
        Enumeration en = parent.children();
        String curKeyName = null;
        while(en.hasMoreElements()) {
            curKeyName = ((DefaultMutableTreeNode)en.nextElement()).getUserObject().toString();

            // String.compareTo is case-sensitive and compares character codes, so every uppercase
            // letter sorts before any lowercase one.
            if(curKeyName.compareTo(objectString) > 0) {
                break;
            }
            index++;
        }
        
        return index;
    }

    /**
     * Makes m_tree both a move-only drag source and a drop target, so two panels can exchange keys
     * by dragging.
     */
    protected void initDND() {
        m_ds = new TreeDragSource(m_tree, DnDConstants.ACTION_MOVE);
        m_dt = new TreeDropTarget(m_tree);
    }

    //---===================-----
    // Inner Classes
    //---===================-----
    class TreeDragSource implements DragSourceListener, DragGestureListener {
        // This object is the drag source for all drag events that begin on
        // the m_tree instance variable.

        DragSource source;
        DragGestureRecognizer recognizer;
        Transferable transferable;
        JTree sourceTree;

        public TreeDragSource(JTree tree, int actions) {
            sourceTree = tree;

            source = new DragSource();
            // The default recognizer watches the tree for a platform drag gesture and calls
            // dragGestureRecognized with this object as listener.
            recognizer = source.createDefaultDragGestureRecognizer(sourceTree, 
                                              actions, 
                                              this);
        }

        // This method is called when the user has begun a drag
        public void dragGestureRecognized(DragGestureEvent dge) {
            // A drag with nothing selected is ignored, since there would be nothing to move.
            TreePath path = sourceTree.getSelectionPath();
            if(path == null) {
                return;
            }

            // The root name identifies the source panel; the selected keys are not carried in the
            // transfer but are read from the source tree's selection at drop time.
            transferable = new StringSelection(m_rootNode.toString());

            source.startDrag(dge, 
                             DragSource.DefaultMoveDrop, 
                             transferable, 
                             this);
        }

        /**
         * The drag source needs no feedback, so these callbacks are left empty.
         */
        public void dragEnter(DragSourceDragEvent dsde) {
        }

        public void dragExit(DragSourceEvent dse) {
        }

        public void dragOver(DragSourceDragEvent dsde) {
        }

        public void dropActionChanged(DragSourceDragEvent dsde) {
        }

        public void dragDropEnd(DragSourceDropEvent dsde) {
        }
    }

    /**
     * Accepts move drops on the tree and turns them into a move of the buddy's selected keys into
     * this panel.
     */
    class TreeDropTarget implements DropTargetListener {
        DropTarget target;
        JTree targetTree;

        public TreeDropTarget(JTree tree) {
            targetTree = tree;
            target = new DropTarget(targetTree, this);
        }

        public void dragEnter(DropTargetDragEvent dtde) {
            // Accepting on enter and over lets a drop happen anywhere in the tree, with no check
            // of the node under the cursor.
            dtde.acceptDrag(DnDConstants.ACTION_MOVE);
        }

        public void dragOver(DropTargetDragEvent dtde) {
            dtde.acceptDrag(DnDConstants.ACTION_MOVE);
        }

        public void dragExit(DropTargetEvent dte) {
        }

        public void dropActionChanged(DropTargetDragEvent dtde) {
        }

        /**
         * The moving itself is done by the buddy, which is expected to be the panel the drag
         * started from.
         */
        public void drop(DropTargetDropEvent dtde) {
            try {
                Transferable tr = dtde.getTransferable();
                
                if(tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    // We are using the root node text to compare against,
                    // A unique id would be a nice addition
                    String rootNodeName = (String)tr.getTransferData(DataFlavor.stringFlavor);

                    // A drop carrying this panel's own root name came from this tree and is
                    // rejected, so two panels with the same root name cannot exchange keys by
                    // dragging.
                    if(!rootNodeName.equals(m_rootNode.toString())) {
                        dtde.acceptDrop(DnDConstants.ACTION_MOVE);
                        // Move the selected nodes over to the buddy
                        m_buddy.moveSelectionToBuddy();

                        dtde.dropComplete(true);
                        return;
                    }
                }

                dtde.rejectDrop();
            }
            catch(Exception e) {
                // Any failure while reading the transfer data or moving the keys ends in a
                // rejected drop.
                dtde.rejectDrop();
            }
        }
    }
}
