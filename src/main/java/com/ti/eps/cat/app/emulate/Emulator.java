package com.ti.eps.cat.app.emulate;

import com.ti.eps.awt.SwingWorker;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.serialization.DocumentOutputStream;
import com.ti.eps.cat.app.serialization.qti.QTIDocumentOutputStream;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.emu.TIEmulator;
import com.ti.eps.emu.TIEmulator84Key;
import com.ti.eps.emu.TIEmulator84VirtualKey;
import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.emu84.testAgency.EmulatorComponent;
import com.ti.eps.playerservices.ErrorInfoObj;
import com.ti.eps.playerservices.IPlay;
import com.ti.eps.playerservices.PSModule;
import com.ti.eps.playerservices.RuntimeParamObj;
import com.ti.eps.playerservices.TIComponentCreationFailedException;
import com.ti.eps.playerservices.TIDeviceNotDetectedException;
import com.ti.eps.playerservices.TIDeviceNotSupportedException;
import com.ti.eps.playerservices.intObject;
import com.ti.eps.util.SysUtils;
import com.ti.eps.fileUtilities.CreateTempDir;
import com.ti.eps.fileUtilities.Filename;
import com.ti.nav.uiUtil.RunTimeParamsObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import resources.ResourceManager;

/**
 * Provides the interface from the LCC authoring tool to the device preview and upload capabilities
 * of Player Services.
 */
public class Emulator {
	
	//Codes below correspond to the error numbers returned by Player Services
	
	/**
	 * Indicates that no error has occurred
	 */
	private final String PS_NO_ERROR = "PS000";
	
	/**
	 * Missing assessment GUID
	 */
	private final String PS_MISSING_ASSESSMENT_GUID = "PS001";
	
	/**
	 * Missing assessment revision
	 */
	private final String PS_MISSING_ASSESSMENT_REVISION = "PS002";
	
	/**
	 * Missing assessment title
	 */
	private final String PS_MISSING_ASSESSMENT_TITLE = "PS003";
	
	/**
	 * Missing section
	 */
	private final String PS_MISSING_ASSESSMENT_SECTION = "PS004";
	
	/**
	 * Missing choice for fill-in-the-blank item or question
	 */
	private final String PS_MISSING_FIB_CHOICE = "PS005";
	
	/**
	 * Missing hotspot image
	 */
	private final String PS_MISSING_HOTSPOT_IMAGE = "PS006";
	
	/**
	 * Missing background image for connect the dots game
	 */
	private final String PS_MISSING_CONNECT_THE_POINTS_IMAGE = "PS007";

	/**
	 * Invalid ordering sequence number
	 */
	private final String PS_INVALID_ORDERING_RESPONSE_NUMBER = "PS008";
	
	/**
	 * Missing the choice's text
	 */
	private final String PS_MISSING_CHOICE_TEXT = "PS009";
		
	/**
	 * These arrays must line up index for index: devices are shown in the GetDeviceDialog,
	 * psDevices are the matching Player Services device names.
	 */
	private static String[] devices = { "TI-83 Plus Family", "TI-84 Plus Family" };
	/**
	 * Must stay index-aligned with devices: GetDeviceDialog maps the combo's selected index
	 * straight into this array. The old-emulator path also finds a device's handle slot by its
	 * position here.
	 */
	private static String[] psDevices = { "TI-83PSE", "TI-84P" };
	/**
	 * Both psDevices entries match, so any device picked in GetDeviceDialog is previewed with
	 * SmartView. emulateWithOldEmulator is reached only when a caller passes some other device
	 * string.
	 */
	static boolean isZ80(String device) { return device.equals("TI-83PSE") || device.equals("TI-84P");}
	
	// 68K Emulator Control attributes 
	private static IPlay[] m_ipEmulatorHandles = {null,null,null,null,null,null};//this allows for up to 6 emulators at once

	private String TEMP_QTI_FILE = "Emulator.edc";
	private String TEMP_83P_FILE = "temp83P.8xv";
	private JFrame m_frame;
	private Logger m_logger = Logger.getLogger(getClass().getName());
	private ArrayList eventListeners = new ArrayList();

	/**
	 * Constructor
	 */
	public Emulator (JFrame frame) {
		m_frame = frame;
	}

	/**
	 * Asks for a device and previews immediately. When the user cancels, the instance is left
	 * constructed but does nothing.
	 */
	public Emulator(JFrame frame, AuthoringDocument doc) {
		m_frame = frame;
		String device = getDevice();
		if (device == null)
			return;
		emulate(doc, device);
	}

	public Emulator(JFrame frame, List list) {
		m_frame = frame;
		String device = getDevice();
		if (device == null)
			return;
		emulate(list, device);
	}

	/**
	 * Create the temp EDC file from the document
	 */
	private File createDocument(AuthoringDocument doc) {
		// Obtain a reference to the StackDataModel of the first stack
		StackDataModel stackDataModel = (StackDataModel) doc.getStack(0).getDataModel();
		// Obtain the title of the stack to use as the file name
		String tempQTIFile = stackDataModel.getTitle();
		// When the sanitised title is null or blank, the fixed name "Emulator.edc" is used, which
		// already has its extension. Any other title gets ".edc" appended, so a result "Quiz"
		// becomes "Quiz.edc".
		tempQTIFile = Filename.getValidName(tempQTIFile);
		if ((tempQTIFile == null) || (tempQTIFile.trim().length() == 0)) {
			tempQTIFile = TEMP_QTI_FILE;
		}
		else {
			tempQTIFile += ".edc";
		}

		// create the temp file name and file object
		File file = getFile(tempQTIFile);
		// getFile has already logged and shown the error when the temp directory could not be
		// made.
		if (file == null) {
			return null;
		}
		
		// create the qti file to send to the emulator
		try (FileOutputStream out = new FileOutputStream(file)) {
			DocumentOutputStream outputStream = new QTIDocumentOutputStream(out);
			outputStream.writeDocument(doc, false);
		}
		catch(Exception ex) {
			String msg = ResourceManager.getString("App.errors.cantCreateTempEDC") + "\n" + ex.getMessage(); 
			m_logger.log(Level.SEVERE, msg);
			UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
			return null;
		}
		return file;
	}

