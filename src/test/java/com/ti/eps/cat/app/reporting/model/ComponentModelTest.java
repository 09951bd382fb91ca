package com.ti.eps.cat.app.reporting.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.qti.QTICardDataModel;
import com.ti.eps.content.dataModel.qti.QTIComponentDataModel;
import com.ti.eps.content.dataModel.qti.QTIDocumentDataModel;
import com.ti.eps.content.dataModel.qti.QTIStackDataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class ComponentModelTest {

	private static ComponentDataModel item(String type, String question, Object... answers) {
		ComponentDataModel item = new QTIComponentDataModel();
		item.setItemType(type);
		item.setQuestionText(question);
		item.setAnswers(new Vector(Arrays.asList(answers)));
		return item;
	}

	@Test
	public void theReportModelGivesEachBlankAndEachItemItsQuestionAnswerAndScore() {
		QTICardDataModel card = new QTICardDataModel();
		card.addChild(item("MultipleChoiceQuestion", "Capital of France?",
				new ChoiceAnswer("Rome", false, "A"), new ChoiceAnswer("Paris", true, "B")));
		card.addChild(item("FillInBlankQuestion", "2+2= and 1/2=",
				new FIBTextAnswer(4, 5, 5, new Vector(Arrays.asList("4", "four"))),
				new FIBNumberAnswer(13, 5, 5, false, 0.5, 0.0, 0.0, 0.0)));
		card.addChild(item("Explanation", "Read <this> & that"));
		QTIStackDataModel stack = new QTIStackDataModel();
		stack.addChild(card);
		QTIDocumentDataModel doc = new QTIDocumentDataModel();
		doc.addChild(stack);

		List<ComponentModel> rows = new ArrayList<ComponentModel>();
		for (Object im : new AssessmentReportModel(doc).getItemModels().values())
			if (im instanceof ComponentModel)
				rows.add((ComponentModel) im);
		assertEquals(4, rows.size());

		ComponentModel choice = rows.get(0);
		assertTrue(choice.getCorrectAnswer().contains(">B<"));
		assertEquals(1.0, choice.getMaximumItemScore(), 0);
		assertTrue(choice.getQuestion(2).contains("<b><u>B. Paris</u></b>"));
		assertFalse(choice.getQuestion(1).contains("<u>"));

		ComponentModel first = rows.get(1), second = rows.get(2);
		assertTrue(first.isFib() && second.isFib());
		assertTrue(first.getCorrectAnswer().contains(">4, four<"));
		assertTrue(second.getCorrectAnswer().contains(">0.5<"));
		// each row marks its own blank
		assertTrue(first.getQuestion(2).contains("2+2=<b><u>4, four</u></b> and 1/2=_____"));
		assertTrue(second.getQuestion(1).contains("2+2=_____ and 1/2=<b><u>_____</u></b>"));

		ComponentModel info = rows.get(3);
		assertTrue(info.isExplanation());
		assertEquals(0.0, info.getMaximumItemScore(), 0);
		assertTrue(info.getQuestion(1).contains("Read &lt;this&gt; &amp; that"));
	}

	@Test
	public void theDocumentAndSectionInfoShowMarkupCharactersOfTheirTextAsText() {
		QTICardDataModel card = new QTICardDataModel();
		card.setTitle("x < y");
		QTIStackDataModel stack = new QTIStackDataModel();
		stack.setTitle("Salt & <b>Pepper</b>");
		stack.setCopyrightYear("2024");
		stack.setCopyrightOwner("A & B");
		stack.addChild(card);
		QTIDocumentDataModel doc = new QTIDocumentDataModel();
		doc.addChild(stack);

		String info = "";
		for (Object im : new AssessmentReportModel(doc).getItemModels().values())
			if (im instanceof AssessmentModel)
				info += ((AssessmentModel) im).getInfo();
			else if (im instanceof SectionModel)
				info += ((SectionModel) im).getInfo();
		assertTrue(info.contains(">Salt &amp; &lt;b&gt;Pepper&lt;/b&gt;<"));
		assertTrue(info.contains(">&copy;2024 by A &amp; B<"));
		assertTrue(info.contains(">x &lt; y<"));
	}
}
