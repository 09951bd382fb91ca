package com.ti.eps.cat.app.emulate;

import com.ti.eps.awt.SwingWorker;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.sendFile.RuntimeParamObj;
import com.ti.eps.cat.app.serialization.DocumentOutputStream;
import com.ti.eps.cat.app.serialization.qti.QTIDocumentOutputStream;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.fileUtilities.CreateTempDir;
import com.ti.eps.fileUtilities.Filename;
import com.ti.nav.transfer.Transfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * Sends a document to handhelds through the NAV transfer library: writes it to a temporary EDC
 * file, builds an XML transaction naming that file, runs it on a worker, and reports the result to
 * NavTransferListeners.
 */
public class NavTransfer
{
    /** The NAV Transfer Class method startTransaction() returns 33 (NOT_IMPLEMENTED) if the method is not implemented on the platform. */
    final public static int NOT_IMPLEMENTED_STATUS = 33;

	/** The resource bundle containing the properties for the application. */
	private ResourceBundle m_bundle =
			ResourceBundle.getBundle("resources.authoringTool", Locale.getDefault());
	
	/** The name of the temporary EDC file. */
	private String TEMP_QTI_FILE = "SendToClass.edc";
	
	/**
	 * The transaction document built by the latest sendToClassroom call.
	 */
	private StringBuffer sb;
	private JFrame m_frame;
	private Logger m_logger;
	
	/** The event listeners to notify when the transfer is done. */
	private ArrayList eventListeners = new ArrayList();
	
	public NavTransfer()
	{
		this(null);
	}

	public NavTransfer(JFrame frame)
	{
		m_logger = Logger.getLogger(this.getClass().getName());
		m_frame = frame;
	}

