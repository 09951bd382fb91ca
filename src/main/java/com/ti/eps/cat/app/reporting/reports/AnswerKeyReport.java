package com.ti.eps.cat.app.reporting.reports;

import com.ti.eps.cat.app.reporting.model.AssessmentReportModel;
import com.ti.eps.cat.app.reporting.model.ComponentModel;
import com.ti.eps.cat.app.reporting.model.ItemModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.report.Report;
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

public class AnswerKeyReport extends Report {
    // column headers
    public static final String COL_HDR_ITEM = ResourceManager.getString( "Report.colname.item.text" );
    public static final String COL_HDR_QUESTION = ResourceManager.getString( "Report.colname.question.text" );
    public static final String COL_HDR_CORRECT = ResourceManager.getString( "Report.colname.correctAnswer.text" );
    public static final String COL_HDR_MAXSCORE = ResourceManager.getString( "Report.colname.maxScore.text" );
    private boolean m_questionDataIncluded = false;
    /**
     * Per-column width bounds indexed by column position; a new SizeSequence of 100 entries starts
     * every entry at zero, and only the first colIndex entries are ever set and read.
     */
    private SizeSequence minWidth = new SizeSequence(100);
    private SizeSequence maxWidth = new SizeSequence(100);

    public AnswerKeyReport(DocumentDataModel dataModel,
                           PageFormat pageFormat,
                           ResourceBundle resources,
                           boolean questionDataIncluded) {

        super(pageFormat, resources);
        m_questionDataIncluded = questionDataIncluded;
    
        ArrayList copyrightList = new ArrayList();

        // create model
        DefaultTableModel tableModel = new DefaultTableModel();
        // Counts columns as they are added, so it doubles as the index into minWidth and maxWidth
        // and ends equal to the model's column count: 3 without question data, 4 with it.
        int colIndex = 0;

        // add columns
        tableModel.addColumn(COL_HDR_ITEM);
        minWidth.setSize(colIndex,42);
        maxWidth.setSize(colIndex++,42);

        // When the question column is present it takes the stretchable space, so correct-answer is
        // then capped at 100; without it, correct-answer is the column allowed to grow.
        if (questionDataIncluded)
        {
            tableModel.addColumn(COL_HDR_QUESTION);
            minWidth.setSize(colIndex,200);            
            maxWidth.setSize(colIndex++,Integer.MAX_VALUE);            
        }
        tableModel.addColumn(COL_HDR_CORRECT);
        minWidth.setSize(colIndex,100);
        maxWidth.setSize(colIndex++,(questionDataIncluded ? 100 : Integer.MAX_VALUE));

        tableModel.addColumn(COL_HDR_MAXSCORE);
        minWidth.setSize(colIndex,70);
        maxWidth.setSize(colIndex++,70);

        // create report table
        ReportTable reportTable = new ReportTable(tableModel, new AssignmentCellRenderer());
        TableColumnModel colModel = reportTable.getColumnModel();
        
        // Applies the recorded bounds in the same order the columns were added, so model index i
        // and width index i always refer to the same column.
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

        // add to answer key
        Iterator qItr = qMap.values().iterator();
        // Numbering state carried across iterations: qNbr is the next question number, prevFibNbr
        // the item number of the fill-in-the-blank item currently being lettered (-1 for none) and
        // fibLetterIdx the next letter offset.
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
            
            // When only answers are shown, explanation items are dropped entirely, so they neither
            // get a row nor add to the total score.
            if (mod.isExplanation() && !questionDataIncluded) {
                continue;
            }
            
            // get item row
            if (mod.isExplanation()) {
                // Explanations take no number, and any partly lettered blank item is abandoned so
                // the next item starts fresh.
                itemRow = "Info";
                fibLetterIdx = 0;
                prevFibNbr = -1;
           } 
            else if (mod.isFib()) {
                // get number of blanks
                int itemNbr = mod.getItemId().getItemNum();
                // The first blank row of a run records its item number; later rows with the same
                // number continue its lettering.
                if (prevFibNbr == -1) {
                    prevFibNbr = itemNbr;
                }

                int nbrOfBlanks = mod.getComponentDataModel().getAnswers().size();
                // A fill-in-the-blank item with no recorded answers is numbered like an ordinary
                // question.
                if (nbrOfBlanks == 0) {
                    itemRow = " " + (qNbr++);
                    prevFibNbr = -1;
                }
                else if (itemNbr == prevFibNbr) {
                    // Example: with qNbr at 4, three consecutive components sharing item number 7
                    // and each reporting three answers get " 4a", " 4b", " 4c"; the third reaches
                    // nbrOfBlanks, so qNbr becomes 5 and the state resets. A component whose item
                    // number differs from an open prevFibNbr matches no branch and keeps the empty
                    // label.
                    itemRow = " " + qNbr + (char)('a' + fibLetterIdx++);
                    if (fibLetterIdx == nbrOfBlanks) {
                        qNbr++;
                        prevFibNbr = -1;
                        fibLetterIdx = 0;
                    }
                }

            }
            else {
                // The counter is post-incremented, so the first ordinary question is " 1"; the
                // leading space is part of every numbered label.
                itemRow = " " + (qNbr++);
                fibLetterIdx = 0;
                prevFibNbr = -1;
            }

            // get correct answer
            String correctAnswer = mod.getCorrectAnswer();

            // get maximum achievable score
            totScore += mod.getMaximumItemScore().doubleValue();
            // The total adds the score's double value while the row shows the score's own
            // toString, so the two can be formatted differently.
            String maxScore = mod.getMaximumItemScore().toString();

            // add row to table model
            if (questionDataIncluded) {
                String question = mod.getQuestion(1);
                String[] rowData = { itemRow, question, correctAnswer, maxScore };
                tableModel.addRow(rowData);

                // check for copyright
                if (mod.getQuestionCopyright() != null)
                {
                    copyrightList.add("Item " + itemRow + " is Copyright " +
                    mod.getQuestionCopyright());
                }
            }
            else {
                String[] rowData = { itemRow, correctAnswer, maxScore };
                tableModel.addRow(rowData);
            }

        }



        // add total score row to table model
        if (questionDataIncluded) {
        // The localized caption sits in the second column and the sum in the last; "" + totScore
        // prints a double, so a sum of 10 shows as "10.0".
        String[] rowData = {
            "",
            ResourceManager.getString("Report.cellval.maxScore.text"),
            "",
            "" + totScore };
            tableModel.addRow(rowData);
        }
        else {
        String[] rowData = {
            "",
            ResourceManager.getString("Report.cellval.maxScore.text"),
            "" + totScore };
        tableModel.addRow(rowData);
        }


        addReportComponent(reportTable);
        if (questionDataIncluded) {
            addReportComponent(new CopyrightInfo(copyrightList));           
        }
    }
}
