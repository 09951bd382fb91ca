package com.ti.eps.actioncomponent;

import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.emu84.app.action.EmulatorKeyPressAction;
import com.ti.eps.emu84.app.action.EmulatorKeyReleaseAction;
import com.ti.util.Logger;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * This class provides a image button that removes all border information
 * so it appears as if only the image was drawn.  It controls the visibility
 * of the button based on whether the underlying pixel of the button is colored
 * or transparent.
 */
public class ACImageButton
	extends ACButton
{
	private static final Logger LOG = Logger.getInstance(ACAction.class);

	/**
	 * Pixel snapshot of the current icon; contains() uses it so that only visible pixels count as
	 * part of the button.
	 */
	protected PixelGrabber		m_pgImage;
	protected int[]				m_ImagePixels;

	protected int				m_xPosition = 0;
	protected int				m_yPosition = 0;

	protected KeyStroke			acceleratorKeyStroke = null;

	protected String			acceleratorStr = null;
	protected boolean			m_autoRepeat = false;

	protected EmulatorKeyPressAction m_pressAction = null;
	protected TIEmulatorKey		m_key = null;

	/** Creates a new instance of ACImageButton */
	public ACImageButton(EmulatorKeyReleaseAction action)
	{
		// Border, fill and text are removed so that only the icon is drawn.
		super(action);
		setBorder(null);
		setBorderPainted(false);
		setOpaque(true);
		setContentAreaFilled(false);
		setText(null);

		// The acceleratorKeyStroke says if you press this key we should 
		// consider it like a mouse button was pressed here.
		Object keystroke = action.getValue(Action.ACCELERATOR_KEY);
		if (keystroke instanceof KeyStroke) {
			acceleratorKeyStroke = (KeyStroke) keystroke;
		}

		addMouseListener(new MouseAdapter() {
			
			public void mousePressed(MouseEvent e) {

				// A press goes to the separate press action directly; a disabled button beeps
				// instead.
				if (m_pressAction != null && isEnabled()) {
					// Send along the event ID that was sent-in so we can tell left-right clicks
					m_pressAction.actionPerformed(new ActionEvent(ACImageButton.this, e.getID(), ""));
				}
				else if (!isEnabled()) {
					Toolkit.getDefaultToolkit().beep();
				}
			}

			// Swing fires the button only when the release lands inside contains(). A release
			// outside fires the action here, so every enabled press is followed by the action.
			public void mouseReleased(MouseEvent e) {

				// A release outside the image does not fire the button, so fire the action here
				if (isEnabled() && !contains(e.getX(), e.getY())) {
					// Send along the event ID that was sent-in so we can tell left-right clicks
					getAction().actionPerformed(new ActionEvent(ACImageButton.this, e.getID(), ""));
				}
			}
		});

		acceleratorKeyStroke = (KeyStroke) keystroke;
		acceleratorStr = action.getAcceleratorStr();

		// save reference to emulator key
		m_key = action.getEmulatorKey();
	}		

	public void setPressAction(EmulatorKeyPressAction action) {
		m_pressAction = action;
	}

	public KeyStroke getAcceleratorKeyStroke() {
		return acceleratorKeyStroke;
	}

	public void setPressed(final boolean b) {
		// Model changes and painting always happen on the event dispatch thread; calls from other
		// threads are queued.
		if (SwingUtilities.isEventDispatchThread()) {
			setPressedImpl(b);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setPressedImpl(b);
				}
			});
		}
	}

	protected void setPressedImpl(boolean b) {
		// Armed and pressed are set together so the pressed icon shows. paintImmediately repaints
		// now rather than waiting for a queued repaint.
		model.setArmed(b);
		model.setPressed(b);
		Dimension size = getSize();
		// It safe to repaint in the event dispatch thread
		paintImmediately(new Rectangle(0, 0, size.width, size.height));
	}

	/**
	 * Programmatic press: same effect as a mouse press, sent with event id 0, and it does not
	 * repaint.
	 */
	public void down() {
		Dimension size = getSize();
		model.setArmed(true);
		model.setPressed(true);

		if (m_pressAction != null && isEnabled()) {
			m_pressAction.actionPerformed(new ActionEvent(this, 0, ""));
		}
		else if (!isEnabled()) {
			Toolkit.getDefaultToolkit().beep();
		}

	}

	/**
	 * Clears the model only; no action is fired.
	 */
	public void up() {
		model.setPressed(false);
		model.setArmed(false);
	}

	public void setAutoRepeat(boolean autoRepeat) {
		m_autoRepeat = autoRepeat;
	}

	public TIEmulatorKey getKey() {
		return m_key;
	}

	/**
	 * Every icon change re-reads the position and re-grabs the pixels, so the bounds and hit area
	 * follow the icon.
	 */
	public void setIcon(Icon defaultIcon) {

		super.setIcon(defaultIcon);
		HandleSetIcon(defaultIcon);
	}

	/**
	 * Grabs the ACAction values so it can get layout information
	 */
	protected void HandleSetIcon(Icon icon) {
		if ((icon != null) && (icon instanceof ImageIcon)) {
			
			ACAction action = (ACAction)getAction();

			try {
				// retrieve location and bind properties for the onscreen button
				m_xPosition	= Integer.parseInt(action.getActionResourceString("X-Position", String.valueOf(m_xPosition)));
				m_yPosition	= Integer.parseInt(action.getActionResourceString("Y-Position", String.valueOf(m_yPosition)));
			}
			catch (NumberFormatException e) {
				LOG.warning("Problem with format of calculator button coordinate",e);
			}

			// Use this method to detect whether a click on the button was on a pixel
			// that had a color or transparency as a color.
			try {
				// pixel format is ARGB8888
				ImageIcon imgicon = (ImageIcon)icon;
				Image img = imgicon.getImage();
				int width = img.getWidth(null);
				int height = img.getHeight(null);
				Dimension buttonDimension;
				buttonDimension = new Dimension(width, height);
				// Shrink the button to be exactly the same size as the image.
				setMaximumSize(buttonDimension);
				setPreferredSize(buttonDimension);

				// Absolute placement; a layout manager on the parent would replace these bounds.
				setBounds(m_xPosition, m_yPosition, width, height);

				// takes snapshot of image pixel so that when contains interrogates us
				// we can say if this pixel is blank or not
				PixelGrabber grabber = new PixelGrabber(img, 0, 0, width, height, true);

				grabber.grabPixels();
				// On abort the pixel array is not replaced.
				if ((grabber.getStatus() & ImageObserver.ABORT) != 0) {
					LOG.warning("image fetch aborted or errored");
					return;
				}
				m_ImagePixels = (int[]) grabber.getPixels();
				m_pgImage = grabber;

			}
			catch (InterruptedException e) {
				LOG.warning("HandleSetIcon's pixel grabbing interrupted",e);
			}
		}
	}

	/** 
	 * this method is used by swing to decide what points are in a component's range
	 * overriding this allows an interesting component distribution to occur
	 */
	public boolean contains(int x, int y) {
		// Points on fully transparent pixels, or outside the image, are outside the button, so
		// Swing routes those events to whatever lies beneath.
		return !IsImagePixelTransparent(x, y);
	}
	
	protected boolean IsImagePixelTransparent(int x, int y) {
		
		boolean bIsTransparent = false;

		// In some cases, the components Action never fills in m_pgImage.  
		// If we have no m_pgImage from the Grabber, this returns that we are always
		// ON, so events can keep coming to button so they get routed to main window 
		// which is smart enough to ignore the event or handle things from the
		// keyboard.

		if(m_pgImage == null) {

			ACAction action = (ACAction) getAction();
				
			LOG.warning("IsImagePixelTransparent called with null m_pgImage for:" + action.actionId );
			return bIsTransparent;
		}

		
		// Coordinates beyond the grabbed image count as transparent.
		if (x < 0 || y < 0 || x >= m_pgImage.getWidth() || y >= m_pgImage.getHeight()) {
			return true;
		}

		ColorModel cm = m_pgImage.getColorModel();
		// Row-major index: with width 40, the point (3,2) gives 3 + 2*40 = 83.
		int idxPixel = x + (y * m_pgImage.getWidth());

		// make sure the index into the image is valid and otherwise on the valid 'canvas' of the clickable image
		if (idxPixel > m_ImagePixels.length) {
			return true;
		}

		int pixel = m_ImagePixels[idxPixel];
		// Only alpha 0 counts as transparent; any alpha from 1 to 255 counts as inside.
		int alpha = cm.getAlpha(pixel);

		if (alpha == 0) {
			bIsTransparent = true;
		}
		
		return bIsTransparent;
	}
}
