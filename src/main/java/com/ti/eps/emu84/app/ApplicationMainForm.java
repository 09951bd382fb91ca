/*
 * Builds and runs the emulator's main window: menus and toolbars wrapping shared static actions,
 * the emulator face on the left, and tabs for key press history, a large screen copy and script
 * editors, optionally beside a three-view multi-screen pane. main sets the locale, then on the
 * event thread installs the look and feel, builds the form, opens command-line files and starts a
 * socket listener that routes later requests to openRequested. The constructor must create
 * actions, then the menu bar, then the content pane. Listener callbacks for tab changes, script
 * state and recent files update the menus, and exitApp persists size, color, views and calculator
 * state.
 */
package com.ti.eps.emu84.app;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.actioncomponent.ACButton;
import com.ti.eps.actioncomponent.ACMenuItem;
import com.ti.eps.actioncomponent.ACRadioButtonMenuItem;
import com.ti.eps.actioncomponent.ACToggleButton;
import com.ti.eps.closeandmaxtabbedpane.CloseAndMaxTabbedPane;
import com.ti.eps.closeandmaxtabbedpane.CloseListener;
import com.ti.eps.emu.IMultiScreenEmulator;
import com.ti.eps.emu84.app.action.ACColorAction;
import com.ti.eps.emu84.app.action.ACPlaySpeedAction;
import com.ti.eps.emu84.app.action.ACSizeAction;
import com.ti.eps.emu84.app.action.AboutAction;
import com.ti.eps.emu84.app.action.ClearkeypressHistoryAction;
import com.ti.eps.emu84.app.action.CloseAction;
import com.ti.eps.emu84.app.action.ConnectToStreamAction;
import com.ti.eps.emu84.app.action.CopyAction;
import com.ti.eps.emu84.app.action.CopyAsFontAction;
import com.ti.eps.emu84.app.action.CutAction;
import com.ti.eps.emu84.app.action.ExitAction;
import com.ti.eps.emu84.app.action.ExportToMovieAction;
import com.ti.eps.emu84.app.action.HelpAction;
import com.ti.eps.emu84.app.action.InsertDelayPointAction;
import com.ti.eps.emu84.app.action.InsertGoToHomeAction;
import com.ti.eps.emu84.app.action.InsertPausePointAction;
import com.ti.eps.emu84.app.action.InsertTextPointAction;
import com.ti.eps.emu84.app.action.LoadEmulatorStateFromFileAction;
import com.ti.eps.emu84.app.action.NewScriptAction;
import com.ti.eps.emu84.app.action.OpenAction;
import com.ti.eps.emu84.app.action.PasteAction;
import com.ti.eps.emu84.app.action.PlayPauseScriptAction;
import com.ti.eps.emu84.app.action.ReDoAction;
import com.ti.eps.emu84.app.action.RecordAction;
import com.ti.eps.emu84.app.action.ResetEmulatorAction;
import com.ti.eps.emu84.app.action.SaveAction;
import com.ti.eps.emu84.app.action.SaveAsAction;
import com.ti.eps.emu84.app.action.SaveCalcFileAction;
import com.ti.eps.emu84.app.action.SaveEmulatorStateToFileAction;
import com.ti.eps.emu84.app.action.SelectAllAction;
import com.ti.eps.emu84.app.action.ShowOrHideKeypressHistoryAction;
import com.ti.eps.emu84.app.action.ShowOrHideTrimodeAction;
import com.ti.eps.emu84.app.action.StepScriptAction;
import com.ti.eps.emu84.app.action.StopAction;
import com.ti.eps.emu84.app.action.TakeScreenCaptureAction;
import com.ti.eps.emu84.app.action.UnDoAction;
import com.ti.eps.emu84.app.action.View3OptionsAction;
import com.ti.eps.emu84.util.UserRegistration;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesChangeEvent;
import com.ti.eps.recentFiles.RecentFilesList;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesListener;
import com.ti.util.Logger;
import com.ti.util.OpenFileListener;
import com.ti.util.OpenFileSocketListener;
import com.ti.util.TIFileFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Highlighter;
import javax.swing.text.StyledDocument;

/**
 * Acts as the listener for its own action sources, the tabbed pane's close and change events,
 * recent file changes and socket open requests, so most UI reactions funnel through
 * actionPerformed, closeOperation, stateChanged, recentFilesChanged and openRequested.
 */
