/*
 * Builds the authoring panel for a hot spot question: a title field, a wrapped question text area
 * and an image editor where hot spots are placed on a picture. createMainCustomizer builds the
 * widgets, and setObject then binds them to the question's data model, so the panel must exist
 * before setObject is called. preClose copies the widget values back into the question bean one by
 * one. A document listener reports after each editor change whether the question can be answered,
 * meaning whether any hot spot exists. The get/set pairs translate between widget state and bean
 * values, including code mappings for image position and filter type.
 */
package com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.awt.imageEditor.CorrectHotSpotAnnotation;
import com.ti.eps.awt.imageEditor.HotSpotAnnotation;
import com.ti.eps.awt.imageEditor.ImageEditor;
import com.ti.eps.awt.imageEditor.ImageEditorDocument;
import com.ti.eps.awt.imageEditor.ImageEditorDocumentChangeEvent;
import com.ti.eps.awt.imageEditor.ImageEditorDocumentListener;
import com.ti.eps.awt.imageEditor.IncorrectHotSpotAnnotation;
import com.ti.eps.awt.layout.FlexBoxLayout;
import com.ti.eps.awt.layout.FlexBoxLayoutConstraint;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.cat.app.components.GuiFactory;
import com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion.resources.ResourceManager;
import com.ti.eps.cat.util.binding.ImageEditorConverters;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Image;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

public class HotSpotQuestionCustomizer extends AuthoringComponentCustomizer {
	protected HotSpotQuestion m_bean;
	/**
	 * Device view for the image editor, kept here so it can be set before the editor exists and
	 * applied once the editor is present.
	 */
	protected String m_learningTool = null;
	protected JTextField m_titleField;
	/**
	 * Created as a JTextArea in createQuestionPanel, and cast back to JTextArea there and in
	 * setObject.
	 */
	protected JTextComponent m_questionText;
	protected ImageEditor m_answerImageEditor;

	@Override
	protected Component createMainCustomizer() {
		// The panel must be built first, because building it creates m_answerImageEditor, whose
		// document the listener is attached to.
		Component comp = createCustomizerPanel();
		m_answerImageEditor.getDocument().addImageEditorDocumentListener(
				new DocChangedListener());
		return comp;
	}

	protected String getTitle() {
		return m_titleField.getText();
	}

	protected void setTitle(String qText) {
		m_titleField.setText(qText);
	}

	/**
	 * Rebuilds the answer list from the editor's hot spots in document order, giving each the next
	 * id from ComponentDataModel.s_idList by position, so the first hot spot gets entry 0, the
	 * second entry 1, and so on. There must be no more hot spots than entries in that list.
	 */
	protected Vector getAnswer() {
		Vector answer = new Vector();
		ImageEditorDocument doc = m_answerImageEditor.getDocument();
		int id = 0;
		for (Iterator pointI = doc.getHotSpots().iterator(); pointI.hasNext();) {
			String idstr = ComponentDataModel.s_idList[id++];
			HotSpotAnnotation hsa = (HotSpotAnnotation) pointI.next();
			XYAnswer aPoint = new XYAnswer();
			aPoint.setID(idstr);
			String text = hsa.getLabel();
			// A hot spot without a label is stored with empty text instead of null.
			if (text == null) {
				text = "";
			}
			aPoint.setText(text);
			aPoint.setCoordinate(hsa.getTargetPoint());
			// Correctness comes from the annotation's class and not from a flag: a
			// CorrectHotSpotAnnotation is correct, and any other HotSpotAnnotation is incorrect.
			aPoint.setCorrect((hsa instanceof CorrectHotSpotAnnotation));
			answer.add(aPoint);
		}
		return answer;
	}

	/**
	 * Replaces all annotations in the editor with one hot spot per answer, in list order. Each
	 * given XYAnswer is also rewritten with the id at its position in ComponentDataModel.s_idList,
	 * so the caller's objects are changed.
	 */
	protected void setAnswer(Vector v) {
		ImageEditorDocument doc = m_answerImageEditor.getDocument();
		doc.clearAnnotations();
		int idNum = 0;
		for (Iterator pointI = v.iterator(); pointI.hasNext();) {
			XYAnswer answer = (XYAnswer) pointI.next();
			answer.setID(ComponentDataModel.s_idList[idNum++]);
			Object o;
			if (answer.getCorrect())
				o = new CorrectHotSpotAnnotation(answer.getCoordinate());
			else
				o = new IncorrectHotSpotAnnotation(answer.getCoordinate());
			((HotSpotAnnotation) o).setLabel(answer.getText());
			// If the document throws while adding a hot spot, that answer is left out and the
			// remaining answers are still added.
			try {
				doc.addHotSpot((HotSpotAnnotation) o);
			} catch (Exception e) {
				// ignore it!
			}
		}
	}

