/*
 * Builds the preferences tab that wraps a ToolbarCustomizer, whose model lists every
 * ApplicationState action plus a separator. Toolbar settings are kept as one bracketed string: the
 * text option, the icon option, then the selected action IDs, as in "[1][0][a][b]".
 * createCustomizerModel parses that string into a model. loadProperties feeds it the stored
 * "Toolbars.Settings" value, or the application defaults when none is stored, and saveProperties
 * writes the same format back. hasErrors and doValidation reject the pairing of text option 0 with
 * icon option 2.
 */
package com.ti.eps.cat.app.userPreferences;

import com.ti.eps.awt.toolbarCustomizer.ToolbarCustomizer;
import com.ti.eps.awt.toolbarCustomizer.ToolbarCustomizerModel;
import com.ti.eps.awt.toolbarCustomizer.ToolbarItemSettings;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.dialogComponents.EtchedTabPanel;
import com.ti.eps.cat.app.dialogComponents.TabItem;
import com.ti.eps.util.actions.MnemonicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import resources.ResourceManager;

/**
 * Ficha de barras
 */
public class ToolbarPanel extends EtchedTabPanel implements TabItem {
    private static final String m_name = ResourceManager.getString("Meta.toolbarTab.text");
    protected ApplicationState m_as;
    protected ToolbarCustomizer m_toolbarCustomizer;
    private JDialog m_main;

    // Recursos
    static final String BUNDLE_PATH = "resources.authoringTool";
    static final String IMAGE_BUNDLE_PATH = "resources.AuthoringToolImagesBundle";
    /**
     * The bundle is looked up for the default locale on each call; the value stored under key must
     * be an ImageIcon, or the cast throws.
     */
    public static ImageIcon getImageIcon(String key) {
        return (ImageIcon) ResourceBundle.getBundle(IMAGE_BUNDLE_PATH, Locale.getDefault()).getObject(key);
    }
    public static ImageIcon getImageIcon(String key, String tooltip) {
        ImageIcon i = getImageIcon(key);
        i.setDescription(tooltip);
        return i;
    }

