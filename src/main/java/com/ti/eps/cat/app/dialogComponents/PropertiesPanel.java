/*
 * Builds a properties tab that edits a saved file's metadata: a left column of label-over-field
 * rows and a right column of three wrapping text areas. The profile flag decides which fields are
 * editable, which are listed for spelling and clipboard menus, and which are put in textMap.
 * textMap pairs each UserProperty key with its text component and drives loadProperties,
 * saveProperties and getData. Outside profile mode a learning-tool combo is added, and its
 * selection changes become undoable edits that reach the UndoManager given to doUndoRedoInit;
 * loadProperties attaches the listeners that post them.
 */
package com.ti.eps.cat.app.dialogComponents;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.ti.eps.awt.text.FixTextPasteAction;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.device.DeviceFactory;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import resources.ResourceManager;

/**
 * A custom <code>JPanel</code> implementation to edit the properties of a
 * saved file. The fields shown and editable depend on the
 * <code>isProfile</code> boolean param in the constructor. This panel
 * implements the <code>TabItem</code> interface so it can be used as a tab
 * item inside a dialog.
 **/
public class PropertiesPanel extends EtchedTabPanel implements TabItem
{


	/** The title of the panel */
	private static final String m_name = ResourceManager.getString("Meta.propertiesTab.text");

	/** The learning tools listed in the drop down box */
	private static final String[] learningTools = StackDataModel.ALL_DEVICES;

	/**
	 * mainPanel holds leftPanel and rightPanel as two equal columns; leftPanel wraps the vertical
	 * box of single-line fields, and rightPanel stacks the three scrolling text areas.
	 */
	private JPanel mainPanel = new JPanel();
	private JPanel mainBorderPanel = new JPanel();
	private JPanel leftPanel = new JPanel();
	private JPanel rightPanel = new JPanel();

	private JLabel labAuthorName = ResourceManager.createLabel("Meta.author");
	private JLabel labDate = ResourceManager.createLabel("Meta.date");
	private JLabel labSource = ResourceManager.createLabel("Meta.source");
	private JLabel labVersion = ResourceManager.createLabel("Meta.version");
	private JLabel labTopic = ResourceManager.createLabel("Meta.topic");
	private JLabel labGradeLevel = ResourceManager.createLabel("Meta.grade");
	private JLabel labCurrObj = ResourceManager.createLabel("Meta.curriculum");
	private JLabel labRubric = ResourceManager.createLabel("Meta.rubric");
	private JLabel labNote = ResourceManager.createLabel("Meta.note");

	private JLabel labLearningTool = ResourceManager.createLabel("Meta.learningTool");

	private JTextField authorName = new JTextField();
	private JTextField date = new JTextField();
	private JTextField source = new JTextField();
	private JTextField version = new JTextField();
	private JTextField topic = new JTextField();
	private JTextField gradeLevel = new JTextField();
	private JTextArea curriculumObjectives = new JTextArea();
	private JTextArea rubric = new JTextArea();
	private JTextArea note = new JTextArea();

	private JScrollPane scrollPane1 = new JScrollPane();
	private JScrollPane scrollPane2 = new JScrollPane();
	private JScrollPane scrollPane3 = new JScrollPane();
 
	/**
	 * Lists tool display names in the same order as learningTools, so a combo index i stands for
	 * learningTools[i].
	 */
	private JComboBox learningTool = new JComboBox();
	private Box m_boxPanel = new Box(BoxLayout.Y_AXIS);

	/**
	 * Registered text components, returned as-is by getAllTextComponents and getAllCCPComponents.
	 */
	private ArrayList txtComponents = new ArrayList();
    /**
     * Maps each UserProperty to the text component holding its value; only the keys put here are
     * loaded, saved or returned by getData.
     */
    private HashMap textMap = new HashMap();

	private JDialog m_main;
	private boolean m_profileFlag;
	private UndoManager m_undo;
    private UndoableEditSupport m_undoSupport = new UndoableEditSupport();
    /**
     * True while an undo or redo sets the combo, so the action event that follows records the new
     * index without posting another edit.
     */
    private boolean m_isDoingUndoRedo = false;
    /**
     * Re-entry guard for ComboActionListener.
     */
    private boolean m_isDoingAction = false;
    /**
     * Last combo index known to the undo logic, used as the "old" value of the next edit.
     */
    private int m_curComboIndex = 0;