	/**
	 * Create the temp EDC file from the array list
	 */
	private File createDocument(List list) {
		// create the temp file name and file object
		String tempQTIFile = getTempFileName(list);
		tempQTIFile = Filename.getValidName(tempQTIFile);
		if ((tempQTIFile == null) || (tempQTIFile.trim().length() == 0))
			tempQTIFile = TEMP_QTI_FILE;
		else {
			tempQTIFile += ".edc";
		}
		File file = getFile(tempQTIFile);
		if (file == null)
			return null;
		
		// create the qti file to send to the emulator
		try (FileOutputStream out = new FileOutputStream(file)) {
			DocumentOutputStream outputStream = new QTIDocumentOutputStream(out);
			outputStream.writeDocument((ArrayList)list);
		}
		catch(Exception ex) {
			String msg = ResourceManager.getString("App.errors.cantCreateTempEDC") + "\n" + ex.getMessage(); 
			m_logger.log(Level.SEVERE, msg);
			UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
			return null;
		}
		return file;
	}

	/**
	 * Get the device from the user
	 */
	private String getDevice() {
		String device = null;
		GetDeviceDialog dialog = new GetDeviceDialog(m_frame);
		// When the user cancelled or pressed Escape, device stays null and the calling constructor
		// does nothing further.
		if (dialog.getState())
			device = dialog.getDevice();
		dialog.dispose();
		dialog = null;
		return device;
	}

	/**
	 * Get the temp file name
	 */
	private String getTempFileName(List list) {
		String tempQTIFile = TEMP_QTI_FILE;
		// An empty list, or a first element of any other type, falls back to "Emulator.edc". Only
		// the first element's title is ever used.
		if (list.size() == 0)
			return tempQTIFile;
		Object object = list.get(0);
		if (object instanceof AuthoringStack) {
			tempQTIFile = ((AuthoringStack)object).getDataModel().getTitle();
		}
		else if (object instanceof AuthoringCard) {
			tempQTIFile = ((AuthoringCard)object).getDataModel().getTitle();
		}
		else if (object instanceof ComponentProxy) {
			tempQTIFile = ((ComponentProxy)object).getDataModel().getTitle();
		}
		else
			return tempQTIFile;
		return tempQTIFile;
	}

	/**
	 * Create a file object from the temp file name passed in  
	 * @param tempFile - the name of the file
	 * @return File	 - a file object from the temp file name
	 */
	private File getFile(String tempFile) {
		Properties p = System.getProperties();
		String separator = p.getProperty("file.separator");
		String tempPath;
		File tempPathDir;
		try {
			tempPathDir = CreateTempDir.create("LCCTemp");
			// deleteOnExit runs in reverse registration order. Files registered later by getFile
			// are deleted before this directory, which can only be removed once empty.
			tempPathDir.deleteOnExit();
			tempPath = tempPathDir.getCanonicalPath();
		}
		catch (IOException ioe) {
			// Used only when a fresh temp directory cannot be made. The fallback is
			// "<appUserDir>/temp" and is created below if missing.
			tempPath = p.getProperty("appUserDir") + separator + "temp"; 
			tempPathDir = new File(tempPath);
			Object msgParms[] = {tempPath};
			String msg = MessageFormat.format(ResourceManager.getString("App.errors.cantCreateTempDir"), msgParms);
			m_logger.log(Level.SEVERE, msg, ioe);
		}

		//Check to see if the directory exists. Create it if it doesn't.
		if (!tempPathDir.exists()) {
			// Only the last path level is created, so the parent of the fallback directory must
			// already exist.
			if (!tempPathDir.mkdir()) {
				// create message string
				Object msgParms[] = {tempPath};
				String msg = MessageFormat.format(ResourceManager.getString("App.errors.cantCompletePSOperation"), msgParms);
				m_logger.log(Level.SEVERE, msg);
				UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
				return null;
			}
		}
		// For example, a temp path of "C:\t\LCCTemp" and "Quiz.edc" give "C:\t\LCCTemp\Quiz.edc".
		String fullFileName = tempPath + separator + tempFile;
		File file = new File(fullFileName);

		// delete the file on exit of the LCC
		file.deleteOnExit();
		return file;
	}

	/**
	 * Preview the document on the given device
	 * @param doc AuthoringDocument object
	 * @param device the device; valid values => "TI-83PSE", "TI-84P"
	 */
	public void emulate(AuthoringDocument doc, String device) {
		File file = createDocument(doc);
		if (file == null)
			return;
		if (isZ80(device)) {
			emulateWithSmartView(file);
		}
		else {
			emulateWithOldEmulator(file, device);
		}
	}

	/**
	 * Preview the list of items on the given device
	 * @param list the items to preview
	 * @param device the device; valid values => "TI-83PSE", "TI-84P"
	 */
	public void emulate(List list, String device) {
		File file = createDocument(list);
		if (file == null)
			return;
		if (isZ80(device)) {
			emulateWithSmartView(file);
		}
		else {
			emulateWithOldEmulator(file, device);
		}
	}

	private final static String PREFIX_LCC = "lcc";
	private final static String EXT_83P_APPVAR = ".8xv";
	//Emulator state file resource
	private final static String RES_STATEFILE = "resources/"+PREFIX_LCC+SmartViewUtils.EXT_STATEFILE;

	private final static String RES_EMUTITLE	= "DevicePreview.title";

