package com.ti.eps.awt.windowSnapper;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Keeps windows at a fixed position on a parent frame: when the parent moves or changes size,
 * each registered window is moved back to its SnapPosition.
 */
public class WindowSnapper {

    private final JFrame m_parent;

    private final Map m_windows = new LinkedHashMap();

    public WindowSnapper(JFrame parent) {
        m_parent = parent;
        parent.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent e) {
                snapAll();
            }

            public void componentResized(ComponentEvent e) {
                snapAll();
            }
        });
    }

    public void add(Window w, SnapPosition position) {
        m_windows.put(w, position);
    }

    private void snapAll() {
        for (Object o : m_windows.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            Window w = (Window) e.getKey();
            if (w.isVisible()) {
                w.setLocation(((SnapPosition) e.getValue()).locate(m_parent.getBounds(),
                        m_parent.getInsets(), w.getBounds()));
            }
        }
    }
}
