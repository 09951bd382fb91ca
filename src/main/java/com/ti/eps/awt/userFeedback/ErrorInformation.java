package com.ti.eps.awt.userFeedback;

import java.awt.Window;

/**
 * One message for the user: the window it belongs to (null for the main window), its level
 * (-1 default/error, 1 warning, 2 information), the text and the title.
 */
public class ErrorInformation {

    private final Window m_window;

    private final int m_level;

    private final String m_message;

    private String m_title;

    public ErrorInformation(Window window, int level, String message, String title) {
        m_window = window;
        m_level = level;
        m_message = message;
        m_title = title;
    }

    public Window getWindow() {
        return m_window;
    }

    public int getLevel() {
        return m_level;
    }

    public String getMessage() {
        return m_message;
    }

    public String getTitle() {
        return m_title;
    }

    public void setTitle(String title) {
        m_title = title;
    }
}
