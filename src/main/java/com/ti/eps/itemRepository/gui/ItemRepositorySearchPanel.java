package com.ti.eps.itemRepository.gui;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.adapter.ComboBoxAdapter;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.ti.eps.awt.ComboListField;
import com.ti.eps.awt.SpringUtilities;
import com.ti.eps.query.Query;
import com.ti.eps.util.binding.EnumCollectionConverter;
import com.ti.eps.util.binding.EnumConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for searching itemRepository.
 */
public class ItemRepositorySearchPanel extends JPanel {
    // get Strings
    static final ResourceBundle res = ResourceBundle.getBundle(ItemRepositorySearchPanel.class.getPackage().getName()
	    + ".SearchItemRepository");
    static final String RES_LABELS = "SearchItemRepository.labels."; // the text labels
    static final String LABEL_TOPIC = res.getString(RES_LABELS + "topic");
    static final String LABEL_KEYWORDS = res.getString(RES_LABELS + "keywords");
    static final String LABEL_ITEMTYPE = res.getString(RES_LABELS + "itemType");
    static final String LABEL_DATECREATED = res.getString(RES_LABELS + "dateCreated");
    static final String LABEL_ONLYIMAGES = res.getString(RES_LABELS + "onlyImages");
    static final String LABEL_MATCHANY = res.getString(RES_LABELS + "matchAny");
    static final String LABEL_MATCHALL = res.getString(RES_LABELS + "matchAll");
    static final String LABEL_MATCH = res.getString(RES_LABELS + "match");
    static final String LABEL_BASIC = res.getString(RES_LABELS + "basic");
    static final String LABEL_ADVANCED = res.getString(RES_LABELS + "advanced");

    static final String RES_DATERELATIONS = "SearchItemRepository.dateRelation.";
    static final String DATEREL_BEFORE = res.getString(RES_DATERELATIONS + "before");
    static final String DATEREL_IS = res.getString(RES_DATERELATIONS + "is");
    static final String DATEREL_AFTER = res.getString(RES_DATERELATIONS + "after");
    static final String[] dateRelations = { DATEREL_BEFORE, DATEREL_IS, DATEREL_AFTER };

    static final String delimKeywords = ",";

    // the controls
    JList listItemTypes = new JList();
    /**
     * Field initializers run before the constructor body, so these controls exist when initUI and
     * the create*Panel methods use them.
     */
    JComboBox cmbDateRelation = createComboBox();
    JFormattedTextField fldDate = createDateTextField();
    private ComboListField cmbTopics = createComboListField();
    private ComboListField cmbKeywords = createComboListField();
    JCheckBox cbOnlyImages = new JCheckBox(LABEL_ONLYIMAGES);
    JRadioButton rbMatchAny = new JRadioButton(LABEL_MATCHANY);
    JRadioButton rbMatchAll = new JRadioButton(LABEL_MATCHALL);

    private final static int vspace = 10;
    private final static int hspace = 13;

    ItemRepositorySearchModel dataModel;

    // getters and setters
    public ItemRepositorySearchModel getModel() {
	return dataModel;
    }

    public ItemRepositorySearchPanel() {
	// Uses a fresh default model.
	this(new ItemRepositorySearchModel());
    }

    /**
     * Constructs search panel bound to the given model.
     */
    public ItemRepositorySearchPanel(ItemRepositorySearchModel model) {
	// The model must be set before initUI, which reads dataModel while binding.
	setModel(model);
	initUI();
    }

    private void setModel(ItemRepositorySearchModel model) {
	dataModel = model;
    }


