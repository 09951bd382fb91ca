package com.ti.eps.cat.app.applicationState.toolbars;

import com.ti.eps.awt.ListenerUtils;
import com.ti.eps.awt.buttons.ComboButton;
import com.ti.eps.awt.extendedToolBarPanel.ExtendedToolBarPanel;
import com.ti.eps.cat.app.ApplicationMain;
import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.applicationState.actions.DummyAction;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ToolbarUtils {

    public static JComponent addToolbarItem(JToolBar tb, JComponent comp) {
        return (JComponent) tb.add(comp);
    }

    /**
     * Adds a button for the action, styled by the given text and icon options. The action must not
     * be null, since its values are read directly.
     */
    public static JButton addToolbarItem(JToolBar tb, Action action, int textOptions, int iconOptions) {

        JButton jb = tb.add(action);
        jb.setFocusable(false);
        jb.setMnemonic('\u0000');

        String text = (String) action.getValue("Name");
        Icon icon = null;

        // Large and unknown icon options both use the "MediumIcon" value, not the "LargeIcon" key
        // that getIconActionKey gives combo buttons.
        if (iconOptions == ToolbarSettings.ICON_OPTION_NO_ICON) {
            icon = null;
        }
        else {
            if (iconOptions == ToolbarSettings.ICON_OPTION_SMALL_ICON) {
                icon = (Icon) action.getValue("SmallIcon");
            }
            else if (iconOptions == ToolbarSettings.ICON_OPTION_LARGE_ICON) {
                icon = (Icon) action.getValue("MediumIcon");
            }
            else {
                icon = (Icon) action.getValue("MediumIcon");
            }

        }

        // A null icon here removes any icon the button had.
        jb.setIcon(icon);

        // An unknown text option leaves the text and its placement as JToolBar.add set them.
        if (textOptions == ToolbarSettings.TEXT_OPTION_NO_TEXT) {

            jb.setText("");

        }
        else if (textOptions == ToolbarSettings.TEXT_OPTION_TEXT_ON_LEFT) {
            jb.setText(text);
            jb.setVerticalTextPosition(SwingConstants.CENTER);
            jb.setHorizontalTextPosition(SwingConstants.LEFT);

        }
        else if (textOptions == ToolbarSettings.TEXT_OPTION_TEXT_ON_RIGHT) {

            jb.setText(text);
            jb.setVerticalTextPosition(SwingConstants.CENTER);
            jb.setHorizontalTextPosition(SwingConstants.RIGHT);

        }
        else if (textOptions == ToolbarSettings.TEXT_OPTION_TEXT_ON_TOP) {

            jb.setText(text);
            jb.setVerticalTextPosition(SwingConstants.TOP);
            jb.setHorizontalTextPosition(SwingConstants.CENTER);

        }
        else if (textOptions == ToolbarSettings.TEXT_OPTION_TEXT_ON_BOTTOM) {

            jb.setText(text);
            jb.setVerticalTextPosition(SwingConstants.BOTTOM);
            jb.setHorizontalTextPosition(SwingConstants.CENTER);

        }

        jb.setEnabled(action.isEnabled());
        jb.setMargin(new Insets(0, 0, 0, 0));
        jb.getAccessibleContext().setAccessibleDescription(
            (String) action.getValue("LongDescription"));

        // listen to mouse events for all buttons in the toolbar panel
        ListenerUtils.copyMouseListeners(tb, jb);

        String toolTipTxt = (String) action.getValue("ShortDescription");
        jb.setToolTipText(toolTipTxt);

        return jb;

    }

    /**
     * Puts each listed name in its own AppToolbar, named Toolbar0, Toolbar1 and so on in list
     * order, then lays out the panel again. Every name needs an action in the map, because a null
     * action reaches the plain-button branch.
     */
    public static void addFromSettings(ExtendedToolBarPanel parentToolbar, ToolbarSettings toolbarSettings) {

        int tbn = 0;
        Dimension sepDim = toolbarSettings.getSeparatorDim();
        String iconString = toolbarSettings.getIconActionKey();

        Iterator toolIt = toolbarSettings.getToolbars().iterator();
        while (toolIt.hasNext()) {

            String toolName = (String) toolIt.next();
            // Compound actions become combo buttons, other dummy actions become separators and the
            // rest become plain buttons. The compound test comes first so it wins over the
            // DummyAction one.
            Action action = toolbarSettings.getToolbarAction(toolName);

            JToolBar toolbar = new ApplicationMain.AppToolbar("Toolbar" + tbn++);
            toolbar.setBorder(null);

            // listen to mouse events for all buttons in the toolbar panel
            ListenerUtils.copyMouseListeners(parentToolbar, toolbar);

            // take care of the dummy actions which represent separators
            if (action instanceof CompoundDummyAction) {

                // special handling for combo button setup
                CompoundDummyAction cda = (CompoundDummyAction) action;
                int dropBtnOptions = toolbarSettings.getDropBtnOptions();

                String text = 
                    (String) cda.getValue("ShortDescription");
                // Any value above 0 labels the drop button with the short description; 0, the
                // default, leaves it blank.
                String dropBtnText = (dropBtnOptions > 0) ? text : "";

                // the combo button holds the child actions.
                ComboButton comboButton = new ComboButton(dropBtnText);
                comboButton.setIconString(iconString);

                int textOptions = toolbarSettings.getTextOptions();

                // Combo buttons take their text from ShortDescription, not from Name as plain
                // buttons do.
                if (textOptions == ToolbarSettings.TEXT_OPTION_NO_TEXT) {
                    comboButton.setText("");
                }
                else if (textOptions == ToolbarSettings.TEXT_OPTION_TEXT_ON_LEFT) {
                    comboButton.setText(text);
                    comboButton.setVerticalTextPosition(SwingConstants.CENTER);
                    comboButton.setHorizontalTextPosition(SwingConstants.LEFT);

                }
                else if (textOptions == ToolbarSettings.TEXT_OPTION_TEXT_ON_RIGHT) {
                    comboButton.setText(text);
                    comboButton.setVerticalTextPosition(SwingConstants.CENTER);
                    comboButton.setHorizontalTextPosition(SwingConstants.RIGHT);

                }
                else if (textOptions == ToolbarSettings.TEXT_OPTION_TEXT_ON_TOP) {
                    comboButton.setText(text);
                    comboButton.setVerticalTextPosition(SwingConstants.TOP);
                    comboButton.setHorizontalTextPosition(SwingConstants.CENTER);

                }
                else if (textOptions == ToolbarSettings.TEXT_OPTION_TEXT_ON_BOTTOM) {
                    comboButton.setText(text);
                    comboButton.setVerticalTextPosition(SwingConstants.BOTTOM);
                    comboButton.setHorizontalTextPosition(SwingConstants.CENTER);

                }

                // listen to mouse events for all buttons in the toolbar panel
                ListenerUtils.copyMouseListeners(toolbar, comboButton);
                // The drop button gets the mouse listeners too, and shows the long description as
                // its tooltip.
                ListenerUtils.copyMouseListeners(toolbar, comboButton.getDropButton());
                comboButton
                    .getDropButton()
                    .setToolTipText(
                        (String) cda.getValue("LongDescription"));

                // get any children and add them...
                Map icActions = cda.getChildActions();
                // Children come out in the map's key order. A List value adds each element, which
                // must be an Action; a single Action adds itself; any other value is skipped.
                Iterator keyIt = icActions.keySet().iterator();

                // iterate over the list of items build the lookup table for
                // the combobox
                while (keyIt.hasNext()) {

                    Object categoryName = keyIt.next();
                    Object value = icActions.get(categoryName);

                    if (value instanceof List) {

                        // add every item of the group
                        List childList = (List) value;

                        Iterator childIt = childList.iterator();
                        while (childIt.hasNext()) {
                            Action childAction = (Action) childIt.next();
                            comboButton.addItem(childAction);
                        }
                    }
                    else if (value instanceof Action) {
                        // add a single item...
                        Action childAction = (Action) value;
                        comboButton.addItem(childAction);

                    }

                }

                addToolbarItem(toolbar, comboButton);
            }
            else if (action instanceof DummyAction) {

                // add a separator
                toolbar.addSeparator(sepDim);
            }
            else {
                addToolbarItem(toolbar, action, toolbarSettings.getTextOptions(), toolbarSettings
                    .getIconOptions());
            }

            // Added even for separators, so each list entry yields exactly one toolbar in the
            // panel.
            parentToolbar.add(toolbar);

        }

        // recalculate layout of the extended toolbar....
        parentToolbar.revalidate();

    }

}
