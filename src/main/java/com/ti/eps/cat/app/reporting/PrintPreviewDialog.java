package com.ti.eps.cat.app.reporting;

import com.ti.eps.awt.screenUtilities.OnScreenPopupMenu;
import com.ti.eps.awt.screenUtilities.ScreenUtilities;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.awt.userFeedback.UserInformationDisplayInterface;
import com.ti.eps.report.ReportBatch;
import com.ti.eps.util.actions.ApplicationAbstractAction;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.profiles.ProfileManager;

import foxtrot.Task;
import foxtrot.Worker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

import resources.ResourceManager;

/*
 * Page assembly and render preview for page printable interface.
 */
public class PrintPreviewDialog extends JDialog {
	// JComponents on the GUI
	private JToolBar toolBar;
	private JButton closeButton;
	private JButton printButton;
	private JButton firstButton;
	private JButton prevButton;
	private JButton nextButton;
	private JButton lastButton;
	private JPanel previewContainer; // displays the current page preview
	private JScrollPane previewScroll; // scroll bars for the panel
	private JComboBox pageChooser = new JComboBox();
	private JLabel pageLabel = new JLabel(); // text label xx of yy

	// local data references
	private Printable[] pages; // pages, array of Printable
	private PageFormat[] formats; // page formats
	/**
	 * -1 means no page has been displayed yet.
	 */
	private int curPage = -1; // display page #
	private BufferedImage pageImage;

	// used to add/remove page preview panels to/from the container
	private GridBagLayout previewLayout;
	// constraints for a page preview panel with 1 gridx
	private GridBagConstraints gbcs;

	private Color backGround = Color.GRAY;
	private ReportBatch m_reportBatch; // a batch of reports

	private ProfileManager m_pmgr;
	private Logger m_logger;
	private ReportSelectionDialog m_reportSelector;
	/**
	 * Progress on a 0 to 100 scale, shared by the timer and the page loop.
	 */
	private float m_progress;
	private UserInformationDisplayInterface m_infoDisplay;
	private OnScreenPopupMenu m_popupMenu; // right-click pop-up menu
	/**
	 * These action objects are used by the toolbar buttons and the right-click pop-up menu.
	 */
	private Action firstPageAction;
	private Action lastPageAction;
	private Action nextPageAction;
	private Action prevPageAction;
	private Action printAction;
	private Action closeAction;

	/**
	 * If this font is not installed, Java substitutes a default font.
	 */
	Font tiUni = new Font("TI Uni", Font.PLAIN, 12);

	/**
	 * Constructor.
	 * <p>
	 * Initialize all the instance variables.
	 *
	 * @param owner
	 *            Dialog - the report selection dialog owning this preview.
	 * @param reportBatch
	 *            ReportBatch - the batch of reports to preview.
	 * @param itemCnt
	 *            int - number of items, used to pace the progress display.
	 * @throws ReportPreviewException -
	 *             thrown if an error occurs while processing preview.
	 */
	public PrintPreviewDialog(Dialog owner, ReportBatch reportBatch, int itemCnt)
			throws ReportPreviewException {
		// The dialog is modal and blocks its owner while shown.
		super(owner, ResourceManager.getString("Report.preview.title"), true);
		m_pmgr = ProfileManager.getInstance();
		m_logger = Logger.getLogger(getClass().toString());
		m_infoDisplay = UserInformationDisplay.getUserInformationDisplay();
		m_reportBatch = reportBatch;

		// The owner must be a ReportSelectionDialog; the cast fails for any other dialog.
		m_reportSelector = (ReportSelectionDialog)owner;

		// create the GUI

		initGUI();

		// Bounds are restored from the profile under the same key that saveDialogPosition writes;
		// the screen-sized default is used only when none is stored.
		Rectangle rec = m_pmgr.getRectangleProperty(this.getTypeName() + ".sizeLoc");
		if (rec != null) {
			this.setBounds(rec);
		} else {
			this.setSize(ScreenUtilities.calculateScreenSize().getSize());
		}

		// A ReportPreviewException is logged, shown and rethrown to the caller. Any other
		// exception is logged and shown, and the constructor still completes.
		try {
			addPages(reportBatch, itemCnt);
		} catch (ReportPreviewException rpe) {
			Object parms[] = { rpe.getMessage() };
			String message = MessageFormat.format(ResourceManager.getString("App.errors.reportPreviewError"),
					parms);
			m_logger.log(Level.SEVERE, message);
			m_infoDisplay.displaySevere(message);
			throw rpe;
		} catch (Exception e) {
			Object parms[] = { e.getMessage() };
			String message = MessageFormat.format(ResourceManager.getString("App.errors.reportPreviewError"),
					parms);
			m_logger.log(Level.SEVERE, message);
			m_infoDisplay.displaySevere(message);
		}
	}

