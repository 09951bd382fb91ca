/*
 * Script editor tab for the emulator: it records, plays, steps through and edits a script made of
 * key presses and special points (text, delay, pause, go-home). The constructor creates the
 * actions, the speed menu items and the listeners. createScriptPane then builds the toolbars, the
 * editor panel and the hidden log pane from those actions, so it must run after the constructor.
 * An integer state (0 idle, 1 recording, 2 playing, 3 paused, 4 disabled) decides which actions
 * are enabled, through updateGUIState. Playback runs on a java.util.Timer: each PlayScriptTask
 * plays one element and then either reschedules itself or, for a key, waits for the emulator's
 * key-done event, whose listener schedules the next task.
 */
package com.ti.eps.emu84.app;

import com.ti.eps.actioncomponent.ACButton;
import com.ti.eps.actioncomponent.ACMenuItem;
import com.ti.eps.actioncomponent.ACRadioButtonMenuItem;
import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.emu84.app.action.ACPlaySpeedAction;
import com.ti.eps.emu84.app.action.CopyAction;
import com.ti.eps.emu84.app.action.CutAction;
import com.ti.eps.emu84.app.action.InsertDelayPointAction;
import com.ti.eps.emu84.app.action.InsertGoToHomeAction;
import com.ti.eps.emu84.app.action.InsertPausePointAction;
import com.ti.eps.emu84.app.action.InsertTextPointAction;
import com.ti.eps.emu84.app.action.OpenAction;
import com.ti.eps.emu84.app.action.PasteAction;
import com.ti.eps.emu84.app.action.PlayPauseScriptAction;
import com.ti.eps.emu84.app.action.RecordAction;
import com.ti.eps.emu84.app.action.SaveAction;
import com.ti.eps.emu84.app.action.StepScriptAction;
import com.ti.eps.emu84.app.action.StopAction;
import com.ti.util.Logger;
import com.ti.util.TIAppResources;
import com.ti.util.TIFileFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Highlighter;

import org.xml.sax.SAXException;

/**
 * Panel for one script tab; it also listens to both of its sliders, and stateChanged tells them
 * apart by each slider's minimum value.
 */
public class ScriptEditorWnd extends JPanel implements ChangeListener{
	/* Script window state: 0 idle, 1 recording, 2 playing, 3 paused, 4 disabled. */
	private int  current_state = 0;
	/* The key the play timer is waiting on.  The emulator can report extra key releases, so this
	 * tells whether a released key should schedule the next step or is an extra one to ignore.
	 */
	TIEmulatorKey m_keyPlayTimerIsWaitingOn=null;
	
	//components of the Script
	JScrollPane	scrollPane;
	/**
	 * Read-only log pane that receives the text of text points during play or step; it stays
	 * hidden until playPauseScript or stepScript first shows it.
	 */
	JTextArea changeLog;
	/**
	 * DefaultName is built once from a resource prefix and the window counter; GivenName and
	 * FilePath start equal to it and are replaced by openFile with the file's name and path.
	 */
	private String DefaultName, GivenName, FilePath;
	
	/**
	 * Editor panel holding the script; it also tracks the index of the next element to play, which
	 * the play, step and stop code read and reset.
	 */
	private ScriptEditorPanel scriptEditor;
	JScrollPane scrollPaneForLog =null;
	JSplitPane splitPane=null;	 
	TextPointDialog textpointDialog;
	PictureTransferHandler picHandler;
	/**
	 * Owning main form; its event sources are used to announce recording, playing, pausing,
	 * stopping and title changes, with this window's tabindex as the event id.
	 */
	ApplicationMainForm mainform;  
	protected TIAppResources resources = new TIAppResources(ResourceManagement.getAPP_NAME(), Locale.getDefault());
	/**
	 * Chooser limited to directories and ".84script" files by the filter set in the constructor.
	 */
	JFileChooser fc = new JFileChooser();
	String newline = "\n";
	JPanel toolbarpane=null, toolbarpane1=null;
	
	/**
	 * Speed slider from 1 (slow) to 10 (fast); stateChanged turns its value into playKeyInterval.
	 */
	JSlider playKeySecond;
	/**
	 * Font slider from 12 to 36 that sets the log pane's bold font size.
	 */
	JSlider fontSize;
		
	public JButton record_script_btn,stop_btn,playpause_btn,insertTextPoint_btn,insertGoToHome_btn,insertPause_btn,insertDelay_btn,step_btn,cut_btn,copy_btn, paste_btn;
	public JMenuItem it_playpause,it_record,it_stop,it_step,it_insertdelay, it_insertPause, it_insertText, it_insertGoToHome;
	public ACRadioButtonMenuItem it_slow=null,it_one=null,it_two=null,it_three=null,it_four=null,it_five=null,it_six=null,it_seven=null,it_eight=null,it_fast=null;  	
	JToolBar script_toolBar=null,edit_toolBar=null,file_toolBar=null,slider_toolBar=null, slider2_toolBar=null;
	
	/**
	 * These edit and save actions are static, so they are shared by all script windows, and each
	 * new window's constructor reassigns them to itself.
	 */
	protected static SaveAction saveAction=null;
	protected static CutAction cutAction=null;	
	protected static CopyAction copyAction=null;
	protected static PasteAction pasteAction=null;
		
	protected RecordAction recordScriptAction=null;
	protected PlayPauseScriptAction playPauseScriptAction=null;
	protected StopAction stopAction=null;
	protected StepScriptAction stepScriptAction=null;
	
	protected InsertTextPointAction insertTextPointAction=null;
	protected InsertDelayPointAction insertDelayPointAction=null;
	protected InsertPausePointAction insertPausePointAction=null;
	protected InsertGoToHomeAction insertGoToHomeAction=null;
	
    /**
     * Static speed actions, one for each level from 1 to 10, also reassigned by each constructed
     * window.
     */
    protected static ACPlaySpeedAction slowAction=null, oneAction=null, twoAction=null, threeAction=null, fourAction=null, 
    				fiveAction=null, sixAction=null,  sevenAction=null, eightAction=null, fastAction=null;
    
	/**
	 * Created only by StartPlayingScriptTimer and set back to null by killTimer; a null timer
	 * tells the play code that no playback is scheduled.
	 */
	Timer m_timer;  //To schedule the playback events
	/**
	 * Delay between play steps in units of 500 ms, always 11 minus the speed level: level 9 gives
	 * 2, that is 1000 ms; level 10 gives 500 ms; level 1 gives 5000 ms.
	 */
	int playKeyInterval;
	/**
	 * tabindex is the id put in every fired ActionEvent; font_size and slider_tick mirror the
	 * current values of the font slider and the speed slider.
	 */
	private int tabindex, font_size, slider_tick, font_slider_tick;
	
