/*
 * Shows a calculator screen image with a right-click popup menu of six radio items (graph,
 * equation, table, list, stat plot, window), each bound to a View3ScreenSelectionAction whose
 * action id has the form "View3.<Name>". The constructor must create the six actions before
 * createPopupMenu, because the menu items wrap them. It must also build the popup before
 * setScreenID, which walks the popup's items. setScreenID marks the item whose action id equals
 * the given screen ID through the shared ButtonGroup. A nested mouse listener opens the popup
 * wherever the platform's popup gesture happens on this component.
 */
package com.ti.eps.emu84.app;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.actioncomponent.ACRadioButtonMenuItem;
import com.ti.eps.emu84.app.action.View3ScreenSelectionAction;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class View3Screen extends CalcScreen
{
	public JFrame mainframe; 
	// Menu Items
	public ACRadioButtonMenuItem it_graph;
	public ACRadioButtonMenuItem it_equation;
	public ACRadioButtonMenuItem it_table;
	public ACRadioButtonMenuItem it_list;
	public ACRadioButtonMenuItem it_statplot;
	public ACRadioButtonMenuItem it_window;
	
	public JPopupMenu popup; 
	private String m_screenID;  // ID of Current Active Screen (used by the Popup Menu)

	private MultiScreenView m_multi_screen;

	private ButtonGroup group;
	public View3Screen(String ScreenID, BufferedImage bi, MultiScreenView msv,  JFrame frame)
	{
		super(bi);

		mainframe = frame;
		m_multi_screen = msv;

		graphAction = new View3ScreenSelectionAction("View3.Graph", this, mainframe);
		equationAction = new View3ScreenSelectionAction("View3.Equation", this, mainframe);
		tableAction = new View3ScreenSelectionAction("View3.Table", this, mainframe);
		listAction = new View3ScreenSelectionAction("View3.List", this, mainframe);
		statplotAction = new View3ScreenSelectionAction("View3.StatPlot", this, mainframe);
		windowAction = new View3ScreenSelectionAction("View3.Window", this, mainframe);

		createPopupMenu();
		setScreenID(ScreenID);
	}

	/**
	 * Called from the constructor after the actions exist; if any action field were still null,
	 * its menu item would have no action and setScreenID would fail on it.
	 */
	public void createPopupMenu()
	{
		// Create Popup menu
		popup = new JPopupMenu();
    
		// Create a radio menu item for each screen view
		it_graph = new ACRadioButtonMenuItem(graphAction, true);
		it_equation = new ACRadioButtonMenuItem(equationAction, true);
		it_table = new ACRadioButtonMenuItem(tableAction, true);
		it_list = new ACRadioButtonMenuItem(listAction, true);
		it_statplot = new ACRadioButtonMenuItem(statplotAction, true);
		it_window = new ACRadioButtonMenuItem(windowAction, true);
    
		// add menu items to the popup
		popup.add(it_equation);
		popup.add(it_table);
		popup.add(it_graph);
		popup.add(it_list);
		popup.add(it_statplot);
		popup.add(it_window);
    
		// Grouping makes selection exclusive, so selecting one item through setScreenID clears
		// whichever item was selected before.
		group = new ButtonGroup();
		group.add(it_equation);
		group.add(it_table);
		group.add(it_graph);
		group.add(it_statplot);
		group.add(it_list);
		group.add(it_window);
    
		// Add listener to the mainPanel so that a popup menu can be shown
		MouseListener popupListener = new PopupListener(this, popup);
		this.addMouseListener(popupListener);
	}


	public MultiScreenView getMultiScreenView()
	{
		return m_multi_screen; 
	}

	/**
	 * ScreenID must not be null, because equals is called on it. If no item's action id matches,
	 * such as "View3.Foo", the selection is left as it was. Every popup child is assumed to be a
	 * JMenuItem carrying an ACAction.
	 */
	public void setScreenID (String ScreenID)
	{
		m_screenID = ScreenID;

		// The popup order here is equation, table, graph, list, stat plot, window, which differs
		// from the group order, but the match is made by id so order does not matter.
		for(int i=0; i < popup.getComponentCount(); i++)
		{
			JMenuItem menuItem = (JMenuItem) popup.getComponentAtIndex(i);
			ACAction action = (ACAction)menuItem.getAction();
			String id = action.getActionId();
        
			if(m_screenID.equals(id) )
			{
				group.setSelected(menuItem.getModel(), true);
			}
		}
	}

	public String getScreenID()
	{
		return m_screenID;
	}

	/*
	 * The following classes allow the popup menu under the graph face
	 * 
	 */
	static class PopupListener extends MouseAdapter
	{
		JPopupMenu popup; 
		final View3Screen view; 
    
		PopupListener(View3Screen screen, JPopupMenu popupMenu)
		{
			view = screen;  
			popup = popupMenu;
		}

		/**
		 * Both press and release are checked because platforms raise the popup trigger on
		 * different ones of the two events.
		 */
		public void mousePressed(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e)
		{
			if (e.isPopupTrigger()) 
			{
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	 	//
	    // Var declaration
	protected View3ScreenSelectionAction graphAction     = null;
	protected View3ScreenSelectionAction equationAction  = null;
	protected View3ScreenSelectionAction tableAction     = null;
	protected View3ScreenSelectionAction listAction      = null;
	protected View3ScreenSelectionAction statplotAction  = null;
	protected View3ScreenSelectionAction windowAction    = null;

}
