/*
 * Builds the dialog panel for editing an AuthoringCard: a title field, a wrapping text area and an
 * image editor, laid out by createMainCustomizer and its helpers. setObject binds those fields and
 * the image editor's document to the card's data model through a PresentationModel, so it relies
 * on the components already being built. preClose copies the text, image, image position, filter
 * type, hotspot labels and title back through the card's setters, most of which refresh the card's
 * expanded view, and then fires a property change.
 */
package com.ti.eps.cat.app.authoringDocument;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.awt.imageEditor.HotSpotAnnotation;
import com.ti.eps.awt.imageEditor.ImageEditor;
import com.ti.eps.awt.imageEditor.ImageEditorDocument;
import com.ti.eps.awt.layout.FlexBoxLayout;
import com.ti.eps.awt.layout.FlexBoxLayoutConstraint;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.cat.app.components.GuiFactory;
import com.ti.eps.cat.util.binding.ImageEditorConverters;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import resources.ResourceManager;

//-----------------------------------------------------------------------------
/**
 * A class for editing all aspects of a card component.
 * <p>
 * File:AuthoringCardCustomizer.java
 *
 */
public class AuthoringCardCustomizer extends AuthoringComponentCustomizer {

    /**
     * The card being edited, set by setObject only when it is given an AuthoringCard; preClose
     * writes the edited values back to it.
     */
    private AuthoringCard m_cardBean;

    private JTextArea m_questText;

    private ImageEditor m_imageEditor;

    private JTextField m_titleField;

    public AuthoringCardCustomizer() {
        super(SECTION_LEVEL);
    }

    protected Component createMainCustomizer() {

        final JPanel mainPanel = GuiFactory.createPanel(new BorderLayout());

        final JLabel titleLab = ResourceManager.createLabel("AuthoringCardCustomizer.title");
        m_titleField = new JTextField(30);
        titleLab.setLabelFor(m_titleField); // for a11y support

        mainPanel.add(createTitlePanel(titleLab, m_titleField), BorderLayout.NORTH);

        // Places the text panel on the left and the image panel on the right, with padding between
        // them.
        final Box textAndImage = Box.createHorizontalBox();
        textAndImage.add(createTextPanel());
        textAndImage.add(GuiFactory.createHorizPadding());
        textAndImage.add(createImagePanel());
        mainPanel.add(textAndImage, BorderLayout.CENTER);
        return mainPanel;
    }

    /**
     * Used to create the QuestionText panel.
     * 
     * @return JPanel containing all of the components associated with the
     *         editing of the text to display.
     */
    private JPanel createTextPanel() {
        // Preferred size is 10 rows by 20 columns; word wrapping together with the never-shown
        // horizontal scroll bar keeps long lines inside the visible width.
        m_questText = new JTextArea(10, 20);

        m_questText.setWrapStyleWord(true);
        m_questText.setLineWrap(true);
        final JScrollPane questScrollPane = new JScrollPane(m_questText);
        questScrollPane.setBackground(null);
        questScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        questScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        questScrollPane.getVerticalScrollBar().setFocusable(false);
        questScrollPane.getHorizontalScrollBar().setFocusable(false);

        final JPanel textPanel = GuiFactory.createBorderPanel(ResourceManager
                .getString("AuthoringCardCustomizer.mainPanel.sectionTextLabel.text"));
        final CellConstraints cc = new CellConstraints();
        // Two columns and two rows: the label sits in column 1 of row 1, and the scroll pane spans
        // both columns of row 2, which grows to fill the remaining height.
        final FormLayout layout = new FormLayout("left:pref, default:grow", "pref, fill:default:grow");
        textPanel.setLayout(layout);

        final JLabel textLabel = ResourceManager.createLabel("AuthoringCardCustomizer.mainPanel.textLabel");
        textPanel.add(textLabel, cc.xywh(1, 1, 1, 1));
        textPanel.add(questScrollPane, cc.xywh(1, 2, 2, 1));
        textLabel.setLabelFor(m_questText);
        return textPanel;
    }

    /**
     * Used to create the QuestionImage panel.
     * 
     * @return JPanel containing all of the components associated with the
     *         editing of the question image.
     */
    private JPanel createImagePanel() {
        final JPanel questPanel = GuiFactory.createBorderPanel(ResourceManager
                .getString("AuthoringCardCustomizer.mainPanel.sectionImageLabel.text"));
        questPanel.setLayout(new FlexBoxLayout(questPanel, SwingConstants.VERTICAL));

        final JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp.setBackground(null);

        final JLabel textLabel = ResourceManager.createLabel("AuthoringCardCustomizer.mainPanel.imageLabel");
        jp.add(textLabel);
        questPanel.add(jp, new FlexBoxLayoutConstraint(100, 200));

        // This call assigns m_imageEditor through createImageEditor, so the setLabelFor below has
        // to come after it.
        final JComponent imagePanel = createImageEditorPanel();

        textLabel.setLabelFor(m_imageEditor);
        questPanel.add(imagePanel, new FlexBoxLayoutConstraint(100, 200));

        return questPanel;
    }

    protected JComponent createImageEditorPanel() {
        final JComponent jp = new JPanel();
        jp.setBackground(null);
        jp.setLayout(new FlexBoxLayout(jp, SwingConstants.VERTICAL));

        jp.add(createImageEditor(), new FlexBoxLayoutConstraint(100, 200));
        return jp;
    }

