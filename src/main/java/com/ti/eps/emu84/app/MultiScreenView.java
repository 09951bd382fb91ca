/*
 * A Swing panel that stacks three labelled emulator screenshots, each showing the screen the
 * calculator reaches after replaying a fixed key sequence through the emulator's non-persistent
 * action calls. The constructor registers six ActionInfo entries by ID, each holding an emulator
 * action handle, and points the three views at the equation, table and graph IDs with blank
 * images. refreshSingleScreen redraws one view on a new thread, while the "Update Tri-mode View"
 * command redraws all three through RefreshMultiScreens. syncObj guards the running and restart
 * flags, and the static s_CloneView3SyncObj makes emulator calls from every instance take turns.
 */
package com.ti.eps.emu84.app;

import com.ti.eps.emu.IMultiScreenEmulator;
import com.ti.eps.emu.TIEmulator84Key;
import com.ti.eps.emu.TIEmulatorScreenType;
import com.ti.util.Logger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * MultiScreenView
 */
public class MultiScreenView extends JPanel implements ActionListener
{
	/**
	 * Each *_KEYS, *_SCREEN and *_ID triple defines one action; the key names and the expected
	 * screen type go to the emulator's GetActionHandle.
	 */
	protected static final String EQUED_KEYS[] = {
		TIEmulator84Key.MODE.toString(), TIEmulator84Key.YEQUALS.toString(), TIEmulator84Key.UPARROW.toString()
	};
	protected static final TIEmulatorScreenType EQUED_SCREEN = TIEmulatorScreenType.TICalcScreenType_EquationEditor;
	protected static final String EQUED_ID = "View3.Equation";

	protected static final String GRPHTBL_KEYS[] = {
		TIEmulator84Key.SECOND.toString(), TIEmulator84Key.GRAPH.toString()
	};
	protected static final TIEmulatorScreenType GRPHTBL_SCREEN = TIEmulatorScreenType.TICalcScreenType_TableEditor;
	protected static final String GRPHTBL_ID = "View3.Table";

	protected static final String GRAPH_KEYS[] = {
		TIEmulator84Key.GRAPH.toString()
	};
	protected static final TIEmulatorScreenType GRAPH_SCREEN = TIEmulatorScreenType.TICalcScreenType_Graph;
	protected static final String GRAPH_ID = "View3.Graph";
	
	protected static final String STATPLOT_KEYS[] = {
		TIEmulator84Key.SECOND.toString(), TIEmulator84Key.YEQUALS.toString()
	};
	/**
	 * The stat plot and list actions give no specific result screen, so they use the Unknown
	 * screen type.
	 */
	protected static final TIEmulatorScreenType STATPLOT_SCREEN = TIEmulatorScreenType.TICalcScreenType_Unknown;
	protected static final String STATPLOT_ID = "View3.StatPlot";
	
	protected static final String LISTED_KEYS[] = {
		TIEmulator84Key.STAT.toString(), TIEmulator84Key.ENTER.toString()
	};
	protected static final TIEmulatorScreenType LISTED_SCREEN = TIEmulatorScreenType.TICalcScreenType_Unknown;
	protected static final String LISTED_ID = "View3.List";
	
	protected static final String WINDOWSET_KEYS[] = {
		TIEmulator84Key.WINDOW.toString()
	};
	protected static final TIEmulatorScreenType WINDOWSET_SCREEN = TIEmulatorScreenType.TICalcScreenType_GraphRangeEditor;
	protected static final String WINDOWSET_ID = "View3.Window";