	protected String getQuestionText() {
		return m_questionText.getText();
	}

	protected void setQuestionText(String qText) {
		m_questionText.setText(qText);
	}

	protected Image getAnswerImage() {
		return m_answerImageEditor.getImage();
	}

	protected void setAnswerImage(Image i) {
		m_answerImageEditor.setImage(null, i);
	}

	// maps the editor's image position code to the question's code
	public int getImagePosition() {
		// Worked round trip: setImagePosition(1) stores 2 in the editor and this returns 1, while
		// setImagePosition(0) stores 8 and this returns 0.
		int pos = (m_answerImageEditor.getImagePosition() == 2) ? 1 : 0;
		return pos;
	}

	// maps the question's image position code to the editor's code
	public void setImagePosition(int imagePostion) {
		int pos = (imagePostion == 1) ? 2 : 8;
		m_answerImageEditor.setImagePosition(pos);
	}

	// maps the editor's filter type code to the question's code
	public int getImageFilterType() {
		// Editor filter 1 reads as 0, and any other value reads as 1. So with setImageFilterType,
		// 0 goes to editor 1 and back to 0, while 1 goes to editor 2 and back to 1.
		int filter = (m_answerImageEditor.getDocument().getImageFilterType() == 1) ? 0
				: 1;
		return filter;
	}

	// maps the question's filter type code to the editor's code
	public void setImageFilterType(int filterType) {
		// Any value other than 0 is stored as editor filter 2.
		int filter = (filterType == 0) ? 1 : 2;
		m_answerImageEditor.getDocument().setImageFilterType(filter);
	}

	protected boolean isMultipleCorrectAnswer() {
		return m_answerImageEditor.getDocument().isMultiCorrectResponse();
	}

	protected void setMultipleCorrectAnswer(boolean isMulti) {
		// Any exception the document throws while changing the response mode is caught here and
		// not passed to the caller.
		try {
			m_answerImageEditor.getDocument()
					.setMultiCorrectResponse(isMulti);
		} catch (Exception e) {
			// ignore
		}
	}

	public String getLearningTool() {
		return m_learningTool;
	}

	public void setLearningTool(String tool) {
		m_learningTool = tool;
		// The editor is null until createImageAnswer has run; setObject calls this again after
		// binding, so the bean's tool reaches the editor then.
		if (m_answerImageEditor != null) {
			m_answerImageEditor.setDeviceView(getLearningTool());
		}
	}

	/**
	 * Puts the title row across the top, with the question and answer panels side by side below
	 * it. This is where m_titleField, m_questionText and m_answerImageEditor are first created.
	 */
	protected JComponent createCustomizerPanel() {
		// create overall layout
		JPanel mainPanel = GuiFactory.createPanel(new BorderLayout());
		Box centerPanel = Box.createHorizontalBox();
		// title
		JLabel titleLab = ResourceManager
				.createLabel("HotSpotQuestion.mainQuestionPanel.title");
		m_titleField = new JTextField(30);
		titleLab.setLabelFor(m_titleField);
		Component titlePanel = createTitlePanel(titleLab, m_titleField);
		mainPanel.add(titlePanel, BorderLayout.NORTH);
		// question and answer
		centerPanel.add(createQuestionPanel());
		centerPanel.add(GuiFactory.createHorizPadding());
		centerPanel.add(createAnswerPanel());
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		return mainPanel;
	}
	
	private JPanel createQuestionPanel(){
		m_questionText = new JTextArea(10, 20);
		((JTextArea) m_questionText).setWrapStyleWord(true);
		((JTextArea) m_questionText).setLineWrap(true);
		JScrollPane questScrollPane = new JScrollPane(m_questionText);
		questScrollPane
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		questScrollPane
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// The scroll bars are taken out of focus traversal, so tabbing moves past them.
		questScrollPane.getHorizontalScrollBar().setFocusable(false);
		questScrollPane.getVerticalScrollBar().setFocusable(false);
		JPanel textPanel = GuiFactory
				.createBorderPanel(ResourceManager
						.getString("HotSpotQuestion.mainQuestionPanel.questionGroup.text"));

		CellConstraints cc = new CellConstraints();
		// Row 1 is a 3dlu gap and row 2 holds the label in the first column. Row 3 grows to fill
		// the height, with the scroll pane spanning both columns.
		FormLayout layout = new FormLayout("left:pref, default:grow",
				"3dlu,pref, fill:default:grow");
		textPanel.setLayout(layout);
		JLabel textLabel = ResourceManager
				.createLabel("HotSpotQuestion.mainQuestionPanel.questionGroupTextLabel");
		textPanel.add(textLabel, cc.xywh(1, 2, 1, 1));
		textPanel.add(questScrollPane, cc.xywh(1, 3, 2, 1));
		textLabel.setLabelFor(m_questionText);
		return textPanel;
	}
	
