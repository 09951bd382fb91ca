/*
 * Builds a Swing window where a user moves calculator keys between an "Available Keys" tree and a
 * "Disabled Keys" tree, then saves or loads the disabled set as XML through DisableKeyXMLParser.
 * The constructor runs initGUI, which adds the toolbar and the row of trees and buttons, then
 * links each tree to the other as its buddy. The Disable and Enable buttons call
 * moveSelectionToBuddy on the source tree, and Enable All resets both trees. Save writes the
 * disabled tree's keys, and Load rebuilds both trees from a file. Both file actions share
 * m_lastBrowsedDirectory, so each chooser opens where the last approved one left off.
 */
package com.ti.eps.emu84.testAgency;

import com.ti.eps.emu84.util.DisableKeyXMLParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The KeyConfigApp class provides the ability to configure
 * which keys are to be disabled on the calculator.
 */
public class KeyConfigApp extends JFrame {
    
    /** The tree panel with the available keys. */
    private KeyTreePanel m_availTree = null;
    /**
     * Tree holding the keys chosen to be disabled; its getKeys result is exactly what Save writes.
     */
    private KeyTreePanel m_disabledTree = null;
    
    /**
     * Directory of the last approved file chooser, shared by save and load; while null,
     * JFileChooser opens in its default directory.
     */
    private File m_lastBrowsedDirectory = null;
    
    /**
     * Text shown by the read-only text area that createInstructionBox builds.
     */
    private static final String INSTRUCTIONS = 
        "To disable keys on the calculator, you may move items from the Available Keys box on the left," +
        " to the Disabled Keys box on the right.  When finished, save the state to preserve your choices."
    ;
    /**
     * Resolved through the class loader, so these paths are relative to the classpath root, not
     * the working directory.
     */
    private static final String SAVE_ICON_PATH = "resources/images/save.png";
    private static final String LOAD_ICON_PATH = "resources/images/open.png";
    
