package com.ti.eps.awt;

import javax.swing.JComboBox;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * An editable combo box whose text is a comma separated list of words, such as topics or
 * keywords. Picking a word from the drop-down list adds it to the words already typed, instead
 * of replacing them; a word already in the list is not added twice.
 */
public class ComboListField extends JComboBox {

    /** the editor text when the drop-down list opened, or null while it is closed */
    private String m_typed;

    public ComboListField() {
        setEditable(true);
        addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                Object text = getEditor().getItem();
                m_typed = text == null ? "" : text.toString().trim();
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                m_typed = null;
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
                m_typed = null;
            }
        });
    }

    public void setSelectedItem(Object item) {
        if (m_typed != null && m_typed.length() > 0 && item != null && isEditable()) {
            item = addWord(m_typed, item.toString());
        }
        super.setSelectedItem(item);
    }

    /**
     * A cleared selection (setSelectedIndex(-1), setSelectedItem(null)) holds no words, so the
     * action listeners, which read the words of the selected item, are not told of it.
     */
    protected void fireActionEvent() {
        if (getSelectedItem() != null) {
            super.fireActionEvent();
        }
    }

    private static String addWord(String list, String word) {
        String[] words = list.split(",");
        for (int i = 0; i < words.length; i++) {
            if (words[i].trim().equalsIgnoreCase(word.trim())) {
                return list;
            }
        }
        return list + ", " + word.trim();
    }
}