	/**
	 * Constructor.
	 * @param parent reference to the <code>JDialog</code> that this panel is
	 * used inside of
	 *
	 * @param isProfile if <code>true</code>, the date, curriculum objectives,
	 * rubric and note fields are read-only and the learning tool box is not
	 * shown.
	 */
	public PropertiesPanel(JDialog parent, boolean isProfile)
	{
		// Uses the normal profile, not the alternate one.
		this(parent, isProfile, false);
	}
	public PropertiesPanel(JDialog parent, boolean isProfile, boolean usingAltProfile)
	{
		m_main = parent;
		m_profileFlag = isProfile;
		// Read by getProperty and setProperty, so it must be set before loadProperties or
		// saveProperties runs.
		m_usingAltProfile = usingAltProfile;

		try
		{
			// A layout failure is only printed, so the constructor still returns a panel.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		//use FixTextPasteAction for pasting into the text areas
		FixTextPasteAction pasteAction = new FixTextPasteAction();
		// One shared paste action replaces Swing's default "paste-from-clipboard" binding on the
		// three text areas.
		curriculumObjectives.getActionMap().put("paste-from-clipboard",pasteAction);
		rubric.getActionMap().put("paste-from-clipboard",pasteAction);
		note.getActionMap().put("paste-from-clipboard",pasteAction);

	}

	/**
	 * Custom component initialization and layouts.    
	 */
	void jbInit() throws Exception
	{	
		scrollPane1.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane2.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane3.setVerticalScrollBarPolicy(
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		// With rows fixed at 1, GridLayout derives the column count from the components added, so
		// the two panels added below get equal widths.
		mainPanel.setLayout(new GridLayout(1, 1));
		mainBorderPanel.setLayout(new BorderLayout());

		leftPanel.setLayout(new BorderLayout());
		// The empty side panels only pad the box column horizontally.
		leftPanel.add(new JPanel(), BorderLayout.WEST);
		leftPanel.add(new JPanel(), BorderLayout.EAST);
		leftPanel.add(m_boxPanel, BorderLayout.CENTER);

		rightPanel.setLayout(new GridBagLayout());

		// The content goes into the container supplied by the parent class rather than directly
		// into this panel.
		this.getContainer().add(mainBorderPanel, BorderLayout.CENTER);
		mainBorderPanel.add(mainPanel, BorderLayout.CENTER);

		mainPanel.add(leftPanel, null);
		mainPanel.add(rightPanel, null);
		// Grid rows run from 0 to 5: curriculum label and pane, rubric label and pane, note label
		// and pane. Each pane has weight 1.0, so the panes share spare height equally, and its 200
		// by 118 internal padding sets its minimum size.
		rightPanel.add(labNote, new GridBagConstraints(
			0, 4, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, 
			GridBagConstraints.NONE, 
			new Insets(10, 10, 0, 0), 
			0, 0));
		rightPanel.add(scrollPane3, new GridBagConstraints(
			0, 5, 1, 1, 1.0, 1.0,
			GridBagConstraints.WEST,
			GridBagConstraints.BOTH,
			new Insets(0, 10, 8, 8),
			200, 118));
		scrollPane3.getViewport().add(note, null);

		rightPanel.add(labCurrObj, new GridBagConstraints(
			0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, 
			GridBagConstraints.NONE, 
			new Insets(10, 10, 0, 0), 
			0, 0));
		rightPanel.add(scrollPane1, new GridBagConstraints(
			0, 1, 1, 1, 1.0, 1.0, 
			GridBagConstraints.WEST, 
			GridBagConstraints.BOTH, 
			new Insets(0, 10, 0, 8), 
			200, 118));
		rightPanel.add(labRubric, new GridBagConstraints(
			0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, 
			GridBagConstraints.NONE, 
			new Insets(10, 10, 0, 0), 
			0, 0));
		rightPanel.add(scrollPane2, new GridBagConstraints(
			0, 3, 1, 1, 1.0, 1.0, 
			GridBagConstraints.WEST, 
			GridBagConstraints.BOTH, 
			new Insets(0, 10, 0, 8), 
			200, 118));
		scrollPane2.getViewport().add(rubric, null);
		scrollPane1.getViewport().add(curriculumObjectives, null);

		this.addBoxItem(labAuthorName, authorName, 8);
		this.addBoxItem(labDate, date, 8);
		// The learning-tool row appears only outside profile mode, between date and source.
		if (!m_profileFlag)
			this.addBoxItem(labLearningTool, learningTool, 8);				 
		this.addBoxItem(labSource, source, 8);
		this.addBoxItem(labVersion, version, 8);
		this.addBoxItem(labTopic, topic, 8);
		this.addBoxItem(labGradeLevel, gradeLevel, 8);

		curriculumObjectives.setLineWrap(true);
		curriculumObjectives.setWrapStyleWord(true);

		rubric.setLineWrap(true);
		rubric.setWrapStyleWord(true);

		note.setLineWrap(true);
		note.setWrapStyleWord(true);

		labAuthorName.setLabelFor(authorName);
		labDate.setLabelFor(date);
		labSource.setLabelFor(source);
		labVersion.setLabelFor(version);
		labTopic.setLabelFor(topic);
		labGradeLevel.setLabelFor(gradeLevel);
		labCurrObj.setLabelFor(curriculumObjectives);
		labRubric.setLabelFor(rubric);
		labNote.setLabelFor(note);
		labLearningTool.setLabelFor(learningTool);

		// In profile mode the date and the three text areas are shown read-only and take the
		// combo's disabled background color. curriculumObjectives is disabled, while the others
		// are only made non-editable.
		if (m_profileFlag)
		{
			labDate.setEnabled(false);
			date.setEditable(false);

			labCurrObj.setEnabled(false);
			curriculumObjectives.setEnabled(false);
			curriculumObjectives.setBackground(UIManager.getColor("ComboBox.disabledBackground"));

			labRubric.setEnabled(false);
			rubric.setEditable(false);
			rubric.setBackground(UIManager.getColor("ComboBox.disabledBackground"));

			labNote.setEnabled(false);
			note.setEditable(false);
			note.setBackground(UIManager.getColor("ComboBox.disabledBackground"));

		}
		else
		{
			// Display names come from each device's settings, while load and save work with the
			// raw ids in learningTools.
			for (int i = 0; i < learningTools.length; i++)
			{
				learningTool.addItem(
					DeviceFactory.getDeviceSettings(learningTools[i]).getDisplayName()
				);
			}
			// The combo cannot be changed by the user or edited as free text; its selection still
			// changes through loadProperties and through undo or redo.
			learningTool.setEnabled(false);
			learningTool.setEditable(false);
            
            // These four keys are mapped only outside profile mode, so profile loads and saves
            // never touch them.
            textMap.put(UserProperty.Date, date);
            textMap.put(UserProperty.CurriculumObjectives, curriculumObjectives);
            textMap.put(UserProperty.Rubric, rubric);
            textMap.put(UserProperty.Note, note);
		}

        textMap.put(UserProperty.AuthorName, authorName);
        textMap.put(UserProperty.Source, source);
        textMap.put(UserProperty.Version, version);
        textMap.put(UserProperty.Topic, topic);
        textMap.put(UserProperty.GradeLevel, gradeLevel);

		// Read-only profile fields stay unregistered, so they get no populating or clipboard
		// menus.
		registerTextComponent(authorName);
		if (!m_profileFlag)
		{
			registerTextComponent(date);
		}
		registerTextComponent(source);
		registerTextComponent(version);
		registerTextComponent(topic);
		registerTextComponent(gradeLevel);
		if (!m_profileFlag)
		{
			registerTextComponent(curriculumObjectives);
			registerTextComponent(rubric);
			registerTextComponent(note);
		}
		else
		{
			// Read-only fields are taken out of focus traversal.
			curriculumObjectives.setFocusable(false);
			rubric.setFocusable(false);
			note.setFocusable(false);
			date.setFocusable(false);
		}
		// Scroll bars are removed from the Tab order so focus moves only between fields.
		scrollPane1.getVerticalScrollBar().setFocusable(false);
		scrollPane2.getVerticalScrollBar().setFocusable(false);
		scrollPane3.getVerticalScrollBar().setFocusable(false);
	}

	/**
	 * Test code to visually test this panel.
	 */
	public static void main(String[] args)
	{
		com.ti.eps.util.profiles.ProfileManager.createInstance(System.getProperty("appPropertiesDir"), System.getProperty("appProfilesDir"));
		// The null parent is enough for display; loadProperties is never called here, so no undo
		// listener uses m_main.
		PropertiesPanel p = new PropertiesPanel(null, false);
		try
		{
			UIManager.setLookAndFeel(
				new WindowsLookAndFeel());
			SwingUtilities.updateComponentTreeUI(p);
		}
		catch (Exception e) { }

		JFrame f = new JFrame();
		f.getContentPane().add(p);
		f.pack();
		f.show();
	}

	/**
	 * Puts the label above the component in one cell, then a strut of gap pixels before the next
	 * row.
	 */
	private void addBoxItem(JLabel l, JComponent c, int gap)
	{
		JPanel p = new JPanel(new BorderLayout());
		p.add(l, BorderLayout.CENTER);	
		p.add(c, BorderLayout.SOUTH);
		m_boxPanel.add(p);
		m_boxPanel.add(Box.createVerticalStrut(gap));
	}

	private void registerTextComponent(JTextComponent tc)
	{
		txtComponents.add(tc);
	}

	/********************************/
	/*     implementing TabItem     */
	/********************************/

	/**
	 * Returns the title of the panel.
	 *
	 * @return panel title
	 */
	@Override
	public String getName()
	{
		return m_name;
	}

	/**
	 * Returns the <code>MnemonicInfo</code> for the panel.
	 *
	 * @return the <code>MnemonicInfo</code> for this panel.
	 */
	public MnemonicInfo getMnemonicInfo()
	{
		return ResourceManager.getMnemonicInfo("Meta.propertiesTab.mnemonic");
	}

	/**
	 * Gets the text components to be used to automatically populate the
	 * text components inside this panel.
	 *
	 * @return all of the text components of this panel.
	 */
	public List getAllTextComponents()
	{
		return txtComponents;
	}

	/**
	 * Returns all of the text components that are "spellable" in the
	 * panel.
	 */
	public List getAllSpellableComponents()
	{
		// Builds a new list on each call; in profile mode it holds only author, source, topic and
		// grade level.
		ArrayList l = new ArrayList();

		l.add(authorName);
		if (!m_profileFlag)
			l.add(date);
		l.add(source);
		l.add(topic);
		l.add(gradeLevel);
		if (!m_profileFlag)
		{
			l.add(curriculumObjectives);
			l.add(rubric);
			l.add(note);
		}

		return l;
	}

	/**
	 * Returns all of the text components that may have caret, cut, and paste
	 * popup menus.
	 */
	public List getAllCCPComponents()
	{
		return txtComponents;
	}

	/**
	 * Set the GUI settings based on the profile.
	 */
	public void loadProperties()
	{
        // A missing value clears the field, so text from an earlier load does not stay behind.
        Iterator i = textMap.keySet().iterator();
        while (i.hasNext())
        {
            UserProperty up = (UserProperty)i.next();
            JTextComponent field = (JTextComponent)textMap.get(up);
            String val = getProperty(up);
            if (val != null)
                field.setText(val);
            else
                field.setText("");
        }
        
		if (!m_profileFlag)
		{
			String val = getProperty(UserProperty.IntendedLearningTool);
			if (val != null)
			{
				// Compares the stored id with learningTools; a null or unmatched value leaves the
				// current selection as it is.
				for (int i1 = 0; i1 < learningTools.length; i1++)
				{
					if (learningTools[i1].equals(val))
					{
						learningTool.setSelectedIndex(i1);
						break;	
					}
				}
			}
            // The listeners are attached only after the stored selection is applied, so the load
            // itself posts no undo edit.
            learningTool.addActionListener(new ComboActionListener());
            m_undoSupport.addUndoableEditListener(new UndoAdapter());
		}
	}

	/**
	 * Save the GUI settings to the profile.
	 */
	public void saveProperties()
	{
        // Writes every mapped field, including empty strings.
        Iterator i = textMap.keySet().iterator();
        while (i.hasNext())
        {
            UserProperty up = (UserProperty)i.next();
            JTextComponent field = (JTextComponent)textMap.get(up);
			setProperty(up, field.getText());
        }

		if (!m_profileFlag)
		{
			// Maps the selected index back to its id. This needs a selection: an empty combo gives
			// index -1.
			setProperty(
				UserProperty.IntendedLearningTool, 
				learningTools[learningTool.getSelectedIndex()]);

		}
	}

    public Map getData()
    {
        // Returns a new snapshot of the mapped texts keyed by UserProperty; the learning tool is
        // not included.
        HashMap map = new HashMap();
        Iterator i = textMap.keySet().iterator();
        while (i.hasNext())
        {
            UserProperty up = (UserProperty)i.next();
            JTextComponent field = (JTextComponent)textMap.get(up);            
            map.put(up, field.getText());
        }
        return map;
    }

    public void setData(Map data)
    {
        
    }

    /**
     * Must run before any combo change posts an edit, since UndoAdapter adds edits to m_undo.
     */
    public void doUndoRedoInit(Object undoManager)
	{
		m_undo = (UndoManager)undoManager;	
	}

	/**
	 * Required by the <code>TabItem</code> interface.
	 * 
	 * @return <code>false</code> always
	 */
	public boolean hasErrors()
	{
		return false;
	}

	/**
	 * Required by the <code>TabItem</code> interface.
	 * 
	 * @return <code>true</code> always
	 */
	public boolean doValidation()
	{
		return true;
	}

	class UndoAdapter implements UndoableEditListener
	{
		public void undoableEditHappened(UndoableEditEvent evt) 
		{	    
			UndoableEdit edit = evt.getEdit();
   			// The edit also requires m_main to be an AbstractDialog, whose undo and redo controls
   			// are refreshed from m_undo.
   			m_undo.addEdit(edit);
   			((AbstractDialog)m_main).refreshUndoRedo(m_undo);
		}
	}

	class ComboActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
	        // Drops action events that arrive while an earlier one is still being handled.
	        if (!m_isDoingAction)
	        {
	            m_isDoingAction = true;
	            doActionPerformed(e);
	            m_isDoingAction = false;    
	        }
		}

		public void doActionPerformed(ActionEvent e)
		{
			final JComboBox combo = (JComboBox) e.getSource();
			final int index = combo.getSelectedIndex();

            // Choosing the index that is already current makes no edit.
            if (m_curComboIndex == index)
                return;

			// If the index moves from 0 to 2, the edit holds old 0 and new 2. Undo selects 0, and
			// that action event sets m_curComboIndex back to 0 without posting, because
			// m_isDoingUndoRedo is true.
			UndoableEdit edit = new AbstractUndoableEdit()
			{
                int nIndex = index;
                // Captured before m_curComboIndex is updated below, so this holds the previous
                // index.
                int oIndex = m_curComboIndex;

                @Override
                public void undo()
				{
					// super.undo throws CannotUndoException when the edit is not in an undoable
					// state, which leaves the combo unchanged.
					super.undo();
                    m_isDoingUndoRedo = true;
					combo.setSelectedIndex(oIndex);
                    m_isDoingUndoRedo = false;
				}

				@Override
				public void redo()
				{
					super.redo();
                    m_isDoingUndoRedo = true;
					combo.setSelectedIndex(nIndex);
                    m_isDoingUndoRedo = false;
				}
			};
            // The index is tracked even during undo or redo, so the next real change records the
            // correct old value.
            m_curComboIndex = index;
            if (!m_isDoingUndoRedo)
                m_undoSupport.postEdit(edit);
		}
	}
}
