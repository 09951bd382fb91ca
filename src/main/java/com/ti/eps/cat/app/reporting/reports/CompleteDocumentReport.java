/*
 * Lays out a full document report as a sequence of separate tables: one per assessment model, one
 * per section model, and after each section table, one table per component item in that section.
 * The constructor drives the walk over AssessmentReportModel's item models. Each section triggers
 * addQuestionsToReport, which rescans the whole map and keeps only components with the matching
 * section number. Question numbering in m_qNbr lives on the instance and continues across
 * sections, while fill-in-the-blank lettering restarts per section. The minWidth and maxWidth
 * sequences are scratch space shared by every table built.
 */
package com.ti.eps.cat.app.reporting.reports;

import com.ti.eps.cat.app.reporting.model.AssessmentModel;
import com.ti.eps.cat.app.reporting.model.AssessmentReportModel;
import com.ti.eps.cat.app.reporting.model.ComponentModel;
import com.ti.eps.cat.app.reporting.model.ItemModel;
import com.ti.eps.cat.app.reporting.model.SectionModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.report.Report;
import com.ti.eps.report.ReportTable;

import java.awt.print.PageFormat;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.SizeSequence;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import resources.ResourceManager;

/**
 * The CompleteDocumentReport generates tables providing assessment
 * header info and section info, followed by question info.
 */
public class CompleteDocumentReport extends Report {
    // column headers
    public static final String COL_HDR_ITEM = ResourceManager.getString( "Report.colname.item.text" );
    public static final String COL_HDR_QUESTION = ResourceManager.getString( "Report.colname.question.text" );

    /**
     * Each table builder overwrites the entries it uses before reading them and reads only up to
     * its own colIndex, so values left by an earlier table are never applied.
     */
    private SizeSequence minWidth = new SizeSequence(100);
    private SizeSequence maxWidth = new SizeSequence(100);

    private int m_itemType;
    /**
     * Kept so addQuestionsToReport can query the item models again for every section.
     */
    private AssessmentReportModel m_reportModel;
    /**
     * Next question number; it starts at 1 and is never reset, so the second section continues
     * where the first stopped.
     */
    private int m_qNbr = 1;

    public CompleteDocumentReport(DocumentDataModel dataModel,
                                PageFormat pageFormat,
                                ResourceBundle resources) {

        super(pageFormat, resources);

        // get report model
        m_reportModel = new AssessmentReportModel(dataModel);

        // get report items
        Map qMap = m_reportModel.getItemModels();

        // create report components
        Iterator qItr = qMap.values().iterator();

        // Tables follow the map's value order, but components are emitted only when a SectionModel
        // with their section number is reached, not at their own position in that order.
        while (qItr.hasNext()) {
            ItemModel im = (ItemModel)qItr.next();

            if (im instanceof AssessmentModel) {
                AssessmentModel am = (AssessmentModel)im;

                // create assessment table
                ReportTable table = createAssessmentTable(am);
                addReportComponent(table);
            }
            else if (im instanceof SectionModel) {
                SectionModel sm = (SectionModel)im;

                // create section table
                ReportTable table = createSectionTable(sm);
                addReportComponent(table);

                // add questions
                addQuestionsToReport(im.getItemId().getSectionNum());
            }
        }
    }

    private ReportTable createAssessmentTable(AssessmentModel mod) {
        // create model
        DefaultTableModel tableModel = new DefaultTableModel();
        int colIndex = 0;

        // add columns
        tableModel.addColumn(ResourceManager.getString("Report.colname.docInfo.text"));
        // A single column at least 200 wide and unbounded above spans the page.
        minWidth.setSize(colIndex,200);
        maxWidth.setSize(colIndex++,Integer.MAX_VALUE);

        // create report table
        ReportTable reportTable = new ReportTable(tableModel);
        TableColumnModel colModel = reportTable.getColumnModel();

        for( int i=0; i<colIndex; i++ )
        {
            int min = minWidth.getSize(i);
            int max = maxWidth.getSize(i);

            TableColumn column = colModel.getColumn(i);
            column.setMinWidth(min);
            column.setMaxWidth(max);
        }

        // add assessment info row
        String[] rowData = { mod.getInfo() };
        tableModel.addRow(rowData);

        return reportTable;
    }

