/*
 * Builds the embedded, read-only summary panel for a connect-the-points question, with a titled
 * question area on top and a titled response area below holding an image preview and two count
 * lines. The constructor only stores the ConnectThePointsQuestion. initUI must run once to create
 * the widgets, and only then may updateEmbeddedDisplay be called, because it writes into those
 * widgets. Each update reads the question text, answer image and ConnectPointsAnswer from the
 * component again, so the panel keeps no copy of the data.
 */
package com.ti.eps.cat.components.hotSpotQuestions.connectThePointsQuestion;

import com.ti.eps.awt.imageEditor.ImagePreview;
import com.ti.eps.cat.components.hotSpotQuestions.connectThePointsQuestion.resources.ResourceManager;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class ConnectThePointsQuestionView extends JPanel {

    public ConnectThePointsQuestionView(ConnectThePointsQuestion ctpq) {
        m_component = ctpq;
    }

    public void initUI() {

        // Create embedded display
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        Color bkgC = this.getBackground();

        JPanel qp = new JPanel(new BorderLayout());
        m_questPanel = new JPanel();
        m_questPanel.setLayout(new BoxLayout(m_questPanel, BoxLayout.X_AXIS));
        m_questPanel.setBorder( BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
            ResourceManager.getString("ConnectThePoints.embeddedView.questionLabel")) );

        // Reporting the minimum size as the preferred size keeps the question pane from asking the
        // vertical BoxLayout for more room than its minimum.
        m_questText = new JTextPane() {
            public Dimension getPreferredSize() {
                return getMinimumSize();
            }
        };

        m_questText.setBackground(bkgC);
        m_questText.setEditable(false);
        // Because the pane is both non-editable and disabled, it only shows text and never takes
        // input or focus.
        m_questText.setEnabled(false);
        m_questPanel.add(m_questText, BorderLayout.CENTER);

        qp.add(m_questPanel);
        add(qp);

        JPanel ap = new JPanel( new BorderLayout() );
        m_ansPanel = new JPanel( new BorderLayout() );
        // This BoxLayout replaces the BorderLayout set just above, so children go left to right in
        // the order added: the image preview, then the text column.
        m_ansPanel.setLayout( new BoxLayout(m_ansPanel,BoxLayout.X_AXIS) );
        m_ansPanel.setBorder( BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                ResourceManager.getString("ConnectThePoints.embeddedView.responseLabel")) );
        m_ansPanel.setBackground(bkgC);

        m_answerImagePrev = new ImagePreview(50,50);
        m_ansPanel.add(m_answerImagePrev, BorderLayout.WEST);

        Box responseTextPanel = new Box(BoxLayout.Y_AXIS);
        responseTextPanel.setBorder(BorderFactory.createEmptyBorder(2,5,2,5));
        m_numPointsText = new JTextPane();
        m_numPointsText.setBackground(bkgC);
        m_numPointsText.setEditable(false);
        m_numPointsText.setEnabled(false);
        responseTextPanel.add(m_numPointsText);

        m_numPathsText = new JTextPane();
        m_numPathsText.setBackground(bkgC);
        m_numPathsText.setEditable(false);
        m_numPathsText.setEnabled(false);
        responseTextPanel.add(m_numPathsText);

        m_ansPanel.add(responseTextPanel, BorderLayout.EAST);
        ap.add(m_ansPanel,BorderLayout.CENTER);
        add(ap);
    }

    protected void updateEmbeddedDisplay() {
        updateQuestionView();
        updateAnswerView();
    }
    private void updateQuestionView() {
        m_questText.setText(m_component.getQuestionText());
    }

    private void updateAnswerView() {
        m_answerImagePrev.setImage(m_component.getAnswerImage());

        ConnectPointsAnswer answer = m_component.getAnswer();
        int numPoints = 0;
        int numPaths = 0;
        // A null points list clears the line; otherwise the label is followed by the count, so
        // three points show the label text followed by 3. The paths line below follows the same
        // rule, and the answer itself must not be null.
        if(answer.getAllPoints() != null) {
            numPoints = answer.getAllPoints().size();
            m_numPointsText.setText(ResourceManager.getString("ConnectThePoints.embeddedView.numberOfPointsLabel") +
                numPoints);
        }
        else
            m_numPointsText.setText("");

        if(answer.getPaths() != null) {
            numPaths = answer.getPaths().size();
            m_numPathsText.setText( ResourceManager.getString("ConnectThePoints.embeddedView.numberOfUserPathsLabel") +
                numPaths);
        }
        else
            m_numPathsText.setText("");
    }

    /**
     * Java serialization skips transient fields, so a deserialized view has them null until initUI
     * runs again.
     */
    private transient JTextPane m_questText;
    private transient JPanel m_questPanel;
    private transient ImagePreview m_answerImagePrev;
    private transient JPanel m_ansPanel;
    private transient ConnectThePointsQuestion m_component;
    private transient JTextPane m_numPointsText;
    private transient JTextPane m_numPathsText;
}
