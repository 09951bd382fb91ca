package com.ti.eps.emu84.app;

import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.emu84.app.dnd.ImageIconArraySelection;
import com.ti.eps.emu84.util.ScriptUtil;
import com.ti.util.Logger;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Editor pane to create/modify script elements
 */
public class ScriptEditorPanel extends JTextPane implements KeyListener,
		ActionListener, MouseListener, DocumentListener, ClipboardOwner {
	private static final Logger LOG = Logger
			.getInstance(ScriptEditorPanel.class);

	private String filePath = null;

	protected ApplicationMainForm mainform = null;

	protected ScriptEditorWnd parent;

	protected UndoManager undo = new UndoManager();

	protected DragSource dragSource = new DragSource();

	protected DragGestureRecognizer recognizer;

	protected Clipboard clipboard = getToolkit().getSystemClipboard();

	protected PictureTransferHandler scriptElementTransferHandler = new PictureTransferHandler();

	protected MyUndoableEditListener myUndoableListener = null;

	private int nextKeyIndex = 0;

	private boolean f_dirty = false;

	public static final String ADDITION = "addition";

	private int m_paste_length;

	/**
	 * Only mouse and document listeners are attached here; key events and undo tracking take
	 * effect once this is registered as a KeyListener and addUndoRedoStateListener runs.
	 */
	ScriptEditorPanel(ApplicationMainForm mf, ScriptEditorWnd wnd) {
		mainform = mf;
		parent = wnd;
		myUndoableListener = new MyUndoableEditListener();
		addMouseListener(this);
		addMouseMotionListener(new MouseMotionAdapter() {

			public void mouseMoved(MouseEvent e) {
				EmulatorTextPoint textPoint = getTextPointAtMouse(e.getPoint());
				if (null != textPoint) {
					setToolTipText(textPoint.getHTML());
				} else {
					setToolTipText(null);
				}
			}
		});
		getDocument().addDocumentListener(this);
	}

	/**
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	public Dimension getPreferredSize() {

		Dimension dim = super.getPreferredSize();
		return dim;
	}

	/**
	 * @return myUndoableListener
	 */
	public MyUndoableEditListener getMyUndoListener() {
		return myUndoableListener;
	}

	protected EmulatorTextPoint getTextPointAtMouse(Point mousePt) {
		int index = viewToModel(mousePt);
		Rectangle r;
		try {
			r = modelToView(index);
		} catch (BadLocationException e1) {
			return null;
		}
		// viewToModel returns the nearest boundary; if the mouse lies left of that position, the
		// character under it is the previous one. Hovering the right half of an icon at offset 3
		// returns 4, and this step brings it back to 3.
		if (mousePt.x < r.x) {
			index--;
		}

		Element elem = getStyledDocument().getCharacterElement(index);
		if (null != elem) {
			Icon icon = StyleConstants.getIcon(elem.getAttributes());
			if ((null != icon) && (icon instanceof TIScriptIcon)
					&& (((TIScriptIcon) icon)
							.getScriptElement() instanceof EmulatorTextPoint)) {
				EmulatorTextPoint textPoint = (EmulatorTextPoint) ((TIScriptIcon) icon)
						.getScriptElement();
				return textPoint;
			}
		}
		return null;
	}

	/**
	 * Starts tracking undoable edits and refreshes the undo/redo actions.
	 */
	public void addUndoRedoStateListener() {
		getDocument().addUndoableEditListener(myUndoableListener);
		ApplicationMainForm.getUndoAction().updateUndoState(undo);
		ApplicationMainForm.getRedoAction().updateRedoState(undo);
	}

	/**
	 * Stops tracking undoable edits.
	 */
	public void removeUndoRedoStateListener() {
		getDocument().removeUndoableEditListener(myUndoableListener);
	}

	// For script source pane.
	/**
	 * Rejects the character just typed, unless it's a backspace.
	 */
	public void keyTyped(KeyEvent e) {
		char key = e.getKeyChar();
		// All typed characters except backspace are discarded, so script content comes only from
		// icons inserted in keyPressed.
		if (key != KeyEvent.VK_BACK_SPACE) {
			e.consume();
		}
	}

	// For script source pane.
	/**
	 * Inserts the pressed key as an icon if it maps to an emulator key.
	 */
	public void keyPressed(KeyEvent e) {

		EmuPane.transNumericPadToNormalKey(e);
		// Old-style and extended masks use disjoint bits, so the sum equals their union; Shift
		// alone gives SHIFT_MASK 1 + SHIFT_DOWN_MASK 64 = 65.
		int modifiers = e.getModifiersEx() + e.getModifiers();

		TIEmulatorKey emuKey =
			(TIEmulatorKey) EmuPane.keyboardStrokeToEmulatorKey.get(
				new Character(e.getKeyChar()));
		if (emuKey == null) {
			KeyStroke keystroke = KeyStroke.getKeyStroke(e.getKeyCode(),
				modifiers);
			emuKey = (TIEmulatorKey) EmuPane.keyboardStrokeToEmulatorKey
					.get(keystroke);
		}

		// Only mapped keys are consumed, and they are consumed even when the pane is not editable;
		// unmapped keys keep their default handling.
		if ((emuKey != null) && (e.getSource() instanceof ScriptEditorPanel)
				&& (e.getID() == KeyEvent.KEY_PRESSED)) {
			if (isEditable()) {
				IEmuScriptElement scriptElement = new EmuScriptElementKey(
					emuKey);
				insertIcon(EmuFactory.createTIScriptIcon(scriptElement), true);
			}

			// Assure that the keypress has been handled.
			e.consume();
		}
	}

	/**
	 * Gets the current selection and returns it as an array of script icons
	 */
	public TIScriptIcon[] getSelectionFromScriptPanel() {

		int selectionstart = getSelectionStart();
		int selectionend = getSelectionEnd();
		int selectionlength = selectionend - selectionstart;

		StyledDocument doc = getStyledDocument();
		// One entry per selected position; an empty selection gives an empty array. Plain
		// characters become icons via createTIScriptIconForNoneScriptElement; if their text cannot
		// be read, the entry stays null. An icon that is not a TIScriptIcon causes a
		// ClassCastException.
		TIScriptIcon[] iconArray = new TIScriptIcon[selectionlength];

		for (int i = 0; i < selectionlength; i++) {
			Element e = doc.getCharacterElement(selectionstart + i);
			AttributeSet attr = e.getAttributes();
			iconArray[i] = (TIScriptIcon) attr
					.getAttribute(StyleConstants.IconAttribute);
			if (iconArray[i] == null) {
				String tempstr = " ";
				try {
					tempstr = doc.getText(selectionstart + i, 1);
					iconArray[i] = EmuFactory
							.createTIScriptIconForNoneScriptElement(tempstr);
				} catch (BadLocationException ble) {
					System.err.println("Couldn't get initial text.");
				}
			}
		}
		return iconArray;
	}

	/**
	 * initiates Copy As Font
	 */
	public void CopyAsFont() {

		// Convert from selection in ScriptEditorPanel
		// to an array of icons the ImageIconArraySelection can use.
		TIScriptIcon[] iconArray = getSelectionFromScriptPanel();

		// Put the image icon array selection on the clipboard
		ImageIconArraySelection iias = new ImageIconArraySelection(iconArray);
		iias.setCopyAsFont(true);
		Clipboard clipboard = getToolkit().getSystemClipboard();
		clipboard.setContents(iias, iias);

	}

	// For script source pane.
	/**
	 * We don't use this. Overridden to satisfy KeyListener.
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Mark the state as dirty
	 */
	public void changedUpdate(DocumentEvent e) {
		f_dirty = true;
	}

	/**
	 * Mark the state as dirty
	 */
	public void removeUpdate(DocumentEvent e) {
		f_dirty = true;
	}

	/**
	 * Mark the state as dirty
	 */
	public void insertUpdate(DocumentEvent e) {
		f_dirty = true;
	}

	// For script source pane.
	/**
	 * From ActionListener, this listens for emulator keys whose ActionEvents
	 * fire. In insert mode, once the key's duration is known, the key is
	 * inserted with that duration into the script source pane.
	 */
	public void actionPerformed(ActionEvent event) {
		final Object actionSource = event.getSource();

		if (actionSource instanceof TIEmulatorKey) {
			final IEmuScriptElement scriptElement =
				new EmuScriptElementKey((TIEmulatorKey) actionSource);

			// The action command must hold integer text, or parseInt throws NumberFormatException.
			// Insertion is deferred with invokeLater so it runs on the event dispatch thread after
			// the current event.
			if ((parent.getCurrent_state() == 1)
					&& (event.getID() == 43)) {
				((EmuScriptElementKey) scriptElement).setDuration(Integer
						.parseInt(event.getActionCommand()));
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						insertIcon(EmuFactory.createTIScriptIcon(scriptElement), true);
					}
				});
			}
		}
	}

	/**
	 * Inserts the icon and places the caret right after it.
	 */
	public void insertIcon(Icon icon, boolean f_addEdit) {
		int oldDot = this.getCaret().getDot();
		int oldMark = this.getCaret().getMark();
		// JTextPane.insertIcon replaces the selection, so the icon lands at its start and the
		// caret goes just after it: selection 5..9 gives an icon at 5 and the caret at 6.
		int leftMostDotOrMark = (oldDot < oldMark) ? oldDot : oldMark;

		super.insertIcon(icon);

		getCaret().setDot(leftMostDotOrMark + 1);
	}

	/**
	 * Allowing this method to be public allows the
	 * ScriptParsingOutputStatemachine to get the next key for playback.
	 * 
	 * @return next key
	 */
	public TIScriptIcon GetNextKeyToPlay() {
		StyledDocument doc = getStyledDocument();
		Element e = null;
		TIScriptIcon icon = null;
		// Scanning resumes at nextKeyIndex and leaves it just past the returned icon; with "a",
		// icon K, "b", the first call returns K and leaves the index at 2. At the end of the
		// document the last element has no icon, so null is returned; an icon that is not a
		// TIScriptIcon also yields null.
		while (nextKeyIndex < doc.getLength()) {
			e = doc.getCharacterElement(nextKeyIndex++);
			if (e != null) {
				// Stop at the next element carrying an icon; skip all others
				if (e.getAttributes().getAttribute(StyleConstants.IconAttribute) != null) {
					break;
				}
			} else {
				break; // Found no more elements
			}
		}
		if (e != null) {
			AttributeSet attr = e.getAttributes();
			Object tempObj = attr
					.getAttribute(StyleConstants.IconAttribute);
			if (tempObj == null) {
				icon = null;
			} else if (tempObj instanceof TIScriptIcon) {
				icon = (TIScriptIcon) tempObj;
			}
		} else {
			// No more keys.
			icon = null;
		}
		return icon;
	}

	/**
	 * @return undo
	 */
	public UndoManager getUndoManager() {
		return undo;
	}

	public void lostOwnership(Clipboard clip, Transferable contents) {
	}

	// For script source pane.
	/**
	 * Double-clicking on an icon that contains a TextPoint opens the TextPoint
	 * window for modification.
	 */
	public void mouseClicked(MouseEvent e) {

		// Check for a double click
		if (e.getClickCount() < 2) {
			return;
		}

		EmulatorTextPoint tpt = getTextPointAtMouse(e.getPoint());
		if (null != tpt) {
			TextPointDialog textpointDialog = new TextPointDialog(
					ApplicationMainForm.m_mainFrame, parent);
			textpointDialog.pack();
			textpointDialog
					.setLocationRelativeTo(ApplicationMainForm.m_mainFrame);
			textpointDialog.setText(tpt.getText());
			textpointDialog.setVisible(true);
			String s = textpointDialog.getValidatedText();
			// A null result leaves the text point unchanged; the event is consumed whenever a text
			// point was hit.
			if (null != s) {
				tpt.setText(s);
			}
			e.consume();
		}
	}

	/**
	 * We don't use this. Overridden to satisfy MouseListener.
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * We don't use this. Overridden to satisfy MouseListener.
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * We don't use this. Overridden to satisfy MouseListener.
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * We don't use this. Overridden to satisfy MouseListener.
	 */
	public void mouseReleased(MouseEvent e) {
	}

	protected class MyUndoableEditListener implements UndoableEditListener {

		public void undoableEditHappened(UndoableEditEvent e) {
			// Remember the edit and update the menus
			UndoableEdit temp = e.getEdit();
			undo.addEdit(temp);
			ApplicationMainForm.getUndoAction().updateUndoState(undo);
			ApplicationMainForm.getRedoAction().updateRedoState(undo);
		}
	}

	/**
	 * Writes the script as XML to the given file path, optionally marking the
	 * file read-only.
	 * 
	 * @param filePath
	 * @param readOnly
	 */
	@SuppressWarnings("deprecation")
	public boolean exportToXML(String filePath, boolean readOnly) {

		File file = new File(filePath);
		// A path with no folder is taken in the working directory. mkdir creates only one level; if
		// it fails, opening the stream throws and the error dialog is shown.
		File parentDir = file.getAbsoluteFile().getParentFile();

		if (!parentDir.exists()) {
			parentDir.mkdir();
		}

		// The path is recorded before writing, so it stays set even when export fails.
		setFilePath(filePath);

		try {

			// Create document builder
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document domDocument = docBuilder.newDocument();

			StyledDocument textDocument = getStyledDocument();

			org.w3c.dom.Element rootElement = domDocument
					.createElement("emulatorScript");

			rootElement.setAttribute("version", "1.0");

			domDocument.appendChild(rootElement);

			// Each plain character becomes its own CDATA node; icons that are not TIScriptIcon are
			// skipped.
			for (int i = 0; i < textDocument.getLength(); i++) {
				Element textElement = textDocument.getCharacterElement(i);
				if (null == textElement)
					break;

				AttributeSet textAttributeSet = textElement.getAttributes();
				Object tempObj = textAttributeSet
						.getAttribute(StyleConstants.IconAttribute);

				if (tempObj == null) {
					try {
						Node textNode = domDocument
								.createCDATASection(textDocument.getText(i, 1));
						domDocument.getFirstChild().appendChild(textNode);
					} catch (BadLocationException e) {
						LOG.error(e.getMessage());
					}
				} else if (tempObj instanceof TIScriptIcon) {
					TIScriptIcon scriptIcon = (TIScriptIcon) tempObj;
					scriptIcon.getScriptElement().addToDocument(domDocument);
				}
			}

			// Serialize the DOM into a file on disk
			OutputFormat format = new OutputFormat(domDocument);

			FileOutputStream fileOut = new FileOutputStream(file);
			try {
				XMLSerializer output = new XMLSerializer(fileOut,
						format);
				output.serialize(domDocument);
			} finally {
				fileOut.close();
			}

		} catch (ParserConfigurationException e) {
			LOG.error("Error creating XML Document Builder", e);
			JOptionPane.showConfirmDialog(
					ApplicationMainForm.m_mainFrame,
					ResourceManagement.getResources().getString(
							"Error.CantSaveToLocation"),
					ResourceManagement.getResources().getString("AppName"),
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (IOException e) {
			LOG.error("Error writing out XML Document", e);
			JOptionPane.showConfirmDialog(
					ApplicationMainForm.m_mainFrame,
					ResourceManagement.getResources().getString(
							"Error.CantSaveToLocation"),
					ResourceManagement.getResources().getString("AppName"),
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// The file is made read-only only after a successful write; the result of setReadOnly is
		// not checked.
		if (readOnly) {
			file.setReadOnly();
		}
		return true;
	}

	/**
	 * This will take a file and import a script from that file to the script
	 * editor panel
	 * 
	 * @param filePath
	 * @throws FileNotFoundException
	 * @throws SAXException
	 * @throws IOException
	 */
	public void importFromXML(String filePath) throws FileNotFoundException,
			SAXException, IOException {

		// The path is recorded before parsing, so it stays set if parsing throws.
		setFilePath(filePath);

		// Create the parser without resolving external entities
		DOMParser parser = new DOMParser();
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		FileInputStream fileIn = new FileInputStream(filePath);
		try {
			parser.parse(new InputSource(fileIn));
		} finally {
			fileIn.close();
		}
		Document domDocument = parser.getDocument();

		// Content is inserted at the caret into the existing document, which is not cleared first.
		// Each insertion fires insertUpdate, so isDirty is true afterwards.
		Iterator scriptIconIterator = ScriptUtil
				.documentToScriptIcons(domDocument).iterator();
		while (scriptIconIterator.hasNext()) {
			Object scriptIconObject = scriptIconIterator.next();
			if (scriptIconObject instanceof TIScriptIcon) {
				// This is the one-argument JTextPane.insertIcon, not the caret-adjusting overload
				// of this class.
				insertIcon(((TIScriptIcon) scriptIconObject));
			} else if (scriptIconObject instanceof String) {
				try {
					getDocument().insertString(getCaretPosition(),
							(String) scriptIconObject, null);
				} catch (BadLocationException e) {
					LOG.error(e.getMessage());
				}
			} else
				LOG.error("importFromXML failed - non-TIScriptIcon objects are expected");
		}
	}

	public void setNextKeyIndex(int nextKeyIndex) {
		this.nextKeyIndex = nextKeyIndex;
	}

	public int getNextKeyIndex() {
		return nextKeyIndex;
	}

	public boolean isDirty() {
		return f_dirty;
	}

	public void setDirty(boolean f) {
		f_dirty = f;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public void myinsertIcons(Icon[] icons) {
		getCaret().getDot();

		int length = icons.length;
		TIScriptIcon[] new_icons = new TIScriptIcon[length];

		int i;

		// The first pass builds all new icons before any is inserted, and every entry must be a
		// TIScriptIcon. Text points are copied into a new EmulatorTextPoint so editing the pasted
		// one leaves the source untouched; other script elements are passed to createTIScriptIcon
		// as they are.
		for (i = 0; i < length; i++) {
			if (((TIScriptIcon) icons[i]).isIcon()) {
				IEmuScriptElement scriptElement = ((TIScriptIcon) icons[i])
						.getScriptElement();
				if (scriptElement instanceof EmulatorTextPoint) {
					// copy the textPoint
					EmulatorTextPoint emuTextPoint = new EmulatorTextPoint();
					emuTextPoint.setText(((EmulatorTextPoint) scriptElement)
							.getText());
					new_icons[i] = EmuFactory.createTIScriptIcon(emuTextPoint);
				} else {
					new_icons[i] = EmuFactory.createTIScriptIcon(scriptElement);
				}
			} else {
				new_icons[i] = (TIScriptIcon) icons[i];
			}
		}

		for (i = 0; i < length; i++) {
			if (new_icons[i].isIcon()) {
				insertIcon(new_icons[i]);
			} else {
				String str = new_icons[i].getDescription();
				replaceSelection(str);
			}
		}
	}
}