    private static final String FRAME_TITLE = "Key Configuration";
    
    
    public KeyConfigApp() {
        this.initGUI();
    }
    
    
    /**
     * The main method for the KeyConfigApp class.
     * 
     * @param args the String array of command line arguments
     */
    public static void main(String[] args) {
        // Builds the GUI on the event dispatch thread, where Swing components must be created.
        SwingUtilities.invokeLater(new Runnable() {
           public void run() {
            try {
                // The look and feel is set before any component exists so every component picks it
                // up; on failure the trace is printed and the default look stays.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // The constructor makes the frame visible itself, so no reference is kept.
            new KeyConfigApp();
            }
        });
    }
    
    /**
     * Initializes the GUI components for the application.
     */
    protected void initGUI() {
        setTitle(FRAME_TITLE);
        // Closing the window exits the whole JVM.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        
        JPanel toolBarPane = createToolBar();
        getContentPane().add(toolBarPane, BorderLayout.PAGE_START);
        
        Box vbox = Box.createVerticalBox();
        getContentPane().add(vbox, BorderLayout.CENTER);
        vbox.add(Box.createVerticalStrut(10));
        
        vbox.add(createTreesAndButtonBox());
        vbox.add(Box.createVerticalStrut(15));
        
        // These links must follow createTreesAndButtonBox, because that call assigns both tree
        // fields and they are null before it.
        m_disabledTree.setTreeBuddy(m_availTree);
        m_availTree.setTreeBuddy(m_disabledTree);
        
        // Size is set before setVisible so the frame first appears at 640 by 480.
        this.setSize(640, 480);
        this.setVisible(true);
    }
    
    /**
     * Created the tool bar.
     * 
     * @return JPanel the JToolBar to be added, wrapped inside a JPanel.
     */
    protected JPanel createToolBar() {
        JToolBar toolBar = null;
        toolBar = new JToolBar();
        // A non-floatable toolbar cannot be dragged out of the frame.
        toolBar.setFloatable(false);
        JButton saveBtn = new JButton("Save Configuration", 
                new ImageIcon(KeyConfigApp.class.getClassLoader().getResource(SAVE_ICON_PATH)));
        saveBtn.addActionListener(new SaveActionListener());
        JButton loadBtn = new JButton("Load Configuration", 
                new ImageIcon(KeyConfigApp.class.getClassLoader().getResource(LOAD_ICON_PATH)));
        loadBtn.addActionListener(new LoadActionListener());
        toolBar.add(saveBtn);
        toolBar.add(loadBtn);
        
        // The toolbar is wrapped in a horizontal panel with an etched border, and initGUI places
        // it at PAGE_START.
        JPanel hostPanel = new JPanel();
        hostPanel.setLayout(new BoxLayout(hostPanel, BoxLayout.X_AXIS));
        hostPanel.add(toolBar);
        hostPanel.setBorder(BorderFactory.createEtchedBorder());
        
        return hostPanel;
    }
    
    /** The instructions, as a {@link Box}. */
    protected Box box = null;
    
    /** The {@link JTextArea} for the instructions. */
    protected JTextArea instructions = null;
    
    /**
     * Creates the component with the instructions.
     * 
     * @return Box the Box with the instructions.
     */
    protected Box createInstructionBox() {
        // Assigns the field rather than a local so the resize listener below can reach it.
        box = Box.createHorizontalBox();
        box.setBorder(BorderFactory.createLineBorder(Color.RED));
        instructions = new JTextArea(INSTRUCTIONS);
        instructions.setBorder(BorderFactory.createLineBorder(Color.BLUE));
        instructions.setEditable(false);
        // Matching the frame background makes the read-only text read like a label.
        instructions.setBackground(this.getBackground());
        instructions.setLineWrap(true);
        instructions.setWrapStyleWord(true);
        box.add(Box.createHorizontalStrut(15));
        box.add(instructions);
        box.add(Box.createHorizontalStrut(15));
        
        // On resize the box is invalidated and repainted so the word-wrapped text lays out again;
        // each resize also prints the component and text area to standard output.
        box.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                box.invalidate();
                box.repaint();
                System.out.println("Called componentResized " + e.getComponent() + "\n " + instructions);
            }
        });
        
        return box;
    }
    
    /**
     * Lays out, left to right, the available tree, the button column and the disabled tree, with
     * 15-pixel struts around each. The second KeyTreePanel argument is true for the available tree
     * and false for the disabled one, the same flags later passed to the reset calls.
     */
    protected Box createTreesAndButtonBox() {
        Box box = Box.createHorizontalBox();
        box.add(Box.createHorizontalStrut(15));
        
        m_availTree = new KeyTreePanel("Available Keys", true);
        box.add(m_availTree);
        box.add(Box.createHorizontalStrut(15));
        JPanel buttonPanel = createButtonPane();
        box.add(buttonPanel);
        
        box.add(Box.createHorizontalStrut(15));
        m_disabledTree = new KeyTreePanel("Disabled Keys", false);
        
        box.add(m_disabledTree);
        box.add(Box.createHorizontalStrut(15));
        
        return box;
    }
    
    
    
    /**
     * createButtonPane runs before m_disabledTree is assigned; this works because each listener
     * reads the tree fields only when clicked.
     */
    protected JPanel createButtonPane() {
        JPanel hostPanel = new JPanel();
        hostPanel.setLayout(new BoxLayout(hostPanel, BoxLayout.Y_AXIS));
        
        JButton disable = new JButton("Disable ->");
        disable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_availTree.moveSelectionToBuddy();
            }
        });
        
        JButton enable = new JButton("<- Enable");
        enable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_disabledTree.moveSelectionToBuddy();
            }
        });
        
        JButton enableAll = new JButton("Enable All");
        enableAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each tree is reset with the same flag it was constructed with.
                m_availTree.resetTree(true);
                m_disabledTree.resetTree(false);
            }
        });
        
        hostPanel.add(disable);
        hostPanel.add(enable);
        hostPanel.add(enableAll);
        
        return hostPanel;
    }
    
    /**
     * The SaveActionListener class pops up a dialog box
     * allowing the user to name the file to save, and
     * if completed, writes the state of us to that file.
     */
    protected class SaveActionListener implements ActionListener {
        
        /**
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            
            JFileChooser chooser = new JFileChooser(m_lastBrowsedDirectory);
            int result = chooser.showSaveDialog(KeyConfigApp.this);
            if (result == JFileChooser.APPROVE_OPTION) {
                String fullPath = chooser.getSelectedFile().getAbsolutePath();
                // The directory is remembered only when the dialog is approved, before the
                // overwrite check, so cancelling the overwrite still keeps it.
                m_lastBrowsedDirectory = chooser.getCurrentDirectory();
                
                // For an existing file, any answer but Yes, including closing the dialog, abandons
                // the save without writing.
                if(chooser.getSelectedFile().exists()) {
                    int response = JOptionPane.showConfirmDialog (KeyConfigApp.this,  
                            "The file " + fullPath + " already exists.\nDo you want to overwrite it?",
                            "Select an Option", JOptionPane.YES_NO_OPTION); 
                    
                    if (response != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
                
                // Only the disabled tree's keys are saved; the available tree is implied by them.
                Vector keysToDisable = m_disabledTree.getKeys();
                
                try {
                    DisableKeyXMLParser.keyVectorToXML(keysToDisable, fullPath);
                }
                catch(IOException ioe) {
                    // A write failure is reported with the exception's own message; the trees are
                    // left unchanged.
                    JOptionPane.showMessageDialog(KeyConfigApp.this, ioe.getMessage());
                }
            }
            
        }
        
    }
    
    /**
     * The LoadActionListener class pops up a dialog box
     * from which the user can select a file.  If one is
     * selected, then the program loads that file and
     * displays its contents in the Disabled Keys panel.
     */
    protected class LoadActionListener implements ActionListener {
        
        /**
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            JFileChooser chooser = new JFileChooser(m_lastBrowsedDirectory);
            int result = chooser.showOpenDialog(KeyConfigApp.this);
            if (result == JFileChooser.APPROVE_OPTION) {
            
                try {
                  // The directory is stored before parsing, so even a failed load updates where
                  // the next chooser opens.
                  m_lastBrowsedDirectory = chooser.getCurrentDirectory();
                  Vector keysToDisable = DisableKeyXMLParser.xmlToDisableKeyVector(
                          chooser.getSelectedFile().getAbsolutePath()
                          );
                  // Both trees are reset from the same loaded vector, each with its own flag. If
                  // parsing throws, these calls are skipped and both trees keep their previous
                  // contents.
                  m_availTree.resetTreeWithExceptions(true, keysToDisable);
                  m_disabledTree.resetTreeWithExceptions(false, keysToDisable);
                }
                catch(FileNotFoundException fnfe) {
                    JOptionPane.showMessageDialog(
                            KeyConfigApp.this,
                            "The file was not found or was not readable.",
                            "Error",
                            JOptionPane.ERROR_MESSAGE
                            );
                }
                catch(Exception excep) {
                    JOptionPane.showMessageDialog(
                            KeyConfigApp.this,
                            "The file could not be successfully read.\n" + excep.getMessage(),
                            "Error",
                            JOptionPane.ERROR_MESSAGE
                            );
                }
            }
        }
        
    }
}
