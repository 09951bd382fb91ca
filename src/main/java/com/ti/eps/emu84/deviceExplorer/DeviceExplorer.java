package com.ti.eps.emu84.deviceExplorer;

import com.ti.eps.emu.TIEmulator;
import com.ti.eps.emu.TIEmulator84;
import com.ti.eps.emu.TIEmulator84Key;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.util.MarginBox;
import com.ti.util.ProgressDialog;
import com.ti.util.TIAppResources;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Modal dialog that allows a user to browse the list of files in the
 * calculator's memory and then save the selected files to the host computer.
 */
public class DeviceExplorer extends JDialog 
    implements DeviceSyncListener
{
    /* Resource bundle for this dialog */
    private static final TIAppResources resources
        = ResourceManagement.getResources();

    /* placeholder variable, whenever the dialog is shown it remembers the last
     * directory from which the user browsed.
     */
    private File m_lastBrowsedDir = null;
    
    /* View that shows the list of files on the device */
    private DeviceFileView m_deviceFileView = null;
    
    /* emulator object */
    TIEmulator m_emu = null;
    
    /* parent frame */
    private Frame m_frame = null;
    
    /* Save button to transfer files from device to host */
    private JButton m_saveBtn = null;
    
    /* Close the dialog */
    private JButton m_cancelBtn = null;
    
    /* Label at top of dialog above contents */
    private JLabel m_statusText = null;
    
    private static final String headerFontString = "SansSerif-NORMAL-12";
    
    /**
     * Creates the dialog without an emulator; frame is the parent window of
     * the dialog.
     */
    public DeviceExplorer (Frame frame)
    {
        // With a null emulator, DeviceTableModel.syncWithDevice returns at once, so the list stays
        // empty. syncDone still fires and enables the buttons.
        this (frame, null);
    }
    
    /**
     * Creates and shows the dialog; frame is the parent window of the dialog
     * and emu the emulator whose files are listed.
     */
    public DeviceExplorer (Frame frame, TIEmulator emu)
    {
        // Modal is true, so the setVisible(true) call at the end of this constructor blocks until
        // the dialog is hidden.
        super (frame, resources.getString("DeviceExplorer.title"),
            true);
        m_frame = frame;
        m_emu = emu;
        
        // add the status text
        m_statusText 
            = new JLabel(resources.getString(
                "DeviceExplorer.updatingDeviceContents"));
        m_statusText.setFont(Font.decode(headerFontString));
        Box box = MarginBox.createMarginBox(
            m_statusText, 5);
        getContentPane().add(box, BorderLayout.PAGE_START);
        
        // add the device file view
        m_deviceFileView = new DeviceFileView(m_emu);
        getContentPane().add(m_deviceFileView, BorderLayout.CENTER);
        
        // add the button panel
        JPanel buttonPanel = createButtonPanel();
        getContentPane().add(buttonPanel, BorderLayout.PAGE_END);
        
        // Packing first gives the dialog its final size, which setLocationRelativeTo needs to
        // center it.
        pack();
        
        // listen for device sync events
        m_deviceFileView.addDeviceSyncListener(this);
 
        // disable the buttons in the button panel until the sync is done
        m_saveBtn.setEnabled(false);
        // Both buttons stay disabled until syncDone re-enables them.
        m_cancelBtn.setEnabled(false);

        // center on parent frame
        setLocationRelativeTo(m_frame);
        
        // show it with a wait cursor
        setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        
        // start the sync after the dialog has been shown
        SwingUtilities.invokeLater
        (
            new Runnable()
            {
                public void run()
                {
                    // This runs through invokeLater because setVisible(true) on a modal dialog
                    // does not return until it closes. The queued runnable is processed by the
                    // modal event loop once the dialog is up.
                    m_deviceFileView.syncWithDevice();
                }
            }
        );
        
        // This call blocks the caller until the Close button hides the dialog.
        setVisible(true);
    }
    
    /**
     * Called when the sync is done; it enables the cancel and save button in
     * the GUI.
     */
    public void syncDone()
    {
        // This runs on the event thread, posted by DeviceFileView. It undoes the disabled buttons,
        // status text and wait cursor set in the constructor.
        m_saveBtn.setEnabled(true);
        m_cancelBtn.setEnabled(true);
        m_statusText
            .setText(resources.getString("DeviceExplorer.deviceContents"));
        setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    }
    
    /**
     * Called to create the button panel. 
     * @return the button panel component
     */
    protected JPanel createButtonPanel() 
    {
        // save selected files button - invokes action SaveActionListener
        m_saveBtn 
            = new JButton(resources.getString("DeviceExplorer.saveSelectedItems"));
        m_saveBtn.addActionListener(new SaveActionListener());
        
        // close dialog button 
        m_cancelBtn = new JButton(resources.getString("Prompt.Close"));
        m_cancelBtn.addActionListener
        (
            new ActionListener() 
	        {
	            public void actionPerformed(ActionEvent e) 
	            {
	                // The dialog is only hidden, which lets the modal setVisible(true) in the
	                // constructor return.
	                DeviceExplorer.this.hide ();
	            }
	        }
	    );

        
        JPanel hostPanel = new JPanel();
        
        hostPanel.add(m_saveBtn);
        hostPanel.add(m_cancelBtn);
        
        return hostPanel;
    }
    
    /**
     * ActionListener that asks the user for a directory and then saves the
     * selected device files into it.
     */
    protected class SaveActionListener implements ActionListener
    {
        /**
         * Handler of the action from the save button.
         * @param e the event
         */
        public void actionPerformed
        (
          final ActionEvent e
        )
        {
            // get selected files; note that this is owned by this thread
            final DeviceFileInfo[] devFiles = m_deviceFileView.getSelectedFiles();
            // With nothing selected, no chooser or progress dialog is shown.
            if (devFiles.length == 0)
                return; // no selected items 
            
            
            // request save directory selection
            JFileChooser fileChooser = new JFileChooser(m_lastBrowsedDir);
            fileChooser.setDialogTitle
            (
                resources.getString("DeviceExplorer.selectDir")
            );
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            
            int save = fileChooser.showSaveDialog(DeviceExplorer.this);
            if (save == JFileChooser.APPROVE_OPTION)
            {
                // The directory is remembered even if the existence check below fails.
                m_lastBrowsedDir = fileChooser.getSelectedFile();
              
                // make String copy for spawned thread closure
                final String dirPath = fileChooser.getSelectedFile().getAbsolutePath();
                        
                // validate directory
                if (fileChooser.getSelectedFile().exists())
                {           
                    final ProgressDialog progress 
                        = new ProgressDialog
                        (
                            m_frame, 
                            true, 0, 100
                        );
                    progress.setCancelable(true);
                    // The worker must be started before progress.show(), because showing the modal
                    // progress dialog blocks here. getFiles hides it in its finally block, which
                    // releases this call.
                    new Thread ()
                    {
                        public void run()
                        {
                            super.run();
                            getFiles (dirPath, devFiles, progress);
                        }
                    }.start();              
                    
                    // Blocks until getFiles hides the dialog.
                    progress.show();
                } 
                else 
                {
                    // The directory path fills placeholder {0} of the resource message.
                    String msg 
                        = MessageFormat.format 
                        (
                            resources.getString
                            (
                                "DeviceExplorer.dirNotExistMessage"
                            ),
                            new String[] { dirPath }
                        );
                    JOptionPane.showMessageDialog
                    (
                        DeviceExplorer.this, 
                        msg, 
                        resources.getString("DeviceExplorer.dirNotExistTitle"),
                        JOptionPane.ERROR_MESSAGE
                    );
                }
            }
        }
        
        /**
         * get file from device, asking before overwriting existing files; 
         * <p>
         * @param dirPath Path to the directory where the files should be saved
         * @param devFiles array of the files to save in that directory
         * @param progressDialog Dialog that shows progress
         */
        protected void getFiles 
        (
            final String dirPath, 
            final DeviceFileInfo[] devFiles,
            final ProgressDialog progressDialog
        )
        {
            // polls the transfer progress while the dialog is visible
            new Thread()
            {
                // This thread polls the emulator's transfer progress every 150 ms. It ends once
                // getFiles hides the dialog in its finally block.
                public void run()
                {
                    super.run();
                    progressDialog.setProgress (0);
                    progressDialog.setIndeterminate (false);
                    int progress 
                        = m_emu.GetFileTransferProgress (false);
                    while (progressDialog.isVisible())
                    {
                        progress 
                            = m_emu.GetFileTransferProgress (false);
                        progressDialog.setProgress (progress);
                        if (progress > 5)
                            progressDialog.setIndeterminate (false);
                        System.out.println 
                        (
                            "getfile progress= " + progress);
                        try 
                        {
                            Thread.sleep (150);
                        } 
                        catch (Exception e) 
                        {
                        }
                    }
                    System.out.println ("progressdialog-thread ending");
                }
            }.start();
            
            // Once "Yes to all" is chosen, every later existing file in this batch is overwritten
            // without asking.
            boolean yesToAll = false;
            try 
            {
                // Cancel is checked only between files, so a getFile call already running is not
                // interrupted.
                for (int i = 0 
                     ; i < devFiles.length && !progressDialog.hasBeenCanceled()
                     ; i++) 
                {
                    // The title and the prompt below are changed on the event thread, which
                    // runs them while the progress dialog is shown.
                    final String title 
                        = resources.getString("DeviceExplorer.saving") 
                            + " " + devFiles[i].getName();
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            progressDialog.setTitle(title);
                        }
                    });
                    File currentFile 
                        = new File (dirPath, devFiles[i].getComputerFileName());
                    if (currentFile.exists() && !yesToAll) 
                    {
                        String msg 
                            = MessageFormat.format 
                            (
                                resources.getString
                                (
                                    "DeviceExplorer.fileExistsMessage"
                                ),
                                new String[] 
                                {
                                    currentFile.getAbsolutePath()
                                }
                            );
                        
                        // The switch below depends on this order: 0 Yes, 1 Yes to all, 2 No, 3
                        // Cancel. Reordering or inserting options changes what each choice does.
                        final Object[] options
                            = 
                            {
                                resources.getString("Prompt.Yes"),
                                resources.getString("Prompt.YesToAll"),
                                resources.getString("Prompt.No"),
                                resources.getString("Prompt.Cancel"),
                            }; 
                        final String prompt = msg;
                        final int[] choice = new int[1];
                        SwingUtilities.invokeAndWait(new Runnable()
                        {
                            public void run()
                            {
                                choice[0] 
                                    = JOptionPane.showOptionDialog
                                    (
                                        progressDialog, 
                                        prompt,
                                        resources.getString
                                        (
                                            "DeviceExplorer.fileExistsTitle"
                                        ),
                                        JOptionPane.YES_NO_CANCEL_OPTION, 
                                        JOptionPane.ERROR_MESSAGE, null, options, 
                                        "Yes"
                                    );
                            }
                        });
                        switch (choice[0]) 
                        {
                            case 0: 
                                break;
                            
                            case 1: 
                                yesToAll = true;
                                break;
                            
                            case 2: 
                                // No skips only this file and moves on to the next.
                                continue;
                            
                            case 3: 
                            case -1: 
                                // Cancel or closing the prompt (-1) stops the whole batch. The
                                // finally block still hides the progress dialog.
                                return;
                        }
                    }
                    
                    m_emu.getFile
                    (
                        devFiles[i].getName(), 
                        devFiles[i].getType(),
                        currentFile.getAbsolutePath()
                    );
                }
            } 
            catch (RuntimeException e) 
            {
                String errmsg 
                    = ResourceManagement.getResources().getString ("Error." + e.getMessage());
                JOptionPane.showMessageDialog (progressDialog, errmsg);
            }
            catch (Exception e) 
            {
                JOptionPane.showMessageDialog (progressDialog, e);
            } 
            finally 
            {
                // Hiding ends the polling thread's loop and releases progress.show() in
                // actionPerformed; it is done on the event thread, after that show.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        progressDialog.hide();
                    }
                });
            }
        }
    }
    
    public static void main(String[] argv)
    {
        // test harness: restores an emulator from a bundled state file and
        // offers a button that opens the explorer on it
        SwingUtilities.invokeLater
        (
            new Runnable()
            {
                public void run()
                {
                    final JFrame frame = new JFrame("DeviceFileView Test");
                    
                    TIEmulator84 emu = new TIEmulator84();
                    URL url 
                        = DeviceExplorer.class.getClassLoader().getResource
                        (
                            "resources/TI84PSE-default.84state"
                        );          
                    // url.getFile() gives a usable path only when the resource is a plain file on
                    // disk. A missing resource makes url null.
                    File emuStateFile = new File(url.getFile()); 
                    try 
                    {
                    	emu.RestoreState (emuStateFile);
                    } 
                    catch (IOException e) 
                    {
                        e.printStackTrace();
                    }
                    emu.Continue();
                    emu.PushKeyDown (TIEmulator84Key.ON);
                    emu.ReleaseKey (TIEmulator84Key.ON, true);


                    
                    frame.getContentPane().setLayout(new BorderLayout());
                    
                    final TIEmulator84 fEmu = emu;
                    JButton btn = new JButton ("Launch Device Explorer");
                    btn.addActionListener 
                    (
                        new ActionListener()
                        {
                            public void actionPerformed (ActionEvent arg0)
                            {
                                // The constructor shows the modal dialog itself, so nothing more
                                // is needed here.
                                new DeviceExplorer 
                                (
                                    frame, fEmu
                                );
                            }
                        }
                    );
                    frame.getContentPane().add
                    (
                        btn, BorderLayout.CENTER
                    );
                    
                    frame.pack();
                    frame.setVisible(true);
                    frame.setDefaultCloseOperation
                    (
                        JFrame.EXIT_ON_CLOSE
                    );
                }
            }
        );
    }
}