	/**
	 * Synchronized on this Emulator, so two previews from the same instance never drive the shared
	 * emulator at once. The EDT re-entry below returns at once, which releases the lock before the
	 * new thread takes it.
	 */
	private synchronized void emulateWithSmartView(final File qtiFile) {
		try { 
			//Must execute off the EDT
			if ( SwingUtilities.isEventDispatchThread() ) {
				// Restoring state, sending the file and playing keys all block, so they run on a
				// new thread. The method calls itself there, and that call passes this check.
				new Thread() {
					public void run() {
						emulateWithSmartView(qtiFile);
					}
				}.start();
				return;
			}

			// The cached emulator is static, so the work below holds the class lock.
			synchronized (Emulator.class) {
			// createTempFile reserves a unique name already ending in ".8xv", so saveToAppvar
			// appends no extension.
			File appVar = File.createTempFile(PREFIX_LCC, EXT_83P_APPVAR);
			// The file is deleted at once. Otherwise saveToAppvar would find it existing and ask
			// the user to confirm an overwrite of a file they never saw.
			appVar.delete();
			// The family string is fixed whatever device was chosen. saveToAppvar maps both
			// families to the same Player Services device anyway.
			boolean retCode = saveToAppvar(qtiFile, appVar, "TI-83 Plus Family", null);
			if (!retCode) return;
			//Cached emulator component
			if ( emuComp == null ) {
				// emuComp and emuDlg are static, so the first Emulator to preview builds them and
				// every later instance reuses them. keysEnable is applied only at that first
				// build.
				emuComp = new EmulatorComponent(m_frame);
				//Disable keys
				emuComp.disableKeys(SmartViewUtils.createDisableXml(keysEnable).getAbsolutePath());
				//Cached and reused each time
				emuDlg = new JDialog(m_frame);
				// The size is set after pack() and overrides the packed size. Resizing is then
				// locked at 295 x 278.
				emuDlg.setTitle(ResourceManager.getString(RES_EMUTITLE));
				emuDlg.add(emuComp);
				emuDlg.pack();
				emuDlg.setSize(295,278);
				emuDlg.setResizable(false);
				emuDlg.setLocationRelativeTo(emuDlg.getParent());
			}
			// Restoring the state file before each send makes every preview start from the same
			// device state. The fixed key sequence below depends on that state.
			TIEmulator emu =emuComp.getEmuPane().getEmulator();
			//Reload the statefile
			emu.RestoreState(SysUtils.getResourceFile(Emulator.class.getClassLoader(), RES_STATEFILE));
			//Send the appvar to the emulator
			emu.SendFile(appVar.getAbsolutePath());
			//Display
			SwingUtilities.invokeLater( new Runnable() { public void run() { emuDlg.setVisible(true); } } );
			//Step the device
			SmartViewUtils.executeKeys(emu, keysToShowEdc);
			}
		}
		catch(Exception exp) {
			exp.printStackTrace();
			JOptionPane.showMessageDialog(null,SysUtils.toString(exp));
		}
	}
	
	/**
	 * Played in this order by SmartViewUtils.executeKeys after the appvar is sent. Reordering,
	 * adding or removing a key changes which screen the preview ends on.
	 */
	TIEmulatorKey[] keysToShowEdc = {
		TIEmulator84Key.APPS,
		TIEmulator84Key.TWO, 
		TIEmulator84Key.ENTER,
		TIEmulator84Key.ENTER,
		TIEmulator84Key.RIGHTPAREN,
		TIEmulator84Key.PRGM,
		TIEmulator84Key.PRGM,
		TIEmulator84Key.ENTER
	};
	
	/**
	 * Passed to SmartViewUtils.createDisableXml when the emulator component is first built.
	 * Because emuComp is cached, a change here takes effect only in a new JVM session.
	 */
	TIEmulator84VirtualKey[] keysEnable = {
		TIEmulator84VirtualKey.SECOND,
		TIEmulator84VirtualKey.QUIT,
		TIEmulator84VirtualKey.ENTER,
		TIEmulator84VirtualKey.UPARROW,
		TIEmulator84VirtualKey.DOWNARROW,
		TIEmulator84VirtualKey.LEFTARROW,
		TIEmulator84VirtualKey.RIGHTARROW,
		TIEmulator84VirtualKey.STATPLOT,
		TIEmulator84VirtualKey.TBLSET,
		TIEmulator84VirtualKey.FORMAT,
		TIEmulator84VirtualKey.CALC,
		TIEmulator84VirtualKey.TABLE,
		TIEmulator84VirtualKey.F1,
		TIEmulator84VirtualKey.F2,
		TIEmulator84VirtualKey.F3,
		TIEmulator84VirtualKey.F4,
		TIEmulator84VirtualKey.F5,
		TIEmulator84VirtualKey.YEQUALS,
		TIEmulator84VirtualKey.WINDOW,
		TIEmulator84VirtualKey.ZOOM,
		TIEmulator84VirtualKey.TRACE,
		TIEmulator84VirtualKey.GRAPH
		
	};

	
	//Cached
	static EmulatorComponent emuComp;
	static JDialog emuDlg;
	
	/**
	 * Take a file parameter and send it to the emulator.
	 * @param file the EDC file to send
	 * @param device the device; valid values => "TI-83PSE", "TI-84P"
	 */
	private void emulateWithOldEmulator(File file, String device) {
		String installPath = System.getProperty("emulatorDir");
		if( installPath == null || installPath.trim().length() == 0) {
			String msg = ResourceManager.getString("App.errors.cantFindEmuDir");
			m_logger.log(Level.SEVERE, msg);
			UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
			return;
		}
		// A backslash is appended literally, not the platform separator. For example, emulatorDir
		// "C:\Emu" becomes "C:\Emu\68k".
		installPath = installPath + "\\68k";
		try {
			// always shut down existing emulator sessions first
			shutdownEmulators();
			
			IPlay iplay;
			PSModule ps = new PSModule();
			iplay = ps.getDeviceObject(device);
			String msg = "CALLING: iplay.QTI2appvarandSendtoEmul(\"" + file.getAbsolutePath() + "\", \"" + installPath + "\", " + "null" + ", " + "false)";
			m_logger.log(Level.FINE, msg);
			long retCode = iplay.QTI2appvarandSendtoEmul(file.getAbsolutePath(), installPath, null, false);
			ErrorInfoObj errObj = iplay.getLastErrorInfo();
			// Success needs both a zero return and the "PS000" error number. Either one alone is
			// treated as a failure and reported.
			if( retCode == 0 && PS_NO_ERROR.equals(errObj.geterrorNumber())) { // Remember the handle so the emulator can be stopped later
				int index;
				// The handle is stored in the slot at the device's position in psDevices, where
				// shutdownEmulators will later find and stop it.
				for (index=0;!psDevices[index].equals(device);index++);
				m_ipEmulatorHandles[index] = iplay;
			}
			else {
				logError(file, retCode, errObj);
			}
			m_logger.log(Level.FINE, "BACK FROM: iplay.QTI2appvarandSendtoEmul call");
		}
		catch (TIDeviceNotSupportedException ex) {
			String msg = ResourceManager.getString("App.errors.deviceNotSupported");
			m_logger.log(Level.SEVERE, msg, ex);
			UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
		}
		catch (Throwable ex) {
			String msg = ResourceManager.getString("App.errors.PSUnknownError");
			m_logger.log(Level.SEVERE, msg, ex);
			// This code maps to the generic Player Services internal-error message in logError.
			// With no ErrorInfoObj, no item-specific text is added.
			logError(file, -2147220986, null);
		}
	}

