package com.ti.eps.emu84.app;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * InitialFocusSetter is a helper class to set the initial focus for a dialog
 * or other window
 */
class InitialFocusSetter {

    public static void setInitialFocus(Window window, Component component) {
        // Focus is requested on windowOpened because a component cannot take focus before its
        // window is showing.
        window.addWindowListener(new FocusSetter(component));
    }

    public static class FocusSetter extends WindowAdapter {

        Component focusedComponent;

        FocusSetter(Component c) {
            focusedComponent = c;
        }

        /**
         * Removing the listener stops a reopened window from pulling focus back to this component.
         */
        public void windowOpened(WindowEvent e) {
            // focus the component once the window has opened
            focusedComponent.requestFocus();
            e.getWindow().removeWindowListener(this); // needed only once
        }
    }
}
