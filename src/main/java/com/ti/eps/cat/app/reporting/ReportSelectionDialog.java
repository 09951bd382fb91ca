/*
 * Shows a dialog where the user picks one of two report types, the answer key or the hard copy,
 * and then previews it, prints it or cancels. Each radio button's action command is set to one of
 * the two localized report names, and the shared listener copies the selected name into
 * m_selectedReportType. doPreview and doPrint pass that name to ReportUtilities.createReport and
 * build the report through foxtrot's Worker.post. During a preview, a transparent glass pane
 * blocks input, and hovering over Cancel lifts it. The dialog's bounds are saved in the
 * ProfileManager under "ReportChooser.sizeLoc" and read back when the dialog is built.
 */
package com.ti.eps.cat.app.reporting;

import com.ti.eps.awt.screenUtilities.ScreenUtilities;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.report.Report;
import com.ti.eps.report.ReportBatch;
import com.ti.eps.util.profiles.ProfileManager;

import foxtrot.Task;
import foxtrot.Worker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import resources.ResourceManager;

public class ReportSelectionDialog extends JDialog {

	public static final String REP_ANSWER_KEY = ResourceManager.getString(
			"Report.name.answerKey.text");

	public static final String REP_ASSIGNMENT = ResourceManager.getString(
			"Report.name.hardCopy.text");

	/**
	 * The order must match the order in which the buttons are added to btnGroup, because initGUI
	 * assigns action commands by index: the first button (answer key) gets index 0 and the hard
	 * copy gets index 1.
	 */
	private String[] reportTypes = { REP_ANSWER_KEY, REP_ASSIGNMENT };

	JPanel panel1 = new JPanel();

	JPanel btnPanel = new JPanel();

	JPanel mainPanel = new JPanel();

	TitledBorder titledBorder;

	Border border;

	JButton btnPreview = ResourceManager.createButton(
			"Report.select.preview_button");

	JButton btnPrint = ResourceManager.createButton(
			"Report.select.print_button");

	JButton btnCancel = ResourceManager.createButton(
			"Report.select.cancel_button");

	GridLayout gridLayout = new GridLayout(2, 1, 0, 0);

	JRadioButton rbtnAnswerKey = ResourceManager.createRadioButton(
			"Report.name.answerKey");

	JRadioButton rbtnHardCopy = ResourceManager.createRadioButton(
			"Report.name.hardCopy");

	ButtonGroup btnGroup = new ButtonGroup();

	private RadioButtonActionListener m_rBtnListener;

	private String m_selectedReportType;

	private ProfileManager m_pmgr = ProfileManager
			.getInstance();

	private ApplicationState m_controller;

	private JFrame m_parentFrame;

	private Logger m_logger = Logger
			.getLogger(getClass().toString());

	private JPanel glassPane;

	/**
	 * Set by doCancel and never cleared, so one instance cannot run again after a cancel;
	 * doPreview checks it after the report has been built.
	 */
	private boolean cancel = false;

	/**
	 * True while a hover over Cancel has lifted the glass pane during a preview; mouseExited uses
	 * it to put the block back.
	 */
	private boolean enabled = false;

	/**
	 * True only while the Preview handler is running doPreview.
	 */
	private boolean inProcess = false;

	public ReportSelectionDialog(Frame frame, String title, boolean modal,
			ApplicationState applicationState) {
		super(frame, title, modal);
		m_controller = applicationState;
		// The cast requires frame to be a JFrame or null; the no-argument constructor passes null.
		m_parentFrame = (JFrame) frame;
		initGUI();
	}

	public ReportSelectionDialog() {
		this(null, "", false, null);
	}