	//Speed settings supporting 1 thru 10
	final static int FPS_MIN = 1;
	/**
	 * The speed range 1..10 must match the literal bounds given to playKeySecond, and FPS_MIN must
	 * differ from FontSlider_MIN, because stateChanged picks the slider by its minimum.
	 */
	final static int FPS_MAX = 10;
	final static int FPS_INIT = 9;
	
	/**
	 * Font slider range; its minimum 12 is what identifies the font slider in stateChanged.
	 */
	final static int FontSlider_MIN = 12;
	final static int FontSlider_MAX = 36;
	final static int FontSlider_INIT = 21;
	
	/**
	 * Shared counter that numbers new windows: each constructor takes the current value for the
	 * name and tabindex, then increments it.
	 */
	static int index = 1;

	static final Logger LOG = Logger.getInstance(OpenAction.class);
	  
	/**
	 * Action command sent to the main form's tab-title source after openFile changes the name.
	 */
	public static final String SCRIPT_TITLE_CHANGED = "Script Title Changed";
	
	/** String placed in action events to indicate that STOP RECORD was pressed. */
	public static final String STOP_RECORD = "Stop Record";
	
	/** String placed in action events to indicate that RECORD was pressed. */
	public static final String RECORDING = "Recording";
	
	/** String placed in action events to indicate that STEP was pressed. */
	public static final String STEP_SCRIPT = "Step";
	
	/** String placed in action events to indicate that playing reached a pause point. */
	public static final String PLAY_PAUSED = "Play Paused";
	
	public static final String PLAY_SCRIPT = "Play Script";
	/** String placed in action events to indicate that PLAY_PAUSE was pressed. */
	public static final String PAUSE_PLAY = "Pause play";
	
	/** String placed in action events to indicate that STOP PLAY was pressed. */
	public static final String STOP_PLAY = "Stop Play";
	
	/** String placed in action events to indicate that it has started PLAYING. */
	public static final String PLAYING = "Playing";
	
	/** String placed in action events to indicate that PLAYING has STOPPED. */
	public static final String PLAYING_STOPPED = "Playing Stopped";
	
	/** String placed in action events to indicate that RECORDING has STOPPED. */
	public static final String RECORDING_STOPPED = "Recording Stopped";
	
 	public static final String TEXT_POINT = "Text Point..";
 	public static final String PAUSE_POINT = "Pause Point";
 	public static final String DELAY_POINT = "Delay Point";
 	public static final String GO_TO_HOME = "Go To Home";
	/**
	 * Sets up the name, actions, speed menu, file filter and listeners; the Swing components are
	 * not built here, and createScriptPane, which needs these actions, builds them.
	 */
	ScriptEditorWnd(ApplicationMainForm mf){
		
		// Example: with the counter at 3 the name is the resource prefix followed by " 3", and the
		// next window gets 4.
		this.setDefaultName(resources.getString("ScriptWindow.DefaultScriptPrefix.Name")+" "+index);
		GivenName = DefaultName;
		FilePath = DefaultName;
		this.tabindex = index;
		index = index + 1;
		
		this.mainform = mf;
		// Dialog is created and packed once and reused by every insertTextPoint call.
		textpointDialog = new TextPointDialog(mainform.m_mainFrame, this);
		textpointDialog.pack();
		// Every action receives the frame, the main form and this window, so invoking it calls
		// back into this window's methods, such as Record or stop.
		saveAction = new SaveAction(mainform.m_mainFrame, this.mainform, this);
		cutAction = new CutAction(mainform.m_mainFrame, this.mainform, this);
		copyAction= new CopyAction(mainform.m_mainFrame, this.mainform, this);
		pasteAction= new PasteAction(mainform.m_mainFrame, this.mainform, this);
		recordScriptAction= new RecordAction(mainform.m_mainFrame, this.mainform, this);
		playPauseScriptAction= new PlayPauseScriptAction(mainform.m_mainFrame, this.mainform, this);
		stopAction= new StopAction(mainform.m_mainFrame, this.mainform, this);
		stepScriptAction= new StepScriptAction(mainform.m_mainFrame, this.mainform, this);
		
		insertTextPointAction= new InsertTextPointAction(mainform.m_mainFrame, this.mainform, this);
		insertDelayPointAction= new InsertDelayPointAction(mainform.m_mainFrame, this.mainform, this);
		insertPausePointAction= new InsertPausePointAction(mainform.m_mainFrame, this.mainform, this);
		insertGoToHomeAction= new InsertGoToHomeAction(mainform.m_mainFrame, this.mainform, this);
		
		// The integer passed to each speed action is its slider level, so "Slow" is 1 and "Fast"
		// is 10, matching the cases in stateChanged.
		slowAction = new ACPlaySpeedAction("Slow", 1, this, mainform.m_mainFrame);		
		oneAction = new ACPlaySpeedAction("1", 2, this, mainform.m_mainFrame);		
		twoAction = new ACPlaySpeedAction("2", 3, this, mainform.m_mainFrame);
		threeAction = new ACPlaySpeedAction("3", 4, this, mainform.m_mainFrame);
		fourAction = new ACPlaySpeedAction("4", 5, this, mainform.m_mainFrame);
		fiveAction = new ACPlaySpeedAction("5", 6, this, mainform.m_mainFrame);
		sixAction = new ACPlaySpeedAction("6", 7, this, mainform.m_mainFrame);
		sevenAction = new ACPlaySpeedAction("7", 8, this, mainform.m_mainFrame);
		eightAction = new ACPlaySpeedAction("8", 9, this, mainform.m_mainFrame);
		fastAction = new ACPlaySpeedAction("Fast", 10, this, mainform.m_mainFrame);
		
		it_slow = new ACRadioButtonMenuItem(slowAction, true);
		it_one = new ACRadioButtonMenuItem(oneAction, true);
		it_two = new ACRadioButtonMenuItem(twoAction, true);
		it_three = new ACRadioButtonMenuItem(threeAction, true);
		it_four = new ACRadioButtonMenuItem(fourAction, true);
		it_five = new ACRadioButtonMenuItem(fiveAction, true);
		it_six = new ACRadioButtonMenuItem(sixAction, true);
		it_seven = new ACRadioButtonMenuItem(sevenAction, true);
		it_eight = new ACRadioButtonMenuItem(eightAction, true);
		it_fast = new ACRadioButtonMenuItem(fastAction, true);

		// "8" carries level 9, the same as FPS_INIT, so the menu starts in agreement with the
		// slider's initial value.
		it_eight.setSelected(true);
		
		// Grouping the items keeps only one speed selected at a time, so stateChanged only has to
		// select the new item.
		ButtonGroup group = new ButtonGroup();
  	     group.add(it_slow);
  	     group.add(it_one);
  	     group.add(it_two);
  	     group.add(it_three);
  	     group.add(it_four);
  	     group.add(it_five);
  	     group.add(it_six);
  	     group.add(it_seven);
  	     group.add(it_eight);
  	     group.add(it_fast);
  	     
		// Accepts every directory so the user can browse, plus files whose extension is exactly
		// "84script"; a file with no extension is refused.
		FileFilter filter = new javax.swing.filechooser.FileFilter() {

			public boolean accept(File f) {
				if (f.isDirectory()) {
					return true;
				}

				// The extension is compared with equals, so the case must match: "84SCRIPT" is not
				// offered.
				String extension = TIFileFilter.getExtension(f);

				if (extension != null) {
					if (extension.equals("84script")) {
						return true;
					}
				}

				// Trace output is built only when tracing is on, so a rejected file costs no
				// string work otherwise.
				if (LOG.isTraceEnabled()) {
					LOG.trace("Filename '" + f.getName() + "' does not end with '." + "84script" + "' so is not be offered.");
				}
				return false;
			}

			public String getDescription() {
				return ResourceManagement.getResources().getString("ScriptType.Description");
			}
		};

		fc.setFileFilter(filter);

		// On each resize the toolbar panes get a new preferred height, so that the flow-laid-out
		// buttons have room to wrap onto extra rows.
		addComponentListener(new ComponentAdapter(){
			   public void componentResized(ComponentEvent e) {
			   	Object obj = e.getSource();
				if (obj instanceof ScriptEditorWnd) {
					ScriptEditorWnd sew = (ScriptEditorWnd) obj;
					int width = sew.getWidth();
					adjustToolbarpaneSize(width);
					
				}
			   }
			});
		
		// Called when the emulator reports a key press as done; this is the path by which playback
		// continues after a key element, because PlayScriptTask does not reschedule itself for
		// keys.
		EmuPane.emulatorKeyPressDoneSource.addActionListener(new ActionListener(){
			   public void actionPerformed(ActionEvent e) {
				  if (getCurrent_state()==2&&e.getSource() == m_keyPlayTimerIsWaitingOn) { /* playing, and this is the key the timer was waiting on */
					  System.out.println("ScriptEditorWnd is Scheduling timer for next step.  Was waiting on "+m_keyPlayTimerIsWaitingOn);
					  // Schedules the next step playKeyInterval half-seconds later; at speed level
					  // 9 the interval is 2, so the next task runs after 1000 ms.
					  m_timer.schedule(new PlayScriptTask(ScriptEditorWnd.this), playKeyInterval*500);
					  m_keyPlayTimerIsWaitingOn = null; /* ignore extra key releases until the next key is set */
				  } else { /* not waiting on this key: re-enable play and step unless recording */
					  // Covers the end of a stepped key: stepScript disables play and step for key
					  // elements, and this turns them back on, unless recording, and keeps
					  // keyboard focus on the editor if it had it.
					  if (getCurrent_state()!=1){
						  boolean hadFocus = getScriptEditor().hasFocus();
							 playPauseScriptAction.setEnabled(true);
							 stepScriptAction.setEnabled(true);
						  if (hadFocus){
							  getScriptEditor().requestFocus();
						  }
					  }
							  
				  }
			    }
			});
	}

