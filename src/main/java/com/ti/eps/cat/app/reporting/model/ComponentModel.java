package com.ti.eps.cat.app.reporting.model;

import com.ti.eps.content.augmentation.ImageAugmentation;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.nav.protocol.imagepipe.Handler;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Report entry for one answer of a component, with id s.i.a. A fill-in-the-blank item has one
 * entry per blank (a is the blank's number); every other item has one entry. The question and
 * answer views are HTML.
 */
public class ComponentModel extends ItemModel
{
	private static final String EXPLANATION = "Explanation";
	private static final String FILL_IN_BLANK = "FillInBlankQuestion";
	private static final String BLANK = "_____";
	private ComponentDataModel m_model;

	public ComponentModel(AssessmentReportModel am, ItemId id, ComponentDataModel datamodel)
	{
		super(am, id);
		m_model = datamodel;
	}

	public ComponentDataModel getComponentDataModel()
	{
		return m_model;
	}

	public boolean isExplanation()
	{
		return EXPLANATION.equals(m_model.getItemType());
	}

	public boolean isFib()
	{
		return FILL_IN_BLANK.equals(m_model.getItemType());
	}

	public String getQuestionTitle()
	{
		return m_model.getTitle();
	}

	/**
	 * Null when the item names no copyright year or owner.
	 */
	public String getQuestionCopyright()
	{
		return getCopyrightString(m_model, true);
	}

	/**
	 * One point for each entry of an item that has a correct answer; none for explanations and
	 * items that can't be scored.
	 */
	public Double getMaximumItemScore()
	{
		return new Double(!isExplanation() && m_model.getScore() ? 1.0 : 0.0);
	}

	/**
	 * The correct answer of this entry: the blank's answer, the correct choices, the order, the
	 * paths or the suggested response. Empty for an explanation.
	 */
	public String getCorrectAnswer()
	{
		return html(isExplanation() ? "" : escape(correctAnswer()));
	}

	/**
	 * The question as HTML. Mode 1 shows the question and its choices; mode 2 also marks the
	 * correct answers, bold and underlined.
	 */
	public String getQuestion(int mode)
	{
		boolean marked = mode == 2;
		StringBuffer buf = new StringBuffer();
		String image = getQuestionImage();
		if (m_model.getImagePosition() == 1)
			buf.append(image).append("<br>");
		if (isFib())
			buf.append(fibQuestion(marked));
		else
			buf.append(escape(m_model.getQuestionText()));

		Vector answers = m_model.getAnswers();
		for (int i = 0; i < answers.size(); i++)
		{
			Object ans = answers.get(i);
			if (ans instanceof ChoiceAnswer || ans instanceof OrderAnswer)
			{
				String text = label(i, (Answer)ans) + ". " + escape(((Answer)ans).getText());
				boolean correct = ans instanceof ChoiceAnswer && ((ChoiceAnswer)ans).getCorrect();
				buf.append("<br>").append(marked && correct ? "<b><u>" + text + "</u></b>" : text);
			}
		}
		if (marked && !isFib() && !isExplanation() && !(answers.size() > 0 && answers.get(0) instanceof ChoiceAnswer))
		{
			String answer = correctAnswer();
			if (answer.length() > 0)
				buf.append("<br><b><u>").append(escape(answer)).append("</u></b>");
		}
		if (m_model.getImagePosition() != 1 && image.length() > 0)
			buf.append("<br>").append(image);
		return html(buf.toString());
	}

	private String correctAnswer()
	{
		Vector answers = m_model.getAnswers();
		List parts = new ArrayList();
		if (isFib())
		{
			FIBAnswer blank = getBlank();
			if (blank != null)
				parts.add(blankAnswer(blank));
		}
		else
		{
			for (int i = 0; i < answers.size(); i++)
			{
				Object ans = answers.get(i);
				if (ans instanceof ChoiceAnswer)
				{
					if (((ChoiceAnswer)ans).getCorrect())
						parts.add(label(i, (Answer)ans));
				}
				else if (ans instanceof OrderAnswer)
				{
					return orderAnswer(answers);
				}
				else if (ans instanceof ConnectPointsAnswer)
				{
					return pathAnswer((ConnectPointsAnswer)ans);
				}
				else if (ans instanceof Answer)
				{
					parts.add(((Answer)ans).getText());
				}
			}
		}
		return join(parts, ", ");
	}

	/**
	 * The blank of this entry: the n-th fill-in-the-blank answer, n being the entry's answer
	 * number.
	 */
	private FIBAnswer getBlank()
	{
		int n = m_itemId.getAnswerNum();
		for (Iterator it = m_model.getAnswers().iterator(); it.hasNext();)
		{
			Object ans = it.next();
			if (ans instanceof FIBAnswer && --n == 0)
				return (FIBAnswer)ans;
		}
		return null;
	}

	private String blankAnswer(FIBAnswer blank)
	{
		if (blank instanceof FIBTextAnswer)
			return join(((FIBTextAnswer)blank).getTextAnswers(), ", ");
		if (blank instanceof FIBDropDownAnswer)
		{
			List parts = new ArrayList();
			for (Iterator it = ((FIBDropDownAnswer)blank).getChoices().iterator(); it.hasNext();)
			{
				ChoiceAnswer choice = (ChoiceAnswer)it.next();
				if (choice.getCorrect())
					parts.add(choice.getText());
			}
			return join(parts, ", ");
		}
		if (blank instanceof FIBNumberAnswer)
		{
			FIBNumberAnswer num = (FIBNumberAnswer)blank;
			if (num.getIsRange())
				return (num.getMinInclusive() ? "[" : "(") + num.getRangeMin() + ", " + num.getRangeMax()
						+ (num.getMaxInclusive() ? "]" : ")");
			return num.getNumber() + (num.getTolerance() != 0 ? " +/- " + num.getTolerance() : "");
		}
		return "";
	}

	/**
	 * The labels of the ranked answers in their correct order.
	 */
	private String orderAnswer(Vector answers)
	{
		List parts = new ArrayList();
		for (int rank = 1; rank <= answers.size(); rank++)
		{
			for (int i = 0; i < answers.size(); i++)
			{
				if (answers.get(i) instanceof OrderAnswer && ((OrderAnswer)answers.get(i)).getRank() == rank)
					parts.add(label(i, (Answer)answers.get(i)));
			}
		}
		return join(parts, ", ");
	}

	/**
	 * Each path as its points, numbered 1..n in id order as the device shows them.
	 */
	private String pathAnswer(ConnectPointsAnswer ans)
	{
		List ids = new ArrayList(ans.getAllPointsInOrder().keySet());
		List paths = new ArrayList();
		for (Iterator it = ans.getPaths().iterator(); it.hasNext();)
		{
			List points = new ArrayList();
			for (Iterator p = ((ConnectPointsAnswer.Path)it.next()).getUserPath().iterator(); p.hasNext();)
				points.add("" + (ids.indexOf(p.next()) + 1));
			paths.add(join(points, "-"));
		}
		return join(paths, "; ");
	}

	/**
	 * The question text with each blank drawn as a line. This entry's blank is underlined bold,
	 * and holds its answer when marked.
	 */
	private String fibQuestion(boolean marked)
	{
		String text = m_model.getQuestionText();
		FIBAnswer own = getBlank();
		StringBuffer buf = new StringBuffer();
		int pos = 0;
		for (Iterator it = m_model.getAnswers().iterator(); it.hasNext();)
		{
			Object ans = it.next();
			if (!(ans instanceof FIBAnswer))
				continue;
			int at = Math.max(pos, Math.min(((FIBAnswer)ans).getCharPosition(), text.length()));
			buf.append(escape(text.substring(pos, at)));
			if (ans == own)
				buf.append("<b><u>").append(marked ? escape(blankAnswer(own)) : BLANK).append("</u></b>");
			else
				buf.append(BLANK);
			pos = at;
		}
		return buf.append(escape(text.substring(pos))).toString();
	}

	/**
	 * The answer's id, or its letter by position when it has none.
	 */
	private static String label(int index, Answer ans)
	{
		String id = ans.getID();
		if (id == null || id.length() == 0)
			id = index < ComponentDataModel.s_idList.length ? ComponentDataModel.s_idList[index] : "" + (index + 1);
		return id;
	}

	/**
	 * An img tag for the item image, at most 150 pixels wide, or an empty string.
	 */
	private String getQuestionImage()
	{
		if (m_model.getImage() == null)
			return "";
		Image image = ImageAugmentation.augmentImage(m_model);
		int width = image == null ? -1 : image.getWidth(null);
		int height = image == null ? -1 : image.getHeight(null);
		if (width <= 0 || height <= 0)
			return "";
		if (width > 150)
		{
			height = height * 150 / width;
			width = 150;
		}
		return "<img width=\"" + width + "\" height=\"" + height + "\" border=\"1\" src=\"" + Handler.addImage(image) + "\">";
	}

	private static String html(String body)
	{
		return "<html><body style=\"font-family:TI Uni;font-size:8pt\">" + body + "</body></html>";
	}

	private static String join(List parts, String separator)
	{
		StringBuffer buf = new StringBuffer();
		for (Iterator it = parts.iterator(); it.hasNext();)
		{
			if (buf.length() > 0)
				buf.append(separator);
			buf.append(it.next());
		}
		return buf.toString();
	}

	private static String escape(String text)
	{
		if (text == null)
			return "";
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
	}
}
