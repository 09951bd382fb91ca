package com.ti.eps.cat.app.authoringDocument;

import com.ti.eps.awt.imageEditor.ImagePreview;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.CardTransferable;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ComponentTransferable;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.qti.QTICardDataModel;
import com.ti.eps.util.StringUtils;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.Customizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

//-----------------------------------------------------------------------------
/**
 * An authorable section holding text, an optional image and component
 * proxies.
 * 
 * File:AuthoringCard.java<br> Package:com.ti.eps.cat.app.authoringDocument<br>
 * 
 */
public class AuthoringCard extends AuthoringContainer {

    /**
     * Shared with every card and returned as is by getDataFlavors, so a change to an element
     * through the getter is seen by all cards.
     */
    protected static final DataFlavor[] DATA_FLAVORS;

    protected static final Class[] CHILD_TYPES;

    protected static final DataFlavor[] CHILD_DATA_FLAVORS;

    static {
        DATA_FLAVORS = CardTransferable.FLAVORS;
        // Only ComponentProxy children are accepted; clone and linkDataModel cast each child to
        // that type.
        CHILD_TYPES = new Class[] { ComponentProxy.class };
        CHILD_DATA_FLAVORS = ComponentTransferable.FLAVORS;
    }

    public static final String AUTHORABLE_NAME = "Section";

    public static int s_index = 1;

    /**
     * Shows the card text in the expanded view.
     */
    private transient JTextPane m_textPane;

    /** Preview of the card image in the expanded view. */
    private transient ImagePreview m_imagePreview = null;

    private transient javax.swing.JPanel m_imgTextPanel;

    private transient javax.swing.JPanel m_expandPanel;

    private boolean m_expand;

    // /////////////////////////////////////////////////////////////////////////
    // public methods
    // /////////////////////////////////////////////////////////////////////////

    public AuthoringCard() {
        this(AUTHORABLE_NAME);
    }

    public AuthoringCard(final String name) {
        // A card made from a name gets a new QTICardDataModel and starts collapsed; m_expand is
        // set before initUI so the expand panel is not added.
        super(new QTICardDataModel(), name);
        m_expand = false;
        initUI();
    }

    public AuthoringCard(final CardDataModel cdm) {
        // init runs after the super constructor, so m_expand is set and the view is built only
        // once the model is in place.
        super(cdm, true);
        init();
    }

    protected void init() {
        m_expand = false;
        initUI();
    }