	protected ActionInfo[] m_actionslist = null;		// ActionInfo array
	/**
	 * Raw map from ActionInfo.m_id to its entry; a duplicate ID would replace the earlier entry.
	 */
	protected Map			  m_actions = new HashMap();  // Map ID->ActionInfo
	/**
	 * IDs shown when the panel opens, one per view; its length (3) sizes lb and m_screenshots.
	 */
	protected static final String DEFAULT_ACTIONS[] = {
		EQUED_ID,			// screen3[0] -- Equation Editor
		GRPHTBL_ID,		  // screen3[1] -- Table Editor
		GRAPH_ID			 // screen3[2] -- Graph Mode
	};
	protected IMultiScreenEmulator m_emu;
	protected JLabel		 lb[] = new JLabel[DEFAULT_ACTIONS.length];
	protected View3Screen	m_screenshots[] = new View3Screen[DEFAULT_ACTIONS.length];
	/**
	 * Both timers are daemon timers (true), so they do not keep the JVM running.
	 */
	Timer	m_timerActions = new Timer(true);
	Timer	m_timerRefresh = new Timer(true);
	/**
	 * m_bDoingActions is true while RefreshMultiScreens runs; m_bStartOver records a request made
	 * during that run; both are read and written only under syncObj.
	 */
	boolean m_bDoingActions = false;
	boolean m_bStartOver = false;
	/**
	 * Per-instance lock for the flags; the static lock below is shared by all instances, so every
	 * emulator prep and action call is serialised.
	 */
	private Object syncObj = new String("syncObj");
	private static String s_CloneView3SyncObj = new String("CloneView3SyncObj");
	
    private static final Logger LOG = Logger.getInstance(MultiScreenView.class);
	
