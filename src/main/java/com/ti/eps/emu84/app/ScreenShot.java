package com.ti.eps.emu84.app;

import com.ti.eps.emu84.app.dnd.ImageSelection;
import com.ti.eps.emu84.app.dnd.ScreenShotArraySeletion;
import com.ti.util.BufferedImageUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.datatransfer.Clipboard;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.border.CompoundBorder;

/**
 * This class implements the multiple screen shot window elements for the screen
 * capture feature in the emulator application.
 */
public class ScreenShot extends CalcScreen {
	ScreenShotWindow singleScreenCapture = null;

	private static final String SHIFT = "Shift";

	private static final String CTRL = "Ctrl";

	static int index = 1;

	protected Clipboard clipboard = getToolkit().getSystemClipboard();

	/**
	 * Constructor. Sets the screen shot.
	 * 
	 * @param bi
	 *            BufferedImage
	 */
	public ScreenShot(BufferedImage bi) {
		super(bi);
	}

	/**
	 * Sets the screen shot to be displayed.
	 * 
	 * @param scr
	 *            the screen shot BufferedImage.
	 */
	public void setScreenShot(BufferedImage scr) {
		super.setScreenShot(scr);
		// Assigned after the superclass call, so this value is what m_screen holds and what
		// CopyToClipboard renders.
		m_screen = BufferedImageUtil.copy(scr);
	}

	/**
	 * Displays the screen shot.
	 */
	public void displayScreen() {
		super.displayScreen();

		// The red border marks selection only in the multi-shot view; in single view or without a
		// window the border is left as the superclass set it.
		if (f_selected) {
			if ((null != singleScreenCapture)
					&& (false == singleScreenCapture.f_single_view)) {
				CompoundBorder comp = new CompoundBorder(
						BorderFactory.createLineBorder(Color.RED),
						BorderFactory.createEmptyBorder(2, 2, 2, 2));
				setBorder(comp);
			}
		}
	}