	/**
	 * Send a document directly to a device. If the device name
	 * is different than the contents of the variable name, override
	 * the variable name.
     * @param doc Document to send.
     * @param varName Name to give this file on the handheld.
     * @param param - RuntimeParamObj parameters passed to deviceProperties dialog
	 */
	public void sendToClassroom(AuthoringDocument doc, String varName, RuntimeParamObj param)
	{
		// Ensure that the NAV libraries are installed.
		try
		{
			// Probing by name lets a missing library be reported to the user and the send be
			// abandoned before Transfer is used.
			Class.forName("com.ti.nav.transfer.Transfer");
		}
		catch (ClassNotFoundException ex)
		{
			String msg = m_bundle.getString("App.errors.NavInstallProblem");
			m_logger.log(Level.SEVERE, msg);
			UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
			return;
		}
        
		// Save the variable name since we could change it.
		String devicefileName = varName;
		
		// Export the entire document.
		Iterator stackIter = doc.getChildren();
		// Only the first stack is read; a document with no children makes next() throw
		// NoSuchElementException.
		AuthoringStack stack = (AuthoringStack) stackIter.next();
		StackDataModel stackData = (StackDataModel) stack.getDataModel();
		
		String origAppVarName = "";
		boolean revertAppVarName = false;
		if (param != null)
		{
			// Set app var name to RuntimeParamObj param object
			if (!devicefileName.equals(param.getDeviceFileName()))
			{
				// The device name overrides the app variable name only for the export below and is
				// put back right after, so the document model is left unchanged.
				origAppVarName = stackData.getAppVarName();
				stackData.setAppVarName(param.getDeviceFileName());
				revertAppVarName = true;
			}
		}
		
		// Must run while the override is in effect; a null return abandons the send after the
		// name is put back.
		File file = createDocument(doc);
		
		if (revertAppVarName)
			stackData.setAppVarName(origAppVarName);
		if (file == null)
			return;
		
		// Setup the parameters for the file that we're writing to the handheld.
		String mem_type = "Archive";
		// A stack memory location of 1 means RAM and any other value means Archive; param, when
		// present, replaces this with its own encoding.
		if (stackData.getMemoryLocation() == 1)
			mem_type = "RAM";

		// Stays null without param, which leaves the ConversionParameters block out of the
		// transaction.
		String asmtType = null;
		String SignInRequired = "No";
		String randomQuestionOrder = "No";
		if (stackData.getRequiredDeviceLogin() == true)
			SignInRequired = "Yes";
		
		// Param values replace the stack-derived ones. Memory 0x80 means Archive and anything else
		// RAM; assessment type 0 means Self Check and anything else Examination; question order 2
		// means random. Folder "Quiz" and name "Test1" give "Quiz\Test1".
		if (param != null)
		{
			// device file name
			devicefileName = param.getDeviceFileName();
			// append device folder on if not null
			if (param.getDeviceFolder() != null)
				devicefileName = param.getDeviceFolder() + "\\" + devicefileName;
			// memory location
			if (param.getMemoryLocation() == 0x80)
				mem_type = "Archive";
			else
				mem_type = "RAM";
			// document type of assessment
			asmtType = "Examination";
			if (param.getAssessmentType() == 0)
				asmtType = "Self Check";
			// sign in required
			if (param.getRequireDeviceLogin() == true)
				SignInRequired = "Yes";
			else
				SignInRequired = "No";
			// question order
			if (param.getQuestionOrder() == 2)
				randomQuestionOrder = "Yes";
			else
				randomQuestionOrder = "No";
		}

		// Setup the transaction document for the transfer library.
		final Transfer transfer = new Transfer();
		sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		// SignInRequired, mem_type and the conversion values come only from fixed literals, so
		// only the file names go through escapeXml.
		sb.append("<Transaction SignInRequired=\"" + SignInRequired + "\">");
		sb.append("<Send>");
 		
 		sb.append("<File Convert=\"NoRestriction\" DeviceFileType=\"AppVariable\" " +
 				"DeviceStorageType=\"" + mem_type +	"\" " +
				"DeviceFileName=\"" + escapeXml(devicefileName) + "\" " +
				"LocalFileName=\"" + escapeXml(file.getAbsolutePath()) + "\">");

		if (asmtType != null)
		{
			// Add additional conversion parameters
			sb.append("<ConversionParameters>");
			sb.append("<Parameter Value=\"Yes\" Name=\"UpdateHistoryFile\"/>");
			sb.append("<Parameter Value=\"" + asmtType + "\" Name=\"AssignmentType\"/>");
			sb.append("<Parameter Value=\"" + randomQuestionOrder + "\" Name=\"RandomizeQuestionOrder\"/>");
			sb.append("</ConversionParameters>");
		}
		sb.append("</File>");
        
		sb.append("</Send>");
		sb.append("</Transaction>");
        
		// Call the transfer library.
		String msg = "CALLING: startTransaction(\"" + sb.toString() + "\")";
		m_logger.log(Level.FINE, msg);
		final String transaction = sb.toString();
		
		// construct() makes the blocking transfer call off the calling thread; finished() then
		// maps the status and notifies listeners.
		SwingWorker worker = new SwingWorker()
		{
			long status = 0;
			public Object construct()
			{
				status = transfer.startTransaction(transaction);
				if (status == NOT_IMPLEMENTED_STATUS) {
                    String msg = "Send to Class is not implemented on this platform.        ";
                    UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
                }
				return new Long(status);
			}
			public void finished()
			{
				String msg = "BACK FROM: startTransaction, status=" + status;
				m_logger.log(Level.FINE, msg);
				
				// setup NavTransferEvent 
				final NavTransferEvent event = new NavTransferEvent(this);
				// OK is the default. A negative status becomes ERROR, 33 becomes NOT_IMPLEMENTED,
				// and any other non-negative status stays OK.
				event.setCompletionState(NavTransferEvent.STATE_OK);
				
				if (status < 0)
				{
					msg = m_bundle.getString("App.errors.NavSetupProblem");
					m_logger.log(Level.SEVERE, msg);
					UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
					event.setCompletionState(NavTransferEvent.STATE_ERROR);
				}
				else if (status == NOT_IMPLEMENTED_STATUS)
				{
					event.setCompletionState(NavTransferEvent.STATE_NOT_IMPLEMENTED);                   
				}
				// Listeners are called in registration order on the thread that runs finished().
				fireNavTransferEvent(event);
			}
		};
		
		worker.start();
	}
	