	public MultiScreenView(IMultiScreenEmulator emu)
	{
		m_emu = emu;
		
		// m_emu must already be set here, because each ActionInfo constructor asks the emulator
		// for its action handle.
		m_actionslist = new ActionInfo[] {
			new ActionInfo(EQUED_KEYS,	EQUED_SCREEN,	EQUED_ID,	   true, false),
			new ActionInfo(GRPHTBL_KEYS,  GRPHTBL_SCREEN, GRPHTBL_ID,	 true, false),
			new ActionInfo(GRAPH_KEYS,	GRAPH_SCREEN,   GRAPH_ID,	   true, false),
			new ActionInfo(STATPLOT_KEYS,	STATPLOT_SCREEN,   STATPLOT_ID,	   false, false),
			new ActionInfo(LISTED_KEYS,	LISTED_SCREEN,   LISTED_ID,	   false, false),
			new ActionInfo(WINDOWSET_KEYS,	WINDOWSET_SCREEN,   WINDOWSET_ID,	   false, true),
		};
		
		// Build map: ID->Action
		for (int idx=0; idx < m_actionslist.length; idx++)
		{
			m_actions.put(m_actionslist[idx].m_id, m_actionslist[idx]);
		}

		// blank screen shot buffer
		Dimension sizeScreen = m_emu.getScreenDimension();
		// A one-bit image filled white; all three views start out sharing this one image.
		BufferedImage	 scrBlank = new BufferedImage(sizeScreen.width, sizeScreen.height, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D grph = scrBlank.createGraphics();
		grph.setColor(Color.white);
		grph.fill(new Rectangle2D.Double(0, 0, scrBlank.getWidth(), scrBlank.getHeight()));
		
		for (int idx=0; idx < DEFAULT_ACTIONS.length; idx++)
			m_screenshots[idx] = new View3Screen(DEFAULT_ACTIONS[idx], scrBlank, this, ApplicationMainForm.m_mainFrame);
		
		// createPane reads each view's ID and display name, so the map and m_screenshots must be
		// filled first.
		createPane();
		setVisible(true);
		
		// cleanup temp graphics from blank screen creation
		grph.dispose();
	
	}
	
	/**
	 * Set View Name
	 * @param str
	 * @param index
	 */
	public void setViewName(String str, int index)
	{	
        // An index outside the three labels is logged instead of thrown.
        try {
			lb[index].setText(str);
        } catch (ArrayIndexOutOfBoundsException e) {
           LOG.error("Array Index Out of Bounds", e);
        }

	}
	
	/**
	 * Get View Identity
	 * @param index
	 * @return string - sample string is like View3.Equation
	 */
	public String getViewIdentity(int index)
	{	
        try {
			return m_screenshots[index].getScreenID();
        } catch (ArrayIndexOutOfBoundsException e) {
           LOG.error("Array Index Out of Bounds", e);
        }
        
        // Reached only when the index is out of range.
        return null;
	}
	
	/**
	 * Set View Identity
	 * @param actionID
	 * @param index
	 * @param bRefresh
	 */
	public void setViewIdentity(String actionID, int index, boolean bRefresh)
	{	
        try {
		
        	// An unknown ID leaves the view and label unchanged, but bRefresh still redraws the
        	// view with its current ID.
        	ActionInfo action = (ActionInfo)m_actions.get(actionID);
			if (action != null)
			{
				m_screenshots[index].setScreenID(actionID);
				setViewName(action.m_displayname, index);
			}
			if (bRefresh) // Refresh screens
				refreshSingleScreen(m_screenshots[index]);
        } catch (ArrayIndexOutOfBoundsException e) {
           LOG.error("Array Index Out of Bounds", e);
        }
	}
	
	/**
	 * Select View Screen
	 * @param scr
	 */
	public void selectScreen(View3Screen scr)
	{	
		// The view is matched by identity against the three slots; if it is not one of them,
		// nothing happens.
		String actionID = scr.getScreenID();
		ActionInfo action = (ActionInfo)m_actions.get(actionID);
        try {
            for (int idx=0; idx < DEFAULT_ACTIONS.length; idx++)
                if (m_screenshots[idx] == scr)
                {
                    setViewName(action.m_displayname, idx);
                    refreshSingleScreen(scr);
                }
        } catch (ArrayIndexOutOfBoundsException e) {
            LOG.error("Array Index Out of Bounds", e);
        }
	}
	
	/**
	 * The work runs on a new thread, so the caller returns at once. The view is blanked first, and
	 * it stays blank if the prep fails.
	 */
	protected void refreshSingleScreen(final View3Screen theScr)
	{
		// Clear the screenshot
		// prep if needed
		// do actions on screen
		new Thread()
		{
			public void run()
			{
				super.run();
				
				clearScreenShot(theScr);
				if (!prepForView3()) return;

				doActionUpdateScreen(theScr);
			}
			
		}.start();

	}

	/**
	 * If a full refresh is under way, the prep is skipped and true is returned, so the caller runs
	 * its action on the state that run set up. The locks nest syncObj then s_CloneView3SyncObj,
	 * the same order as in RefreshMultiScreens.
	 */
	public boolean prepForView3()
	{
		
		// Clear out queue before starting on a list of Actions
		synchronized (syncObj)
		{
			// Defer this new request
			if (m_bDoingActions) return true;

			boolean rc = true;
			synchronized (s_CloneView3SyncObj)
			{
				System.out.println("PrepForNonPersistentActions()");
				rc = m_emu.PrepForNonPersistentActions();
				System.out.println("-> PrepForNonPersistentActions returned ["+rc+"]");
			}

			return rc;
		}
	}

	/**
	 * The static lock spans both the action and the screenshot fetch, so no other action can
	 * change the emulator between them.
	 */
	protected void doActionUpdateScreen(View3Screen scr)
	{
		synchronized (s_CloneView3SyncObj)
		{
			String actionID = scr.getScreenID();
			ActionInfo action = (ActionInfo)m_actions.get(actionID);
			m_emu.DoNonPersistentAction(action.m_hAction, action.m_bTurnCursorOff);
			
			// Copy the screen shot to the MultiScreen View
			BufferedImage scr0 = m_emu.GetNonPersistentActionScreen(action.m_hAction);
			scr.setScreenShot(scr0);
		}
	}

	/**
	 * Only one run goes at a time. For example, if a request arrives while view 0 is being drawn,
	 * m_bStartOver is set, views 1 and 2 are skipped, the emulator is prepared again, and all
	 * three views are redone from view 0.
	 */
	protected void RefreshMultiScreens()
	{
		// Clear out queue before starting on a list of Actions
		synchronized (syncObj)
		{
			// Defer this new request
			if (m_bDoingActions) { m_bStartOver = true; return; }

			m_bDoingActions = true;
		}
		System.out.println ("RefreshMultiScreens");
		boolean again = true;
		while (again)
		{
			for (int idx=0; idx < m_screenshots.length; idx++)
			{
				synchronized (syncObj)
				{
					// This break leaves only the for loop; the views not yet drawn are skipped
					// before the restart check below.
					if (m_bStartOver) break;
				}
				// Do the action and update the screen shot
				doActionUpdateScreen(m_screenshots[idx]);
			}
			// Check if we finished and should quit, or have a new one to do
			synchronized (syncObj)
			{
				if (!m_bStartOver)
				{
					again = false;
					m_bDoingActions = false;
				}
				else
				{
					m_bStartOver = false;
					// Retweak the states for the new ones being done
					synchronized (s_CloneView3SyncObj)
					{
						System.out.println("   REDO PrepForNonPersistenActions");
						boolean rc = m_emu.PrepForNonPersistentActions();
						System.out.println("   -> REDO PrepForNonPersistenActions returned ["+rc+"]");
					}
				}
			}
		}
		System.out.println("-> RefreshMultiScreens returned");
	}
	protected void createPane()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(true);
		setBackground(Color.white);
		
		// Replaces the array made at the field; three matches DEFAULT_ACTIONS, and each slot lines
		// up with the view at the same index.
		lb = new JLabel[3]; // Multiscreen view sample quantity is 3 
		// Setup the default screens to show
		for (int idxAction = 0; idxAction < m_screenshots.length;  idxAction++)
		{
            try {
                String actionID = m_screenshots[idxAction].getScreenID();
                ActionInfo actioninfo = (ActionInfo)m_actions.get(actionID);
                // Each view adds its screenshot, a centred name label and a blank spacer, stacked
                // vertically by the BoxLayout.
                lb[idxAction] = new JLabel(actioninfo.m_displayname);
                JLabel lbSpacer = new JLabel(" ");
                View3Screen scrnshot = m_screenshots[idxAction];
                lb[idxAction].setAlignmentX(Component.CENTER_ALIGNMENT);
                lbSpacer.setAlignmentX(Component.CENTER_ALIGNMENT);
                scrnshot.setAlignmentX(Component.CENTER_ALIGNMENT);
                add(scrnshot);
                add(lb[idxAction]);
                add(lbSpacer);
            } catch (ArrayIndexOutOfBoundsException e) {
                LOG.error("Array Index Out of Bounds", e);
            }
		}
	}

