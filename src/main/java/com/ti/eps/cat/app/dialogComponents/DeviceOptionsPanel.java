/*
 * Builds the device options tab of a dialog: a prompt checkbox, a learning tool combo, an editable
 * device folder combo, RAM and archive radio buttons and three more checkboxes, laid out in one
 * grid. loadProperties copies stored user properties into the controls, and saveProperties writes
 * them back, storing the learning tool as its id from StackDataModel.ALL_DEVICES and the memory
 * location as 1 or 2. User changes to the radio buttons, the combos and the listened checkboxes
 * are wrapped in UndoableEdits and posted through m_undoSupport to the dialog's UndoManager, which
 * doUndoRedoInit must supply first. Edited folder names are checked by doValidation once focus
 * settles.
 */
package com.ti.eps.cat.app.dialogComponents;

import com.ti.eps.awt.SortableEditableComboBox;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.device.DeviceFactory;
import com.ti.eps.playerservices.AppvarUtilities;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.profiles.ProfileParser;
import com.ti.eps.util.profiles.ProfileParserAdapter;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import resources.ResourceManager;

public class DeviceOptionsPanel extends EtchedTabPanel implements TabItem
{

	private static final String m_name = ResourceManager.getString( "Meta.deviceOptionsTab.text" );
	
	/**
	 * Device ids in the same order as their display names in learningTool, so a combo index is
	 * also an index into this array in both loadProperties and saveProperties.
	 */
	private static final String[] learningTools = StackDataModel.ALL_DEVICES ;
	
	private JPanel mainPanel = new JPanel();
	private JPanel mainBorderPanel = new JPanel();
	
	
	
	private JPanel leftPanel = new JPanel();
	

	
	private JLabel labLearningTool = ResourceManager.createLabel( "Meta.learningTool" );
	private JLabel labDeviceFolder = ResourceManager.createLabel( "Meta.deviceFolder" );
	private JLabel labMemoryLoc = ResourceManager.createLabel( "Meta.memoryLocation" );
	
	private JRadioButton rBtnMemLocRam = ResourceManager.createRadioButton( "Meta.ram" );
	private JRadioButton rBtnMemLocArchive = ResourceManager.createRadioButton( "Meta.archive" );
	private JCheckBox chkQuestionOrder = ResourceManager.createCheckBox("Meta.Meta.questionOrder");
	private JCheckBox chkPromptForParam = ResourceManager.createCheckBox( "Meta.promptBeforeSending" );
	private JCheckBox chkDelAnswerFile = ResourceManager.createCheckBox( "Meta.deleteAnswerFile" );
	private JCheckBox chkDelAssignmentFile = ResourceManager.createCheckBox( "Meta.deleteAssignmentFile" );
	private JCheckBox chkRequireLogin = ResourceManager.createCheckBox( "Meta.requireLogin" );
	
	private JComboBox learningTool = new JComboBox();
	
	private SortableEditableComboBox deviceFolder = new SortableEditableComboBox( "main", 10 );
	
	private ProfileParser profileParser = new ProfileParserAdapter();
	private ButtonGroup btnGroupML = new ButtonGroup();
	
	/**
	 * Holds only the device folder editor's text field, and is returned both as the undo/redo list
	 * and as the cut/copy/paste list.
	 */
	private ArrayList txtComponents = new ArrayList();
	private HashMap textMap = new HashMap();
	private JDialog m_main;
	private boolean m_profileFlag = false ;
	private UndoManager m_undo;
	
	/**
	 * The listener classes post their edits here, and UndoAdapter forwards them to m_undo.
	 */
	private UndoableEditSupport m_undoSupport = new UndoableEditSupport();
	/**
	 * Set while an edit's undo or redo changes a control, so any action event that change fires
	 * updates the listener's stored index without posting a new edit.
	 */
	private boolean m_isDoingUndoRedo =  false;
	/**
	 * Set while any listener handles an event, so an action event fired during that handling is
	 * ignored instead of being handled reentrantly.
	 */
	private boolean m_isDoingAction = false;
	
	
	/**
	 * Shared by both memory-location listeners so each knows which button is current; it starts at
	 * 0, matching RAM, which jbInit selects by default.
	 */
	private IntWrapper m_curMLBtnIndex = new IntWrapper( 0 );
	private IntWrapper m_curDLBtnIndex = new IntWrapper( 0 );
	private IntWrapper m_curDAUBtnIndex = new IntWrapper( 0 );
	
