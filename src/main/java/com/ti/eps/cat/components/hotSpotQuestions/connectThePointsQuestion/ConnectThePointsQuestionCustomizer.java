/*
 * Editor panel for a ConnectThePointsQuestion bean, with a title field, a question text pane and
 * an image editor where target points (hot spots) and paths between them are drawn. setObject
 * copies the bean's values into these widgets, and preClose copies them back through the bean's
 * setters, so the widgets hold the working copy until the dialog closes. The answer is converted
 * in both directions between the editor's hot-spot annotations and paths and a ConnectPointsAnswer
 * whose points are keyed by string IDs. Image position and filter values are translated between
 * the data model's codes and the editor's codes. A document listener reports the question as
 * answerable once at least one path exists.
 */
package com.ti.eps.cat.components.hotSpotQuestions.connectThePointsQuestion;

import com.ti.eps.awt.imageEditor.HotSpotAnnotation;
import com.ti.eps.awt.imageEditor.ImageEditor;
import com.ti.eps.awt.imageEditor.ImageEditorDocument;
import com.ti.eps.awt.imageEditor.ImageEditorDocumentChangeEvent;
import com.ti.eps.awt.imageEditor.ImageEditorDocumentListener;
import com.ti.eps.awt.imageEditor.Path;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.cat.app.components.GuiFactory;
import com.ti.eps.cat.components.hotSpotQuestions.connectThePointsQuestion.resources.ResourceManager;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

public class ConnectThePointsQuestionCustomizer extends AuthoringComponentCustomizer {
    protected ConnectThePointsQuestion m_bean;
    /**
     * Kept separately from the editor so setLearningTool can store it before the editor exists; it
     * is applied to the editor as its device view.
     */
    protected String m_learningTool = null;
    protected JTextField m_titleField;
    protected JTextPane m_questionText;
    protected ImageEditor m_answerImageEditor;

    protected Component createMainCustomizer() {
        // createCustomizerPanel creates m_answerImageEditor. Every document change then
        // re-evaluates whether the question is answerable; see DocChangedListener.
        Component comp = createCustomizerPanel();
        m_answerImageEditor.getDocument().addImageEditorDocumentListener(new DocChangedListener());
        return comp;
    }


    protected String getTitle() {
        return m_titleField.getText();
    }

    protected void setTitle(String qText) {
        m_titleField.setText(qText);
    }

    protected ConnectPointsAnswer getAnswer() {
        // Builds a new answer from the editor document on each call rather than keeping one
        // between calls.
        ConnectPointsAnswer answer = new ConnectPointsAnswer();
        ImageEditorDocument doc = m_answerImageEditor.getDocument();

        // allPoints maps each ID to its TargetPoint for the answer, while ids maps each annotation
        // back to its ID so the path loops below can store points by ID.
        HashMap allPoints = new HashMap();
        HashMap ids = new HashMap();
        int id = 0;

        Iterator pointI = doc.getHotSpots().iterator();
        while (pointI.hasNext()) {
            // IDs follow the document's hot-spot iteration order, starting at zero: three points
            // become ID0, ID1 and ID2.
            String idstr = "ID" + id++;

            HotSpotAnnotation hsa = (HotSpotAnnotation)pointI.next();
            ConnectPointsAnswer.TargetPoint aPoint = answer.new TargetPoint();
            aPoint.setID(idstr);
            aPoint.setText(hsa.getLabel());
            // Target coordinates are cast to int, so a point at x 12.7 is stored as 12.
            aPoint.setX((int)hsa.getTargetPoint().getX());
            aPoint.setY((int)hsa.getTargetPoint().getY());

            allPoints.put(idstr, aPoint);
            ids.put(hsa, idstr);
        }

        answer.setAllPoints(allPoints);

        Vector allPaths = new Vector();
        Iterator pathI = doc.getPaths().iterator();
        while (pathI.hasNext()) {
            // Each editor path becomes one ConnectPointsAnswer.Path that holds the ordered IDs of
            // its user path.
            ConnectPointsAnswer.Path ctpPath = answer.new Path();

            Path path = (Path)pathI.next();
            Vector userPathInfo = new Vector();
            Iterator upi = path.getUserPathIterator();
            while (upi.hasNext()) {
                HotSpotAnnotation hsa = (HotSpotAnnotation)upi.next();
                userPathInfo.add((String)ids.get(hsa));
            }
            ctpPath.setUserPath(userPathInfo);

            // Generated alternative paths are recorded only when the path has alternatives turned
            // on; otherwise the answer's generated paths stay null, which setAnswer reads as
            // having no alternatives.
            Vector genPathsInfo = null;
            if (path.isGenAlts()) {
                genPathsInfo = new Vector();
                for (int np = 0; np < path.getNumGenPaths(); np++) {
                    Vector genPathInfo = new Vector();
                    Iterator gpi = path.getGenPathIterator(np);
                    while (gpi.hasNext()) {
                        HotSpotAnnotation hsa = (HotSpotAnnotation)gpi.next();
                        genPathInfo.add((String)ids.get(hsa));
                    }
                    genPathsInfo.add(genPathInfo);
                }
            }
            ctpPath.setGenPaths(genPathsInfo);
            allPaths.add(ctpPath);
        }
        answer.setPaths(allPaths);
        return answer;
    }