public class ApplicationMainForm
		extends JComponent
		implements ActionListener, CloseListener, ChangeListener,
		RecentFilesListener, OpenFileListener, IApplicationMain {

	// / Main Tabbed Pane ////
	protected JScrollPane scrollPane;
	/**
	 * Key press history editor; it also receives key press done events from EmuPane and is the
	 * focus target whenever a non-script tab is selected.
	 */
	protected KPHPanel kphPanel;
	/**
	 * Most recently created script window; each new one replaces this reference, while all open
	 * scripts live on as tabs.
	 */
	protected ScriptEditorWnd script;
	protected ScreenShotWindow singleScreen = null;		// the N-screen history window (singleton)

	/**
	 * Shared transfer handler wired to the system clipboard in the constructor and handed to the
	 * history panel and to every new script window.
	 */
	protected PictureTransferHandler picHandler;
	protected JFileChooser fc = new JFileChooser();

	// main content panel
	protected JPanel contentPane;

	// app state holder
	protected ApplicationState m_holder;

	// EmuPane for each face size
	protected HashMap m_mapEmuPanes = new HashMap();

	// resize listeners for the current EmuPane
	private ComponentAdapter m_frameResizeListener = null;
	private ComponentAdapter m_bigScreenResizeListener = null;

	// current (default) calculator face size
	private String m_faceSize;
	/**
	 * Face size identifiers; they key m_mapEmuPanes and m_mapSizeActions, are passed to each
	 * EmuPane, and the current one is stored under PROPERTY_FACESIZE on exit.
	 */
	protected final static String SMALL = "TI84PlusEmulator_800";
	protected final static String MEDIUM = "TI84PlusEmulator_1024";
	protected final static String LARGE = "TI84PlusEmulator_1280";
	protected final static String DEFAULT_SIZE = MEDIUM;
	protected final static String[] m_faceSizes = { SMALL, MEDIUM, LARGE };
	/**
	 * Parallel to m_faceSizes by index: entry i names the size action created for m_faceSizes[i]
	 * in InitActions.
	 */
	protected final static String[] m_faceSizeActionNames = { "ViewSmallEmu",
			"ViewMediumEmu", "ViewLargeEmu" };
	/**
	 * User property holding the face size; read in the constructor and written in exitApp.
	 */
	protected final static String PROPERTY_FACESIZE = "CalcFaceSize";
	/**
	 * Starts as MEDIUM and is replaced by the stored property when present; it decides which
	 * EmuPane is built first and which size radio item starts selected.
	 */
	protected String m_defaultFaceSize = DEFAULT_SIZE;
	/**
	 * Size actions keyed by face size so createMenuBar can fetch them in m_faceSizes order.
	 */
	protected HashMap m_mapSizeActions = new HashMap();

	// current (default) calculator face color
	public final static String SILVER = "Silver";
	public final static String BLUE = "Blue";
	public final static String ORANGE = "Orange";
	public final static String PINK = "Pink";
	public final static String DEFAULT_COLOR = SILVER;
	/**
	 * Colors offered in the View menu, in menu order; each gets an ACColorAction in
	 * m_mapColorActions.
	 */
	protected final static String[] m_faceColors = { SILVER, BLUE, ORANGE,
			PINK };
	/**
	 * User property holding the face color; read in the constructor and written in exitApp.
	 */
	public final static String PROPERTY_FACECOLOR = "CalcFaceColor";

	// current (default) view cube views
	public final static String VIEWCUBED_SHOW = "viewcubed_show";
	public final static String VIEW_1 = "view_1";
	public final static String VIEW_2 = "view_2";
	public final static String VIEW_3 = "view_3";

	/**
	 * Replaced by the stored color when present; passed to every EmuPane built in
	 * createContentPane and used to preselect the color radio item.
	 */
	protected String m_defaultFaceColor = DEFAULT_COLOR;
	protected HashMap m_mapColorActions = new HashMap();

	// ViewCube -- 3 multi-screen views
	private MultiScreenView m_multiscreenPane;

	// pane for script and maybe viewcube
	private JPanel MT_Script_pane;

	// pane for tabs
	private CloseAndMaxTabbedPane tabbedPane;

	/**
	 * True while the key press history tabs are hidden; set by ShowOrHideKeypressHistory, cleared
	 * by RestoreKeypressHistory and consulted by every sizing method.
	 */
	private boolean f_hide_keypress_history;
	/**
	 * True while the multi-screen pane is shown; loaded from VIEWCUBED_SHOW, flipped by
	 * ShowOrHideTrimode and saved on exit.
	 */
	private boolean f_show_trimode;

	// actions
	protected static OpenAction openAction = null;
	/**
	 * All actions are static and assigned in InitActions, so constructing a form replaces the
	 * class-wide references that every other user of these fields reads.
	 */
	protected static NewScriptAction newscriptAction = null;
	protected static CloseAction closeAction = null;
	protected static SaveAsAction saveAsAction = null;
	protected static SaveAction saveAction = null;
	protected static ExportToMovieAction exportToMovieAction = null;
	protected static UnDoAction undoAction = null;
	protected static ReDoAction redoAction = null;
	protected static CutAction cutAction = null;
	protected static CopyAction copyAction = null;
	protected static PasteAction pasteAction = null;
	protected static SelectAllAction selectAllAction = null;
	protected static SaveEmulatorStateToFileAction saveEmulatorStateToFileAction = null;
	protected static SaveCalcFileAction saveCalcFileAction = null;
	protected static LoadEmulatorStateFromFileAction loadEmulatorStateFromFileAction = null;
	protected static ClearkeypressHistoryAction clearKeypressHistoryAction = null;
	protected static ShowOrHideKeypressHistoryAction showOrHideKeypressHistoryAction = null;
	protected static ShowOrHideTrimodeAction showOrHideTrimodeAction = null;
	protected static View3OptionsAction view3OptionsAction = null;
	protected static TakeScreenCaptureAction takeScreenCaptureAction = null;
	protected static ResetEmulatorAction resetEmulatorAction = null;
	protected static ConnectToStreamAction connectToStreamAction = null;
	protected static CopyAsFontAction copyAsFontAction = null;
	protected static ExitAction exitAction = null;
	/**
	 * Ten speed actions from Slow to Fast, carrying levels 1 to 10 as assigned in InitActions.
	 */
	protected static ACPlaySpeedAction slowAction = null;
	protected static ACPlaySpeedAction oneAction = null;
	protected static ACPlaySpeedAction twoAction = null;
	protected static ACPlaySpeedAction threeAction = null;
	protected static ACPlaySpeedAction fourAction = null;
	protected static ACPlaySpeedAction fiveAction = null;
	protected static ACPlaySpeedAction sixAction = null;
	protected static ACPlaySpeedAction sevenAction = null;
	protected static ACPlaySpeedAction eightAction = null;
	protected static ACPlaySpeedAction fastAction = null;
	protected static RecordAction recordScriptAction = null;
	protected static PlayPauseScriptAction playPauseScriptAction = null;
	protected static StopAction stopAction = null;
	protected static StepScriptAction stepScriptAction = null;
	protected static InsertTextPointAction insertTextPointAction = null;
	protected static InsertDelayPointAction insertDelayPointAction = null;
	protected static InsertPausePointAction insertPausePointAction = null;
	protected static InsertGoToHomeAction insertGoToHomeAction = null;
	protected static AboutAction AboutAction = null;
	protected static HelpAction HelpAction = null;

	/**
	 * Static frame reference set by the constructor; the key dispatcher compares an event's
	 * top-level ancestor with it.
	 */
	public static JFrame m_mainFrame = null;

	// Action Sources & their listeners
	public TIActionSource recordScriptSource = new TIActionSource();
	/**
	 * Each source has this form registered as a listener in the constructor; events whose source
	 * is a ScriptEditorWnd are then handled by their command string in actionPerformed.
	 */
	public TIActionSource recordingStoppedSource = new TIActionSource();
	public TIActionSource playScriptSource = new TIActionSource();
	public TIActionSource playingStoppedSource = new TIActionSource();
	public TIActionSource tabTitleChangedSource = new TIActionSource();
	public TIActionSource playpausedSource = new TIActionSource();

	private static final Logger LOG = Logger
			.getInstance(ApplicationMainForm.class);

	/**
	 * Pixel amounts added to the emulator pane's preferred size: FULL_WIDTH_SANS_EMU only for an
	 * unsized frame in resetSize, FULL_HEIGHT_SANS_EMU to every computed height, and
	 * WIDTH_SANS_EMU to every other computed width.
	 */
	private static final int FULL_WIDTH_SANS_EMU = 575;
	private static final int FULL_HEIGHT_SANS_EMU = 95;
	private static final int WIDTH_SANS_EMU = 7;

	/**
	 * Width allowed for the multi-screen pane whenever it is shown.
	 */
	private static final int TRI_MODE_PANE_WIDTH = 205;

	ACMenuItem it_save;
	ACMenuItem it_saveas;
	ACMenuItem it_closescript;

	ACMenuItem it_cut;
	ACMenuItem it_paste;
	ACMenuItem it_redo;
	ACMenuItem it_undo;
	ACMenuItem it_copyasfont;
	ACMenuItem it_copy;
	ACMenuItem it_selectall;

	public ACMenuItem it_help;
	public ACMenuItem it_about;

	private JButton new_script_btn;
	private JToggleButton kph_btn;
	private JToggleButton trimode_btn;// view button state can be tracked
	@SuppressWarnings("unused")
	private JButton multi_screen_btn; // variable not currently used

	/**
	 * Frame size captured just before the history is hidden and put back by
	 * RestoreKeypressHistory.
	 */
	private Dimension frame_dimension;
	private JMenu filemenu;
	/**
	 * Tab content holding the current EmuPane's big screen; setEmuPane swaps its single child and
	 * resizes it.
	 */
	LargeScreenPanel largeScreenPanel = new LargeScreenPanel();

	/**
	 * Emptied and refilled by UpdateScriptMenu on every tab change.
	 */
	JMenu scriptmenu;
	///////////////////////////////////////////////
	JMenuItem it_playpause = null;
	/**
	 * Items currently shown in the Scripts menu; UpdateScriptMenu points these at the selected
	 * editor's items or at the placeholder items below.
	 */
	JMenuItem it_record = null;
	JMenuItem it_stop = null;
	JMenuItem it_step = null;
	JMenuItem it_insertdelay = null;
	JMenuItem it_insertPause = null;
	JMenuItem it_insertText = null;
	JMenuItem it_insertGoToHome = null;
	ACRadioButtonMenuItem it_slow = null;
	ACRadioButtonMenuItem it_one = null;
	ACRadioButtonMenuItem it_two = null;
	ACRadioButtonMenuItem it_three = null;
	ACRadioButtonMenuItem it_four = null;
	ACRadioButtonMenuItem it_five = null;
	ACRadioButtonMenuItem it_six = null;
	ACRadioButtonMenuItem it_seven = null;
	ACRadioButtonMenuItem it_eight = null;
	ACRadioButtonMenuItem it_fast = null;

	//////////////////////////////////////

	JMenuItem it_playpause1 = null;
	/**
	 * Placeholder items built in createMenuBar from the shared static actions; the action items
	 * start disabled and are shown whenever no script tab is selected.
	 */
	JMenuItem it_record1 = null;
	JMenuItem it_stop1 = null;
	JMenuItem it_step1 = null;
	JMenuItem it_insertdelay1 = null;
	JMenuItem it_insertPause1 = null;
	JMenuItem it_insertText1 = null;
	JMenuItem it_insertGoToHome1 = null;
	ACRadioButtonMenuItem it_slow1 = null;
	ACRadioButtonMenuItem it_one1 = null;
	ACRadioButtonMenuItem it_two1 = null;
	ACRadioButtonMenuItem it_three1 = null;
	ACRadioButtonMenuItem it_four1 = null;
	ACRadioButtonMenuItem it_five1 = null;
	ACRadioButtonMenuItem it_six1 = null;
	ACRadioButtonMenuItem it_seven1 = null;
	ACRadioButtonMenuItem it_eight1 = null;
	ACRadioButtonMenuItem it_fast1 = null;

	private static final String Arial = "Arial";

	/**
	 * Order matters: the state holder and recent files listener come first, saved face size, color
	 * and multi-screen settings are read before createContentPane uses them, and actions exist
	 * before createMenuBar wraps them in items.
	 */
	public ApplicationMainForm(JFrame mainFrame) {

		System.out.println("javaversion: "
				+ System.getProperty("java.version"));

		m_mainFrame = mainFrame;

		// state holder
		m_holder = new ApplicationState(this);
		// The form is told of recent file changes so the File menu list stays current.
		m_holder.getOpenFileList().addRecentFilesListener(this);

		String prop = UserPropertyManagement
				.getUserProperty(PROPERTY_FACESIZE);
		if (prop != null)
			m_defaultFaceSize = prop;

		prop = UserPropertyManagement.getUserProperty(PROPERTY_FACECOLOR);
		if (prop != null)
			m_defaultFaceColor = prop;

		prop = UserPropertyManagement.getUserProperty(VIEWCUBED_SHOW);
		// With no stored value the multi-screen pane is shown.
		if (prop == null)
			prop = "true";

		f_show_trimode = (Boolean.valueOf(prop)).booleanValue();
		f_hide_keypress_history = false; // keypress history shown by default

		// Picture transfers go through the system clipboard rather than a private one.
		picHandler = new PictureTransferHandler();
		Clipboard clipboard = this.getToolkit().getSystemClipboard();
		picHandler.setSystemClipboard(clipboard);

		// add listener for Action Source
		recordScriptSource.addActionListener(this);
		recordingStoppedSource.addActionListener(this);
		playScriptSource.addActionListener(this);
		playingStoppedSource.addActionListener(this);
		playpausedSource.addActionListener(this);
		tabTitleChangedSource.addActionListener(this);

		// Create the actions
		InitActions();

		// Help and About items are built before createMenuBar, which adds these exact instances to
		// the Help menu.
		it_help = new ACMenuItem(HelpAction, true);
		it_about = new ACMenuItem(AboutAction, true);

		// Set the menu bar and add the label to the content pane.
		mainFrame.setJMenuBar(createMenuBar());
		mainFrame.setContentPane(createContentPane());

		// Needs filemenu, so it can only run after createMenuBar.
		refreshMenuOpenFileList();

		// Code to allow catching specific key combinations.
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.addKeyEventDispatcher(new KeyEventDispatcher() {
					// Runs for every key event in the application before normal dispatch;
					// returning true stops the event from reaching its focused component.
					public boolean dispatchKeyEvent(KeyEvent e) {
						boolean eatIt = false;

						Component originatingComp = e.getComponent();

						// forward key events from the emulator, the key press
						// history and the large screen to the key press mediator
						if (originatingComp != null
								&& (getEmuPane() == originatingComp
										|| getEmuPane().isAncestorOf(
												originatingComp)
										|| originatingComp instanceof KPHPanel || originatingComp instanceof LargeScreenPanel)
								&& ((JComponent) originatingComp)
										.getTopLevelAncestor() == m_mainFrame) {
							// The key event itself becomes the ActionEvent source and its id
							// (pressed, released or typed) the event id, so the mediator receives
							// every phase of a key press from these components.
							EmuPane.keyPressMediatorSource
									.fireActionPerformed(new ActionEvent(e, e
											.getID(), ""));
						}

						// An F-key with any of Ctrl, Shift, Alt or Meta held is consumed, for
						// example Shift+F5; a plain F5 is still dispatched normally.
						int keyCode = e.getKeyCode();

						// make sure our function keys are eaten
						if (   (e.isControlDown() || e.isShiftDown() || e.isAltDown() || e.isMetaDown() )
							&& (isFKey(keyCode))) {
							System.out.println("eating special F-key!");
							eatIt = true;
						}

						return eatIt;
					}

				});

		// dev code to display msg+exit: analog to displaying registration dialog
		// then app closes.
		String displayMessageID = System.getProperty("displayMessage.and.exit");
		// Set through the displayMessage.and.exit system property: the value is a resource key
		// whose localized text is shown as an error, then the process exits with status 1 before
		// the window is used.
		if(displayMessageID != null) {

			// localized in gui as if registration & app exit
			String localizedMsg = ResourceManagement.getResources().getString(displayMessageID);
			JOptionPane.showMessageDialog(m_mainFrame, localizedMsg,
				ResourceManagement.getResources().getString("AppName"), JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}

		// dev code to display stock message
		displayMessageID = System.getProperty("displayMessage");
		// The displayMessage property shows an informational message by resource key;
		// displayMessage.substr, when set, fills the {0} placeholder through MessageFormat.
		if(displayMessageID != null) {
			
			// localized message
			String localizedMsg = ResourceManagement.getResources().getString(displayMessageID);

			String substitutionString =  System.getProperty("displayMessage.substr");
			if(substitutionString !=null) {
				String[] subStrArray = { substitutionString };
				localizedMsg = MessageFormat.format(localizedMsg, subStrArray);
			}

			JOptionPane.showMessageDialog(m_mainFrame, localizedMsg,
				ResourceManagement.getResources().getString("AppName"),
				JOptionPane.INFORMATION_MESSAGE);
		}


		// prompt user to register
		if ((UserPropertyManagement.getUserProperty("dontShowRegistrationDialog") == null) && (!UserRegistration.registrationSequence(m_mainFrame)))
				UserPropertyManagement.setUserProperty("dontShowRegistrationDialog", "true");

		// sets focus to emulator window
		getEmuPane().requestFocus();
	}

	/**
	 * True for F1 through F24 and false for every other key code; the dispatcher uses it to decide
	 * which modified keys to consume.
	 */
	public static boolean isFKey(int keyCode) {
		switch (keyCode) {
			case java.awt.event.KeyEvent.VK_F1:
			case java.awt.event.KeyEvent.VK_F2:
			case java.awt.event.KeyEvent.VK_F3:
			case java.awt.event.KeyEvent.VK_F4:
			case java.awt.event.KeyEvent.VK_F5:
			case java.awt.event.KeyEvent.VK_F6:
			case java.awt.event.KeyEvent.VK_F7:
			case java.awt.event.KeyEvent.VK_F8:
			case java.awt.event.KeyEvent.VK_F9:
			case java.awt.event.KeyEvent.VK_F10:
			case java.awt.event.KeyEvent.VK_F11:
			case java.awt.event.KeyEvent.VK_F12:

			case java.awt.event.KeyEvent.VK_F13:
			case java.awt.event.KeyEvent.VK_F14:
			case java.awt.event.KeyEvent.VK_F15:
			case java.awt.event.KeyEvent.VK_F16:
			case java.awt.event.KeyEvent.VK_F17:
			case java.awt.event.KeyEvent.VK_F18:
			case java.awt.event.KeyEvent.VK_F19:
			case java.awt.event.KeyEvent.VK_F20:
			case java.awt.event.KeyEvent.VK_F21:
			case java.awt.event.KeyEvent.VK_F22:
			case java.awt.event.KeyEvent.VK_F23:
			case java.awt.event.KeyEvent.VK_F24:
				return true;

		}
		return false;
	}

	/**
	 * False until InitActions has created the stream action; afterwards the answer comes from that
	 * action.
	 */
	public boolean isConnected() {
		if (connectToStreamAction != null)
			return connectToStreamAction.isConnected();
		return false;
	}

	public JFrame getMainFrame() {
		return m_mainFrame;
	}

	public OpenAction getOpenAction() {
		return openAction;

	}

	public LoadEmulatorStateFromFileAction getLoadAction() {
		return loadEmulatorStateFromFileAction;
	}

	/**
	 * Null only when the state holder is absent; otherwise the holder's list, which also feeds the
	 * File menu.
	 */
	public RecentFilesList getOpenFileList() {
		if (m_holder == null)
			return null;
		return m_holder.getOpenFileList();
	}

	/**
	 * Creates every shared action and stores it in the static fields or in the color and size
	 * maps; createMenuBar, CreateToolBar and openFiles read them, so this must run first.
	 */
	protected void InitActions() {
		recordScriptAction = new RecordAction(m_mainFrame, this, null);
		playPauseScriptAction = new PlayPauseScriptAction(m_mainFrame, this,
				null);
		stopAction = new StopAction(m_mainFrame, this, null);
		stepScriptAction = new StepScriptAction(m_mainFrame, this, null);
		insertTextPointAction = new InsertTextPointAction(m_mainFrame, this,
				null);
		insertDelayPointAction = new InsertDelayPointAction(m_mainFrame, this,
				null);
		insertPausePointAction = new InsertPausePointAction(m_mainFrame, this,
				null);
		insertGoToHomeAction = new InsertGoToHomeAction(m_mainFrame, this, null);

		// Speed levels run from 1 for Slow to 10 for Fast, with labels 1 to 8 for the levels in
		// between.
		slowAction = new ACPlaySpeedAction("Slow", 1, null, m_mainFrame);
		oneAction = new ACPlaySpeedAction("1", 2, null, m_mainFrame);
		twoAction = new ACPlaySpeedAction("2", 3, null, m_mainFrame);
		threeAction = new ACPlaySpeedAction("3", 4, null, m_mainFrame);
		fourAction = new ACPlaySpeedAction("4", 5, null, m_mainFrame);
		fiveAction = new ACPlaySpeedAction("5", 6, null, m_mainFrame);
		sixAction = new ACPlaySpeedAction("6", 7, null, m_mainFrame);
		sevenAction = new ACPlaySpeedAction("7", 8, null, m_mainFrame);
		eightAction = new ACPlaySpeedAction("8", 9, null, m_mainFrame);
		fastAction = new ACPlaySpeedAction("Fast", 10, null, m_mainFrame);

		openAction = new OpenAction(m_mainFrame, this, null);
		newscriptAction = new NewScriptAction(m_mainFrame, this, null);
		closeAction = new CloseAction(m_mainFrame, this, null);
		saveAction = new SaveAction(m_mainFrame, this, null);
		saveAsAction = new SaveAsAction(m_mainFrame, this, null, saveAction);
		exportToMovieAction = new ExportToMovieAction(m_mainFrame, this, null);
		// Undo and redo go through static setters so stateChanged can retarget them to the
		// selected script's undo manager.
		setUndoAction(new UnDoAction(m_mainFrame, this, null));
		setRedoAction(new ReDoAction(m_mainFrame, this, null));
		cutAction = new CutAction(m_mainFrame, this, null);
		copyAction = new CopyAction(m_mainFrame, this, null);
		pasteAction = new PasteAction(m_mainFrame, this, null);
		selectAllAction = new SelectAllAction(m_mainFrame, this, null);

		saveEmulatorStateToFileAction = new SaveEmulatorStateToFileAction(m_mainFrame,
				this, null);
		saveCalcFileAction = new SaveCalcFileAction(m_mainFrame, this);
		loadEmulatorStateFromFileAction = new LoadEmulatorStateFromFileAction(m_mainFrame,
				this, null);
		copyAsFontAction = new CopyAsFontAction(m_mainFrame, this, null);
		clearKeypressHistoryAction = new ClearkeypressHistoryAction(
				m_mainFrame, this, null);
		showOrHideKeypressHistoryAction = new ShowOrHideKeypressHistoryAction(
				m_mainFrame, this, null);
		showOrHideTrimodeAction = new ShowOrHideTrimodeAction(m_mainFrame, this);
		view3OptionsAction = new View3OptionsAction(m_mainFrame, this);
		takeScreenCaptureAction = new TakeScreenCaptureAction(m_mainFrame, this);
		resetEmulatorAction = new ResetEmulatorAction(m_mainFrame, this);
		connectToStreamAction = new ConnectToStreamAction(m_mainFrame, this);

		// Color actions
		for (int idxColor = 0; idxColor < m_faceColors.length; idxColor++) {
			// One color action per entry of m_faceColors, keyed by color name for createMenuBar.
			ACColorAction action = new ACColorAction(m_faceColors[idxColor],
					this, m_mainFrame);
			m_mapColorActions.put(m_faceColors[idxColor], action);
		}

		// Size actions
		for (int idxSize = 0; idxSize < m_faceSizes.length; idxSize++) {
			// Size action i gets display key m_faceSizeActionNames[i] and face size
			// m_faceSizes[i].
			ACSizeAction action = new ACSizeAction(
					m_faceSizeActionNames[idxSize], m_faceSizes[idxSize], this,
					m_mainFrame);
			m_mapSizeActions.put(m_faceSizes[idxSize], action);
		}

		exitAction = new ExitAction(m_mainFrame, this);

		HelpAction = new HelpAction(m_mainFrame);

		AboutAction = new AboutAction(m_mainFrame);

	}

	/**
	 * Builds File, Edit, View, Tools, Scripts and Help menus, plus a debug menu when the debug
	 * user property exists; the Scripts menu starts from placeholder items because no script tab
	 * exists yet.
	 */
	public JMenuBar createMenuBar() {
		// Placeholder script items used whenever a non-script tab is selected; the action items
		// start disabled, while the speed items sit in a submenu that UpdateScriptMenu disables.
		it_playpause1 = new ACMenuItem(playPauseScriptAction, true);
		it_playpause1.setEnabled(false);

		it_record1 = new ACMenuItem(recordScriptAction, true);
		it_record1.setEnabled(false);

		it_stop1 = new ACMenuItem(stopAction, true);
		it_stop1.setEnabled(false);

		it_step1 = new ACMenuItem(stepScriptAction, true);
		it_step1.setEnabled(false);

		it_insertdelay1 = new ACMenuItem(insertDelayPointAction, true);
		it_insertdelay1.setEnabled(false);

		it_insertPause1 = new ACMenuItem(insertPausePointAction, true);
		it_insertPause1.setEnabled(false);

		it_insertText1 = new ACMenuItem(insertTextPointAction, true);
		it_insertText1.setEnabled(false);

		it_insertGoToHome1 = new ACMenuItem(insertGoToHomeAction, true);
		it_insertGoToHome1.setEnabled(false);

		it_slow1 = new ACRadioButtonMenuItem(slowAction, true);

		it_one1 = new ACRadioButtonMenuItem(oneAction, true);

		it_two1 = new ACRadioButtonMenuItem(twoAction, true);

		it_three1 = new ACRadioButtonMenuItem(threeAction, true);

		it_four1 = new ACRadioButtonMenuItem(fourAction, true);

		it_five1 = new ACRadioButtonMenuItem(fiveAction, true);

		it_six1 = new ACRadioButtonMenuItem(sixAction, true);

		it_seven1 = new ACRadioButtonMenuItem(sevenAction, true);

		it_eight1 = new ACRadioButtonMenuItem(eightAction, true);

		it_fast1 = new ACRadioButtonMenuItem(fastAction, true);

		// Create the menu bar.
		JMenuBar menuBar = new JMenuBar();

		//
		// //////////////////////// File /////////////////
		//
		filemenu = new JMenu(ResourceManagement.getResources().getString(
				"MainMenuBar.File.Name"));
		filemenu.setMnemonic(KeyEvent.VK_F);
		filemenu.getAccessibleContext()
				.setAccessibleDescription(
						ResourceManagement.getResources().getString(
								"MainMenuBar.File.Description"));
		menuBar.add(filemenu);

		filemenu.add(new ACMenuItem(newscriptAction, true));
		filemenu.add(new ACMenuItem(openAction, true));

		// Close, Save and Save As are kept in fields so stateChanged can enable them only while a
		// script tab is selected.
		it_closescript = new ACMenuItem(closeAction, true);
		filemenu.add(it_closescript);

		filemenu.addSeparator();

		it_save = new ACMenuItem(saveAction, true);
		it_save.setMnemonic(KeyEvent.VK_S);
		filemenu.add(it_save);

		it_saveas = new ACMenuItem(saveAsAction, true);
		filemenu.add(it_saveas);

		filemenu.add(new ACMenuItem(saveEmulatorStateToFileAction, true));
		filemenu.add(new ACMenuItem(saveCalcFileAction, true));

		filemenu.addSeparator();
		filemenu.add(new ACMenuItem(loadEmulatorStateFromFileAction, true));

		filemenu.addSeparator();
		filemenu.add(new ACMenuItem(exitAction, true));

		//
		// //////////////////////// Edit /////////////////
		//
		JMenu menu1 = new JMenu(ResourceManagement.getResources().getString(
				"MainMenuBar.Edit.Name"));
		menu1.setMnemonic(KeyEvent.VK_E);
		menu1.getAccessibleContext()
				.setAccessibleDescription(
						ResourceManagement.getResources().getString(
								"MainMenuBar.Edit.Description"));
		menuBar.add(menu1);

		// Edit items are kept in fields because stateChanged and actionPerformed enable and
		// disable them with the selected tab and with script playback.
		it_undo = new ACMenuItem(getUndoAction(), true);
		menu1.add(it_undo);

		it_redo = new ACMenuItem(getRedoAction(), true);
		menu1.add(it_redo);

		menu1.addSeparator();

		it_cut = new ACMenuItem(cutAction, true);
		menu1.add(it_cut);

		it_copy = new ACMenuItem(copyAction, true);
		menu1.add(it_copy);

		it_copyasfont = new ACMenuItem(copyAsFontAction, true);
		menu1.add(it_copyasfont);

		it_paste = new ACMenuItem(pasteAction, true);
		menu1.add(it_paste);

		menu1.addSeparator();

		menu1.add(new ACMenuItem(clearKeypressHistoryAction, true));

		it_selectall = new ACMenuItem(selectAllAction, true);
		menu1.add(it_selectall);

		//
		// //////////////////////// View /////////////////
		//
		menu1 = new JMenu(ResourceManagement.getResources().getString(
				"MainMenuBar.View.Name"));
		menu1.setMnemonic(KeyEvent.VK_V);
		menu1.getAccessibleContext()
				.setAccessibleDescription(
						ResourceManagement.getResources().getString(
								"MainMenuBar.View.Description"));
		menuBar.add(menu1);

		menu1.add(new ACMenuItem(showOrHideKeypressHistoryAction, true));
		menu1.add(new ACMenuItem(showOrHideTrimodeAction, true));

		menu1.addSeparator();

		// options for calculator size

		JMenu submenu = new JMenu(ResourceManagement.getResources().getString(
				"MainMenuBar.View.Size.Name"));
		submenu.setMnemonic(KeyEvent.VK_S);
		menu1.add(submenu);

		// The ButtonGroup keeps one size selected; the item whose size equals m_defaultFaceSize
		// starts selected, so a stored size not among the three leaves none selected.
		ButtonGroup group = new ButtonGroup();
		for (int idxSize = 0; idxSize < m_faceSizes.length; idxSize++) {
			ACAction action = (ACAction) m_mapSizeActions
					.get(m_faceSizes[idxSize]);
			ACRadioButtonMenuItem it = new ACRadioButtonMenuItem(action, true);
			submenu.add(it);
			group.add(it);
			boolean bSelected = (m_defaultFaceSize.compareTo(m_faceSizes[idxSize]) == 0);
			it.setSelected(bSelected);
		}

		// options for calculator color

		submenu = new JMenu(ResourceManagement.getResources().getString(
				"MainMenuBar.View.Color.Name"));
		submenu.setMnemonic(KeyEvent.VK_C);
		menu1.add(submenu);

		// Same pattern for colors: a stored color not among the four leaves no color item
		// selected.
		group = new ButtonGroup();
		for (int idxColor = 0; idxColor < m_faceColors.length; idxColor++) {
			ACAction action = (ACAction) m_mapColorActions
					.get(m_faceColors[idxColor]);
			ACRadioButtonMenuItem it = new ACRadioButtonMenuItem(action, true);
			submenu.add(it);
			group.add(it);
			boolean bSelected = (m_defaultFaceColor.compareTo(m_faceColors[idxColor]) == 0);
			it.setSelected(bSelected);
		}

		menu1.addSeparator();

		// options for Screen-4

		menu1.add(new ACMenuItem(view3OptionsAction, true));

		//
		// //////////////////////// Tools /////////////////
		//
		menu1 = new JMenu(ResourceManagement.getResources().getString(
				"MainMenuBar.Tools.Name"));
		menu1.setMnemonic(KeyEvent.VK_T);
		menu1.getAccessibleContext()
				.setAccessibleDescription(
						ResourceManagement.getResources().getString(
								"MainMenuBar.Tools.Description"));
		menuBar.add(menu1);

		menu1.add(new ACMenuItem(takeScreenCaptureAction, true));
		menu1.add(new ACMenuItem(resetEmulatorAction, true));
		menu1.add(new ACMenuItem(connectToStreamAction, true));

		//
		// //////////////////////// Scripts /////////////////
		//

		scriptmenu = new JMenu(ResourceManagement.getResources().getString(
				"MainMenuBar.Scripts.Name"));
		scriptmenu.setMnemonic(KeyEvent.VK_S);
		scriptmenu.getAccessibleContext()
				.setAccessibleDescription(
						ResourceManagement.getResources().getString(
								"MainMenuBar.Scripts.Description"));
		menuBar.add(scriptmenu);

		// Fills the Scripts menu with the placeholder items, since the form itself is not a
		// ScriptEditorWnd.
		UpdateScriptMenu(this);

		//
		// //////////////////////// Help /////////////////
		//
		menu1 = new JMenu(ResourceManagement.getResources().getString(
				"MainMenuBar.Help.Name"));
		menu1.setMnemonic(KeyEvent.VK_H);
		menu1.getAccessibleContext()
				.setAccessibleDescription(
						ResourceManagement.getResources().getString(
								"MainMenuBar.Help.Description"));
		menuBar.add(menu1);

		menu1.add(it_help);

		menu1.add(it_about);

		// Only the presence of the debug user property matters, not its value.
		if(UserPropertyManagement.getUserProperty("debug") != null)
			DebugTests.createDebugMenu(this, menuBar);

		return menuBar;

	}

	public MultiScreenView getMultiScreenView() {
		return m_multiscreenPane;
	}

	/**
	 * Lays out the toolbars at the top, the current EmuPane on the west and the tabs in the
	 * center; a missing resource file shows an error and exits with status 1.
	 */
	public Container createContentPane() {
		try {

			// create content pane
			contentPane = new JPanel(new BorderLayout());
			contentPane.setOpaque(true);
			contentPane.setBackground(Color.white);

			// create toolbar pane
			JPanel toolbarpane = new JPanel();
			CreateToolBar(toolbarpane);
			contentPane.add(toolbarpane, BorderLayout.PAGE_START);

			// create tabbed pane
			tabbedPane = new CloseAndMaxTabbedPane(true);
			CreateTabbedPane(tabbedPane);

			// multi-tab + screen-4
			MT_Script_pane = new JPanel(new BorderLayout());
			MT_Script_pane.add(tabbedPane, BorderLayout.CENTER);

			// Only the default size is built here; the other sizes follow in the invokeLater
			// below.
			EmuPane emupane = new EmuPane(this, m_defaultFaceSize,
				m_defaultFaceColor);
			m_mapEmuPanes.put(m_defaultFaceSize, emupane);
			// m_faceSize is still null here, so setEmuPane finds no old pane and just installs
			// this one with its resize listeners.
			setEmuPane(m_defaultFaceSize);
			contentPane.add(getEmuPane(), BorderLayout.WEST);

			// create the other sizes later on the UI thread
			SwingUtilities.invokeLater(new Runnable() {
				// Runs after the constructor returns; until then setEmuPane returns early for any
				// size not yet in the map, and a failure here leaves only the default size
				// available.
				public void run() {
					try {
						for (int idx = 0; idx < m_faceSizes.length; idx++) {
							if (m_faceSizes[idx]
								.compareTo(m_defaultFaceSize) != 0) {
								EmuPane emupane = new EmuPane(
									ApplicationMainForm.this,
									m_faceSizes[idx], m_defaultFaceColor);
								m_mapEmuPanes.put(m_faceSizes[idx], emupane);
							}
						}
					} catch (Exception exp) {
						LOG.error("Could not create emulator pane.", exp);
					}
				}
			});

			contentPane.add(MT_Script_pane, BorderLayout.CENTER);

			// create multi-screen pane
			m_multiscreenPane = new MultiScreenView(
				(IMultiScreenEmulator) getEmuPane().getEmulator());
			// Each of the three views gets its saved identity; the property lookup returns null
			// when nothing was saved and that value is passed on unchanged.
			m_multiscreenPane.setViewIdentity(UserPropertyManagement
				.getUserProperty(VIEW_1),
				0, false);
			m_multiscreenPane.setViewIdentity(UserPropertyManagement
				.getUserProperty(VIEW_2),
				1, false);
			m_multiscreenPane.setViewIdentity(UserPropertyManagement
				.getUserProperty(VIEW_3),
				2, false);

			// show/hide multiscreen window
			f_show_trimode = !f_show_trimode;
			// The flag was inverted just before because ShowOrHideTrimode toggles it; the round
			// trip leaves the saved setting in place while doing the pane insertion, listener
			// wiring and sizing that setting needs.
			ShowOrHideTrimode();

		} catch (FileNotFoundException exp) {
			JOptionPane.showMessageDialog(m_mainFrame, ResourceManagement
				.getResources().getString("Error.FileNotFound"),
				ResourceManagement.getResources().getString("AppName"),
				JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}

		return contentPane;
	}

	/**
	 * Two non-floating toolbars side by side: new, open and capture buttons, then toggle buttons
	 * for the multi-screen pane and the history tabs whose selection mirrors f_show_trimode and
	 * the initially shown history.
	 */
	protected void CreateToolBar(JPanel toolbarpane) {
		JButton button = null;

		JToolBar toolBar = null;
		toolbarpane.setLayout(new BoxLayout(toolbarpane, BoxLayout.LINE_AXIS));

		// create first/top toolbar
		toolBar = new JToolBar("Top-level toolbar");
		toolBar.setFloatable(false);

		this.new_script_btn = new ACButton(newscriptAction);
		toolBar.add(this.new_script_btn);
		button = new ACButton(openAction);
		toolBar.add(button);
		button = new ACButton(takeScreenCaptureAction);
		toolBar.add(button);

		toolBar.addSeparator();
		toolbarpane.add(toolBar);

		// create second toolbar
		toolBar = new JToolBar("screen capture");
		toolBar.setFloatable(false);

		trimode_btn = new ACToggleButton(showOrHideTrimodeAction);
		trimode_btn.setSelected(f_show_trimode);
		toolBar.add(trimode_btn);

		kph_btn = new ACToggleButton(showOrHideKeypressHistoryAction);
		kph_btn.setSelected(true);
		toolBar.add(kph_btn);

		toolbarpane.add(toolBar);
		toolbarpane.setBorder(BorderFactory.createEtchedBorder());
	}

	/**
	 * Adds the key press history tab at index 0 and the large screen tab at index 1; closeScript
	 * relies on scripts starting at index 2.
	 */
	protected void CreateTabbedPane(CloseAndMaxTabbedPane tabbedPane) {
		// Create key press history and tab
		tabbedPane.addCloseListener(this);
		tabbedPane.addChangeListener(this);

		kphPanel = new KPHPanel(this);
		scrollPane = new JScrollPane(kphPanel);
		// Caret whose selection painter is LineHighlightPainter, so selections in the history are
		// drawn by that painter instead of the default one.
		Caret lineHighlightPainterCaret = new DefaultCaret() {
			private Highlighter.HighlightPainter lhp = new LineHighlightPainter();

			@Override
			protected Highlighter.HighlightPainter getSelectionPainter() {
				return lhp;
			}
		};

		kphPanel.setTransferHandler(picHandler);
		kphPanel.setCaret(lineHighlightPainterCaret);
		kphPanel.addKeyListener(kphPanel);
		kphPanel.setDragEnabled(true);
		// The history panel is notified of each completed emulator key press.
		EmuPane.emulatorKeyPressDoneSource.addActionListener(kphPanel);

		JPanel KPH_pane = new JPanel(new BorderLayout());
		JPanel kph_toolbarpane = new JPanel();
		JButton clear_kph_btn = new ACButton(clearKeypressHistoryAction);

		// Not focusable, so clicking Clear does not take keyboard focus away from the component
		// that had it.
		clear_kph_btn.setFocusable(false);

		clear_kph_btn.setText(ResourceManagement.getResources().getString(
				"MainTabbedPane.Button.ClearKeyPressHistory.Name"));
		// The form also hears the click, but actionPerformed ignores sources that are not script
		// windows.
		clear_kph_btn.addActionListener(this);
		kph_toolbarpane.add(clear_kph_btn);

		KPH_pane.add(scrollPane, BorderLayout.CENTER);
		KPH_pane.add(kph_toolbarpane, BorderLayout.PAGE_END);

		tabbedPane.addTab(ResourceManagement.getResources().getString(
				"MainTabbedPane.Tab.KeyPressHistory.Name"), KPH_pane);

		tabbedPane.addTab(ResourceManagement.getResources().getString(
				"MainTabbedPane.Tab.LargeScreen.Name"), largeScreenPanel);
	}

	// returns our current EmulatorPanel
	public EmuPane getEmuPane() {
		// Null while m_faceSize is unset or its pane has not been built yet.
		return (EmuPane) m_mapEmuPanes.get(m_faceSize);
	}

	// set current EmulatorPane
	public void setEmuPane(String faceSize) {
		// Does nothing for a size with no built pane; before the content pane exists it only
		// records the size.
		EmuPane oldEmuPane = (EmuPane) m_mapEmuPanes.get(m_faceSize);
		EmuPane newEmuPane = (EmuPane) m_mapEmuPanes.get(faceSize);

		if (newEmuPane == null)
			return;
		m_faceSize = faceSize;
		if (contentPane == null)
			return;

		// no real get pane id change
		if (newEmuPane.equals(oldEmuPane))
			return;

		// remove former pane
		if (oldEmuPane != null) {

			// inherit face color from old pane
			newEmuPane.setFaceColor(oldEmuPane.getFaceColor());

			// Key press listeners move with the visible pane, so only the shown pane's image
			// buttons have them attached.
			oldEmuPane.removeKeyPressListenerFromImageButtons();
			contentPane.remove(oldEmuPane);
		}

		newEmuPane.addKeyPressListenerToImageButtons();

		// add new pane
		contentPane.add(newEmuPane, BorderLayout.WEST);

		// The large screen tab shows only the new pane's big screen.
		largeScreenPanel.removeAll();
		largeScreenPanel.add(newEmuPane.getBigCalcScreen());

		// Removing the previous listener first keeps a switched-away pane from still being
		// resized; on the first call the listener is null and removal does nothing.
		m_mainFrame.removeComponentListener(m_frameResizeListener);
		m_frameResizeListener = new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {
				EmuOrBigDisplayResized(newEmuPane);
			};

		};
		m_mainFrame.addComponentListener(m_frameResizeListener);

		largeScreenPanel.removeComponentListener(m_bigScreenResizeListener);
		m_bigScreenResizeListener = new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {
				EmuOrBigDisplayResized(newEmuPane);
			};

		};
		largeScreenPanel.addComponentListener(m_bigScreenResizeListener);

		// ensure sizes are correct
		newEmuPane.resetSize();
		// The big screen is fitted to the panel's current size right away, before any resize event
		// arrives.
		newEmuPane.sizeBigCalcScreen(largeScreenPanel.getSize());

		// resize the main frame to the new pane
		resetSize();
	}

	/**
	 * Called for resizes of the frame or the large screen panel: the frame is first grown to its
	 * minimum, then the big screen is resized on a later event-thread turn with the resizing flag
	 * held in between.
	 */
	public void EmuOrBigDisplayResized(final EmuPane newEmuPane) {
		ensureMinimumSize();

		// mark emulator as resizing while the big screen is resized
		newEmuPane.bigCalcScreenResizing(true);

		// wait for any painting in progress
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				newEmuPane.sizeBigCalcScreen(largeScreenPanel.getSize());
				newEmuPane.bigCalcScreenResizing(false);
			}
		});

	}

	/**
	 * Example: a 400x700 preferred emulator size with history shown and a zoom-2 screen width of
	 * 192 gives a history minimum of 202; with the multi-screen pane the minimum width is
	 * 400+205+7+202 = 814 and height 95+700 = 795. The frame only grows, since each dimension
	 * becomes the larger of minimum and current size.
	 */
	protected void ensureMinimumSize() {
		Dimension emulatorSize = getEmuPane().getPreferredSize();
		int KPH_MinWidth = 0;

		if (!f_hide_keypress_history)// if kph is shown
			KPH_MinWidth = getEmuPane().screenSizeAtZoomFactor(2).width + 10;

		int MFWidth = m_mainFrame.getSize().width;
		int MFHeight = m_mainFrame.getSize().height;

		int smallestWidth;
		if (f_show_trimode)
			smallestWidth = emulatorSize.width + TRI_MODE_PANE_WIDTH
					+ WIDTH_SANS_EMU + KPH_MinWidth;
		else
			smallestWidth = emulatorSize.width + WIDTH_SANS_EMU + KPH_MinWidth;

		int smallestHeight = (FULL_HEIGHT_SANS_EMU + emulatorSize.height);
		// When 795 exceeds a 768 pixel high screen, the minimum height becomes 738.
		if (smallestHeight > Toolkit.getDefaultToolkit().getScreenSize().height)
			smallestHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30; // 30== the windows taskbar

		m_mainFrame.setSize(Math.max(smallestWidth, MFWidth), Math.max(
				smallestHeight, MFHeight));
	}

	/**
	 * Centered label filling a one-cell grid in a panel created without double buffering.
	 */
	protected JComponent makeTextPanel(String text) {
		JPanel panel = new JPanel(false);
		JLabel filler = new JLabel(text);
		filler.setHorizontalAlignment(JLabel.CENTER);
		panel.setLayout(new GridLayout(1, 1));
		panel.add(filler);
		return panel;
	}

	public void clearKeypressHistory() {
		StyledDocument doc = kphPanel.getStyledDocument();

		try {
			// Removes the document's full length from offset 0, emptying the history.
			doc.remove(0, doc.getLength());
		} catch (javax.swing.text.BadLocationException e1) {
			// this should never happen
			LOG.error(
				"Document.getLength is inconsistent with actual length",
				e1);
		}
	}

	/**
	 * Toggles the history tabs. Hiding stores the current frame size, shrinks the frame to the
	 * emulator plus the multi-screen pane when shown, so a 400x700 pane gives 612x795, and locks
	 * resizing; showing delegates to RestoreKeypressHistory.
	 */
	public void ShowOrHideKeypressHistory() {
		if (!f_hide_keypress_history) {
			frame_dimension = m_mainFrame.getSize();
			f_hide_keypress_history = true;
			Dimension emulatorSize = getEmuPane().getPreferredSize();

			if (f_show_trimode) {
				m_mainFrame.setSize(emulatorSize.width + TRI_MODE_PANE_WIDTH
						+ WIDTH_SANS_EMU, FULL_HEIGHT_SANS_EMU
						+ emulatorSize.height);
			} else {
				m_mainFrame.setSize(emulatorSize.width + WIDTH_SANS_EMU,
						FULL_HEIGHT_SANS_EMU + emulatorSize.height);
			}

			m_mainFrame.setResizable(false);
			kph_btn.setSelected(false);
			tabbedPane.setVisible(false);
		} else {
			RestoreKeypressHistory();
		}

		// Focus is requested for the history panel after either change.
		kphPanel.requestFocus();

	}

	public void showView3OptionDialog() {
		View3OptionsDialog optDlg = new View3OptionsDialog(m_mainFrame,
			m_multiscreenPane);
		optDlg.show();
	}

	/**
	 * Has effect only while hidden: puts back the saved frame size, re-enables resizing and shows
	 * the tabs again.
	 */
	public void RestoreKeypressHistory() {
		if (f_hide_keypress_history) {
			m_mainFrame.setSize(frame_dimension);
			m_mainFrame.setResizable(true);
			tabbedPane.setVisible(true);
			f_hide_keypress_history = false;
			kph_btn.setSelected(true);
		}

	}

	/**
	 * Copies from the selected script window's editor; otherwise the history panel is used when
	 * the selected tab title passes the check against the localized history tab name, and any
	 * other tab copies nothing.
	 */
	public void CopyAsFont() {
		ScriptEditorPanel scriptEditor;
		Object tempObj = getTabbedPane().getSelectedComponent();
		int ind = tabbedPane.getSelectedIndex();
		String title = tabbedPane.getTitleAt(ind);

		if (tempObj instanceof ScriptEditorWnd) {
			ScriptEditorWnd editor = (ScriptEditorWnd) tempObj;
			scriptEditor = editor.getScriptEditor();
		} else {
			if (tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()) == ResourceManagement
					.getResources().getString(
							"MainTabbedPane.Tab.KeyPressHistory.Name")) {
				scriptEditor = kphPanel;
			} else
				return;
		}

		scriptEditor.CopyAsFont();
	}

	/**
	 * Hiding rebuilds the center pane with just the tabs and stops the multi-screen pane from
	 * receiving view updates; showing grows the frame as needed, adds the pane on the west and
	 * subscribes it again. Either way the big screen is resized afterwards and the tri-mode views
	 * refreshed.
	 */
	public void ShowOrHideTrimode() { // N-screen enable or disable

		Dimension emulatorSize = getEmuPane().getPreferredSize();

		// remove tri-mode multi-screen pane
		if (f_show_trimode) {
			f_show_trimode = false;
			MT_Script_pane.removeAll();
			MT_Script_pane.add(tabbedPane, BorderLayout.CENTER);

			// With history hidden the width is set exactly to the emulator plus WIDTH_SANS_EMU and
			// the height is kept.
			if (f_hide_keypress_history) {
				// Hides the tri-mode panel AND hides the kphPanel
				m_mainFrame.setSize(emulatorSize.width + WIDTH_SANS_EMU,
						m_mainFrame.getSize().height);
			}
			// disable multi-screen pane auto-view feature
			EmuPane.updateTriModeViewSource
					.removeActionListener(m_multiscreenPane);
			trimode_btn.setSelected(false);
		} // show tri-mode multi-screen pane
		else {
			f_show_trimode = true;
			if (!f_hide_keypress_history) {
				// With history shown the frame only grows to fit the added pane.
				ensureMinimumSize();
			} else { // currently hiding the kphPanel; just resize
				// Shows the tri-mode panel AND hides the kphPanel
				m_mainFrame.setSize(emulatorSize.width + TRI_MODE_PANE_WIDTH
						+ WIDTH_SANS_EMU, m_mainFrame.getSize().height);
			}
			MT_Script_pane.add(m_multiscreenPane, BorderLayout.WEST);

			// enable multi-screen pane auto-view feature
			EmuPane.updateTriModeViewSource
					.addActionListener(m_multiscreenPane);
			trimode_btn.setSelected(true);
		}

		EmuPane currentEmuPane = getEmuPane();
		// mark emulator as resizing while the big screen is resized
		currentEmuPane.bigCalcScreenResizing(true);

		// resize the big screen later, then update the tri-mode views
		// on a separate thread
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				currentEmuPane.sizeBigCalcScreen(largeScreenPanel.getSize());
				currentEmuPane.bigCalcScreenResizing(false);

				// updateTriMode runs on a new thread, off the event thread, after the big screen
				// has been resized.
				new Thread() {
					@Override
					public void run() {
						super.run();
						currentEmuPane.updateTriMode();
					}
				}.start();

			}
		});

		// Revalidates the center pane after its children changed.
		MT_Script_pane.validate();
	}

	/**
	 * The first capture creates the history window and shows the shot as entry 1; later captures
	 * append to its list model, point the index at the newest entry and reuse the selected shot's
	 * zoom factor. Every shot gets the default name, and the window is restored if minimized.
	 */
	public void TakeScreenCapture() {
		ScreenShot screen;

		if (singleScreen == null) { // if singleScreen not yet created
			singleScreen = new ScreenShotWindow(getEmuPane().GetScreen());
			screen = new ScreenShot(getEmuPane().GetScreen());
			screen.addListeners();
			ListModel tempMod = singleScreen.getscreenShotsList().getModel();
			singleScreen.setScreenshot(screen);

			if (tempMod instanceof TIScreenShotListModel) {
				TIScreenShotListModel ti_list_model = (TIScreenShotListModel) tempMod;
				ti_list_model.addElement(screen);
				singleScreen.createAndShowSingleScreenCaptureWindow();
				singleScreen.setindexToScreenShotHistory(1);
				singleScreen.setnumberOfScreenShotsInHistory(singleScreen
						.getnumberOfScreenShotsInHistory() + 1);
				singleScreen.updateIndexLabel();
				singleScreen.setSingleViewMode(true);

				screen.setSingleScreenCapture(singleScreen);
				screen.selected();
			}
		} else {// if singleScreen already has been created
			screen = new ScreenShot(getEmuPane().GetScreen());
			screen.addListeners();
			// Reads the zoom factor of the currently selected shot before the new one is appended.
			double zoomfactor = singleScreen.getSelectedScreenShot()
					.getZoomfactor();

			ListModel tempMod = singleScreen.getscreenShotsList().getModel();
			if (tempMod instanceof TIScreenShotListModel) {
				TIScreenShotListModel ti_list_model = (TIScreenShotListModel) tempMod;
				ti_list_model.addElement(screen);

				singleScreen
						.setnumberOfScreenShotsInHistory(singleScreen
								.getnumberOfScreenShotsInHistory() + 1);
				// History indexes are one-based: the index is set to the new count, so the newest
				// shot sits at the last index.
				singleScreen
						.setindexToScreenShotHistory(singleScreen
								.getnumberOfScreenShotsInHistory());
				singleScreen.updateIndexLabel();
			}

			// Single view replaces the shown shot with the new one at the same zoom; otherwise the
			// full history is redrawn at that zoom.
			if (singleScreen.IsSingleView()) {
				screen.setZoomfactor(zoomfactor);
				singleScreen.getscreenShotPane().removeAll();
				singleScreen.getscreenShotPane().add(screen);
				singleScreen.repaint();
				singleScreen.setVisible(true);
				singleScreen.setSingleViewMode(true);
				screen.setSingleScreenCapture(singleScreen);
				screen.selected();
			} else {
				singleScreen.setVisible(true);
				screen.setSingleScreenCapture(singleScreen);
				screen.selected();
				singleScreen.ShowScreenCaptureHistory(zoomfactor);
			}

		}

		// Default name, given name, file path and displayed text all start as the localized
		// default screenshot name.
		screen.setDefaultName(ResourceManagement.getResources().getString(
				"DefaultScreenShot.Name"));
		screen.setGivenName(screen.getDefaultName());
		screen.setFilePath(screen.getDefaultName());
		screen.setText(screen.getGivenName());

		// When taking a screen shot...unminimize the windows if minimized.
		if (singleScreen.getExtendedState() == JFrame.ICONIFIED)
			singleScreen.setExtendedState(JFrame.NORMAL);
	}

	/**
	 * Each open script window's play position is reset; non-script tabs are skipped.
	 */
	protected void resetOpenScriptsPlayIndex() {
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Object tempObj = tabbedPane.getComponentAt(i);
			if (tempObj instanceof ScriptEditorWnd) {
				ScriptEditorWnd script_wnd = (ScriptEditorWnd) tempObj;
				script_wnd.resetPlayStep();
			}
		}

	}

	/**
	 * Playing scripts are paused before the prompt; each playing one is paused but only the last
	 * one found is remembered, then stopped on Yes or resumed on No or a closed dialog.
	 */
	public void ResetEmulator() {
		boolean f_scriptrunning = false;
		ScriptEditorWnd the_runningscript_wnd = null;
		/*
		 * If there is a script that is playing, pause it before asking
		 * whether to reset.
		 */
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Object tempObj = tabbedPane.getComponentAt(i);
			if (tempObj instanceof ScriptEditorWnd) {
				ScriptEditorWnd script_wnd = (ScriptEditorWnd) tempObj;
				
				if (script_wnd.isSomeScriptPlaying()) {
					f_scriptrunning = true;
					the_runningscript_wnd = script_wnd;
					the_runningscript_wnd.playPauseScript(); // Pause playback
				}
			}
		}

		Object[] options = { ResourceManagement.getResources().getString(
				"Prompt.Yes"),
				ResourceManagement.getResources().getString("Prompt.No") };

		// The return is the chosen option's index: 0 for Yes, which equals YES_OPTION, 1 for No,
		// and -1 when the dialog is closed; No is preselected.
		int n = JOptionPane.showOptionDialog(m_mainFrame,
				ResourceManagement.getResources().getString(
						"Prompt.ResetState"), ResourceManagement.getResources()
						.getString("AppName"), JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

		if (n == JOptionPane.YES_OPTION) {

			/*
			 * user has answered yes to the reset state prompt now check if a
			 * script is playing to stop the playback
			 */
			if (f_scriptrunning && (the_runningscript_wnd != null)) {
				the_runningscript_wnd.stop();
				f_scriptrunning = false;
			}
			// Order: stop playback, rewind every script, clear the history, then reload the
			// emulator with a null state file.
			resetOpenScriptsPlayIndex();
			clearKeypressHistory();		// wipe out emulator key press history

			EmuPane currentEmuPane = getEmuPane();
			
			try {
				currentEmuPane.LoadEmulatorState(null); // reset state
				
				// update the tri-mode views on a separate thread
				new Thread() {
					public void run() {
						currentEmuPane.updateTriMode();
					}
				}.start();
			
			} catch (Exception exp) {
				// Any failure while resetting is shown to the user with the exception's message.
				JOptionPane.showMessageDialog(m_mainFrame, exp.getMessage(),
						ResourceManagement.getResources().getString("AppName"),
						JOptionPane.ERROR_MESSAGE);
			}
		} else {

			// resume original playback
			if (f_scriptrunning && (the_runningscript_wnd != null)) {
				the_runningscript_wnd.playPauseScript();
			}
		}
	}

	/* Handle script state and title change events */
	public void actionPerformed(ActionEvent e) {
		// Only events whose source is a ScriptEditorWnd are handled. Commands map to states 1 for
		// Recording, 2 for Playing and 0 for either stop; playing disables cut, copy, paste and
		// copy-as-font, while stopping or a pause re-enables them, and a pause also toggles the
		// window's play/pause.
		String cmd = e.getActionCommand();

		Object tempObj = e.getSource();
		ScriptEditorWnd scriptWnd = null;
		if (tempObj instanceof ScriptEditorWnd) {
			scriptWnd = (ScriptEditorWnd) tempObj;
			if ("Recording".equals(cmd)) {
				scriptWnd.setCurrent_state(1);
			} else if ("Recording Stopped".equals(cmd)) {
				scriptWnd.setCurrent_state(0);
			} else if ("Playing".equals(cmd)) {
				scriptWnd.setCurrent_state(2);
				it_cut.setEnabled(false);
				it_copy.setEnabled(false);
				it_paste.setEnabled(false);
				it_copyasfont.setEnabled(false);
			} else if ("Playing Stopped".equals(cmd)) {
				scriptWnd.setCurrent_state(0);
				it_cut.setEnabled(true);
				it_copy.setEnabled(true);
				it_paste.setEnabled(true);
				it_copyasfont.setEnabled(true);
			} else if ("Play Paused".equals(cmd)) {// prev state
				// playing,
				// now paused
				scriptWnd.playPauseScript();
				it_cut.setEnabled(true);
				it_copy.setEnabled(true);
				it_paste.setEnabled(true);
				it_copyasfont.setEnabled(true);
			}

			else if ("Script Title Changed".equals(cmd)) {
				// Title example: "Demo.84script" shows as "Demo"; a name whose only dot is first
				// or last, such as ".x" or "x.", keeps its dot. Over 40 characters it becomes the
				// first 37 plus "...", exactly 40.
				String title = scriptWnd.getGivenName();
				String title_no_ext = null;
				int i = title.lastIndexOf('.');
				if (i > 0 && i < title.length() - 1)
					title_no_ext = title.substring(0, i);
				else
					title_no_ext = title;
				// Trims title to 40 characters if it is longer than 40.
				if (title_no_ext.length() > 40) {
					title_no_ext = title_no_ext.substring(0, 40 - 3);
					title_no_ext = title_no_ext + "...";
				}

				// The title and full-name tooltip go to the selected tab rather than to a tab
				// looked up from the source window.
				int index = tabbedPane.getSelectedIndex();
				tabbedPane.setToolTipTextAt(index, scriptWnd.getGivenName());
				tabbedPane.setTitleAt(index, title_no_ext);
			}
		}

	}

	/**
	 * Three cases: history hidden without the multi-screen pane gives emulator width plus 7 by
	 * height plus 95, e.g. 407x795 for a 400x700 pane; hidden with it adds 205 more, 612x795; with
	 * history shown the current size is kept, except that an unsized frame gets width plus 575 and
	 * height plus 95, and the height is clamped to the screen.
	 */
	public void resetSize() {// changes main window size to fit the emulator
		Dimension emulatorSize = getEmuPane().getPreferredSize();
		Dimension size = m_mainFrame.getSize();

		if (f_hide_keypress_history && !f_show_trimode) { // Hides the tri-mode
			// panel AND hides the kphPanel
			m_mainFrame.setSize(emulatorSize.width + WIDTH_SANS_EMU,
					FULL_HEIGHT_SANS_EMU + emulatorSize.height);

			m_mainFrame.setVisible(true);
			m_mainFrame.repaint();
		} else if (f_hide_keypress_history && f_show_trimode) { // Shows the
			// tri-mode panel
			// AND hides the
			// kphPanel
			m_mainFrame.setSize(emulatorSize.width + TRI_MODE_PANE_WIDTH
					+ WIDTH_SANS_EMU, FULL_HEIGHT_SANS_EMU
					+ emulatorSize.height);

			m_mainFrame.setVisible(true);
			m_mainFrame.repaint();
		} else {
			int height = (size.height < 1 ? FULL_HEIGHT_SANS_EMU
					+ emulatorSize.height : size.height);

			if (height > Toolkit.getDefaultToolkit().getScreenSize().height)
				height = Toolkit.getDefaultToolkit().getScreenSize().height - 30; // 30== the windows taskbar

			int width = (size.width < 1 ? emulatorSize.width
					+ FULL_WIDTH_SANS_EMU : size.width);
			m_mainFrame.setSize(width, height);

			m_mainFrame.setVisible(true);
			m_mainFrame.repaint();

		}

	}

	public ScriptEditorWnd createScriptWindow() {

		// create a new script window, set its transfer
		// handler, create new pane within it, add to main tabbed pane, and
		// set default position to beginning
		script = new ScriptEditorWnd(this);
		// The shared picture handler is set before createScriptPane builds the pane.
		script.picHandler = picHandler;
		script.createScriptPane();

		// Selecting the new tab fires the tabbed pane's change event, so stateChanged rebuilds the
		// Scripts menu from the new editor and retargets undo and redo.
		tabbedPane.addTab(script.getDefaultName(), script);

		// select newly added tab.
		tabbedPane.setSelectedComponent(script);

		script.getScriptEditor().requestFocus();
		script.getScriptEditor().setCaretPosition(0);

		// set the toolbar size to fill up pane

		int width = tabbedPane.getWidth();
		// The toolbar is sized 10 pixels narrower than the tabbed pane, e.g. 590 for a 600 wide
		// pane, then the tabs are revalidated.
		script.adjustToolbarpaneSize(width - 10);
		tabbedPane.revalidate();

		return script;

	}

	/**
	 * Simple class name from the runtime class: "a.b.Foo" gives "Foo", a nested "a.b.Outer$Inner"
	 * keeps "Outer$Inner", and a name with no dot is returned whole.
	 */
	protected String getClassName(Object o) {
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex + 1);
	}

	/**
	 * Exit is abandoned if the user cancels saving screenshots, the export fails, or any tab close
	 * is cancelled or fails; tabs already closed stay closed. Only after all tabs are gone are
	 * settings saved, calculator state written and the process ended with status 0.
	 */
	public void exitApp() {

		int size = 0; // default
		
		if ( singleScreen != null && singleScreen.getscreenShotsList() != null && singleScreen
				.getscreenShotsList().getModel() != null)
			size = singleScreen.getscreenShotsList().getModel().getSize();
		
		// if screen-4 history has images prompt to save.
		// when user press cancel we don't close the app.
		// cases:
		// 1. they press cancel on file dialog
		// 2. something goes wrong during export
		if (size > 0) // if any have been taken, prompt to save
		{
			int n = JOptionPane.showConfirmDialog(m_mainFrame,
					ResourceManagement.getResources().getString(
							"Prompt.SaveScreenShots"),
					ResourceManagement.getResources().getString("AppName"),
					JOptionPane.YES_NO_CANCEL_OPTION);

			
			// Yes exports every screenshot and stops on failure; No continues; Cancel or closing
			// the dialog aborts.
			if (n == JOptionPane.YES_OPTION) {
				if (!singleScreen.exportAllScreens(false))
					return;
			} else if (n != JOptionPane.NO_OPTION)
				return;
		}
		

		// Closes from the last tab backward and re-reads the count each time, so every tab,
		// including the history and large screen tabs, is removed before exit continues.
		int i = tabbedPane.getTabCount();
		while (i > 0) {
			if (!closeScript(i - 1)) // rule for now...
				return; 			 // for any errorful event, don't exit
			i = tabbedPane.getTabCount();
		}

		UserPropertyManagement.setUserProperty(PROPERTY_FACESIZE, getEmuPane().getFaceSize());
		UserPropertyManagement.setUserProperty(PROPERTY_FACECOLOR, getEmuPane().getFaceColor());
		UserPropertyManagement.setUserProperty(VIEWCUBED_SHOW, Boolean.toString(f_show_trimode));

		// View identities are saved in slot order 0 to 2, matching how createContentPane restores
		// them.
		UserPropertyManagement.setUserProperty(VIEW_1, m_multiscreenPane.getViewIdentity(0));
		UserPropertyManagement.setUserProperty(VIEW_2, m_multiscreenPane.getViewIdentity(1));
		UserPropertyManagement.setUserProperty(VIEW_3, m_multiscreenPane.getViewIdentity(2));

		try {
			// State is written to current.84state in the user data folder; a failure is only
			// printed and exit continues.
			File currStateFile = new File(UserPropertyManagement.getUserDataPath(), "current.84state");
			getEmuPane().getEmulator().SaveCalculatorState(currStateFile);
		} catch (Exception exp) {
			exp.printStackTrace();
		}

		System.exit(0);
	}

	/**
	 * Create the GUI and show it. For thread safety, this method should be
	 * invoked from the event dispatch thread.
	 */
	private static void createAndShowGUI(String[] args) {
		// Create and set up the Main frame.
		EmulatorFrame mainFrame = new EmulatorFrame("");

		// Load and set main frame icon
		ImageIcon image = Utils.createImageIcon("SmartView-32.png");
		if (image != null) {
			mainFrame.setIconImage(image.getImage());
		}

		// Set window look & feel
		try {
			// Set platform specific look and feel.
			UIManager.setLookAndFeel(new WindowsLookAndFeel());

			// Use Arial font in the PLAF
			initPLAFFonts();

			// Load resource bundle for common dialogs
			initCommonDialogStrings();

			// Refreshes the already created frame for the new look and feel. Any exception in the
			// steps above, including one from the font changes, skips the remaining steps and is
			// ignored.
			SwingUtilities.updateComponentTreeUI(mainFrame);
		} catch (Exception e) { // Any Exception means we didn't switch the L&F.
		}
		// The form is built after the look and feel and font defaults are in place, so its
		// components pick them up.
		ApplicationMainForm mainform = new ApplicationMainForm(mainFrame);

		// change application title
		mainFrame.setTitle(ResourceManagement.getResources().getString(
				"AppName"));
		// Set initial focus and display the Main form
		InitialFocusSetter.setInitialFocus(mainFrame, mainform
				.getKeyPressHistoryPanel());
		mainFrame.setVisible(true);
		mainFrame.setApplicationMainForm(mainform);
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// open files from command line
		openFiles(args, false);

		// listen for requests to open that come in on a port
		OpenFileSocketListener ofsl = new OpenFileSocketListener(6152);
		// Requests arriving on the port reach openRequested on this form; the listener starts only
		// after the window is shown and command-line files are handled.
		ofsl.addListener(mainform);
		ofsl.start();
	}

	/**
	 * Each listed component family keeps its look and feel font style and size but switches family
	 * to Arial.
	 */
	private static void initPLAFFonts() {
		changeFontFamilyForUIProperty("TextField", "Arial");
		changeFontFamilyForUIProperty("Label", "Arial");
		changeFontFamilyForUIProperty("List", "Arial");
		changeFontFamilyForUIProperty("TabbedPane", "Arial");
		changeFontFamilyForUIProperty("TextPane", "Arial");
	}

	/**
	 * Example: a Label.font default of bold 12 point becomes Arial bold 12.
	 */
	private static void changeFontFamilyForUIProperty(String UIPropertyName,
														String familyName) {
		String fontPropertyName = UIPropertyName + ".font";
		javax.swing.plaf.FontUIResource origFont = (javax.swing.plaf.FontUIResource)UIManager.get(fontPropertyName);
		UIManager.put(fontPropertyName, new javax.swing.plaf.FontUIResource(
			familyName, origFont.getStyle(), origFont.getSize()));
	}

	private static void initCommonDialogStrings() {
		// Lets the UI defaults resolve common dialog texts from the resources/SwingResources
		// bundle.
		UIManager.getDefaults().addResourceBundle("resources/SwingResources");
	}

	/**
	 * Dispatches by extension: .84script goes to the open action, .84state to the state loader
	 * with alertForSaveState passed through, and anything else, or no extension, is only traced.
	 * Command-line files pass false, socket requests true.
	 */
	private static void openFiles(String[] args, boolean alertForSaveState) {
		for(int i=0; i<args.length; i++) {
			File file = new File(args[i]);
			String ext = TIFileFilter.getExtension(file);
			if((ext != null) && (ext.equals("84script"))) {
			    openAction.action(file);
			} else if((ext != null) && (ext.equals("84state"))) {
				loadEmulatorStateFromFileAction.action(file, alertForSaveState);
			} else {
				if (LOG.isTraceEnabled()) {
					LOG.trace("Filename '" + file.getName()
																+ "' does not end with '." + "84script"
																+ "' so is not be offered.");
				}
			}
				
		}
	}
	
	/**
	 * Closes the tab under the mouse, as reported by the tabbed pane's close control.
	 */
	public void closeOperation(MouseEvent e) {
		int index = tabbedPane.getOverTabIndex();
		closeSelectedScript(index);
	}

	public void closeSelectedScript(int ind) {
		int index = ind;
		closeScript(index);
	}

	/**
	 * Returns false when the user cancels or a save step fails, leaving the tab open; otherwise
	 * stops any playback or recording and removes the tab, returning true even if the index was
	 * out of range. Non-script tabs are removed without prompting.
	 */
	public boolean closeScript(int index) {

		Object tempObj = tabbedPane.getComponentAt(index);
		if (tempObj instanceof ScriptEditorWnd) {
			ScriptEditorWnd script_wnd = (ScriptEditorWnd) tempObj;
			ScriptEditorPanel editor = script_wnd.getScriptEditor();
			Object[] msgArgs = { script_wnd.getGivenName() };

			String msg = MessageFormat.format(ResourceManagement
					.getResources().getString("Prompt.SaveChanges"), msgArgs);
			// If user clicked yes, check if script has a name. If not,
			// then display .84script files in the save as dialog.
			// If yes, then just save.
			// If user clicked no , don't save.

			if (editor.isDirty()) {
				int n = JOptionPane.showConfirmDialog(m_mainFrame, msg,
						ResourceManagement.getResources().getString("AppName"),
						JOptionPane.YES_NO_CANCEL_OPTION);

				// Yes saves, No discards, and Cancel or closing the dialog returns false.
				if (n == JOptionPane.YES_OPTION) {
					String defaultname = script_wnd.getDefaultName();

					// If default name is same as given name, then do a "save
					// as", otherwise do a silent "save"
					
					String given_name = script_wnd.getFilePath();
					String filepath="";
					
					// A file path still equal to the default name means the script was never
					// saved, so a Save As style chooser opens; otherwise it is saved silently to
					// its existing path.
					if (defaultname.equals(given_name)) {
						String chooserTitle = ResourceManagement.getResources()
								.getString("Action.Save_Script_As.Chooser.title");

						JFileChooser chooser = null;
						if (SaveAsAction.getLastBrowseDir() != null)
							chooser = new JFileChooser(SaveAsAction
									.getLastBrowseDir());
						else
							chooser = new JFileChooser();
						chooser.setAcceptAllFileFilterUsed(true);
						chooser.setDialogTitle(chooserTitle);
						chooser.setFileFilter(SaveAction.fileFilter);
						
						if (chooser.showSaveDialog(m_mainFrame) != JFileChooser.APPROVE_OPTION)
						 return false;

						filepath = chooser.getSelectedFile().getPath();
						File file = chooser.getSelectedFile();
						String ext = Utils.getExtension(file);
					    // append .84script if no extension is present
						if (ext == null){
						    filepath += "."
									+ "84script";
						    file = new File(filepath);
						}
						// Save script as data type must be present and .84script
						if (!SaveAction.fileFilter.accept(file)) {
							Object[] msg2Args = {file.getName() };
							String msg2 = MessageFormat
							.format(ResourceManagement
									.getResources()
									.getString(
											"Error.CantSaveScriptAsType"),
									msg2Args);
							JOptionPane.showConfirmDialog(m_mainFrame, msg2,
									ResourceManagement.getResources()
											.getString("AppName"),
									JOptionPane.DEFAULT_OPTION,
									JOptionPane.ERROR_MESSAGE);
							return false;
						}
						int size = getTabbedPane().getTabCount();
						boolean f_fileopened = false;
						int i = 0;
						// Only when saving to a different path is that path looked up among the
						// other open scripts, compared case-insensitively from index 2, past the
						// history and large screen tabs.
						if(!filepath.toLowerCase().equals(script_wnd.getFilePath().toLowerCase())) {
							if (size > 2) { // check if the user is overwriting
								for (i = 2; i < size; i++) { // any of the
									// currently open scripts
									ScriptEditorWnd scriptwnd = (ScriptEditorWnd) getTabbedPane()
											.getComponentAt(i);
									if (filepath.toLowerCase().equals(scriptwnd.getFilePath().toLowerCase())) {
										f_fileopened = true;
										break;
									}
								}
							}

							if (f_fileopened) {
								Object[] msg3Args = {filepath };
								String msg3 = MessageFormat
										.format(
												ResourceManagement
														.getResources()
														.getString(
																"Error.FileAlreadyOpen"),
												msg3Args);
								// Show error. User cannot overwrite open
								// scripts.
								n = JOptionPane
										.showConfirmDialog(
												m_mainFrame,
												msg3,
												ResourceManagement
														.getResources()
														.getString("AppName"),
												JOptionPane.DEFAULT_OPTION,
												JOptionPane.ERROR_MESSAGE);
								return false;// as we cannot overwrite. same as
								// cancel
							}
						}
						
						
						// overwrite prompt on script save.
						if (file.exists()&&!file.getPath().toLowerCase().equals(script_wnd.getFilePath().toLowerCase())) { // make sure file doesn't exist
							// An existing file other than the script's own path needs confirmation
							// before it is overwritten.
							Object[] msg4Args = { file.getName() };
							String msg4 = MessageFormat.format(ResourceManagement
									.getResources().getString(
											"Error.FileAlreadyExists"), msg4Args);

							n = JOptionPane.showConfirmDialog(m_mainFrame, msg4,
									ResourceManagement.getResources().getString(
											"AppName"), JOptionPane.YES_NO_OPTION);

							if (n != JOptionPane.YES_OPTION)
								return false;
						} 
					} else {
						filepath = given_name;
					}

					
					File file;
					file = new File(filepath);
					String filename = file.getPath();

					// Writes the script; on failure the tab stays open and false is returned.
					if (!script_wnd.getScriptEditor().exportToXML(filename,
							false))
						return false;
					// On success the tab's name and path follow the saved file, both browse
					// directories are updated and the file joins the recent list.
					script_wnd.setGivenName(file.getName());
					script_wnd.setFilePath(filename);
					SaveAsAction.setLastBrowseDir(file.getAbsolutePath());
					SaveAction.setLastBrowseDir(file.getAbsolutePath());
					// Add path to Recent Files
					getOpenFileList().addItem(file);
				} else if (n != JOptionPane.NO_OPTION) {
					return false;
				}
			}

			// A playing or recording script is stopped before its tab is removed.
			if (script_wnd.isSomeScriptPlaying()) {
				script_wnd.stop();
			} else if (script_wnd.isSomeScriptRecording()) {
				script_wnd.stop();
			}

		}

		// now, let's do the close....
		try {
			// Removal is attempted for every tab type; a bad index is logged, not thrown.
			tabbedPane.removeTabAt(index);
		} catch (IndexOutOfBoundsException e) {
			LOG.error("Tab index out of the bound when close script.", e);
		}
		return true;
	}

	public void stateChanged(ChangeEvent e) {
		stateChanged();
	}

	/**
	 * Called for every tab selection change. Script tabs get the Scripts menu from their editor,
	 * undo and redo bound to their undo manager, focus, and all file and edit items enabled; other
	 * tabs get the placeholder menu, an unrelated undo manager, focus on the history panel, and
	 * save, close, cut and paste disabled.
	 */
	public void stateChanged() {
		Object tempObj = getTabbedPane().getSelectedComponent();
		UpdateScriptMenu(tempObj);

		if (tempObj instanceof ScriptEditorWnd) {

			ScriptEditorWnd editor = (ScriptEditorWnd) tempObj;

			getUndoAction().updateUndoState(
					editor.getScriptEditor().getUndoManager());
			getRedoAction().updateRedoState(
					editor.getScriptEditor().getUndoManager());
			// force keypress events from our document to be processed by the
			// global key press listener.
			editor.getScriptEditor().requestFocus();

			it_save.setEnabled(true);
			it_saveas.setEnabled(true);
			it_closescript.setEnabled(true);
			it_cut.setEnabled(true);
			it_paste.setEnabled(true);
			it_copy.setEnabled(true);
			it_copyasfont.setEnabled(true);
			it_selectall.setEnabled(true);
		}
		// Do not allow the redo/undo buttons or menu items if any tab (other
		// than Script) is selected.
		else {
			// A new ScriptEditorPanel supplies an undo manager unrelated to any open script, so
			// undo and redo stop following the last script.
			ScriptEditorPanel dummy = new ScriptEditorPanel(this, null);
			getUndoAction().updateUndoState(dummy.getUndoManager());
			getRedoAction().updateRedoState(dummy.getUndoManager());

			// Copy, copy-as-font and select-all stay enabled only when the selected tab passes the
			// history title check.
			int selIndex = tabbedPane.getSelectedIndex();
			if (selIndex >= 0
					&& tabbedPane.getTitleAt(selIndex) == ResourceManagement
							.getResources().getString(
									"MainTabbedPane.Tab.KeyPressHistory.Name")) {
				it_copy.setEnabled(true);
				it_copyasfont.setEnabled(true);
				it_selectall.setEnabled(true);
			} else {
				it_copy.setEnabled(false);
				it_copyasfont.setEnabled(false);
				it_selectall.setEnabled(false);
			}

			kphPanel.requestFocus();

			it_save.setEnabled(false);
			it_saveas.setEnabled(false);
			it_closescript.setEnabled(false);

			it_cut.setEnabled(false);
			it_paste.setEnabled(false);

		}

	}

	/**
	 * Empties and refills the Scripts menu in fixed order: record, play/pause, step, stop, the
	 * speed submenu, then the four insert items. A ScriptEditorWnd argument supplies its own items
	 * and an enabled submenu; anything else, including this form at startup, gets the placeholder
	 * items and a disabled submenu.
	 */
	public void UpdateScriptMenu(Object tempObj) {
		JMenu submenu = new JMenu(ResourceManagement.getResources().getString(
				"MainMenuBar.Scripts.AdjustScriptSpeed.Name"));
		submenu.setMnemonic(KeyEvent.VK_A);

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
		scriptmenu.removeAll();

		if (tempObj instanceof ScriptEditorWnd) {

			ScriptEditorWnd editor = (ScriptEditorWnd) tempObj;
			// The form's fields are repointed so they track whichever item set is shown.
			it_playpause = editor.it_playpause;
			it_record = editor.it_record;
			it_stop = editor.it_stop;
			it_step = editor.it_step;
			it_insertdelay = editor.it_insertdelay;
			it_insertPause = editor.it_insertPause;
			it_insertText = editor.it_insertText;
			it_insertGoToHome = editor.it_insertGoToHome;
			scriptmenu.add(it_record);
			scriptmenu.add(it_playpause);
			scriptmenu.add(it_step);
			scriptmenu.add(it_stop);

			it_slow = editor.it_slow;
			it_one = editor.it_one;
			it_two = editor.it_two;
			it_three = editor.it_three;
			it_four = editor.it_four;
			it_five = editor.it_five;
			it_six = editor.it_six;
			it_seven = editor.it_seven;
			it_eight = editor.it_eight;
			it_fast = editor.it_fast;

			scriptmenu.addSeparator();

			submenu.setEnabled(true);

			scriptmenu.add(submenu);
			submenu.add(it_slow);
			submenu.add(it_one);
			submenu.add(it_two);
			submenu.add(it_three);
			submenu.add(it_four);
			submenu.add(it_five);
			submenu.add(it_six);
			submenu.add(it_seven);
			submenu.add(it_eight);
			submenu.add(it_fast);

			scriptmenu.addSeparator();
			scriptmenu.add(it_insertText);
			scriptmenu.add(it_insertdelay);
			scriptmenu.add(it_insertPause);
			scriptmenu.add(it_insertGoToHome);

		} else {
			it_playpause = it_playpause1;
			it_record = it_record1;
			it_stop = it_stop1;
			it_step = it_step1;
			it_insertdelay = it_insertdelay1;
			it_insertPause = it_insertPause1;
			it_insertText = it_insertText1;
			it_insertGoToHome = it_insertGoToHome1;

			scriptmenu.add(it_record);
			scriptmenu.add(it_playpause);
			scriptmenu.add(it_step);
			scriptmenu.add(it_stop);

			it_slow = it_slow1;
			it_one = it_one1;
			it_two = it_two1;
			it_three = it_three1;
			it_four = it_four1;
			it_five = it_five1;
			it_six = it_six1;
			it_seven = it_seven1;
			it_eight = it_eight1;
			it_fast = it_fast1;

			scriptmenu.addSeparator();

			submenu.setEnabled(false);
			scriptmenu.add(submenu);
			submenu.add(it_slow);
			submenu.add(it_one);
			submenu.add(it_two);
			submenu.add(it_three);
			submenu.add(it_four);
			submenu.add(it_five);
			submenu.add(it_six);
			submenu.add(it_seven);
			submenu.add(it_eight);
			submenu.add(it_fast);

			scriptmenu.addSeparator();
			scriptmenu.add(it_insertText);
			scriptmenu.add(it_insertdelay);
			scriptmenu.add(it_insertPause);
			scriptmenu.add(it_insertGoToHome);
		}
	}

	public CloseAndMaxTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public ScriptEditorPanel getKeyPressHistoryPanel() {
		return kphPanel;
	}

	public PictureTransferHandler getCurrentTransferHandler() {
		return picHandler;
	}

	/**
	 * Static, so all instances and actions share one undo action; stateChanged updates its state
	 * per tab.
	 */
	public static void setUndoAction(UnDoAction undoAction) {
		ApplicationMainForm.undoAction = undoAction;
	}

	public static UnDoAction getUndoAction() {
		return undoAction;
	}

	public static void setRedoAction(ReDoAction redoAction) {
		ApplicationMainForm.redoAction = redoAction;
	}

	public static ReDoAction getRedoAction() {
		return redoAction;
	}

	/**
	 * Any recent files change rebuilds the list in the File menu.
	 */
	public void recentFilesChanged(RecentFilesChangeEvent e) {
		refreshMenuOpenFileList();
	}

	/**
	 * The list sits two positions after the Save Calculator File item, past its separator.
	 * Example: with two files the menu reads Save Calculator File, separator, "1 a", "2 b",
	 * separator, Load; a refresh removes items from the first position up to the separator,
	 * inserts the new ones there, and adds a separator only when none was left from before.
	 */
	public void refreshMenuOpenFileList() {
		// insert list of open files after Save Calculator File... menu item
		int itemCnt = filemenu.getItemCount();
		String keyString = ResourceManagement.getResources().getString("Action.SaveCalcFile.Name");
		for (int i = 0; i < itemCnt; i++) {
			Component mc = filemenu.getMenuComponent(i);
			if (!(mc instanceof JMenuItem) ||
					!((JMenuItem)mc).getText().equals(keyString)) {
				continue;
			}
			// found anchor's index; list follows
			int listStart = i + 2;
			int idx = listStart;

			// remove previously inserted list of open files
			boolean prevListFound = false;
			// A previous list is recognised by an item at the start position whose text begins
			// with "1 ".
			mc = filemenu.getMenuComponent(idx);
			if ((mc instanceof JMenuItem)
					&& ((JMenuItem)mc).getText().startsWith("1 ")) {
				prevListFound = true;
				// Each removal shifts the next item into idx, so the loop re-reads the same
				// position until it reaches a non-item such as the separator.
				for (; mc instanceof JMenuItem; mc = filemenu.getMenuComponent(idx)) {
					filemenu.remove((JMenuItem)mc);
				}
			}

			// insert menu item and an action for each open file
			RecentFilesList recentFiles = m_holder.getOpenFileList();
			int cnt = 1;
			if (!recentFiles.isEmpty()) {
				for (Iterator iter = recentFiles.iterator(); iter.hasNext(); cnt++) {
					RecentFilesList.RecentFile r = (RecentFilesList.RecentFile)iter.next();
					// Item n is labelled "n name" with the short name, shows the long name as
					// tooltip and runs the holder's fileOpenRecent_n action.
					insertMenuItem(filemenu,
								   cnt + " " + r.getTruncName(),
								   r.getLongName(),
								   String.valueOf(cnt),
								   m_holder.getAction("fileOpenRecent_" + cnt),
								   listStart++);
				}
			}

			// insert separator after the new list of files (if not already present)
			if (prevListFound == false && !recentFiles.isEmpty())
				filemenu.insertSeparator(listStart);
			// Stops after the first matching anchor.
			break;
		}
	}


	/**
	 * Inserts the action at idx, then overrides its text; the mnemonic is the mnemonic string's
	 * first character, so "12" gives '1'.
	 */
	protected JMenuItem insertMenuItem(JMenu menu,
			String label, String description, String mnemonic,
			Action action, int idx)
	{
		JMenuItem mi = menu.insert(action, idx);
		mi.setText(label);
		mi.setMnemonic(mnemonic.charAt(0));
		mi.setToolTipText(description);
		mi.getAccessibleContext().setAccessibleDescription(description);

		return mi;
	}

	public static void main(String[] args) {

		// The locale is set before any resources or UI are created, so localized strings load for
		// it.
		overrideLocale();

		// Schedule a job for the event dispatch thread:
		// creating and showing this application's GUI.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI(args);
			}
		});

	}

	/**
	 * Reads the locale key from preferences.properties, whose path is the user data path with the
	 * file name appended directly, so that path must end with a separator. The value is used as a
	 * language code, e.g. "fr" for French; a missing or unreadable file keeps the default locale.
	 */
	protected static void overrideLocale() {
		Properties props = new Properties();
		try {
			try (java.io.FileInputStream in = new java.io.FileInputStream(UserPropertyManagement
					.getUserDataPath()
					+ "preferences.properties")) {
				props.load(in);
			}

			String localeStr = props.getProperty("locale");
			if (localeStr != null) {
				java.util.Locale locale = new java.util.Locale(localeStr);
				java.util.Locale.setDefault(locale);
			}
		} catch (java.io.IOException e) {
		}
	}
	
	/**
	 * Opens one file sent through the socket listener, with alertForSaveState true, unlike
	 * command-line files.
	 */
	public void openRequested(String filePath) {
		System.out.println("openRequested(" + filePath + ")");
		String [] array = { filePath };
		openFiles(array, true);
	}

}