	/**
	 * Create an appvar file from the document passed in
	 * @param doc AuthoringDocument object
	 * @param appvarFile File object
	 * @param fileType the file type; valid values => "TI-83 Plus Family", etc
	 */
	public boolean saveToAppvar(AuthoringDocument doc, File appvarFile, String fileType, intObject intObj) {
		File qtiFile = createDocument(doc);
		return qtiFile != null && saveToAppvar(qtiFile, appvarFile, fileType, intObj);
	}

	/**
	 * Create an appvar file from the file passed in
	 * @param qtiFile a file containing the name of the file to convert into an appvar
	 * @param appvarFile File object
	 * @param fileType the file type; valid values => "TI-83 Plus Family", etc
	 */
	public boolean saveToAppvar(File qtiFile, File appvarFile, String fileType, intObject intObj) {
		String device = null;
		// set device and appvar type according to fileType passed in; both families use 8xv appvars
		if ("TI-83 Plus Family".equals(fileType)) {
			device = "TI-83P";
			if(! appvarFile.getAbsolutePath().endsWith("8xv"))	{
				appvarFile = new File(appvarFile.getAbsolutePath() + "." + "8xv");
			}
		}
		else if ("TI-84 Plus Family".equals(fileType)) {
			device = "TI-83P";
			if (!appvarFile.getAbsolutePath().endsWith("8xv")) {
				appvarFile = new File(appvarFile.getAbsolutePath() + "." + "8xv");
			}
		}
		else {
			// Any other family string returns false without contacting Player Services or telling
			// the user.
			return false;
		}
		try {
			PSModule ps = new PSModule();
			String msg = "CALLING: PSModule.getDeviceObject(\"" + device + "\")";
			m_logger.log(Level.FINE, msg);
			IPlay iPlay = ps.getDeviceObject(device);
			m_logger.log(Level.FINE, "BACK FROM: PSModule.getDeviceObject call");
			if (iPlay == null) {
				String cantCreateMsg = ResourceManager.getString("App.errors.cantCreateIPlay");
				logError(qtiFile, cantCreateMsg);
				return false;
			}
			StringBuffer appVarFilePath = new StringBuffer(appvarFile.getAbsolutePath());
			// format and log the pre-call message
			msg = "CALLING: iPlay.QTI2appvarandSave(\"" + qtiFile.getAbsolutePath() + "\", \"" + appVarFilePath + "\", " + intObj + ", false, false)";
			m_logger.log(Level.FINE, msg);

			// Verify overwrite.
			if (appvarFile.exists()) {
				Object[] msgParms = { appVarFilePath };
				msg = MessageFormat.format(ResourceManager.getString("ConfirmSaveOverwriteDialog.message"), msgParms);
				int ret = JOptionPane.showConfirmDialog(m_frame, msg, UserInformationDisplay.getUserInformationDisplay().getDefaultTitle(),
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (ret != JOptionPane.YES_OPTION) {
					return false;
				}
			}			

			// When intObj is not null, callers read intObj.value afterwards as the appvar size in
			// bytes. They read it only after this method returns true.
			long retCode = iPlay.QTI2appvarandSave(qtiFile.getAbsolutePath(), appVarFilePath, intObj, false, false);
			ErrorInfoObj errObj = iPlay.getLastErrorInfo();
			
			if( retCode == 0 && PS_NO_ERROR.equals(errObj.geterrorNumber())) { // The save succeeded
				; //NOP
			}
			else {
				logError(qtiFile, retCode, errObj);
				return false;
			}
			m_logger.log(Level.FINE, "BACK FROM: iPlay.QTI2appvarandSave call");
			return true;
		}
		catch (TIDeviceNotSupportedException ex) {
			String msg = ResourceManager.getString("App.errors.deviceNotSupported");
			m_logger.log(Level.SEVERE, msg);
			UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
		}
		catch (Throwable ex) {
			// Any unexpected throwable is reported as a Player Services internal error.
			logError(qtiFile, -2147220986, null);
		}
		//Could not complete the action so return.
		return false;
	}

	/**
	 * Send a document to the connected device
	 * @param doc AuthoringDocument object
	 * @param param runtime parameters for the device, may be null
	 */
	public void sendToDevice(AuthoringDocument doc, RunTimeParamsObject param) {
		final File file = createDocument(doc);
		String msg = "CALLING: PSModule.getDeviceObject()";
		m_logger.log(Level.FINE, msg);
		SwingWorker worker = new SwingWorker() {
			// step stays 1 until the device object is obtained and any runtime parameters are
			// applied. An exception in that phase leaves step at 1, and finished() shows m_status.
			int step = 1; // step 1 get device object, step 2 call send to device function
			IPlay m_iplay = null;
			String m_status = "";
			AuthoringDocument m_doc = doc;
			long retCode = 0;

			public Object construct() {
				PSModule ps = new PSModule();
				try {
					m_iplay = ps.getDeviceObject();
					if (param != null) {
						RuntimeParamObj robj = new RuntimeParamObj();
						robj.setInternalName(param.getDeviceFileName());
						robj.setDeviceFolder(param.getDeviceFolder());
						// The cast to byte keeps only the low 8 bits of the memory location.
						robj.setMemoryType((byte) param.getMemoryLocation());
						robj.setStackType(param.getAssessmentType());
						m_iplay.setRuntimeparamObj(robj);
					}
					// From here the result is judged by retCode and the last error info, unless
					// an exception sets m_status.
					step = 2; // got device object move to step 2
					// The log lines are posted to the EDT, so they may be written after the send
					// below has already started.
					SwingUtilities.invokeLater(new Runnable() {
						public void run()  {
							m_logger.log(Level.FINE, "BACK FROM: PSModule.getDeviceObject()");
							String msg = "CALLING: iPlay.QTI2appvarandSend(\"" + file.getAbsolutePath() + "\", " + "null" + ", " + "false)";
							m_logger.log(Level.FINE, msg);
						}
					});
					retCode = m_iplay.QTI2appvarandSend(file.getAbsolutePath(), null, false);
				}
				catch (TIDeviceNotDetectedException ex) {
					m_status = ResourceManager.getString("App.errors.deviceNotDetected");
				}
				catch (TIDeviceNotSupportedException ex) {
					m_status = ResourceManager.getString("App.errors.deviceNotSupported");
				}
				catch (TIComponentCreationFailedException cfe) {
					m_status = ResourceManager.getString("App.errors.PSCantCreateComponent");
				}
				catch (Throwable ex) {
					m_status = ResourceManager.getString("App.errors.PSIESendToDevice");
				}
				return m_status;
			}

			public void finished() {
				String msg = "";
				String exMsg = "";
				EmulateEvent event = new EmulateEvent(this);
				// default the completion state to OK
				event.setCompletionState(0);

				if (!m_status.equals("")) {
					m_logger.log(Level.SEVERE, m_status);
					UserInformationDisplay.getUserInformationDisplay().displaySevere(m_status);
					exMsg = " - got exception; msg='" + m_status + "'";		
					event.setCompletionState(1);
				}
				if (step == 1) {
					msg = "BACK FROM: PSModule.getDeviceObject()";
				}
				else {
					msg = "BACK FROM: iPlay.QTI2appvarandSend call";
				}
				msg = msg + exMsg;
				m_logger.log(Level.FINE, msg);
				if (step == 2 && m_status.equals("")) {
					ErrorInfoObj errObj = m_iplay.getLastErrorInfo();
					if (retCode != 0 || !PS_NO_ERROR.equals(errObj.geterrorNumber())) {
						logError(doc, retCode, errObj);
						event.setCompletionState(1);
					}
				}
				fireEmulateEvent(event);
			}

		};
		worker.start();
	}

/**
 * Get the 83P App Var Size
 * @param doc AuthoringDocument object
 */
	public void get83PAppVarSize(AuthoringDocument doc) {
		File tempFile = getFile(TEMP_83P_FILE);
		intObject intObj = new intObject();
		boolean retCode = saveToAppvar(doc, tempFile, "TI-83 Plus Family", intObj);
		if (!retCode)
			return;
		// The dialog is modal and shows itself in its constructor, so this call returns only after
		// the user closes it.
		AppVarSizeDialog dialog = new AppVarSizeDialog(m_frame, intObj.value, 0);
	}

	/**
	 * Get the 84P App Var Size
	 * @param doc AuthoringDocument object
	 */
	public void get84PAppVarSize(AuthoringDocument doc) {
		File tempFile = getFile(TEMP_83P_FILE);
		intObject intObj = new intObject();
		boolean retCode = saveToAppvar(doc, tempFile, "TI-84 Plus Family", intObj);
		if (!retCode)
			return;
		AppVarSizeDialog dialog = new AppVarSizeDialog(m_frame, 0, intObj.value);
	}

	/**
	 * Get all the App Var Sizes
	 * @param doc AuthoringDocument object
	 */
	public void getAllAppVarSizes(AuthoringDocument doc) {
		long l83P = 0;
		long l84P = 0;
		File tempFile = getFile(TEMP_83P_FILE);
		intObject intObj = new intObject();
		// One conversion serves both rows, since both families convert identically in
		// saveToAppvar. On failure both sizes stay 0 and the dialog shows "-----".
		boolean retCode = saveToAppvar(doc, tempFile, "TI-83 Plus Family", intObj);
		if (retCode) {
			l83P = intObj.value;
			l84P = intObj.value;
		}
		AppVarSizeDialog dialog = new AppVarSizeDialog(m_frame, l83P, l84P);
	}

	/**
	 * Log the error and display it to the user
	 * @param sourceItems Object - can either be AuthoringDocument object or a List
	 * @param errorCode String - the error message
	 */
	private void logError(Object sourceItems, String errorCode) {
		m_logger.log(Level.SEVERE, errorCode);
		UserInformationDisplay.getUserInformationDisplay().displaySevere(errorCode);
	}

	/**
	 * Log the errors parsed from a Player Services call
	 * @param sourceItems Object - the source of the error (AuthoringDocument, ArrayList or file)
	 * @param errorCode long - the calculator's error code
	 * @param errorObj ErrorInfoObj
	 */
	private void logError(Object sourceItems, long errorCode, ErrorInfoObj errorObj) {

		StringBuffer sb = new StringBuffer();
		if (errorObj != null) {
			String itemName = "Unknown";
			//get the item name that may have caused the problem
			if (sourceItems instanceof AuthoringDocument) {
				AuthoringDocument doc = (AuthoringDocument)sourceItems;
				AuthoringStack as = (AuthoringStack)doc.getChild(0);
				try {
					// Section and item IDs are 1-based. Section 2, item 3 looks up card index 1
					// and component index 2. Any lookup failure leaves the name "Unknown".
					AuthoringCard ac = (AuthoringCard)as.getChild(errorObj.getSectionID() - 1);
					ComponentProxy cp = (ComponentProxy)ac.getChild(errorObj.getitemID() - 1);
					itemName = cp.getName();
				}
				catch (Exception ex) {
					//don't care, we couldn't find the name so leave it as "Unknown".
				}
			}
			else if (sourceItems instanceof ArrayList) {
				ArrayList sourceItemList = (ArrayList)sourceItems;
				itemName = ((ComponentProxy)sourceItemList.get(errorObj.getitemID() - 1)).getName();
			}
			else {
				//nothing
			}
			//build the actual message
			String itemSectionText = "";
			if (sourceItems instanceof AuthoringDocument) {
				Object[] args = {
						new Integer(errorObj.getAssessmentID()),
						new Integer(errorObj.getSectionID()),
						new Integer(errorObj.getitemID())
						};
				itemSectionText = MessageFormat.format(ResourceManager.getString("App.errors.itemSectionLocation"), args);
			}
			// Message arguments by position: {0} assessment, {1} section, {2} item, {3} item name,
			// {4} always empty, {5} location text. The location text is filled only for
			// AuthoringDocument sources.
			Object[] arguments = {
					new Integer(errorObj.getAssessmentID()),
					new Integer(errorObj.getSectionID()),
					new Integer(errorObj.getitemID()),
					itemName,
					"",
					itemSectionText
					};
			// Error numbers outside PS001..PS009, including PS000, add nothing here. The
			// return-code block below always appends exactly one more message.
			if (errorObj.geterrorNumber().equals(PS_MISSING_ASSESSMENT_GUID)) { //PS001
				sb.append(ResourceManager.getString("App.errors.noGUID"));
			}
			else if (errorObj.geterrorNumber().equals(PS_MISSING_ASSESSMENT_REVISION)) { //PS002
				sb.append(ResourceManager.getString("App.errors.noRevNum"));
			}
			else if (errorObj.geterrorNumber().equals(PS_MISSING_ASSESSMENT_TITLE)) { //PS003
				sb.append(ResourceManager.getString("App.errors.noDocTitle"));
			}
			else if (errorObj.geterrorNumber().equals(PS_MISSING_ASSESSMENT_SECTION)) { //PS004
				sb.append(ResourceManager.getString("App.errors.noSections"));
			}
			else if (errorObj.geterrorNumber().equals(PS_MISSING_FIB_CHOICE)) { //PS005
				sb.append(MessageFormat.format(ResourceManager.getString("App.errors.FIBNoChoice"), arguments));
			}
			else if (errorObj.geterrorNumber().equals(PS_MISSING_HOTSPOT_IMAGE)) { //PS006
				sb.append(MessageFormat.format(ResourceManager.getString("App.errors.missingImage"), arguments));
			}
			else if (errorObj.geterrorNumber().equals(PS_MISSING_CONNECT_THE_POINTS_IMAGE)) { //PS007
				sb.append(MessageFormat.format(ResourceManager.getString("App.errors.missingImage"), arguments));
			}
			else if (errorObj.geterrorNumber().equals(PS_INVALID_ORDERING_RESPONSE_NUMBER)) { //PS008
				sb.append(MessageFormat.format(ResourceManager.getString("App.errors.orderItems"), arguments));
			}
			else if (errorObj.geterrorNumber().equals(PS_MISSING_CHOICE_TEXT)) { //PS009
				sb.append(MessageFormat.format(ResourceManager.getString("App.errors.choiceNoText"), arguments));
			}
		}

		// These return codes map one-to-one to resource keys. The final else covers codes with no
		// key of their own.
		if (errorCode == -2147221164) {
			sb.append(ResourceManager.getString("App.errors.PSCantCreateComponent"));
		}
		else if (errorCode == -1945763835) {
			sb.append(ResourceManager.getString("App.errors.cantParseEDC"));
		}
		else if (errorCode == -2147024894) {
			sb.append(ResourceManager.getString("App.errors.PSIEFileNotExists"));
			m_logger.log(Level.SEVERE, ResourceManager.getString("App.errors.fileDoesntExist") + " " + errorCode);
		}
		else if (errorCode == -1945763833) {
			sb.append(ResourceManager.getString("App.errors.documentIncomplete"));
		}
		else if (errorCode == -2147220986) {
			sb.append(ResourceManager.getString("App.errors.PSInternalError"));
		}
		else if (errorCode == -2147024629) {
			sb.append(ResourceManager.getString("App.errors.PSDirNotExists"));
		}
		else if (errorCode == -2147023504) {
			sb.append(ResourceManager.getString("App.errors.PSInvalidFile"));
		}
		else if (errorCode == -2147024735) {
			// invalid chars in filename
			sb.append(ResourceManager.getString("App.errors.PSInvalidFilePath"));
		}
		else if (errorCode == -2147316574) {// For checking when problem is IO related.
			sb.append(ResourceManager.getString("App.errors.IOError"));
		}
		// The following errors handle returned exceptions from PSModule calls
		else if (errorCode == -1946091520) {// TIProtocolError_WriteTimeout
			sb.append(ResourceManager.getString("App.errors.TIProtWriteTimeout"));
		}
		else if (errorCode == -1946025963) {// TIDataError_InvalidMemoryType
			sb.append(ResourceManager.getString("App.errors.TIDataInvalidMemoryType"));
		}
		else if (errorCode == -1946025962) {// TIDataError_NameAlreadyExists
			sb.append(ResourceManager.getString("App.errors.TIDataNameAlreadyExists"));
		}
		else if (errorCode == -1946025961) {// TIDataError_QuitMemoryFull
			sb.append(ResourceManager.getString("App.errors.TIDataQuitMemoryFull"));
		}
		else if (errorCode == -1946025960) {// TIDataError_DuplicateName
			sb.append(ResourceManager.getString("App.errors.TIDataDuplicateName"));
		}
		else if (errorCode == -1946025959) {// TIDataError_MemoryFull
			sb.append(ResourceManager.getString("App.errors.TIDataMemoryFull"));
		}
		else if (errorCode == -1946025958) {// TIDataError_NoData
			sb.append(ResourceManager.getString("App.errors.TIDataNoData"));
		}
		else if (errorCode == -1946025957) {// TIDataError_Busy
			sb.append(ResourceManager.getString("App.errors.TIDataBusy"));
		}
		else if (errorCode == -1946025954) {// TIDataError_ErrorLowBattery
			sb.append(ResourceManager.getString("App.errors.TIDataErrorLowBattery"));
		}
		else if (errorCode == -1946025949) {// TIDataError_RtsOrSendTooBig
			sb.append(ResourceManager.getString("App.errors.TIDataRtsOrSendTooBig"));
		}
		else if (errorCode == -1946025944) {// TIDataError_BatteriesLow
			sb.append(ResourceManager.getString("App.errors.TIDataBatteriesLow"));
		}
		else if (errorCode == -1945960448) {//TIIOError_Writefailed
			sb.append(ResourceManager.getString("App.errors.TIIOWritefailed"));
		}
		else if (errorCode == -1945960447) {//TIIOError_NoConnection
			sb.append(ResourceManager.getString("App.errors.TIIONoConnection"));
		}
		else if (errorCode == -1945960444) {//TIIOError_PortNotAvailable
			sb.append(ResourceManager.getString("App.errors.TIIOPortNotAvailable"));
		}
		else if (errorCode == -1945960443) {//TIIOError_DiskFull
			sb.append(ResourceManager.getString("App.errors.TIIODiskfull"));
		}
		else if (errorCode == -1946025975) {//TIDataError_NameFirstCharInvalid
			sb.append(ResourceManager.getString("App.errors.TIDataNameFirstCharInvalid"));
		}
		else if (errorCode == -1946025974) {//TIDataError_NameInvalid
			sb.append(ResourceManager.getString("App.errors.TIDataNameInvalid"));
		}
		else if (errorCode == -1946025973) {//TIDataError_NameMissing
			sb.append(ResourceManager.getString("App.errors.TIDataNameMissing"));
		}
		else if (errorCode == -1946025972) {//TIDataError_NameTooLong
			sb.append(ResourceManager.getString("App.errors.TIDataNameTooLong"));
		}
		else if (errorCode == -1946025971) {//TIDataError_TooManyElements
			sb.append(ResourceManager.getString("App.errors.TIDataTooManyElements"));
		}
		else if (errorCode == -1946091519) {//TIProtocolError_ReadTimeout
			sb.append(ResourceManager.getString("App.errors.TIProtReadTimeout"));
		}
		else if (errorCode == -1946091517) {//TIProtocolError_BadCRC
			sb.append(ResourceManager.getString("App.errors.TIProtBadCRC"));
		}
		else if (errorCode == -1946091515) {//TIProtocolError_BadState
			sb.append(ResourceManager.getString("App.errors.TIProtBadState"));
		}
		else if (errorCode == -1946091514) {//TIProtocolError_NoSuchState
			sb.append(ResourceManager.getString("App.errors.TIProtNoSuchState"));
		}
		else if (errorCode == -1946091513) {//TIProtocolError_NoSuchReturnCode
			sb.append(ResourceManager.getString("App.errors.TIProtNoSuchReturnCode"));
		}
		else if (errorCode == -1946091512) {//TIProtocolError_CommandTypeInvalid
			sb.append(ResourceManager.getString("App.errors.TIProtCommandTypeInvalid"));
		}
		else if (errorCode == -1946091511) {//TIProtocolError_FlowTypeInvalid
			sb.append(ResourceManager.getString("App.errors.TIProtFlowTypeInvalid"));
		}
		else if (errorCode == -1946091510) {//TIProtocolError_FlowNotCreated
			sb.append(ResourceManager.getString("App.errors.TIProtFlowNotCreated"));
		}
		else if (errorCode == -1946091509) {//TIProtocolError_PacketTypeInvalid
			sb.append(ResourceManager.getString("App.errors.TIProtPacketTypeInvalid"));
		}
		else if (errorCode == -1945829376) {//TIMiscError_InvalidComponent
			sb.append(ResourceManager.getString("App.errors.TIMiscInvalidComponent"));
		}
		else if (errorCode == -1945829375) {//TIMiscError_FileOpenFailed
			sb.append(ResourceManager.getString("App.errors.TIMiscFileOpenFailed"));
		}
		else { 	// Communication, device and native errors
			if (errorCode == -2147024873) {
				sb.append(ResourceManager.getString("App.errors.EWinGeneralCommFailure1"));
			}
			else if (errorCode == -2147024865) {
				sb.append(ResourceManager.getString("App.errors.EWinGeneralCommFailure2"));
			}
			else if (errorCode == -2147286777) {
				sb.append(ResourceManager.getString("App.errors.EWinWriteError"));
			}
			else if (errorCode == -1945829373) {
				sb.append(ResourceManager.getString("App.errors.TIMisc83PlusOSTooOld"));
			}
			else if (errorCode == -1945829372) {
				sb.append(ResourceManager.getString("App.errors.TIMisc92PlusOSTooOld"));
			}
			else if (errorCode == -1945829371) {
				sb.append(ResourceManager.getString("App.errors.TIMisc73OSTooOld"));
			}
			else if (errorCode == -1945829370) {
				sb.append(ResourceManager.getString("App.errors.TIMiscOSTooOld"));
			}
			else if (errorCode == -1946025941) {
				sb.append(ResourceManager.getString("App.errors.TIDataBatteriesTooLowForFlashOper"));
			}
			else if (errorCode == -1946025940) {
				sb.append(ResourceManager.getString("App.errors.TIDataItemIsLocked"));
			}
			else if (errorCode == -1946025939) {
				sb.append(ResourceManager.getString("App.errors.TIDataItemIsArchived"));
			}
			else if (errorCode == -1946025933) {
				sb.append(ResourceManager.getString("App.errors.TIDataOverwriteOfDataObjectFailed"));
			}
			else if (errorCode == -1946025932) {
				sb.append(ResourceManager.getString("App.errors.TIDataCannotOverwriteReservedSystemObject"));
			}
			else if (errorCode == -1946025931) {
				sb.append(ResourceManager.getString("App.errors.TIDataNameIsIllegalOrTooLongOrBad"));
			}
			else if (errorCode == -2147467259) {
				sb.append(ResourceManager.getString("App.errors.nativeCodeFailed"));
			}
			else {
				// An unlisted code shows the generic internal-error text, while the raw code is
				// written only to the log.
				sb.append(ResourceManager.getString("App.errors.PSInternalError"));
				m_logger.log(Level.SEVERE, ResourceManager.getString("App.errors.PSUnknownError") + " " + errorCode);
			}
		}
		m_logger.log(Level.SEVERE, sb.toString());
		// The item message and the return-code message are joined with no separator between them.
		UserInformationDisplay.getUserInformationDisplay().displaySevere(sb.toString());
	}

	public void addEmulateListener(EmulateListener listener) {
		eventListeners.add(listener);
	}

	public void removeEmulateListener(EmulateListener listener) {
		eventListeners.remove(listener);
	}

	private void fireEmulateEvent(EmulateEvent event) {
		EmulateListener listener;
		for ( Iterator iter = eventListeners.iterator(); iter.hasNext(); ) {
			listener = (EmulateListener)iter.next();
			listener.onCompletion(event);
		}
	}

	/**
	 * Static, so it stops every emulator started through any Emulator instance. Each slot is
	 * cleared so a second call does nothing.
	 */
	public static void shutdownEmulators() {
		for(int i=0;i<m_ipEmulatorHandles.length;i++)
		{
			if(m_ipEmulatorHandles[i] != null)
			{
				m_ipEmulatorHandles[i].StopEmul();
				m_ipEmulatorHandles[i] = null;
			}
		}
	}

	//----------------------------------------------------------------------------------
	//GetDeviceDialog - allow the user to choose a device prior to an emulation attempt 
	//----------------------------------------------------------------------------------
	class GetDeviceDialog extends JDialog implements ActionListener {
		/**
		 * The combo is built from a non-empty array and is not editable, so it starts with the
		 * first entry selected. getSelectedIndex therefore never returns -1 here.
		 */
		JComboBox deviceCombo = new JComboBox(devices);
		JButton okButton = ResourceManager.createButton("DevicePreview.ok_button");
		JButton cancelButton = ResourceManager.createButton("DevicePreview.cancel_button");
		boolean okState = false;

		public GetDeviceDialog(Frame owner) {
			super(owner);
			setModal(true);
			setTitle("Select a Device");
			setResizable(false);
			Container contentPane = getContentPane();
			contentPane.setLayout(new BorderLayout());

			JPanel panel = new JPanel(new FlowLayout());
			JLabel deviceLabel = ResourceManager.createLabel("DevicePreview.deviceSelection");
			deviceLabel.setLabelFor(deviceCombo);
			panel.add(deviceLabel);
			panel.add(deviceCombo);
			contentPane.add(panel, BorderLayout.NORTH);

			panel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
			okButton.addActionListener(this);
			getRootPane().setDefaultButton(okButton);
			cancelButton.addActionListener(this);
			panel.add(okButton);
			panel.add(cancelButton);
			contentPane.add(panel, BorderLayout.SOUTH);


			// Escape only hides the dialog and leaves okState false, so it counts as cancel.
			getRootPane().getActionMap().put("cancelAction", new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					hide();
				}
			});
			getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "cancelAction");

