/*
 * Shows a modal dialog that lists the USB streams returned by TIUsbStream.enumerateStreams in a
 * three-column table and lets the user pick one, which getChosenStream then returns. It stays null
 * unless Select is pressed with a row selected. Enumeration runs on a background thread started by
 * the constructor, and runs again when Refresh is pressed. For each stream, a worker thread fills
 * in the device column and advances the progress bar. Workers register themselves so that
 * abortDetectingThreads can stop and join them before the streams are disposed.
 */
package com.ti.eps.link;

import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.util.MarginBox;
import com.ti.util.TIAppResources;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class StreamSelectionDialog extends JDialog {

	/* Resources */
	static final TIAppResources RES = ResourceManagement.getResources();
	/**
	 * Every resource key below is this prefix plus a suffix; for example RES_COL_PORT is
	 * "StreamSelectionDialog.column.port".
	 */
	static final String RESBASE = "StreamSelectionDialog";
	static final String RES_USBNAME = RESBASE + ".silverlink";
	static final String RES_USBFULLNAME = RESBASE + ".silverlink_fullname";
	static final String RES_EXPLANATION = RESBASE + ".explanation";
	static final String RES_SEARCHING = RESBASE + ".searching";
	static final String RES_TITLE = RESBASE + ".title";
	static final String RES_SELECT = RESBASE + ".select";
	static final String RES_SELECT_MN = RESBASE + ".select.mnemonic";
	static final String RES_REFRESH = RESBASE + ".refresh";
	static final String RES_REFRESH_MN = RESBASE + ".refresh.mnemonic";
	static final String RES_CANCEL = RESBASE + ".cancel";
	static final String RES_CANCEL_MN = RESBASE + ".cancel.mnemonic";
	static final String RES_COL = RESBASE + ".column";
	static final String RES_COL_PORT = RES_COL + ".port";
	static final String RES_COL_CABLE = RES_COL + ".cable";
	static final String RES_COL_DEVICE = RES_COL + ".device";
	/**
	 * Column order is port, cable, device; populateListModel writes the device type into index 2,
	 * so reordering these columns means changing idxColDeviceType too.
	 */
	static final String[] COL_NAMES = {RES.getString(RES_COL_PORT),
		RES.getString(RES_COL_CABLE),
		RES.getString(RES_COL_DEVICE)};
	static final int MARGIN = 10;
	
	/**
	 * makeExplanationPanel raises this to the explanation text's pixel width, and the constructor
	 * then sizes the dialog to 1.1 times it; the default 340 gives 374.
	 */
	int minWidth = 340;
	/**
	 * Rejects every user edit; populateListModel still writes cells through the model directly.
	 */
	static class NonEditableTableMode extends DefaultTableModel {
		final StreamSelectionDialog dialog;
		public NonEditableTableMode(StreamSelectionDialog dialog, Object[] columnNames, int rowCount) {
			super(columnNames, rowCount);
			this.dialog = dialog;
		}
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}
	/**
	 * Row i always describes m_streams[i], which the Select handler relies on.
	 */
	DefaultTableModel m_modelStreams = new NonEditableTableMode(this, COL_NAMES, 0);
	private JTable m_tableStreams = new JTable(m_modelStreams);
	JProgressBar m_prgbar = new JProgressBar();
	/**
	 * Filled by each device-type worker and emptied after abortDetectingThreads joins them.
	 */
	private Vector m_detectingThreads = new Vector();
	/**
	 * Null until the first enumeration finishes; each populateListModel call replaces it.
	 */
	TIUsbStream[] m_streams;

	private TIUsbStream m_chosenStream;
	
	public TIUsbStream getChosenStream() {return m_chosenStream;}
	
	/**
	 * Executed on the Swing thread
	 */
	public StreamSelectionDialog(Frame parent) {
		super(parent);
		
		String TITLE = RES.getString(RES_TITLE);
		
		// Enumeration runs off the calling thread so the dialog can be built and shown without
		// waiting for it.
		new Thread() {
			public void run() {
				populateListModel();
			}
		}.start();
		
		
		Container pane = getContentPane();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		pane.add(makeDataPane());
		pane.add(makeProgressPanel());
		pane.add(makeExplanationPanel());
		pane.add(makeButtonPanel());
		pack();
		// Overrides the packed size; minWidth has already been widened by makeExplanationPanel
		// above.
		setSize((int)(minWidth * 1.1), 250);
		setTitle(TITLE);
		setLocationRelativeTo(parent);
		// Hiding keeps the streams open so the chosen one stays usable; they are released only in
		// dispose.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		// Modal, so showing the dialog blocks the caller until close() hides it, after which the
		// caller reads getChosenStream.
		setModal(true);
	}
	
	/**
	 * Workers are aborted and joined before the streams are disposed, so no worker queries a
	 * disposed stream.
	 */
	public void dispose() {
		abortDetectingThreads();
		TIUsbStream.dispose(m_streams);
		
		super.dispose();
	}
	
	
	JComponent makeDataPane() {
		
		m_tableStreams.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		m_tableStreams.setShowGrid(false);
		m_tableStreams.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_tableStreams.setColumnSelectionAllowed(false);
		m_tableStreams.setRowSelectionAllowed(true);
		m_tableStreams.getTableHeader().setReorderingAllowed(false);
		
		// Make a scroll pane
		JScrollPane scrlpane = new JScrollPane(m_tableStreams);
		// Makes the empty space below the last row match the table's background.
		scrlpane.getViewport().setBackground(m_tableStreams.getBackground());
		
		Box box = MarginBox.createMarginBox(scrlpane, MARGIN);
		return box;
	}
	
	private void close() {
		show(false);
	}
	
	private JComponent makeProgressPanel() {
		String SEARCHING = RES.getString(RES_SEARCHING);
		Box panel = Box.createHorizontalBox();
		panel.add(new JLabel(SEARCHING));
		panel.add(Box.createHorizontalGlue());
		panel.add(m_prgbar);
		return MarginBox.createHMarginBox(panel, MARGIN);
	}
	private JComponent makeExplanationPanel() {
		String EXPLANATION = RES.getString(RES_EXPLANATION);
		Box panel = Box.createHorizontalBox();
		JLabel lbl = new JLabel(EXPLANATION, JLabel.LEFT);
		lbl.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		panel.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		panel.add(lbl);
		// Measured text width, used to widen the dialog when the explanation is longer than
		// minWidth.
		int width = SwingUtilities.computeStringWidth(lbl.getFontMetrics(lbl.getFont()), lbl.getText());
		if (width > minWidth) minWidth = width;
		return MarginBox.createMarginBox(panel, MARGIN);
	}
	private JComponent makeButtonPanel() {
		
		// Get the button labels and mnemonics
		String SELECT = RES.getString(RES_SELECT);
		String SELECT_MN = RES.getString(RES_SELECT_MN);
		String REFRESH = RES.getString(RES_REFRESH);
		String REFRESH_MN = RES.getString(RES_REFRESH_MN);
		String CANCEL = RES.getString(RES_CANCEL);
		String CANCEL_MN = RES.getString(RES_CANCEL_MN);
		// Make the row of buttons
		Box panel = Box.createHorizontalBox();
		
		JButton btn = new JButton(REFRESH);
		// The mnemonic is the first character of the resource string, so that resource must not be
		// empty.
		btn.setMnemonic(REFRESH_MN.charAt(0));
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Runs on the event-dispatch thread, so the dialog waits while earlier workers are
				// joined and streams are re-enumerated.
				populateListModel();
			}
		});
		panel.add(btn);
		panel.add(Box.createHorizontalGlue());
		
		btn = new JButton(SELECT);
		btn.setMnemonic(SELECT_MN.charAt(0));
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int idxSel = m_tableStreams.getSelectedRow();
				// getSelectedRow returns -1 when nothing is selected; the dialog then stays open.
				if (idxSel < 0)
					return;
				// The row index indexes m_streams directly because rows are added in stream order.
				m_chosenStream = m_streams[idxSel];
				close();
			}
		});
		panel.add(btn);
		
		btn = new JButton(CANCEL);
		btn.setMnemonic(CANCEL_MN.charAt(0));
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		panel.add(btn);
		
		return MarginBox.createMarginBox(panel, MARGIN);	
	}
	
	synchronized void addDetectingThread(Thread thd) {
		m_detectingThreads.add(thd);
	}

	/**
	 * Does nothing before the first enumeration. Otherwise it asks each stream to abort, joins
	 * every registered worker and ignores any exception from join.
	 */
	synchronized void abortDetectingThreads() {
		if (m_streams == null)
			return;
		for (int idx=0; idx<m_streams.length; idx++)  
			m_streams[idx].abortGettingConnectedDeviceType();
		Iterator it = m_detectingThreads.iterator();
		while (it.hasNext()) {
			Thread thd = (Thread)it.next();
			try {
				thd.join();
			} catch(Exception e) {}			
		}
		m_detectingThreads.clear();
	}
	
	synchronized void populateListModel() {
		// Gather all the streams
		
		String USBNAME = RES.getString(RES_USBNAME);
		String USB_FULLNAME = RES.getString(RES_USBFULLNAME);
		// Index of the device column in COL_NAMES.
		int idxColDeviceType = 2;
		
		// The bar stays indeterminate while the stream count is unknown; afterwards its maximum is
		// the count and each worker adds 1, so with 3 streams it climbs 0, 1, 2, 3.
		m_prgbar.setIndeterminate(true);
		
		// Abort and join all worker threads
		abortDetectingThreads();
		
		// Close all streams
		TIUsbStream.dispose(m_streams);
		// Empty the table
		m_modelStreams.setRowCount(0);
		// Enumerate
		m_streams = TIUsbStream.enumerateStreams();
		// Set up the progress bar
		m_prgbar.setValue(0);
		m_prgbar.setMinimum(0);
		m_prgbar.setMaximum(m_streams.length);
		m_prgbar.setIndeterminate(false);
		
		// Fill the table
		for (int idx=0; idx<m_streams.length; idx++) {
			// Builds the port label from the resource name, a space and a 1-based number, so the
			// first stream gets the name followed by " 1".
			String strUsbShortName = new StringBuffer(String.valueOf(USBNAME)).append(" ").append(Integer.toString(idx+1)).toString();
			// The device cell stays blank until that stream's worker fills it.
			m_modelStreams.addRow(new String[] {strUsbShortName, USB_FULLNAME, ""});			
		}
		// Fire a thread for each stream to figure out the device type
		for (int idx=0; idx<m_streams.length; idx++) {
			final int idxStream = idx;
			new Thread() {
				public void run() {
					// Locks its own stream so it is queried by one thread at a time, and registers
					// itself so an abort will join it.
					synchronized (m_streams[idxStream]) {
						System.out.println(new StringBuffer("getConnectedDeviceType ").append(idxStream).toString());
						addDetectingThread(this);
						String devicetype = m_streams[idxStream].getConnectedDeviceType();
						// A null or empty device type leaves the cell blank, but the progress bar
						// still advances.
						if (devicetype != null && devicetype.length() != 0) {
							m_modelStreams.setValueAt(devicetype, idxStream, idxColDeviceType);
						}
						m_prgbar.setValue(m_prgbar.getValue() + 1);
						System.out.println(new StringBuffer("done with getConnectedDeviceType ").append(idxStream).toString());
					}
				}
			}.start();
		}
	}

}
