package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import resources.ResourceManager;

/**
* definition of the table panel that holds the QIGTable and
* control buttons for moving the rows up and down in the table.
*/
public class QIGTablePanel extends JPanel{
    /*package*/ QIGTable m_qigTable;

    // PROPERTIES
    protected JButton m_upBut;
    protected JButton m_downBut;
	/*-----------------------------------------------------------------
							CONSTRUCTORS
	-----------------------------------------------------------------*/
    public QIGTablePanel(JButton addButton, JButton okButton){
        // Etched border around a BorderLayout: the table fills the center and the arrow buttons
        // sit along the bottom.
        this.setBorder(BorderFactory.createEtchedBorder());
        this.setLayout(new BorderLayout());

        // create the QIGTable
        m_qigTable = new QIGTable(okButton);
        // Each press of OK also calls stopEditing on the table, so an open cell editor is not left
        // active.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_qigTable.stopEditing();
            }
        });
        // create the scroll-pane for the QIGTable
        JScrollPane tableScrollPane = new JScrollPane(m_qigTable,
           JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
           JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Scroll bars are kept out of the focus cycle, so Tab moves between the table and the
        // other controls.
        tableScrollPane.getHorizontalScrollBar().setFocusable(false);
        tableScrollPane.getVerticalScrollBar().setFocusable(false);
        // add table scroll-pane to the panel
        this.add(tableScrollPane, BorderLayout.CENTER);

        // create the table model
        QIGTableModel qigModel = new QIGTableModel();
        // The model must be set before the columns are looked up. Each ID constant must match a
        // column identifier in the column model, or getColumnIndex throws
        // IllegalArgumentException.
        m_qigTable.setModel(qigModel);
        // get the column index for the delete column
        int colIndex = m_qigTable.getColumnModel().getColumnIndex(
            QIGTableModel.delColID);
        // get the table column for the delete column
        TableColumn delColumn =
            m_qigTable.getColumnModel().getColumn(colIndex);
        // set specific max/min size for the delete column
        delColumn.setMaxWidth(QIGTableModel.deleteColumnWidth);
        // Equal min and max widths pin the column. Together with setResizable(false), the user
        // cannot drag it wider or narrower.
        delColumn.setMinWidth(QIGTableModel.deleteColumnWidth);
        delColumn.setCellRenderer(new QIGDeleteButtonRenderer());
        delColumn.setCellEditor(new QIGDeleteButtonEditor());
        // An empty label gives an empty header: readLine on "" returns null at once, so the list
        // has no rows.
        delColumn.setHeaderRenderer(new MultilineHeaderRenderer(""));

        delColumn.setResizable(false);

        // get the column index for the title column
        colIndex = m_qigTable.getColumnModel().getColumnIndex(
            QIGTableModel.titleColID);
        // get the table column for the title column
        TableColumn titleColumn =
            m_qigTable.getColumnModel().getColumn(colIndex);
        // set specific min size for the title column
        titleColumn.setMinWidth(QIGTableModel.titleColumnWidth);
        // Only a minimum width is set here. Every other column is pinned, so the title column
        // takes whatever width is left.
        titleColumn.setCellRenderer(new QIGTitleCellRenderer());
        titleColumn.setCellEditor(new QIGTitleCellEditor());
        // A line break in the resource text becomes a separate header line, e.g. "Nbr\nResp" shows
        // as two rows.
        titleColumn.setHeaderRenderer(new MultilineHeaderRenderer(
            ResourceManager.getString("QigDialog.table.header.title.text")));
        titleColumn.setResizable(false);

        // get the column index for the type column
        colIndex = m_qigTable.getColumnModel().getColumnIndex(
            QIGTableModel.typeColID);
        // get the table column for the type column
        TableColumn typeColumn =
            m_qigTable.getColumnModel().getColumn(colIndex);
        // set specific max/min size for the type column
        typeColumn.setMaxWidth(QIGTableModel.typeColumnWidth);
        typeColumn.setMinWidth(QIGTableModel.typeColumnWidth);
        typeColumn.setCellRenderer(new QIGTypeCellRenderer());
        typeColumn.setCellEditor(new QIGTypeCellEditor());
        typeColumn.setHeaderRenderer(new MultilineHeaderRenderer(
            ResourceManager.getString("QigDialog.table.header.type.text")));
        typeColumn.setResizable(false);

        // get the column index for the numResp column
        colIndex = m_qigTable.getColumnModel().getColumnIndex(
            QIGTableModel.numResColID);
        // get the table column for the numResp column
        TableColumn numRespColumn =
            m_qigTable.getColumnModel().getColumn(colIndex);
        // set specific max/min size for the numResp column
        numRespColumn.setMaxWidth(QIGTableModel.numResColumnWidth);
        numRespColumn.setMinWidth(QIGTableModel.numResColumnWidth);
        numRespColumn.setCellRenderer(new QIGNumRespCellRenderer());
        numRespColumn.setCellEditor(new QIGNumRespCellEditor());
        numRespColumn.setHeaderRenderer(new MultilineHeaderRenderer(
            ResourceManager.getString("QigDialog.table.header.nbrResp.text")));
        numRespColumn.setResizable(false);

        // get the column index for the allowMult column
        colIndex = m_qigTable.getColumnModel().getColumnIndex(
            QIGTableModel.allowMultColID);
        // get the table column for the allowMult column
        TableColumn allowMultColumn =
            m_qigTable.getColumnModel().getColumn(colIndex);
        // set specific max/min size for the allowMult column
        allowMultColumn.setMaxWidth(QIGTableModel.allowMultColumnWidth);
        allowMultColumn.setMinWidth(QIGTableModel.allowMultColumnWidth);
        allowMultColumn.setCellRenderer(new QIGAllowMultCellRenderer());
        allowMultColumn.setCellEditor(new QIGAllowMultCellEditor());
        allowMultColumn.setHeaderRenderer(new MultilineHeaderRenderer(
            ResourceManager.getString("QigDialog.table.header.allowMult.text")));
        allowMultColumn.setResizable(false);

        // get the column index for the corResp column
        colIndex = m_qigTable.getColumnModel().getColumnIndex(
            QIGTableModel.corRespColID);
        // get the table column for the corResp column
        TableColumn corRespColumn =
            m_qigTable.getColumnModel().getColumn(colIndex);
        // set specific max/min size for the corResp column
        corRespColumn.setMaxWidth(QIGTableModel.corRespColumnWidth);
        corRespColumn.setMinWidth(QIGTableModel.corRespColumnWidth);
        corRespColumn.setCellRenderer(new QIGCorRespCellRenderer());
        corRespColumn.setCellEditor(new QIGCorRespCellEditor());
        corRespColumn.setHeaderRenderer(new MultilineHeaderRenderer(
            ResourceManager.getString("QigDialog.table.header.corResp.text")));
        corRespColumn.setResizable(false);

        // set up the up/down arrow buttons;
        JPanel upDownPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        m_upBut   = new BasicArrowButton(BasicArrowButton.NORTH);
        // UpListener passes -1 and DownListener passes +1 to handleMoveAction.
        m_upBut.addActionListener(new UpListener(m_qigTable));
        m_downBut = new BasicArrowButton(BasicArrowButton.SOUTH);
        m_downBut.addActionListener(new DownListener(m_qigTable));
        upDownPanel.add(m_upBut);
        upDownPanel.add(m_downBut);

        // default the state of the up/down buttons
        m_downBut.setEnabled(false);
        m_upBut.setEnabled(false);

        /* get the selection model from the table
         * and add a listener that will update the
         * up/down button state of the QIG table panel as well
         */
        ListSelectionModel listSM = m_qigTable.getSelectionModel();
        // The Add button is passed along so the listener can disable it once the table reaches its
        // row limit.
        listSM.addListSelectionListener(
            new QIGTableSelectionListener(m_qigTable, m_upBut, m_downBut, addButton) );

        this.add(upDownPanel, BorderLayout.SOUTH);
    }

    public QIGTable getTable(){
        return m_qigTable;
    }

    public QIGTableModel getTableModel(){
        // The cast relies on the model still being the QIGTableModel set in the constructor. Any
        // other model throws ClassCastException.
        return (QIGTableModel)m_qigTable.getModel();
    }
	/*-----------------------------------------------------------------
							HELPER CLASSES
	-----------------------------------------------------------------*/
	class MoveListener implements ActionListener{
        /**
         * Direction is fixed at construction: -1 for up, +1 for down.
         */
        public int UP_DIR = -1;
        public int DOWN_DIR = 1;
        QIGTable mvTable;
        int mvDir;

        public MoveListener(QIGTable tab, boolean upDir){
            mvTable = tab;
            mvDir = upDir? UP_DIR : DOWN_DIR;
        }

        public void actionPerformed(ActionEvent e){
            mvTable.handleMoveAction(mvDir);
        }
    }

    class UpListener extends MoveListener{
        public UpListener(QIGTable tab){
             super(tab, true);
        }
    }
    class DownListener extends MoveListener{
        public DownListener(QIGTable tab){
             super(tab, false);
        }
    }

    /**
     * Keeps the up/down arrows, and the Add button's disabled state, in step with the table
     * selection.
     */
    class QIGTableSelectionListener implements ListSelectionListener{
        JButton m_tabListUpButton;
        JButton m_tabListDownButton;
        JButton m_tabListAddButton;
        QIGTable m_tabListQIGTable;
        ListSelectionModel m_tabListSelModel;

        public QIGTableSelectionListener(QIGTable qigTable, JButton upBut,
                                         JButton downBut){
            this(qigTable, upBut, downBut, null);
        }

        public QIGTableSelectionListener(QIGTable qigTable, JButton upBut,
                                         JButton downBut, JButton addBut){
            m_tabListUpButton = upBut;
            m_tabListDownButton = downBut;
            m_tabListAddButton = addBut;
            m_tabListQIGTable = qigTable;
        }

        public void valueChanged(ListSelectionEvent e){

            m_tabListSelModel =
                (ListSelectionModel)e.getSource();
            /*-------------------------------------------------
                Disable the "Add Item" button when the table is full
            -------------------------------------------------*/

            if(m_tabListAddButton != null)
            {
                // The check runs only when the selection changes. This listener only disables Add
                // and never re-enables it when rows drop below the limit.
                if(m_tabListQIGTable.getModel().getRowCount() >=
                    m_tabListQIGTable.getMaxAllowableRows()){
                    m_tabListAddButton.setEnabled(false);
                }
            }

            int sel = m_tabListQIGTable.getSelectedRow();

            // -1 means no row is selected. An index at or past the row count is treated the same
            // way.
            if (sel >= m_tabListQIGTable.getRowCount() || sel == -1){
                //no selection
                m_tabListUpButton.setEnabled(false);
                m_tabListDownButton.setEnabled(false);
            }
            else{
                if(m_tabListSelModel.isSelectionEmpty()){
                    m_tabListUpButton.setEnabled(false);
                    m_tabListDownButton.setEnabled(false);
                }
                else{
                    // enable/disable state of up/down buttons
                    m_tabListUpButton.setEnabled(sel != 0);
                    m_tabListDownButton.setEnabled(sel !=
                            m_tabListQIGTable.getModel().getRowCount() - 1);
                }
            }
        }
    }

    /**
     * This class renders multiple lines of text in a table header
     */
    private class MultilineHeaderRenderer extends JList implements TableCellRenderer {
        /**
         * A JList is used so each line of the label is drawn as one row. Colors, border and font
         * come from UIManager to match the standard table header.
         */
        public MultilineHeaderRenderer(String stringLabel) {
            setOpaque(true);
            setForeground(UIManager.getColor("TableHeader.foreground"));
            setBackground(UIManager.getColor("TableHeader.background"));
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setFont(UIManager.getFont("Label.font"));
            ListCellRenderer renderer = getCellRenderer();
            ((JLabel)renderer).setHorizontalAlignment(JLabel.CENTER);
            setCellRenderer(renderer);
            // The label is split on line terminators into one list entry per line.
            BufferedReader br = new BufferedReader(new StringReader(stringLabel));
            Vector vect = new Vector();
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    vect.addElement(line);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            setListData(vect);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                      boolean hasFocus, int row, int column) {
            // The same component is returned for every column; the value argument is ignored, so
            // the header text never changes after construction.
            return this;
        }
    }
}
