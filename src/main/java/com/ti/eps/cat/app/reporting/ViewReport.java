package com.ti.eps.cat.app.reporting;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.authoringFileChooser.AuthoringFileChooser;
import com.ti.eps.cat.app.components.AuthoringComponentReportHelper;
import com.ti.eps.cat.app.reporting.model.ItemModel;
import com.ti.eps.content.augmentation.ImageAugmentation;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.fileUtilities.CreateTempDir;
import com.ti.eps.fileUtilities.FileCopy;
import com.ti.eps.util.platformUtilities.PlatformUtilities;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.TextAttribute;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLEditorKit;

/*
 * Creates a dialog where we can view our report.
 * Class acts as a dialog and then drops into its own event loop
 * as we display information and the user interacts with the dialog.
 */
public class ViewReport
        extends JDialog
        implements ActionListener {

    /**
     * Images wider than this many pixels are scaled down to it in the report.
     */
    private static int   IMAGE_WIDTH_IN_REPORT  = 280;
    private Logger       m_logger               = Logger.getLogger(this.getClass().getName());
    private ResourceBundle m_bundle = ResourceBundle.getBundle("resources.authoringTool", Locale.getDefault());
    HTMLEditorKit        htmlKit                = new HTMLEditorKit();
    JTextPane            m_editor               = new JTextPane();
    JButton              m_btnSave              = new JButton("Save");
    JButton              m_btnPrint             = new JButton("Print");
    JButton              m_btnClose             = new JButton("Close");
    String m_reportTitle;
    String m_prerequisites;
    String m_reportString;
    String m_fileName;
    String m_fileSize;
    String m_fileCreationDate;
    String m_fileModifiedDate;
    private AuthoringDocument   m_authoringDoc;
    private int                 m_options;
    private String              m_fileSeparator;
    private String              m_temporaryPath;
    //remember the last directory through which we've done a file save operation.
    private static String m_fileSaveDir; 
    /**
     * Starts at 1 and grows with each numbered image name for as long as the dialog exists.
     */
    private int                 m_imageCounter         = 1;
    /**
     * Maps a card or component data model to its numbered image name. It is filled while the
     * report is built and read when the report is saved.
     */
    private HashMap             m_DMtoImageName        = new HashMap();

    /*
     * Our constructor
     */
    public ViewReport(Dialog owner, String title, boolean modal, AuthoringDocument authDoc, int options) {
        // constructor of superclass
        super(owner, title, modal);
        // with which document are we dealing?
        m_authoringDoc = authDoc;

        // what options are we being illustrated
        m_options = options;
        
        // Save the current cursor.
        Cursor currentCursor = owner.getCursor();
        // The wait cursor stays on the owner while this constructor builds the whole report, and
        // it is restored once the dialog closes.
        owner.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        // Save the file separator char
        Properties p = System.getProperties();
        m_fileSeparator = p.getProperty("file.separator");
        
        // Try to create a temp folder from which we will copy our images.
        try {
        	// Report images are written to this folder. If it cannot be made, the fallback path
        	// below is used instead.
        	File tempDir = CreateTempDir.create("LCCTemp");
        	// A folder can only be deleted once it is empty. Image files registered later are
        	// deleted first, so this works when they are in it.
        	tempDir.deleteOnExit();
        	m_temporaryPath = tempDir.getCanonicalPath();
        }
        catch( IOException ioe ) {
        	// The fallback folder is not created here. getFileForImage creates it when the first
        	// image needs it.
        	m_temporaryPath = p.getProperty("appUserDir") +  m_fileSeparator + "temp";
        	Object[] msgParms = { m_temporaryPath };
        	String msg = MessageFormat.format(m_bundle.getString("App.errors.reportCantMakeTempDir"),msgParms);
        	m_logger.log(Level.SEVERE, msg, ioe);
        }
        
        // build our layout
        Component component = this.buildLayout(authDoc, options);
        // Building the layout also generates the whole report, so all HTML and temp images exist
        // before the dialog appears.
        getContentPane().add(component);

        if (owner != null) {
            // position in center of parent window
            Rectangle screenRect = owner.getGraphicsConfiguration().getBounds();
            Dimension size = ReportOptionConstants.VIEW_SIZE;
            setSize(size);
            // Centers on the screen that holds the owner, not on the owner window. A 1920 x 1080
            // screen at 0,0 and an 800 x 600 dialog give 560, 240. Size and position are set only
            // when there is an owner.
            setLocation((screenRect.x + screenRect.width / 2) - size.width / 2,
                    (screenRect.y + screenRect.height / 2) - size.height / 2);

        }
        // Handle window closing: if "X" is clicked call the cancelActionPerformed
        // code to make sure the cleanup happens in only one place.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing with the window's X restores the cursor here and runs the same cleanup
                // as the Close button.
                owner.setCursor(currentCursor);
                cancelActionPerformed();
                }
                });
        
        // Show me - I will wait right here until someone
        // comes along to clicks on something in this dialog box.
        setVisible(true);
        
        // For a modal dialog setVisible returns only after dispose, so this runs after the user
        // has closed the report. For a non-modal dialog it runs at once.
        owner.setCursor(currentCursor);
       
    }
    
    /*
     * Build our actual layout for our dislplay
     */
    private Component buildLayout(AuthoringDocument authDoc, int options) {

        JPanel panel = new JPanel(new BorderLayout());

        // set up our editor so it can't be edited,
        // but can display our html text.
        m_editor.setEditable(false);
        // The kit is set before its document is created, so the editor holds an HTMLDocument built
        // by this kit.
        m_editor.setEditorKit(htmlKit);
        m_editor.setDocument(htmlKit.createDefaultDocument());

        // display the report as html
        m_editor.setContentType("text/html");

        // allow scroll bars
        JScrollPane scroller = new JScrollPane();
        PlatformUtilities.showVerticalScrollbar(scroller);
        PlatformUtilities.showHorizontalScrollbar(scroller);
        // Scroll bars are kept out of the focus cycle.
        scroller.getHorizontalScrollBar().setFocusable(false);
        scroller.getVerticalScrollBar().setFocusable(false);

        // draw the screen
        scroller.getViewport().add(m_editor);
        panel.add(scroller, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();

        buttonPanel.add(m_btnSave);
        buttonPanel.add(m_btnPrint);
        buttonPanel.add(m_btnClose);

        panel.add(buttonPanel, BorderLayout.SOUTH);

        // add the action listeners
        m_btnSave.addActionListener(this);
        m_btnPrint.addActionListener(this);
        m_btnClose.addActionListener(this);

        // populate the data based on the document.
        populateData(authDoc, options);

        // put the caret at the top of the page.
        m_editor.setCaretPosition(0);
        return panel;
    }

    /*
     * This is used for the save
     */
    private void saveReport() {
        // Writes the report with its image paths rewritten to a folder beside the chosen file.
        // Nothing is written on cancel or when the user declines to overwrite.
        String dir = null;
        String fileName = null;

        // Try to help the user. If we remember where we last did a
        // save then start in that directory to make
        // saving a subsequent file easy.
        // If no prior files have been saved, default to the assessment directory
        if (m_fileSaveDir != null) {
            // m_fileSaveDir is static, so the last save folder is shared by every report dialog in
            // this run.
            dir = m_fileSaveDir;
        } else {
            ProfileManager pmgr = ProfileManager.getInstance();
            // The session assessment folder is used first, then the stored assessment folder as
            // its default.
            dir = pmgr.getProperty(UserProperty.SessionAssessmentDir,
                                                pmgr.getProperty(UserProperty.AssessmentDir));
        }

        // create a new file chooser
        // and display save dialog
        AuthoringFileChooser chooser = new AuthoringFileChooser(dir, false, false, false);
        chooser.addChoosableFileFilter(3);
        int returnVal = chooser.showSaveDialog(this);

        // if we got a file then make it into a string
        // and store the file as the last used directory
        if (returnVal == 0) {
            // Only a 0 result from the chooser gives a file name. Any other result leaves fileName
            // null and nothing is saved.
            fileName = chooser.getSelectedFile().getAbsolutePath();
            m_fileSaveDir = chooser.getSelectedFile().getParent();
        }

        // if we got one then we'll check for validity
        // first see if we have some kind of file and then whether it's file.html
        if ((fileName != null) && (fileName.trim().length() != 0)) {
            // The extension check is case-sensitive: report.HTML becomes report.HTML.html.
            if (!fileName.endsWith(".htm") && !fileName.endsWith(".html")) {
                fileName = fileName.concat(".html");
            }

            // if the file exists then ask before writing over it.
            File tempFile = new File(fileName);
            if (tempFile.exists()) {
            	// confirmation to overwrite
            	Object[] msgParms = { tempFile.getName() };
            	String msg = MessageFormat.format(m_bundle.getString("ConfirmSaveOverwriteReport.message"),msgParms);  
            	int ret = JOptionPane.showConfirmDialog(this, msg, UserInformationDisplay.getUserInformationDisplay().getDefaultTitle(),JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            	    // No, Cancel and closing the prompt all stop the save.
            	    if (ret != JOptionPane.YES_OPTION) {
                        return;
                    }
                    
                // whoops - somebody either owns this file or some other process
                // is using it and it is a read-only file.
                if (!tempFile.canWrite()) {
                	Object[] msgparms = { tempFile.getName()};
                	String message = MessageFormat.format(m_bundle.getString("App.errors.cantSaveReadonlyReport"),msgparms);
                	UserInformationDisplay.getUserInformationDisplay().displaySevere(message);
                }
           }
                
           // otherwise it's okay to write the file
           try {

                // copy the images to a new directory
                String saveReportString = saveImagesLocally(chooser.getSelectedFile());
                if (saveReportString == null) {
                    throw new IOException("Cannot create a directory to store images");
                }
                // create and write the file with the string.
                FileWriter fw = new FileWriter(fileName);
                // The report file is opened after the images are copied.
                BufferedWriter bw = new BufferedWriter(fw);
                // saveImagesLocally gets the file as chosen, before .html was added, so the images
                // folder is named from that name. The rewritten text it returns is what gets
                // written, not m_reportString.
                try {
                    bw.write(saveReportString);
                } finally {
                    bw.close();
                    fw.close();
                }
           } catch (Exception ex) {
                // Any failure here, including during the image copy, is logged and shown to the user.
                m_logger.log(Level.SEVERE, "Could not save report file", ex);
                UserInformationDisplay.getUserInformationDisplay().displaySevere(m_bundle.getString("App.errors.fileSaveError"));
            }

        }
    }

    /*
     * This is the event loop where we handle each type of action as
     * the buttons are clicked on
     */
    public void actionPerformed(ActionEvent event) {
        // Sources are compared by identity with the three buttons. Any other source is ignored.
        Object object = event.getSource();

        // check to see what is the source of the event
        // and take action as appropriate.
        if (object == m_btnSave) {
            saveReport();
        } else if (object == m_btnPrint) {
            PrintUtilities.printComponent(m_editor);
        } else if (object == m_btnClose) {
            cancelActionPerformed();
        }
    }

    /*
     * User clicked the Close button
     */
    private void cancelActionPerformed() {

        // delete the html file
        File file = new File(ReportOptionConstants.HTML_REPORT_FILE);

        //if the file is present then delete it.
        if (file.exists()) {
            // Close and the window's X both end up here, so this is the one place where the report
            // file is removed.
            file.delete();
        }

        //quit.
        dispose();
    }

    /*
     * This is the main data structure loop where we peruse the data and
     * create the HTML text
     */
    private void populateData(AuthoringDocument authDoc, int options) {
        try {
            // Output order is each stack, then each of its cards followed by that card's
            // components.
            Iterator stackIter = authDoc.getChildren();
            AuthoringStack stack = null;
            StackDataModel stackData = null;
            Iterator cardIter = null;
            AuthoringCard card = null;
            CardDataModel cardData = null;
            Iterator componentIter = null;
            ComponentProxy component = null;
            ComponentDataModel componentData = null;

            // creating the buffer to store the entire report
            StringBuffer buffer = new StringBuffer();
            buffer.append("<html><head><title>Untitled Document</title>\n");
            buffer.append("</head>");
            buffer.append("<body bgcolor=\"#FFFFFF\" text=\"#000000\">\n");

            //loop thru each stack and write the stack information.
            while (stackIter.hasNext()) {
                // computeReportVariables runs once per stack, before any of that stack's output.
                // The title the cards and components repeat therefore belongs to the stack they
                // sit under.
                stack = (AuthoringStack) stackIter.next();
                stackData = (StackDataModel) stack.getDataModel();

                //this will initialize and format all the report variables.
                computeReportVariables(stackData);

                // append the buffer
                buffer.append(writeStackInfo(stackData, options));

                // loop thru each card on a stack and write the card information.
                cardIter = stack.getChildren();
                while (cardIter.hasNext()) {
                    card = (AuthoringCard) cardIter.next();
                    cardData = (CardDataModel) card.getDataModel();

                    // append the buffer
                    buffer.append(writeCardInfo(cardData, options));

                    // loop thru each component on a card and write the component information.
                    componentIter = card.getChildren();
                    while (componentIter.hasNext()) {
                        component = (ComponentProxy) componentIter.next();
                        componentData = (ComponentDataModel) component.getDataModel();
                        // append the buffer
                        buffer.append(writeComponentInfo((AuthoringComponentReportHelper) component.getAuthorableReportHelper(), componentData, options));
                    }
                }
            }
            buffer.append("</body></html>");

            // convert the string buffer to a string.
            m_reportString = buffer.toString();

            //set the report string in the editor
            m_editor.setText(m_reportString);
                } catch (Exception ex) {

            // Any failure stops the whole report. Nothing is set in the editor, and m_reportString
            // keeps its earlier value.
            m_logger.log(Level.SEVERE, "Error populating HTML data", ex);
            ex.printStackTrace();
                }
    }

    /*
     * This method will be used to obtain variables which are
     * currently present in the datamodel and then format them.
     */
    private void computeReportVariables(StackDataModel stackData) {
        // These fields are overwritten for every stack and hold only the current stack's values.
        m_prerequisites = stackData.getPrerequisites();

        //get the document datamodel and obtain all
        //the required information.
        DocumentDataModel docDataModel = stackData.getParent();
        if (docDataModel != null) {

            // get our file name
            String fileName = docDataModel.getFileName();
            // A null or empty name counts as not saved.
            m_fileName = ((fileName == null) || (fileName.length() == 0))
                         ? ReportOptionConstants.FILE_NOT_SAVED : fileName;

            // get our file size
            long size = docDataModel.getFileSize();
            // A size of 0 means the document was never written. Unsaved changes take precedence
            // over the stored size, since that size describes the file on disk.
            if (size == 0) {
                m_fileSize = ReportOptionConstants.FILE_NOT_SAVED;
            } 
            else if( m_authoringDoc.getModified() ) {
                m_fileSize = ReportOptionConstants.FILE_MODIFIED;
            }
            else {
                // ",###" groups thousands with the default locale's separator: 1234567 becomes
                // "1,234,567 bytes" in an English locale.
                String pattern = ",###";
                DecimalFormat fmt = new DecimalFormat(pattern);
                String fmtText = fmt.format(size);
                m_fileSize = fmtText + " bytes";
            }

            // get the file dates
            Date date = docDataModel.getFileCreationDate();
            // Default locale and default style. A null date prints FILE_NOT_SAVED instead.
            DateFormat dfmt = DateFormat.getDateInstance();
            m_fileCreationDate = (date == null) ? ReportOptionConstants.FILE_NOT_SAVED : dfmt.format(date);
            date = docDataModel.getFileModifiedDate();
            m_fileModifiedDate = (date == null) ? ReportOptionConstants.FILE_NOT_SAVED : dfmt.format(date);
        } else {
            // Without a parent document, all four values fall back to FILE_NOT_SAVED.
            m_fileName = ReportOptionConstants.FILE_NOT_SAVED;
            m_fileSize = ReportOptionConstants.FILE_NOT_SAVED;
            m_fileCreationDate = ReportOptionConstants.FILE_NOT_SAVED;
            m_fileModifiedDate = ReportOptionConstants.FILE_NOT_SAVED;
        }

        // report Title
        m_reportTitle = stackData.getTitle();
    }

    /*
     * This method will write the stack information and return a buffer.
     */
    private StringBuffer writeStackInfo(StackDataModel stackData, int options)
            throws BadLocationException, IOException {

        // creating a string buffer to store the contents
        // of our stack information
        StringBuffer buffer = new StringBuffer();

        if (((options & ReportOptionConstants.ASSESSMENT_TITLE) == 0)
                && ((options & ReportOptionConstants.ASSESSMENT_PREREQUISITES) == 0)
                && ((options & ReportOptionConstants.ASSESSMENT_DEVICE) == 0)
                && ((options & ReportOptionConstants.ASSESSMENT_NUM_ITEMS) == 0)
                && ((options & ReportOptionConstants.ASSESSMENT_AUTHOR) == 0)) {
            return buffer;
        }

        // instead of creating a document slowly we will build on this
        // small fragment.
        buffer.append("<table width=\"620\" border=\"0\" align=\"center\">\n");
        buffer.append("<tr>");
        buffer.append("<td valign=\"top\">\n");
        buffer.append("<table width=\"100%\" border=\"0\">");
        buffer.append("<tr>");
        buffer.append("<td>\n");
        buffer.append("<div align=\"center\">");
        buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\"><b>\n");
        buffer.append(m_reportTitle + " Summary Report\n");
        buffer.append("</b></font>");
        buffer.append("</div>");
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("</table>\n");
        buffer.append("<br>");
        buffer.append("<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"#000000\">");
        buffer.append("<tr>");
        buffer.append("<td>\n");
        buffer.append("<font color=\"#FFFFFF\" face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\">");
        buffer.append("<b>Document Information</b>");
        buffer.append("</font>");
        buffer.append("</td>");
        buffer.append("</tr>\n");
        buffer.append("<tr>");
        buffer.append("<td>");
        buffer.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
        buffer.append("<tr>");
        buffer.append("<td bgcolor=\"#CCCCCC\">\n");
        buffer.append("<table width=\"100%\" border=\"1\" cellspacing=\"1\" cellpadding=\"1\">\n");

        // each report print out insertion begins here
        if ((options & ReportOptionConstants.ASSESSMENT_TITLE) != 0) {

            // add a row with just Title
            buffer.append("<tr bgcolor=\"#FFFFFF\">");
            buffer.append("<td colspan=\"4\">\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\"><b>Title</b></font>\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\">\n");
            buffer.append(ItemModel.escapeHtml(stackData.getTitle()));
            buffer.append("</font><br>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.ASSESSMENT_PREREQUISITES) != 0) {

            // add a row with just pre-requisite
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">\n");

            // add Prerequisite info
            buffer.append("<td colspan=\"2\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\"\n size=\"2\" color=\"#666666\">");
            buffer.append("<b>Prerequisites</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            buffer.append(m_prerequisites);
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");

            // add Curriculum objectives
            buffer.append("<td colspan=\"2\">\n");
            buffer.append("<font size=\"2\" face=\"Verdana, Arial, Helvetica, sans-serif\"\n color=\"#666666\">");
            buffer.append("<b>Curriculum Objectives</b>");
            buffer.append("</font><br>");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            String curriculumObjectives = stackData.getCurriculumObj();
            if (curriculumObjectives != null) {
                buffer.append(curriculumObjectives);
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");
            buffer.append("</tr>\n");

            // add a row with the rubric and notes.
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">\n");
            buffer.append("<td colspan=\"2\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\"\n size=\"2\" color=\"#666666\">");
            buffer.append("<b>Rubric</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");

            // add rubric information
            String rubric = stackData.getRubric();
            if (rubric != null) {
                buffer.append(rubric);
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");

            // add the notes
            buffer.append("<td colspan=\"2\">");
            buffer.append("<font size=\"2\" face=\"Verdana, Arial, Helvetica, sans-serif\" color=\"#666666\">");
            buffer.append("<b>Note</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            String note = stackData.getNote();
            if (note != null) {
                buffer.append(ItemModel.escapeHtml(note));
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.ASSESSMENT_DEVICE) != 0) {

            // create the device info row
            buffer.append("<tr bgcolor=\"#FFFFFF\">\n");
            // learning tool info
            buffer.append("<td >");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\"\n size=\"2\" color=\"#666666\">");
            buffer.append("<b>Intended Learning Tool</b><br>\n");
            buffer.append("<font color=\"#000000\" size=\"2\">\n");
            String learningTool = stackData.getLearningTool();
            if (learningTool != null) {
                buffer.append(learningTool);
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");

            // app var name info
            buffer.append("<td>");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\"\n size=\"2\" color=\"#666666\">");
            buffer.append("<b>App Var Name</b><br>\n");
            buffer.append("<font color=\"#000000\" size=\"2\">\n");
            String appVar = stackData.getAppVarName();
            if (appVar != null) {
                buffer.append(appVar);
            } else {
                String stackTitle = stackData.getTitle();
                // Without an app var name, the first seven characters of the title are shown:
                // "Algebra Review" gives "Algebra". A shorter title is shown whole.
                buffer.append(stackTitle.substring(0, Math.min(7, stackTitle.length())));
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");

            // autoDelete info
            buffer.append("<td colspan=2>");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\"\n size=\"2\" color=\"#666666\">");
            buffer.append("<b>Delete After Use<br></b>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            int deleteOption = stackData.getAutoDelete();
            // Only 0 means keep. Any other value shows as Delete.
            if (deleteOption == 0) {
                buffer.append("Do Not Delete");
            } else {
                buffer.append("Delete");
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.ASSESSMENT_NUM_ITEMS) != 0) {

            // create the filename row
            buffer.append("<tr bgcolor=\"#FFFFFF\">\n");
            buffer.append("<td colspan=\"4\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>File Location</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            buffer.append(m_fileName);
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");

            // append the rest of the file information
            buffer.append("<tr bgcolor=\"#FFFFFF\">\n");

            // add the number of items in the file
            buffer.append("<td width=\"25%\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Number of Items</b><br>\n");
            buffer.append("<font color=\"#000000\" size=\"2\">\n");
            buffer.append(stackData.getTotalNumberItems());
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");

            // add the filesize
            buffer.append("<td width=\"25%\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>File Size</b><br>\n");
            buffer.append("<font color=\"#000000\" size=\"2\">\n");
            buffer.append(m_fileSize);
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");

            // add the date created
            buffer.append("<td width=\"25%\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Date Created</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            buffer.append(m_fileCreationDate);
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");

            // add the date modified
            buffer.append("<td width=\"25%\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Date Modified</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            buffer.append(m_fileModifiedDate);
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");

            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.ASSESSMENT_AUTHOR) != 0) {

            // Creating the Authors row
            buffer.append("<tr bgcolor=\"#FFFFFF\"> \n");
            buffer.append("<td colspan=\"4\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Author Name</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            String authorName = stackData.getAuthor();
            if (authorName != null) {
                buffer.append(authorName); // add the author name.
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        buffer.append("</table>");
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("</table>");
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("</table>\n");
        buffer.append("<div align=\"center\">");
        buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\">");

        // insert copyright statement
        String year = stackData.getCopyrightYear();
        String owner = stackData.getCopyrightOwner();
        if ((((year != null) && (year.trim().length() > 0))) || ((owner != null) && (owner.trim().length() > 0))) {
            buffer.append("&copy;  " + (year == null ? "" : year) + "  " + (owner == null ? "" : owner));
        } else {
            buffer.append("Public Domain");
        }
        buffer.append("</font>\n");
        buffer.append("</div><br>\n");

        // in case of other types of reporting options insert an extra line break
        // with the page footer and date.
        boolean answerKey = ((options & ReportOptionConstants.ANSWER_KEY) != 0);
        // In any of the three test modes the padding, rule and footer below are left out.
        boolean testWithAns = ((options & ReportOptionConstants.TEST_WITH_ANSWERS) != 0);
        boolean testNoAns = ((options & ReportOptionConstants.TEST_WITHOUT_ANSWERS) != 0);

        // none of those fields are selected then insert page break and footer
        if (!answerKey && !testWithAns && !testNoAns) {

            // create a new page in HTML and insert the footer.
            buffer.append("<p><br><br><br><br></p>\n");
            buffer.append("<p>&nbsp;&nbsp;&nbsp;&nbsp;</p><br>\n");

            // insert a horizontal line
            buffer.append("<table width=\"100%\" border=\"0\">\n");
            buffer.append("<tr>");
            buffer.append("<td colspan=\"2\">");
            buffer.append("<hr noshade width=\"100%\" size=\"2\">");
            buffer.append("</td>");
            buffer.append("</tr>\n");
            buffer.append("<tr>");

            // insert left and right hand information.
            buffer.append("<td width=\"50%\">\n");
            buffer.append("<div align=\"left\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#999999\">TI LearningCheck&#8482; Creator");
            buffer.append("</font>");
            buffer.append("</div>");
            buffer.append("</td>\n");
            buffer.append("<td width=\"50%\">\n");
            buffer.append("<div align=\"right\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#999999\">\n");
            // The footer shows when the report was built, in Date.toString form, not the file
            // dates.
            buffer.append(new Date().toString());
            buffer.append("</font>");
            buffer.append("</div>");
            buffer.append("</td>");
            buffer.append("</tr>");
            buffer.append("</table>\n");
        }

        // insert the last tags and send the buffer back
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("</table>\n");
        return buffer;
    }

    /*
     * This method will write the card information and return a buffer.
     */
    private StringBuffer writeCardInfo(CardDataModel cardData, int options)
            throws BadLocationException, IOException {

        // creating a string buffer to store the contents
        // of our card information
        StringBuffer buffer = new StringBuffer();
        // Same rule as for stacks: with no section option set the card adds nothing, but its
        // components are still written.
        if (((options & ReportOptionConstants.SECTION_TITLE) == 0)
                && ((options & ReportOptionConstants.SECTION_PREREQUISITES) == 0)
                && ((options & ReportOptionConstants.SECTION_QUESTION) == 0)
                && ((options & ReportOptionConstants.SECTION_NUM_ITEMS) == 0)
                && ((options & ReportOptionConstants.SECTION_AUTHOR) == 0)) {
            return buffer;
        }

        // instead of creating a document slowly we will build on this
        // small fragment.
        buffer.append("<table width=\"600\" border=\"0\" align=\"center\" height=\"750\">\n");

        // begin
        buffer.append("<tr>");
        buffer.append("<td valign=\"top\">\n");

        // check whether we are doing a test
        boolean answerKey = ((options & ReportOptionConstants.ANSWER_KEY) != 0);
        boolean testWithAns = ((options & ReportOptionConstants.TEST_WITH_ANSWERS) != 0);
        boolean testNoAns = ((options & ReportOptionConstants.TEST_WITHOUT_ANSWERS) != 0);

        // if doing anything else but testing then insert header.
        if (!answerKey && !testWithAns && !testNoAns) {
            // Outside the test modes the summary header is repeated at the top of each card block.
            buffer.append("<table width=\"100%\" border=\"0\">\n");

            // insert header
            buffer.append("<tr>");
            buffer.append("<td>");
            buffer.append("<div align=\"center\">\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\">");
            buffer.append("<b>\n");
            buffer.append(m_reportTitle + " Summary Report\n");
            buffer.append("</b>");
            buffer.append("</font>");
            buffer.append("</div>");
            buffer.append("</td>");
            buffer.append("</tr>");
            buffer.append("</table><br>\n");
        }

        // too much info beginning here - this will insert the table
        // for our report information
        buffer.append("<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"#000000\">\n");
        buffer.append("<tr>");
        buffer.append("<td>");
        buffer.append("<font color=\"#FFFFFF\" face=\"Verdana, Arial, Helvetica,sans-serif\" size=\"2\">");
        buffer.append("<b>\n");
        buffer.append(ItemModel.escapeHtml(cardData.getTitle()) + " Information\n");
        buffer.append("</b>");
        buffer.append("</font>");
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("<tr>");
        buffer.append("<td>\n");
        buffer.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
        buffer.append("<tr>");
        buffer.append("<td bgcolor=\"#CCCCCC\">\n");
        buffer.append("<table width=\"100%\" border=\"1\" cellspacing=\"1\" cellpadding=\"1\">\n");

        if ((options & ReportOptionConstants.SECTION_TITLE) != 0) {

            // add a row with just Title
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">\n");
            buffer.append("<td colspan=\"3\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Title</b>");
            buffer.append("</font>\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\"><br>\n");
            buffer.append(ItemModel.escapeHtml(cardData.getTitle()));
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.SECTION_PREREQUISITES) != 0) {
            // add a row with the curriculum objectives.
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">\n");

            // add Curriculum objectives
            buffer.append("<td colspan=\"3\">");
            buffer.append("<font size=\"2\" face=\"Verdana, Arial, Helvetica,sans-serif\" color=\"#666666\">");
            buffer.append("<b>Curriculum Objectives</b>\n");
            buffer.append("</font>");
            buffer.append("<br>");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");

            // does the section have curriculum objectives
            String curriculumObjectives = cardData.getCurriculumObj();
            if (curriculumObjectives != null) {
                buffer.append(curriculumObjectives);
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");

            // add a row with the rubric and notes.
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">\n");

            // add Rubric objectives
            buffer.append("<td width=\"50%\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica,sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Rubric</b><br>");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            String rubric = cardData.getRubric();

            if (rubric != null) {
                buffer.append(rubric);
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");

            // add notes
            buffer.append("<td colspan=\"2\">");
            buffer.append("<font size=\"2\" face=\"Verdana, Arial,Helvetica,sans-serif\" color=\"#666666\">");
            buffer.append("<b>Note</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            String note = cardData.getNote();
            if (note != null) {
                buffer.append(ItemModel.escapeHtml(note));
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.SECTION_QUESTION) != 0) {

            // creating the text section and the image section
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">\n");

            // first the text section - draw it
            buffer.append("<td width=\"50%\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica,sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Section Text</b><br>");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            buffer.append(cardData.getText());
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");

            // now the image section
            buffer.append("<td colspan=\"2\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica,sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Section Image</b><br>");
            buffer.append("</font>\n");

            // if the file name is present then create the image section from the
            // file.
            String imageName = getFileForImage(cardData);
            // Null or blank means there is no image or no folder for it, and the image cell stays
            // empty.
            if ((imageName != null) && (imageName.trim().length() > 0)) {
                buffer.append("<font size=\"2\" face=\"Verdana, Arial, Helvetica, sans-serif\" color=\"#000000\">&nbsp;&nbsp;");

                buffer.append("<img src=\"file://");
                buffer.append(imageName);
                Image image = cardData.getImage();
                // Width and height come from the model's original image, not the augmented one
                // written to the file, and are capped at 280 wide. The viewer scales the file to
                // them.
                Dimension imageDim = getImageDimensions(image);
                buffer.append("\" width=\"" + (int) imageDim.getWidth());
                buffer.append("\" height=\"" + (int) imageDim.getHeight());
                buffer.append("\">");
                buffer.append("</font>\n");
            }

            // complete the row and buffer
            // close off the image.
            buffer.append("</td></tr>\n");
        }

        if ((options & ReportOptionConstants.SECTION_NUM_ITEMS) != 0) {

            // insert the no of items and file information
            buffer.append("<tr bgcolor=\"#FFFFFF\">");
            buffer.append("<td width=\"50%\">\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Number of Items</b><br>\n");
            buffer.append("<font color=\"#000000\" size=\"2\">\n");
            buffer.append(cardData.getTotalNumberItems());
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");

            // add the date created
            buffer.append("<td>");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Date Created</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            buffer.append(m_fileCreationDate);
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");

            // add the date modified
            buffer.append("<td>");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Date Modified</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            buffer.append(m_fileModifiedDate);
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.SECTION_AUTHOR) != 0) {

            // add the author information
            buffer.append("<tr bgcolor=\"#FFFFFF\">");
            buffer.append("<td colspan=\"3\">\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Author Name</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            String authorName = cardData.getAuthor();
            if (authorName != null) {
                buffer.append(authorName);
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        // completing the buffer insertion.
        buffer.append("</table>");
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("</table>");
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("</table>\n");
        buffer.append("<div align=\"center\">");
        buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\">");
        String year = cardData.getCopyrightYear();
        String owner = cardData.getCopyrightOwner();
        if ((((year != null) && (year.trim().length() > 0))) || ((owner != null) && (owner.trim().length() > 0))) {
            buffer.append("&copy;  " + (year == null ? "" : year) + "  " + (owner == null ? "" : owner));
        } else {
            buffer.append("Public Domain");
        }
        buffer.append("</font><br>\n");
        buffer.append("</div>\n");

        // insert lines at the end of insertion
        if (!answerKey && !testWithAns && !testNoAns) {

            // create a new page in HTML and insert the footer.
            buffer.append("<br><br><br><br><br><br><br><br><br><br><br><br>\n");
            // Padding before the footer. Like the header, it appears only outside the test modes.
            buffer.append("<br><br><br><br><br><br><br><br><br><br>\n");

            // insert a horizontal line
            buffer.append("<table width=\"100%\" border=\"0\">\n");
            buffer.append("<tr>");
            buffer.append("<td colspan=\"2\">");
            buffer.append("<hr noshade width=\"100%\" size=\"2\">");
            buffer.append("</td>");
            buffer.append("</tr>\n");
            buffer.append("<tr>");

            // insert left and right hand information.
            buffer.append("<td width=\"50%\">\n");
            buffer.append("<div align=\"left\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#999999\">TI LearningCheck&#8482; Creator");
            buffer.append("</font>");
            buffer.append("</div>");
            buffer.append("</td>");
            buffer.append("<td width=\"50%\">\n");
            buffer.append("<div align=\"right\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#999999\">\n");
            buffer.append(new Date().toString());
            buffer.append("</font>");
            buffer.append("</div>");
            buffer.append("</td>");
            buffer.append("</tr>");
            buffer.append("</table>\n");
        }

        // everything set so just return the buffer
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("</table>\n");
        return buffer;
    }

    /*
     * This method will write the component information and return a buffer.
     */
    private StringBuffer writeComponentInfo(AuthoringComponentReportHelper reportHelper,
                                            ComponentDataModel componentData, int options)
            throws BadLocationException, IOException {

        // creating a string buffer to store the contents
        // of our component information
        StringBuffer buffer = new StringBuffer();

        // did the user want any information to be reported.
        if (((options & ReportOptionConstants.ITEM_TITLE) == 0)
                && ((options & ReportOptionConstants.ITEM_PREREQUISITES) == 0)
                && ((options & ReportOptionConstants.ITEM_QUESTION) == 0)
                && ((options & ReportOptionConstants.ITEM_ANSWER_KEY) == 0)
                && ((options & ReportOptionConstants.ITEM_RESPONSE_HIGHLIGHT) == 0)
                && ((options & ReportOptionConstants.ITEM_FEEDBACK) == 0)
                && ((options & ReportOptionConstants.ITEM_KEYWORDS) == 0)
                && ((options & ReportOptionConstants.ITEM_CREATED) == 0)
                && ((options & ReportOptionConstants.ITEM_AUTHOR) == 0)) {
            // With no item option set the component adds nothing.
            return buffer;
        }

        // instead of creating a document slowly we will build on this
        // small fragment.
        buffer.append("<table width=\"600\" border=\"0\" align=\"center\" height=\"750\">\n");

        // begin
        buffer.append("<tr>");
        buffer.append("<td valign=\"top\">\n");
        // are we doing a test or one of those options
        boolean answerKey = ((options & ReportOptionConstants.ANSWER_KEY) != 0);
        boolean testWithAns = ((options & ReportOptionConstants.TEST_WITH_ANSWERS) != 0);
        boolean testNoAns = ((options & ReportOptionConstants.TEST_WITHOUT_ANSWERS) != 0);

        // top header
        if (!answerKey && !testWithAns && !testNoAns) {
            buffer.append("<table width=\"100%\" border=\"0\">\n");

            // insert header
            buffer.append("<tr>");
            buffer.append("<td>");
            buffer.append("<div align=\"center\">\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\">");
            buffer.append("<b>");
            buffer.append(m_reportTitle + " Summary Report\n");
            buffer.append("</b>");
            buffer.append("</font>");
            buffer.append("</div>");
            buffer.append("</td>");
            buffer.append("</tr>");
            buffer.append("</table><br>\n");
        }

        // primary table
        buffer.append("<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bgcolor=\"#000000\">\n");
        buffer.append("<tr>");
        buffer.append("<td>");
        buffer.append("<font color=\"#FFFFFF\" face=\"Verdana, Arial,Helvetica, sans-serif\" size=\"2\">");
        buffer.append("<b>");
        // Title and type name are attributed strings. append turns their bold and underline runs
        // into HTML.
        append(buffer,reportHelper.getTitle());
        buffer.append(" Information (");
        append(buffer,reportHelper.getLongTypeName());
        buffer.append(")\n");
        buffer.append("</b>");
        buffer.append("</font>");
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("<tr>");
        buffer.append("<td>");
        buffer.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        buffer.append("<tr>");
        buffer.append("<td bgcolor=\"#CCCCCC\">");
        buffer.append("<table width=\"100%\" border=\"1\" cellspacing=\"1\" cellpadding=\"1\">\n");

        if ((options & ReportOptionConstants.ITEM_TITLE) != 0) {

            // add a row with just Title
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">\n");
            buffer.append("<td colspan=\"3\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica,sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Title</b>\n");
            buffer.append("</font>");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\"><br>");
            append(buffer,reportHelper.getTitle());
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.ITEM_PREREQUISITES) != 0) {

            // add a row with the curriculum objectives
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">\n");

            // add Curriculum objectives
            buffer.append("<td colspan=\"3\">");
            buffer.append("<font size=\"2\" face=\"Verdana, Arial, Helvetica, sans-serif\" color=\"#666666\">");
            buffer.append("<b>Curriculum Objectives</b>\n");
            buffer.append("</font><br>");
            buffer.append("<font face=\"Verdana, Arial,Helvetica, sans-serif\" size=\"2\" color=\"#666666\">\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");

            // does the component have curriculum objectives
            String curriculumObjectives = componentData.getCurriculumObj();
            if (curriculumObjectives != null) {
                buffer.append(curriculumObjectives);
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");

            // add a row with the rubric and notes.
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">");

            // add Rubric objectives
            buffer.append("<td width=\"50%\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\"  size=\"2\" color=\"#666666\">");
            buffer.append("<b>Rubric</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            String rubric = componentData.getRubric();

            if (rubric != null) {
                buffer.append(rubric);
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");

            // add notes
            buffer.append("<td colspan=\"2\">");
            buffer.append("<font size=\"2\" face=\"Verdana, Arial, Helvetica, sans-serif\" color=\"#666666\">");
            buffer.append("<b>Note</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            String note = componentData.getNote();
            if (note != null) {
                buffer.append(ItemModel.escapeHtml(note));
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.ITEM_QUESTION) != 0) {

            // creating the text section and the image section
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">");

            // add the item text
            buffer.append("<td width=\"50%\">\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Item Text</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            append(buffer,reportHelper.getItemText());
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");

            // add the Image if present.
            buffer.append("<td colspan=\"2\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Item Image</b><br>\n");

            // create an image if present use a new function to get the image size and appropriate
            // dimensions.
            String imageName = getFileForImage(componentData);
            if ((imageName != null) && (imageName.trim().length() > 0)) {
                buffer.append("&nbsp;&nbsp;<img src=\"file://");
                buffer.append(imageName);
                Image image = componentData.getImage();
                Dimension imageDim = getImageDimensions(image);
                buffer.append("\" width=\"" + (int) imageDim.getWidth());
                buffer.append("\" height=\"" + (int) imageDim.getHeight());
                buffer.append("\">");
                buffer.append("</font>\n");
            }
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        // Response options appear when any one of the question, answer-key or highlight options is
        // set.
        if ((options & (ReportOptionConstants.ITEM_QUESTION
                        | ReportOptionConstants.ITEM_ANSWER_KEY
                        | ReportOptionConstants.ITEM_RESPONSE_HIGHLIGHT)) != 0) {

            buffer.append("<tr bgcolor=\"#FFFFFF\">");
            buffer.append("<td colspan=\"3\">\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Response Options</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            // Correct answers are marked only with the answer-key or highlight option. The
            // question option alone passes false.
            boolean highlighCorrect = 
            	((options & (ReportOptionConstants.ITEM_ANSWER_KEY | ReportOptionConstants.ITEM_RESPONSE_HIGHLIGHT)) != 0);
            append(buffer,reportHelper.getResponseOptions(highlighCorrect));
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.ITEM_FEEDBACK) != 0) {

            // creating the hint row
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">\n");

            // add Feedback section
            buffer.append("<td colspan=\"3\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Hint</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            buffer.append(componentData.getHint());
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");
            buffer.append("</tr>\n");

            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">");

            // add correct answer feedback
            buffer.append("<td width=\"50%\">\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Correct Answer Feedback</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            // Custom feedback text is shown only when the model's own feedback is on, and a null
            // text leaves the cell empty. Otherwise the cell reads System Default.
            if (componentData.getShowFeedback()) {
                if (componentData.getCorrectFeedback() != null) {
                    buffer.append(componentData.getCorrectFeedback());    
                }
            } else {
                    buffer.append("System Default");
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");

            // add incorrect answer feedback
            buffer.append("<td colspan=\"2\">\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Incorrect Answer Feedback</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            if (componentData.getShowFeedback()) {
                if (componentData.getIncorrectFeedback() != null) {
                    buffer.append(componentData.getIncorrectFeedback());    
                }
            } else {
                    buffer.append("System Default");
            }

            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">");

            buffer.append("<td width=\"50%\">\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Feedback Status</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            // Status follows the same flag as the two feedback cells above, so Custom always goes
            // with custom text.
            if (componentData.getShowFeedback()) {
                    buffer.append("Custom");
            } else {    
                    buffer.append("Default");
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");

            // hint status
            buffer.append("<td colspan=\"2\">\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Hint Status</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            if (componentData.getShowHint()) {
                    buffer.append("Show Hint");
            } else {    
                buffer.append("Don't Show Hint");
            }
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");

            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.ITEM_KEYWORDS) != 0) {

            // adding the Keywords
            buffer.append("<tr bgcolor=\"#FFFFFF\" valign=\"top\">\n");
            buffer.append("<td colspan=\"3\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Keywords</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            Iterator iter = componentData.getKeywords().iterator();
            // Keywords are joined with ", " and no trailing separator: a, b, c. An empty list
            // leaves the cell empty.
            while (iter.hasNext()) {
                    buffer.append((String)iter.next());
                if (iter.hasNext()) {
                    buffer.append(", ");
                }
            }

            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>\n");
            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.ITEM_CREATED) != 0) {

            // adding the creation dates
            buffer.append("<tr bgcolor=\"#FFFFFF\">");

            // created
            buffer.append("<td>");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Created Date</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            // These are the document's file dates from computeReportVariables, so every item shows
            // the same pair.
            buffer.append(m_fileCreationDate);
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");

            // modified
            buffer.append("<td colspan=\"2\">\n");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Modified Date</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            buffer.append(m_fileModifiedDate);
            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");

            buffer.append("</tr>\n");
        }

        if ((options & ReportOptionConstants.ITEM_AUTHOR) != 0) {

            // add the author information
            buffer.append("<tr bgcolor=\"#FFFFFF\">\n");
            buffer.append("<td colspan=\"3\">");
            buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#666666\">");
            buffer.append("<b>Author Name</b><br>\n");
            buffer.append("<font size=\"2\" color=\"#000000\">\n");
            String authorName = componentData.getAuthor();
            if (authorName != null) {
                buffer.append(authorName);
            }

            buffer.append("</font>");
            buffer.append("</font>");
            buffer.append("</td>");
            buffer.append("</tr>\n");
        }

        // end the primary table.
        buffer.append("</table>");
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("</table>");
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("</table>\n");
        buffer.append("<div align=\"center\">");
        buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\">");

        String year = componentData.getCopyrightYear();
        String owner = componentData.getCopyrightOwner();
        if ((((year != null) && (year.trim().length() > 0))) || ((owner != null) && (owner.trim().length() > 0))) {
            buffer.append("&copy;  " + (year == null ? "" : year) + "  " + (owner == null ? "" : owner));
        } else {
            buffer.append("Public Domain");
        }

        // close off this tag
        buffer.append("</font>");
        buffer.append("</div>");
        buffer.append("<br>\n");

        // create a new page in HTML and insert the footer.
        buffer.append("<br><br><br><br><br><br><br><br><br><br><br><br>\n");

        // Unlike stack and card blocks, a component block always gets the padding and footer,
        // whatever the test mode.
        buffer.append("<table width=\"100%\" border=\"0\">\n");
        buffer.append("<tr>");
        buffer.append("<td colspan=\"2\">");
        buffer.append("<hr noshade width=\"100%\" size=\"2\">");
        buffer.append("</td>");
        buffer.append("</tr>\n");
        buffer.append("<tr>");

        // insert left and right hand information.
        buffer.append("<td width=\"50%\">\n");
        buffer.append("<div align=\"left\">");
        buffer.append("<font face=\"Verdana, Arial, Helvetica, ans-serif\" size=\"2\" color=\"#999999\">TI LearningCheck&#8482; Creator");
        buffer.append("</font>");
        buffer.append("</div>");
        buffer.append("</td>");
        buffer.append("<td width=\"50%\">\n");
        buffer.append("<div align=\"right\">");
        buffer.append("<font face=\"Verdana, Arial, Helvetica, sans-serif\" size=\"2\" color=\"#999999\">\n");
        buffer.append(new Date().toString());
        buffer.append("</font>");
        buffer.append("</div>");
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("</table>\n");

        // everything set so just return the buffer
        buffer.append("</td>");
        buffer.append("</tr>");
        buffer.append("</table>\n");
        return buffer;
    }
    
    /*
     * Method to append contents of attributed string into our buffer
     */
    private void append(StringBuffer sb, AttributedString attString) {
    	boolean inBold = false;
    	boolean inUnderline = false;
    	// Characters are copied into the HTML with markup characters escaped. Bold and underline
    	// runs and newlines get markup.
    	AttributedCharacterIterator iter = attString.getIterator();
    	
    	// An empty string returns DONE at first(), so nothing is appended.
    	for(char c = iter.first(); c != CharacterIterator.DONE; c = iter.next() ) {
    		boolean bold = false;
    		boolean underline = false;
    		Object attWeight   = iter.getAttribute(TextAttribute.WEIGHT);
    		Object attUnderline = iter.getAttribute(TextAttribute.UNDERLINE);
    		// Any weight at or above WEIGHT_BOLD counts as bold. Lighter weights and a missing
    		// attribute do not.
    		if( attWeight != null && ((Float)attWeight).floatValue() >= TextAttribute.WEIGHT_BOLD.floatValue()) {
    			bold = true;
    		}
    		// Only UNDERLINE_ON counts. Any other underline value is treated as no underline.
    		if( attUnderline != null && attUnderline.equals(TextAttribute.UNDERLINE_ON) ) {
    			underline = true;
    		}
    		
    		// Tags open bold before underline and close underline before bold, so a run that has
    		// both nests as <B><U>...</U></B>.
    		if( bold && !inBold ) {
    			sb.append("<B>");
    		}
    		if( underline && !inUnderline ) {
    			sb.append("<U>");
    		}
    		if( inUnderline && !underline ) {
    			sb.append("</U>");
    		}
    		if( inBold && !bold ) {
    			sb.append("</B>");
    		}
    		// The state after this character decides which tags the next character opens or
    		// closes.
    		inBold = bold;
    		inUnderline = underline; 
    		// Newlines are never copied as characters. Example: "a\nb" gives a<BR>b, and "ab\n"
    		// gives ab.
    		if( c == '\n' ) {
    			// a trailing newline produces no line break
    			if( iter.getIndex() < iter.getEndIndex()-1 ) {
    				sb.append("<BR>");
    			}
    		}
    		else {
    			sb.append(ItemModel.escapeHtml(String.valueOf(c)));
    		}
    	}
		// Closes whatever is still open after the last character, underline first to keep the
		// nesting.
		if( inUnderline ) {
			sb.append("</U>");
		}
		if( inBold ) {
			sb.append("</B>");
		}

    }

    /**
     * This method will take image data model and convert it into an image file if 
     * possible.
     */
    private String getFileForImage(DataModel dataModel) {
        String imageFile = null;
        String fullFileName = null;

        Image image = null;

        if (dataModel instanceof CardDataModel) {
            CardDataModel cardData = (CardDataModel) dataModel;
            // The augmented image is what gets written to the file. Its name comes from the
            // model's own image file field.
            image = ImageAugmentation.augmentImage(cardData);
            imageFile = associateNewImageName(cardData);
        } else if (dataModel instanceof ComponentDataModel) {
            ComponentDataModel componentData = (ComponentDataModel) dataModel;
            image = ImageAugmentation.augmentImage(componentData);
            imageFile = associateNewImageName(componentData);
        }

        // With no image name there is no file and the method returns null, which makes the caller
        // leave out the <img> tag.
        if ((imageFile != null) && (imageFile.trim().length() > 0)) {

            // make sure the temporary directory exists.
            File tempPathDir = new File(m_temporaryPath);
            // The temp folder can be missing when the constructor fell back to the appUserDir
            // path, so it is created here on first need. mkdir makes only one level.
            if (!tempPathDir.exists()) {

                // succeeded?
                if (!tempPathDir.mkdir()) {
                    m_logger.log(Level.SEVERE, "Cannot create a temporary directory for images");
                    return null;
                }
            }
            // if the image is png then this function will change the name to jpg.
            imageFile = changePngToJpgName(imageFile);

            // all done with our image so now we'll create
            // our full path to it that we can embed in our report
            fullFileName = m_temporaryPath + m_fileSeparator + imageFile;
            // deleteOnExit runs in reverse order of registration. These files are therefore
            // deleted before the temp folder registered in the constructor, which leaves that
            // folder empty so it can be removed too.
            File file = new File(fullFileName);
            // delete the file when the app exits
            file.deleteOnExit();
            boolean status = false;
            try {
            	// attempt to write the image to the temp file
                status = ImageReaderWriter.write(image, "image/jpeg", file);
                // A false result or an IOException is only logged. The path is still returned and
                // used in the report.
                if (!status) {
                    m_logger.log(Level.SEVERE, "Could not convert to a image for Reporting");
                }
            } catch (IOException ex) {
                m_logger.log(Level.SEVERE, "Could not create an image file in temp directory.", ex);
            }
        }

        return fullFileName;
    }

    /*
     * This method will get the image and compute the image
     * dimensions, if needed it will scale the image.
     */
    private Dimension getImageDimensions(Image image) {
        // Component is abstract, so an empty anonymous subclass serves as the ImageObserver that
        // getWidth and getHeight take.
        Component imageObs = new Component() {};
        // Both return -1 while the size is not yet known. -1 is never above the limit, so it
        // passes through unscaled.
        int width = image.getWidth(imageObs);
        int height = image.getHeight(imageObs);

        if (width > IMAGE_WIDTH_IN_REPORT) {
                // Multiplying before dividing keeps the aspect ratio in integer math: 1000 x 750
                // becomes 280 x 210. Images up to 280 wide keep their size.
                height = (height * IMAGE_WIDTH_IN_REPORT) / width;
                width = IMAGE_WIDTH_IN_REPORT;
       }
        
         return new Dimension(width,height);
    }

    /*
     * This method will change the image file name from png to jpg.
     */
    private String changePngToJpgName(String imageFile) {
        String jpgName = imageFile;
        // Only the part before the first ".png" is kept, so pic_1.png becomes pic_1.jpg. The match
        // is case-sensitive.
        int index = imageFile.indexOf(".png");
        if (index != -1) {
            jpgName = imageFile.substring(0, index);
        }

        // Every temp image is written as JPEG, so the name must end in .jpg. The report tag, the
        // copy and the path rewrite all rely on this name.
        jpgName = jpgName + ".jpg";
        return jpgName;
    }

    /*
     * This method will copy an image from the temp directory to the new
     * directory. If the copy fails it will log an appropriate message.
     */
    private void copyFiles(String newDirString, String imageFile) {

        // we'll copy the file to the new location.
        File srcFile = new File(m_temporaryPath + m_fileSeparator + imageFile);
        // Source and target share the same file name; only the folder differs.
        File destFile = new File(newDirString + m_fileSeparator + imageFile);
        try {
            FileCopy.copy(srcFile, destFile);
        } catch (IOException ex) {
            // A failed copy is only logged, and the remaining images are still processed.
            m_logger.log(Level.SEVERE, "Could not copy image file to the new location",ex);
        }
    }
    
    /*
     * function to store images in a seperate directory relating to the file name
     * under which the report is stored.
     */
    private String saveImagesLocally(File file) {
        // Builds a rewritten copy of m_reportString and leaves the field itself untouched, so the
        // open viewer keeps its temp-file paths.
        String oldString = m_reportString;
        StringBuffer newString = new StringBuffer();
        // The walk must follow the same stack, card, component order as populateData, or names and
        // tags will be paired wrongly.
        Iterator stackIter = m_authoringDoc.getChildren();
        AuthoringStack stack = null;
        StackDataModel stackData = null;
        Iterator cardIter = null;
        AuthoringCard card = null;
        CardDataModel cardData = null;
        Iterator componentIter = null;
        ComponentProxy component = null;
        ComponentDataModel componentData = null;
        int index = 0;

        // get the directory name of our new folder where we will store our images
        String fileName = file.getName();
        // Cutting at the first ".htm" covers both .htm and .html, so quiz.html gives quiz. A name
        // chosen without an extension is used whole, so quiz also gives quiz_Images, even though
        // the report itself is written as quiz.html.
        index = fileName.indexOf(".htm");
        if (index != -1) {
            fileName = fileName.substring(0, index);
        }

        // create a new directory with the path and the filename without the extension.
        String newDirString = file.getParent() + m_fileSeparator + fileName + "_Images";
        // The images folder sits beside the report and is named after it, with the platform
        // separator: /docs/quiz.html gets /docs/quiz_Images.
        File newDir = new File(newDirString);

        // An existing folder is reused as it is.
        if (!newDir.exists()) {

            // Newfile test if we can make the directory - if we can't, fail.
            if (!newDir.mkdir()) {
                    m_logger.log(Level.SEVERE, "Cannot create a directory to store images");
                    return null;
            }
        }

        // okay, we have created our directory. Now lets loop around thru all the images
        // and see what files we have present in the temp location. and then move them to
        // a new location.
        while (stackIter.hasNext()) {
            stack = (AuthoringStack) stackIter.next();
            stackData = (StackDataModel) stack.getDataModel();
            //this will loop thro each card on a stack
            cardIter = stack.getChildren();
            while (cardIter.hasNext()) {
                card = (AuthoringCard) cardIter.next();
                cardData = (CardDataModel) card.getDataModel();

                // lookup for the image name and change the name if the image is present
                String imageFile = (String) m_DMtoImageName.get(cardData);
                if ((imageFile != null) && (imageFile.trim().length() > 0)) {
                    // copy to a  new directory and change its full name
                
                    // switch the name to the jpg one
                    imageFile = changePngToJpgName(imageFile);

                    // found the image string, now split string into two at this index.
                    index = oldString.indexOf("<img src=\"file:");

                    // keep everything up to and including <img src="
                    newString.append(oldString.substring(0, index + 10));

                    // append the </image dir>
                    newString.append(fileName + "_Images");
                    // The platform separator is written into the src path, so on Windows the saved
                    // page uses backslashes.
                    newString.append(m_fileSeparator);
                    // append the image file name after this
                    newString.append(imageFile);

                    // skip past the old image path in the old string.
                    oldString = oldString.substring(index + 10);
                    index = oldString.indexOf(imageFile);
                    index += imageFile.length();
                    oldString = oldString.substring(index);

                    // copy the image over to the new directory,
                    copyFiles(newDirString, imageFile);
                }

                // here we will start processing the components.
                // loop thru each component on a card
                componentIter = card.getChildren();
                while (componentIter.hasNext()) {
                    component = (ComponentProxy) componentIter.next();
                    componentData = (ComponentDataModel) component.getDataModel();

                    // lookup for the image name and change the name if the image is present
                    imageFile = (String) m_DMtoImageName.get(componentData);
                    // Same rewrite as for the card image. A card's own tag comes before its
                    // components' tags because writeCardInfo output is appended before the
                    // component loop.
                    if ((imageFile != null) && (imageFile.trim().length() > 0)) {

                        // copy to a  new directory and change its full name
                        // switch the name to the jpg one
                        imageFile = changePngToJpgName(imageFile);

                        // found the image string, now split string into two at this index.
                        index = oldString.indexOf("<img src=\"file:");

                        // keep everything up to and including <img src="
                        newString.append(oldString.substring(0, index + 10));

                        // append the </image dir>
                        newString.append(fileName + "_Images");
                        newString.append(m_fileSeparator);
                        // append the image file name after this
                        newString.append(imageFile);

                        // skip past the old image path in the old string.
                        oldString = oldString.substring(index + 10);
                        index = oldString.indexOf(imageFile);
                        index += imageFile.length();
                        oldString = oldString.substring(index);

                        // copy the image over to the new directory,
                        copyFiles(newDirString, imageFile);

                    }
                }
            }
        }

        // append the last portion left.
        newString.append(oldString);
        // Whatever follows the last rewritten tag is copied unchanged.
        return newString.toString();
    }
    
    /*
     * Creates a new numbered name for the image of the data model and
     * remembers it for that data model.
     */
    private String associateNewImageName(DataModel data) {
        String imageFile = null;
        // A null model, or one whose image file name is null, gets no number and no map entry.
        if (data == null) {
            return null;
        }
        
        if (data instanceof CardDataModel) {
                imageFile = ((CardDataModel) data).getImageFile();
        } else if (data instanceof ComponentDataModel) {
                imageFile = ((ComponentDataModel) data).getQuestionImageFile();
        }
        
        // Only card and component models carry an image name; any other model type ends here with
        // null.
        if (imageFile == null) {
                return null;
        }
        
        // The counter goes in before the first dot, so two models with the same source name still
        // get separate temp files: pic.png twice gives pic_1.png and pic_2.png. A name with no dot
        // is kept as is and does not advance the counter.
        int index = imageFile.indexOf(".");
        if (index != -1) {
                String tempName = imageFile.substring(0, index);
                imageFile = tempName + "_" + m_imageCounter + imageFile.substring(index);
                m_imageCounter++;
        }
        
        // A later call for the same model replaces its entry. saveImagesLocally uses this map to
        // tell which models have an image tag in the report.
        m_DMtoImageName.put(data, imageFile);
        return imageFile;
    }
}