	private void closeDialog(WindowEvent evt) {
		closeDialog();
	}

	private void closeDialog() {
		// The bounds are saved before dispose so the next preview opens at the same place.
		saveDialogPosition();
		dispose();
	}

	/**
	 * Initialize the GUI components and the JDialog.
	 */
	private void initGUI() {
		createActions();
		firstButton = new JButton(firstPageAction);

		prevButton = new JButton(prevPageAction);
		nextButton = new JButton(nextPageAction);
		lastButton = new JButton(lastPageAction);

		printButton = new JButton(printAction);

		closeButton = new JButton(closeAction);

		// Toolbar buttons show icons only; the close button keeps its text and drops the spacer
		// icon instead.
		firstButton.setText("");
		prevButton.setText("");
		nextButton.setText("");
		lastButton.setText("");
		printButton.setText("");
		closeButton.setIcon(null);

		this.getContentPane().setLayout(new BorderLayout());
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});
		toolBar = createToolbar();

		// The combo box index equals the page index, because items are added in page order from 0.
		pageChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				int index = cb.getSelectedIndex();

				displayPage(index);
			}
		});
		pageChooser.setMinimumSize(new Dimension(100, 27));
		// The combo box and buttons never take focus, so focus stays on the preview panel and the
		// root pane key bindings keep working.
		pageChooser.setFocusable(false);
		pageChooser.setFont(tiUni);

		addKeyboardActionBindings();

		// The label reads 0 of 0 until a page is displayed.
		Object parms[] = { "0", "0" };
		String msg = MessageFormat.format(ResourceManager.getString("Report.preview.pageOfLabel.text"), parms);
		pageLabel.setText(msg);
		pageLabel.setPreferredSize(new Dimension(100, 27));
		previewLayout = new GridBagLayout();
		previewContainer = new JPanel();
		previewContainer.setLayout(previewLayout);
		previewContainer.setBackground(backGround);
		// The preview panel can hold focus, so the bindings registered for when the focused
		// component is inside the dialog have a component to act on.
		previewContainer.setFocusable(true);

		createPopupMenu(previewContainer);

		previewScroll = new JScrollPane(previewContainer);
		previewScroll.setFocusable(false);
		previewScroll.getViewport().setBackground(backGround);
		previewScroll.getVerticalScrollBar().setUnitIncrement(10);
		previewScroll.getVerticalScrollBar().setFocusable(false);
		previewScroll.getHorizontalScrollBar().setUnitIncrement(10);
		previewScroll.getHorizontalScrollBar().setFocusable(false);

		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(previewScroll, BorderLayout.CENTER);

		// constraints for page preview
		gbcs = new GridBagConstraints();
		// All preview panels use column 1, so the single panel sits in one centred column.
		gbcs.gridx = 1;
	}

	/**
	 * Create the Action objects used by this dialog's toolbar and pop-up menu.
	 */
	protected void createActions() {
		firstPageAction = new FirstPageAction(ResourceManager.getString("Report.preview.first_button.menu.text"),
				ResourceManager.getImageIcon("ReportNavFirst16"),
				ResourceManager.getImageIcon("ReportNavFirst24"),
				ResourceManager.getString("Report.preview.first_button.tooltip"),
				ResourceManager.getAccel("Report.preview.first_button.accelerator"),
				ResourceManager.getMnemonicInfo("Report.preview.first_button.mnemonic"));
		lastPageAction = new LastPageAction(ResourceManager.getString("Report.preview.last_button.menu.text"),
				ResourceManager.getImageIcon("ReportNavLast16"),
				ResourceManager.getImageIcon("ReportNavLast24"),
				ResourceManager.getString("Report.preview.last_button.tooltip"),
				ResourceManager.getAccel("Report.preview.last_button.accelerator"),
				ResourceManager.getMnemonicInfo("Report.preview.last_button.mnemonic"));
		nextPageAction = new NextPageAction(ResourceManager.getString("Report.preview.next_button.menu.text"),
				ResourceManager.getImageIcon("ReportNavNext16"),
				ResourceManager.getImageIcon("ReportNavNext24"),
				ResourceManager.getString("Report.preview.next_button.tooltip"),
				ResourceManager.getAccel("Report.preview.next_button.accelerator"),
				ResourceManager.getMnemonicInfo("Report.preview.next_button.mnemonic"));
		prevPageAction = new PrevPageAction(ResourceManager.getString("Report.preview.prev_button.menu.text"),
				ResourceManager.getImageIcon("ReportNavPrev16"),
				ResourceManager.getImageIcon("ReportNavPrev24"),
				ResourceManager.getString("Report.preview.prev_button.tooltip"),
				ResourceManager.getAccel("Report.preview.prev_button.accelerator"),
				ResourceManager.getMnemonicInfo("Report.preview.prev_button.mnemonic"));
		printAction = new PrintAction(ResourceManager.getString("Report.preview.print_button.menu.text"),
				ResourceManager.getImageIcon("ReportPrint16"),
				ResourceManager.getImageIcon("ReportPrint24"),
				ResourceManager.getString("Report.preview.print_button.tooltip"),
				ResourceManager.getAccel("Report.preview.print_button.accelerator"),
				ResourceManager.getMnemonicInfo("Report.preview.print_button.mnemonic"));
		// Close gets a spacer as its small icon and no medium icon.
		closeAction = new CloseAction(ResourceManager.getString("Report.preview.close_button.menu.text"),
				ResourceManager.getImageIcon("Spacer16"),
				null,
				ResourceManager.getString("Report.preview.close_button.tooltip"),
				ResourceManager.getAccel("Report.preview.close_button.accelerator"),
				ResourceManager.getMnemonicInfo("Report.preview.close_button.mnemonic"));
	}

	/**
	 * Creates the toolbar.
	 */
	protected JToolBar createToolbar() {
		toolBar = new JToolBar();
		toolBar.setFloatable(false);

		// The toolbar uses the icon stored under "MediumIcon" rather than the small icon the
		// action shows in menus.
		printButton.setIcon((Icon)printAction.getValue("MediumIcon"));
		printButton.setPreferredSize(new Dimension(50, 27));
		printButton.setMaximumSize(new Dimension(50, 27));
		printButton.setToolTipText((String)printAction.getValue(AbstractAction.LONG_DESCRIPTION));
		printButton.setFocusable(false);

		closeButton.setPreferredSize(new Dimension(50, 27));
		closeButton.setMaximumSize(new Dimension(50, 27));
		closeButton.setToolTipText((String)closeAction.getValue(AbstractAction.LONG_DESCRIPTION));
		closeButton.setFocusable(false);

		firstButton.setIcon((Icon)firstPageAction.getValue("MediumIcon"));
		firstButton.setMaximumSize(new Dimension(50, 27));
		firstButton.setPreferredSize(new Dimension(50, 27));
		firstButton.setFocusable(false);

		prevButton.setIcon((Icon)prevPageAction.getValue("MediumIcon"));
		prevButton.setMaximumSize(new Dimension(50, 27));
		prevButton.setPreferredSize(new Dimension(50, 27));
		prevButton.setFocusable(false);

		nextButton.setIcon((Icon)nextPageAction.getValue("MediumIcon"));
		nextButton.setMaximumSize(new Dimension(50, 27));
		nextButton.setPreferredSize(new Dimension(50, 27));
		nextButton.setFocusable(false);

		lastButton.setIcon((Icon)lastPageAction.getValue("MediumIcon"));
		lastButton.setMaximumSize(new Dimension(50, 27));
		lastButton.setPreferredSize(new Dimension(50, 27));
		lastButton.setFocusable(false);

		Dimension sepDim = new Dimension(8, 27);
		JPanel spacer = new JPanel();
		spacer.setSize(new Dimension(32, 27));
		spacer.setMaximumSize(new Dimension(32, 27));
		spacer.setMinimumSize(new Dimension(32, 27));

		toolBar.setFloatable(false);

		toolBar.add(printButton);
		toolBar.add(closeButton);
		toolBar.addSeparator(sepDim);
		toolBar.add(firstButton);
		toolBar.add(prevButton);
		toolBar.add(nextButton);
		toolBar.add(lastButton);
		toolBar.addSeparator(sepDim);
		toolBar.add(pageLabel);
		toolBar.add(pageChooser);
		toolBar.add(spacer);

		return toolBar;
	}

	/**
	 * Add all the keyboard action bindings.
	 */
	protected void addKeyboardActionBindings() {
		int inputCondition = JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT;

		// Home, End and Escape use their own actions, which run whatever the page state. Enter and
		// Backspace use the shared next and previous actions, so they follow those actions'
		// enabled state.
		getRootPane().getInputMap(inputCondition).put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0, false), "PageFirst");

		getRootPane().getActionMap().put("PageFirst", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				displayPage(0);
			}
		});

		getRootPane().getInputMap(inputCondition).put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0, false), "PageLast");

		getRootPane().getActionMap().put("PageLast", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				// With no pages this asks for index -1.
				displayPage(pages.length - 1);
			}
		});

		getRootPane().getInputMap(inputCondition).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "PageNext");

		getRootPane().getActionMap().put("PageNext", nextPageAction);

		getRootPane().getInputMap(inputCondition).put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0, false), "PagePrev");

		getRootPane().getActionMap().put("PagePrev", prevPageAction);

		getRootPane().getInputMap(inputCondition).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "Close");

		getRootPane().getActionMap().put("Close", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				closeDialog();
			}
		});

		getRootPane().getInputMap(inputCondition).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK, false), "PrintReport");

		getRootPane().getActionMap().put("PrintReport", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				try {
					doPrintReport();
				} catch (Exception ex) {
					Object parms[] = { ex.getMessage() };
					String message = MessageFormat
							.format(ResourceManager.getString("App.errors.reportPrintingError"), parms);
					m_logger.log(Level.SEVERE, message);
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					m_reportSelector.setStatus("");
				}
			}
		});
	}

	/**
	 * Show the print dialog and print the report batch if the user confirms.
	 *
	 * @throws Exception -
	 *             thrown by called methods.
	 */
	protected void doPrintReport() throws Exception {
		// The wait cursor is reset at the end only on normal completion; on an exception the
		// caller resets it.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// get the printer job object
		final PrinterJob job = (PrinterJob)Worker.post(new Task() {
			public Object run() throws Exception {
				PrinterJob j = PrinterJob.getPrinterJob();

				// The printer job takes pages and formats from the batch itself, not from the
				// pages and formats cached for the preview.
				j.setPageable(m_reportBatch);

				return j;
			}
		});

		// The print dialog returns false when the user cancels; nothing is printed and the cursor
		// is restored below.
		if (job.printDialog()) {
			// The print exception is returned rather than thrown inside the task, then rethrown
			// here on the calling thread. The callers' catch blocks reset the cursor and status.
			Exception exception = (Exception)Worker.post(new Task() {
				public Object run() throws Exception {
					try {
						job.print();
						return null;
					} catch (Exception ex) {
						return ex;
					}
				}
			});

			if (exception != null) {
				throw exception;
			}
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	private void addPages(final ReportBatch reportBatch, int itemCnt) throws Exception,
			ReportPreviewException {

		// The same -1 value is sent again once loading ends.
		m_reportSelector.setProgress(-1.0f);

		// The timer adds tIncr every 100 ms while the page count is computed. With 2 per tick the
		// 80 cap is reached after 40 ticks (4 s); with 1 per tick, for more than 50 items, after
		// 80 ticks (8 s).
		final int tIncr = itemCnt > 50 ? 1 : 2;
		final int delay = 100;
		ActionListener progressUpdate = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The timer stops raising progress at 80 so the per-page steps below have room to
				// reach 100. Starting from 0 with steps of 1 or 2 it stops at exactly 80.
				if (m_progress < 80.0) { // block overwrite of 100
					m_reportSelector.setProgress(m_progress);
					m_progress = m_progress + tIncr;
				}
			}
		};

		Timer progressTimer = new Timer(delay, progressUpdate);
		progressTimer.start();

		// get the number of pages
		final int numPages = ((Integer)Worker.post(new Task() {
			public Object run() throws Exception {
				return new Integer(reportBatch.getNumberOfPages());
			}
		})).intValue();
		progressTimer.stop();

		String status = (String)Worker.post(new Task() {
			public Object run() throws Exception {

				pages = new Printable[numPages]; // page printables save array
				formats = new PageFormat[numPages]; // page formats save array
				int pageIndex;
				// The progress left below 100 is split evenly over the pages with integer
				// division. The timer stops at 80, leaving 20: with 4 pages each adds 5 and ends
				// at 100, with 7 pages each adds 2 and ends at 94, and with more than 20 pages
				// each adds 0 and the bar stays put. A page count of 0 divides by zero here; the
				// exception leaves the task and addPages.
				int incr = (100 - (int)m_progress) / numPages;
				for (pageIndex = 0; pageIndex < numPages; pageIndex++) {
					try {
						// Cancellation is checked before each page. The arrays and combo box keep
						// whatever was filled so far, and "cancel" is returned.
						if (m_reportSelector.isCancelling()) {
							return "cancel";
						}

						pages[pageIndex] = reportBatch.getPrintable(pageIndex);
						formats[pageIndex] = reportBatch.getPageFormat(pageIndex);
						// The combo box takes the title on the event thread, where its listener shows
						// the page.
						final String title = (pageIndex + 1) + " - " + reportBatch.getPageTitle(pageIndex);
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								pageChooser.addItem(title);
							}
						});

					} catch (Exception ex) {
						// The first page that fails stops the loop, and its message, or the
						// exception itself when it has none, becomes the text of the
						// ReportPreviewException thrown below.
						return ex.getMessage() != null ? ex.getMessage() : ex.toString();
					}
					m_progress = m_progress + incr;
					m_reportSelector.setProgress(m_progress);
					// Each page pauses the loop: 10 ms for more than 15 pages, otherwise 100 ms.
					// So 15 pages take at least 1.5 s and 16 pages at least 0.16 s.
					Thread.sleep(numPages > 15 ? 10 : 100);
				}

				return null;
			}
		});

		m_reportSelector.setProgress(-1.0f);

		// A null status means every page was loaded; only then is the first page shown.
		if (status == null) {
			displayPage(0); // show the first page
			return;
		} else if (status.equals("cancel")) {
			// A cancelled load returns normally, so the dialog is built with no page shown.
			System.out.println("Report cancelled ");
			return;
		} else {
			throw new ReportPreviewException(status);
		}
	}

	public String getTypeName() {
		return "PrintPreviewDialog";
	}

	private void saveDialogPosition() {
		String typeName = this.getTypeName();
		m_pmgr.setProperty(typeName + ".sizeLoc", this.getBounds());
		m_pmgr.setSessionProperty(typeName + ".sizeLoc", true);
	}

	/**
	 * Update the page number label and the combo box displaying the page currently being displayed.
	 *
	 */
	public void updatePageLabel() {
		// Page numbers are shown starting at 1, so before any page is shown curPage -1 reads as 0.
		Object[] parms = new Object[] { curPage + 1 + "", pages.length + "" };
		String msg = MessageFormat.format(ResourceManager.getString("Report.preview.pageOfLabel.text"), parms);

		pageLabel.setText(msg);
		pageLabel.repaint();

		// Selecting the index fires the combo box's action listener, which calls displayPage with
		// the page just shown; the equality guard in displayPage returns at once, so this does not
		// loop.
		if (curPage < pages.length) {
			pageChooser.setSelectedIndex(curPage);
			pageChooser.repaint();
		}
	}

	private void displayPage(int pageIndex) {
		// user is trying to go to the page they are currently on!
		if (pageIndex == curPage) {
			return;
		}

		if (pageIndex >= 0 && pageIndex < pages.length) {
			curPage = pageIndex;

			PageFormat pageFormat = formats[pageIndex];
			Printable printable = pages[pageIndex];

			// scale the page from screen resolution to preview resolution
			int screenDPI = 72;
			int printDPI = 100;
			double printScale = (double)printDPI / screenDPI;
			int pageWidth = (int)(pageFormat.getWidth() * printScale);
			int pageHeight = (int)(pageFormat.getHeight() * printScale);

			// draw the page to an image
			try {
				// The image is reused while the page size stays the same and is reallocated when a
				// page of another size is shown.
				if ((pageImage == null) || (pageImage.getWidth() != pageWidth)
						|| (pageImage.getHeight() != pageHeight)) {
					// An indexed image has 8 bits per pixel and a fixed palette, so drawn colours
					// are mapped to the nearest palette entry.
					pageImage = new BufferedImage(pageWidth, pageHeight, BufferedImage.TYPE_BYTE_INDEXED);
				}

				Graphics2D graphics = (Graphics2D)pageImage.getGraphics();
				AffineTransform zoom = AffineTransform.getScaleInstance(printScale, printScale);

				// setTransform replaces any existing transform, so the printable draws in page
				// units and lands scaled in the image.
				graphics.setTransform(zoom);
				graphics.setColor(Color.WHITE);
				graphics.fillRect(0, 0, pageWidth, pageHeight);
				printable.print(graphics, pageFormat, pageIndex);

				PreviewPanel previewPanel = new PreviewPanel(pageImage, pageIndex + 1);

				// Only one page panel is shown at a time.
				previewContainer.removeAll();
				previewLayout.setConstraints(previewPanel, gbcs);
				previewContainer.add(previewPanel);
			} catch (PrinterException pe) {
				Object parms[] = { pe.getMessage() };
				String message = MessageFormat.format(ResourceManager.getString("App.errors.reportRenderError"),
						parms);
				m_logger.log(Level.SEVERE, message);
			}
			updatePageLabel();

			// The enabled state of these actions drives the toolbar buttons, the pop-up items and
			// the Enter and Backspace bindings together.
			if (pageIndex > 0) {
				firstPageAction.setEnabled(true);
				prevPageAction.setEnabled(true);
				// Disabled buttons get no tooltip; enabled ones take the action's long
				// description.
				firstButton.setToolTipText((String)firstPageAction.getValue(AbstractAction.LONG_DESCRIPTION));
				prevButton.setToolTipText((String)prevPageAction.getValue(AbstractAction.LONG_DESCRIPTION));
			} else {
				firstPageAction.setEnabled(false);
				prevPageAction.setEnabled(false);
				firstButton.setToolTipText(null);
				prevButton.setToolTipText(null);
			}

			if (pageIndex < pages.length - 1) {
				nextPageAction.setEnabled(true);
				lastPageAction.setEnabled(true);
				nextButton.setToolTipText((String)nextPageAction.getValue(AbstractAction.LONG_DESCRIPTION));
				lastButton.setToolTipText((String)lastPageAction.getValue(AbstractAction.LONG_DESCRIPTION));
			} else {
				nextPageAction.setEnabled(false);
				lastPageAction.setEnabled(false);
				nextButton.setToolTipText(null);
				lastButton.setToolTipText(null);
			}

			repaint();
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * Shows one rendered page in a label with a titled black border giving the page number.
	 */
	private class PreviewPanel extends JPanel {
		private JLabel label;

		private Image pageImage;

		private int pageImageWidth;

		private int pageImageHeight;

		private Image scaledImage;

		private int scaledWidth;

		private int scaledHeight;

		private double scale;

		private static final double DEFAULT_SCALE = 1.0;

		public PreviewPanel(Image pageImage, int pageNum) {
			this(pageImage, pageNum, DEFAULT_SCALE);
		}

		public PreviewPanel(Image pageImage, int pageNum, double scale) {
			setLayout(new BorderLayout());
			label = new JLabel();
			add(label, BorderLayout.CENTER);

			this.pageImage = pageImage;
			this.pageImageWidth = this.pageImage.getWidth(this);
			this.pageImageHeight = this.pageImage.getHeight(this);
			this.scale = scale;
			scaleImage();

			setBackground(Color.WHITE);
			Border matteBorder = new MatteBorder(1, 1, 2, 2, Color.BLACK);
			Object[] parm = new Object[] { "" + pageNum };

			String msg = MessageFormat.format(ResourceManager
					.getString("Report.preview.pageNbrLabel.text"), parm);

			Border titledBorder = new TitledBorder(matteBorder, msg);
			label.setBorder(titledBorder);
		}

		public void setScale(double scale) {
			this.scale = scale;
			repaint();
		}

		/**
		 * The size comes from the scaled image plus this panel's own insets.
		 */
		public Dimension getPreferredSize() {
			Insets insets = getInsets();

			int width = scaledWidth + insets.left + insets.right;
			int height = scaledHeight + insets.top + insets.bottom;
			return new Dimension(width, height);
		}

		private void scaleImage() {
			// A scale of exactly 1.0 uses the image as is; any other value makes a smooth scaled
			// copy.
			if (scale != DEFAULT_SCALE) {
				scaledWidth = (int)(pageImageWidth * scale);
				scaledHeight = (int)(pageImageHeight * scale);
				scaledImage = pageImage.getScaledInstance(scaledWidth, scaledHeight, Image.SCALE_SMOOTH);
			} else {
				scaledWidth = pageImageWidth;
				scaledHeight = pageImageHeight;
				scaledImage = pageImage;
			}
			label.setIcon(new ImageIcon(scaledImage));

			// The parent is laid out again so a changed preferred size takes effect. In the
			// constructor there is no parent yet.
			doLayout();
			Container parent = getParent();

			if (parent != null) {
				parent.doLayout();
			}
		}
	}

	/**
	 * isPopupTrigger is checked on both press and release because platforms differ on which mouse
	 * event is the pop-up trigger.
	 */
	protected void createPopupMenu(JPanel rpt) {
		rpt.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popupTriggered(e);
				}
			}

			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popupTriggered(e);
				}
			}

			public void popupTriggered(MouseEvent e) {
				// The menu is rebuilt on each trigger from the shared actions, so its items match
				// the toolbar's enabled state.
				m_popupMenu = new OnScreenPopupMenu("menu");
				JMenuItem mi;

				mi = m_popupMenu.add(nextPageAction);
				mi.setToolTipText(null);
				mi = m_popupMenu.add(prevPageAction);
				mi.setToolTipText(null);
				mi = m_popupMenu.add(firstPageAction);
				mi.setToolTipText(null);
				mi = m_popupMenu.add(lastPageAction);
				mi.setToolTipText(null);
				m_popupMenu.addSeparator();
				mi = m_popupMenu.add(printAction);
				mi.setToolTipText(null);
				m_popupMenu.addSeparator();
				mi = m_popupMenu.add(closeAction);
				mi.setToolTipText(null);
				m_popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}

		});
	}

	/**
	 * This inner class is a concrete subclass of ApplicationAbstractAction. In its implementation of
	 * the actionPerformed method it calls the displayPage method with an index of 0 to display the
	 * first page.
	 */
	class FirstPageAction extends ApplicationAbstractAction {

		/**
		 * FirstPageAction constructor. Passes in to the super class ApplicationAbstractAction the
		 * specific information for configuring this instance such as its label, icons, description,
		 * accelerator key, and mnemonic key.
		 *
		 * @param label
		 *            the label for the button or menu item.
		 * @param smallIcon
		 *            the small (16 x 16) icon for the button or menu item.
		 * @param mediumIcon
		 *            the medium (24 x 24) icon for the button or menu item.
		 * @param longDescription
		 *            the long description for the button or menu item.
		 * @param accelerator
		 *            the accelerator key for this action.
		 * @param mnemonic
		 *            the mnemonic key for this action.
		 */
		public FirstPageAction(String label,
				Icon smallIcon,
				Icon mediumIcon,
				String longDescription,
				KeyStroke accelerator,
				MnemonicInfo mnemonic) {
			super(label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
		}

		/**
		 * Display the first page.
		 *
		 * @param ae -
		 *            the ActionEvent to handle.
		 */
		public void actionPerformed(ActionEvent ae) {
			displayPage(0);
		}
	}

	/**
	 * This inner class is a concrete subclass of ApplicationAbstractAction. In its implementation of
	 * the actionPerformed method it calls the displayPage method with the index of the last page to
	 * display the last page.
	 */
	class LastPageAction extends ApplicationAbstractAction {

		/**
		 * LastPageAction constructor. Passes in to the super class ApplicationAbstractAction the
		 * specific information for configuring this instance such as its label, icons, description,
		 * accelerator key, and mnemonic key.
		 *
		 * @param label
		 *            the label for the button or menu item.
		 * @param smallIcon
		 *            the small (16 x 16) icon for the button or menu item.
		 * @param mediumIcon
		 *            the medium (24 x 24) icon for the button or menu item.
		 * @param longDescription
		 *            the long description for the button or menu item.
		 * @param accelerator
		 *            the accelerator key for this action.
		 * @param mnemonic
		 *            the mnemonic key for this action.
		 */
		public LastPageAction(String label,
				Icon smallIcon,
				Icon mediumIcon,
				String longDescription,
				KeyStroke accelerator,
				MnemonicInfo mnemonic) {
			super(label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
		}

		/**
		 * Display the last page.
		 *
		 * @param ae -
		 *            the ActionEvent to handle.
		 */
		public void actionPerformed(ActionEvent ae) {
			displayPage(pages.length - 1);
		}
	}

	/**
	 * This inner class is a concrete subclass of ApplicationAbstractAction. In its implementation of
	 * the actionPerformed method it calls the displayPage method with the current index plus one to
	 * display the next page.
	 */
	class NextPageAction extends ApplicationAbstractAction {

		/**
		 * NextPageAction constructor. Passes in to the super class ApplicationAbstractAction the
		 * specific information for configuring this instance such as its label, icons, description,
		 * accelerator key, and mnemonic key.
		 *
		 * @param label
		 *            the label for the button or menu item.
		 * @param smallIcon
		 *            the small (16 x 16) icon for the button or menu item.
		 * @param mediumIcon
		 *            the medium (24 x 24) icon for the button or menu item.
		 * @param longDescription
		 *            the long description for the button or menu item.
		 * @param accelerator
		 *            the accelerator key for this action.
		 * @param mnemonic
		 *            the mnemonic key for this action.
		 */
		public NextPageAction(String label,
				Icon smallIcon,
				Icon mediumIcon,
				String longDescription,
				KeyStroke accelerator,
				MnemonicInfo mnemonic) {
			super(label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
		}

		/**
		 * Display the next page.
		 *
		 * @param ae -
		 *            the ActionEvent to handle.
		 */
		public void actionPerformed(ActionEvent ae) {
			displayPage(curPage + 1);
		}
	}

	/**
	 * This inner class is a concrete subclass of ApplicationAbstractAction. In its implementation of
	 * the actionPerformed method it calls the displayPage method with the current index minus one to
	 * display the previous page.
	 */
	class PrevPageAction extends ApplicationAbstractAction {

		/**
		 * PrevPageAction constructor. Passes in to the super class ApplicationAbstractAction the
		 * specific information for configuring this instance such as its label, icons, description,
		 * accelerator key, and mnemonic key.
		 *
		 * @param label
		 *            the label for the button or menu item.
		 * @param smallIcon
		 *            the small (16 x 16) icon for the button or menu item.
		 * @param mediumIcon
		 *            the medium (24 x 24) icon for the button or menu item.
		 * @param longDescription
		 *            the long description for the button or menu item.
		 * @param accelerator
		 *            the accelerator key for this action.
		 * @param mnemonic
		 *            the mnemonic key for this action.
		 */
		public PrevPageAction(String label,
				Icon smallIcon,
				Icon mediumIcon,
				String longDescription,
				KeyStroke accelerator,
				MnemonicInfo mnemonic) {
			super(label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
		}

		/**
		 * Display the previous page.
		 *
		 * @param ae -
		 *            the ActionEvent to handle.
		 */
		public void actionPerformed(ActionEvent ae) {
			displayPage(curPage - 1);
		}
	}

	/**
	 * This inner class is a concrete subclass of ApplicationAbstractAction. In its implementation of
	 * the actionPerformed method it calls the doPrintReport method to talk with the user about
	 * printing and then to print.
	 */
	class PrintAction extends ApplicationAbstractAction {

		/**
		 * PrintAction constructor. Passes in to the super class ApplicationAbstractAction the
		 * specific information for configuring this instance such as its label, icons, description,
		 * accelerator key, and mnemonic key.
		 *
		 * @param label
		 *            the label for the button or menu item.
		 * @param smallIcon
		 *            the small (16 x 16) icon for the button or menu item.
		 * @param mediumIcon
		 *            the medium (24 x 24) icon for the button or menu item.
		 * @param longDescription
		 *            the long description for the button or menu item.
		 * @param accelerator
		 *            the accelerator key for this action.
		 * @param mnemonic
		 *            the mnemonic key for this action.
		 */
		public PrintAction(String label,
				Icon smallIcon,
				Icon mediumIcon,
				String longDescription,
				KeyStroke accelerator,
				MnemonicInfo mnemonic) {
			super(label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
		}

		/**
		 * Prints the current report to the user selected printer.
		 *
		 * @param ae -
		 *            the ActionEvent to handle.
		 */
		public void actionPerformed(ActionEvent ae) {
			try {
				doPrintReport();
			} catch (Exception ex) {
				Object parms[] = { ex.getMessage() };
				String message = MessageFormat
						.format(ResourceManager.getString("App.errors.reportPrintingError"), parms);
				m_logger.log(Level.SEVERE, message);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				m_reportSelector.setStatus("");
			}
		}
	}

	/**
	 * This inner class is a concrete subclass of ApplicationAbstractAction. In its implementation of
	 * the actionPerformed method it clears the preview, closes the dialog and resets the report
	 * selector.
	 */
	class CloseAction extends ApplicationAbstractAction {

		/**
		 * CloseAction constructor. Passes in to the super class ApplicationAbstractAction the specific
		 * information for configuring this instance such as its label, icons, description, accelerator
		 * key, and mnemonic key.
		 *
		 * @param label
		 *            the label for the button or menu item.
		 * @param smallIcon
		 *            the small (16 x 16) icon for the button or menu item.
		 * @param mediumIcon
		 *            the medium (24 x 24) icon for the button or menu item.
		 * @param longDescription
		 *            the long description for the button or menu item.
		 * @param accelerator
		 *            the accelerator key for this action.
		 * @param mnemonic
		 *            the mnemonic key for this action.
		 */
		public CloseAction(String label,
				Icon smallIcon,
				Icon mediumIcon,
				String longDescription,
				KeyStroke accelerator,
				MnemonicInfo mnemonic) {
			super(label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
		}

		/**
		 * Closes the preview dialog and resets the report selector.
		 *
		 * @param ae -
		 *            the ActionEvent to handle.
		 */
		public void actionPerformed(ActionEvent ae) {
			// Only this path also resets the report selector; Escape and the window close button
			// go through closeDialog alone.
			previewContainer.removeAll();
			pageImage = null;

			closeDialog();
			m_reportSelector.reset();
		}
	}
}