    /**
     * Create an EDC document that is suitable for send to class. The
     * file is temporary.
     */
	private File createDocument(AuthoringDocument doc)
	{
        // Create a temporary file to contain the document.
		String tempQTIFile;
		// The file is named after the title of stack 0. For example, a valid name "Unit3" gives
		// "Unit3.edc". A null or blank name falls back to TEMP_QTI_FILE.
		StackDataModel stackDataModel = (StackDataModel)doc.getStack(0).getDataModel();
		tempQTIFile = com.ti.eps.fileUtilities.Filename.getValidName(stackDataModel.getTitle());
		if(tempQTIFile==null || tempQTIFile.trim().length()==0)
			tempQTIFile = TEMP_QTI_FILE;
		else
			tempQTIFile = tempQTIFile + ".edc";
		
		File file = getFile(tempQTIFile);
		// Null means the temporary directory could not be created; the user has already been told.
		if (file==null)
			return null;
		
        // Write the document to the file.
		try (FileOutputStream out = new FileOutputStream(file))
		{
			DocumentOutputStream outputStream = new QTIDocumentOutputStream(out);
			// A write failure is logged and shown, and null is returned.
			outputStream.writeDocument(doc, false);
		}
		catch (Exception ex)
		{
			String msg = m_bundle.getString("App.errors.cantCreateTempEDC") +
					"\n" + ex.getMessage();
			m_logger.log(Level.SEVERE, msg);
			UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
			return null;
		}
		return file;
	}
    
    /**
     * Create a temporary file name for the EDC document.
     * @param list The list of objects to export.
     * @return The name of the temporary file.
     */
	private String getTempFileName(ArrayList list)
	{
        // Determine the appropriate title for the file.
		String tempQTIFile = TEMP_QTI_FILE;
		if (list.size() == 0) return tempQTIFile; // SendToClass.edc
		
		// Only the first element decides the name; unknown types keep TEMP_QTI_FILE.
		Object object = list.get(0);
		if (object instanceof AuthoringStack)
			tempQTIFile = ((AuthoringStack)object).getDataModel().getTitle(); // use stack name
		else if (object instanceof AuthoringCard)
			tempQTIFile = ((AuthoringCard)object).getDataModel().getTitle(); // use card name
		else if (object instanceof ComponentProxy)
			tempQTIFile= ((ComponentProxy)object).getDataModel().getTitle(); // use component name
		else return tempQTIFile;
		
		tempQTIFile = tempQTIFile + ".edc";
		return tempQTIFile;
	}
	
    /**
     * Get the File object for the temporary file. The file is marked as
     * deleted on exit.
     * @param tempFile Name of the temporary file.
     * @return The file object for the temporary file. 
     */
	private File getFile(String tempFile)
	{
        
        File tempPathDir;
        String tempPath;
        
        Properties props = System.getProperties();
        String separator = props.getProperty("file.separator");

        // Ensure that there's a path.
        try {
            // If this fails, appUserDir/temp is used instead; that failure is only logged, not
            // shown.
            tempPathDir = CreateTempDir.create("LCCTemp");
            tempPathDir.deleteOnExit();
            tempPath = tempPathDir.getCanonicalPath();

        } catch (IOException ioe) {
            tempPath = props.getProperty("appUserDir") + separator + "temp";
            tempPathDir = new File(tempPath);

            Object[] msgParms = {tempPath};
            String msg = MessageFormat.format(m_bundle.getString("App.errors.NavTempDirProblem"), msgParms);
            m_logger.log(Level.SEVERE, msg, ioe);
        }
        
        // Applies to either path. mkdir creates only the last level, so the parent must already
        // exist.
        if (!tempPathDir.exists())
        {
            boolean success = tempPathDir.mkdir();
            if (!success)
            {
                String msg = m_bundle.getString("App.errors.NavTempDirFailure");
                m_logger.log(Level.SEVERE, msg);
                UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
                return null;
            }
        }
        
		String fullFileName = tempPath + separator + tempFile;
		File file = new File(fullFileName);
        // Registered after the directory, and deleteOnExit deletes in reverse order of
        // registration, so the file goes first and the directory is empty when its turn comes.
        file.deleteOnExit();
        
        return file;
        
	}

	/**
	 * Escape a value for use inside an XML attribute.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		// "&" is replaced first so the entities added by the later replacements are not escaped
		// again. Null passes through as null.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Register as a NavTransferEvent listener.
	 */
	public void addNavTransferListener(NavTransferListener listener)
	{
		// Duplicates are allowed: a listener added twice is notified twice, and each remove takes
		// out one occurrence.
		eventListeners.add(listener);
	}
	
	/**
	 * Remove a NavTransferEvent listener.
	 */
	public void removeNavTransferListener(NavTransferListener listener)
	{
		eventListeners.remove(listener);
	}
	
	/**
	 * Fire the NavTransferEvent to all listeners.
	 */
	private void fireNavTransferEvent(NavTransferEvent event)
	{
		Iterator iter = eventListeners.iterator();
		while (iter.hasNext())
		{
			NavTransferListener listener = (NavTransferListener)iter.next();
			listener.onCompletion(event);
		}
	}
	
}
