/*
 * An answer table editor for text answers. Every constructor ends in the three-argument one, which
 * lets the superclass build m_ansTable and then sets up two columns: a fixed-width delete column
 * that uses button rendering and editing, and a response column with text rendering, text editing
 * and a labelled header. createTableModel supplies a TextTableModel.
 */
package com.ti.eps.cat.util.awt.answerList;

import javax.swing.table.TableColumn;

/**
 *
 * Answer list component with text as items. Each item has a
 * delete button column and a text response column.
 *
 */


public class SortableAnswerTableEditor extends AnswerTableEditor {


    /**
     * Constructor for SortableAnswerTableEditor.
     */
    public SortableAnswerTableEditor() {
        this(true);
    }


    /**
     * Constructor for SortableAnswerTableEditor.
     */
    public SortableAnswerTableEditor(boolean singleLine) {
        this(true, true);
    }


    /**
     * Constructor for SortableAnswerTableEditor.
     */
    public SortableAnswerTableEditor(boolean singleLine, boolean arrowsOnBottom) {
            super(true, arrowsOnBottom);
            // Columns are found by identifier, not position; getColumnIndex throws
            // IllegalArgumentException if the identifier is missing.
            int colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.deleteColumnID);
            TableColumn delColumn = m_ansTable.getColumnModel().getColumn(colIndex);
            // Setting equal minimum and maximum widths, together with setResizable(false), pins
            // the delete column's width.
            delColumn.setMaxWidth(AnswerTableModel.deleteColumnWidth);
            delColumn.setMinWidth(AnswerTableModel.deleteColumnWidth);
            delColumn.setCellRenderer(new DeleteButtonRenderer());
            delColumn.setCellEditor(new DeleteButtonEditor());
            delColumn.setHeaderRenderer(new HeaderLabelRenderer(""));
            delColumn.setResizable(false);

            colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.responseColumnID);
            TableColumn respColumn = m_ansTable.getColumnModel().getColumn(colIndex);
             respColumn.setCellRenderer(new TextCellRenderer());
             respColumn.setCellEditor(new TextCellEditor());
            respColumn.setHeaderRenderer(new HeaderLabelRenderer(AnswerTableModel.responseColumnID));
            respColumn.setResizable(false);
    }


    protected AnswerTableModel createTableModel() {
        return new TextTableModel();
    }
}
