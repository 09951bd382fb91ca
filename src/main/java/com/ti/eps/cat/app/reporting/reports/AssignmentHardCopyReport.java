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

public class AssignmentHardCopyReport extends Report 
{
    
    public AssignmentHardCopyReport(DocumentDataModel dataModel,
                           PageFormat pageFormat,
                           ResourceBundle resources)
    {
        super(pageFormat, resources);


        // create model
        DefaultTableModel tableModel = new DefaultTableModel();
        int colIndex = 0;
        // Width bounds by column index; entries start at zero, and only the two columns added
        // below are set and read.
        SizeSequence minWidth = new SizeSequence(100);
        SizeSequence maxWidth = new SizeSequence(100);

        // add columns
        tableModel.addColumn(ResourceManager.getString( "Report.colname.item.text" ));
        
        // The item column is fixed at 44, while the question column has a 200 minimum and no upper
        // limit, so it absorbs any extra page width.
        minWidth.setSize(colIndex,44);
        maxWidth.setSize(colIndex++,44);

        tableModel.addColumn(ResourceManager.getString( "Report.colname.question.text" ));
        minWidth.setSize(colIndex,200);
        maxWidth.setSize(colIndex++,Integer.MAX_VALUE);

        // create report table
        ReportTable reportTable = new ReportTable(tableModel);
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

        // print questions only
        Iterator qItr = qMap.values().iterator();
        ArrayList copyrightList = new ArrayList();
        // Same numbering scheme as the answer key: qNbr is the next question number, prevFibNbr
        // the item number being lettered (-1 for none) and fibLetterIdx the next letter offset.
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
            if (mod.isExplanation()) {
                // Explanations always get a row here, labelled "Info", without consuming a
                // question number.
                itemRow = "Info";
                fibLetterIdx = 0;
                prevFibNbr = -1;
            }
            else if (mod.isFib()) {
                // get number of blanks
                int itemNbr = mod.getItemId().getItemNum();
                if (prevFibNbr == -1) {
                    prevFibNbr = itemNbr;
                }
                int nbrOfBlanks = mod.getComponentDataModel().getAnswers().size();
                // A blank item with no answers is numbered like an ordinary question.
                if (nbrOfBlanks == 0) {
                    itemRow = " " + (qNbr++);
                    prevFibNbr = -1;
                }
                else if (itemNbr == prevFibNbr) {
                    // Blanks of one item become lettered sub-rows; for an item with two answers
                    // and qNbr 2 these are " 2a" and " 2b", after which qNbr moves to 3.
                    itemRow = " " + qNbr + (char)('a' + fibLetterIdx++);
                    if (fibLetterIdx == nbrOfBlanks) {
                        qNbr++;
                        prevFibNbr = -1;
                        fibLetterIdx = 0;
                    }
                }
            }
            else {
                itemRow = " " + (qNbr++);
                fibLetterIdx = 0;
                prevFibNbr = -1;
            }

            // get question
            String question = mod.getQuestion(1);
            String[] rowData = { itemRow, question };
            // Each component adds exactly one row, so the table holds one row per component in the
            // map's iteration order.
            tableModel.addRow(rowData);

            // check for copyright
            if (mod.getQuestionCopyright() != null)
            {
                copyrightList.add("Item " + itemRow + " is Copyright " +
                mod.getQuestionCopyright());
            }

        }


        addReportComponent(reportTable);
        addReportComponent(new CopyrightInfo(copyrightList));
    }
}
