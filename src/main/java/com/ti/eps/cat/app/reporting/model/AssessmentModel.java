/*
 * Builds an HTML summary of one whole assessment as a two-column table. Each row pairs a localized
 * title with a value read from the wrapped stack data model. AssessmentReportModel creates it
 * under item id 0, next to the section and component models. getInfo calls makeTableRowEntry once
 * per field, so a field whose value is null or blank adds no row.
 */
package com.ti.eps.cat.app.reporting.model;

import com.ti.eps.content.dataModel.StackDataModel;

import resources.ResourceManager;

public class AssessmentModel extends ItemModel
{

	/**
	 * Stack model given at construction; getInfo reads every field from it, so it must be non-null
	 * when getInfo runs.
	 */
	StackDataModel m_model = null;

	public AssessmentModel(AssessmentReportModel am, ItemId id, StackDataModel datamodel)
	{
		super(am,id);
		m_model = datamodel;
	}

	/**
	 * Returns a full HTML document rather than a fragment, so it can be displayed on its own; rows
	 * appear in the order of the append calls below.
	 */
	public String getInfo()
	{
		StringBuffer buf = new StringBuffer(); 
		buf.append("<html><body style=\"font-family:TI Uni;font-size:8pt\">");
		buf.append("<table cellspacing=\"2\" cellpadding=\"1\">");
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.docTitle") ,m_model.getTitle()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.author"),m_model.getAuthor()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.date"),m_model.getDate()));
		// The teaching time becomes text before the unit suffix is added, so this row is never
		// blank and always appears; a time of 0 gives "0 (minutes)".
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.time"),""+m_model.getTeachingTime()+" (minutes)" ));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.source"),m_model.getSource()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.version"),m_model.getVersion()));
		// joinWords flattens the topic collection into a comma-separated list; an empty collection
		// yields an empty string and therefore no row.
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.topic"),joinWords(m_model.getTopic())));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.grade"),m_model.getGradeLevel()));
		String stype = null;
		// Type 0 maps to the self-check label, and every other value is reported as an
		// examination. These two labels are literal text rather than ResourceManager lookups like
		// the other values.
		if(m_model.getType()==0)
		{
			stype = "Self Check";
		}
		else
		{
			stype="Examination";
		}
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.docTyep"),stype));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.course"),m_model.getCourse()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.audience"),m_model.getAudience()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.curriculum"),m_model.getCurriculumObj()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.rubric"),m_model.getRubric()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.note"),m_model.getNote()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.abstract"),m_model.getAbstract()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.prerequisites"),m_model.getPrerequisites()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.learningTool"),m_model.getLearningTool()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.appvarName"),m_model.getAppVarName()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.deviceFolder"),m_model.getDeviceFolder()));
		// Only a memory location of 1 is shown as RAM; any other value, including 0 or an
		// unexpected number, gets the archive label.
		if(m_model.getMemoryLocation()==1)
		{
			stype = ResourceManager.getString("Report.meta.row.value.RAM");
		}
		else
		{
			stype = ResourceManager.getString("Report.meta.row.value.Archive");
		}
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.memLocation"),stype));
		// Each yes/no row maps a boolean flag to a localized word, so these three rows always
		// appear regardless of the flag's value.
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.delAnswer"),
				             m_model.getDeleteAnswerFile()?ResourceManager.getString("Report.meta.row.value.yes"):ResourceManager.getString("Report.meta.row.value.no")));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.delAssegnment"),
						 m_model.getDeleteAssignmentFile()?ResourceManager.getString("Report.meta.row.value.yes"):ResourceManager.getString("Report.meta.row.value.no")));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.requireLogin"),
				 		m_model.getRequiredDeviceLogin()?ResourceManager.getString("Report.meta.row.value.yes"):ResourceManager.getString("Report.meta.row.value.no")));
		// The count is converted to text, so this row always appears; an assessment with no items
		// shows "0".
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.document.row.title.nbrOfQuestions"),""+m_model.getTotalNumberItems()));
		// getCopyrightString returns null when both year and owner are empty, and that drops this
		// row. The plain form is escaped like the other values, then its leading (c) becomes the
		// copyright entity.
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.copyright"),getCopyrightString(m_model, false)).replace("<td>(c)", "<td>&copy;"));
		buf.append("</table>");
		buf.append("</body></html>");
		return buf.toString();
	}
	
	/**
	 * Produces one table row, or the empty string when the value is null, empty or only
	 * whitespace, which is how unset fields drop out. The title is inserted as given, and only the
	 * value passes through escapeHtml, so characters such as &, < or quotes in a value render as
	 * text.
	 */
	private String makeTableRowEntry(String title, String value)
	{
		if(value==null || value.trim().equals(""))return "";
		return	"<tr><td valign=\"top\">"+title+"</td><td>"+escapeHtml(value)+"</td></tr>";
	}
}
