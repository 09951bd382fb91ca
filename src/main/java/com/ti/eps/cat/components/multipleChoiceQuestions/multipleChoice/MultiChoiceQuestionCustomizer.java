/*
 * Builds a Swing editor for a multiple-choice question: a title field, a question panel for text
 * and image, and a table of answers with correct-answer flags. setObject binds these widgets to
 * the question's data model through JGoodies presentation models, so createMainCustomizer must
 * have built them before setObject is called. preClose copies the edited values back onto the
 * question, drops answers with empty text, and fires a property change. A table model listener
 * tells the base customizer whether any non-empty answer is marked correct.
 */
package com.ti.eps.cat.components.multipleChoiceQuestions.multipleChoice;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.value.ValueModel;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.cat.app.components.GuiFactory;
import com.ti.eps.cat.components.multipleChoiceQuestions.multipleChoice.resources.ResourceManager;
import com.ti.eps.cat.util.awt.answerList.AnswerTableModel;
import com.ti.eps.cat.util.awt.answerList.BooleanAnswerTableEditor;
import com.ti.eps.cat.util.awt.answerList.TextAnswer;
import com.ti.eps.cat.util.awt.genericQuestionPanel.Border;
import com.ti.eps.cat.util.awt.genericQuestionPanel.GenericQuestionPanel;
import com.ti.eps.cat.util.binding.AnswerListConverters;
import com.ti.eps.cat.util.binding.ImageEditorConverters;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.util.binding.BindingHelper;
import com.ti.eps.util.binding.EnumConverter;