    protected JComponent createImageEditor() {
        // The editor is kept in a field because the filter methods, setObject, setInteractiveMode
        // and preClose all read it.
        m_imageEditor = new ImageEditor(ProfileManager.getInstance(),UserInformationDisplay.getUserInformationDisplay());
        final JPanel jp = new JPanel(new BorderLayout());
        jp.setBackground(null);
        jp.add(m_imageEditor, BorderLayout.CENTER);

        return jp;
    }

    /**
     * Return the value of the image filter type attribute for this component,
     * mapped from the image editor's filter type.
     */
    public int getImageFilterType() {
        // Editor filter type 1 becomes card value 0 and any other editor value becomes 1; for
        // example, editor 2 gives 1.
        final int filter = m_imageEditor.getDocument().getImageFilterType() == 1 ? 0
                : 1;
        return filter;
    }

    /**
     * Set the value of the image filter type for this component.
     * 
     * @param filterType
     *            - the image filter type
     */
    public void setImageFilterType(final int filterType) {
        // The inverse mapping: card value 0 becomes editor type 1 and any other value becomes 2,
        // so card 1 goes to editor 2 and back to 1.
        final int filter = filterType == 0 ? 1
                : 2;
        m_imageEditor.getDocument().setImageFilterType(filter);
    }

    /**
     * Fields edited here update the data model directly, while preClose later pushes the same
     * values through the card's setters.
     */
    public void setObject(final Object bean) {
        super.setObject(bean);
        if (bean instanceof AuthoringCard) {

            m_cardBean = (AuthoringCard) bean;

            // Set the values for the fields on the screen.
            final PresentationModel model = new PresentationModel(m_cardBean.getDataModel());

            // Title and text are bound to the card's data model, so typing updates the model
            // before preClose; a typed title is the author's name for the card, which keeps it.
            Bindings.bind(m_titleField, new AbstractConverter(model.getModel("title")) {
                // The title passes unchanged from the model to the field.
                public Object convertFromSubject(final Object title) {
                    return title;
                }

                // Writes from the field go to the card's setName with the flag true, unlike the
                // automatic renaming in AuthoringCard, which passes false.
                public void setValue(final Object title) {
                    ((AuthoringCard) bean).setName((String) title, true);
                }
            });
            Bindings.bind(m_questText, model.getModel("text"));

            // Used for the image editor bindings.
            final String learnTool = ((CardDataModel) m_cardBean.getDataModel()).getParent().getLearningTool();

            // The device view comes from the learning tool of the data model's parent, so the
            // card's data model must already have a parent here.
            m_imageEditor.setDeviceView(learnTool);

            // The image, its position, filter and labels are bound through converters, so the
            // editor's own encodings are translated to and from the data model's values.
            m_imageEditor.getDocument().bind(model.getModel("image"),
                    new ImageEditorConverters.ImagePosConverter(model.getModel("imagePosition")),
                    new ImageEditorConverters.FilterTypeConverter(model.getModel("imageFilter")),
                    new ImageEditorConverters.ImageLabelConverter(model.getModel("imageLabels")),
                    null);
        }
    }

    /**
     * The mode is stored in the inherited field and then read back through getInteractiveMode for
     * the image editor.
     */
    public void setInteractiveMode(final boolean mode) {
        m_interactiveMode = mode;
        m_imageEditor.setInteractiveMode(getInteractiveMode());
    }

    public boolean preClose() {
        // When the superclass vetoes closing, nothing is written back to the card.
        if (!super.preClose()) {
            return false;
        }

        /*
         * Take the contents of the dialog and assign them to the relevant
         * fields of the card
         */

        m_cardBean.setText(m_questText.getText());
        // The setters used here each call updateAuthorable, so the card's preview is rebuilt
        // several times during a single close.
        m_cardBean.setImage(m_imageEditor.getImage());

        // Map the editor's image position onto the card's position value.
        if (m_imageEditor.getImagePosition() == 8) {
            // Editor position 8 maps to card position 0, and every other editor position maps to
            // 1.
            m_cardBean.setImagePosition(0);
        } else {
            m_cardBean.setImagePosition(1);
        }

        // Goes through the mapping above, so an editor filter of 1 is stored on the card as 0.
        m_cardBean.setImageFilterType(getImageFilterType());

        // Rebuilds the label list from the editor's hotspots, one ImageLabel per hotspot with its
        // label text and target point; with no hotspots the card is given an empty vector.
        final Vector<ImageLabel> labelVect = new Vector<ImageLabel>();
        final ImageEditorDocument doc = m_imageEditor.getDocument();
        for (final Iterator pointI = doc.getHotSpots().iterator(); pointI.hasNext();) {
            final HotSpotAnnotation hsa = (HotSpotAnnotation) pointI.next();
            final ImageLabel imgLab = new ImageLabel();
            imgLab.setText(hsa.getLabel());
            imgLab.setCoordinate(hsa.getTargetPoint());
            labelVect.add(imgLab);
        }

        // Unlike the other setters used here, setImageLabels does not refresh the card's view.
        m_cardBean.setImageLabels(labelVect);

        // AuthoringCard.setTitle renames the card only when the text differs from its current
        // title, but it refreshes the card's view either way.
        m_cardBean.setTitle(m_titleField.getText());
        // Fired only after every value has been written, so listeners see the complete edit.
        firePropertyChange();

        return true;
    }

}
