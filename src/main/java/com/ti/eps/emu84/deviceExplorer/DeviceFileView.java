package com.ti.eps.emu84.deviceExplorer;

import com.ti.eps.emu.TIEmulator;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.util.CleanStartThread;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * Shows the list of files on the emulator device.
 * <p>
 * 
 */
public class DeviceFileView extends JPanel
{
    JTable m_table = null;
    
    /** Horizontal spacing left and right of the table */
    private static final int HSPACING = 15;
    
    /** Vertical spacing above and below the table */
    private static final int VSPACING = 5;
    
    /**
     * Initializes object. */
    public DeviceFileView(TIEmulator emu)
    {
        BoxLayout layout = new BoxLayout(this, BoxLayout.X_AXIS);
        setLayout(layout);
        
        // The JTable's model is the sorter, not DeviceTableModel. syncWithDevice casts on that
        // assumption.
        TableSorter model = new TableSorter(new DeviceTableModel(emu));
        m_table = new JTable(model);
        m_table.setShowGrid(false);
        model.setTableHeader(m_table.getTableHeader());
        
        // add scroller
        JScrollPane scrollPane = new JScrollPane(m_table);
        
        // add horizontal spacing
        this.add(Box.createHorizontalStrut(HSPACING));
        
        // add vertical spacing around link module file info
        Box vbox = Box.createVerticalBox();
        this.add(vbox);
        
        vbox.add(Box.createVerticalStrut(VSPACING));
        vbox.add(scrollPane);
        vbox.add(Box.createVerticalStrut(VSPACING));
        
        // add horizontal spacing
        this.add(Box.createHorizontalStrut(HSPACING));
    }
    
    /**
     * Gets currently selected files.
     * @return the files of the selected rows
     */
    public DeviceFileInfo[] getSelectedFiles()
    {
        // These are view row indices. They line up with getValueAt on m_table.getModel() because
        // that model is the sorter, which serves rows in displayed order.
        int[] selectedRows = m_table.getSelectedRows();
        
        DeviceFileInfo[] dfiArray 
            = new DeviceFileInfo[selectedRows.length];
         
        TableModel model = m_table.getModel();
        // One buffer is reused for every row, because fromStringArray copies the elements into a
        // new DeviceFileInfo.
        String[] rowAsStrArray = new String[DeviceFileInfo.getNumElements()];
        for (int i = 0; i < selectedRows.length; i++)
        {
            for (int col = 0; col < DeviceFileInfo.getNumElements(); col++)
            {
                rowAsStrArray[col] 
                    = (String) model.getValueAt(selectedRows[i], col);
            }
            
            dfiArray[i] = DeviceFileInfo.fromStringArray(rowAsStrArray);
        }
        
        return dfiArray;
    }
    
    /**
     * Requeries the files on the device in a background thread and notifies
     * the sync listeners on the GUI thread when done.
     * <p>
     */
    public void syncWithDevice()
    {
        (new CleanStartThread()
        {
            public void run()
            {
                super.run();
                
                try 
                {
                    // The query is delayed 500 ms. An interrupt only prints the trace, and the
                    // query still runs.
                    Thread.sleep(500);
                }
                catch (InterruptedException e) 
                {
                    e.printStackTrace();
                }
    
                try 
                {
                    // Relies on the wrapping set up in the constructor: a TableSorter around a
                    // DeviceTableModel.
                    DeviceTableModel devTabModel 
                        = (DeviceTableModel ) ((TableSorter)m_table
                            .getModel()).getTableModel();
                    devTabModel.syncWithDevice();
                } 
                catch (RuntimeException e) 
                {
                    // The exception message becomes a resource key, as "Error." + message.
                    String errmsg 
                        = ResourceManagement
                            .getResources().getString
                            (
                                "Error." + e.getMessage()
                            );
                    JOptionPane.showMessageDialog
                    (
                        DeviceFileView.this.getParent(), 
                        errmsg
                    );
                }
                catch (Exception e) 
                {
                    JOptionPane.showMessageDialog
                    (
                        DeviceFileView.this.getParent(),
                        e
                    );
                }
                
                // This runs after success or failure, so listeners such as DeviceExplorer always
                // get syncDone. It is posted to the event thread, where listeners can touch Swing
                // components.
                SwingUtilities.invokeLater
                (
                    new Runnable()
                    {
                        public void run()
                        {
                            DeviceFileView.this.fireDeviceSyncDone();
                        }
                    }
                );
            }
        }).start();
    }
    
    /**
     * Registers a listener that is notified when a device sync is done.
     * @param l The DeviceSyncListener that we wish to add.
     */
    public void addDeviceSyncListener
    (
        DeviceSyncListener l
    ) 
    {
        // listenerList is the EventListenerList inherited from JComponent.
        listenerList.add
        (
            DeviceSyncListener.class, 
            l
        );
    }

    /**
     * Removes the device sync listener specified.
     * @param l The listener that we wish to remove.
     */
    public void removeDeviceSyncListener
    (
        DeviceSyncListener l
    ) 
    {
        listenerList.remove
        (
            DeviceSyncListener.class, 
            l
        );
    }
    
    /**
     * Notifies all device sync listeners that the sync is done.
     */
    protected void fireDeviceSyncDone()
    {
        // Guaranteed to return a 
        // non-null array.
        Object[] listeners 
          = listenerList.getListeners
          (
              DeviceSyncListener.class
          );

        // Process the listeners first to last.
        for (int i = 0; i < listeners.length; i++) 
        {
            ((DeviceSyncListener) listeners[i]).syncDone();
        }
    }

}
