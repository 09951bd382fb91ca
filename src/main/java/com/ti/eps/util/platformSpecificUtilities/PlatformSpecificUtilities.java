/*
 * Answers one platform's UI questions for the application: which modifier keys extend, add to or
 * toggle a selection, which filename characters are rejected, and how scroll panes, menus and
 * toolbar buttons behave. Every instance shares the same static character string and file-system
 * view. Toolbar buttons come from the nested button class, which turns any text it is given into a
 * tooltip.
 */
package com.ti.eps.util.platformSpecificUtilities;

import com.ti.eps.nav.fileChooser.NavFileSystemView;
import com.ti.eps.util.platformUtilities.Platform;

import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.filechooser.FileSystemView;

public class PlatformSpecificUtilities implements Platform {

    /**
     * The nine characters backslash, slash, colon, asterisk, question mark, double quote,
     * less-than, greater-than and pipe, returned unchanged by getInvalidFilenameCharacters.
     */
    static String invalidFileChars = "\\/:*?\"<>|";
    static FileSystemView s_fsv = new NavFileSystemView();

    public boolean isExtendKeyMask(boolean isAltDown, boolean isControlDown, boolean isMetaDown, boolean isShiftDown)
    {
        // Only Shift decides this, so Shift plus Control still counts as extending the selection.
        return isShiftDown;
    }

    public void registerMenu(Map m, JMenuBar jmb)
    {                
    }

    public boolean isAddKeyMask(boolean isAltDown, boolean isControlDown, boolean isMetaDown, boolean isShiftDown)
    {
        return isControlDown;
    }

    public boolean isToggleKeyMask(boolean isAltDown, boolean isControlDown, boolean isMetaDown, boolean isShiftDown)
    {
        return isControlDown;
    }

    public String getInvalidFilenameCharacters()
    {
        return invalidFileChars;
    }

    public boolean isPopupTrigger(MouseEvent e)
    {
        return e.isPopupTrigger(); 
    }

    public boolean isAlwaysShowScrollbars()
    {
        return false;
    }

    public void showVerticalScrollbar(Object o) {
        if (o instanceof JScrollPane) {
            ((JScrollPane)o).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
    }

    public void showHorizontalScrollbar(Object o) {
        if (o instanceof JScrollPane) {
            ((JScrollPane)o).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
    }

    public boolean isShowMnemonics()
    {
        return true;
    }

    public boolean isShowIconsInMenus()
    {
        return true;
    }

    public boolean setsApplicationFrameIcon()
    {
        return true;
    }

    public JButton makeToolbarButton(String text, Icon i, boolean clientControlsText)
    {
        return new WindowsToolbarButton(text,i,clientControlsText);
    }

    static public class WindowsToolbarButton extends JButton 
    {
        public WindowsToolbarButton(String text, Icon i, boolean clientControlsText) 
        {
            super(text,i);
            if (i != null)
            {
                // With an icon present, the hideActionText client property tells Swing not to show
                // an Action's name beside the icon.
                putClientProperty("hideActionText", Boolean.TRUE);
            }
            // The raised bevel is the outer border and the 3-pixel empty padding the inner one.
            Border b = BorderFactory.createBevelBorder(BevelBorder.RAISED);
            Border e = BorderFactory.createEmptyBorder(3,3,3,3);
            this.setBorder(BorderFactory.createCompoundBorder(b,e));
        }// eo ctor

        /**
         * JButton's constructor passes its text through setText, so even the constructor's text
         * becomes only a tooltip and never a visible label.
         */
        public void setText(String text) {
            setToolTipText(text);
        }// eo setText
    }// inner class WindowsToolbarButton

    public FileSystemView getFileSystemView()
    {
        return s_fsv;
    }
}
