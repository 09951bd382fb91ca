package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.ti.eps.awt.imageEditor.ImagePreview;
import com.ti.eps.cat.app.authorable.AuthorableReportHelper;
import com.ti.eps.cat.app.components.AuthoringComponent;
import com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.resources.ResourceManager;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * This class is the embedded view representation of the Fill in the Blank
 * CAT question object. This object can display one or more questions.
 */

public class FillInBlankQuestion extends AuthoringComponent {

	/**
	 * holds the text of the question
	 */
	private transient JTextPane m_questText;
	/**
	 * This sets up the panel holding the title and question text
	 */
	private transient JPanel m_questPanel;

	/**
	 * the question image preview
	 */
	private transient ImagePreview m_imagePrev;
	
	/**
	 *current image Position
	 */
	private transient int m_imPrevPosition;
	
	/**
	 * This sets up the image, text and answer information
	 */
	private transient JPanel m_imgTextPanel;

	/**
	 * This is a tiny panel that sets the answer panel to the BorderLayout.CENTER
	 */
	private transient JPanel m_ansPanel;

	/**
	 * This gets the font used for JTextFields
	 */
	transient private Font textFont = new JTextField().getFont();

	/**
	 * Default constructor. This sets the initial value of the objects
	 */
	public FillInBlankQuestion() {
		// set the data model

		setDataModel(DataModelFactory
				.createComponentData("FillInBlankQuestion"));

		// initUI must run before the setters below, because each of them calls updateComponent,
		// which uses m_questText, m_imgTextPanel and m_ansPanel.
		initUI();

		setQuestionText("");
		setQuestionImage(null);
		setTitle("");

		setImagePosition(0); // image go on bottom
	}
	
	/**
	 * Returns    AuthorableReportHelper implentation.
	 * @return AuthorableReportHelper implentation.
	 */
	 public AuthorableReportHelper getAuthorableReportHelper(){
		 return new FillInTheBlankReportHelper(this);		 
	 }
	

