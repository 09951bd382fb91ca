package com.ti.eps.emu84.deviceExplorer;

import com.ti.eps.emu.TIEmulator;
import com.ti.eps.emu84.app.ResourceManagement;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * AbstractTableModel for Device.
 * <p>
 *
 */
class DeviceTableModel extends AbstractTableModel 
{ 
    private String[] columnNames;
    private Vector data;
    private TIEmulator m_emu = null;
    
    {
        // The instance initializer runs before the constructor body. It looks up one localized
        // name per field, using keys such as "DeviceExplorer.Column.Name".
        columnNames 
            = localizeLookupArray
            (
                "DeviceExplorer.Column", 
                DeviceFileInfo.getFieldNames()
            );
        data = new Vector();
    }

    public DeviceTableModel(TIEmulator emu) 
    {
        m_emu = emu;
    }
    
    public int getColumnCount() 
    {
        return columnNames.length;
    }

    public int getRowCount() 
    {
        return data.size();
    }

    public String getColumnName(int col) 
    {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) 
    {
        // Builds a fresh four-element array on every call. col must be 0 to 3.
        DeviceFileInfo dfi = (DeviceFileInfo) data.get(row);
        String[] strArray = dfi.toStringArray();
        return strArray[col];
    }

    /* Every column holds strings. */
    public Class getColumnClass(int c) 
    {
        return String.class;
    }
    
    /**
     * Forces a re-read from the device, updating the table.
     * <p>
     */
    public void syncWithDevice()
    {
        // Without an emulator the rows are left as they are and no change event fires.
        if (m_emu == null)
            return;
        
        // The rows are read on the calling thread and swapped in on the event thread, where the
        // table reads them.
        final Vector rows = new Vector();
        // Each entry is expected as "name;type;size;memType" for DeviceFileInfo.fromLMString.
        String[] rawDirInfo = m_emu.getDirectory();
        for (int i = 0; i < rawDirInfo.length; i++)
        {
            String curStr = rawDirInfo[i];
            rows.add(DeviceFileInfo.fromLMString(curStr));
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Replacing the rows keeps a repeated sync from duplicating them.
                data = rows;
                fireTableDataChanged();
            }
        });
    }
    
    /**
     * Looks up the localized names for the given field names, using
     * the keys resourceNamePrefix + "." + name.
     * <p>
     * @param resourceNamePrefix Prefix of the resource keys
     * @param origArray Original names
     * @return the localized names
     */
    protected String[] localizeLookupArray
    (
        String resourceNamePrefix, String[] origArray
    )
    {
        String[] localizedArray = new String[origArray.length];
        
        for (int i = 0; i < origArray.length; i++)
        {
            localizedArray[i] 
                = ResourceManagement.getResources().getString
                (
                    resourceNamePrefix 
                    + "." + origArray[i]
                );
        }
        return localizedArray;
    }
    
}