	/**
	 * Array order gives the index each RadioButtonActionListener compares against: 0 is RAM and 1
	 * is archive.
	 */
	private JRadioButton[] m_mlBtnArray = { rBtnMemLocRam, rBtnMemLocArchive };
	
	public DeviceOptionsPanel( JDialog parent, boolean profile  )
	{
		this( parent, profile, false );
	}

	public DeviceOptionsPanel( JDialog parent, boolean profile, boolean ptype  )
	{

		super();
		
		m_main = parent;
		m_profileFlag = profile ;
		m_usingAltProfile = ptype;
		
		try
		{
			// If building the controls throws, the stack trace is printed and construction still
			// completes, leaving the panel partly built.
			jbInit();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}

	}

	void jbInit() throws Exception
	{

		/////// Create Panels
		
		mainPanel.setLayout( new BorderLayout() );
		mainBorderPanel.setLayout( new BorderLayout() );
		leftPanel.setLayout( new GridBagLayout() );
		
		/////////  add panels
		
		getContainer().add( mainBorderPanel, BorderLayout.CENTER );
		mainBorderPanel.add( mainPanel, BorderLayout.NORTH );
		mainPanel.add( leftPanel, BorderLayout.CENTER );
		
		// Each control pre-increments row, so rows run 0 for the prompt checkbox, 1 and 2 for the
		// learning tool label and combo, 3 and 4 for the folder label and combo, 5 for the memory
		// label, 6 for both radio buttons and 7 to 9 for the remaining checkboxes; a gridwidth of
		// 2 spans both columns.
		int row = 0, col = 0;
        leftPanel.add( chkPromptForParam, new GridBagConstraints( col, row, 2, 1, 0.0, 0.0
                                                                   , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0 ) );

		leftPanel.add( labLearningTool, new GridBagConstraints( col, ++row, 2, 1, 0.0, 0.0
                                                                   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 2, 0), 0, 0 ) );
		// Fill is NONE, so the ipadx of 81 here, and 70 for the folder combo, widens the combo
		// past its preferred width.
		leftPanel.add( learningTool, new GridBagConstraints( col, ++row, 2, 1, 1.0, 0.0
																   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,0,0), 81, 0 ) );
		
		leftPanel.add( labDeviceFolder, new GridBagConstraints( col, ++row, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 10, 2, 0), 0, 0 ) );
		leftPanel.add( deviceFolder, new GridBagConstraints( col, ++row, 2, 1, 1.0, 0.0
				   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,0,0), 70, 0 ) );
		
		
		leftPanel.add( labMemoryLoc, new GridBagConstraints( col, ++row, 2, 1, 0.0, 0.0
				   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18,10,4,0), 0, 0 ) );
		// RAM and archive share row 6, in columns 0 and 1, because the archive button does not
		// increment row.
		leftPanel.add( rBtnMemLocRam, new GridBagConstraints( col, ++row, 1, 1, 0.0, 0.0
				    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 17, 0, 0), 0, 0 ) );
		leftPanel.add( rBtnMemLocArchive, new GridBagConstraints( col+1, row, 1, 1, 0.0, 0.0
			    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 36, 0, 0), 0, 0 ) );
		

		leftPanel.add( chkDelAnswerFile, new GridBagConstraints( col, ++row, 2, 1, 0.0, 0.0
                                                                   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 10, 6, 0), 0, 0 ) );
		leftPanel.add( chkDelAssignmentFile, new GridBagConstraints( col, ++row, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 6, 0), 0, 0 ) );
		
		leftPanel.add( chkRequireLogin, new GridBagConstraints( col, ++row, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 6, 0), 0, 0 ) );
		
		/////////  setup scheme
		
		// button group
		btnGroupML.add( rBtnMemLocRam );
		// Grouping makes the two memory-location buttons mutually exclusive.
		btnGroupML.add( rBtnMemLocArchive );

		// set default checkbox/radiobutton values
		chkPromptForParam.setSelected( true );
		rBtnMemLocRam.setSelected( true );
		chkDelAnswerFile.setSelected( false );
		chkDelAssignmentFile.setSelected( false );
		chkRequireLogin.setSelected( false );
		
		// setup learningTools combobox
		
		for( int i = 0 ; i < learningTools.length; i++ )
		{
			learningTool.addItem( DeviceFactory.getDeviceSettings( learningTools[i]  ).getDisplayName() );
		}
		
		// add mnemonic
		
		labLearningTool.setLabelFor( learningTool );
		labDeviceFolder.setLabelFor( deviceFolder );
		
		//set folder default value
		Vector v = new Vector( 1 );
		// Seeds the folder list with the combo's default value so it has an entry before
		// loadProperties replaces the list.
		v.add( (String)deviceFolder.getDefaultValue() );
		deviceFolder.setList( v );
		
		/////////// add listeners
		
		// radiobutton listener
		
		m_mlBtnArray[0].addActionListener( new RadioButtonActionListener( 0, m_mlBtnArray, m_curMLBtnIndex ) );
		m_mlBtnArray[1].addActionListener( new RadioButtonActionListener( 1, m_mlBtnArray, m_curMLBtnIndex ) );

		// combobox listener
		
		learningTool.addActionListener( new ComboActionListener() );
		deviceFolder.addActionListener( new ComboActionListener() );

		// checkbox listener
		
		chkPromptForParam.addActionListener( new CheckBoxActionListener() );
		chkDelAnswerFile.addActionListener( new CheckBoxActionListener() );
		chkDelAssignmentFile.addActionListener( new CheckBoxActionListener() );
		chkRequireLogin.addActionListener( new CheckBoxActionListener() );
		

		
		// add deviceUserFolder validation listener
		
		 deviceFolder.addActionListener( new ActionListener()
         {
             public void actionPerformed( ActionEvent evt )
             {

                 // Reacts only when edited text is committed, not to other action events from the
                 // combo.
                 if( evt.getActionCommand().equals( "comboBoxEdited" ) )
                 {

                     // Deferred so focus has already moved to its new owner; if that owner is a
                     // button showing the cancel text, validation is skipped so cancelling does
                     // not raise a warning.
                     SwingUtilities.invokeLater( new Runnable()
                     {
                         public void run()
                         {
                         	KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                         	Component c = keyboardFocusManager.getPermanentFocusOwner();
                         	

                         	if( c instanceof AbstractButton ){
								 String s = ((AbstractButton)c).getText() ;
								if( s.equals(ResourceManager.getString( "CustomizerDialog.cancel_button_text" )) )
									return ;
							}	
                         	
                         	
                         	doValidation();
                             
                         }
                     } );

                 }
             }
         } );

		 
		// add text components for spell, undo, redo
		
		txtComponents.add( (JTextField)deviceFolder.getEditor().getEditorComponent() );
		
		/////// add undo listener
		 
        m_undoSupport.addUndoableEditListener( new UndoAdapter() );

	}
	
	//// these methods are for UndoRedo, Spell
	
	// get name of this panel
	
	public String getName()
	{
		// The same name is passed to selectTab when doValidation brings this tab forward.
		return m_name;
	}

	// get mnemonic info of this panel

	public MnemonicInfo getMnemonicInfo()
	{
		return ResourceManager.getMnemonicInfo( "Meta.deviceOptionsTab.mnemonic" );
	}

	// get all undoable or redoable components

	public List getAllTextComponents()
	{
		return txtComponents;
	}

	// get all spellable components (none on this panel)

	public List getAllSpellableComponents()
	{
		return new ArrayList();
	}
	
	// get components that support Cut, Copy and Paste
	
	public List getAllCCPComponents()
	{
		return txtComponents;
	}

	
    // Load the user properties for this panel
    public void loadProperties()
    {
        String val = getProperty( UserProperty.PromptForParameters );
        // A missing property gives the default; a present one goes through Boolean.valueOf, so any
        // value other than "true", ignoring case, clears the box.
        chkPromptForParam.setSelected( (val != null) ? Boolean.valueOf( val ).booleanValue() : true );

        // The stored id is matched against learningTools; with no match the selection is left as
        // it was, and with no property the first tool is chosen. setSelectedIndex fires the
        // combo's listener, which records the new index.
        val = getProperty( UserProperty.IntendedLearningTool );
        if( val != null )
        {
            for( int i = 0 ; i < learningTools.length; i++ )
            {
            	if( learningTools[i].equals( val ) )
            		learningTool.setSelectedIndex( i );
            }
        }
        else
        {
        	learningTool.setSelectedIndex(0);
        }
        

        // device folder list
        
        val = getProperty( UserProperty.DeviceFolderList );
        // Replaces the whole folder list with the list parsed from the stored string.
        deviceFolder.setList( profileParser.toList( val ) );
        
        val = getProperty( UserProperty.DeviceFolder );
        if( val != null )
        {
        	deviceFolder.setSelectedItem( val );
        }
        else
        {
            // With no stored folder, the default name is added to the list instead of being
            // selected.
            String defaultName = (String)deviceFolder.getDefaultValue();
            deviceFolder.addToList( defaultName );
        }
        
        // memory location
        
        val = getProperty( UserProperty.MemoryLocation );
        if( val != null )
        {
        	// A stored "1" selects RAM and any other value selects archive, mirroring
        	// saveProperties, which writes 1 for RAM and 2 otherwise. doClick is used instead of
        	// setSelected because it fires the action listener, which keeps m_curMLBtnIndex in
        	// step with the shown button.
        	if( val.equals( new Integer( 1 ).toString() ) )
        		rBtnMemLocRam.doClick();
            else 
            	rBtnMemLocArchive.doClick();
        }
        else
        	rBtnMemLocRam.doClick();
        
        // require login
        
        val = getProperty( UserProperty.RequireDeviceLogin );
        chkRequireLogin.setSelected( (val != null) ? Boolean.valueOf( val ).booleanValue() : false );
        
        // delete answers
        
        val = getProperty( UserProperty.DeleteAnswerFile );
        chkDelAnswerFile.setSelected( (val != null) ? Boolean.valueOf( val ).booleanValue() : false );
        
        // delete assignment file
        
        val = getProperty( UserProperty.DeleteAssignmentFile );
        chkDelAssignmentFile.setSelected( (val != null) ? Boolean.valueOf( val ).booleanValue() : false );
        
    	
        
    }
    
    // Save the user properties for this panel
    public void saveProperties()
    {
        setProperty( UserProperty.PromptForParameters, chkPromptForParam.isSelected() );
        // Requires a selected learning tool: a combo index of, say, 2 is mapped back to
        // learningTools[2], the same id loadProperties later matches.
        setProperty( UserProperty.IntendedLearningTool, (learningTools[learningTool.getSelectedIndex()]) );
        // Saves both the full folder list, serialized by profileParser, and the current selection.
        setProperty( UserProperty.DeviceFolderList, profileParser.toString( deviceFolder.getList() ) );
        setProperty( UserProperty.DeviceFolder, deviceFolder.getSelectedValue() );
        if( rBtnMemLocRam.isSelected() )
        	setProperty( UserProperty.MemoryLocation, 1 );
        else
        	setProperty( UserProperty.MemoryLocation, 2 );
        setProperty( UserProperty.RequireDeviceLogin, chkRequireLogin.isSelected() );
        setProperty( UserProperty.DeleteAnswerFile, chkDelAnswerFile.isSelected() );
        setProperty( UserProperty.DeleteAssignmentFile, chkDelAssignmentFile.isSelected() );
    }

	////// Methods for Parent user properties retrieval association (no data on this panel)
	
	public Map getData()
	{
		// Returns a new empty map on each call, and setData ignores its argument.
		HashMap map = new HashMap();
		return map;
	}

	public void setData( Map data )
	{
		
	}
	
	////////// Methods for UndoRedo, Spell
	
	public void doUndoRedoInit( Object uMgr )
	{
	
		// Must be called before any edit is posted, because UndoAdapter adds every edit to m_undo.
		m_undo = (UndoManager)uMgr;
		
	}
	
	public boolean hasErrors()
	{
		return false;
	}
	
	// forwards undoable edits to the dialog's undo manager and refreshes its undo/redo state

	class UndoAdapter implements UndoableEditListener
	{
		public void undoableEditHappened( UndoableEditEvent evt )
		{
			UndoableEdit edit = evt.getEdit();

			// Adds the edit, then has the dialog, which must be an AbstractDialog, refresh its
			// undo and redo state.
			m_undo.addEdit( edit );
			((AbstractDialog)m_main).refreshUndoRedo( m_undo );
			
		}
	}

	
	
	/**
	 * Records each switch between memory-location buttons as an undoable edit.
	 */
	class RadioButtonActionListener implements ActionListener
	{
		int m_index;
		JRadioButton[] m_btnArray;
		IntWrapper m_curBtnIndex;
		
		public RadioButtonActionListener( int btnIdx, JRadioButton[] btnArray, IntWrapper idx )
		{
			m_index = btnIdx;
			m_btnArray = btnArray;
			m_curBtnIndex = idx;
		}
		
		public void actionPerformed( ActionEvent e )
		{
			if( !m_isDoingAction )
			{
				m_isDoingAction = true;
				doActionPerformed( e );
				m_isDoingAction = false;
			}
		}
		
		public void doActionPerformed( ActionEvent e )
		{
			// Clicking the button that is already current posts no edit.
			if( m_curBtnIndex.getCount() == m_index )
			{
				return;
			}
			
			// The edit captures the new button, the old button and the old index before
			// m_curBtnIndex moves; switching from RAM to archive stores oBtn RAM, oIndex 0 and
			// nBtn archive.
			UndoableEdit edit = new AbstractUndoableEdit()
			{
				JRadioButton nBtn = m_btnArray[m_index];
				JRadioButton oBtn = m_btnArray[m_curBtnIndex.getCount()];
				int oIndex = m_curBtnIndex.getCount();

				public void undo()
				{
					// setSelected fires no action event, so undo and redo set the shared index
					// themselves.
					super.undo();
					m_isDoingUndoRedo = true;
					this.oBtn.setSelected( true );
					m_curBtnIndex.setCount( this.oIndex );
					m_isDoingUndoRedo = false;
				}

				public void redo()
				{
					super.redo();
					m_isDoingUndoRedo = true;
					this.nBtn.setSelected( true );
					m_curBtnIndex.setCount( m_index );
					m_isDoingUndoRedo = false;
				}
			};

			m_curBtnIndex.setCount( m_index );

			if( !m_isDoingUndoRedo )
			{
				m_undoSupport.postEdit( edit );
			}
			
		}
		
	}
	
	/**
	 * Records combo selection changes as undoable edits; m_curIndex starts at 0 and holds the last
	 * index this listener saw.
	 */
	class ComboActionListener implements ActionListener
	{
		int m_curIndex = 0;
		
		public void actionPerformed( ActionEvent e )
		{
			if( !m_isDoingAction )
			{
				m_isDoingAction = true;
				doActionPerformed( e );
				m_isDoingAction = false;
			}
		}
		
		public void doActionPerformed( ActionEvent e )
		{
			final JComboBox combo = (JComboBox)e.getSource();
			final int index = combo.getSelectedIndex();
			
			// An event that leaves the selected index unchanged posts no edit.
			if( m_curIndex == index )
			{
				return;
			}
			
			UndoableEdit edit = new AbstractUndoableEdit()
			{
				int nIndex = index;
				int oIndex = m_curIndex;

				public void undo()
				{
					super.undo();
					m_isDoingUndoRedo = true;
					// setSelectedIndex fires this listener again, and because m_isDoingUndoRedo is
					// set, that event updates m_curIndex but posts no new edit.
					combo.setSelectedIndex( oIndex );
					m_isDoingUndoRedo = false;
				}

				public void redo()
				{
					super.redo();
					m_isDoingUndoRedo = true;
					combo.setSelectedIndex( nIndex );
					m_isDoingUndoRedo = false;
				}
			};

			m_curIndex = index;

			if( !m_isDoingUndoRedo )
			{
				m_undoSupport.postEdit( edit );
			}
			
		}
		
	}
	
	/**
	 * Posts an edit for every click. Because a click toggles the box, the state before the click
	 * is the inverse of nState, and undo restores that inverse.
	 */
	class CheckBoxActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			final JCheckBox cb = (JCheckBox)e.getSource();
			final boolean state = cb.isSelected();

			UndoableEdit edit = new AbstractUndoableEdit()
			{
				boolean nState = state;

				public void undo()
				{
					super.undo();
					m_isDoingUndoRedo = true;
					cb.setSelected( !nState );
					m_isDoingUndoRedo = false;
				}

				public void redo()
				{
					super.redo();
					m_isDoingUndoRedo = true;
					cb.setSelected( nState );
					m_isDoingUndoRedo = false;
				}
			};

			if( !m_isDoingUndoRedo )
			{
				m_undoSupport.postEdit( edit );
			}
		}
	}

	/**
	 * A mutable int, so several listeners can share and update one current-index value.
	 */
	class IntWrapper
	{
		int count; 

		public IntWrapper()
		{
			this( 0 );
		}

		public IntWrapper( int value )
		{
			count=value;
		}

		public void setCount( int val )
		{
			count=val;
		}

		public int getCount()
		{
			return count;
		}

	}


	/**
	 * Returns true for an empty name, for the default name, and for a name that
	 * AppvarUtilities.isvalidFolderName accepts by returning 0.
	 */
	public boolean doValidation()
	{
		boolean ret = true;
		
		String s = ((String)deviceFolder.getEditor().getItem()).trim();
		String defaultName = (String)deviceFolder.getDefaultValue();
		
		/// if not a valid name give msg; if it can't be validated select default folder in combo box
    	if( s.length() > 0 && !s.equals( defaultName ) )
    	 {
	        long valid = AppvarUtilities.isvalidFolderName( s );
	    	// On any nonzero result, this tab is selected, a warning is shown, the editor text is
	    	// selected and false is returned.
	    	if( valid != 0 )
	    	{
	    		((TabDialog)m_main).selectTab( m_name );
	    		
	    		// On this particular code, the message names the rejected folder. On any other
	    		// nonzero code, the message names the default folder and the combo is reset to it.
	    		if( valid == -1946025974 ){
	    			Object[] args = {s};
	                String msg = MessageFormat.format( ResourceManager.getString( "App.errors.invalidDeviceFolder" ), args );
	                JOptionPane.showMessageDialog( null, msg,
	                											   ResourceManager.getString( "AuthoringTool.name" ),
	                                                           JOptionPane.WARNING_MESSAGE );
	    		}

	    		else
	    		{
	    			Object[] args = {defaultName};
	                String msg = MessageFormat.format( ResourceManager.getString( "App.errors.invalidDeviceFolderCanNotValidate" ), args );
	                JOptionPane.showMessageDialog( null, msg,
	                											   ResourceManager.getString( "AuthoringTool.name" ),
	                                                           JOptionPane.WARNING_MESSAGE );
	                deviceFolder.setSelectedItem( defaultName );
	    		}

	    		// select all anyhow
	    		deviceFolder.getEditor().selectAll();
	    		
	    		ret = false;

	    	}
    		
	    }
	    
    	return ret;
	}
	
    
 
	
}