import java.awt.Component;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class MultiChoiceQuestionCustomizer extends AuthoringComponentCustomizer 
{
	
	/**
	 * Passed to the answer editor in createAnswerPanel as its row limit.
	 */
	private static int MAX_MULTICHOICE_ANSWERS = 30;
	private MultiChoiceQuestion	m_bean;
	private JTextField		    m_titleField;
	private GenericQuestionPanel	m_questPanel;
	private BooleanAnswerTableEditor	m_ansListEd;
	
	
	public MultiChoiceQuestionCustomizer()
	{
	}
	/**
	 * Stacks the title row above a horizontal box holding the question panel, padding and the
	 * answer panel; it also assigns m_titleField and m_questPanel, which setObject and preClose
	 * later use.
	 */
	protected Component createMainCustomizer()
	{		

		
		JPanel mainPanel = new JPanel();
		// A null background makes the panel take its parent's background.
		mainPanel.setBackground(null);
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
		JLabel titleLab = ResourceManager.createLabel("MultipleChoice.mainQuestionPanel.title");
		
		m_titleField = new JTextField(30);
		// Links the label to the field for mnemonic focus and accessibility.
		titleLab.setLabelFor(m_titleField);
		
		Component titlePanel = createTitlePanel(titleLab,m_titleField);
		mainPanel.add(titlePanel);

		JComponent innerPanel = Box.createHorizontalBox();
	
		m_questPanel = new GenericQuestionPanel(new Border(4,0,0,0));

		System.out.println("Components package ...");
		
		// Add it to the inner panel
		innerPanel.add(m_questPanel);
		
		innerPanel.add(GuiFactory.createHorizPadding());
		
		innerPanel.add(createAnswerPanel());
		
		mainPanel.add(innerPanel);
		
		return mainPanel;
	}

	
	private JPanel createAnswerPanel()
	{
		JPanel ansPanel = GuiFactory.createBorderPanel(
			ResourceManager.getString("MultipleChoice.mainQuestionPanel.responseGroup.text"));
		ansPanel.setLayout(new BoxLayout(ansPanel,BoxLayout.Y_AXIS));
		
		// Create the answer list editor			
		m_ansListEd = new BooleanAnswerTableEditor(false,false);
		m_ansListEd.setMustHaveAnswer(false);
		// Every change to the answer rows reaches MultiChoiceTableModelListener, which recomputes
		// the correct-answer state.
		m_ansListEd.getAnswerTableModel().addTableModelListener(new MultiChoiceTableModelListener());
		
		ansPanel.add(m_ansListEd);
		m_ansListEd.setMaximumElements(MAX_MULTICHOICE_ANSWERS);
		
		return(ansPanel);
	}

	// The panel's filter values are one higher than the bean's
	public int getImageFilterType()
	{
		int filter = m_questPanel.getImageFilterType();
			
		// Panel value 1 maps to bean value 0, and every other panel value maps to 1; for example,
		// panel value 2 gives 1.
		if(filter == 1)
		{
			filter = 0;
		}
		else
		{
			filter = 1;
		}
		
		return filter;
	}
	
	public void setImageFilterType(int filterType)
	{
		int filter;

		// Inverse of getImageFilterType: bean value 0 gives panel value 1, and any other value
		// gives 2, so a bean value of 5 comes back as 1.
		if(filterType == 0)
		{
			filter = 1;
		}
		else
		{
			filter = 2;
		}
		m_questPanel.setImageFilterType(filter);
	}

	
	public void setObject(Object bean)
	{
		// Other bean types are ignored, and the base class is not updated either.
		if(!(bean instanceof MultiChoiceQuestion))
		{
			return;
		}
		super.setObject(bean);		
		m_bean = (MultiChoiceQuestion)bean;
		
		// The property names passed to getModel below must match properties of the question's data
		// model.
		PresentationModel model = new PresentationModel(m_bean.getDataModel());
			
		Bindings.bind(m_titleField, model.getModel("title"));

		m_questPanel.bind(model.getModel("questionText"),
						  model.getModel("image"),
						  new ImageEditorConverters.ImagePosConverter(model.getModel("imagePosition")),
						  new ImageEditorConverters.FilterTypeConverter(model.getModel("imageFilter")),
						  new ImageEditorConverters.ImageLabelConverter(model.getModel("questionImageLabels")));
		m_questPanel.setDeviceView(m_bean.getLearningTool());		
		
		// Image position 0 is on the bottom
		m_questPanel.setImageonBottom(m_bean.getImagePosition() == 0);
			
		// Response type 1 means multiple answers, 0 a single answer
		ValueModel val = new EnumConverter(model.getModel("responseType"),
										   new Object[]{1,
												   		0},
										   new Object[]{Boolean.TRUE, Boolean.FALSE});
		
		// The converted Boolean drives the editor's multipleAnswer property in both directions.
		BindingHelper.connect(val, m_ansListEd,"multipleAnswer");
		

		
		// Converts between the data model's ChoiceAnswer list and the TextAnswer rows shown in the
		// table.
		BindingHelper.connect(
				new AnswerListConverters.ChoiceAnswerToTextAnswerConverter(model.getModel("answers")),
				m_ansListEd.getAnswerTableModel(),"answers");
	}
	
	public void setInteractiveMode(boolean mode)
	{
		// m_interactiveMode is inherited from the base customizer; the image editor is kept in
		// step with it.
		m_interactiveMode = mode;
		m_questPanel.getQuestionImageEditor().setInteractiveMode(getInteractiveMode());
	}
	
	public boolean preClose() 
	{
		// If the base class refuses to close, nothing is copied to the bean.
		if(!super.preClose()) return false;
		// Ends any cell edit before the rows are read.
		m_ansListEd.stopEditing();
		
		m_bean.setQuestionText(m_questPanel.getQuestionText());		
		m_bean.setQuestionImage(m_questPanel.getQuestionImage());

		// Bottom is stored as 0 and anything else as 1, which matches the test in setObject.
		if(m_questPanel.getImageOnBottm())
		{
			m_bean.setImagePosition(0);
		}
		else
		{
			m_bean.setImagePosition(1);
		}
		
		// Converts the panel's filter value to the bean's range before storing it.
		m_bean.setImageFilterType(getImageFilterType());
		m_bean.setQuestionImageLabels(m_questPanel.getImageLabels());
		m_bean.setMultipleResponse(m_ansListEd.getMultipleAnswer());
		m_bean.setTitle(m_titleField.getText());
	
		Vector textAnswers = new Vector();
		AnswerTableModel ansTabModel = m_ansListEd.getAnswerTableModel();
		
		if(ansTabModel.getRowCount() != 0)
		{			
			for(int i=0; i < ansTabModel.getRowCount();i++)
			{
				TextAnswer ans = (TextAnswer)ansTabModel.getAnswerAt(i);
				// Blank rows are skipped, but IDs still come from the row index, so with rows 0
				// and 2 filled and row 1 blank the answers get s_idList[0] and s_idList[2].
				if(ans.getText().length() != 0)
				{
					ChoiceAnswer ca =
					   new ChoiceAnswer(ans.getText(),ans.isCorrectAnswer());
					ca.setID(ComponentDataModel.s_idList[i]);
					textAnswers.add(ca);			   
				}
			}
		}
			// The bean's list is replaced even when no answers remain.
			m_bean.setTextAnswerList(textAnswers);
		
		firePropertyChange();
		return true;
	}
	





	/**
	 * Reports through fireAnswerChanged whether the table holds at least one non-empty answer
	 * marked correct.
	 */
	private class MultiChoiceTableModelListener implements TableModelListener
	{
		public void tableChanged(TableModelEvent e)
		{
			if(e.getSource() instanceof AnswerTableModel)
			{
				AnswerTableModel ansTabModel = (AnswerTableModel)e.getSource();
				
				// An empty table has no correct answer, so it reports false.
				if(ansTabModel.getRowCount() == 0)
				{
					fireAnswerChanged(this,false);
					return;
				}
					
				// The result is recomputed only when column 0 changes, a row is deleted, or the
				// first changed row is marked correct.
				if(e.getColumn() == 0 || e.getType() == TableModelEvent.DELETE || 
					((TextAnswer)ansTabModel.getAnswerAt(e.getFirstRow())).isCorrectAnswer())
				{
					boolean corAns = false;
					
					// Stops at the first non-empty correct row; for rows ("A", false), ("", true),
					// ("C", true), row 1 is skipped as empty and row 2 yields true.
					for(int i=0; i < ansTabModel.getRowCount() && !corAns; i++)
					{
						String ans = ((TextAnswer)ansTabModel.getAnswerAt(i)).getText();
						
						
						if(ans.length() != 0)
						{
							corAns =  ((TextAnswer)ansTabModel.getAnswerAt(i)).isCorrectAnswer();
						}
					}
					fireAnswerChanged(this,corAns);
				}
					
			}
			

		}
	}

}