	/**
	 * Builds the pane without the constructor's setup, so no actions, listeners or name exist
	 * beforehand.
	 */
	ScriptEditorWnd(){
		createScriptPane();
	}

	/**
	 * Picks the preferred heights of the two toolbar panes from the panel width, so that
	 * FlowLayout's wrapped rows stay visible; synchronized because resize events may overlap with
	 * other calls.
	 */
	public synchronized void adjustToolbarpaneSize(int width)
	{
		// The upper pane's buttons and toolbars are created together with it in
		// createUpperToolBar, so when toolbarpane is not null they are not null either.
		if (toolbarpane != null)
		{
			int width_of_btn = copy_btn.getPreferredSize().width;
			int height_of_btn = copy_btn.getPreferredSize().height;
			int group1_length = script_toolBar.getPreferredSize().width;
			int group2_length = file_toolBar.getPreferredSize().width;
			int group3_length = edit_toolBar.getPreferredSize().width;
			int slider_width = slider_toolBar.getPreferredSize().width;
			int slider_height = slider_toolBar.getPreferredSize().height;
			// Three tiers. Example: script group 150, file group 40, edit group 90, slider 120. A
			// width of 180 (at most 190) needs two button rows plus the slider; a width of 300 (at
			// most 400) needs one row plus the slider; a wider panel needs only the slider height.
			if (width <= group1_length + group2_length)
				toolbarpane.setPreferredSize(new Dimension(100, 2*height_of_btn+slider_height));
			else if (width <= group1_length+group2_length + group3_length + slider_width )
				toolbarpane.setPreferredSize(new Dimension(100, height_of_btn+slider_height));
			else
				toolbarpane.setPreferredSize(new Dimension(100, slider_height));
		}
		// The lower pane holds the "Insert" label, four insert buttons, three one-space spacers,
		// one three-space spacer and the font slider, all with the same button size.
		if (toolbarpane1 != null)
		{
			int insert_button_height = insertDelay_btn.getPreferredSize().height;
			int insert_button_width = insertDelay_btn.getPreferredSize().width;
			
			// These labels are never shown; they reproduce the spacer and caption labels added in
			// createLowerToolBar only to measure their widths.
			JLabel lb =new JLabel(" ");
			int lb_width = lb.getPreferredSize().width;
		
			JLabel lb1 =new JLabel(resources.getString("ScriptWindow.InsertLabel.Name"));
			int lb1_width = lb1.getPreferredSize().width;
		
			JLabel lb2 =new JLabel("   ");
			int lb2_width = lb2.getPreferredSize().width;		
			int slider2_width = slider2_toolBar.getPreferredSize().width;
			int slider2_height = slider2_toolBar.getPreferredSize().height;
		
			// At most the caption plus three buttons and two spacers gives two button rows; up to
			// the full row with the font slider gives one row; anything wider needs only the
			// slider height.
			if (width <= lb1_width + 3*insert_button_width + 2*lb_width)
					toolbarpane1.setPreferredSize(new Dimension(100, insert_button_height*2+slider2_height));
			else if (width <= lb1_width + 4*insert_button_width + 3*lb_width + lb2_width + slider2_width )
					toolbarpane1.setPreferredSize(new Dimension(100, insert_button_height+slider2_height));
				else
					toolbarpane1.setPreferredSize(new Dimension(100, slider2_height));		
		}
	}
	