			com.ti.eps.awt.screenUtilities.ScreenUtilities.centerWindow(this);
			pack();
			// The dialog is modal, so setVisible(true) blocks until it is hidden. getState and
			// getDevice are meaningful only after the constructor returns.
			setVisible(true);
		}

		public void actionPerformed(ActionEvent evt) {
			if (evt.getSource() == okButton) {
				okState = true;
				hide();
			}
			else if (evt.getSource() == cancelButton) {
				okState = false;
				hide();
			}
		};

		public String getDevice() {
			return psDevices[deviceCombo.getSelectedIndex()];
		}

		public boolean getState() {
			return okState;
		}

	}

	//----------------------------------------------------------------------------------
	//AppVarSizeDialog - show the user the size of the appvar 
	//----------------------------------------------------------------------------------
	class AppVarSizeDialog extends JDialog implements ActionListener {
		private ResourceBundle mbundle = ResourceBundle.getBundle("resources.authoringTool",
				Locale.getDefault());
		public AppVarSizeDialog(Frame owner, final long l83P, final long l84P) {
			super(owner);
			setModal(true);
			setTitle("AppVar Size");
			JPanel panel = new JPanel(new BorderLayout());
			getContentPane().add(panel);

			JPanel subPanel = new JPanel();
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			subPanel.setLayout(gbl);

			JLabel sizeLabel = new JLabel(ResourceManager.getString("ToolsMenu.83PAppVarSize.text"));
			gbc.anchor = GridBagConstraints.NORTHWEST; 
			gbc.insets = new Insets(10, 10, 10, 10);
			subPanel.add(sizeLabel, gbc);
			subPanel.add(Box.createHorizontalStrut(10), gbc);
			// A size of 0 means unknown and shows "-----". For example, 1234 shows "1234 bytes".
			String labelText = l83P == 0 ?  "-----" :  l83P + " bytes";

			JLabel sizeValue = new JLabel(labelText);
			// REMAINDER ends the grid row after the value. gridwidth is reset to 1 before the next
			// label so that label starts a new row.
			gbc.gridwidth = GridBagConstraints.REMAINDER;  
			gbc.weightx = 1.0;
			subPanel.add(sizeValue, gbc);

			sizeLabel = new JLabel(ResourceManager.getString("ToolsMenu.84PAppVarSize.text"));
			gbc.gridwidth = 1;  
			subPanel.add(sizeLabel, gbc);
			subPanel.add(Box.createHorizontalStrut(10), gbc);
			labelText = l84P == 0 ?  "-----" :  l84P + " bytes";
			sizeValue = new JLabel(labelText);
			gbc.gridwidth = GridBagConstraints.REMAINDER;  
			gbc.weightx = 1.0;
			subPanel.add(sizeValue, gbc);
			panel.add(subPanel, BorderLayout.CENTER);

			subPanel = new JPanel();
			JButton closeButton = new JButton("Close");
			closeButton.addActionListener(this);
			getRootPane().setDefaultButton(closeButton);
			subPanel.add(closeButton);
			panel.add(subPanel, BorderLayout.SOUTH);

			getRootPane().getActionMap().put("cancelAction", new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					hide();
				}
			});
			getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "cancelAction");

			com.ti.eps.awt.screenUtilities.ScreenUtilities.centerWindow(this);
			pack();
			setResizable(false);
			setVisible(true);
		}

		/**
		 * The only action source is the Close button, so any action disposes the dialog.
		 */
		public void actionPerformed(ActionEvent evt) {
			this.dispose();
		}

	}
	
	
}