	/**
	 * Handle the action events related to this screen shot.
	 */
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);

		String cmd = e.getActionCommand();

		// Handle Shift Selected Screen Shot
		if ("Shift Selected Screen Shot For ScreenShot".equals(cmd)
				&& (null != singleScreenCapture)
				&& singleScreenCapture.isScreenShotInSelectedRange(this)) {
			if (!f_selected) {
				f_selected = true; // mark its selected flag
			}
			displayScreen();
		}
	}

	/**
	 * Copy the screen shot to the clip board.
	 */
	public void CopyToClipboard() {

		if (null != singleScreenCapture) {
			singleScreenCapture
					.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// Unlike dragGestureRecognized, this does not require this shot itself to be selected;
			// the whole selection is copied whenever more than one shot is selected.
			if ((singleScreenCapture.getSelectedScreenShots().length > 1)
					&& !singleScreenCapture.IsSingleView()) {
				// Put multiple screen shots to the clipboard if the single view
				// is not shown

				ScreenShotArraySeletion imageSelection = createScreenShotArrayImageFromSelectedScreenShots();
				clipboard.setContents(imageSelection, imageSelection);

			} else {
				// Put the rendered screen shot to the clipboard
				BufferedImage bi = renderScreen(m_screen);
				ImageSelection imageSelection = new ImageSelection(bi);
				clipboard.setContents(imageSelection, imageSelection);
			}

			singleScreenCapture.setCursor(Cursor
					.getDefaultCursor());
		}
	}

	/**
	 * Creates the multiple screen shot data array from the current selected
	 * screen shots very similar to CopyToClipboard() function. Then puts the
	 * multiple screen shots into a data container: ScreenShotArraySeletion
	 * 
	 * @return the new data container which contains the multiple selected
	 *         screen shots.
	 * @see ScreenShotArraySeletion
	 */
	ScreenShotArraySeletion createScreenShotArrayImageFromSelectedScreenShots() {

		ScreenShot[] selectedScreenShots = singleScreenCapture
				.getSelectedScreenShots();
		int len = selectedScreenShots.length;
		BufferedImage[] selectedImg = new BufferedImage[len];

		for (int i = 0; i < len; i++) {
			selectedImg[i] = selectedScreenShots[i].getScreenShot();
		}
		ScreenShotArraySeletion imageSelection = new ScreenShotArraySeletion(
				selectedImg);
		return imageSelection;
	}

	/**
	 * Initiates the drag operation. If several screen shots are selected and
	 * the single view is not shown, they are put into one drag data container;
	 * otherwise the super class handles the drag.
	 */
	public void dragGestureRecognized(DragGestureEvent dragGestureEvent) {

		if ((null != singleScreenCapture)
				&& !singleScreenCapture.IsSingleView() && f_selected
				&& (singleScreenCapture.getSelectedScreenShots().length > 1)) {

			ScreenShotArraySeletion imageSelection = createScreenShotArrayImageFromSelectedScreenShots();
			dragGestureEvent.startDrag(DragSource.DefaultCopyDrop,
					imageSelection, this);

		} else {
			super.dragGestureRecognized(dragGestureEvent);
		}
	}

	/**
	 * Handle mouse click events to select or deselect a single or multiple
	 * screen shots. If single view mode is on then do nothing and handled
	 * elsewhere.
	 * 
	 * @param e
	 *            The mouse event.
	 */
	public void mouseClicked(MouseEvent e) {
		// If it is a single view mode
		if ((null != singleScreenCapture) && singleScreenCapture.IsSingleView()) {
			return;
		}
		
		// Matches only when Ctrl or Shift alone is held; a combination such as Ctrl+Shift yields a
		// different text and falls through to a plain select.
		String txt = MouseEvent.getModifiersExText(e.getModifiersEx());

		if (txt.equals(CTRL)) {
			ctrlSelected();
		} else if (txt.equals(SHIFT)) {
			shiftSelected();
		} else {
			selected();
		}
	}

	/**
	 * Handle screen shot control + click(select/ deselect) function
	 */
	public void ctrlSelected() {
		// Deselecting neither calls setSelectedScreenShot nor updates the border menu; the window
		// is notified below in both cases.
		if (f_selected) {
			f_selected = false;
		} else {
			f_selected = true;
			if (null != singleScreenCapture) {
				singleScreenCapture.setSelectedScreenShot(this);
			}
			updateAddOrRemoveBorderBtnMenuBySelectedScreenShot();
		}
		
		if (null != singleScreenCapture) {
			singleScreenCapture.ctrlSelectedScreenShotSourceForCaptureWnd
					.fireActionPerformed(new ActionEvent(this, 0,
							"Ctrl Selected Screen Shot For Capture Wnd"));
		}

		displayScreen();
	}
	
	/**
	 * Handle screen shot shift + click(select) function
	 */
	public void shiftSelected() {
		if (null != singleScreenCapture) {
			singleScreenCapture.shiftSelectedScreenShotSourceForCaptureWnd
					.fireActionPerformed(new ActionEvent(this, 0,
							"Shift Selected Screen Shot For Capture Wnd"));
		}
	}

	/**
	 * Handle screen shot left mouse click(select) function
	 */
	public void selected() {
		// The flag is set even without a window, but then no repaint happens.
		f_selected = true;
		if (null == singleScreenCapture) {
			return;
		}
		// Registered with the window before the event fires, so listeners see this shot as the
		// selected one.
		singleScreenCapture.setSelectedScreenShot(this);
		singleScreenCapture.selectedScreenShotSource
				.fireActionPerformed(new ActionEvent(this, 0,
						"Selected Screen Shot"));

		updateAddOrRemoveBorderBtnMenuBySelectedScreenShot();
		displayScreen();
	}

	/**
	 * Add or remove the border button menu
	 */
	public void updateAddOrRemoveBorderBtnMenuBySelectedScreenShot() {
		// Compares references, so only the Color.white constant (Color.WHITE is the same object)
		// or Color.black matches; any other border color leaves the menu unchanged.
		if ((m_colorBorder == Color.white) || (m_colorBorder == Color.WHITE)) {
			if (null != singleScreenCapture) {
				singleScreenCapture.toggleDisplayAddOrRemoveBorderBtnMenu(true);
			}
		} else if ((m_colorBorder == Color.black)
				|| (m_colorBorder == Color.BLACK)) {
			if (null != singleScreenCapture) {
				singleScreenCapture
						.toggleDisplayAddOrRemoveBorderBtnMenu(false);
			}
		}
	}

	/**
	 * Only the first window is attached and later calls are ignored; ssc must be non-null on that
	 * first call. Registering here is what delivers the shift-range events to actionPerformed.
	 */
	public void setSingleScreenCapture(ScreenShotWindow ssc) {
		if (singleScreenCapture == null) {
			singleScreenCapture = ssc;
			singleScreenCapture.selectedScreenShotSource.addActionListener(this);
			singleScreenCapture.shiftSelectedScreenShotSourceForScreenShot.addActionListener(this);
		}
	}
}
