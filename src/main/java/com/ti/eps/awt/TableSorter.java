package com.ti.eps.awt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model sorted by one column. A click on a column
 * header of the table sorts by that column, ascending; a second click on the same column sorts
 * descending. Row indices given to and returned by this model are view rows; modelIndex maps
 * one to the row of the wrapped model.
 */
public class TableSorter extends AbstractTableModel {

    private final TableModel m_model;

    private int m_column = -1;

    private boolean m_ascending = true;

    /** view row to model row; null when unsorted or out of date */
    private Integer[] m_index;

    public TableSorter(TableModel model) {
        m_model = model;
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                m_index = null;
                if (m_column >= 0 && e.getFirstRow() != TableModelEvent.HEADER_ROW) {
                    fireTableDataChanged();
                } else {
                    fireTableChanged(new TableModelEvent(TableSorter.this, e.getFirstRow(),
                            e.getLastRow(), e.getColumn(), e.getType()));
                }
            }
        });
    }

    public TableModel getTableModel() {
        return m_model;
    }

    /** Makes clicks on the header sort the rows. */
    public void setTableHeader(final JTableHeader header) {
        header.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int viewColumn = header.columnAtPoint(e.getPoint());
                if (viewColumn >= 0) {
                    sortByColumn(header.getColumnModel().getColumn(viewColumn).getModelIndex());
                }
            }
        });
    }

    /** Sorts by the model column, ascending, or descending when it was already sorted by it. */
    public void sortByColumn(int column) {
        m_ascending = column != m_column || !m_ascending;
        m_column = column;
        m_index = null;
        fireTableDataChanged();
    }

    /** The row of the wrapped model shown in the given view row. */
    public int modelIndex(int viewRow) {
        if (m_column < 0) {
            return viewRow;
        }
        if (m_index == null) {
            Integer[] index = new Integer[m_model.getRowCount()];
            for (int i = 0; i < index.length; i++) {
                index[i] = Integer.valueOf(i);
            }
            Arrays.sort(index, new Comparator<Integer>() {
                public int compare(Integer a, Integer b) {
                    int c = compareValues(m_model.getValueAt(a.intValue(), m_column),
                            m_model.getValueAt(b.intValue(), m_column));
                    return m_ascending ? c : -c;
                }
            });
            m_index = index;
        }
        return m_index[viewRow].intValue();
    }

    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    public int getRowCount() {
        return m_model.getRowCount();
    }

    public int getColumnCount() {
        return m_model.getColumnCount();
    }

    public String getColumnName(int column) {
        return m_model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return m_model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return m_model.getValueAt(modelIndex(row), column);
    }

    public boolean isCellEditable(int row, int column) {
        return m_model.isCellEditable(modelIndex(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        m_model.setValueAt(value, modelIndex(row), column);
    }
}
