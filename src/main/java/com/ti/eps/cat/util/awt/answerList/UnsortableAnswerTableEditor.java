package com.ti.eps.cat.util.awt.answerList;

import com.ti.eps.util.actions.MnemonicInfo;

import javax.swing.table.TableColumn;

/**
 * Table editor that builds its rows from a TextTableModel, with a fixed-width delete-button column
 * and a response column that cannot be resized.
 */
public class UnsortableAnswerTableEditor extends AnswerTableEditor
{
                /********** constructors **********/

    public UnsortableAnswerTableEditor()
    {
        // Defaults to single-line mode.
        this( true );
    }

    public UnsortableAnswerTableEditor( boolean singleLine )
    {
        // Uses empty labels and mnemonics with no parts, so the caller only chooses single or
        // multi line.
        this( singleLine, "", new MnemonicInfo( null, null ), "", new MnemonicInfo( null, null ) );
    }

    public UnsortableAnswerTableEditor( String entryLabel, MnemonicInfo entryMnemonicInfo,
                                      String listLabel, MnemonicInfo listMnemonicInfo )
    {
        this( true, entryLabel, entryMnemonicInfo, listLabel, listMnemonicInfo );
    }

    public UnsortableAnswerTableEditor( boolean singleLine, String entryLabel, MnemonicInfo entryMnemonicInfo,
                                      String listLabel, MnemonicInfo listMnemonicInfo )
    {
                //The null background makes this component transparent.
        super( singleLine, entryLabel, entryMnemonicInfo, listLabel, listMnemonicInfo );
        setBackground( null );
                //Get the index of the Delete Button column
        int colIndex = m_ansTable.getColumnModel().getColumnIndex
            ( AnswerTableModel.deleteColumnID );

                //Assign the Delete Button renderer and editor to the Delete Button column.
        TableColumn delColumn = m_ansTable.getColumnModel().getColumn( colIndex );
        // Setting max and min to the same value pins the column at exactly deleteColumnWidth, so
        // it cannot stretch with the table.
        delColumn.setMaxWidth( AnswerTableModel.deleteColumnWidth );
        delColumn.setMinWidth( AnswerTableModel.deleteColumnWidth );
        delColumn.setCellRenderer( new DeleteButtonRenderer() );
        delColumn.setCellEditor( new DeleteButtonEditor() );

                //Set the header renderer of the Delete Button column to be empty.
        delColumn.setHeaderRenderer( new HeaderLabelRenderer( "" ) );

        // Together with the fixed width, this keeps the delete column from being dragged wider.
        delColumn.setResizable( false );

                //Obtain response column index
        colIndex = m_ansTable.getColumnModel().getColumnIndex
            ( AnswerTableModel.responseColumnID );

                //Assign the new renderer and editor to the response column.
        TableColumn respColumn = m_ansTable.getColumnModel().getColumn( colIndex );

                //Assign the cell renderer and cell editor for the column
        respColumn.setCellRenderer( new TextCellRenderer() );
        respColumn.setCellEditor( new TextCellEditor() );

                //Set the header renderer of the response column.

        respColumn.setHeaderRenderer( new HeaderLabelRenderer( AnswerTableModel.responseColumnID ) );

        respColumn.setResizable( false );

    }  //end constructor


                /********** createTableModel() **********/

    protected AnswerTableModel createTableModel()
    {
        // Overrides the model factory so this editor's rows are held in a TextTableModel.
        return new TextTableModel();
    }  //end createTableModel()

}  //end UnsortableAnswerTableEditor