    private ReportTable createSectionTable(SectionModel mod) {
        // create model
        DefaultTableModel tableModel = new DefaultTableModel();
        int colIndex = 0;

        // add columns
        Object[] secNbr = { "" + mod.getItemId().getSectionNum() };
        String colName = MessageFormat.format(ResourceManager.getString( "Report.colname.section.text" ), secNbr);
        tableModel.addColumn(colName);
        minWidth.setSize(colIndex,200);
        maxWidth.setSize(colIndex++,Integer.MAX_VALUE);

        // create report table
        ReportTable reportTable = new ReportTable(tableModel);
        TableColumnModel colModel = reportTable.getColumnModel();

        for( int i=0; i<colIndex; i++ )
        {
            int min = minWidth.getSize(i);
            int max = maxWidth.getSize(i);

            TableColumn column = colModel.getColumn(i);
            column.setMinWidth(min);
            column.setMaxWidth(max);
        }

        // add section info row
        String[] rowData = { mod.getInfo() };
        tableModel.addRow(rowData);

        return reportTable;
    }


    private void addQuestionsToReport(int sectionNumber) {
        // The whole item map is scanned on every call, so the work grows with sections times
        // items.
        Map qMap = m_reportModel.getItemModels();

        Iterator qItr = qMap.values().iterator();
        // Lettering state is local and restarts with each section, while m_qNbr carries on across
        // sections.
        int fibLetterIdx = 0;
        int prevFibNbr = -1;

        while (qItr.hasNext()) {
            // Assume the objects are of type ComponentModel unless they are AssessmentModel
            // or SectionModel
            ItemModel im = (ItemModel)qItr.next();
            if (!(im instanceof ComponentModel)) {
                continue;
            }

            ComponentModel mod = (ComponentModel)im;
            int sec = mod.getItemId().getSectionNum();
            if (sec == sectionNumber) {

                // get item number
                int qNo = mod.getItemId().getItemNum();

                // create model
                DefaultTableModel tableModel = new DefaultTableModel();
                int colIndex = 0;

                // add columns
                tableModel.addColumn(COL_HDR_ITEM);
                minWidth.setSize(colIndex,42);
                maxWidth.setSize(colIndex++,42);

                // Each component gets its own table, whose second header shows the question title.
                tableModel.addColumn("Title: " + mod.getQuestionTitle());
                minWidth.setSize(colIndex,200);
                maxWidth.setSize(colIndex++,Integer.MAX_VALUE);

                // create report table
                ReportTable reportTable = new ReportTable(tableModel);
                TableColumnModel colModel = reportTable.getColumnModel();

                for( int i=0; i<colIndex; i++ )
                {
                    int min = minWidth.getSize(i);
                    int max = maxWidth.getSize(i);

                    TableColumn column = colModel.getColumn(i);
                    column.setMinWidth(min);
                    column.setMaxWidth(max);
                }

                String itemRow = "";

                // get item row
                if (mod.isExplanation()) {
                    // Explanations take no number and abandon any open blank lettering.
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
                    if (nbrOfBlanks == 0) {
                        itemRow = " " + (m_qNbr++);
                        prevFibNbr = -1;
                    }
                    else if (itemNbr == prevFibNbr) {
                        // With m_qNbr at 3, an item with two answers over two consecutive rows
                        // gives " 3a" then " 3b", and m_qNbr advances to 4; a row whose item
                        // number differs from an open prevFibNbr keeps an empty label.
                        itemRow = " " + m_qNbr + (char)('a' + fibLetterIdx++);
                        if (fibLetterIdx == nbrOfBlanks) {
                            m_qNbr++;
                            prevFibNbr = -1;
                            fibLetterIdx = 0;
                        }
                    }
                }
                else {
                    itemRow = " " + (m_qNbr++);
                    fibLetterIdx = 0;
                    prevFibNbr = -1;
                }

                // Every question is requested with argument 2, regardless of section.
                String question = mod.getQuestion(2);

                String[] rowData = { itemRow, question };
                tableModel.addRow(rowData);

                // Each component becomes a separate report component with its own header row.
                addReportComponent(reportTable);
            }
        }
    }

}