    protected void initUI() {
        super.initUI();

        // Read before the children are built so the text pane takes the card's background.
        final Color bkgC = getBackground();

        // Set up the panel for the expand view.
        m_expandPanel = new JPanel(new BorderLayout());
        m_expandPanel
                .setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.createEtchedBorder(), AUTHORABLE_NAME));

        // Set up the text label.
        m_textPane = new JTextPane() {

            // Reporting the minimum size keeps the pane from asking for room for its whole text.
            @Override
            public Dimension getPreferredSize() {
                return getMinimumSize();
            }
        };
        m_textPane.setBorder(new EmptyBorder(2, 4, 2, 4));
        m_textPane.setBackground(bkgC);
        m_textPane.setEditable(false);
        // Display only; the text changes through setText, which refreshes the pane from the data
        // model.
        m_textPane.setEnabled(false);
        m_imgTextPanel = new JPanel(new BorderLayout());
        m_imgTextPanel.add(m_textPane, BorderLayout.CENTER);
        m_expandPanel.add(m_imgTextPanel, BorderLayout.CENTER);
        // m_expand is false when called from the constructors and from clone; a later call adds
        // the panel if the card is expanded by then.
        if (m_expand == true) {
            add(m_expandPanel);
        }

        // Fills the new text pane and image preview from the data model.
        updateAuthorable();

    }

    public void doSetExpanded(final boolean expand) {
        m_expand = expand;
        // The panel is null until initUI runs; then only the flag is kept, and initUI adds the
        // panel when it sees it set.
        if (m_expandPanel != null) {
            if (expand) {
                add(m_expandPanel);
            } else {
                remove(m_expandPanel);
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // methods for accessing the data model
    // /////////////////////////////////////////////////////////////////////////

    public CardDataModel getTypedDataModel() {
        return (CardDataModel) getDataModel();
    }

    /**
     * Used to set the text associated with the card.
     * 
     * @param text
     *            The text.
     */
    public void setText(final String text) {
        ((CardDataModel) getDataModel()).setText(text);
        updateAuthorable();
    }

    /**
     * Used to get the text associated with the card.
     * 
     * @return The text associated with the card.
     */
    public String getText() {
        return ((CardDataModel) getDataModel()).getText();
    }

    /**
     * Used to set the position of the image relative to text.
     * 
     * @see #getImagePosition()
     * @param imagePostion
     *            position relative to text
     */
    public void setImagePosition(final int imagePostion) {
        ((CardDataModel) getDataModel()).setImagePosition(imagePostion);
        updateAuthorable();
    }

    /**
     * Used to get the position of the image relative to text.
     * 
     * @see #setImagePosition(int)
     * @return position relative to text
     */
    public int getImagePosition() {
        return ((CardDataModel) getDataModel()).getImagePosition();
    }

    public void setImageFilterType(final int filterType) {
        getTypedDataModel().setImageFilter(filterType);
        updateAuthorable();
    }

    /**
     * @return the image filter type stored in the data model
     */
    public int getImageFilterType() {
        return getTypedDataModel().getImageFilter();
    }

    /**
     * Used to set the image associated with the card.
     * 
     * @param img
     *            image.
     */
    public void setImage(final Image img) {
        ((CardDataModel) getDataModel()).setImage(img);
        updateAuthorable();
    }

    /**
     * Used to retrieve the image associated with the card.
     * 
     * @return image associated with the card.
     */
    public Image getImage() {
        return ((CardDataModel) getDataModel()).getImage();
    }

    /**
     * Used to set the array of labels, specified as ImageLabel objects that
     * provide the hotspots for any image that is in the card.
     * 
     * @param labels
     *            an array of labels as ImageLabel objects.
     */
    public void setImageLabels(final Vector labels) {
        ((CardDataModel) getDataModel()).setImageLabels(labels);
    }

    /**
     * Used to return the array of hotspot labels currently associated with the
     * card.
     * 
     * @return The array of labels as ImageLabel objects
     */
    public Vector getImageLabels() {
        return ((CardDataModel) getDataModel()).getImageLabels();
    }

    /**
     * Used to set the title of this section of the quest.
     * 
     * @param title
     *            The title
     */
    public void setTitle(final String title) {
        // Set the name of the container to match the title.
        if (!title.equals(getTitle())) {
            // The name is only changed when the title differs; title must not be null. Passing
            // true differs from the default-name paths, which pass false.
            super.setName(title, true);
        }
        updateAuthorable();
    }

    /**
     * Used to get the title of the quest section.
     * 
     * @return The title of the question section.
     */
    public String getTitle() {
        return ((CardDataModel) getDataModel()).getTitle();
    }

    public boolean getIndicatorValue(final int indicatorName) {
        // Code 10 reports the complete flag and code 11 its inverse; any other code gives false.
        if (indicatorName == 10) {
            return getTypedDataModel().getComplete();
        }
        if (indicatorName == 11) {
            return !getTypedDataModel().getComplete();
        }

        return false;
    }

    public void updateAuthorable() {
        // Skipped until initUI has built the view; the data model still holds the values, and
        // initUI calls this method again.
        if (m_textPane != null) {
            m_textPane.setText(getText());

            final java.awt.Image image = getImage();
            if (image == null) {
                if (m_imagePreview != null) {
                    m_imgTextPanel.remove(m_imagePreview);
                    m_imagePreview = null;
                }
            } else {
                // The old preview is removed first so EAST holds a single preview; a new 50 by 50
                // preview is built on every update, even for the same image.
                if (m_imagePreview != null) {
                    m_imgTextPanel.remove(m_imagePreview);
                    m_imagePreview = null;
                }
                m_imagePreview = new ImagePreview(50, 50);
                m_imagePreview.setImage(image);
                m_imgTextPanel.add(m_imagePreview, java.awt.BorderLayout.EAST);
            }
        }
        // Runs after the local view is refreshed, whether or not the view exists.
        super.updateAuthorable();
    }

    // /////////////////////////////////////////////////////////////////////////
    // AuthoringComponent support
    // /////////////////////////////////////////////////////////////////////////

    /**
     * create the clone.
     */
    public Object clone() {
        // Starts with a fresh QTICardDataModel, which is replaced below when this card has a
        // model.
        final AuthoringCard copy = new AuthoringCard();
        try {
            // With no parent, the parent relink at the end of linkDataModel fails and is ignored,
            // so the copy leaves this card's parent untouched.
            copy.setAuthoringParent(null);

            // If cloning the model fails, the copy keeps its fresh model and the failure is not
            // reported.
            try {
                if (getDataModel() != null) {
                    final CardDataModel dm = (CardDataModel) getDataModel()
                            .clone();
                    // setDataModel rebuilds the model's children from the copy's authorable
                    // children, which are still empty here; the cloned proxies added next supply
                    // them.
                    dm.removeAllChildren();
                    copy.setDataModel(dm);
                }
            } catch (final Exception ex) {
            }

            for (int i = 0; i < getChildCount(); i++) {
                copy.addAuthorable((ComponentProxy) ((ComponentProxy) getChild(i))
                        .clone());
            }

            // The expanded state is set after initUI, so it adds the rebuilt expand panel and not
            // the one that the constructor made.
            copy.initUI();
            copy.setExpanded(isExpanded());
            return copy;
        } catch (final Exception e) {
            // Any failure gives null rather than a partial copy, so callers must handle null.
            e.printStackTrace();
            return null;
        }
    }

    public Transferable getTransferable() {
        return new CardTransferable(getTypedDataModel());
    }

    /**
     * Every card gets the same default name; s_index does not enter into it.
     */
    public static String getNextDefaultName() {
        return AUTHORABLE_NAME;
    }

    public static void setNextDefaultNameID(final int id) {
        s_index = id;
    }

    public String setNameToDefault() {
        final String defaultName = getNextDefaultName();
        setName(defaultName, false);
        return defaultName;
    }

    /**
     * When the name for a card has not been modified by the user (is a default
     * name), then modify that name to match that of the prompt text associated
     * with the card.
     */
    public void setNameToTitleIfDefault() {
        // Only a default name is replaced; if trimName gives null, the current name stays.
        if (isNameDefault()) {
            final CardDataModel cdm = (CardDataModel) getDataModel();
            final String text = cdm.getText();
            final String fixed = trimName(text);
            if (fixed != null) {
                setName(fixed, false); // Do not mark so it is always an auto
                // naming.
            }
        }
    }

    public void setDataToDefault(final ApplicationState controller) {
        final CardDataModel cdm = (CardDataModel) getDataModel();

        final ProfileManager pmgr = ProfileManager.getInstance();

        // Set the expanded state of the card for the viewer.
        setExpanded(pmgr.getBooleanProperty(UserProperty.ItemExpanded, false));

        cdm.setAuthor(pmgr.getProperty(UserProperty.AuthorName));
        // A card counts as complete unless the profile says otherwise.
        cdm.setComplete(pmgr.getBooleanProperty(UserProperty.StatusOfCompleteness, true));
        cdm.setCopyrightOwner(pmgr.getProperty(UserProperty.CopyrightOwner));
        cdm.setCopyrightYear(pmgr.getProperty(UserProperty.CopyrightYear));
        cdm.setCurriculumObj(pmgr.getProperty(UserProperty.CurriculumObjectives));
        // A date the model rejects is ignored and the prior date stays.
        try {
            cdm.setDate(pmgr.getProperty(UserProperty.Date));
        } catch (final Exception e) {
        }
        cdm.setGradeLevel(pmgr.getProperty(UserProperty.GradeLevel));
        try {
            // A missing or non-numeric ImagePos leaves the model's image position unchanged.
            cdm.setImagePosition(Integer.parseInt(pmgr.getProperty(UserProperty.ImagePos)));
        } catch (final Exception e) {
        }
        cdm.setLearningTool(pmgr.getProperty(UserProperty.IntendedLearningTool));
        cdm.setNote(pmgr.getProperty(UserProperty.Note));
        cdm.setRubric(pmgr.getProperty(UserProperty.Rubric));
        cdm.setSource(pmgr.getProperty(UserProperty.Source));
        // The topic property is stored as split words rather than as one string.
        cdm.setTopic(StringUtils.splitWords(pmgr.getProperty(UserProperty.Topic)));
        cdm.setVersion(pmgr.getProperty(UserProperty.Version));

        super.setDataToDefault(controller);
    }

    public String getAuthorableTypeScreenName() {
        return "Section";
    }

    public DataModel getDataModel() {
        // A model that is not a CardDataModel fails here with ClassCastException.
        return (CardDataModel) m_dataModel;
    }

    public void setDataModel(final DataModel dataModel) {
        // Also rejects null, since instanceof is false for null.
        if (!(dataModel instanceof CardDataModel)) {
            throw new IllegalArgumentException(
                    "Data Model must be of type CardDataModel");
        }
        // Children are relinked before the view refreshes so the model is complete when it is
        // read.
        m_dataModel = (CardDataModel) dataModel;
        linkDataModel();
        updateAuthorable();
    }

    public void linkDataModel() {
        final CardDataModel cd = (CardDataModel) m_dataModel;
        // The model's children are rebuilt to mirror the authorable children in order; each child
        // must carry a ComponentDataModel.
        cd.removeAllChildren();
        for (int i = 0; i < getChildCount(); i++) {
            final Authorable a = (Authorable) getChild(i);
            cd.addChild((ComponentDataModel) a.getDataModel());
        }

        // /////////////////////////////////////////////////////////////////////
        // Update the data model references for the parent.
        // /////////////////////////////////////////////////////////////////////
        try {
            // Pushes the change up so the parent's model sees the new children; a missing parent
            // or a failure there is ignored.
            getAuthoringParent().linkDataModel();
        } catch (final Exception ex) {
        }
    }

    public DataFlavor[] getDataFlavors() {
        return DATA_FLAVORS;
    }

    public Class[] getChildTypes() {
        return CHILD_TYPES;
    }

    public DataFlavor[] getChildDataFlavors() {
        return CHILD_DATA_FLAVORS;
    }

    public void removeComponentProxy(final Object o) {
        removeAuthorable(o);
    }

    public void removeComponentProxyAt(final int index) {
        removeAuthorable(index);
    }

    public void addComponentProxy(final ComponentProxy auth) {
        addAuthorable(auth);
    }

    public void addComponentProxy(final ComponentProxy auth, final int index) {
        addAuthorable(auth, index);
    }

    public void addComponentProxies(final ArrayList cards, final int index) {
        addAuthorable(cards, index);
    }

    public ComponentProxy getComponentProxy(final int i) {
        return (ComponentProxy) getChild(i);
    }

    public Iterator getComponentProxies() {
        return getChildren();
    }

    public Icon getIcon(final int iconKind) {
        switch (iconKind) {
        // Kind 1 gives the 16 pixel icon and kind 2 the 24 pixel icon, each loaded once and
        // cached; any other kind gives null.
        case 1:
            if (m_smallIcon == null) {
                m_smallIcon = createImageIcon(
                        "/resources/images/buttons/documentTree/Section16.gif",
                        getAuthorableTypeScreenName());
            }
            return m_smallIcon;

        case 2:
            if (m_mediumIcon == null) {
                m_mediumIcon = createImageIcon(
                        "/resources/images/buttons/documentTree/Section24.gif",
                        getAuthorableTypeScreenName());
            }
            return m_mediumIcon;

        default:
        }
        return null;
    }

    /**
     * Gets the customizer for this card.
     * 
     * @return a new customizer instance for this card
     */
    public Customizer getCustomizer() {
        return new AuthoringCardCustomizer();
    }

    /**
     * Adds the title and the text of this card to the words to spell check.
     */
    public StringBuffer getSpellableWords() {
        // Title and text are appended with a trailing space to keep words apart; a null value is
        // skipped.
        final StringBuffer words = super.getSpellableWords();
        String s = getTitle();
        if (s != null) {
            words.append(s + " ");
        }
        s = getText();
        if (s != null) {
            words.append(s + " ");
        }
        return words;
    } // end-of-getSpellableWords

}