    private void initUI() {
	// Shows five rows before the scroll pane starts scrolling.
	listItemTypes.setVisibleRowCount(5);
	this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	this.setBorder(BorderFactory.createEmptyBorder(20, 26, 20, 26)); // top, left, bottom, right

	// create basic panel
	this.add(createBasicPanel());

	// add match options
	this.add(createSpacer());
	this.add(createMatchPanel());

	/*
	 * Set up binding of controls to data model
	 */
	// bind objects in dialog to model with PresentationModel
	PresentationModel pmodel = new PresentationModel(dataModel);
	// bind non-editable combo with converter to get enum equivalents for display versions

	// for combo-boxes, you create the combo box, set up the SelectionInList
	// with the value and list as a ValueModel, then bind it to the SelectionInList
	// by calling binding.bind(combo, selInList)

	// bind relation control for date selection
	ValueModel val = pmodel.getModel("dateRelation");
	// The two arrays pair up by index, LT with before, EQ with is, GT with after. The display side
	// must hold the same strings as dateRelations, or the combo cannot show the model value.
	val = new EnumConverter(val, new Object[] { Query.Relation.LT, Query.Relation.EQ, Query.Relation.GT },
		new Object[] { DATEREL_BEFORE, DATEREL_IS, DATEREL_AFTER });
	// The order of dateRelations is the order shown in the combo.
	Bindings.bind(cmbDateRelation, new SelectionInList(dateRelations, val));

	// bind editable topics combo
	val = pmodel.getModel("topics");
	cmbTopics.setEditable(true);
	cmbTopics.setModel(new ComboBoxAdapter(dataModel.getTopicChoices(), val));
	// replace adapter with plain model of the choices
	cmbTopics.setModel(new DefaultComboBoxModel(new Vector(dataModel.getTopicChoices())));
	// action listener receives callback when user selects a topic
	cmbTopics.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		// update model on user selection
		dataModel.setTopics(Arrays.asList(splitKeywords((String)cmbTopics.getSelectedItem())));
	    }
	});
	// clear default selection - leave empty
	cmbTopics.setSelectedIndex(-1);
	// ensure that combo doesn't adjust width as user enters names
	cmbTopics.setPrototypeDisplayValue("1234565678901234567890");

	// bind editable keywords combo
	val = pmodel.getModel("keywords");
	cmbKeywords.setEditable(true);
	cmbKeywords.setModel(new ComboBoxAdapter(dataModel.getKeywordChoices(), val));
	// replace adapter with plain model of the choices
	cmbKeywords.setModel(new DefaultComboBoxModel(new Vector(dataModel.getKeywordChoices())));
	cmbKeywords.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		dataModel.setKeywords(Arrays.asList(splitKeywords((String)cmbKeywords.getSelectedItem())));
	    }
	});
	// clear default selection - leave empty
	cmbKeywords.setSelectedIndex(-1);
	// ensure that combo doesn't adjust width as user enters names
	cmbKeywords.setPrototypeDisplayValue("1234565678901234567890");

	// bind date field
	Bindings.bind(fldDate, pmodel.getModel("dateCreated"));

	// bind onlyImages
	Bindings.bind(cbOnlyImages, pmodel.getModel("itemsWithImages"));

	// bind radio buttons to literal true and false of matchAll
	val = pmodel.getModel("matchAll");
	// Both buttons share one value model, so selecting one sets matchAll and deselects the other
	// without a ButtonGroup.
	Bindings.bind(rbMatchAll, val, true);
	Bindings.bind(rbMatchAny, val, false);

	// bind selection list with
	// - conversion from Collection<String> type names to list values
	// - support of multiple selections in list
	val = pmodel.getModel("itemTypes");
	final EnumCollectionConverter<String, String> converter = new EnumCollectionConverter(val, dataModel
		.getItemTypeToTypeNameMap());

	// fill list with display names of the item type choices
	listItemTypes.setListData(converter.convertFromSubject(dataModel.getItemTypeChoices()).toArray());

	listItemTypes.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e) {
		// copy selected objects back to model
		Collection selected = Arrays.asList(listItemTypes.getSelectedValues());
		Collection<String> vals = converter.convertToSubject(selected);
		dataModel.setItemTypes(vals);
	    }
	});

    }

    /**
     * Splits the keywords into trimmed tokens.
     */
    private static String[] splitKeywords(String keywords) {
	// keywords must not be null. The regex also drops the spaces around each comma, so "red ,
	// blue,green" gives [red, blue, green]. Spaces at the ends of the whole string stay, "a,"
	// gives [a], and "" gives one empty token.
	return keywords.split("\\s*" + delimKeywords + "\\s*");
    }


    /**
     * Creates the panel with topics, keywords, item types and miscellaneous entries
     */
    Component createBasicPanel() {
	SpringLayout layout = new SpringLayout();
	JPanel panel = new JPanel(layout);

	panel.setBorder(createBorder(LABEL_BASIC));

	Dimension dim = new Dimension(hspace, vspace);
	// topic and keywords

	panel.add(createItemAndLabel(LABEL_TOPIC, cmbTopics));
	panel.add(Box.createRigidArea(dim));
	panel.add(createItemAndLabel(LABEL_KEYWORDS, cmbKeywords));
	panel.add(Box.createRigidArea(dim));

	panel.add(Box.createRigidArea(dim));
	panel.add(Box.createRigidArea(dim));

	// item type select list
	panel.add(createItemAndLabel(LABEL_ITEMTYPE, new JScrollPane(listItemTypes)));
	panel.add(Box.createRigidArea(dim));

	// add miscellaneous options
	panel.add(createMiscPanel());

	 // makeCompactGrid needs exactly 3 x 3 = 9 children in row order: topic, gap, keywords / three
	 // gaps / item types, gap, misc panel. Adding or removing a child without a matching gap
	 // breaks the grid.
	 SpringUtilities.makeCompactGrid(panel,
                 3, 3,        //rows, cols
                 0, 0,        //initX, initY
                 0, 0);       //xPad, yPad


	return panel;
    }

    Component createAdvancedPanel() {
	Box panel = Box.createHorizontalBox();
	panel.setBorder(createBorder(LABEL_ADVANCED));
	panel.add(Box.createHorizontalGlue());
	return panel;

    }

    static Component createItemAndLabel(String label, Component comp) {
	Box box = Box.createVerticalBox();
	box.add(createLabel(label, comp));
	box.add(comp);
	return box;
    }

    static Component createLabel(String label, Component forComp) {
	Box box = Box.createHorizontalBox();
	JLabel lbl = new JLabel(label, SwingConstants.LEFT);
	// Ties the label to the control for mnemonics and accessibility.
	lbl.setLabelFor(forComp);
	box.add(lbl);
	box.add(Box.createHorizontalGlue());
	return box;
    }

    /**
     * Adds miscellaneous entries
     */
    Component createMiscPanel() {
	Box vbox, hbox;
	vbox = Box.createVerticalBox();

	// make date field smaller
	Dimension dim = fldDate.getPreferredSize();
	// Only the preferred width shrinks to 75 px. The maximum width set by fixSizing stays as it
	// is.
	dim.width = 75;
	fldDate.setPreferredSize(dim);

	// date
	vbox.add(createLabel(LABEL_DATECREATED, cmbDateRelation));
	hbox = Box.createHorizontalBox();
	hbox.add(cmbDateRelation);
	hbox.add(createSpacer());
	hbox.add(fldDate);
	vbox.add(hbox);

	vbox.add(createSpacer());
	vbox.add(createSpacer());

	// item with image check box
	hbox = Box.createHorizontalBox();
	hbox.add(cbOnlyImages);
	hbox.add(Box.createHorizontalGlue());
	vbox.add(hbox);
	vbox.add(Box.createVerticalGlue());

	return vbox;
    }

    Component createMatchPanel() {
	Box hbox = Box.createHorizontalBox();
	// Insets the match options by the same gaps used elsewhere in the panel.
	hbox.setBorder(BorderFactory.createEmptyBorder(vspace, hspace, vspace, hspace)); // top, left, bottom, right
	hbox.add(Box.createHorizontalGlue());
	hbox.add(new JLabel(LABEL_MATCH));
	hbox.add(rbMatchAny);
	hbox.add(createSpacer());
	hbox.add(rbMatchAll);
	return hbox;
    }

    static JComboBox createComboBox() {
	JComboBox cmb = new JComboBox();
	fixSizing(cmb);
	return cmb;
    }

    static ComboListField createComboListField() {
	ComboListField cmb = new ComboListField();
	fixSizing(cmb);
	return cmb;
    }

    static JFormattedTextField createDateTextField() {
	// The field starts on its own holder, and initUI rebinds it to dateCreated.
	JFormattedTextField fld = BasicComponentFactory.createDateField(new ValueHolder());
	fixSizing(fld);
	return fld;
    }

    static JTextField createTextField() {
	JTextField fld = new JTextField();
	fixSizing(fld);
	return fld;
    }

    /**
     * Expands the component wider horizontally
     */
    static <T extends Component> T fixSizing(T comp) {
	// The preferred height is kept as the maximum, so box layouts stretch the control only in
	// width.
	Dimension dim = comp.getPreferredSize();
	dim.width = Integer.MAX_VALUE;
	comp.setMaximumSize(dim);
	return comp;
    }

    static Component createSpacer() {
	// The gap is 13 px wide and 10 px high, so it works both across and down.
	return Box.createRigidArea(new Dimension(hspace, vspace));
    }

    static Border createBorder(String strTitle) {
	LineBorder border = new LineBorder(Color.GRAY);
	Font font = new Font("Arial", Font.BOLD, 16);
	TitledBorder titleBorder = new TitledBorder(border, strTitle, // the title text
		TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
		font); // font of the title
	// The top margin is 1 because the titled border already makes room for the title.
	Border marginBorder = BorderFactory.createEmptyBorder(1, hspace, vspace, hspace); // top, left, bottom, right
	return BorderFactory.createCompoundBorder(titleBorder, marginBorder);
    }

}