    // Constructores
    public ToolbarPanel(JDialog parent, boolean ptype, ApplicationState as) {
        // ptype goes into the inherited m_usingAltProfile field; an exception from jbInit is only
        // printed.
        m_main = parent;
        m_usingAltProfile = ptype;
        m_as = as;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The first model is built from the application defaults; loadProperties later replaces it
     * with the stored settings.
     */
    void jbInit() throws Exception {
        m_toolbarCustomizer = new ToolbarCustomizer(createCustomizerModel(m_as.getDefaultActionIDStrings()));
        getContainer().add(m_toolbarCustomizer);
    }

    /**
     * Each action ID gets one settings item, in the order the ApplicationState gives them. Then
     * the value string is split on both '[' and ']', so "[1][0][a]" yields "1", "0", "a". Any
     * failure, such as a missing token or a non-number, ends parsing quietly: "[1][x]" sets the
     * text option to 1 and selects no buttons.
     */
    protected ToolbarCustomizerModel createCustomizerModel(String values) {
        ToolbarCustomizerModel tcm = new ToolbarCustomizerModel();
        for (int i = 0; i < m_as.getActionIDs().length; i++) {
            tcm.addElement(createToolbarSettings(m_as.getActionIDs()[i], m_as.getAction(m_as.getActionIDs()[i])));
        }
        tcm.setSeparatorButton(createToolbarSettings(m_as.getSeparatorActionID(), m_as.getAction(m_as.getSeparatorActionID())));

        try {
            StringTokenizer st = new StringTokenizer(values, "[]");
            // text option
            String textOptions = st.nextToken();
            tcm.setTextOptions(Integer.parseInt(textOptions));
            // icon options
            String iconOptions = st.nextToken();
            tcm.setIconOptions(Integer.parseInt(iconOptions));
            // selection
            while (st.hasMoreTokens()) {
                String nextToken = st.nextToken();
                tcm.setToolbarButtonSelected(nextToken);
            }
        } catch (Exception ex) {
        }

        return (tcm);
    }

    protected ToolbarItemSettings createToolbarSettings(String id, javax.swing.Action action) {
        ToolbarItemSettings tis = new ToolbarItemSettings(
                id,
                (String) action.getValue(Action.NAME),
                (String) action.getValue(Action.SHORT_DESCRIPTION),
                (String) action.getValue(Action.LONG_DESCRIPTION),
                (Icon) action.getValue("SmallIcon"),
                (Icon) action.getValue("MediumIcon"),
                (Icon) action.getValue("MediumIcon")
        );
        return (tis);
    }

    public String getName() {
        return m_name;
    }

    public MnemonicInfo getMnemonicInfo() {
        return (ResourceManager.getMnemonicInfo("Meta.toolbarTab.mnemonic"));
    }

    /**
     * A stored value replaces the whole model, so selections made since the last load are lost.
     */
    public void loadProperties() {
        String values = getProperty("Toolbars.Settings");
        if (values == null) {
            // this sets the default toolbar buttons
            values = m_as.getDefaultActionIDStrings();
        }
        m_toolbarCustomizer.setModel(createCustomizerModel(values));
    }

    /**
     * For example, text option 1, icon option 0 and selected IDs a and b are written as
     * "[1][0][a][b]", the format that createCustomizerModel reads.
     */
    public void saveProperties() {
        StringBuffer sb = new StringBuffer();
        int textOption = m_toolbarCustomizer.getTextOption();
        sb.append("[").append(textOption).append("]");
        int iconOption = m_toolbarCustomizer.getIconOption();
        sb.append("[").append(iconOption).append("]");
        Vector tbv = new Vector();
        Iterator i = m_toolbarCustomizer.getModel().selectedIterator();
        while (i.hasNext()) {
            ToolbarItemSettings tb = (ToolbarItemSettings) i.next();
            sb.append("[").append(tb.getID());
            tbv.add(tb.getID());
            sb.append("]");
        }
        setProperty("Toolbars.Settings", sb.toString());
    }

    public Map getData() {
        return (new HashMap());
    }

    public void setData(Map data) {
    }

    /**
     * A new empty list is returned on each call, so this tab offers no text, spelling or
     * cut-copy-paste components.
     */
    public java.util.List getAllTextComponents() {
        return (new ArrayList());
    }

    public java.util.List getAllSpellableComponents() {
        return (new ArrayList());
    }

    public java.util.List getAllCCPComponents() {
        return (new ArrayList());
    }

    /**
     * The undo manager is ignored, so changes on this tab never reach the dialog's undo history.
     */
    public void doUndoRedoInit(Object uMgr) {
    }

    /**
     * Returns true only for the pairing of text option 0 with icon option 2, the same test that
     * doValidation uses.
     */
    public boolean hasErrors() {
        boolean hasNoText = (m_toolbarCustomizer.getTextOption() == 0);
        boolean hasNoIcon = (m_toolbarCustomizer.getIconOption() == 2);

        return (hasNoText && hasNoIcon);
    }

    /**
     * For the rejected pairing, an error message is shown with m_main as its parent and the method
     * returns false; otherwise it returns true.
     */
    public boolean doValidation() {
        boolean hasNoText = (m_toolbarCustomizer.getTextOption() == 0);
        boolean hasNoIcon = (m_toolbarCustomizer.getIconOption() == 2);

        if (hasNoText && hasNoIcon) {
            JOptionPane.showMessageDialog(m_main, ResourceManager.getString("Profile.noToolbarSettings.text"),
                    UserInformationDisplay.getUserInformationDisplay().getDefaultTitle(), JOptionPane.ERROR_MESSAGE);
            return (false);
        }
        return (true);
    }
}