	/**
	 * Builds the whole visible window: toolbars on top, the script editor in the middle, a hidden
	 * log pane below, then hooks the editor to emulator events and document changes; it returns
	 * this panel.
	 */
	public Container createScriptPane() {
		JPanel keypane = new JPanel(new BorderLayout());
		this.setLayout(new BorderLayout());
		this.setOpaque(true); //content panes must be opaque
		this.setBackground(Color.white);
		
		// Menu items for the script actions
		it_playpause = new ACMenuItem(playPauseScriptAction, true);
		// These menu items share the actions used by the toolbar buttons, so enabling or disabling
		// an action updates both.
		it_record = new ACMenuItem(recordScriptAction, true);
		it_stop = new ACMenuItem(stopAction, true);
		it_step = new ACMenuItem(stepScriptAction, true);
		it_insertdelay = new ACMenuItem(insertDelayPointAction, true);
		it_insertPause = new ACMenuItem(insertPausePointAction, true);
		it_insertText = new ACMenuItem(insertTextPointAction, true);
		it_insertGoToHome = new ACMenuItem(insertGoToHomeAction, true);
		
		// The toolbars must be built before updateGUIState below, which enables and disables their
		// buttons and the editor.
		createUpperToolBar();
		createLowerToolBar();
		// createLowerToolBar has already set font_size to 21, which the log font below relies on.
		scriptEditor = new ScriptEditorPanel(this.mainform, this);
		scriptEditor.addUndoRedoStateListener();
		
		//Any state other than the initial one puts the window into the disabled state
		int state = getCurrent_state();
		// A new window normally starts in state 0; any other stored state is replaced by 4, in
		// which record, play, step and stop are all off.
		if (state == 0)
			this.updateGUIState(state);
		else
			this.updateGUIState(4);

		// The upper toolbar pane goes above the editor and the insert toolbar pane below it,
		// inside keypane.
		keypane.add(toolbarpane, BorderLayout.PAGE_START);
		keypane.add(toolbarpane1, BorderLayout.PAGE_END);
		
		// The editor is wrapped in its own scroll pane, with a preferred size of 200 by 500.
		scrollPane = new JScrollPane(getScriptEditor());
		scrollPane.setPreferredSize(new Dimension(200, 500));
		
		//Caret that paints the selection as a highlighted line
		Caret lineHighlightPainterCaret = new DefaultCaret() {
			// Selections are painted with this painter, so the one-element selection set by
			// selectElement appears as a highlighted line rather than the default selection
			// colour.
			private LineHighlightPainter lhp = new LineHighlightPainter();

			public Highlighter.HighlightPainter getSelectionPainter() {
				return lhp;
			}
		};
		// The editor listens to its own keystrokes.
		scriptEditor.addKeyListener(getScriptEditor());
		scriptEditor.setTransferHandler(picHandler);
		scriptEditor.setCaret(lineHighlightPainterCaret);
		scriptEditor.setDragEnabled(true);
		keypane.add(scrollPane, BorderLayout.CENTER);		
		
		// The log pane starts empty; its font is bold at the font slider's current value, and
		// stateChanged changes that size later.
		changeLog = new JTextArea(5, 30);
		Font font = new Font("System", Font.BOLD, font_size);
		changeLog.setFont(font);
		changeLog.setLineWrap(true);
		changeLog.setWrapStyleWord(true);
		changeLog.setEditable(false);		
		
		scrollPaneForLog = new JScrollPane(changeLog);
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, keypane, scrollPaneForLog);
		splitPane.setOneTouchExpandable(false);
		// The log is hidden and the divider sits at 1 pixel; play and step show it and move the
		// divider to half the height.
		scrollPaneForLog.setVisible(false);
		splitPane.setDividerLocation(1);
		splitPane.setDividerSize(7);
		this.add(splitPane, BorderLayout.CENTER);			
		
		//Hook the Emulator window to work with the ScriptEditorWnd
		EmuPane.emulatorKeyPressDoneSource.addActionListener(getScriptEditor());
		
		//Refresh the enabled actions whenever the document changes
		scriptEditor.getDocument().addDocumentListener(new DocumentListener(){
		    // Any edit re-runs the enabling rules, so in states 0 and 3 play and step turn on as
		    // soon as the script becomes non-empty and turn off when it is emptied.
		    public void changedUpdate(DocumentEvent e) {
		        enableActionsPerState();
		      }
		    public void insertUpdate(DocumentEvent e) {
		       enableActionsPerState();
		      }
		    public void removeUpdate(DocumentEvent e) {
				enableActionsPerState();
		      }
		});// end anon
		
