/*
 * Builds the HTML summary for one section (card): a table of localized metadata rows, followed by
 * a thumbnail when the card has an image. The image is taken from the card model after
 * augmentation and cached through a soft reference. It is registered with the image-pipe Handler
 * to obtain a URL the HTML can point to. Blank values drop their rows, and a sentinel value
 * produces empty spacer rows around the image heading.
 */
package com.ti.eps.cat.app.reporting.model;

import com.ti.eps.content.augmentation.ImageAugmentation;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.nav.protocol.imagepipe.Handler;

import java.awt.Image;
import java.awt.Toolkit;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.net.URL;

import resources.ResourceManager;

public class SectionModel extends ItemModel
{
	/**
	 * Sentinel passed as a value to makeTableRowEntry to request a row with both cells empty; a
	 * real field holding this exact text would also render blank.
	 */
	private static final String EMPTY_ROW = "***emptyrow***";
	private CardDataModel m_model;
	/**
	 * Null until the first image is loaded; the garbage collector may clear its referent, after
	 * which getImage rebuilds it.
	 */
	private Reference m_image = null;

	public SectionModel(AssessmentReportModel am, ItemId id, CardDataModel datamodel)
	{
		super(am, id);
		m_model = datamodel;
	}

	public String getInfo()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<html><body style=\"font-family:TI Uni;font-size:8pt\">");
		buf.append("<table cellspacing=\"2\" cellpadding=\"1\">");
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.section.row.title.section"), m_model.getTitle()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.author"), m_model.getAuthor()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.date"), m_model.getDate()));

		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.source"), m_model.getSource()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.version"), m_model.getVersion()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.topic"), joinWords(m_model.getTopic())));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.grade"), m_model.getGradeLevel()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.curriculum"), m_model.getCurriculumObj()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.rubric"), m_model.getRubric()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.note"), m_model.getNote()));
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.section.row.title.nbrOfQuestons"), "" + m_model.getTotalNumberItems()));

		// As in AssessmentModel, the plain form is escaped and its leading (c) becomes the entity.
		buf.append(makeTableRowEntry(ResourceManager.getString("Report.meta.row.title.copyright"), getCopyrightString(m_model, false)).replace("<td>(c)", "<td>&copy;"));

		// The markup is computed here only to decide whether to add the heading rows;
		// getSectionImage runs again below, repeating the image lookup and the Handler
		// registration.
		String imageText = getSectionImage();
		if (!imageText.equals(""))
		{
			// The gray heading row is framed by empty spacer rows, and the image itself is placed
			// after the table closes.
			buf.append(makeTableRowEntry("", EMPTY_ROW));
			buf.append("<tr bgcolor=\"#c0c0c0\"><td valign=\"top\">");
			buf.append(ResourceManager.getString("Report.section.row.title.sectionImage"));
			buf.append("</td><td></td></tr>");
			buf.append(makeTableRowEntry("", EMPTY_ROW));
		}
		buf.append("</table>");

		if (!imageText.equals(""))
		{
			buf.append("&nbsp;&nbsp;" + getSectionImage());
		}
		buf.append("<br>");
		buf.append("</body></html>");
		return buf.toString();
	}

	/**
	 * Drops blank values as AssessmentModel does; the EMPTY_ROW sentinel instead empties both
	 * cells rather than printing the title and the sentinel text.
	 */
	private String makeTableRowEntry(String title, String value)
	{
		if (value == null || value.trim().equals("")) return "";
		boolean emptyrow = value.equals(EMPTY_ROW);
		return "<tr><td valign=\"top\">" + (!emptyrow ? title : "")  + "</td><td>" + (!emptyrow ? escapeHtml(value) : "") + "</td></tr>";
	}

	/**
	 * Returns an img tag for the section image, or an empty string when there is no image or its
	 * width is not yet known. AWT's getWidth returns -1 for an image that has not loaded.
	 */
	private String getSectionImage()
	{
		StringBuffer buf = new StringBuffer();
		Image image = getImage();

		int imgWidth = 0;
		int imgHeight = 0;
		URL imageUrl = null;
		if (image != null)
		{
			imgWidth = image.getWidth(null);
			imgHeight = image.getHeight(null);

			if (imgWidth > 0)
			{
				Toolkit.getDefaultToolkit().prepareImage(image, imgWidth, imgHeight, null);

				final int imageSize = 150;

				// The ratio is 150 divided by the width, so scaled widths are always 150. A
				// 300x200 image scales to 150x100; a 100x80 image would grow to 150x120, so the
				// check below keeps it at 100x80.
				double ratio = (1.0*imageSize) / imgWidth; // scale to 150 pixels wide
				int altImgWidth = (int) (imgWidth * ratio);
				int altImgHeight = (int) (imgHeight * ratio);

				// The Handler supplies the URL used as the img src. It is only requested once the
				// width is known, so otherwise imageUrl stays null and no tag is written.
				imageUrl = Handler.addImage(image);

				// shrink the displayed size only when the image is wider than 150 pixels
				if ((imgWidth > altImgWidth) || (imgHeight > altImgHeight))
				{
					imgWidth = altImgWidth;
					imgHeight = altImgHeight;
				}
			}
		}

		if (imageUrl != null)
		{
			buf.append("<img width=\"");
			buf.append(imgWidth);
			buf.append("\" height=\"");
			buf.append(imgHeight);
			buf.append("\" border=\"1\" src=\"");
			buf.append(imageUrl);
			buf.append("\">");
		}
		return buf.toString();
	}

	/**
	 * Returns the cached image while the soft reference still holds it. Otherwise it reloads from
	 * the card model, and when the card has a raw image, replaces it with ImageAugmentation's
	 * version before caching. A null result is not cached, so later calls try again.
	 */
	public Image getImage()
	{
		Image image = null;
		CardDataModel cdm = m_model;

		// The assignment inside the condition both fetches and tests the cached referent, so a
		// cleared reference leads to a reload.
		if (m_image == null || (image = (Image) m_image.get()) == null)
		{
			if (cdm != null)
			{
				image = cdm.getImage();
				if (image != null)
				{
					image = ImageAugmentation.augmentImage(cdm);
				}
			}

			if (image != null)
			{
				m_image = new SoftReference( image );
			}
		}
		return image;
	}
}
