/*
 * Manages a window of captured screen images kept in a list model and shown either one at a time
 * or as a grid of thumbnails inside a scrolling panel. The constructor that takes an image builds
 * one action object per command, passes each this window, and stores them in static fields. Menu
 * items and toolbar buttons are then built from those actions. Selection events arrive through
 * TIActionSource objects into actionPerformed, which moves the 1-based current index that next,
 * prev, delete and the "n of m" label share with the stored count, the single-view flag and the
 * select-all flag. createAndShowSingleScreenCaptureWindow must run before most other methods,
 * because it creates the label, scroll pane and border buttons they use. Saving goes through
 * saveImage, which picks a GIF, ImageIO or ImageJ TIFF writer from the file extension.
 */
package com.ti.eps.emu84.app;

import com.ti.eps.actioncomponent.ACButton;
import com.ti.eps.actioncomponent.ACMenuItem;
import com.ti.eps.emu84.app.action.AddBorderToScreenAction;
import com.ti.eps.emu84.app.action.CopyScreenShotAction;
import com.ti.eps.emu84.app.action.DeleteScreenAction;
import com.ti.eps.emu84.app.action.ExitScreenCaptureWndAction;
import com.ti.eps.emu84.app.action.ExportAllScreensAction;
import com.ti.eps.emu84.app.action.NextScreenAction;
import com.ti.eps.emu84.app.action.PreviousScreenAction;
import com.ti.eps.emu84.app.action.RemoveBorderFromScreenAction;
import com.ti.eps.emu84.app.action.SaveScreenAction;
import com.ti.eps.emu84.app.action.SaveScreenAsAction;
import com.ti.eps.emu84.app.action.SelectAllScreenAction;
import com.ti.eps.emu84.app.action.SingleScreenViewAction;
import com.ti.eps.emu84.app.action.ThumbnailsViewAction;
import com.ti.eps.emu84.app.action.ZoomInAction;
import com.ti.eps.emu84.app.action.ZoomOutAction;

import ij.ImagePlus;
import ij.io.FileSaver;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.WritableRaster;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListModel;

