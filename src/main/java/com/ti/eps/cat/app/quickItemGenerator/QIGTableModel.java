/*
 * Stores one question per row in six fixed columns: delete marker, title, type, response count,
 * allow-multiple flag and correct response. The static identifiers and widths describe those
 * columns for the table, and the typed getters and setters read or write one cell by its fixed
 * index. setNumResp and setAllowMult also adjust the row's correct-response object so it matches
 * the new count or selection mode. getRowData and addRowData convert between a row and a
 * QIGRowData, in the column order the constructor sets up.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class QIGTableModel extends DefaultTableModel {
    // Some static strings and constants with all the necessary parameters 
    // for the tables in the QIG Generator
    static public String delColID = "Del";    
    static public int deleteColumnWidth = 14;
    
    static public String titleColID = "Title";    
    static public int titleColumnWidth = 200;
    
    static public String typeColID = "Type";
    static public int typeColumnWidth = 40;

    static public String numResColID = "Number of Responses";
    static public int numResColumnWidth = 80;

    static public String allowMultColID = "Allow Multiple";
    static public int allowMultColumnWidth = 70;

    static public String corRespColID = "Correct Response";
    static public int corRespColumnWidth = 150;
    
    // Column indices of each kind of data in this model
    static private int m_delCol = 0;
    static private int m_titleCol = 1;
    static private int m_typeCol = 2;
    static private int m_numRespCol = 3;
    static private int m_allowMultCol = 4;
    static private int m_corRespCol = 5;
    
    /**
     * The order of this array must match the m_*Col index constants, because the constructor adds
     * the columns in this order and every accessor reads cells by those indices.
     */
    private String[] columnIDs = {
        delColID, 
        titleColID, 
        typeColID, 
        numResColID, 
        allowMultColID, 
        corRespColID
        };

    static public String[] typeOptions = {
        "CC",
        "SC",
        "OR"
    };
    
    /**
     * QIGTable uses its own literal 3 when switching a row to "CC" and does not read this field.
     */
    static public int minCustomChoiceResponses = 3;
    static public int maxCustomChoiceResponses = 10;
    static public int maxQuestionsInTable = 30;

    public QIGTableModel() {
        for (int i = 0; i < columnIDs.length; i++) {
            this.addColumn(columnIDs[i]);
        }
    }
    
    /**
     * Example: for a row of type "SC", columns 3 and 4 (response count and allow-multiple) are not
     * editable, while the delete, title, type and correct-response columns are editable for every
     * type.
     */
    public boolean isCellEditable(int row, int col) {
        // The delete, title, type and correct response cells are always editable
        if (col == this.m_delCol || col == this.m_titleCol || col == this.m_typeCol || col == this.m_corRespCol) {
            return true;
            // The number of responses and allow multiple fields
            // are only editable for custom type questions
        } else {
            // The type is read only for the remaining columns. A null type would throw here when
            // the column is 3 or 4.
            String type = (String) this.getValueAt(row, m_typeCol);
            if (col == this.m_numRespCol || col == this.m_allowMultCol) {
                return type.equals("CC");
            }else {
                return false;
            }
        }
    }
    
    public void setValueAt(Object value, int row, int col) {
        super.setValueAt(value, row, col);
    }
    
    /**
     * Like the other getters below, this returns a neutral value (null, 0 or false) for an
     * out-of-range row instead of throwing.
     */
    public String getType(int row) {
        if (row >= 0 && row < this.getRowCount()) {
            return (String)this.getValueAt(row, this.m_typeCol);
        } else {
            return null;
        }
    }
     
    public int getNumResp(int row) {
        if (row >= 0 && row < this.getRowCount()) {
            return ((Integer)this.getValueAt(row, this.m_numRespCol)).intValue();        
        } else {
            return 0;
        }
    }
     
    public void setNumResp(int row, int numResp) {
        if (row >= 0 && row < this.getRowCount()) {
            this.setValueAt(new Integer(numResp), row, m_numRespCol);
            QIGCorRespData corRespData = (QIGCorRespData)this.getValueAt(row, m_corRespCol);
            Vector boolDataVect = corRespData.getRespVector();
            // A response held as a string has no boolean vector, so it is converted first and the
            // vector is fetched again.
            if (boolDataVect == null) {
                // Make the corResp answer into a boolean vector if it isn't already
                corRespData.makeIntoBooleanResp();
                boolDataVect = corRespData.getRespVector();
            }
                            
            // Set the size of the boolean vector store appropriately
            if (numResp < boolDataVect.size()) {
                // Resizes the fetched vector in place. Example: going from 5 to 3 drops the last
                // two entries, and going from 3 to 5 appends two false entries.
                boolDataVect.setSize(numResp);
            } else {
                for (int i = boolDataVect.size(); i < numResp; i++) {
                    boolDataVect.add(new Boolean(false));
                }
            }
        }
    }
    
    public boolean getAllowMult(int row) {
        if (row >= 0 && row < this.getRowCount()) {
            return ((Boolean)this.getValueAt(row, this.m_allowMultCol)).booleanValue();
        } else {
            return false;
        }
    }
     
    /**
     * Turning allow-multiple off on a "CC" row calls makeSingleResp on the existing
     * correct-response object. Turning it on, or changing a row of another type, changes only the
     * flag.
     */
    public void setAllowMult(int row, boolean newState) {
        if (row >= 0 && row < this.getRowCount()) {
            this.setValueAt(new Boolean(newState), row, m_allowMultCol);
            // If this is a single selection one, change the corResp value 
            // to be a single item
            if ("CC".equals(this.getType(row)) && newState == false) {
                ((QIGCorRespData)this.getValueAt(row, m_corRespCol)).makeSingleResp();
            }
        }
    }
     
    public QIGCorRespData getCorResp(int row) {
        if (row >= 0 && row < this.getRowCount()) {
            return (QIGCorRespData)this.getValueAt(row, m_corRespCol);
        } else {
            return null;
        }
    }
     
    /**
     * Returns one QIGRowData per row, in row order; an empty table gives an empty list.
     */
    public List getTableData() {
        Vector v = new Vector();
        for (int i = 0; i < getRowCount(); i++) {
            v.add(getRowData(i));
        }
        return v;
    }
    
    public QIGRowData getRowData(int row) {
        if (row >= 0 && row < this.getRowCount()) {
            String title = (String)this.getValueAt(row, m_titleCol);
            String type = (String)this.getValueAt(row, m_typeCol);
            int numResp = ((Integer)this.getValueAt(row, m_numRespCol)).intValue();        
            boolean allowMult = ((Boolean)this.getValueAt(row, m_allowMultCol)).booleanValue();
            QIGCorRespData corResp = (QIGCorRespData)this.getValueAt(row, m_corRespCol);

            QIGRowData rowData = new QIGRowData(title, type, numResp, allowMult, corResp);
            return rowData;
        } else {
            return null;
        }
    }
    
    /**
     * Builds the cell vector in the constructor's column order, with an empty string for the
     * delete column.
     */
    public void addRowData(QIGRowData rowData, int row) {
        Vector addVect = new Vector();
        addVect.add("");  
        addVect.add(rowData.getTitle());
        addVect.add(rowData.getType());
        addVect.add(new Integer(rowData.getNumberResponses()));
        addVect.add(new Boolean(rowData.getAllowMultiple()));
        addVect.add(rowData.getCorrectResp());

        // An index past the end appends the row. An index equal to the row count is also a valid
        // insert point and gives the same result.
        if (row > this.getRowCount()) {
            // If you add to a spot that's past the end of the table,
            // just add to the end of the table
            this.addRow(addVect);
        } else {
            this.insertRow(row, addVect);
        }
    }    
}
