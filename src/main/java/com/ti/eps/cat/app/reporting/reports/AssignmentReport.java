/*
 * Builds a student assignment sheet: a headerless two-column table of item labels and question
 * text, where showAnswers picks which question variant is requested from each component. The
 * constructor lays out the columns and walks the item models from AssessmentReportModel, numbering
 * questions. It then appends a hidden empty row before registering the table with the base Report.
 * That trailing row exists because AssignmentCellRenderer shades whichever row is last; hiding it
 * keeps every question row unshaded.
 */
package com.ti.eps.cat.app.reporting.reports;

import com.ti.eps.cat.app.reporting.model.AssessmentReportModel;
import com.ti.eps.cat.app.reporting.model.ComponentModel;
import com.ti.eps.cat.app.reporting.model.ItemModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.util.report.Report;
import com.ti.eps.util.report.ReportComponent;
import com.ti.eps.util.report.ReportTable;

import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.SizeSequence;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import resources.ResourceManager;

public class AssignmentReport extends Report {
    // column headers
    public static final String COL_HDR_ITEM = ResourceManager.getString( "Report.colname.item.text" );
    public static final String COL_HDR_QUESTION = ResourceManager.getString( "Report.colname.question.text" );
    public static final String COL_HDR_CORRECT = ResourceManager.getString( "Report.colname.correctAnswer.text" );
    public static final String COL_HDR_MAXSCORE = ResourceManager.getString( "Report.colname.maxScore.text" );
    
    private SizeSequence minWidth = new SizeSequence(100);
    private SizeSequence maxWidth = new SizeSequence(100);

    public AssignmentReport(DocumentDataModel dataModel,
                           PageFormat pageFormat,
                           ResourceBundle resources, 
                           boolean showAnswers) {

        super(pageFormat, resources);

        // Any failure during building is passed on to the caller. The table is added only as the
        // last step, so a failed build never yields a report without it.
        try
        {
        ArrayList copyrightList = new ArrayList();

        // create model
        DefaultTableModel tableModel = new DefaultTableModel();
        int colIndex = 0;

            // add columns
            tableModel.addColumn(COL_HDR_ITEM);
            // The item column is fixed at 42; the question column is at least 200 and unbounded
            // above, so it takes the remaining width.
            minWidth.setSize(colIndex,42);
            maxWidth.setSize(colIndex++,42);
            
            tableModel.addColumn(COL_HDR_QUESTION);
            minWidth.setSize(colIndex,200);            
            maxWidth.setSize(colIndex++,Integer.MAX_VALUE);            

        // create report table
        ReportTable reportTable = new ReportTable(tableModel, new AssignmentCellRenderer());
        reportTable.setTableHeaderVisible(false);
        TableColumnModel colModel = reportTable.getColumnModel();
        
        for( int i=0; i<colIndex; i++ )
        {
            int min = minWidth.getSize(i);
            int max = maxWidth.getSize(i);

            TableColumn column = colModel.getColumn(i);
            column.setMinWidth(min);
            column.setMaxWidth(max);
        }
        
        // get report model
        AssessmentReportModel arm = new AssessmentReportModel(dataModel);

        // get questions
        Map qMap = arm.getItemModels();
        double totScore = 0.0;

        // add to assignment
        Iterator qItr = qMap.values().iterator();
        // Numbering state: qNbr is the next question number, prevFibNbr the item number being
        // lettered (-1 for none) and fibLetterIdx the next letter offset.
        int fibLetterIdx = 0;
        int prevFibNbr = -1;
        int qNbr = 1;

        while (qItr.hasNext()) {
            // Assume the objects are of type ComponentModel unless they are AssessmentModel
            // or SectionModel
            ItemModel im = (ItemModel)qItr.next();
            if (!(im instanceof ComponentModel)) {
                continue;
            }
            // get component model
            ComponentModel mod = (ComponentModel) im;
            String itemRow = "";
            
            // get item row
            if (mod.isFib()) {
                // get number of blanks
                int itemNbr = mod.getItemId().getItemNum();
                // The first blank row records the item number; later rows with the same number get
                // successive letters, e.g. " 5a", " 5b", " 5c" for three answers, after which qNbr
                // becomes 6.
                if (prevFibNbr == -1) {
                    prevFibNbr = itemNbr;
                }

                int nbrOfBlanks = mod.getComponentDataModel().getAnswers().size();
                // A blank item with no answers gets a plain number.
                if (nbrOfBlanks == 0) {
                    itemRow = " " + (qNbr++);
                    prevFibNbr = -1;
                }
                else if (itemNbr == prevFibNbr) {
                    itemRow = " " + qNbr + (char)('a' + fibLetterIdx++);
                    if (fibLetterIdx == nbrOfBlanks) {
                        qNbr++;
                        prevFibNbr = -1;
                        fibLetterIdx = 0;
                    }
                }

            }
            else {
                // Explanations keep an empty label and take no number, but they still reset any
                // open blank lettering.
                if (!mod.isExplanation()) {
                    itemRow = " " + (qNbr++);
                }
                fibLetterIdx = 0;
                prevFibNbr = -1;
            }

            // get correct answer
            String correctAnswer = mod.getCorrectAnswer();

            // get maximum achievable score
            totScore += mod.getMaximumItemScore().doubleValue();
            String maxScore = mod.getMaximumItemScore().toString();

            // add row to table model
            String question = mod.getQuestion(showAnswers ? 2 : 1);
            String[] rowData = { itemRow, question };
            tableModel.addRow(rowData);
        }

        // add a hidden empty last row
       String[] rowData = { "" };
        tableModel.addRow(rowData);
        // Index getRowCount()-1 is the padding row just added; hiding it means the renderer's
        // last-row shading falls on no visible row.
        reportTable.setRowShowing( tableModel.getRowCount() -1, false );
        addReportComponent((ReportComponent) reportTable);
        }
        catch (Throwable t)
        {
            // Unchecked throwables are rethrown unchanged; any checked one is wrapped in a
            // RuntimeException, since the constructor declares no checked exceptions.
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            if (t instanceof Error) throw (Error) t;
            throw new RuntimeException(t);
        }
    }
}
