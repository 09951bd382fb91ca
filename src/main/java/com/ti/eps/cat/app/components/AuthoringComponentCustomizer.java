package com.ti.eps.cat.app.components;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.adapter.ComboBoxAdapter;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ConverterFactory;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.awt.ComboListField;
import com.ti.eps.awt.text.FixTextPasteAction;
import com.ti.eps.awt.text.NumericDocument;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.awt.userFeedback.UserInformationDisplayInterface;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.cat.app.authorable.AuthoringCustomizer;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.util.binding.IntegerToLongConverter;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.playerservices.AppvarUtilities;
import com.ti.eps.util.CaseInsensitiveTreeSet;
import com.ti.eps.util.StringUtils;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import resources.ResourceManager;

/**
 * Base customizer for authoring beans that represent components and containers.
 * Provides Bean Pattern property change support. For visual customization purposes,
 * the three basic levels supported are item level, section level and document level.
 * Each level has the potential of having specialized customization elements.
 * Customization areas are vertically laid out in the hierarchy pre, main, post.
 * <ul><li> The pre customizer is used for customization areas whose layout is horizontal.
 * For example, the topic/keyword fields are placed in a horizontal layout and
 * placed in the pre customizer area.</li>
 * <li> The main area is intended for large areas of the customizer
 * that require the most space.</li>
 * <li> The post customizer area is intended for rectangular areas of customization
 * that can have a vertical or horizontal sense.</li></ul>
 */