    protected void setAnswer(ConnectPointsAnswer ctp) {
        // Rebuilds the editor document from a stored answer. Existing annotations are cleared
        // first so nothing from an earlier answer remains, and ids maps each stored ID to its new
        // annotation so paths can be rebuilt from their ID lists.
        ImageEditorDocument doc = m_answerImageEditor.getDocument();
        doc.clearAnnotations();
        HashMap allPoints = ctp.getAllPoints();
        HashMap ids = new HashMap();
        if (allPoints != null) {

            // Points are re-added in HashMap key order, which need not match the original ID
            // order; paths still link the right points because they refer to them by ID.
            Iterator pointI = allPoints.keySet().iterator();
            while (pointI.hasNext()) {
                String idstr = (String)pointI.next();
                ConnectPointsAnswer.TargetPoint aPoint =
                    (ConnectPointsAnswer.TargetPoint)allPoints.get(idstr);
                HotSpotAnnotation hsa = 
                    new HotSpotAnnotation(new Point(aPoint.getX(), aPoint.getY()));
                hsa.setLabel(aPoint.getText());
                try {
                    doc.addHotSpot(hsa);
                } catch (Exception e) {
                }
                ids.put(idstr, hsa);
            }

            // Paths are named "Path 1", "Path 2" and so on, counting from 1 regardless of the
            // point ID numbers.
            int id = 1;
            Vector allPaths = ctp.getPaths();
            if (allPaths != null) {
                Iterator pathI = allPaths.iterator();
                while (pathI.hasNext()) {
                    ConnectPointsAnswer.Path pathInfo = 
                        (ConnectPointsAnswer.Path)pathI.next();
                    Vector uPath = pathInfo.getUserPath();
                    Vector gPaths = pathInfo.getGenPaths();
                    try {
                        doc.addPath("Path " + id++);
                    } catch (Exception e) {
                    }
                    // Only whether generated alternatives existed is passed on here; the generated
                    // point lists themselves are not replayed, and only the user path's points are
                    // added below.
                    doc.updatePathAlts(doc.getActivePath(), (gPaths != null));


                    // Each user-path ID is resolved to the annotation created above and appended
                    // to the document's path.
                    for (Iterator i = uPath.iterator(); i.hasNext(); ) {
                        String pointID = (String)i.next();
                        try {
                            doc.addToPath((HotSpotAnnotation)ids.get(pointID));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }


    protected Image getAnswerImage() {
        return m_answerImageEditor.getImage();
    }

    protected void setAnswerImage(Image image) {
        m_answerImageEditor.setImage(null, image);
    }

    /**
     * Maps the editor's image position to the data model's position value.
     */
    public int getImagePosition() {
        // Editor position 2 reads as model value 1, and every other editor position reads as 0.
        int pos = m_answerImageEditor.getImagePosition() == 2 ? 1 : 0;
        return pos;
    }

    /**
     * Maps the data model's position value to the editor's image position.
     */
    public void setImagePosition(int imagePostion) {
        // Model value 1 becomes editor position 2 and any other value becomes 8. Together with the
        // getter, values round-trip as 0 -> 8 -> 0 and 1 -> 2 -> 1.
        int pos = 
            imagePostion == 1 ? 2 : 8;
        m_answerImageEditor.setImagePosition(pos);
    }

    /**
     * Maps the editor's image filter to the data model's filter value.
     */
    public int getImageFilterType() {
        // Editor filter 1 reads as model value 0, and any other editor filter reads as 1.
        int filter = 
            m_answerImageEditor.getDocument().getImageFilterType() == 1 ? 0 : 1;
        return filter;
    }

    /**
     * Maps the data model's filter value to the editor's image filter.
     */
    public void setImageFilterType(int filterType) {
        // Model value 0 becomes editor filter 1 and any other value becomes 2. With the getter
        // this round-trips as 0 -> 1 -> 0 and 1 -> 2 -> 1.
        int filter = 
            filterType == 0 ? 1 : 2; 
        m_answerImageEditor.getDocument().setImageFilterType(filter);
    }

    protected String getQuestionText() {
        return m_questionText.getText();
    }

    protected void setQuestionText(String qText) {
        m_questionText.setText(qText);
    }

    public String getLearningTool() {
        return m_learningTool;
    }

    public void setLearningTool(String tool) {
        m_learningTool = tool;
        // The editor is created in createImageAnswer, and until it exists the tool is only stored.
        if (m_answerImageEditor != null) {
            m_answerImageEditor.setDeviceView(getLearningTool());
        }
    }

    protected JComponent createCustomizerPanel() {
        // The title row sits at the top, and below it the question panel and the answer panel sit
        // side by side, separated by horizontal padding.
        JPanel mainPanel = GuiFactory.createPanel(new BorderLayout());

        Box centerPanel = Box.createHorizontalBox();

        JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titleLab = 
            ResourceManager.createLabel("ConnectThePoints.mainQuestionPanel.title.text");
        m_titleField = new JTextField(30);
        titleLab.setLabelFor(m_titleField);
        titlePanel.add(titleLab);
        titlePanel.add(m_titleField);
        mainPanel.add(titlePanel, BorderLayout.NORTH);

        centerPanel.add(createQuestionPanel());
        centerPanel.add(GuiFactory.createHorizPadding());
        centerPanel.add(createAnswerPanel());

        mainPanel.add(centerPanel, BorderLayout.CENTER);
        return mainPanel;
    }


    protected JComponent createQuestionPanel() {

        JPanel qp = new JPanel(new BorderLayout());
        qp.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                      ResourceManager.getString("ConnectThePoints.mainQuestionPanel.questionGroup.text")));

        qp.add(createTextEditPanel(), BorderLayout.NORTH);
        return qp;
    }

    protected JComponent createTextEditPanel() {

        m_questionText = new JTextPane();
        JScrollPane questScrollPane = new JScrollPane(m_questionText);
        // The vertical bar is always shown and the horizontal bar never, so the pane scrolls only
        // vertically; both bars are kept out of keyboard focus traversal.
        questScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        questScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        questScrollPane.getHorizontalScrollBar().setFocusable(false);
        questScrollPane.getVerticalScrollBar().setFocusable(false);

        JPanel textPanel = new JPanel();
        textPanel.setLayout(new BorderLayout());
        textPanel.setBorder(BorderFactory.
                            createTitledBorder(BorderFactory.
                                               createEmptyBorder(),
                                               ResourceManager.getString("ConnectThePoints.mainQuestionPanel.questionGroupTextLabel.text")));
        textPanel.add(questScrollPane, BorderLayout.CENTER);
        return textPanel;

    }

    protected JComponent createAnswerPanel() {

        JPanel ap = new JPanel(new BorderLayout());

        ap.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                      ResourceManager.getString("ConnectThePoints.mainQuestionPanel.responseGroup.text")));

        JComponent ctpAP = createConnectThePointsAnswerPanel();
        ctpAP.setBorder(BorderFactory.
                        createTitledBorder(BorderFactory.
                                           createEmptyBorder(),
                                           ResourceManager.getString("ConnectThePoints.mainQuestionPanel.questionGroupImageLabel.text")));
        ap.add(ctpAP);
        return ap;
    }

    protected JComponent createConnectThePointsAnswerPanel() {
        JComponent jp = new Box(BoxLayout.Y_AXIS);
        jp.add(createImageAnswer());
        return jp;
    }

    protected JComponent createImageAnswer() {
        // Option flags enabling the image editor's user features
        int options = 388092;
        m_answerImageEditor = 
            new ImageEditor(options, ProfileManager.getInstance(),
                                     UserInformationDisplay.getUserInformationDisplay());
        JPanel jp = new JPanel(new BorderLayout());
        jp.add(m_answerImageEditor, BorderLayout.CENTER);
        return jp;
    }

    public void setObject(Object bean) {
        // Only ConnectThePointsQuestion beans are accepted. After the check, the bean's values are
        // copied into the widgets in a fixed order: title, text, image, position, filter, answer
        // and then learning tool.
        if (!(bean instanceof ConnectThePointsQuestion)) {
            throw new IllegalArgumentException("setObject bean must be ConnectThePointsQuestion for ConnectThePointsQuestionCustomizer");
        }
        super.setObject(bean);
        // preClose writes back to m_bean, so setObject has to run before the dialog closes.
        m_bean = (ConnectThePointsQuestion)bean;
        setTitle(m_bean.getTitle());
        setQuestionText(m_bean.getQuestionText());
        setAnswerImage(m_bean.getAnswerImage());
        setImagePosition(m_bean.getImagePosition());
        setImageFilterType(m_bean.getImageFilterType());
        setAnswer(m_bean.getAnswer());
        setLearningTool(m_bean.getLearningTool());
    }

    public void setInteractiveMode(boolean mode) {
        // The mode is stored in the inherited field and forwarded to the image editor, so the
        // panel must already be built when this is called.
        m_interactiveMode = mode;
        m_answerImageEditor.setInteractiveMode(getInteractiveMode());
    }

    public boolean preClose() {
        // If the inherited check refuses to close, nothing is written back. Otherwise each widget
        // value goes through the bean's setter, and each setter refreshes the bean's display
        // before listeners are notified.
        if (!super.preClose()) {
            return false;
        }
        m_bean.setTitle(m_titleField.getText());
        m_bean.setQuestionText(getQuestionText());
        m_bean.setAnswerImage(getAnswerImage());
        m_bean.setImagePosition(getImagePosition());
        m_bean.setImageFilterType(getImageFilterType());
        m_bean.setAnswer(getAnswer());
        firePropertyChange();

        return true;
    }

    class DocChangedListener implements ImageEditorDocumentListener {
        public void documentChanged(ImageEditorDocumentChangeEvent e) {
            // A null path list or an empty one counts as not answerable, and any path at all
            // counts as answerable.
            boolean answerable = 
                    m_answerImageEditor.getDocument().getPaths() != null && 
                    m_answerImageEditor.getDocument().getPaths().size() > 0;
            fireAnswerChanged(ConnectThePointsQuestionCustomizer.this, answerable);
        }
    }
}