public class ScreenShotWindow extends JFrame
		implements ActionListener {

	/**
	 * Created in createContentPane; adjustPanelSize reads its width to work out how many thumbnail
	 * columns fit, so layout code needs the content pane built first.
	 */
	JScrollPane scrollPane;
	// holds the list of screen shots
	private JList screenShotsList;

	// holds the object of Screen
	private ScreenShot screenshot;
	/**
	 * The shot that save, saveAs, showSingleScreenCapture and ShowScreenCaptureHistory act on; it
	 * is only set through setSelectedScreenShot, so those methods need it set beforehand.
	 */
	private ScreenShot selectedScreenShot;


	// holds the label of index to screen shot
	private JLabel lb;

	// holds the index of screen captured, starting from 1, not zero
	private int indexToScreenShotHistory;

	// holds the number of screen captured
	private int numberOfScreenShotsInHistory;

	/**
	 * 0-based list position of the far end of a shift-click range; the other end is
	 * indexToScreenShotHistory - 1, and isScreenShotInSelectedRange orders the two.
	 */
	private int selection_end = 0;

	// holds the panel showing the screen shots
	private JPanel screenShotPane;

	// holds the list of model
	TIScreenShotListModel listOfKeysModel;

	String newline = "\n";

	/**
	 * Set only by the no-argument constructor, from the capture title string followed by the
	 * static counter.
	 */
	String DefaultName;

	// holds the file chooser
	JFileChooser fc = null;

	// holds the content pane
	JPanel contentPane;
	JButton copy_btn;
	JButton save_btn;
	JButton border_btn;
	JButton no_border_btn;
	JButton multi_screen_btn;
	JButton single_screen_btn;


	// holds the object of image filter
	ImageFilter fileFilter1, fileFilter2, fileFilter3, fileFilter4;
	
	/**
	 * True after selectAll; delete then clears the whole list instead of removing shots one by
	 * one, and any single or ctrl/shift selection resets it to false.
	 */
	boolean f_selectall = false;
	/**
	 * Shared by all instances and incremented on each no-argument construction, so successive
	 * default names carry 1, 2, 3 and so on.
	 */
	static int index = 1;

	// holds the last browsed dir
	protected static String lastBrowsedDir = "";

	// holds the action
	protected static ExitScreenCaptureWndAction exitAction = null;
	/**
	 * These actions are static, so every window shares one set, and each construction with an
	 * image replaces them all with actions bound to the newest window.
	 */
	protected static SaveScreenAction saveScreenAction  = null;
	protected static SaveScreenAsAction saveScreenAsAction = null;
	protected static ExportAllScreensAction exportAllScreensAction = null;
	protected static CopyScreenShotAction copyScreenShotAction = null;
	protected static DeleteScreenAction deleteAction = null;
	protected static SelectAllScreenAction selectAllAction = null;
	protected static AddBorderToScreenAction addBorderAction = null;
	protected static RemoveBorderFromScreenAction removeBorderAction= null;
	protected static SingleScreenViewAction singleScreenAction = null;
	protected static ThumbnailsViewAction thumbnailsAction = null;
	protected static PreviousScreenAction prevAction = null;
	protected static NextScreenAction nextAction = null;
	protected static ZoomInAction zoomInAction = null;
	protected static ZoomOutAction zoomOutAction = null;
	
	// holds the menu
	ACMenuItem it_exit = null;
	ACMenuItem it_save =null;
	ACMenuItem it_saveAs =null;
	ACMenuItem it_exportAll =null;
	ACMenuItem it_copy = null;
	ACMenuItem it_delete = null;
	ACMenuItem it_selectAll= null;
	ACMenuItem it_addBorder = null;
	ACMenuItem it_removeBorder = null;
	ACMenuItem it_thumbnails = null;
	ACMenuItem it_singleScreen = null;
	ACMenuItem it_prev= null;
	ACMenuItem it_next= null;
	ACMenuItem it_zoomIn= null;
	ACMenuItem it_zoomOut= null;

	/**
	 * True when the pane shows only one shot; it changes how delete, next, prev and
	 * adjustPanelSize behave.
	 */
	boolean f_single_view;
	
	/**
	 * This window registers as a listener on the first three sources; the shift source
	 * "ForScreenShot" is fired from actionPerformed to pass a shift-selection onward.
	 */
	public TIActionSource selectedScreenShotSource = new TIActionSource();
	public TIActionSource ctrlSelectedScreenShotSourceForCaptureWnd = new TIActionSource();
	public TIActionSource shiftSelectedScreenShotSourceForCaptureWnd = new TIActionSource();
	public TIActionSource ctrlSelectedScreenShotSourceForScreenShot = new TIActionSource();
	public TIActionSource shiftSelectedScreenShotSourceForScreenShot = new TIActionSource();

	/**
	 * constructor
	 */
	public ScreenShotWindow() {
		
		// For example, if the counter holds 3, the name is the title text with 3 appended and the
		// counter moves to 4.
		DefaultName = new StringBuffer()
		.append(ResourceManagement.getResources().getString("ScreenCapture.Title"))
		.append(index++)
		.toString();	
		
		selectedScreenShotSource.addActionListener(this);
		ctrlSelectedScreenShotSourceForCaptureWnd.addActionListener(this);
		shiftSelectedScreenShotSourceForCaptureWnd.addActionListener(this);

		// Disables the save, edit, navigation and zoom actions through the static fields, so those
		// actions must already exist from an earlier construction with an image.
		updateGUIState(UI_INITIAL_STATE);
	}
	
	/**
	 * constructor
	 */
	public ScreenShotWindow(BufferedImage scr) {
		super(ResourceManagement.getResources().getString("ScreenCapture.Title"));

		// Every action is created before updateGUIState and the menu and toolbar builders run,
		// since they all read these static fields.
		exitAction = new ExitScreenCaptureWndAction(this);
		saveScreenAction = new SaveScreenAction(this);
		saveScreenAsAction = new SaveScreenAsAction(this);
		exportAllScreensAction = new ExportAllScreensAction(this);
		deleteAction = new DeleteScreenAction(this);
		selectAllAction = new SelectAllScreenAction(this);
		addBorderAction = new AddBorderToScreenAction(this);
		removeBorderAction = new RemoveBorderFromScreenAction(this);
		singleScreenAction = new SingleScreenViewAction(this);
		thumbnailsAction = new ThumbnailsViewAction(this);
		prevAction = new PreviousScreenAction(this);
		nextAction = new NextScreenAction(this);
		zoomInAction = new ZoomInAction(this);
		zoomOutAction = new ZoomOutAction(this);
		copyScreenShotAction = new CopyScreenShotAction(this);

		//Create the window title icon.
		ImageIcon image = Utils.createImageIcon("SmartView-32.png");
        if (image != null) {
            setIconImage(image.getImage());
        }
        // Index 0 means no current shot, and the count starts at 0 because the new list model
        // below is empty.
        indexToScreenShotHistory=0;
        numberOfScreenShotsInHistory=0;
        f_single_view = true;
        // This wrapper of the constructor argument is what the content pane first displays, and
        // zoomIn and zoomOut read their starting factor from it.
        screenshot = new ScreenShot(scr);
		screenShotPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));

		screenShotsList = new JList();
		listOfKeysModel = new TIScreenShotListModel();
		screenShotsList.setModel(listOfKeysModel);
		
		selectedScreenShotSource.addActionListener(this);
		ctrlSelectedScreenShotSourceForCaptureWnd.addActionListener(this);
		shiftSelectedScreenShotSourceForCaptureWnd.addActionListener(this);

		// creating object of filer
		fileFilter1 = new ImageFilter("jpg");
		fileFilter2 = new ImageFilter("gif");
		fileFilter3 = new ImageFilter("tif");
		fileFilter4 = new ImageFilter("png");
		
		updateGUIState(UI_INITIAL_STATE);
		
		// Recomputes the panel's preferred size on every resize so the thumbnail grid reflows to
		// the new scroll-pane width.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				super.componentResized(e);
				adjustPanelSize();
			}
		});
	}

	/**
	 * hides the current window when it is being closed.
	 * @param e the window event to process.
	 */
	protected void processWindowEvent(WindowEvent e) {
		// Closing only hides the window through exit, so the frame and its captured list stay
		// available; every other window event goes to the default handling.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			exit();
		else
			super.processWindowEvent(e);
	}

	public boolean IsSingleView() {
		return f_single_view;
	}
	
	/**
	 * adjusts the size of the screen shot panel.
	 */
	final void adjustPanelSize() {
		
		// With no images the panel collapses to 0 by 0 so no empty scroll area remains.
		int numImages = screenShotsList.getModel().getSize();
		if (numImages == 0) {
			screenShotPane.setPreferredSize(new Dimension(0,0));
			screenShotPane.setSize(new Dimension(0,0));
			return;
		}
		// In single view only one image is laid out, whatever the list holds.
		if( f_single_view )
			numImages=1;
		// The first element's size stands for every image, so the grid assumes all shots share
		// that size; a non-ScreenShot first element leaves the size unchanged.
		Object tempObj = screenShotsList.getModel().getElementAt(0);
		if( tempObj instanceof ScreenShot) {
			ScreenShot tempshot=(ScreenShot)tempObj;
		int imageHeight = tempshot.getHeight();
		int imageWidth  = tempshot.getWidth();
		
		FlowLayout layout = (FlowLayout)screenShotPane.getLayout();
		int scrollPaneWidth = scrollPane.getWidth();

		// Example: scroll pane width 450, image width 192, gap 5 gives 450 / 197 = 2 columns; a
		// pane narrower than one image still gets 1 column.
		int numCols = scrollPaneWidth / (imageWidth + layout.getHgap());
		if (numCols == 0)
		numCols = 1;
		
		// Continuing the example, 5 images in 2 columns need ceil(5 / 2.0) = 3 rows, so the
		// preferred size is 2 * 197 wide by 3 * (height + vgap) high.
		int numRows = (int)Math.ceil(numImages / (double)numCols);
		
		Dimension prefSize =
			new Dimension(numCols * (imageWidth + layout.getHgap()),
						  numRows * (imageHeight + layout.getVgap()));
		screenShotPane.setPreferredSize(prefSize);
		screenShotPane.setSize(prefSize);
		}
	}

	/**
	 * add border to the screenshot
	 * @param scr the screen shot to add border.
	 */
	public  BufferedImage addBorderToScreenCapture(BufferedImage scr) 
	{
		// The source is read as packed bits, 8 pixels per byte, so width1 is the number of bytes
		// per row; a 96-pixel-wide image gives 12 bytes.
		int width1 = scr.getWidth()/8;
		int height1 = scr.getHeight();
		int width = width1+2;

		int height = height1+2;
		WritableRaster r1 = scr.getRaster();
		DataBuffer db1 = r1.getDataBuffer();

		// Type 12 is BufferedImage.TYPE_BYTE_BINARY; the result has one extra byte column on each
		// side and one extra row top and bottom, so 96 by 64 becomes 112 by 66.
		BufferedImage bi=new BufferedImage((width)*8, height,12);
		WritableRaster r = bi.getRaster();
		DataBuffer db = r.getDataBuffer();

		// Rows are walked in the output's byte layout of width bytes per row, so element j of row
		// i sits at j + i * width.
		for(int i=0;i<height;i++)
		{
			// The first and last rows get the fixed edge bytes at both ends and zero bytes in
			// between; they take no source data.
			if(i==0)
			{
				db.setElem(0,0xFE);
				db.setElem(width-1,0x7F);
				for(int j=1;j<width-1;j++)
				{
					db.setElem(j+i*width, 0);
				}
			}
			else if(i==height-1)
			{
				db.setElem(i*width,0xFE);
				db.setElem(width-1+i*width,0x7F);
				for(int j=1;j<width-1;j++)
				{
					db.setElem(j+i*width, 0);
				}
			}
			else 
			{
				// Interior rows copy source byte (j-1, i-1) into output byte (j, i), shifting the
				// picture one byte right and one row down inside the frame.
				db.setElem(i*width,0xFE);
				db.setElem(width-1+i*width,0x7F);
				for(int j=1;j<width-1;j++)
				{
					int temp = j+i*width;
					int temp1 = (j-1)+(i-1)*width1;

					db.setElem((j+i*width), db1.getElem(((j-1)+(i-1)*width1)));
				}
			}
		}
		return bi;
	}

	/**
	 * Create the menu.
	 */
	public JMenuBar createMenuBar() {

		// Each menu item wraps one of the shared static actions, so enabling or disabling an
		// action changes the menu item and its toolbar button together.
		it_exit = new ACMenuItem(exitAction,true);
		it_save =new ACMenuItem(saveScreenAction,true);
		it_saveAs =new ACMenuItem(saveScreenAsAction,true);
		it_exportAll = new ACMenuItem(exportAllScreensAction,true);
		it_copy = new ACMenuItem(copyScreenShotAction,true);
		it_delete	 = new ACMenuItem(deleteAction,true);
		it_selectAll= new ACMenuItem(selectAllAction,true);
		it_addBorder = new ACMenuItem(addBorderAction,true);
		it_removeBorder = new ACMenuItem(removeBorderAction,true);
		it_thumbnails = new ACMenuItem(thumbnailsAction,true);
		it_singleScreen = new ACMenuItem(singleScreenAction,true);
		// The window starts in single view, so the command that switches to single view begins
		// disabled.
		singleScreenAction.setEnabled(false);
		it_prev= new ACMenuItem(prevAction,true);
		it_next= new ACMenuItem(nextAction,true);
		it_zoomIn= new ACMenuItem(zoomInAction,true);
		it_zoomOut= new ACMenuItem(zoomOutAction, true);

		//Create the menu bar.
		JMenuBar menuBar = new JMenuBar();

		// Build the File menu.
		JMenu menu = new JMenu(ResourceManagement.getResources().getString("ScreenShotMenuBar.File.Name"));
		menu.setMnemonic(KeyEvent.VK_F);
		menu.getAccessibleContext().setAccessibleDescription(
				ResourceManagement.getResources().getString("ScreenShotMenuBar.File.Description"));
		menuBar.add(menu);

		menu.add(it_save);
		menu.add(it_saveAs);
		menu.add(it_exportAll);
		menu.addSeparator();
		menu.add(it_exit);

		// Build the Edit Menu.
		menu = new JMenu(ResourceManagement.getResources().getString("ScreenShotMenuBar.Edit.Name"));
		menu.setMnemonic(KeyEvent.VK_E);
		menu.getAccessibleContext().setAccessibleDescription(
				ResourceManagement.getResources().getString("ScreenShotMenuBar.Edit.Description"));
		menuBar.add(menu);

		menu.add(it_copy);
		menu.add(it_delete);
		menu.addSeparator();
		menu.add(it_selectAll);
		menu.addSeparator();
		menu.add( it_addBorder);
		// The add-border item starts hidden and remove-border visible;
		// toggleDisplayAddOrRemoveBorderBtnMenu swaps them later.
		it_addBorder.setVisible(false);
		menu.add(it_removeBorder);

		//Build the View menu.
		menu = new JMenu(ResourceManagement.getResources().getString("ScreenShotMenuBar.View.Name"));
		menu.setMnemonic(KeyEvent.VK_V);
		menu.getAccessibleContext().setAccessibleDescription(
				ResourceManagement.getResources().getString("ScreenShotMenuBar.View.Description"));
		menuBar.add(menu);

		menu.add(it_singleScreen);
		menu.add(it_thumbnails);
		menu.addSeparator();
		menu.add(it_prev);
		menu.add(it_next);
		menu.add(it_zoomIn);
		menu.add(it_zoomOut);
		
		//Build the Help Menu.
		menu = new JMenu(ResourceManagement.getResources().getString("ScreenShotMenuBar.Help.Name"));
		menu.setMnemonic(KeyEvent.VK_H);
		menu.getAccessibleContext().setAccessibleDescription(
				ResourceManagement.getResources().getString("ScreenShotMenuBar.Help.Description"));
		menuBar.add(menu);

		// Help and About come from static actions on ApplicationMainForm, so those must exist
		// before this menu is built.
		menu.add(new ACMenuItem(ApplicationMainForm.HelpAction,true));
		menu.add(new ACMenuItem(ApplicationMainForm.AboutAction,true));
		return menuBar;
	}

	/**
	 * create the content pane.
	 */
	public Container createContentPane() {

		JButton button = null;
		JToolBar toolBar = null;
		//Create a content pane, set layout
		contentPane = new JPanel(new BorderLayout());
		contentPane.setOpaque(true);
		contentPane.setBackground(Color.white);

		JPanel toolbarpane;
		toolbarpane = new JPanel();
	    toolbarpane.setLayout(new BoxLayout(toolbarpane, BoxLayout.LINE_AXIS));
	    
		// create Files of toolbar
		toolBar = new JToolBar("File");
		toolBar.setFloatable(false);
		// The button fields kept here are read by the border toggle and the getters below, which
		// is why they exist only after this method runs.
		save_btn = new ACButton(saveScreenAction);
		toolBar.add(save_btn);
		toolbarpane.add(toolBar);

		// create Edit portion of toolbar
		toolBar= new JToolBar("Edit");
		toolBar.setFloatable(false);

		copy_btn = new ACButton(copyScreenShotAction);
		toolBar.add(copy_btn);
		toolBar.add(new ACButton(deleteAction));
		toolBar.addSeparator();

		toolbarpane.add(toolBar);

		// create zoom in zoom out button toolbar
		toolBar= new JToolBar("zoom");
		toolBar.setFloatable(false);
		toolBar.add(new ACButton(zoomInAction));
		toolBar.add(new ACButton(zoomOutAction));
		toolbarpane.add(toolBar);

		// create screen capture view portion of the toolbar
		toolBar= new JToolBar("screen capture view");
		toolBar.setFloatable(false);

		single_screen_btn = new ACButton(singleScreenAction);
		toolBar.add(single_screen_btn);
		multi_screen_btn = new ACButton(thumbnailsAction);
		toolBar.add(multi_screen_btn);
		toolbarpane.add(toolBar);

		// create navigate screen capture portion of the toolbar
		toolBar = new JToolBar("Navigate toolbar");
		toolBar.setFloatable(false);

		border_btn = new ACButton(addBorderAction);
		toolBar.add( border_btn);
		// Hidden to match the menu, leaving only the remove-border button shown at start.
		border_btn.setVisible(false);

		no_border_btn = new ACButton(removeBorderAction);
		toolBar.add(no_border_btn);

		toolBar.addSeparator();
		toolBar.add(new ACButton(prevAction));
		lb = new JLabel();
		// The label must be set before updateIndexLabel runs; with nothing captured yet it reads "
		// 0 of 0 ".
		updateIndexLabel();

		lb.setBorder(BorderFactory.createLineBorder(Color.BLUE));

		toolBar.add(lb);
		toolBar.add(new ACButton(nextAction));
		
		toolbarpane.add(toolBar);
		
		contentPane.add(toolbarpane, BorderLayout.PAGE_START );
		
		screenShotPane.setBackground(Color.white);
		// The pane first holds the screenshot created from the constructor's image.
		screenShotPane.add(getScreenshot());
		
		scrollPane = new JScrollPane(screenShotPane);
		contentPane.add(scrollPane, BorderLayout.CENTER);
		
		return contentPane;
	}

	/**
	 * handles selection events coming from the screen shots.
	 * @param e the action event
	 */
	public void actionPerformed(ActionEvent e) {
		// Each branch finds the sending shot in the list by identity (==), not equality; if it is
		// not in the list the stored index and range stay as they were.
		String cmd = e.getActionCommand();
		String description = null;
		if ("Selected Screen Shot".equals(cmd)) {
			Object tempObj = e.getSource();
			int i=0;
			if(tempObj instanceof ScreenShot) {
				ScreenShot tempScr=(ScreenShot)tempObj;
				for(i=0;i<screenShotsList.getModel().getSize();i++) {
					tempObj=screenShotsList.getModel().getElementAt(i);
					if(tempObj instanceof ScreenShot) {
						ScreenShot tempshot=(ScreenShot)tempObj;
						// Stores the 1-based position, so a match at list position 2 sets the
						// index to 3.
						if(tempshot==tempScr) {
							indexToScreenShotHistory=i+1;
 							f_selectall = false;
	 						updateGUIState(UI_SCR_SELECTED_STATE);
							break;
						}
					}
				}
				updateIndexLabel();
	        }
		} else if ("Ctrl Selected Screen Shot For Capture Wnd".equals(cmd)) {
			// A ctrl-selection moves the current index like a plain selection but leaves the
			// enabled actions untouched.
			Object tempObj = e.getSource();
			int i=0;
			if(tempObj instanceof ScreenShot) {
				ScreenShot tempScr=(ScreenShot)tempObj;
				for(i=0;i<screenShotsList.getModel().getSize();i++) {
					tempObj=screenShotsList.getModel().getElementAt(i);
					if(tempObj instanceof ScreenShot) {
						ScreenShot tempshot=(ScreenShot)tempObj;
						if(tempshot==tempScr) {
							indexToScreenShotHistory=i+1;
 							f_selectall = false;
							break;
						}
					}
				}
				updateIndexLabel();
	        }
		}
		else if ("Shift Selected Screen Shot For Capture Wnd".equals(cmd)) {
			// A shift-selection records the far end of a range as a 0-based position instead of
			// moving the current index.
			Object tempObj = e.getSource();
			int i=0;
			if(tempObj instanceof ScreenShot) {
				ScreenShot tempScr=(ScreenShot)tempObj;
				for(i=0;i<screenShotsList.getModel().getSize();i++) {
					tempObj=screenShotsList.getModel().getElementAt(i);
					if(tempObj instanceof ScreenShot) {
						ScreenShot tempshot=(ScreenShot)tempObj;
						if(tempshot==tempScr) {
							selection_end = i;
 							f_selectall = false;
							break;
						}
					}
				}
				// Forwards the shift-selection so listeners on this source can check themselves
				// with isScreenShotInSelectedRange.
				shiftSelectedScreenShotSourceForScreenShot.fireActionPerformed(new ActionEvent(this, 0, "Shift Selected Screen Shot For ScreenShot"));
	        }
		}
		repaint();
	}
	
	/**
	 * Returns whether ss lies between the current index and selection_end, inclusive, in either
	 * order. Example: current index 5 (position 4) and selection_end 1 give the range 1 to 4, so
	 * position 2 is inside. If ss is absent, i ends equal to the list size, which lies past the
	 * range when both ends are valid positions.
	 */
	public boolean isScreenShotInSelectedRange(ScreenShot ss) {

			int i;
				for(i=0;i<screenShotsList.getModel().getSize();i++) {
				Object tempObj = screenShotsList.getModel().getElementAt(i);
				if (tempObj instanceof ScreenShot) {
					if( tempObj instanceof ScreenShot) {
						ScreenShot tempshot=(ScreenShot)tempObj;
						if(tempshot==ss) {
							break;
						}
					}
				}
			
			}
		int start, end;
			// indexToScreenShotHistory is 1-based, so 1 is subtracted to compare it with 0-based
			// positions.
			if((indexToScreenShotHistory-1) <= selection_end) {
				start = indexToScreenShotHistory-1;
				end = selection_end;
			}
		else{
				end = indexToScreenShotHistory-1;
				start = selection_end;
			}
				if ((i >= start) && (i <= end) ) {
				return true;
		}
		return false;


	}

	/**
	 * handles action of  exit button
	 */
	public void exit() {
		// Only hides the frame; list contents and static actions are kept.
		setVisible(false);
	}

	/**
	 * handles action of  save button
	 */
	public void save() {
		
		// With several shots selected, save becomes an export of the selected shots into a chosen
		// folder.
		if(numSelectedScreens() > 1) {
			exportAllScreens(true);
		}
		else {

			String defaultname = getSelectedScreenShot().getDefaultName();
			String filename = getSelectedScreenShot().getFilePath();
			// A file path still equal to the shot's default name means it was never saved, so a
			// Save As dialog is needed to pick a real location.
			if(defaultname.equals(filename)) {
				saveAs();
				return;
			}
			// A save to the known path passes false as the third argument, so no overwrite
			// confirmation is shown.
			File f = new File(filename);
			saveImage(f,getSelectedScreenShot(),false);
		}
	}

	/**
	 * handles action of  save as picture type specified Button
	 */
	public void saveAs() {
		
		// Like save, several selected shots are exported together rather than saved one at a time.
		if(numSelectedScreens() > 1) {
			exportAllScreens(true);
			return;
		}
		else {

			String chooserTitle = ResourceManagement.getResources().getString("SaveAs.Title");
			// A shot never saved opens the chooser at lastBrowsedDir; a saved shot opens in its
			// own folder with its file preselected.
			if (getSelectedScreenShot().getFilePath().equals(getSelectedScreenShot().getDefaultName()) ) {
				if(lastBrowsedDir != null) {// to restore from last saved location
		    		fc = new JFileChooser(lastBrowsedDir);
		        }
		    	else {
		       		fc = new JFileChooser();
		         }
			}
			else {
				File f = new File(getSelectedScreenShot().getFilePath());
				fc = new JFileChooser(f.getParent());
				fc.setSelectedFile(f);
			}
				// The chooser is kept in fc because saveImage reads its chosen filter to pick an
				// extension when the typed name has none.
				fc.addChoosableFileFilter(fileFilter1);
				fc.addChoosableFileFilter(fileFilter2);
				fc.addChoosableFileFilter(fileFilter3);
				fc.addChoosableFileFilter(fileFilter4);
				fc.setAcceptAllFileFilterUsed(false);

				//Add a custom file views and accessory.
				fc.setFileView(new ImageFileView());
				fc.setAccessory(new ImagePreview(fc));

				//Show it.
				fc.setDialogTitle(chooserTitle);
				// Passing true to saveImage makes it ask before overwriting an existing file.
				int returnVal = fc.showSaveDialog(contentPane);

				//Process the results.
				if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				saveImage(file,getSelectedScreenShot(),true);
				}
		} // end of else
		repaint();
	}
	
	/**
	 * Counts list entries whose f_selected flag is true; returns 0 if the model is not a
	 * TIScreenShotListModel.
	 */
	protected int numSelectedScreens() {
		
		int numSelected = 0;
		ListModel tempMod = screenShotsList.getModel();
		if (tempMod instanceof TIScreenShotListModel) {
			TIScreenShotListModel ti_list_model = (TIScreenShotListModel) tempMod;
			for (int i = 0; i < ti_list_model.getSize(); i++) {
				Object tempObj = ti_list_model.getElementAt(i);
				if (tempObj instanceof ScreenShot) {
					ScreenShot tempShot = (ScreenShot) tempObj;
					if (tempShot.f_selected) {
						numSelected++;
					}
				}
			}
		}
		return numSelected;
	}

	/**
	 * is used to save image to a specified location when user pushes save, savas button
	 * @param file  denotes the name of the file the user wants to save image
	 * @param scr denotes the image the user wants to save
	 * @param f_saveas denotes whether the user pushes save or saveas button
	 */
	public boolean saveImage(File file,ScreenShot scr,boolean f_saveas) {
		// Returns true on success and false on a rejected type, a declined overwrite or a write
		// failure; failures also show an error dialog.
		String filename = file.getPath();
		String formatName = Utils.getExtension(file);

		// Missing parent folders are created before writing so a path into a new folder can still
		// be saved.
		File parentDir = file.getAbsoluteFile().getParentFile();
		if(!parentDir.exists()){
			parentDir.mkdirs();
		}
		// With no extension, one is appended from the chooser's filter description, so fc must
		// hold a chooser here. The result must then pass one of the four filters or the save stops
		// with an error naming the file.
		if (formatName == null) {
			if( (fc.getFileFilter().getDescription()).equals("*.gif") ) {
				filename = new StringBuffer(filename).append(".gif").toString();
				formatName="gif";
			}
			else if ((fc.getFileFilter().getDescription()).equals("*.tiff, *.tif") ) {
				filename= new StringBuffer(filename).append(".tif").toString();
				formatName="tif";
			}
			else if( (fc.getFileFilter().getDescription()).equals("*.jpg, *.jpeg")) {
				filename=new StringBuffer(filename).append(".jpg").toString();
				formatName="jpg";
			}
			else if( (fc.getFileFilter().getDescription()).equals("*.png")) {
				filename=new StringBuffer(filename).append(".png").toString();
				formatName="png";
			}
			file = new File(filename);
		}

		// make sure the save file is gif,tif,jpg,png extension
		if (!(fileFilter1.accept(file))&&!(fileFilter2.accept(file))&&!(fileFilter3.accept(file))&&!(fileFilter4.accept(file))) {
			
			Object[] msgArgs = {file.getName()};
			String msg = MessageFormat.format(ResourceManagement.getResources().getString("Error.CantSaveScreenShotAsType"), msgArgs);
			
			JOptionPane.showConfirmDialog(this, msg,
				ResourceManagement.getResources().getString("AppName"), JOptionPane.DEFAULT_OPTION,
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Only Save As asks about overwriting; save and exportAllScreens pass false and either
		// overwrite or do their own prompting.
		if(f_saveas && file.exists()) {
					Object[] msgArgs = {file.getName()};
					String msg = MessageFormat.format(ResourceManagement.getResources().getString("Error.FileAlreadyExists"), msgArgs);
					int n = JOptionPane.showConfirmDialog(this, msg,
					ResourceManagement.getResources().getString("AppName"), JOptionPane.YES_NO_OPTION);
		
					if (n != JOptionPane.YES_OPTION)
						return false;
			}

			
		// The writer is chosen by format name: GIF by the project's encoder, jpg, jpeg and png by
		// ImageIO, and any other name that passed the filter check by ImageJ's TIFF saver.
		BufferedImage image = scr.getScreenShot();
		if(formatName.equals("gif")) {
			try {
				// make object of encoder
				GIFEncoder encode = new GIFEncoder(image);

				// openfile and write object
				OutputStream output = new BufferedOutputStream( new FileOutputStream(filename));
				// The finally block closes the stream even when encoding throws.
				try {
					encode.Write(output);
				} finally {
					output.close();
				}
			}
			catch (AWTException ex) {
				ex.printStackTrace();

				JOptionPane.showConfirmDialog(this, ResourceManagement.getResources().getString("Error.CantSaveToLocation"),
					ResourceManagement.getResources().getString("AppName"), JOptionPane.DEFAULT_OPTION,
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
			catch (IOException ex) {
				ex.printStackTrace();

				JOptionPane.showConfirmDialog(this, ResourceManagement.getResources().getString("Error.CantSaveToLocation"),
					ResourceManagement.getResources().getString("AppName"), JOptionPane.DEFAULT_OPTION,
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		else if(formatName.equals("jpg") || formatName.equals("jpeg") || formatName.equals("png")) {
			try {
		   		ImageIO.write(image, formatName, file);
		      } catch (IllegalArgumentException ex) {
					ex.printStackTrace();
	      			JOptionPane.showConfirmDialog(this, ResourceManagement.getResources().getString("Error.CantSaveToLocation"),
	      			ResourceManagement.getResources().getString("AppName"), JOptionPane.DEFAULT_OPTION,
	      			JOptionPane.ERROR_MESSAGE);
	      			return false;
		       } catch (IOException ex) {
				ex.printStackTrace();
	      			JOptionPane.showConfirmDialog(this, ResourceManagement.getResources().getString("Error.CantSaveToLocation"),
	      	     		ResourceManagement.getResources().getString("AppName"), JOptionPane.DEFAULT_OPTION,
	      	    		JOptionPane.ERROR_MESSAGE);
	      			return false;
		       }
	       }
		else {
			// ImageJ wraps the image in an ImagePlus, and a false return from saveAsTiff is
			// treated as a failed save.
			ImagePlus imp = new ImagePlus("",image);
			FileSaver fs = new FileSaver(imp);

			if(!fs.saveAsTiff(filename)) {
				JOptionPane.showConfirmDialog(this, ResourceManagement.getResources().getString("Error.CantSaveToLocation"),
					ResourceManagement.getResources().getString("AppName"), JOptionPane.DEFAULT_OPTION,
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		// update file name info and path info
		lastBrowsedDir = filename;
		// Only after a successful write are the shot's name, path and label text updated and
		// lastBrowsedDir set to the full saved path, so a failed save leaves them unchanged.
		scr.setGivenName(file.getName());
		scr.setFilePath(filename);
		scr.setText(scr.getGivenName());
		return true;

		
	}

	/**
	 * get the list of selected image from the capturehistory
	 */
	public ScreenShot[] getSelectedScreenShots() {
		
		// Two passes: the first counts selected shots to size the array exactly, the second fills
		// it in list order.
		ScreenShot[] selectedShots = (ScreenShot[])null;
		int i = 0;
		int j = 0;
		int k = 0;
		ListModel tempMod = screenShotsList.getModel();
		if (tempMod instanceof TIScreenShotListModel) {
			TIScreenShotListModel ti_list_model = (TIScreenShotListModel) tempMod;
			for(i=0;i<screenShotsList.getModel().getSize();i++) {
				Object tempObj=screenShotsList.getModel().getElementAt(i);
				if(tempObj instanceof ScreenShot) {
					ScreenShot tempshot=(ScreenShot)tempObj;
					if(tempshot.f_selected) {
						j++;						
					}
				}
			}
			// When nothing is selected the null reference is returned rather than an empty array.
			if (j > 0) {
					selectedShots = new ScreenShot[j];
					for(i=0;i<screenShotsList.getModel().getSize();i++) {
						Object tempObj=screenShotsList.getModel().getElementAt(i);
						if(tempObj instanceof ScreenShot) {
							ScreenShot tempshot=(ScreenShot)tempObj;
							if(tempshot.f_selected) {
								selectedShots[k] = tempshot;
								k++;
							}
						}
					}
					return selectedShots;
				}
			else
				return selectedShots;
		}
		// Also null when the model is not a TIScreenShotListModel.
		return null;
	}

	/**
	 * handles action of  delete button
	 * when user pushes delete button it deletes the picture from the list
	 */
	public void delete() {
		// Index 0 means there is no current shot, so there is nothing to delete.
		if(indexToScreenShotHistory == 0) return;
		ListModel tempMod = screenShotsList.getModel();
		if (tempMod instanceof TIScreenShotListModel) {
			TIScreenShotListModel ti_list_model = (TIScreenShotListModel) tempMod;
			// After selectAll every shot goes, and both the model and the panel are emptied so
			// they stay in step.
			if( f_selectall ) {
				ti_list_model.removeAll();
				screenShotPane.removeAll();
				numberOfScreenShotsInHistory =0;
				indexToScreenShotHistory=0;
				
			}
			else {
				// In thumbnail view the model and the panel are removed at the same position,
				// which relies on the panel holding the shots in list order.
				if(!f_single_view) {
					for(int i=0;i<screenShotsList.getModel().getSize();i++) {
						Object tempObj=screenShotsList.getModel().getElementAt(i);
						if(tempObj instanceof ScreenShot) {
							ScreenShot tempshot=(ScreenShot)tempObj;
							if( tempshot.f_selected ) {
								ti_list_model.removeElementAt(i);
								screenShotPane.remove(i);
								numberOfScreenShotsInHistory--;
								// Sets the 1-based index to the 0-based position of the removed
								// shot, which points at the shot just before it; removing the
								// first shot gives 0, corrected below.
								indexToScreenShotHistory=i;
								// Stepping back re-examines the entry that slid into the removed
								// slot, so two adjacent selected shots are both removed.
								i--;
							}
						}
					}
				}
				else {
					// In single view the current shot is removed, and the index moves to the one
					// before it, or to 0 when the first was removed.
					ti_list_model.removeElementAt(indexToScreenShotHistory-1);
					screenShotPane.removeAll();
					numberOfScreenShotsInHistory--;
					indexToScreenShotHistory--;
				}
				// Nothing is left to show when the count reaches zero; otherwise the index is
				// clamped to at least 1 and that shot becomes current.
				if( numberOfScreenShotsInHistory==0)
					;
				else {
					if(indexToScreenShotHistory==0)	indexToScreenShotHistory=1;

					Object tempObj=screenShotsList.getModel().getElementAt(indexToScreenShotHistory-1);
					if(tempObj instanceof ScreenShot) {
						ScreenShot tempshot=(ScreenShot)tempObj;
						tempshot.selected();
						tempshot.displayScreen();
						if(f_single_view)
						{
							screenShotPane.removeAll();
							screenShotPane.add(tempshot);
							tempshot.selected();
						}
					}
				}
			}
			updateIndexLabel();
			screenShotPane.validate();
			adjustPanelSize();	
			// With the list empty, editing and navigation actions are disabled and select all is
			// turned off as well.
			if (numberOfScreenShotsInHistory == 0) {
				updateGUIState(UI_INITIAL_STATE);
				selectAllAction.setEnabled(false);
			}
			repaint();	
	    }	
	}
	
	/**
	 * Three UI states for updateGUIState; the select-all and view-switching actions are handled by
	 * the callers, not here.
	 */
	private static final int UI_INITIAL_STATE = 0; // Initial UI when the program starts up
	private static final int UI_SCR_SELECTED_STATE = 1; // When an screenshot exists and is currently selected
	private static final int UI_ALL_SCR_SELECTED_STATE = 2; // When all screenshots are selected
	/**
	 * Any value other than the three states leaves all actions unchanged.
	 */
	public void updateGUIState(int state){
		
		switch(state){
			case UI_INITIAL_STATE:
				saveScreenAction.setEnabled(false);
				saveScreenAsAction.setEnabled(false);
				exportAllScreensAction.setEnabled(false);
				copyScreenShotAction.setEnabled(false);
				deleteAction.setEnabled(false);
				addBorderAction.setEnabled(false);
				removeBorderAction.setEnabled(false);
				prevAction.setEnabled(false);
				nextAction.setEnabled(false);
				zoomInAction.setEnabled(false);
				zoomOutAction.setEnabled(false);
				break;
			case UI_SCR_SELECTED_STATE:
				saveScreenAction.setEnabled(true);
				saveScreenAsAction.setEnabled(true);
				exportAllScreensAction.setEnabled(true);
				copyScreenShotAction.setEnabled(true);
				deleteAction.setEnabled(true);
				addBorderAction.setEnabled(true);
				removeBorderAction.setEnabled(true);
				prevAction.setEnabled(true);
				nextAction.setEnabled(true);
				zoomInAction.setEnabled(true);
				zoomOutAction.setEnabled(true);
				break;
			// With every shot selected, single save and Save As are off while export, copy,
			// delete, border, navigation and zoom stay on.
			case UI_ALL_SCR_SELECTED_STATE:
				saveScreenAction.setEnabled(false);
				saveScreenAsAction.setEnabled(false);
				exportAllScreensAction.setEnabled(true);
				copyScreenShotAction.setEnabled(true);
				deleteAction.setEnabled(true);
				addBorderAction.setEnabled(true);
				removeBorderAction.setEnabled(true);
				prevAction.setEnabled(true);
				nextAction.setEnabled(true);
				zoomInAction.setEnabled(true);
				zoomOutAction.setEnabled(true);
				break;
			default:
				break;
		}
	}

	/**
	 * increases the zoom factor of all screen shots, up to 8.
	 */
	public void zoomIn() {
		int zoomfactor;
		// The factor is read from the constructor's screenshot and truncated, so 2.5 becomes 2 and
		// then 3 after the increment.
		zoomfactor = (int)getScreenshot().getZoomfactor();
		zoomfactor=zoomfactor+1;
		// Capped at 8; the same factor is then applied to that screenshot and to every shot in the
		// list.
		if(zoomfactor>8) zoomfactor=8;
		getScreenshot().setZoomfactor(zoomfactor);
		getScreenshot().repaint();
		for (int i = 0; i < screenShotsList.getModel().getSize(); i++) {
			Object tempObj = screenShotsList.getModel().getElementAt(i);
			if (tempObj instanceof ScreenShot) {
				ScreenShot tempshot = (ScreenShot) tempObj;
				tempshot.setZoomfactor(zoomfactor);
				tempshot.repaint();
			}
		}
		screenShotPane.validate();
		adjustPanelSize();	
		repaint();
	}

	/**
	 * decreases the zoom factor of all screen shots, down to 1.
	 */
	public void zoomOut() {
		int zoomfactor;
		// Lowers by 1 but never below 1, so a factor of 1 stays 1.
		zoomfactor = (int)getScreenshot().getZoomfactor();
		if(zoomfactor>1)
			zoomfactor=zoomfactor-1;
		if(zoomfactor<1) zoomfactor=1;
		getScreenshot().setZoomfactor(zoomfactor);
		getScreenshot().repaint();
		for (int i = 0; i < screenShotsList.getModel().getSize(); i++) {
			Object tempObj = screenShotsList.getModel().getElementAt(i);
			if (tempObj instanceof ScreenShot) {
				ScreenShot tempshot = (ScreenShot) tempObj;
				tempshot.setZoomfactor(zoomfactor);
				tempshot.repaint();
			}
			screenShotPane.validate();
			adjustPanelSize();	
		}
		repaint();
	}

	/**
	 * Returns true when the list is empty or the export finishes, and false when the dialog is
	 * cancelled, a name is rejected, a save fails or the user picks Cancel on a conflict. With
	 * false as the argument every shot is exported, not only selected ones.
	 */
	public boolean exportAllScreens(boolean onlySelectedItems) {
		
		if (getscreenShotsList() != null
				&& getscreenShotsList().getModel() != null) {
			int size = getscreenShotsList().getModel().getSize();
			if (size == 0) {
				return true;
			}
		}
		
		String chooserTitle = ResourceManagement.getResources().getString("SaveAll.Title");
		if (lastBrowsedDir != null) {// to restore from last saved location
			fc = new JFileChooser(lastBrowsedDir);
		} else {
			fc = new JFileChooser();
		}
		fc.addChoosableFileFilter(fileFilter1);
		fc.addChoosableFileFilter(fileFilter2);
		fc.addChoosableFileFilter(fileFilter3);
		fc.addChoosableFileFilter(fileFilter4);
		fc.setAcceptAllFileFilterUsed(false);

		//Add a custom file views and accessory.
		fc.setFileView(new ImageFileView());
		fc.setAccessory(new ImagePreview(fc));
		// Only a folder is chosen; each file takes its name from its shot's current file path.
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		//Show it.
		fc.setDialogTitle(chooserTitle);
		
		int returnVal = fc.showSaveDialog(contentPane);

		//Process the results.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			// Set once the user picks Replace All, after which later conflicts are overwritten
			// without asking.
			boolean f_replaceall = false;

			ListModel tempMod = screenShotsList.getModel();
			if (tempMod instanceof TIScreenShotListModel) {
				TIScreenShotListModel ti_list_model = (TIScreenShotListModel) tempMod;
				for(int i = 0; i < ti_list_model.getSize(); i++) {
					Object tempObj = ti_list_model.getElementAt(i);
					if (tempObj instanceof ScreenShot) {
						ScreenShot tempShot = (ScreenShot) tempObj;
						if (tempShot.f_selected || !onlySelectedItems) {
							File f = new File(tempShot.getFilePath());
							// The shot's file name is joined to the chosen folder, e.g. folder out
							// and path a/shot1.png give out/shot1.png.
							String fn = new File(file, f.getName()).getPath();
							f = new File(fn);
							
							String formatName = Utils.getExtension(f);
							// As in saveImage, a name without an extension gets one from the
							// chooser's current filter.
							if (formatName == null) {
								if ((fc.getFileFilter().getDescription()).equals("*.gif")) {
									 fn = new StringBuffer(fn).append(".gif").toString();
									formatName = "gif";
								} else if ((fc.getFileFilter().getDescription()).equals("*.tiff, *.tif")) {
									fn= new StringBuffer(fn).append(".tif").toString();
									formatName = "tif";
								} else if ((fc.getFileFilter().getDescription()).equals("*.jpg, *.jpeg") ) {
									fn=new StringBuffer(fn).append(".jpg").toString();
									formatName = "jpg";
								} else if ((fc.getFileFilter().getDescription()).equals("*.png")) {
									fn=new StringBuffer(fn).append(".png").toString();
									formatName = "png";
								}
								f = new File(fn);
							}

							// make sure the save file is gif,tif,jpg,png extension
							if (!(fileFilter1.accept(f))&&!(fileFilter2.accept(f))&&!(fileFilter3.accept(f))&&!(fileFilter4.accept(f))) {
								Object[] msgArgs = {f.getName()};
								String msg = MessageFormat.format(ResourceManagement.getResources().getString("Error.CantSaveScreenShotAsType"), msgArgs);
								
								JOptionPane.showConfirmDialog(this, msg,
									ResourceManagement.getResources().getString("AppName"), JOptionPane.DEFAULT_OPTION,
									JOptionPane.ERROR_MESSAGE);
								return false;
							}
							
							if(!f_replaceall) {
								if(f.exists()) {
				
									Object[] options = {ResourceManagement.getResources().getString("ScreenCapture.Replace"),
											ResourceManagement.getResources().getString("ScreenCapture.ReplaceAll"),
										    ResourceManagement.getResources().getString("ScreenCapture.Skip"),
										    ResourceManagement.getResources().getString("ScreenCapture.Cancel")};
									Object[] msgArgs = {f.getName()};
									String msg = MessageFormat.format(ResourceManagement.getResources().getString("Error.FileAlreadyExists"), msgArgs);
									
									// The buttons return 0 Replace, 1 Replace All, 2 Skip and 3
									// Cancel, with Skip as the default; closing the dialog returns
									// -1, which is handled like Cancel.
									int n = JOptionPane.showOptionDialog(this, msg,
									ResourceManagement.getResources().getString("AppName"), JOptionPane.DEFAULT_OPTION,
									JOptionPane.QUESTION_MESSAGE,
									null,
									options,
									options[2]);
				
									if (n == 0) {
										if (!saveImage(f, tempShot, false)) {
											return false;
										}
									}
									else if (n == 1) {
										// Writes the conflicting file, then switches to overwrite
										// mode for the remaining shots.
										if (!saveImage(f, tempShot, false)) {
											return false;
										}
										f_replaceall = true;
									}
									else if (n == 2) {
										// Skips this shot only; the loop goes on with the next
										// one.
										continue;
									}
									else
										return false;
								}
								else {
									if (!saveImage(f, tempShot, false)) {
										return false;
									}
								}
							}
							else {
								// Each saveImage call also updates the shot's name and path and
								// lastBrowsedDir, and the first failure stops the whole export.
								if (!saveImage(f, tempShot, false)) {
									return false;
								}
							}			
						}
					}
				}
			}
			else
				return true;	
		}
		else
			return false;
		return true;
	}

	/**
	 * handles action of selectall button
	 */
	public void selectAll() {
		// The flag is what makes delete clear everything; the per-shot f_selected flags drive
		// export, copy and border changes.
		f_selectall = true;
		updateGUIState(UI_ALL_SCR_SELECTED_STATE);
		for (int i = 0; i < screenShotsList.getModel().getSize(); i++) {
			Object tempObj = screenShotsList.getModel().getElementAt(i);
			if (tempObj instanceof ScreenShot) {
				ScreenShot tempshot = (ScreenShot) tempObj;
				tempshot.f_selected = true;
				tempshot.displayScreen();
			}
			screenShotPane.validate();
			adjustPanelSize();	
		}
		repaint();
	}

	/**
	 * handles action of singlescreen view Button
	 * when user pushes singlescreen view it displays only single screen shot	
	 */
	public void showSingleScreenCapture() {
	
		// Switching to single view also drops any select-all state.
		f_single_view = true;
		f_selectall = false;
		if( numberOfScreenShotsInHistory!=0) {

			// Every shot is reset to unselected at zoom 2.0 first, so only the current shot is
			// marked selected afterwards.
			for (int i = 0; i < numberOfScreenShotsInHistory; i++) {
				Object tempObj = screenShotsList.getModel().getElementAt(i);
				if (tempObj instanceof ScreenShot) {
					ScreenShot tempshot = (ScreenShot) tempObj;
					tempshot.f_selected = false;
					tempshot.setZoomfactor(2.0);
					screenShotPane.add(tempshot);
					tempshot.repaint();
				}
			}
			// The panel ends up holding only the current shot, so selectedScreenShot must be set
			// whenever the list is not empty.
			screenShotPane.removeAll();
			selectedScreenShot.setZoomfactor(2.0);
			selectedScreenShot.displayScreen();
			selectedScreenShot.f_selected = true;
			screenShotPane.add(selectedScreenShot);
			setSelectedScreenShot(selectedScreenShot);
		}
		// In single view only the switch to thumbnails is offered, and select all is turned off.
		singleScreenAction.setEnabled(false);
		thumbnailsAction.setEnabled(true);
		if( numberOfScreenShotsInHistory > 0 )
			updateGUIState(UI_SCR_SELECTED_STATE);
		else
			updateGUIState(UI_INITIAL_STATE);
		selectAllAction.setEnabled(false);
		screenShotPane.repaint();
		screenShotPane.validate();
		adjustPanelSize();	
		repaint();
	}


	/**
	 * Shows exactly one of the add-border and remove-border controls in both the toolbar and the
	 * menu; needs the content pane and menu bar built.
	 */
	public void toggleDisplayAddOrRemoveBorderBtnMenu(boolean f_showAddBorderBtn) {
		if (f_showAddBorderBtn) {
			border_btn.setVisible(true); 
			no_border_btn.setVisible(false);
			it_addBorder.setVisible(true);
			it_removeBorder.setVisible(false);
		} else {
			border_btn.setVisible(false); 
			no_border_btn.setVisible(true);								
			it_addBorder.setVisible(false);
			it_removeBorder.setVisible(true);
		} 
	}
	/**
	 * handles action of addborder Button
	 */
	public void addBorder() {
		// Adding a border shows the remove-border controls, and only shots with f_selected set are
		// changed.
		toggleDisplayAddOrRemoveBorderBtnMenu(false);
		for(int i = 0; i < screenShotsList.getModel().getSize(); i++) {
			Object tempObj = screenShotsList.getModel().getElementAt(i);
			if (tempObj instanceof ScreenShot) {
				ScreenShot tempshot = (ScreenShot) tempObj;
				if(tempshot.f_selected) {
					tempshot.setBorderWidth(1);
					tempshot.setBorderColor(Color.black);
					tempshot.repaint();
				}
			}
		}
	}

	/**
	 * handles action of noborder Button
	 */
	public void noBorder() {

		// Removes the visible border by painting it white with width 1 instead of setting the
		// width to zero.
		toggleDisplayAddOrRemoveBorderBtnMenu(true);
		for(int i = 0; i < screenShotsList.getModel().getSize(); i++) {
			Object tempObj = screenShotsList.getModel().getElementAt(i);
			if (tempObj instanceof ScreenShot) {
				ScreenShot tempshot = (ScreenShot) tempObj;
				if(tempshot.f_selected) {
					tempshot.setBorderWidth(1);
					tempshot.setBorderColor(Color.white);
					tempshot.repaint();
				}
			}
		}
	}

	/**
	 * handles action of next button
	 */
	public void next() {
		// An empty history leaves the index and view untouched.
		if(numberOfScreenShotsInHistory ==0) return;
		// Wraps from the last shot to the first, e.g. 5 of 5 goes to 1 of 5.
		if(indexToScreenShotHistory==numberOfScreenShotsInHistory)
		{
			indexToScreenShotHistory=1;
		}
		else indexToScreenShotHistory++;

		// Clamps an index that is already beyond the count, which would otherwise read past the
		// end of the list.
		if(indexToScreenShotHistory>numberOfScreenShotsInHistory)
			indexToScreenShotHistory=numberOfScreenShotsInHistory;
		Object tempObj = screenShotsList.getModel().getElementAt(indexToScreenShotHistory-1);
		if( tempObj instanceof ScreenShot) {
			ScreenShot tempshot=(ScreenShot)tempObj;
			tempshot.displayScreen();

			// Single view swaps the panel contents to the new shot; thumbnail view keeps the grid
			// and scrolls the shot into view.
			if(f_single_view)
			{
				screenShotPane.removeAll();
				screenShotPane.add(tempshot);
				tempshot.selected();
			}
			else {
				tempshot.selected();
				scrollToScreenShot(tempshot);
			}
		}
		
		updateIndexLabel();
		repaint();
	}

	/**
	 * handles action of prev button
	 */
	public void prev() {
		// An index of 0 means no current shot, so there is nothing to step back from.
		if(indexToScreenShotHistory==0)
		{
			return;
		}
		// Wraps from the first shot to the last, e.g. 1 of 5 goes to 5 of 5.
		if(indexToScreenShotHistory==1)
		{
			indexToScreenShotHistory=numberOfScreenShotsInHistory;
		}
		else indexToScreenShotHistory--;
		Object tempObj = screenShotsList.getModel().getElementAt(indexToScreenShotHistory-1);
		if( tempObj instanceof ScreenShot) {
			ScreenShot tempshot=(ScreenShot)tempObj;
			tempshot.displayScreen();
			if(f_single_view)
			{
				screenShotPane.removeAll();
				screenShotPane.add(tempshot);
				tempshot.selected();
			}
			else {
				tempshot.selected();
				scrollToScreenShot(tempshot);
			}
		}
		updateIndexLabel();
		repaint();
	}

	/**
	 * location() and size() are the older forms of getLocation() and getSize(), so the rectangle
	 * is the shot's bounds inside the panel.
	 */
	protected void scrollToScreenShot(ScreenShot shot) {
		screenShotPane.scrollRectToVisible(new Rectangle(shot.location(), shot.size()));
	}
	
	/**
	 * used to get the name of the class	
	 */
	protected String getClassName(Object o) {
		// Strips the package part: "a.b.Foo" gives "Foo", and a name without a dot gives
		// lastIndexOf -1, so the whole name is kept.
		String classString = o.getClass().getName();
		int dotIndex = classString.lastIndexOf(".");
		return classString.substring(dotIndex+1);
	}

	//Create the GUI and show it.  For thread safety,
	//this method should be invoked from the
	//event-dispatching thread.
	public void createAndShowSingleScreenCaptureWindow() {


		//Create and set up the content pane.
		ScreenShotWindow mainform = this;
		// The menu bar is built before the content pane, and both before the window is shown,
		// since the label, scroll pane and border buttons only exist after these calls.
		setJMenuBar(mainform.createMenuBar());
		
		setContentPane(mainform.createContentPane());

		//Display the window.
		setSize(450,260);

		setVisible(true);
	}

 	
	/**
	 * sets the screen shot shown by this window
	 * @param screenshot captured one
	 */
	public void setScreenshot(ScreenShot screenshot) {
		this.screenshot = screenshot;
	}

	/**
	 * to get the screen shot
	 */
	public ScreenShot getScreenshot() {
		return screenshot;

	}

	private void setIndexToScreenShotHistory(int indexToScreenShotHistory_) {
		indexToScreenShotHistory = indexToScreenShotHistory_;
		}
	private int getIndexToScreenShotHistory() {
		return indexToScreenShotHistory;
	}
	private void setNumberOfScreenShotsInHistory(int   numberOfScreenShotsInHistory_) {
		numberOfScreenShotsInHistory = numberOfScreenShotsInHistory_;
	}
	private int getNumberOfScreenShotsInHistory(){
		return numberOfScreenShotsInHistory;
	}


	public JPanel getscreenShotPane() {
	    return screenShotPane;
	}

	public JList getscreenShotsList(){
	 	return screenShotsList;
	}


	public void setSelectedScreenShot (ScreenShot ss)
	{
		selectedScreenShot = ss;
	}

	public ScreenShot getSelectedScreenShot() {
		return selectedScreenShot;
	}
	
	/**
	 * Builds text such as " 2 of 5 " from the 1-based index, the localized joining word and the
	 * count; the label must already exist.
	 */
	public void updateIndexLabel() {
		String of = ResourceManagement.getResources().getString("ScreenShot.Toolbar.Of");
		lb.setText(new StringBuffer(" ").append(indexToScreenShotHistory)
				.append(" ").append(of).append(" ").append(numberOfScreenShotsInHistory)
				.append(" ")
				.toString());
	}

	public void setindexToScreenShotHistory(int i) {
		indexToScreenShotHistory=i;
	}

	public int getindexToScreenShotHistory() {
		return indexToScreenShotHistory;
	}

	public void setnumberOfScreenShotsInHistory(int i) {
		numberOfScreenShotsInHistory=i;
	}

	public int getnumberOfScreenShotsInHistory() {
		return numberOfScreenShotsInHistory;
	}

	/**
	 * Select all is offered only in thumbnail view.
	 */
	public void setSingleViewMode(boolean f) {
		f_single_view = f;
		selectAllAction.setEnabled(!f);
	}

	public boolean getSingleViewMode() {
		return f_single_view;
	}

	public JButton getBorderBtn()
	{
		return border_btn;
	}

	public JButton getNoBorderBtn()
	{
		return no_border_btn;
	}

	public JMenuItem getBorderMenu()
	{
		return it_addBorder;
	}

	public JMenuItem getNoBorderMenu()
	{
		return it_removeBorder;
	}

	
	/**
	 * Switches to thumbnail view, rebuilding the panel with every list shot at the given zoom in
	 * list order.
	 */
	public void ShowScreenCaptureHistory(double zoomfactor) {

		screenShotPane.removeAll();
		// The stored count is resynchronised with the model here, so later navigation uses the
		// real list size.
		numberOfScreenShotsInHistory=screenShotsList.getModel().getSize();
		int i=0;
	  	for(i=0;i<numberOfScreenShotsInHistory;i++) {
			Object tempObj=screenShotsList.getModel().getElementAt(i);
			if(tempObj instanceof ScreenShot) {
				ScreenShot tempshot=(ScreenShot)tempObj;
				tempshot.setZoomfactor(zoomfactor);
				screenShotPane.add(tempshot);
				tempshot.repaint();
			}
		}
		for ( i=numberOfScreenShotsInHistory  ; i <numberOfScreenShotsInHistory; i++) {
			JLabel lb = new JLabel();
			screenShotPane.add(lb);
		}
		screenShotPane.invalidate();
		screenShotPane.repaint();
		screenShotPane.validate();
		lb.setText(new StringBuffer(" ").append(indexToScreenShotHistory)
				.append(" of ").append(numberOfScreenShotsInHistory)
				.append(" ")
				.toString());

		// Thumbnail view offers only the switch back to single view; select all is enabled only
		// when there are shots.
		singleScreenAction.setEnabled(true);
		thumbnailsAction.setEnabled(false);
		if( numberOfScreenShotsInHistory > 0 ) {
			updateGUIState(UI_SCR_SELECTED_STATE);
		selectAllAction.setEnabled(true);
		}
		else {
			updateGUIState(UI_INITIAL_STATE);
			selectAllAction.setEnabled(false);
		}
		f_single_view = false;
		// selectedScreenShot must be set here; it is marked selected and scrolled into view after
		// the panel has been resized.
		selectedScreenShot.selected();
		adjustPanelSize();	
		scrollToScreenShot(selectedScreenShot);

	}
}