	private void initGUI() {
		setResizable(false);
		titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(134, 134, 134)), ResourceManager
						.getString("Report.select.title"));
		border = BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(10, 4, 6, 4), titledBorder);
		panel1.setLayout(new BorderLayout());
		mainPanel.setBorder(border);
		mainPanel.setLayout(gridLayout);
		rbtnAnswerKey.setMargin(new Insets(2, 8, 2, 2));
		rbtnHardCopy.setMargin(new Insets(2, 8, 2, 2));
		this.getContentPane().add(panel1);
		panel1.add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(rbtnAnswerKey, null);
		mainPanel.add(rbtnHardCopy, null);

		btnGroup.add(rbtnAnswerKey);
		btnGroup.add(rbtnHardCopy);

		m_rBtnListener = new RadioButtonActionListener();
		// ButtonGroup returns buttons in the order they were added, so cnt maps rbtnAnswerKey to
		// reportTypes[0] and rbtnHardCopy to reportTypes[1].
		Enumeration e = btnGroup.getElements();
		int cnt = 0;
		while (e.hasMoreElements()) {
			JRadioButton b = (JRadioButton) e.nextElement();
			b.getModel().setActionCommand(reportTypes[cnt++]);
			b.addActionListener(m_rBtnListener);
		}

		panel1.add(btnPanel, BorderLayout.SOUTH);
		btnPanel.add(btnPreview, null);
		btnPanel.add(btnPrint, null);
		btnPanel.add(btnCancel, null);

		// Preview shows the glass pane and sets inProcess for the whole run so the Cancel hover
		// logic knows a preview is in progress; on failure both are restored and a localized
		// message with the exception text is logged.
		btnPreview.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					disableActions();
					inProcess = true;
					doPreview();
					inProcess = false;
					enableActions();
				} catch (Exception ex) {
					Object[] parm = { ex.getMessage() };
					String msg = MessageFormat.format(ResourceManager
							.getString("App.errors.reportPreviewError"), parm);

					inProcess = false;
					enableActions();
					m_logger.log(Level.SEVERE, msg);
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					setStatus("");
				}
			}
		});
		// Print does not raise the glass pane, and its failures are logged in the same way as
		// preview failures.
		btnPrint.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					doPrint();
				} catch (Exception ex) {
					Object[] parm = { ex.getMessage() };
					String msg = MessageFormat.format(ResourceManager
							.getString("App.errors.reportPrintingError"), parm);

					m_logger.log(Level.SEVERE, msg);
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					setStatus("");
				}
			}
		});
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doCancel();
			}
		});

		// Closing the window goes through doCancel, like the Cancel button and Escape, so every
		// close path sets the flag, cancels the report and saves the bounds.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				doCancel();
			}
		});

		doKeyMappings();

		// Saved bounds win; otherwise the dialog is packed and centered. The pack() at the end of
		// initGUI then resizes to the preferred size and keeps the location.
		Rectangle rec = m_pmgr.getRectangleProperty(getTypeName()
				+ ".sizeLoc");
		if (rec != null) {
			this.setBounds(rec);
		} else {
			pack();
			ScreenUtilities.centerWindow(this);
		}

		glassPane = new JPanel();
		glassPane.setOpaque(false);
		glassPane.setEnabled(false);
		glassPane.setFocusable(false);
		setGlassPane(glassPane);
		// This empty listener makes the glass pane receive mouse clicks, so clicks are swallowed
		// instead of reaching the buttons below it.
		glassPane.addMouseListener(new MouseAdapter() {
		});

		// While the glass pane blocks input, hovering over Cancel re-enables it
		glassPane.addMouseMotionListener(new MouseMotionAdapter() {
			Rectangle r = btnCancel.getBounds();
			Rectangle c;
			Point p;

			// Cancel's bounds are re-read and converted from its parent's coordinates into
			// glass-pane coordinates on each move, because the glass pane covers the whole root
			// pane.
			public void mouseMoved(MouseEvent e) {
				r = btnCancel.getBounds();
				p = e.getPoint();
				c = SwingUtilities.convertRectangle(btnCancel.getParent(),
						r, glassPane);
				if (c.contains(p)) {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					enableActions();
					enabled = true;
				}
			}
		});

		// Moving off Cancel while a preview is still running brings back the wait cursor and the
		// glass pane, undoing the hover.
		btnCancel.addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent e) {
				if (enabled && inProcess) {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					System.out.println("Current Cursor in MouseExited()= "
							+ getCursor().getName());
					disableActions();
					enabled = false;
				}
			}
		});

		this.getRootPane().setDefaultButton(btnPrint);
		// doClick fires the radio listener, so m_selectedReportType starts as the answer-key name
		// instead of null.
		rbtnAnswerKey.doClick();
		pack();
	}

	private void doKeyMappings() {
		// Escape is bound on the root pane for any focused descendant and routed to doCancel.
		int i = JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT;
		this.getRootPane().getInputMap(i).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "Close");

		this.getRootPane().getActionMap().put("Close", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				doCancel();
			}
		});
	}

	/**
	 * This name prefixes the profile key, which becomes "ReportChooser.sizeLoc".
	 */
	public String getTypeName() {
		return "ReportChooser";
	}

	public static String getString(String key) {
		return ResourceManager.getString(key);
	}

	public String getSelectedReportType() {
		return m_selectedReportType;
	}

	public void setProgress(float val) {
		m_controller.setProgress(val);
	}

	public void setStatus(String s) {
		m_controller.setStatus(s);
	}

	/**
	 * Showing the glass pane is the only way the dialog blocks mouse input; enableActions hides it
	 * again.
	 */
	public void disableActions() {
		if (!(glassPane.isVisible())) {
			glassPane.setVisible(true);
		}
	}

	public void enableActions() {
		if (glassPane.isVisible()) {
			glassPane.setVisible(false);
		}
	}

	public void doPreview() throws Exception {
		setStatus(ResourceManager.getString("Report.status.loadingReport.text"));
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Worker.post runs the task off the event thread while events are still dispatched, so
		// Cancel can be handled while the report is being built.
		ReportBatch batch = (ReportBatch) Worker.post(new Task() {
			public Object run() throws Exception {
				ReportBatch rb = ReportUtilities.createReport(
						getSelectedReportType(), (DocumentDataModel) m_controller
								.getDocument().getDataModel(),
						new ReportResourceBundle());
				return rb;
			}
		});

		DocumentDataModel ddm = (DocumentDataModel) m_controller.getDocument()
				.getDataModel();
		// The item count for the preview comes from the model's first child, the same node
		// createReport reads the title from.
		int itemCnt = ddm.getChild(0).getTotalNumberItems();
		PrintPreviewDialog dialog = null;
		// doCancel may have run while the report was being built; if so, the preview is dropped
		// and only the cursor and status are reset.
		if (cancel) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			setStatus("");
			return;
		}

		try {
			dialog = new PrintPreviewDialog(this, batch, itemCnt);
		} catch (ReportPreviewException rpe) {
			return;
		} finally {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			setStatus("");
		}
		if (!cancel) {
			dialog.show();
		}
	}

	/**
	 * The report and the PrinterJob are built on a worker, the print dialog is shown here, and
	 * printing runs on a worker. The dialog position is saved only when no exception occurs.
	 */
	protected void doPrint() throws Exception {
		setStatus(ResourceManager.getString("Report.status.printingReport.text"));

		final PrinterJob job = (PrinterJob) Worker.post(new Task() {
			public Object run() throws Exception {
				ReportBatch rb = ReportUtilities.createReport(
						getSelectedReportType(), (DocumentDataModel) m_controller
								.getDocument().getDataModel(),
						new ReportResourceBundle());
				PrinterJob j = PrinterJob.getPrinterJob();
				j.setPageable(rb);
				return j;
			}
		});

		if (job.printDialog()) {
			// The print exception is returned as a value and rethrown here, so it reaches the
			// Print button's handler.
			Exception exception = (Exception) Worker.post(new Task() {
				public Object run() throws Exception {
					try {
						job.print();
						return null;
					} catch (Exception ex) {
						return ex;
					}
				}
			});
			if (exception != null)
				throw exception;
		}
		setStatus("");
		saveDialogPosition();
	}

	protected void doCancel() {
		cancel = true;
		setStatus("cancelling...");
		// This also sets the report-wide cancel setting on Report before the dialog is disposed.
		Report.setCancelReport(true);
		saveDialogPosition();
		dispose();
	}

	public boolean isCancelling() {
		return cancel;
	}

	/**
	 * Stores the current bounds under the key that initGUI reads when the dialog is next
	 * constructed.
	 */
	private void saveDialogPosition() {
		m_pmgr.setProperty(getTypeName() + ".sizeLoc", getBounds());
		m_pmgr.setSessionProperty(getTypeName() + ".sizeLoc", true);
	}

	/**
	 * Hides the glass pane at once and queues the default-cursor reset on the event thread.
	 */
	public void reset() {
		System.out.println("resetting...*****");
		System.out.println("Current Cursor = " + getCursor().getName());

		Runnable setCursor = new Runnable() {
			public void run() {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		};
		SwingUtilities.invokeLater(setCursor);
		glassPane.setVisible(false);
		System.out.println("Reset End ...");
	}

	class RadioButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The action command is one of the two reportTypes names assigned in initGUI.
			m_selectedReportType = btnGroup.getSelection().getActionCommand();
		}
	}
}