		// Returns this panel so the caller can add it as a tab.
		return this;
	}

	/**
	 * The one place that changes the state and the enabled actions together; callers should use it
	 * rather than setCurrent_state alone.
	 */
	public void updateGUIState(int state)
	{
		setCurrent_state(state);
		enableActionsPerState();//enable right button
	}
	
	/**
	 * docNonEmpty is read once, from the current document length, before choosing the case; a
	 * state outside 0..4 leaves every action as it was.
	 */
	public void enableActionsPerState(){
		boolean docNonEmpty = getScriptEditor().getDocument().getLength() > 0;
		switch(getCurrent_state()) {
				case 0: //Initial State
					//Record is enabled
					//Play is enabled if the script is not empty
					//Step is enabled if the script is not empty
					//Stop is disabled
					enableEditToolButtons(true);
					recordScriptAction.setEnabled(true);
					playPauseScriptAction.setEnabled(docNonEmpty);
					stepScriptAction.setEnabled(docNonEmpty);
					stopAction.setEnabled(false);
					enableInsertActions(true);
					break;
				case 1: //Recording State
					//Record is disabled
					//Play is disabled
					//Step is disabled
					//Stop is enabled
					enableEditToolButtons(true);
					recordScriptAction.setEnabled(false);
					playPauseScriptAction.setEnabled(false);
					stepScriptAction.setEnabled(false);
					stopAction.setEnabled(true);
					enableInsertActions(true);
					break;
				case 2: //Play State
					//Record is disabled
					//Play is enabled
					//Step is disabled
					//Stop is enabled
					enableEditToolButtons(false);
					recordScriptAction.setEnabled(false);
					playPauseScriptAction.setEnabled(true);
					stepScriptAction.setEnabled(false);
					stopAction.setEnabled(true);
					enableInsertActions(false);
					break;
				case 3: //Paused State
					//Record is disabled
					//Play is enabled if the script is not empty
					//Step is enabled if the script is not empty
					//Stop is enabled
					enableEditToolButtons(true);
					recordScriptAction.setEnabled(false);
					playPauseScriptAction.setEnabled(docNonEmpty);
					stepScriptAction.setEnabled(docNonEmpty);
					stopAction.setEnabled(true);
					enableInsertActions(true);
					break;			
				case 4: //Disabled State
					//Record is disabled
					//Play is disabled
					//Step is disabled
					//Stop is disabled
					enableEditToolButtons(true);
					recordScriptAction.setEnabled(false);
					playPauseScriptAction.setEnabled(false);
					stepScriptAction.setEnabled(false);
					stopAction.setEnabled(false);
					enableInsertActions(true);
					break;
			}
	}

	/**
	 * Builds the upper pane: record/play/step/stop, save, cut/copy/paste and the speed slider,
	 * each in a non-floating toolbar that adjustToolbarpaneSize measures.
	 */
	public void createUpperToolBar()
	{
		toolbarpane=new JPanel();	
		toolbarpane.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));		
		
		script_toolBar = new JToolBar("Script toolbar");
		script_toolBar.setFloatable(false);
		record_script_btn = new ACButton(recordScriptAction);
		script_toolBar.add(record_script_btn);
		playpause_btn = new ACButton(playPauseScriptAction);
		script_toolBar.add(playpause_btn);		
		step_btn = new ACButton(stepScriptAction);
		script_toolBar.add(step_btn);
		stop_btn = new ACButton(stopAction);
		script_toolBar.add(stop_btn);	
		script_toolBar.addSeparator();
		toolbarpane.add(script_toolBar);
				
		file_toolBar =new JToolBar("File toolbar");
		file_toolBar.setFloatable(false);
		file_toolBar.add(new ACButton(saveAction));
		file_toolBar.addSeparator();
		toolbarpane.add(file_toolBar);

		edit_toolBar = new JToolBar("Edit toolbar");
		edit_toolBar.setFloatable(false);
		cut_btn = new ACButton(cutAction);
		copy_btn = new ACButton(copyAction);
		paste_btn = new ACButton(pasteAction);
		edit_toolBar.add(cut_btn);
		edit_toolBar.add(copy_btn);
		edit_toolBar.add(paste_btn);
		edit_toolBar.addSeparator();				
		toolbarpane.add(edit_toolBar);
		
		slider_toolBar = new JToolBar("Slider");
		slider_toolBar.setFloatable(false);
		// These literal bounds and initial value equal FPS_MIN, FPS_MAX and FPS_INIT.
		playKeySecond = new JSlider(JSlider.HORIZONTAL, 1, 10, 9);
		playKeySecond.addChangeListener(this);
        
        //Turn on labels at major tick marks.
        Hashtable labels = new Hashtable();
        // Only the two ends of the slider get labels: level 1 shows the "slow" text and level 10
        // the "fast" text.
        JLabel slowLabel =new JLabel(resources.getString("ScriptWindow.AdjustScriptSpeed.Slow.Name"));
        JLabel fastLabel =new JLabel(resources.getString("ScriptWindow.AdjustScriptSpeed.Fast.Name"));
        labels.put(new Integer(1), slowLabel);
        labels.put(new Integer(10), fastLabel);
        playKeySecond.setLabelTable(labels);
        playKeySecond.setMajorTickSpacing(2);
        playKeySecond.setMinorTickSpacing(1);
        playKeySecond.setPaintTicks(true);
        playKeySecond.setPaintLabels(true);
		// The next three lines:  Adjust the slider's size to our current labels:
        playKeySecond.validate();
        // The minimum and preferred widths are computed from the sizes of the two end labels plus
        // fixed margins of 20 and 30 pixels.
        playKeySecond.setMinimumSize(new Dimension(slowLabel.getSize().width+20+fastLabel.getSize().width,playKeySecond.getMinimumSize().height));
        slider_toolBar.setPreferredSize(new Dimension(slowLabel.getSize().width+30+fastLabel.getSize().width, 40));        
        playKeySecond.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
        
        // Sets the starting interval without any change event: 11 - 9 = 2 half-seconds.
        slider_tick = FPS_INIT;
         /* The delay between steps is (11 - slider_tick) * 500 ms. */
         playKeyInterval = 11-slider_tick;       
         
        //Add the slider to this panel.
        slider_toolBar.add(playKeySecond);
        toolbarpane.add(slider_toolBar);
		}
	
	/**
	 * Builds the lower pane: the "Insert" caption, the four insert buttons with spacer labels, and
	 * the font slider; adjustToolbarpaneSize measures the same spacers.
	 */
	public void createLowerToolBar()
	{
		toolbarpane1=new JPanel();		
		toolbarpane1.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
		slider2_toolBar = new JToolBar("Misc toolbar");
		slider2_toolBar.setFloatable(false);
		JLabel lb =new JLabel(resources.getString("ScriptWindow.InsertLabel.Name"));
		toolbarpane1.add(lb);		
		insertTextPoint_btn = new  ACButton(insertTextPointAction);
		toolbarpane1.add(insertTextPoint_btn);
		lb =new JLabel(" ");
		toolbarpane1.add(lb);			
		insertDelay_btn = new  ACButton(insertDelayPointAction);
		toolbarpane1.add(insertDelay_btn);
		lb =new JLabel(" ");
		toolbarpane1.add(lb);		
		insertPause_btn = new  ACButton(insertPausePointAction);
		toolbarpane1.add(insertPause_btn);	
		lb =new JLabel(" ");
		toolbarpane1.add(lb);		
		insertGoToHome_btn = new  ACButton(insertGoToHomeAction);
		toolbarpane1.add(insertGoToHome_btn);		
		
		lb =new JLabel("   ");
		toolbarpane1.add(lb);
		// Registered to this window, so font changes arrive in stateChanged, which recognises the
		// slider by its minimum of 12.
		fontSize = new JSlider(JSlider.HORIZONTAL, FontSlider_MIN, FontSlider_MAX, FontSlider_INIT);		
		font_size = FontSlider_INIT;
		fontSize.addChangeListener(this);
		
		//Turn on labels at major tick marks.
        Hashtable labels = new Hashtable();
        // The end labels are the letter "a" in 10-point and 14-point fonts, to suggest small and
        // large text.
        Font font = new Font("System",Font.PLAIN,10);
        JLabel lb1=new JLabel("a");
        lb1.setFont(font);
        labels.put(new Integer(FontSlider_MIN), lb1);        
        font = new Font("System",Font.PLAIN,14);
        JLabel lb2=new JLabel("a");
        lb2.setFont(font);
        labels.put(new Integer(FontSlider_MAX), lb2);
        
        fontSize.setLabelTable(labels);
        fontSize.setMajorTickSpacing(2);        
        fontSize.setMinorTickSpacing(1);
        fontSize.setPaintLabels(true);
                
        fontSize.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
        // slider2_toolBar is assigned a second time here, so the toolbar added to the pane and
        // measured by adjustToolbarpaneSize is this second one.
        slider2_toolBar = new JToolBar("Slider");
        slider2_toolBar.setFloatable(false);
        slider2_toolBar.setPreferredSize(new Dimension(100, 40));
               
        //Add the slider to this panel.
        slider2_toolBar.add(fontSize);                
        toolbarpane1.add(slider2_toolBar);
	}
	
	/**
	 * Returns the shared static save action, which points at the window constructed last.
	 */
	public SaveAction getsaveAction(){
		return saveAction;
	}

	/**
	 * Setting the value sends a change event when the value changes, so stateChanged then updates
	 * playKeyInterval and the speed menu selection.
	 */
	public void setPlaySpeedSliderValue(int value)
	{
		playKeySecond.setValue(value);
	}
	
	/**
	 * Turns cut, copy, paste, typing and dragging in the editor on or off together; only state 2
	 * (playing) turns them off.
	 */
	public void enableEditToolButtons(boolean f)
	{
		cut_btn.setEnabled(f);
		copy_btn.setEnabled(f);
		paste_btn.setEnabled(f);
		this.scriptEditor.setEditable(f);
		this.scriptEditor.setDragEnabled(f);
	}	
	
	/**
	 * Tells the main form that recording started in this tab, switches to state 1, and moves focus
	 * to the editor so keys reach it.
	 */
	public void Record(){		
		mainform.recordScriptSource.fireActionPerformed(new ActionEvent(this,tabindex,RECORDING));
		updateGUIState(1);
		getScriptEditor().requestFocus();
	}
	
	/**
	 * Returns to state 0 in both cases, so the play button shows "Play" again.
	 */
	public void stop(){		
		// Must be read before updateGUIState(0) overwrites the state. Any state other than playing
		// or paused is reported as recording stopped.
		boolean wasPlaying = getCurrent_state()==2 || getCurrent_state()==3;
		updateGUIState(0);
		updatePlayPauseGUI("Play");
		if (wasPlaying){
			this.mainform.playingStoppedSource.fireActionPerformed(new ActionEvent(this,tabindex,PLAYING_STOPPED));
			// After playback the next step goes back to the start and the caret is shown at index
			// 0; killTimer cancels any step still scheduled.
			getScriptEditor().setNextKeyIndex(0);
			getScriptEditor().getCaret().setVisible(true);
			getScriptEditor().getCaret().setDot(getScriptEditor().getNextKeyIndex());
			(this).killTimer();
		} else {
			mainform.recordingStoppedSource.fireActionPerformed(new ActionEvent(this,tabindex,RECORDING_STOPPED));
		}
		getScriptEditor().requestFocus();
	}

	/**
	 * Moves the next element to play back to the start and places the caret at index 0 without
	 * changing the state.
	 */
	public void resetPlayStep()
	{
		getScriptEditor().setNextKeyIndex(0);
		getScriptEditor().getCaret().setDot(0);
		getScriptEditor().repaint();
	}

	/**
	 * Toggles play and pause. Any state other than 0 or 3 takes the pause branch; states 0 and 3
	 * start or resume playing from the editor's next index.
	 */
	public void playPauseScript()
	{
			// Neither paused nor idle: pause the playing script
			if (getCurrent_state() != 3 && getCurrent_state() != 0)
			{
				updatePlayPauseGUI("Play");
				updateGUIState(3);
				// The element just played (the one before the next index) is selected, and the
				// timer is cancelled so no further step runs until play resumes.
				int pos = getScriptEditor().getNextKeyIndex();
				selectElement(pos);
				(this).killTimer();
			}
			else
			{
				//If the log pane is hidden, re-display it
				if (!scrollPaneForLog.isVisible())
				{
					scrollPaneForLog.setVisible(true);
					splitPane.setDividerLocation(0.5);
				}
				
				//Clear the log when playing from the start
				if (getScriptEditor().getNextKeyIndex() == 0) 
					changeLog.setText("");
				
				// The button switches to "Pause" before the state becomes 2;
				// StartPlayingScriptTimer then creates a new timer, because killTimer left the
				// field null when pausing.
				updatePlayPauseGUI("Pause");
				updateGUIState(2);
				this.mainform.playScriptSource.fireActionPerformed(new ActionEvent(this,tabindex,ScriptEditorWnd.PLAYING));
				//Start playing from next step				
				StartPlayingScriptTimer();
			}
			getScriptEditor().requestFocus();
	}
	
	//Sets the play/pause menu item and button to the given mode ("Play" or "Pause").
	public void updatePlayPauseGUI(String str){
		// Resource keys are the mode followed by a suffix, for example "PlayName",
		// "PauseShortDescription", "PlaySmallIcon", "PauseMediumIcon"; the menu item gets the
		// small icon and the name, and the button gets the medium icon and the tooltip with no
		// text.
		String name = playPauseScriptAction.getActionResourceString(new StringBuffer(String.valueOf(str)).append("Name").toString(), 
				 playPauseScriptAction.getActionId());
		 String shortDescription = playPauseScriptAction.getActionResourceString(new StringBuffer(String.valueOf(str)).append("ShortDescription").toString(), null);
		 
		 Icon smallIcon = playPauseScriptAction.getResourceIcon(new StringBuffer(String.valueOf(str)).append("SmallIcon").toString());
		 Icon mediumIcon = playPauseScriptAction.getResourceIcon(new StringBuffer(String.valueOf(str)).append("MediumIcon").toString());
		 //Set icons and labels for the menu item and buttons.
		 this.it_playpause.setIcon(smallIcon);
		 this.it_playpause.setText(name);
		 this.playpause_btn.setIcon(mediumIcon);
		 this.playpause_btn.setText("");
		 this.playpause_btn.setToolTipText(shortDescription);
	}
	
	/**
	 * Synchronized on the window, like the rescheduling block in PlayScriptTask, so a task cannot
	 * schedule on a timer that is cancelled at the same moment; scheduling on a cancelled
	 * java.util.Timer throws IllegalStateException.
	 */
	public synchronized void killTimer()
	{
		 if (m_timer != null){
			 m_timer.cancel();
			 m_timer = null;
	    }
	}
	
	//Insert text point
	public void insertTextPoint()
	{
		// The dialog is centred on the main frame; a null result from getValidatedText means
		// nothing is inserted, but focus still returns to the editor.
		this.textpointDialog.setLocationRelativeTo(mainform.m_mainFrame);
        this.textpointDialog.setVisible(true);
        String s = this.textpointDialog.getValidatedText(); 
        if (s != null){
        	EmulatorTextPoint emuTextPoint = new EmulatorTextPoint();
        	emuTextPoint.setText(s);
        	
        	// Each insert method wraps its script element in an icon through EmuFactory and
        	// inserts it into the editor.
        	TIScriptIcon icon = EmuFactory.createTIScriptIcon(emuTextPoint);
        	boolean sameEase = true;
        	this.getScriptEditor().insertIcon(icon, sameEase);
        }
		//To return focus to scriptEditor Panel
		getScriptEditor().requestFocus();
	}
	//Insert Delay point
	public void insertDelayPoint()
	{
		// A delay element has no action of its own in playScriptElement; during play it only takes
		// up one scheduling interval.
		EmulatorDelay emuDelay = new EmulatorDelay();
	    TIScriptIcon icon = EmuFactory.createTIScriptIcon(emuDelay);
	    boolean sameEase = true;
	    this.getScriptEditor().insertIcon(icon, sameEase);
	    getScriptEditor().requestFocus();
	}
	//Insert Pause point
	public void insertPausePoint()
	{
		// A pause element stops the timer chain when PlayScriptTask reaches it during play.
		EmulatorPause emuPause = new EmulatorPause();
		TIScriptIcon icon = EmuFactory.createTIScriptIcon(emuPause);
		boolean sameEase = true;
		this.getScriptEditor().insertIcon(icon, sameEase);
		
		getScriptEditor().requestFocus();
	}
	//Insert Home point
	public void insertGoToHome()
	{
		// During play, a go-home element calls the emulator's GoHome.
		EmulatorGoToHome emuGoToHome = new EmulatorGoToHome();
		TIScriptIcon icon = EmuFactory.createTIScriptIcon(emuGoToHome);		
		boolean sameEase = true;
		this.getScriptEditor().insertIcon(icon, sameEase);
		
		getScriptEditor().requestFocus();
	}
	
	/**
	 * Selects the one element before pos, from pos-1 to pos. Example: pos 3 selects the range
	 * [2,3); with pos 0 the dot and mark are both 0, so nothing is selected.
	 */
	private void selectElement(int pos)
	{
		if (pos == 0)
			getScriptEditor().getCaret().setDot(0);
		else			
			getScriptEditor().getCaret().setDot(pos-1);
			
		getScriptEditor().getCaret().moveDot(pos);		
		getScriptEditor().repaint();
	}
	
	/**
	 * Plays exactly one element. If a timer is running it is killed first, and PLAYING_STOPPED is
	 * fired, so a step never runs at the same time as a scheduled play task.
	 */
	public void stepScript(){
		System.out.println("begin of stepScript");
		//Clear the log when stepping from the start
		if (getScriptEditor().getNextKeyIndex() == 0) 
			changeLog.setText("");
		//If the log pane is hidden, re-display it
		if (!scrollPaneForLog.isVisible())
		{
			scrollPaneForLog.setVisible(true);
			splitPane.setDividerLocation(0.5);
		}
		
		// Stepping while playing stops the scheduled playback
		if (m_timer!=null) {
			 (this).killTimer();
			 this.mainform.playingStoppedSource.fireActionPerformed(new ActionEvent(this,tabindex,PLAYING_STOPPED));
		 }

		// pos is read after GetNextKeyToPlay, so the selection made at the end uses the index as
		// that call leaves it.
		TIScriptIcon icon = getScriptEditor().GetNextKeyToPlay();
		int pos = this.getScriptEditor().getNextKeyIndex();
		
		if (icon != null){
			//Play the Icon
			IEmuScriptElement element = icon.getScriptElement();
			if (element != null){
				//Disable play and step while a key operation is running
				if (element instanceof EmuScriptElementKey){
					playPauseScriptAction.setEnabled(false);
					stepScriptAction.setEnabled(false);	
				}
				playScriptElement(element);
			}
		} else {
			// When there is no next element the step wraps around: the next step starts again from
			// index 0.
			getScriptEditor().setNextKeyIndex(0);
		}
		getScriptEditor().requestFocus();
		selectElement(pos);
		System.out.println("end of stepScript");
	}
	
	/**
	 * The four insert actions are switched together; only state 2 (playing) turns them off.
	 */
	public void enableInsertActions(boolean f){
		insertDelayPointAction.setEnabled(f);
		insertGoToHomeAction.setEnabled(f);
		insertPausePointAction.setEnabled(f);
		insertTextPointAction.setEnabled(f);
	}
	/**
	 * Returns the class name without its package: "a.b.Foo" gives "Foo"; a name with no dot gives
	 * -1 + 1 = 0 and so the whole name; a nested class keeps its "$" part, such as "Outer$Inner".
	 */
	protected String getClassName(Object o) {
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");

		return classString.substring(dotIndex + 1);
	}
	/**
	 * Loads a script file into the editor. The editor's document and undo listeners are removed
	 * during the import, so the imported content does not go through them or become undo entries.
	 */
	public void openFile(File newFile) throws FileNotFoundException, SAXException, IOException{
		 String filename = newFile.getPath();
		 
		 scriptEditor.getDocument().removeDocumentListener(scriptEditor);
		 
		 ScriptEditorPanel.MyUndoableEditListener listener = this.scriptEditor.getMyUndoListener();
		 if (listener != null)
		 {
			 this.scriptEditor.getDocument().removeUndoableEditListener(listener);
		 }
		 
		 // Importing needs an editable editor; the previous setting is restored in the finally
		 // block.
		 boolean wasntEditable = false;
		 if (!(scriptEditor.isEditable())) {
			 wasntEditable = true;
			 scriptEditor.setEditable(true);
		 }

	     // The finally block restores editability and registers the listeners again even when the
	     // import throws, so the editor keeps working after a failed open.
	     try {
	     this.scriptEditor.importFromXML(filename);
	     } finally {
	     
	     if (wasntEditable) {
	    	 scriptEditor.setEditable(false);
	     }
	     this.scriptEditor.addUndoRedoStateListener();

	     scriptEditor.getDocument().addDocumentListener(scriptEditor);
	     }
	     // Name and path change, and the title event fires, only after a successful import; a
	     // failed import leaves the old name.
	     FilePath = filename;
	     GivenName= newFile.getName();
	     mainform.tabTitleChangedSource.fireActionPerformed(new ActionEvent(this,tabindex,ScriptEditorWnd.SCRIPT_TITLE_CHANGED));
	}
		
	public void setDefaultName(String defaultName) {
		DefaultName = defaultName;
	}
	public String getDefaultName() {
		return DefaultName;
	}

	/**
	 * Sets the state number only, without updating the enabled actions; updateGUIState does both.
	 */
	public void setCurrent_state(int current_state) {
		this.current_state = current_state;
	}

	public int getCurrent_state() {
		return current_state;
	}

	/**
	 * Handles both sliders and ignores events while the user is still dragging, so only the final
	 * value counts. Example: speed released at 7 gives interval 4 (2000 ms) and selects the "6"
	 * item, whose action carries level 7.
	 */
	public void stateChanged(ChangeEvent e) {
	    Object tempObj =e.getSource();
	    if(tempObj instanceof JSlider)
	    {
	    	JSlider source = (JSlider)tempObj;
	    	
	    	if (source.getMinimum() == FPS_MIN)
	    	{
		    	if (!source.getValueIsAdjusting()){
		    		// Reset the delay amount and also set the current tick counter
		    		slider_tick = source.getValue();
		    		playKeyInterval = 11 - slider_tick;
		    		switch (slider_tick)
		    		{
		    			case 1: it_slow.setSelected(true); break;
		    			case 2: it_one.setSelected(true); break;
		    			case 3: it_two.setSelected(true); break;
		    			case 4: it_three.setSelected(true); break;
		    			case 5: it_four.setSelected(true); break;
		    			case 6: it_five.setSelected(true); break;
		    			case 7: it_six.setSelected(true); break;
		    			case 8: it_seven.setSelected(true); break;
		    			case 9: it_eight.setSelected(true); break;
		    			case 10: it_fast.setSelected(true); break;
		    		}
		    	}
	    	}
	    	else if (source.getMinimum() == FontSlider_MIN)
	    	{
	    		// The new size applies only to the log pane font, in bold; the script editor's
	    		// font is not changed.
	    		if (!source.getValueIsAdjusting()){
	    			font_size = source.getValue();
	    			Font font = new Font("System",Font.BOLD, font_size);
	    			changeLog.setFont(font);
	    		}
	    	}
	    }
	    // Runs for every change event, even while dragging, so the editor gets focus back.
	    getScriptEditor().requestFocus();
	}	
	public void setGivenName(String givenName) {
		GivenName = givenName;
	}
	public String getGivenName() {
		return GivenName;
	}
	public String getFilePath() {
		return FilePath;
	}
	public void setFilePath(String filepath) {
		FilePath = filepath;
	}
	
	public void setTabindex(int tabindex) {
		this.tabindex = tabindex;
	}
	public int getTabindex() {
		return tabindex;
	}
	
	/**
	 * True only in state 2; a paused script (state 3) does not count as playing.
	 */
	public boolean isSomeScriptPlaying(){
		if (getCurrent_state()==2)
			return true;
		else
			return false;
	}	
	/**
	 * True only in state 1.
	 */
	public boolean isSomeScriptRecording(){
		if (getCurrent_state()==1)
			return true;
		else
			return false;
	}
	
	public void setScriptEditor(ScriptEditorPanel	scriptEditor) {
		this.scriptEditor = scriptEditor;
	}
	public ScriptEditorPanel getScriptEditor() {
		return scriptEditor;
	}
	
	/**
	 * Each entry is followed by an empty line, and the caret moves to the end so the log scrolls
	 * to the newest entry.
	 */
	protected void addEntryToChangeLog(String s) {
    	changeLog.append(s);
    	changeLog.append(newline);
    	changeLog.append(newline);
    	changeLog.setCaretPosition(changeLog.getDocument().getLength());
    }

	/**
	 * Called from playPauseScript after the state becomes 2.
	 */
	void StartPlayingScriptTimer(){
		/* Start the timer only if none is running; the first step runs after 500 ms. */
		if (m_timer == null) {
			m_timer = new Timer();
			m_timer.schedule(new PlayScriptTask(this), 500); 
		}
	}

	/**
	 * Carries out one element. Null is ignored; a key is pressed on the emulator for its stored
	 * duration; a go-home resets the emulator; a text point is appended to the log.
	 */
	void playScriptElement(IEmuScriptElement element){
		if (element == null)
			return;
		
		if (element instanceof EmuScriptElementKey){
			EmuScriptElementKey key = (EmuScriptElementKey) element;
			System.out.println("ScriptEditorWnd: Before call to pressKeyForDuration "+key.getKeyName());
			mainform.getEmuPane().pressKeyForDuration(key.getKeyName(), key.getDuration());
			System.out.println("ScriptEditorWnd: After call to pressKeyForDuration "+key.getKeyName());
		} else if (element instanceof EmulatorDelay){
			// a delay point does nothing here
		}  else if (element instanceof EmulatorGoToHome){
			mainform.getEmuPane().getEmulator().GoHome();
		} else if (element instanceof EmulatorPause){
				//Notify MainForm that it has been paused
				if (getCurrent_state()==2) this.mainform.playpausedSource.fireActionPerformed(new ActionEvent(this,tabindex,ScriptEditorWnd.PLAY_PAUSED));
		} else if (element instanceof EmulatorTextPoint){
			//Text pt. to be added to the console.log
			EmulatorTextPoint textpt = (EmulatorTextPoint) element;
			String s = textpt.getText();
			if (changeLog != null) {
				addEntryToChangeLog(s);									
			}
		}
	}

	/**
	 * One playback step, run on the Timer's own thread, not the Swing event thread; each run plays
	 * one element and decides whether it, or the key-done listener, schedules the next run.
	 */
	static class PlayScriptTask extends TimerTask{
	      final ScriptEditorWnd wnd;
	      PlayScriptTask(ScriptEditorWnd wnd){
	         this.wnd = wnd;
	      }
	      public void run(){
				// pos is read after fetching the icon, like in stepScript, so the selection
				// follows the editor's updated index.
				TIScriptIcon icon = wnd.getScriptEditor().GetNextKeyToPlay();
				int pos = wnd.getScriptEditor().getNextKeyIndex();
				if (icon == null) { /* end of the script reached */
					// Reaching the end of the script stops playback through stop(), which sees
					// state 2, fires PLAYING_STOPPED, resets the index and kills the timer.
					wnd.stop();
				} else {
					IEmuScriptElement element = icon.getScriptElement();
					if (element instanceof EmuScriptElementKey) {
						/* The next step is scheduled once the emulator reports this key as done, which
						   can be before playScriptElement returns: the key is awaited before it is played */
						wnd.m_keyPlayTimerIsWaitingOn = ((EmuScriptElementKey) element).getKeyName();
						System.out.println("PlayScriptTask has set the m_keyPlayTimerIsWaitingOn to "+wnd.m_keyPlayTimerIsWaitingOn);
					}
					wnd.playScriptElement(element);
					if (element instanceof EmulatorPause){
						/* Pause point: end the timer sequence here */
					}
					else if (element instanceof  EmuScriptElementKey) {
						/* The key was set as awaited before it was played */
					} else{
						// Checked under the window's lock, which killTimer also holds, so a pause
						// or stop that has already nulled the timer stops the chain instead of
						// scheduling on a cancelled timer.
						synchronized (wnd) {
							if (wnd.m_timer != null) {
								wnd.m_timer.schedule(new PlayScriptTask(wnd),wnd.playKeyInterval*500);
							}
						}
						// Non-key elements clear the awaited key, so any later key-done event
						// re-enables play and step instead of scheduling a second chain.
						wnd.m_keyPlayTimerIsWaitingOn = null;
						System.out.println("PlayScriptTask has set the m_keyPlayTimerIsWaitingOn to NULL");
					}
					// The element just played is highlighted after each step, including after a
					// pause point.
					wnd.selectElement(pos);
				}
	      }
	}
}