public class AuthoringComponentCustomizer extends JPanel implements
        AuthoringCustomizer
{

    /**
     * The stored type property is an index into this array. populateStackData passes it to
     * SelectionInList as the selection index holder, and saveStackData stores the combo's selected
     * index. Reordering these entries therefore changes what existing stored values mean; index 0
     * is the first entry.
     */
    public static String[] assessmentTypes = {
        "Self Check", "Examination"
    };

    /**
     * Bound to the memoryLocation property with value 1, and m_rbArchive with value 2, in
     * populateStackData. saveStackData writes 1 when this button is selected and 2 otherwise, so
     * binding and saving use the same codes.
     */
    private JRadioButton m_rbRam = ResourceManager.createRadioButton("Meta.ram");
    private JRadioButton m_rbArchive = ResourceManager.createRadioButton("Meta.archive");
    private JCheckBox m_randomizeQuestionOrder = ResourceManager.createCheckBox("Meta.randomQuestionOrder");
    private JCheckBox m_delAnswerFile = ResourceManager.createCheckBox("Meta.deleteAnswerFile");
    private JCheckBox m_delAssignmentFile = ResourceManager.createCheckBox("Meta.deleteAssignmentFile");
    private ProfileManager m_pmgr = ProfileManager.getInstance();
    /**
     * Level codes passed to the constructor. ITEM_LEVEL and ITEM_NO_SCORE_LEVEL get the same
     * layout, binding and saving in this class; only SECTION_LEVEL and ASSESSMENT_LEVEL change
     * what is built.
     */
    public static int ITEM_LEVEL = 1;
    public static int ITEM_NO_SCORE_LEVEL = 2;
    public static int SECTION_LEVEL = 3;
    public static int ASSESSMENT_LEVEL = 4;
    /**
     * Fixed once in the constructor before any layout is built, because createPreCustomizer,
     * createPostCustomizer, createPropertiesPanel, setObject and preClose all branch on it.
     */
    private int m_levelInd = ITEM_LEVEL;
    /**
     * Preferred width, in pixels, of the four topic and keyword combo fields; their height comes
     * from the font size, see fieldHeight.
     */
    public static final int MAX_COMBOBOX_WIDTH = 200;
    private JTextField m_assessmentTitle = new JTextField();
    private JTextField m_authorName = new JTextField();
    private JComboBox m_defaultTopics = new JComboBox();
    private ComboListField m_defaultKeywords = new ComboListField();
    private JTextField m_gradeLevel = new JTextField();
    private JTextField m_appVarName = new JTextField();
    private JComboBox m_assessmentType = new JComboBox();
    private JTextArea m_correctAns = new JTextArea(9, 10);
    private JTextArea m_incorrectAns = new JTextArea(9, 10);
    private ComboListField m_topics = new ComboListField();
    private ComboListField m_keywords = new ComboListField();
    /**
     * Set by setObject only when the bean is an AuthoringComponent. preClose reads it at the item
     * levels, so setObject must have run with such a bean first.
     */
    private AuthoringComponent m_authoringComponentBean;
    /**
     * Set by setObject only at SECTION_LEVEL, and m_stackBean only at ASSESSMENT_LEVEL; preClose
     * reads whichever one matches the level.
     */
    private AuthoringCard m_cardBean;
    private AuthoringStack m_stackBean;
    private DataModel m_dataModelBean;
    /**
     * Created on first use by setupPCSIfNecessary rather than by an initializer.
     */
    private PropertyChangeSupport m_pcs;
    private CopyrightPanel m_copyrightPanel;
    /**
     * Holds AnswerListener registrations as class and listener pairs; transient keeps it out of
     * serialization.
     */
    protected transient EventListenerList m_listenerList = new EventListenerList();
    protected boolean m_interactiveMode = true;
    /**
     * Last path segment of the document's file name, shown in the appvar rename message. It is
     * filled by populateStackData and stays null until an assessment-level bean is set.
     */
    private String m_edcFileName;
    /**
     * Suggestion sets for the topic and keyword combos. They are seeded from the profile in the
     * constructor, grow with each non-empty topic or keyword the user enters, and are written back
     * to the profile as one joined string.
     */
    private Set<String> m_topicList = new CaseInsensitiveTreeSet();
    private Set<String> m_keywordList = new CaseInsensitiveTreeSet();
    private ResourceBundle m_bundle;
    /**
     * Shared by the text and combo fields; its point size also sets the combo height below.
     */
    private Font m_tiUniFont = new Font("TI Uni", Font.PLAIN, 12);

    /**
     * Default constructor
     */
    public AuthoringComponentCustomizer()
    {
        // Defaults to the item-level layout.
        this(ITEM_LEVEL);
    }

    /**
     * Constructor
     * @param levelIndicator the visual customization display level
     */
    public AuthoringComponentCustomizer(int levelIndicator)
    {
        super();

        m_levelInd = levelIndicator;
        m_bundle = ResourceBundle.getBundle("resources.authoringTool", Locale.getDefault());

        // The MRU properties hold words joined into one string. They are null until a save has
        // written them, and the sets then start empty.
        String keywordList = m_pmgr.getProperty(UserProperty.KeywordMRU);
        if (keywordList != null) m_keywordList.addAll(StringUtils.splitWords(keywordList));

        String topicList = m_pmgr.getProperty(UserProperty.TopicMRU);
        if (topicList != null) m_topicList.addAll(StringUtils.splitWords(topicList));

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // A null background lets the parent container's background show through, the same approach
        // the panel builders below use.
        setBackground(null);

        JTextField tf = new JTextField();
        tf.setEnabled(false);
        tf.setEditable(false);

        FixTextPasteAction pasteAction = new FixTextPasteAction();
        // Both answer areas share one paste action, installed under the standard paste key of
        // their action maps so clipboard pastes go through FixTextPasteAction instead of the
        // default handler.
        m_correctAns.getActionMap().put("paste-from-clipboard", pasteAction);
        m_incorrectAns.getActionMap().put("paste-from-clipboard", pasteAction);

        // With the 12 point font this gives 12 + 8 = 20 pixels, so each combo prefers 200 by 20.
        int fieldHeight = m_tiUniFont.getSize() + 8;
        m_assessmentTitle.setFont(m_tiUniFont);
        m_authorName.setFont(m_tiUniFont);
        m_gradeLevel.setFont(m_tiUniFont);
        m_defaultTopics.setFont(m_tiUniFont);
        m_defaultTopics.setPreferredSize(new Dimension(MAX_COMBOBOX_WIDTH,
                fieldHeight));
        m_defaultKeywords.setFont(m_tiUniFont);
        m_defaultKeywords.setPreferredSize(new Dimension(MAX_COMBOBOX_WIDTH,
                fieldHeight));
        m_topics.setFont(m_tiUniFont);
        m_topics.setPreferredSize(new Dimension(MAX_COMBOBOX_WIDTH,
                fieldHeight));
        m_keywords.setFont(m_tiUniFont);
        m_keywords.setPreferredSize(new Dimension(MAX_COMBOBOX_WIDTH,
                fieldHeight));

        // Padding first, then each optional area in the order pre, main, post.
        add(GuiFactory.createVertPadding());

        // add the pre customization
        Component preCustomizer = createPreCustomizer();
        // These overridable factory methods run inside the constructor, so a subclass override
        // executes before that subclass's own field initializers. The pre area is null at
        // SECTION_LEVEL and is then skipped.
        if (preCustomizer != null) {
            add(GuiFactory.createHorizPaddedBox(preCustomizer));
        }

        // add the main customizer
        Component mainCustomizer = createMainCustomizer();
        // createMainCustomizer returns null in this class, so this block only adds anything when a
        // subclass supplies a main area.
        if (mainCustomizer != null) {
            add(GuiFactory.createHorizPaddedBox(mainCustomizer));
            add(GuiFactory.createVertPadding());
        }

        // add the post customizer
        Component postCustomizer = createPostCustomizer();
        // createPostCustomizer builds the properties panel and, with it, m_copyrightPanel, which
        // the populate and save methods use.
        if (postCustomizer != null) {
            add(GuiFactory.createHorizPaddedBox(postCustomizer));
            add(GuiFactory.createVertPadding());
        }

        // Editable so the user can type several words rather than only pick one suggestion; the
        // typed text is split into words when it is stored.
        m_defaultTopics.setEditable(true);
        m_topics.setEditable(true);
    }

    /**
     * Returns null for any bean that is not one of the three authoring types.
     */
    protected static DataModel getDataModel(Object bean) {
        if (bean instanceof AuthoringComponent) {
            return ((AuthoringComponent) bean).getDataModel();
        }
        if (bean instanceof AuthoringCard) {
            return ((AuthoringCard) bean).getDataModel();
        }
        if (bean instanceof AuthoringStack) {
            return ((AuthoringStack) bean).getDataModel();
        }
        return null;
    }

    /**
     * The level, not the bean's class, picks the branch, so a bean that does not match the level
     * fails at the cast. For example, a component passed to an ASSESSMENT_LEVEL customizer throws
     * ClassCastException.
     */
    public void setObject(Object bean) {
        m_dataModelBean = getDataModel(bean);

        if (bean instanceof AuthoringComponent) {
            m_authoringComponentBean = (AuthoringComponent) bean;
        }
        if ((m_levelInd == ITEM_LEVEL) || (m_levelInd == ITEM_NO_SCORE_LEVEL)) {
            populateComponentData((ComponentDataModel) m_dataModelBean);
        } else if (m_levelInd == SECTION_LEVEL) {
            m_cardBean = (AuthoringCard) bean;
            populateCardData((CardDataModel) m_dataModelBean);

        } else if (m_levelInd == ASSESSMENT_LEVEL) {
            m_stackBean = (AuthoringStack) bean;
            populateStackData((StackDataModel) m_dataModelBean);
        }
    }

    public void setInteractiveMode(boolean mode) {
        // not implemented
    }

    public boolean getInteractiveMode() {
        return m_interactiveMode;
    }

    public void populateComponentData(final ComponentDataModel dataModel) {
        PresentationModel model = new PresentationModel(dataModel);
        Bindings.bind(m_authorName, model.getModel("author"));
        Bindings.bind(m_gradeLevel, model.getModel("gradeLevel"));

        // set up the topic display and actionlistener
        m_topics.setModel(new DefaultComboBoxModel(m_topicList.toArray()));
        // A DefaultComboBoxModel built from a non-empty array selects its first entry. Clearing
        // the selection keeps a suggestion from appearing as the component's topic.
        m_topics.setSelectedItem(null);
        if (dataModel.getTopic().size() > 0)
        {
            // Joined into one editor string; updateComponentTopics splits it back into words when
            // the user commits.
            String topicsString = StringUtils.joinWords(dataModel.getTopic());
            ((JTextField) m_topics.getEditor().getEditorComponent()).setText(topicsString);
        }
        m_topics.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Deferred to a later event so the update reads the combo's selected item after
                // the current action has been fully handled.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        updateComponentTopics(dataModel);
                    }
                });
            }
        });

        // set up the keywords display and actionlistener
        m_keywords.setModel(new DefaultComboBoxModel(m_keywordList.toArray()));
        // Cleared for the same reason as the topics combo; otherwise the first keyword suggestion
        // would show as selected.
        m_keywords.setSelectedItem(null);
        if (dataModel.getKeywords().size() > 0)
        {
            String keywordsString = StringUtils.joinWords(dataModel.getKeywords());
            ((JTextField) m_keywords.getEditor().getEditorComponent()).setText(keywordsString);
        }
        m_keywords.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        updateComponentKeywords(dataModel);
                    }
                });
            }
        });

        // m_copyrightPanel exists only because the constructor built the properties panel; this
        // ties its owner and year to the model's properties.
        m_copyrightPanel.bind(model.getModel("copyrightOwner"), model.getModel("copyrightYear"));
    }

    public void populateCardData(CardDataModel dataModel) {
        // not implemented
    }

    /**
     * Binds every assessment-level field to the stack model through two-way bindings, so the model
     * sees edits as they happen. saveStackData later rewrites the same properties from the fields
     * after validation.
     */
    public void populateStackData(StackDataModel dataModel) {
        PresentationModel model = new PresentationModel(dataModel);
        // Cached for showAppvarNameChangedMessage, which focus and click listeners can trigger at
        // any later time.
        m_edcFileName = getEdcFileName(dataModel);
        Bindings.bind(m_assessmentTitle, model.getModel("title"));
        Bindings.bind(m_authorName, model.getModel("author"));
        // ComboBoxAdapter offers the suggestions as choices while keeping the selected item tied
        // to the defaultTopic property, so a typed value lands in the model.
        m_defaultTopics.setModel(new ComboBoxAdapter(m_topicList.toArray(), model.getModel("defaultTopic")));
        m_defaultKeywords.setModel(new ComboBoxAdapter(m_keywordList.toArray(), model.getModel("defaultKeywords")));
        Bindings.bind(m_gradeLevel, model.getModel("gradeLevel"));
        // The third argument is the selection index holder, so the type property holds an index
        // into assessmentTypes, not the string itself.
        Bindings.bind(m_assessmentType, new SelectionInList(assessmentTypes, new ValueHolder(), model.getModel("type")));
        String learningTool = dataModel.getLearningTool();
        // A blank or whitespace-only learning tool is replaced with General directly in the model,
        // so merely setting the bean can change the document.
        if (learningTool == null || learningTool.trim().length() == 0) {
            dataModel.setLearningTool("General");
        }
        Bindings.bind(m_appVarName, model.getModel("appVarName"));
        ValueModel memLocModel = model.getModel("memoryLocation");
        // Each radio button is selected while the property equals its value: 1 selects RAM and 2
        // selects archive.
        Bindings.bind(m_rbRam, memLocModel, Integer.valueOf(1));
        Bindings.bind(m_rbArchive, memLocModel, Integer.valueOf(2));
        Bindings.bind(m_randomizeQuestionOrder, model.getModel("randomQuestionOrder"));
        Bindings.bind(m_delAnswerFile, model.getModel("deleteAnswerFile"));
        Bindings.bind(m_delAssignmentFile, model.getModel("deleteAssignmentFile"));
        m_copyrightPanel.bind(model.getModel("copyrightOwner"), model.getModel("copyrightYear"));
    }

    /**
     * Chains converters so an Integer property can be edited as text. IntegerToLongConverter
     * bridges to Long, the type the integer NumberFormat produces when parsing whole numbers, and
     * the string converter formats and parses with that format. Passing false to bind commits on
     * each edit instead of waiting for focus loss.
     */
    protected static void bindIntField(JTextField fld, ValueModel prop, int limit) {
        NumberFormat fmt = NumberFormat.getIntegerInstance();
        prop = new IntegerToLongConverter(prop);
        prop = ConverterFactory.createStringConverter(prop, fmt);
        fld.setDocument(new NumericDocument(limit));
        Bindings.bind(fld, prop, false);
    }

    /**
     * Sifts through all the cards in the stack and compiles a sorted list of all unique
     * keywords.
     * @return the compiled list of keywords
     */
    private Vector<String> getAllKeywords(StackDataModel dataModel) {

        // Collects every keyword from each card of the stack, then the TreeSet drops duplicates
        // and sorts. Comparison uses case-sensitive natural order, so Apple and apple both remain
        // and uppercase words sort first.
        Vector<String> keywords = new Vector<String>();
        Iterator childIt = dataModel.getChildIterator();

        while (childIt.hasNext()) {
            keywords.addAll(getAllKeywords((CardDataModel) childIt.next()));
        }
        return new Vector<String>(new TreeSet(keywords));
    }

    /**
     * Walks each component of the card and gathers its keywords, then dedups and sorts the same
     * way; for example, keywords b, a, b across two components give a, b.
     */
    private Vector<String> getAllKeywords(CardDataModel dataModel) {
        Vector<String> keywords = new Vector<String>();
        ComponentDataModel compData = null;
        Iterator compIt = dataModel.getChildIterator();
        Iterator keyIt = null;

        while (compIt.hasNext()) {
            compData = (ComponentDataModel) compIt.next();
            keyIt = compData.getKeywords().iterator();
            while (keyIt.hasNext()) {
                keywords.add((String) keyIt.next());
            }
        }
        return new Vector<String>(new TreeSet(keywords));
    }

    /**
     * Lazy creation makes the listener methods usable at any point, including calls made before
     * this class's constructor body runs. m_pcs has no initializer, so a support object created
     * that early is kept.
     */
    private void setupPCSIfNecessary() {
        if (m_pcs == null) {
            m_pcs = new PropertyChangeSupport(this);
        }
    }

    /**
     * Overrides the Component listener methods, so listeners registered here get the events fired
     * through m_pcs by firePropertyChange below.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        setupPCSIfNecessary();
        m_pcs.addPropertyChangeListener(pcl);
    }

    /**
     * Fires with an empty property name and null old and new values. PropertyChangeSupport
     * suppresses an event only when both values are non-null and equal, so this one is delivered
     * each time and listeners must re-read whatever they need.
     */
    protected void firePropertyChange() {
        setupPCSIfNecessary();
        // Propagate all property changes, but always say they've changed.
        m_pcs.firePropertyChange("", null, null);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        setupPCSIfNecessary();
        m_pcs.removePropertyChangeListener(pcl);
    }

    /**
     * Returns the result of the save method for the current level, which is false when validation
     * fails; an unknown level code also gives false. It reads the bean stored by setObject, so
     * setObject must come first.
     */
    public boolean preClose() {
        if ((m_levelInd == ITEM_LEVEL) || (m_levelInd == ITEM_NO_SCORE_LEVEL)) {
            ComponentDataModel dataModel = (ComponentDataModel) m_authoringComponentBean.getDataModel();
            return saveComponentData(dataModel);
        }
        if (m_levelInd == SECTION_LEVEL) {
            CardDataModel dataModel = (CardDataModel) m_cardBean.getDataModel();
            return saveCardData(dataModel);
        }
        if (m_levelInd == ASSESSMENT_LEVEL) {
            StackDataModel dataModel = (StackDataModel) m_stackBean.getDataModel();
            return saveStackData(dataModel);
        }

        // we shouldn't get here
        return false;
    }

    public boolean saveComponentData(ComponentDataModel dataModel) {
        String owner = m_copyrightPanel.getOwner();
        String year = m_copyrightPanel.getYear();

        if (!isCopyrightInfoComplete(owner, year)) {
            return false;
        }
        dataModel.setCopyrightOwner(owner);
        dataModel.setCopyrightYear(year);
        dataModel.setAuthor(m_authorName.getText());
        dataModel.setGradeLevel(m_gradeLevel.getText());
        return true;
    }

    /**
     * A null selection counts as empty text, which stores an empty topic list. Only non-empty
     * results grow the suggestion set, but the profile property is rewritten on every call.
     */
    private void updateComponentTopics(ComponentDataModel dataModel)
    {
        Object topicValue = m_topics.getSelectedItem();
        topicValue = (topicValue == null) ? "" : topicValue;
        Vector<String> topics = StringUtils.splitWords(topicValue.toString());
        dataModel.setTopic(topics);
        if (topics.size() > 0) m_topicList.addAll(topics);
        m_pmgr.setProperty(UserProperty.TopicMRU, StringUtils.joinWords(m_topicList));
    }

    /**
     * Same steps as updateComponentTopics, applied to keywords and the keyword profile property.
     */
    private void updateComponentKeywords(ComponentDataModel dataModel)
    {
        Object keywordValue = m_keywords.getSelectedItem();
        keywordValue = (keywordValue == null) ? "" : keywordValue;
        Vector<String> keywords = StringUtils.splitWords(keywordValue.toString());
        dataModel.setKeywords(keywords);
        if (keywords.size() > 0) m_keywordList.addAll(keywords);
        m_pmgr.setProperty(UserProperty.KeywordMRU, StringUtils.joinWords(m_keywordList));
    }

    public boolean saveCardData(CardDataModel dataModel) {
        // not implemented
        return true;
    }

    public boolean saveStackData(final StackDataModel dataModel) {
        if (m_assessmentTitle.getText().length() < 1)
        {
            // The warning and the reset of the field to the model's title run later on the event
            // thread, while false is returned at once.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run() {
                    UserInformationDisplayInterface m_infoDisplay = UserInformationDisplay.getUserInformationDisplay();
                    m_infoDisplay.displaySevere(ResourceManager.getString("App.errors.minTitleWarning"));
                    m_assessmentTitle.setText(dataModel.getTitle());
                }
            });
            return (false);
        }

        validateAppvarName();

        String owner = m_copyrightPanel.getOwner();
        String year = m_copyrightPanel.getYear();

        if (!isCopyrightInfoComplete(owner, year)) {
            return false;
        }
        dataModel.setCopyrightOwner(owner);
        dataModel.setCopyrightYear(year);
        dataModel.setTitle(m_assessmentTitle.getText());
        dataModel.setAuthor(m_authorName.getText());
        dataModel.setGradeLevel(m_gradeLevel.getText());

        // Words are sorted case-insensitively before joining, so the stored default does not
        // depend on typing order; for example, zeta then Alpha is stored as Alpha followed by
        // zeta.
        String topics = m_defaultTopics.getSelectedItem().toString();
        Vector<String> topicsVector = StringUtils.splitWords(topics);
        Collections.sort(topicsVector, new CaseInsensitiveTreeSet.CaseInsensitiveComparator());
        dataModel.setDefaultTopic(StringUtils.joinWords(topicsVector));
        if (topicsVector.size() > 0) m_topicList.addAll(topicsVector);
        m_pmgr.setProperty(UserProperty.KeywordMRU, StringUtils.joinWords(m_keywordList));

        // Same treatment as the default topics above.
        String keywords = m_defaultKeywords.getSelectedItem().toString();
        Vector<String> keywordsVector = StringUtils.splitWords(keywords);
        Collections.sort(keywordsVector, new CaseInsensitiveTreeSet.CaseInsensitiveComparator());
        dataModel.setDefaultKeywords(StringUtils.joinWords(keywordsVector));
        if (keywordsVector.size() > 0) m_keywordList.addAll(keywordsVector);
        m_pmgr.setProperty(UserProperty.KeywordMRU, StringUtils.joinWords(m_keywordList));

        // now get the learning type
        dataModel.setType(m_assessmentType.getSelectedIndex());

        //
        // Save user-supplied values for the device options
        //
        dataModel.setAppVarName(m_appVarName.getText());

        // 1 = RAM, 2 = archive memory
        if (m_rbRam.isSelected()) {
            // Any state other than RAM selected, including neither button selected, is stored as
            // archive (2).
            dataModel.setMemoryLocation(1);
        } else {
            dataModel.setMemoryLocation(2);
        }

        dataModel.setRandomQuestionOrder(m_randomizeQuestionOrder.isSelected());
        dataModel.setDeleteAnswerFile(m_delAnswerFile.isSelected());
        dataModel.setDeleteAssignmentFile(m_delAssignmentFile.isSelected());

        // MRU additions
        m_pmgr.setProperty(UserProperty.KeywordMRU, StringUtils.joinWords(m_keywordList));
        // Both profile properties are written after the sets have grown with this save's defaults.
        m_pmgr.setProperty(UserProperty.TopicMRU, StringUtils.joinWords(m_topicList));

        // ensure the defaults are set on all components of this container
        updateComponentDefaults(topicsVector, keywordsVector, m_stackBean);

        // Reached only after every check passed and updateComponentDefaults has walked the stack.
        return true;
    }

    /**
     * Recursively walks the container tree. A proxied component whose topics join to an empty
     * string gets the defaults appended, and non-empty topics are left alone rather than merged.
     * With defaults [Algebra], a component with no topics ends with [Algebra] and one with
     * [Geometry] keeps [Geometry]. Keywords are handled the same way, independently.
     */
    private void updateComponentDefaults(Vector<String> topics, Vector<String> keywords, AuthoringContainer auth)
    {
        // Assign the default topics and keywords to any ComponentProxies that wrap
        // components but have none

        Iterator childIt = auth.getChildren();
        while (childIt.hasNext())
        {
            Authorable child = (Authorable) childIt.next();

            if (child instanceof ComponentProxy)
            {
                ComponentProxy compProxy = (ComponentProxy) child;
                AuthoringComponent comp = (AuthoringComponent) compProxy.getComponent();
                ComponentDataModel dm = (ComponentDataModel) comp.getDataModel();
                
                Vector<String> currentTopics = dm.getTopic();
                // A null list is replaced with a new one so the defaults can still be assigned
                // through setTopic.
                if (currentTopics == null) currentTopics = new Vector<String>();
                String s = StringUtils.joinWords(currentTopics);
                if ("".equals(s))
                {
                    currentTopics.addAll(topics);
                    dm.setTopic(currentTopics);
                }
                
                Vector<String> currentKeywords = dm.getKeywords();
                if (currentKeywords == null) currentKeywords = new Vector<String>();
                s = StringUtils.joinWords(currentKeywords);
                if ("".equals(s))
                {
                    currentKeywords.addAll(keywords);
                    dm.setKeywords(currentKeywords);
                }
            }

            // Checked separately from the proxy case, so a child that is both gets its defaults
            // and also has its children visited.
            if (child instanceof AuthoringContainer)
            {
                updateComponentDefaults(topics, keywords, (AuthoringContainer) child);
            }
        }

    }

    /**
     * Two equal columns, from the GridLayout with a 20 pixel gap, hold the default topic and
     * default keywords fields; the 4, 6, 6, 6 empty border pads the group.
     */
    public Component createItemDefaultsPanel() {
        Border outerBorder = BorderFactory.createEmptyBorder(4, 6, 6, 6);

        // make the main sizing container and assign it a transparent background
        // so the background of the tab will show
        JPanel mainBox = new JPanel(new GridLayout(1, 2, 20, 0));
        mainBox.setBackground(null);
        mainBox.setBorder(outerBorder);

        Box subBox1 = new Box(BoxLayout.Y_AXIS);
        Box subBox2 = new Box(BoxLayout.Y_AXIS);

        mainBox.add(subBox1);
        mainBox.add(subBox2);

        //
        // add the first field
        //
        JPanel panel = null;
        panel = GuiFactory.createFieldLabelPanel(
            "Meta.defaultTopic",
            m_defaultTopics, 10);
        subBox1.add(panel);

        //
        // add default keywords
        //
        panel = GuiFactory.createFieldLabelPanel(
            "Meta.defaultKeywords",
            m_defaultKeywords, 10);
        subBox2.add(panel);

        // vertical glue
        subBox1.add(Box.createVerticalGlue());
        // Glue at the bottom of each column takes the spare height so the fields stay at the top.
        subBox2.add(Box.createVerticalGlue());

        // An unbounded maximum width with the preferred height lets a vertical BoxLayout parent
        // stretch the panel sideways but not taller; the same step ends each panel builder below.
        Dimension dim = mainBox.getPreferredSize();
        dim.width = java.lang.Integer.MAX_VALUE;
        mainBox.setMaximumSize(dim);

        return mainBox;
    }

    public Component createPropertiesPanel() {
        Border outerBorder = BorderFactory.createEmptyBorder(4, 6, 6, 6);

        // make the main sizing container and assign it a transparent background
        // so the background of the tab will show
        JPanel mainBox = new JPanel(new GridLayout(1, 2, 20, 0));
        mainBox.setBackground(null);
        mainBox.setBorder(outerBorder);

        Box subBox1 = new Box(BoxLayout.Y_AXIS);
        Box subBox2 = new Box(BoxLayout.Y_AXIS);

        mainBox.add(subBox1);
        mainBox.add(subBox2);

        //
        // add the fields
        //
        JPanel panel = null;

        panel = GuiFactory.createFieldLabelPanel(
            "Meta.author",
            m_authorName, 10);
        subBox1.add(panel);

        panel = GuiFactory.createFieldLabelPanel(
            "Meta.grade",
            m_gradeLevel, 10);
        subBox1.add(panel);

        if (m_levelInd == ASSESSMENT_LEVEL) {
            panel = GuiFactory.createFieldLabelPanel(
                "Meta.documentType",
                m_assessmentType,
                7);
            subBox1.add(panel);
        }

        // now add the copyright panel
        subBox2.add(createCopyrightPanel());

        // vertical glue
        subBox1.add(Box.createVerticalGlue());
        subBox2.add(Box.createVerticalGlue());

        Dimension dim = mainBox.getPreferredSize();
        dim.width = java.lang.Integer.MAX_VALUE;
        mainBox.setMaximumSize(dim);

        return mainBox;
    }

    /**
     * Replaces m_copyrightPanel on each call, so later bindings use the most recently built panel.
     * Zero X alignment keeps it flush left in its column Box, and the unbounded maximum width lets
     * it fill the column.
     */
    public Component createCopyrightPanel() {
        m_copyrightPanel = new CopyrightPanel();
        m_copyrightPanel.setAlignmentX(0f);
        Dimension dim = m_copyrightPanel.getPreferredSize();
        dim.width = java.lang.Integer.MAX_VALUE;
        m_copyrightPanel.setMaximumSize(dim);
        return m_copyrightPanel;
    }

    /**
     * The left column holds the appvar name field and the memory location buttons; the right
     * column holds three checkboxes. The appvar name is revalidated when the field loses focus and
     * when either radio button or either delete checkbox is clicked.
     */
    private Component createDeviceOptionsPanel() {
        Border outerBorder = BorderFactory.createEmptyBorder(4, 6, 6, 6);

        // make the main sizing container and assign it a transparent background
        // so the background of the tab will show
        JPanel mainBox = new JPanel(new GridLayout(1, 2, 20, 0));
        mainBox.setBackground(null);
        mainBox.setBorder(outerBorder);

        // create two boxes for each column
        Box subPanel1 = new Box(BoxLayout.Y_AXIS);
        subPanel1.setBackground(null);
        mainBox.add(subPanel1);

        Box subPanel2 = new Box(BoxLayout.Y_AXIS);
        subPanel2.setBackground(null);
        mainBox.add(subPanel2);

        // add the appvar name field
        JPanel panel = GuiFactory.createFieldLabelPanel(
            "Meta.appvarName",
            m_appVarName, 10);

        m_appVarName.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                validateAppvarName();
            }
        });
        subPanel1.add(panel);

        JPanel rbPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        rbPanel.setBackground(null);
        // One listener instance is shared by both radio buttons and both delete checkboxes.
        AppvarNameChangeListener appvarNameChangeListener = new AppvarNameChangeListener();

        JLabel memLabel = ResourceManager.createLabel(
            "Meta.memoryLocation");
        memLabel.setAlignmentX(0f);
        subPanel1.add(memLabel);

        // A 30 pixel horizontal gap separates the two radio buttons.
        rbPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 30, 0));
        rbPanel.setBackground(null);

        m_rbRam.addActionListener(appvarNameChangeListener);
        m_rbArchive.addActionListener(appvarNameChangeListener);
        m_rbRam.setBackground(null);
        m_rbArchive.setBackground(null);

        rbPanel.add(m_rbRam);
        rbPanel.add(m_rbArchive);
        rbPanel.setAlignmentX(0f);

        subPanel1.add(rbPanel);
        // Rigid areas of 0 by 8 pixels space the right column's checkboxes, and the first one
        // offsets them from the top.
        Dimension spacingDim = new Dimension(0, 8);
        subPanel2.add(Box.createRigidArea(spacingDim));

        m_randomizeQuestionOrder.setBackground(null);
        subPanel2.add(m_randomizeQuestionOrder);
        subPanel2.add(Box.createRigidArea(spacingDim));

        m_delAnswerFile.setBackground(null);
        m_delAnswerFile.addActionListener(appvarNameChangeListener);
        subPanel2.add(m_delAnswerFile);
        subPanel2.add(Box.createRigidArea(spacingDim));

        m_delAssignmentFile.setBackground(null);
        m_delAssignmentFile.addActionListener(appvarNameChangeListener);
        subPanel2.add(m_delAssignmentFile);

        Dimension dim = mainBox.getPreferredSize();
        dim.width = java.lang.Integer.MAX_VALUE;
        mainBox.setMaximumSize(dim);

        return mainBox;
    }

    /*
     * There are certain characters not allowed in appvar names.
     */
    private void validateAppvarName() {

        StringBuffer sbDefaultName = new StringBuffer();
        // An empty or all-space field is left as is. Otherwise AppvarUtilities.validateName fills
        // sbDefaultName with a name derived from the entry and the assessment title. When that
        // differs from the trimmed entry, it replaces the field text and a dialog reports the
        // change.
        String userAppvar = m_appVarName.getText().trim();

        if (userAppvar != null && userAppvar.length() > 0) {
            AppvarUtilities.validateName(userAppvar, m_assessmentTitle.getText(), sbDefaultName);
            String systemAppvar = sbDefaultName.toString();

            if (!userAppvar.equals(systemAppvar)) {
                m_appVarName.setText(systemAppvar);
                showAppvarNameChangedMessage(systemAppvar);
            }
        }
    }

    private void showAppvarNameChangedMessage(String newName) {
        Object[] msgParms = {
            m_edcFileName, newName
        };
        // Modal information dialog with no parent component; the message is formatted with the
        // document file name and the new appvar name as its two parameters.
        JOptionPane.showMessageDialog(null, ResourceManager.getString(
            "App.status.invalidFilename.text", msgParms),
            ResourceManager.getString(
            "App.status.invalidFilename.title"),
            JOptionPane.INFORMATION_MESSAGE);
    } // end of showAppvarNameChangedMessage()

    /**
     * @return <code>true</code> if the copyright information is complete, or if it's
     * a public domain assessment; <code>false</code> otherwise
     */
    private boolean isCopyrightInfoComplete(String owner, String year) {
        // A public-domain panel skips both checks. Otherwise the owner is checked before the year,
        // so only one message shows at a time, and only the missing-year case moves focus to the
        // year field. Whitespace-only text counts as missing.
        if (!m_copyrightPanel.isPublicDomain()) {
            String msg = null;
            if (owner.trim().length() == 0) {
                msg = m_bundle.getString("App.errors.copyrightOwnerMissing");
            } else if (year.trim().length() == 0) {
                msg = m_bundle.getString("App.errors.copyrightYearMissing");
                m_copyrightPanel.setFocusOnYear();
            }

            if (msg != null) {
                UserInformationDisplay.getUserInformationDisplay().
                    displaySevere(msg);
                return false;
            }
        }
        return true;
    }

    private String getEdcFileName(StackDataModel dataModel) {

        // Keeps only the last segment of a full path; for example, a/b/quiz with / as separator
        // gives quiz. StringTokenizer skips empty tokens, so a/b/ gives b. Null or empty names are
        // returned unchanged.
        DocumentDataModel docDataModel = dataModel.getParent();
        String fileName = docDataModel.getFileName();
        if (fileName != null && fileName.length() > 0) {
            // get just the filename part if it's a complete pathname
            StringTokenizer st = new StringTokenizer(fileName, File.separator);
            while (st.hasMoreTokens()) {
                fileName = st.nextToken();
            }
            return fileName;
        }
        return fileName;
    }

    /**
     * Get the pre-customizer for the specific level: the topic and keyword fields
     * at item level, the title field at assessment level, and none otherwise.
     */
    protected JComponent createPreCustomizer() {
        JComponent mainPane = null;
        if ((m_levelInd == ITEM_LEVEL) || (m_levelInd == ITEM_NO_SCORE_LEVEL)) {
            // Columns are: label, 4dlu gap, topics field growing from 50dlu, gap, label, gap,
            // keywords field growing from 50dlu. One pref row sits between a 2dlu top gap and a
            // 4dlu bottom gap. Both fields have equal growth, so they share spare width evenly.
            FormLayout layout = new FormLayout(
                "0dlu, pref, 4dlu, 50dlu:grow, 4dlu, pref, 4dlu, 50dlu:grow, 0dlu",
                "2dlu, pref, 4dlu");

            // create topic and keyword panels
            mainPane = GuiFactory.createPanel(layout);
            // The topics label takes cell (2, 2), the keywords label column 6, and the fields
            // columns 4 and 8 of the same row.
            CellConstraints cc = new CellConstraints();
            JLabel label = ResourceManager.createLabel("Meta.topic");
            label.setLabelFor(m_topics);
            label.setFont(GuiFactory.JLABEL_FONT);
            label.setOpaque(false);
            mainPane.add(label, cc.xy(2, 2));
            mainPane.add(m_topics, cc.xywh(4, 2, 1, 1));

            label = ResourceManager.createLabel("Meta.keywords");
            label.setLabelFor(m_keywords);
            label.setFont(GuiFactory.JLABEL_FONT);
            label.setOpaque(false);
            mainPane.add(label, cc.xy(6, 2));
            mainPane.add(m_keywords, cc.xywh(8, 2, 1, 1));

            Dimension dim = mainPane.getPreferredSize();
            dim.width = java.lang.Integer.MAX_VALUE;
            mainPane.setMaximumSize(dim);
        } else if (m_levelInd == ASSESSMENT_LEVEL) {
            // At ASSESSMENT_LEVEL the area is just the title row; SECTION_LEVEL gets null, which
            // the constructor skips.
            mainPane = Box.createVerticalBox();
            JLabel titleLab = ResourceManager.createLabel(
                "Meta.documentTitle");
            titleLab.setLabelFor(m_assessmentTitle);

            mainPane.add(AuthoringComponentCustomizer.createTitlePanel(titleLab, m_assessmentTitle));
        }
        return mainPane;
    }

    protected Component createMainCustomizer() {
        // not implemented
        return null;
    }

    /**
     * Creates the post-customizer: a properties panel for every level but the
     * section level, plus item defaults and device options panels at assessment level.
     */
    protected Component createPostCustomizer() {
        String strProperties = ResourceManager.getString(
            "Meta.propertiesTab.text");
        String strDeviceOptions = ResourceManager.getString(
            "Meta.deviceOptionsTab.text");
        String strItemDefaults = ResourceManager.getString(
            "Meta.itemDefaultsTab.text");

        // 10 pixel rigid areas separate the bordered groups, and the trailing glue takes the spare
        // height; at SECTION_LEVEL the glue is all this box contains.
        Box mainPane = Box.createVerticalBox();

        if (m_levelInd != SECTION_LEVEL) {
            JPanel panel = GuiFactory.createBorderPanel(strProperties);
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            panel.add(createPropertiesPanel());
            mainPane.add(panel);
        }
        if (m_levelInd == ASSESSMENT_LEVEL) {
            mainPane.add(Box.createRigidArea(new Dimension(0, 10)));
            JPanel panel = GuiFactory.createBorderPanel(strItemDefaults);
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            panel.add(createItemDefaultsPanel());
            mainPane.add(panel);

            mainPane.add(Box.createRigidArea(new Dimension(0, 10)));
            panel = GuiFactory.createBorderPanel(strDeviceOptions);
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            panel.add(createDeviceOptionsPanel());
            mainPane.add(panel);
        }
        mainPane.add(Box.createVerticalGlue());
        return mainPane;
    }

    /** Returns an ImageIcon, or null if the path was invalid. */
    public ImageIcon createImageIcon(String filename, String description) {
        // Class.getResource resolves a relative name against this class's package and a name
        // starting with / from the classpath root; a missing resource gives null instead of an
        // icon.
        URL url = getClass().getResource(filename);
        if (url == null) {
            return null;
        }
        return new ImageIcon(url, description);
    }

    /**
     * Add a listener to listen for answer changes.
     */
    public void addAnswerListener(AnswerListener l) {
        // Stored under the AnswerListener class key, which fireAnswerChanged matches.
        m_listenerList.add(AnswerListener.class, l);
    }

    /**
     * Remove a listener from listening for answer changes.
     */
    public void removeAnswerListener(AnswerListener l) {
        m_listenerList.remove(AnswerListener.class, l);
    }

    /**
     * Fire an event indicating the correct or incorrect answer has changed.
     */
    protected void fireAnswerChanged(Object source, boolean hasCorrectAnswer) {
        // Guaranteed to return a non-null array
        Object[] listeners = m_listenerList.getListenerList();
        // The listener array alternates class and listener, so the loop steps by two from the last
        // pair; with two registrations the length is 4 and i takes 2, then 0. The event is created
        // only when the first matching listener is found, and then shared by the rest.
        AnswerChangeEvent e = null;

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == AnswerListener.class) {
                // Lazily create the event:
                if (e == null) {
                    e = new AnswerChangeEvent(source, hasCorrectAnswer);
                }
                ((AnswerListener) listeners[i + 1]).answerChanged(e);
            }
        }
    }

    class AppvarNameChangeListener implements ActionListener {

        /**
         * Re-runs appvar validation when the memory location buttons or the delete checkboxes are
         * clicked, which may rewrite the name field and show the rename dialog.
         */
        public void actionPerformed(ActionEvent evt) {
            validateAppvarName();
        }
    }

    class TabChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
        }
    }

    /**
     * Create a title panel.
     * @param label the title label
     * @param text the text field
     * @return the panel
     */
    protected static final Component createTitlePanel(JLabel label, JTextField text) {
        // Label column, 4dlu gap, then the text field growing from 50dlu. A 2dlu gap above the row
        // and a 10 pixel rigid area below set the title apart, and the unbounded maximum width
        // lets the field stretch.
        FormLayout layout = new FormLayout(
            "0dlu, pref, 4dlu, 50dlu:grow, 0dlu",
            "2dlu, pref");
        label.setFont(GuiFactory.JLABEL_FONT);
        JPanel titlePanel = GuiFactory.createPanel(layout);
        CellConstraints cc = new CellConstraints();
        titlePanel.add(label, cc.xy(2, 2));
        titlePanel.add(text, cc.xywh(4, 2, 1, 1));
        Box panel = Box.createVerticalBox();
        panel.add(titlePanel);
        panel.add(Box.createRigidArea(new Dimension(0, 10)));
        Dimension dim = panel.getPreferredSize();
        dim.width = java.lang.Integer.MAX_VALUE;
        panel.setMaximumSize(dim);
        return panel;
    }
}
