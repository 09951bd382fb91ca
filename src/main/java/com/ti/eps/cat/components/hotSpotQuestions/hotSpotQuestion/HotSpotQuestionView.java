/*
 * Shows a read-only summary of a hot spot question: its question text in one titled panel, and
 * below it a preview of the answer image beside a count of hot spot answers. The constructor only
 * stores the question. initUI builds the widgets and must run before updateEmbeddedDisplay, which
 * fills them from the question's current values.
 */
package com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion;

import com.ti.eps.awt.imageEditor.ImagePreview;
import com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion.resources.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class HotSpotQuestionView extends JPanel {

	private transient JTextPane m_questText;
	private transient JPanel m_questPanel;
	private transient ImagePreview m_answerImagePrev;
	private transient JPanel m_ansPanel;
	private transient HotSpotQuestion m_component;
	private transient JTextPane m_numPointsText;

	public HotSpotQuestionView(HotSpotQuestion ctpq) {
		m_component = ctpq;
	}

	public void initUI() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		Color bkgC = getBackground();

		// question panel
		JPanel qp = new JPanel(new BorderLayout());
		m_questPanel = new JPanel();
		m_questPanel.setLayout(new BoxLayout(m_questPanel, BoxLayout.X_AXIS));
		m_questPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), ResourceManager
				.getString("HotSpotQuestion.embeddedView.questionLabel")));
		// Reports its minimum size as its preferred size, so the layout sizes the question text at
		// its minimum.
		m_questText = new JTextPane() {
			@Override
			public Dimension getPreferredSize() {
				return getMinimumSize();
			}
		};
		m_questText.setBackground(bkgC);
		m_questText.setEditable(false);
		// Made non-editable and disabled, so the text is only displayed.
		m_questText.setEnabled(false);
		m_questPanel.add(m_questText, BorderLayout.CENTER);
		qp.add(m_questPanel);

		add(qp);

		// answer panel
		JPanel ap = new JPanel(new BorderLayout());
		m_ansPanel = new JPanel(new BorderLayout());
		m_ansPanel.setLayout(new BoxLayout(m_ansPanel, BoxLayout.X_AXIS));
		m_ansPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), ResourceManager
				.getString("HotSpotQuestion.embeddedView.responseLabel")));
		m_ansPanel.setBackground(bkgC);
		m_answerImagePrev = new ImagePreview(50, 50);
		m_ansPanel.add(m_answerImagePrev, BorderLayout.WEST);

		// add number of points text area
		Box responseTextPanel = new Box(BoxLayout.Y_AXIS);
		responseTextPanel.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		m_numPointsText = new JTextPane();
		m_numPointsText.setBackground(bkgC);
		m_numPointsText.setEditable(false);
		m_numPointsText.setEnabled(false);
		responseTextPanel.add(m_numPointsText);
		m_ansPanel.add(responseTextPanel, BorderLayout.EAST);

		ap.add(m_ansPanel, BorderLayout.CENTER);

		add(ap);
	}

	/**
	 * Refreshes both panels from the question; call it after initUI whenever the question changes.
	 */
	protected void updateEmbeddedDisplay() {
		updateQuestionView();
		updateAnswerView();
	}

	private void updateQuestionView() {
		m_questText.setText(m_component.getQuestionText());

	}

	private void updateAnswerView() {
		m_answerImagePrev.setImage(m_component.getAnswerImage());
		// With three answers the text is the resource label followed by 3; with no answers the
		// text is cleared.
		if (m_component.getAnswer().size() > 0) {
			m_numPointsText.setText(ResourceManager
					.getString("HotSpotQuestion.embeddedView.numberOfPointsLabel")
					+ m_component.getAnswer().size());
		} else {
			m_numPointsText.setText("");
		}
	}

}
