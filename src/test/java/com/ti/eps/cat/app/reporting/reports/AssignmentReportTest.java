package com.ti.eps.cat.app.reporting.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ti.eps.cat.app.reporting.ReportResourceBundle;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.qti.QTICardDataModel;
import com.ti.eps.content.dataModel.qti.QTIComponentDataModel;
import com.ti.eps.content.dataModel.qti.QTIDocumentDataModel;
import com.ti.eps.content.dataModel.qti.QTIStackDataModel;
import com.ti.eps.report.Report;
import com.ti.eps.report.ReportBatch;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import resources.ResourceManager;

public class AssignmentReportTest {

	private static ReportResourceBundle bundle() {
		ReportResourceBundle bundle = new ReportResourceBundle();
		bundle.setDefaultBundle(ResourceManager.getDefaultBundle());
		bundle.setReportTitle("Answer Key");
		return bundle;
	}

	private static int ink(Pageable pages, int index) throws Exception {
		PageFormat pf = pages.getPageFormat(index);
		BufferedImage image = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		pages.getPrintable(index).print(g, pf, index);
		int inked = 0;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getRGB(x, y) != Color.WHITE.getRGB())
					inked++;
		return inked;
	}

	/** A document of one section, the card. */
	private static QTIDocumentDataModel document(QTICardDataModel card) {
		QTIStackDataModel stack = new QTIStackDataModel();
		stack.addChild(card);
		QTIDocumentDataModel doc = new QTIDocumentDataModel();
		doc.addChild(stack);
		return doc;
	}

	@Test
	public void theAnswerKeyOfADocumentIsPaginatedAndPrinted() throws Exception {
		QTICardDataModel card = new QTICardDataModel();
		for (int i = 0; i < 30; i++) {
			ComponentDataModel item = new QTIComponentDataModel();
			item.setItemType("MultipleChoiceQuestion");
			item.setQuestionText("What is " + i + " + " + i + "?");
			item.setAnswers(new Vector(Arrays.asList(new ChoiceAnswer("" + i, false, "A"),
					new ChoiceAnswer("" + (2 * i), true, "B"), new ChoiceAnswer("" + (i + 1), false, "C"))));
			card.addChild(item);
		}
		ReportBatch batch = new ReportBatch();
		batch.append(new AssignmentReport(document(card), new PageFormat(), bundle(), true));
		int pages = batch.getNumberOfPages();
		assertTrue("pages: " + pages, pages >= 2);
		ReportBatch empty = new ReportBatch();
		empty.append(new Report(new PageFormat(), bundle()));
		int headerOnly = ink(empty, 0);
		for (int i = 0; i < pages; i++) {
			assertEquals("Answer Key", batch.getPageTitle(i));
			assertTrue(ink(batch, i) > 3 * headerOnly);
		}
	}

	@Test
	public void anAnswerKeyWithTheQuestionsPrintsTheirCopyrightNotices() throws Exception {
		int[] inked = new int[2];
		for (int copyrighted = 0; copyrighted < 2; copyrighted++) {
			ComponentDataModel item = new QTIComponentDataModel();
			item.setItemType("MultipleChoiceQuestion");
			item.setQuestionText("What is 1 + 1?");
			item.setAnswers(new Vector(Arrays.asList(new ChoiceAnswer("2", true, "A"), new ChoiceAnswer("3", false, "B"))));
			if (copyrighted == 1) {
				item.setCopyrightYear("2007");
				item.setCopyrightOwner("Owner");
			}
			QTICardDataModel card = new QTICardDataModel();
			card.addChild(item);
			ReportBatch batch = new ReportBatch();
			batch.append(new AnswerKeyReport(document(card), new PageFormat(), bundle(), true));
			inked[copyrighted] = ink(batch, 0);
		}
		assertTrue(inked[1] > inked[0]);
	}
}