	private JPanel createAnswerPanel(){
		JPanel questPanel = GuiFactory
				.createBorderPanel(ResourceManager
						.getString("HotSpotQuestion.mainQuestionPanel.questionGroupResponseLabel.text"));
		questPanel.setLayout(new FlexBoxLayout(questPanel, SwingConstants.VERTICAL));
		JPanel jp = GuiFactory.createPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel textLabel = ResourceManager
				.createLabel("HotSpotQuestion.mainQuestionPanel.questionGroupImageLabel");
		jp.add(textLabel);
		questPanel.add(jp, new FlexBoxLayoutConstraint(100, 200));
		// The editor is created inside this call, so the call must come before setLabelFor below,
		// which would otherwise receive null.
		JComponent imagePanel = createHotSpotAnswerPanel();
		textLabel.setLabelFor(m_answerImageEditor);
		questPanel.add(imagePanel, new FlexBoxLayoutConstraint(100, 200));
		return questPanel;
	}
	
	protected JComponent createHotSpotAnswerPanel() {
		JComponent jp = GuiFactory.createPanel();
		jp.setLayout(new FlexBoxLayout(jp, SwingConstants.VERTICAL));
		jp.add(createImageAnswer(), new FlexBoxLayoutConstraint(100, 200));
		return jp;
	}
	
	protected JComponent createImageAnswer() {
	    // editor option flags
	    int options = 388599;
	    options -= 4;
	    m_answerImageEditor = new ImageEditor(options, ProfileManager
	        .getInstance(), UserInformationDisplay.getUserInformationDisplay());
	    JPanel jp = GuiFactory.createPanel(new BorderLayout());
	    jp.add(m_answerImageEditor, BorderLayout.CENTER);
	    return jp;
	  }

	/**
	 * Accepts only a HotSpotQuestion; any other bean throws IllegalArgumentException before
	 * super.setObject or any binding runs. The title field, question text area and editor must
	 * already exist from createCustomizerPanel, because binding uses them.
	 */
	@Override
	public void setObject(Object bean) {
		if (bean instanceof HotSpotQuestion) {
			super.setObject(bean);
			m_bean = (HotSpotQuestion) bean;
		} else
			throw new IllegalArgumentException(
					"setObject bean must be HotSpotQuestion for HotSpotQuestionCustomizer");
		// Each widget is bound to a named property of the data model, and the editor document's
		// converters translate image position, filter, answers and response type between the
		// model's form and the editor's.
		PresentationModel model = new PresentationModel(m_bean.getDataModel());
		Bindings.bind(m_titleField, model.getModel("title"));
		Bindings.bind((JTextArea) m_questionText, model.getModel("questionText"));
		m_answerImageEditor.getDocument().bind(
				model.getModel("image"),
				new ImageEditorConverters.ImagePosConverter(model
						.getModel("imagePosition")),
				new ImageEditorConverters.FilterTypeConverter(model
						.getModel("imageFilter")),
				new ImageEditorConverters.XYAnswerToHotSpotConverter(model
						.getModel("answers")),
				new ImageEditorConverters.NumCorrectAnswerConverter(model
						.getModel("responseType")));
		// Applied after binding, so the editor shows the bean's device view.
		setLearningTool(m_bean.getLearningTool());
	}

	public void setInteractiveMode(boolean mode) {
		// m_interactiveMode is inherited; the editor is updated from it and must already exist.
		m_interactiveMode = mode;
		m_answerImageEditor.setInteractiveMode(getInteractiveMode());
	}

	@Override
	public boolean preClose() {
		// A veto from the superclass returns before any value is copied into the bean.
		if (!super.preClose())
			return false;
		// Copies every widget value back into the bean, then signals listeners once, after all
		// values are set.
		m_bean.setTitle(m_titleField.getText());
		m_bean.setMultipleCorrectAnswer(isMultipleCorrectAnswer());
		m_bean.setQuestionText(getQuestionText());
		m_bean.setAnswerImage(getAnswerImage());
		m_bean.setImagePosition(getImagePosition());
		m_bean.setImageFilterType(getImageFilterType());
		m_bean.setAnswer(getAnswer());
		firePropertyChange();
		return true;
	}

	/**
	 * Recomputes answerability after every document change. The result is true only when the hot
	 * spot list is non-null and non-empty, so it becomes false after the last hot spot is removed.
	 */
	class DocChangedListener implements ImageEditorDocumentListener {
		public void documentChanged(ImageEditorDocumentChangeEvent e) {
			boolean answerable = (m_answerImageEditor.getDocument()
					.getHotSpots() != null && m_answerImageEditor.getDocument()
					.getHotSpots().size() > 0);
			fireAnswerChanged(HotSpotQuestionCustomizer.this, answerable);
		}
	}

}
