package com.ti.util;

import com.ti.eps.emu84.app.ResourceManagement;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * This class implements a progress bar dialog
 */
public class ProgressDialog extends JDialog
{
	/**
	 * Create the Dialog object
	 * @param frame The frame owning this dialog
	 * @param modal Whether the dialog is modal
	 * @param min Minimum value in the progress range
	 * @param max Maximum value in the progress range
	 */
	public ProgressDialog(Frame frame, boolean modal, int min, int max)
	{
		super(frame, modal);
		m_progbar.setMinimum(min);
		m_progbar.setMaximum(max);
		// The bar starts indeterminate, so values passed to setProgress are not shown until
		// setIndeterminate(false) is called.
		m_progbar.setIndeterminate(true);

		getContentPane().add(m_progbar, BorderLayout.CENTER);

		setSize(450, 100);
		setLocationRelativeTo(frame);

		// The window close box does nothing, so the dialog goes away only when code hides or
		// disposes it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Enable cancelable with a cancel button
	 * @param cancelable Whether a cancel button should be shown
	 */
	public void setCancelable(boolean cancelable)
	{
		m_cancelable = cancelable;
	}

	/**
	 * Set whether the progress is indeterminate
	 * @param newValue Whether the progress bar should show 'indeterminate'
	 */
	public void setIndeterminate(final boolean newValue)
	{
		// Changed on the event thread, like the value in setProgress, so this can be called from
		// any thread while show() walks the bar's listeners.
		SwingUtilities.invokeLater
		(
			new Runnable()
			{
				public void run()
				{
					m_progbar.setIndeterminate(newValue);
				}
			}
		);
	}

	/**
	 * Set the progress of this progress dialog
	 * @param progress The new progess value
	 */
	public void setProgress(int progress)
	{
		// The event-thread task reads the field, not this argument, so queued updates all show the
		// latest value. This can be called from any thread.
		m_progress = progress;

		SwingUtilities.invokeLater
		(
			new Runnable()
			{ 
				public void run() 
				{
					m_progbar.setValue(m_progress);
				}
			}
		);
	}

	/**
	 * Determine if the progress dialog has been canceled
	 * @return Whether the cancel button of the progress dialog was pressed
	 */
	public boolean hasBeenCanceled()
	{
		return m_beenCanceled;
	}

	/**
	 * Show the progress dialog on the screen
	 */
	public void show()
	{
		// The button is built here, so setCancelable has effect only if called before show.
		if (m_cancelable)
		{
			JPanel panel = new JPanel();
			m_cancelBtn = new JButton(ResourceManagement.getResources().getString("Prompt.Cancel"));
			panel.add(m_cancelBtn);
			getContentPane().add(panel, BorderLayout.SOUTH);

			m_cancelBtn.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						// This only raises the flag; the dialog stays open until the running task
						// polls hasBeenCanceled and closes it.
						m_beenCanceled = true;
						m_cancelBtn.setEnabled(false);
						m_cancelBtn.setText(ResourceManagement.getResources().getString("Prompt.Cancelling"));
					}
				}
			);
		}

		super.show();
	}

	protected JProgressBar m_progbar = new JProgressBar();
	protected int m_progress = 0;
	protected boolean m_cancelable = false;
	protected volatile boolean m_beenCanceled = false;
	protected JButton m_cancelBtn = null;
}