	/**
	 * A fresh white image is built on each call rather than reusing the one from the constructor.
	 */
	protected void clearScreenShot(View3Screen scr)
	{
		// blank screen shot buffer
		Dimension sizeScreen = m_emu.getScreenDimension();
		BufferedImage	 scrBlank = new BufferedImage(sizeScreen.width, sizeScreen.height, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D grph = scrBlank.createGraphics();
		grph.setColor(Color.white);
		grph.fill(new Rectangle2D.Double(0, 0, scrBlank.getWidth(), scrBlank.getHeight()));
		
		scr.setScreenShot(scrBlank);
	}

	/**
	 * Other commands are ignored; RefreshMultiScreens runs on the thread that delivers the event.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();

		if ("Update Tri-mode View".equals(cmd)) 
		{ 
			if (!prepForView3()) return;
			
			RefreshMultiScreens();
		}
		
	}

	/**
	 * An inner, non-static class, because its constructor uses the enclosing view's m_emu.
	 */
	public class ActionInfo
	{
		/**
		 * Handle from GetActionHandle, later passed to DoNonPersistentAction and
		 * GetNonPersistentActionScreen.
		 */
		public long	 m_hAction = 0;
		public String   m_id;
		public String   m_displayname;
		public String	m_keys[];
		public boolean  m_bObeysGraphDirty = false;
		public boolean  m_bTurnCursorOff = false;
		
		public ActionInfo(String keys[], TIEmulatorScreenType resultScreen, String id, boolean bObeysGraphDirty, boolean bTurnCursorOff)
		{
			m_keys = keys;
			m_id = id;
	   		// The display name is looked up in the app resources by ID, for example "View3.Graph".
	   		m_displayname = ResourceManagement.getResources().getString(m_id);
			
			m_bObeysGraphDirty = bObeysGraphDirty;
			m_bTurnCursorOff = bTurnCursorOff;
			
			m_hAction = m_emu.GetActionHandle(m_keys, resultScreen);
		}
	}

}