	/**
	 * initUI This constructs the UI for the component
	 */
	public void initUI() {
		// setup the main panel.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Get the default background color. We'll use this for text pane,
		// panels.
		Color bkgC = getBackground();

		// setup the m_questPanel holding the title and the text for question
		m_questPanel = new JPanel(new BorderLayout());
		// set the border to etched
		m_questPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), ResourceManager
				.getString("FillInTheBlankQuestion.embeddedView.questionLabel"))); 

		// Setup the component

		m_questText = new JTextPane() {
			// Reporting the minimum size as the preferred size keeps the pane from asking for room
			// to fit its whole text in the layout.
			public Dimension getPreferredSize() {
				return getMinimumSize();
			}
		};

		// Initially, make the question text pane uneditable and disabled.
		m_questText.setBackground(bkgC);
		// The pane stays read-only except while updateQuestionTextAndAnswerPanel inserts blank
		// tags, which turns editing on and then off again.
		m_questText.setEditable(false);
		m_questText.setEnabled(false);

		m_imgTextPanel = new JPanel(new BorderLayout());
		m_imgTextPanel.add(m_questText, BorderLayout.CENTER);

		m_questPanel.add(m_imgTextPanel, BorderLayout.CENTER);

		add(m_questPanel);

		// outer panel for the Response Panel
		JPanel outerAnsPanel = new JPanel(new BorderLayout());

		// setup the responseLabel
		m_ansPanel = new JPanel();
		// needs to us a boxlayout vertical layout
		m_ansPanel.setLayout(new BoxLayout(m_ansPanel, BoxLayout.Y_AXIS));
		m_ansPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), ResourceManager
				.getString("FillInTheBlankQuestion.embeddedView.responseLabel"))); //$NON-NLS-1$
		m_ansPanel.setBackground(bkgC);

		outerAnsPanel.add(m_ansPanel, BorderLayout.CENTER);

		add(outerAnsPanel);

	}

	/**
	 * This sets the question text
	 * 
	 * @param questionText -
	 *            text of the question
	 */
	public void setQuestionText(String questionText) {
		((ComponentDataModel) getDataModel()).setQuestionText(questionText);
		updateComponent();
	}

	/**
	 * This gets the question.
	 * 
	 * @return String
	 */
	public String getQuestionText() {
		return ((ComponentDataModel) getDataModel()).getQuestionText();
	}

	/**
	 * This method sets the question image
	 * 
	 * @param img
	 *            question image
	 */
	public void setQuestionImage(Image img) {

		((ComponentDataModel) getDataModel()).setImage(img);
		updateComponent();
	}

	/**
	 * gets the question image
	 * 
	 * @return Image
	 */
	public Image getQuestionImage() {
		return ((ComponentDataModel) getDataModel()).getImage();
	}

	/**
	 * Sets a vector of the image labels.
	 * 
	 * @param labels
	 *            -
	 */
	public void setQuestionImageLabels(Vector labels) {
		((ComponentDataModel) getDataModel()).setQuestionImageLabels(labels);

	}

	/**
	 * This return a vector of the image labels
	 * 
	 * @return Vector
	 */
	public Vector getQuestionImageLabels() {
		return ((ComponentDataModel) getDataModel()).getQuestionImageLabels();
	}

	/**
	 * This method sets the component's title
	 * 
	 * @param title
	 *            : the title of the component
	 */
	public void setTitle(String title) {
		
		// A null title throws NullPointerException here. setName is skipped when the title is
		// unchanged.
		if (!title.equals(getTitle())) {
			super.setName(title, true);
		}
	}

	/**
	 * This methods returns the title of the component
	 * 
	 * @return String - the title of the component
	 */
	public String getTitle() {
		return super.getName();
	}

	/**
	 * This method sets the position of the image in relation to the text
	 * 
	 * @param imagePostion
	 *            int denoting position of image
	 */
	public void setImagePosition(int imagePostion) {
		((ComponentDataModel) getDataModel()).setImagePosition(imagePostion);
		updateComponent();
	}

	/**
	 * This method returns the current position of the image.
	 * 
	 * @return int denoting position of image in relation to text
	 */
	public int getImagePosition() {
		return ((ComponentDataModel) getDataModel()).getImagePosition();
	}

	/**
	 * Sets the image filter type.
	 *
	 * @param filterType -
	 *            This holds the image filter type. This is the value of the
	 *            combobox index.
	 */
	public void setImageFilterType(int filterType) {		
		getTypedDataModel().setImageFilter(filterType);		
		updateComponent();

	}

	/**
	 * Returns the image filter type.
	 *
	 * @return int - This returns the image filter type.
	 */
	public int getImageFilterType() {
		return getTypedDataModel().getImageFilter();
	}

	/**
	 * This sets a list of answers
	 * 
	 * @param ansList -
	 *            this is a list of answers
	 */
	public void setAnswerList(Vector ansList) {

		((ComponentDataModel) getDataModel()).setAnswers(ansList);
		updateComponent();
	}

	/**
	 * This returns a list of answers
	 * 
	 * @return Vector
	 */
	public Vector getAnswerList() {
		return ((ComponentDataModel) getDataModel()).getAnswers();
	}

	/**
	 * This updates the display of the question
	 */
	public void updateQuestionDisplay() {

		updateQuestionTextAndAnswerPanel();

		// update the image preview
		Image image = ((ComponentDataModel) getDataModel()).getImage();
		// With no image, any existing preview is removed. Otherwise the 50x50 preview is created
		// once, placed EAST of the text, and reused for later images.
		if (image == null) {
			if (m_imagePrev != null) {
				m_imgTextPanel.remove(m_imagePrev);
				m_imagePrev = null;
			}
		} else {
			if (m_imagePrev == null) {
				m_imagePrev = new ImagePreview(50, 50);
				m_imagePrev.setImage(image);
				m_imgTextPanel.add(m_imagePrev, BorderLayout.EAST);
			} else {
				m_imagePrev.setImage(image);
			}
		}

	}

	/**
	 * Returns an ImageIcon, or null if the path was invalid.
	 */
	private ImageIcon createImageIcon(String filename, String description) {
		// The name resolves relative to this class's package unless it starts with '/'. A missing
		// resource gives null rather than an icon.
		URL url = getClass().getResource(filename);

		if (url == null) {
			return null;
		} else {
			return new ImageIcon(url, description);
		}
	}

	/**
	 * This method creates a panel for the responses Whether the response is
	 * correct/incorrect is determined by two different icons text entry -
	 * textfield and labels for each text item Num Entry - labels indicating
	 * range (if any), correct value, tolerance Drop down list - text
	 * corresponding to choices for the drop down list. Use checkmark and X
	 * icons to indicate correctness
	 * 
	 * @param ansID
	 * @param fibAns
	 */
	private JPanel createSingleAnswerPanel(String ansID,FIBAnswer fibAns) {

		JPanel thisPanel = new JPanel();
		thisPanel.setLayout(new BoxLayout(thisPanel, BoxLayout.Y_AXIS));

		ImageIcon corImage = ResourceManager.getImageIcon(ResourceManager.getString("FillInTheBlankQuestion.correctCheckIcon.image"), ResourceManager.getString("FillInTheBlankQuestion.correctCheckIcon.accessible_description"));
		ImageIcon incorImage = ResourceManager.getImageIcon(ResourceManager.getString("FillInTheBlankQuestion.incorrectCheckIcon.image"), ResourceManager.getString("FillInTheBlankQuestion.incorrectCheckIcon.accessible_description"));
		// This processes the text answers
		if (fibAns instanceof FIBTextAnswer) {
			// ansID keeps the padding spaces from the tag list, for example " A ".
			thisPanel.add(new JLabel(ansID+ResourceManager.getString("FillInTheBlankQuestion.embeddedView.responseTextLabel"))); //$NON-NLS-1$
			Vector ansList = ((FIBTextAnswer) fibAns).getTextAnswers();
			for (int i = 0; i < ansList.size(); i++) {
				// indent the selections
				JLabel lab = new JLabel("  "+(String) ansList.get(i));
				lab.setFont(textFont);
				thisPanel.add(lab);
			}
		} else if (fibAns instanceof FIBNumberAnswer) {
			thisPanel.add(new JLabel(ansID+ResourceManager.getString("FillInTheBlankQuestion.embeddedView.responseNumberLabel"))); //$NON-NLS-1$
			FIBNumberAnswer fibNum = (FIBNumberAnswer) fibAns;
			// A range answer shows only min and max. A single-value answer shows only the number
			// and its tolerance.
			if (fibNum.getIsRange()) {
				thisPanel.add(new JLabel(ResourceManager.getString("FillInTheBlankQuestion.embeddedView.responseNumber.minValueLabel") //$NON-NLS-1$
						+ String.valueOf(fibNum.getRangeMin())));
				thisPanel.add(new JLabel(ResourceManager.getString("FillInTheBlankQuestion.embeddedView.responseNumber.maxValueLabel") //$NON-NLS-1$
						+ String.valueOf(fibNum.getRangeMax())));
			} else {
				thisPanel.add(new JLabel(ResourceManager.getString("FillInTheBlankQuestion.embeddedView.responseNumber.numberLabel") //$NON-NLS-1$
						+ String.valueOf(fibNum.getNumber())));
				thisPanel.add(new JLabel(ResourceManager.getString("FillInTheBlankQuestion.embeddedView.responseNumber.toleranceLabel") //$NON-NLS-1$
						+ String.valueOf(fibNum.getTolerance())));
			}

		} else if (fibAns instanceof FIBDropDownAnswer) {
			thisPanel.add(new JLabel(ansID+ResourceManager.getString("FillInTheBlankQuestion.embeddedView.responsePulldownLabel"))); //$NON-NLS-1$
			Vector choiceList = ((FIBDropDownAnswer) fibAns).getChoices();
			for (int i = 0; i < choiceList.size(); i++) {
				ChoiceAnswer curChoice = (ChoiceAnswer) choiceList.get(i);
				if (curChoice.getCorrect()) {
					// indent the selections
					JLabel lab = new JLabel("  "+curChoice.getText(), corImage, SwingConstants.LEFT); //$NON-NLS-1$
					lab.setFont(textFont);
					thisPanel.add(lab);
				} else {
					// indent the selections
					JLabel lab = new JLabel("  "+curChoice.getText(), incorImage, SwingConstants.LEFT); //$NON-NLS-1$
					lab.setFont(textFont);
					thisPanel.add(lab);
				}
			}
		} else {
			// Any other FIBAnswer subtype, or a null entry, gets a placeholder label and no answer
			// data.
			thisPanel.add(new JLabel(ansID+ResourceManager.getString("FillInTheBlankQuestion.embeddedView.responseEmptyLabel"))); //$NON-NLS-1$
			thisPanel.add(new JLabel(ResourceManager.getString("FillInTheBlankQuestion.embeddedView.responseNoAnswerDataLabel"))); //$NON-NLS-1$
		}

		return thisPanel;
	}

	/**
	 * updates question, answers.
	 */
	private void updateQuestionTextAndAnswerPanel() {

		// set the question text
		m_questText.setText(((ComponentDataModel) getDataModel())
				.getQuestionText());

		// update the list of answers
		Vector ansList = ((ComponentDataModel) getDataModel()).getAnswers();

		// no answers currently
		if (ansList.size() == 0) {

			// With no answers, the text is shown without tags and the answer panel is left empty.
			m_ansPanel.removeAll();
			return;
		}

		// Scheme for assigning tags
		// for up to 26 answers, set the tag "A" for answer with on char pos 0 to
		// "Z"
		// for more than 26 answers, go to AA, AB, AC, etc.
		// so for 60 answers, we'll have
		// A to Z for first 26 answers. start with default char value
		// for each next answer, inc the question mark: [A], [B], [C], ...
		// next 26 answer has the second char position incremented
		// with first char position remaining constant: [AA], [AB], [AC], ...

		// set up tags array
		int totalAns = ansList.size();
		// set up default values

		Vector idList = new Vector();
		// Tags follow answer index. 0 gives A, 25 gives Z, 26 gives AA, 51 gives AZ and 52 gives
		// BA.
		char iChar = 'A';
		int ansCount = 0;
		int i, j;

		// for first group of up to 26 answers
		for (i = 0; (i < totalAns && i < 26); i++) {
			// Each tag is stored padded with one space on each side. The bracketed label in the
			// text trims that padding.
			idList.add(new String(" " + Character.toString(iChar) + " "));
			iChar++;
		}

		// for more answers
		if (totalAns > 26) {
			iChar = 'A';
			ansCount = 26;
			i = 0;
			while (ansCount < totalAns) {

				char jChar = 'A';
				String iString = Character.toString(iChar);
				for (j = 0; (ansCount < totalAns) && (j < 26); j++) {
					idList.add(new String(" " + iString
							+ Character.toString(jChar) + " "));
					ansCount++;
					jChar++;
				}
				iChar++;
				i++;
			}
		}
		// If the tag and answer counts disagree, the old answer panels and tags are left in place.
		if (idList.size() != totalAns) {

			return;
		}

		// add all blanks as label components
		// add the labels with appropriate styles
		m_ansPanel.removeAll();
		// Editing is enabled only for the duration of the tag insertions and is turned off again
		// at the end of the method.
		m_questText.setEditable(true);

		Style def = StyleContext.getDefaultStyleContext().getStyle(
				StyleContext.DEFAULT_STYLE);

		//	Create and add the style
		Style s = m_questText.addStyle("reverse", def);
		StyleConstants.setBackground(s, Color.WHITE);

		m_questText.getText();

		// process the answers backwards, starting at the end of the list
		// so we don't mess up the positioning

		for (i = totalAns - 1; i >= 0; i--) {

			// Walking from the last answer keeps earlier positions valid. With blanks at 5 and 10,
			// inserting "[A]" at 5 first would move the second blank to 13. Adding each panel at
			// index 0 still leaves A at the top.
			FIBAnswer fibAns = (FIBAnswer) ansList.get(i);

			String locLabStr = "["+((String) idList.get(i)).trim()+"]";
			// create the components for the answer
			int tmpLoc = fibAns.getCharPosition();
			// A position past the end of the text gets no tag but still gets an answer panel. A
			// negative position throws BadLocationException, which is swallowed.
			if(tmpLoc <= m_questText.getText().length()){
				try {
					m_questText.getDocument().insertString(tmpLoc,
							locLabStr, m_questText.getStyle("reverse"));
				} catch (BadLocationException e1) {
					// ignore this exception
				}
			}	

			// get the derived panel for each answer. This is dependent on the
			// objects

			m_ansPanel.add(createSingleAnswerPanel((String) idList.get(i), fibAns),
							0);


		}

		m_questText.setEditable(false);

	}


	/**
	 * Returns the preferred size with the width fixed at 100 pixels.
	 */

	public Dimension getPreferredSize() {
		Dimension prefSize = super.getPreferredSize();
		// fix the preferred width at 100 pixels
		prefSize.setSize(100, prefSize.getHeight());

		return prefSize;
	}


	/**
	 * This informs the layout that we need to update
	 */
	public void updateComponent() {
		// Every setter here except setQuestionImageLabels rebuilds the whole display from the data
		// model through this method.
		updateQuestionDisplay();
		revalidate();
	}

	/**
	 * Returns a string buffer of all the words in the component that could be spell checked.
	 * Overriding this method allows the Spell Check Mode to work.
	 *
	 * @return StringBuffer
	 */
	public StringBuffer getSpellableWords() {

		StringBuffer words = super.getSpellableWords();
		String s = ((ComponentDataModel) getDataModel()).getQuestionText();


		Vector answerVec = ((ComponentDataModel) getDataModel()).getAnswers();
		// Blank positions are collected in answer order. The backward loop below assumes they
		// ascend with the index.
		int[] blankSpots = new int[answerVec.size()];
		for (int i =0; i < answerVec.size(); i++) {
			FIBAnswer fa = (FIBAnswer) answerVec.get(i);
			blankSpots[i] = fa.getCharPosition();


			if (fa instanceof FIBTextAnswer) {
				// if this is a text answer, we want to spell-check it:
				Vector tv = ((FIBTextAnswer) fa).getTextAnswers();
				for (int j=0; j < tv.size(); j++) {
					String ts = (String)tv.get(j);
					words.append(ts+" ");
				}
			}else if (fa instanceof FIBDropDownAnswer) {
				// or if it's a drop down, also spell-check that:
				Vector cv = ((FIBDropDownAnswer) fa).getChoices();
				for (int j=0; j < cv.size(); j++) {
					ChoiceAnswer ca = (ChoiceAnswer)cv.get(j);
					words.append(ca.getText()+" ");
				}
			}
		}


		// A null or empty question contributes nothing, but answer words gathered above are still
		// returned.
		if (s != null && s.length() > 0) {
			StringBuffer tmpBuf = new StringBuffer(s);

			// note that we go backwards in this list because inserting characters
			// into the middle of the string messes up the positions of later items if we go from front to back
			for ( int k = blankSpots.length -1; k >= 0; k--) {
				int loc= blankSpots[k];
				try {
					// but insert a space if there isn't one
					if (tmpBuf.charAt(loc)!=' ') {
						String blankStr = " ";
						// put a blank in for llength of blank string:
						tmpBuf.insert(loc,blankStr);
					}

				} catch (StringIndexOutOfBoundsException e) {
					// if the answer index starts off out of bounds, ignore the bit we can't add in
				}
			}
			words.append(tmpBuf+" ");
		}
		return words;
	}

}
