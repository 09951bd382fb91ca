package com.ti.eps.awt;

import java.awt.Component;
import java.awt.event.MouseListener;

/**
 * Helpers for sharing listeners between components.
 */
public class ListenerUtils {

    /**
     * Adds every mouse listener of one component to another, so that, for instance, the buttons
     * of a toolbar report hovering to the same status bar listener as the toolbar.
     */
    public static void copyMouseListeners(Component from, Component to) {
        MouseListener[] listeners = from.getMouseListeners();
        for (int i = 0; i < listeners.length; i++) {
            to.addMouseListener(listeners[i]);
        }
    }
}
