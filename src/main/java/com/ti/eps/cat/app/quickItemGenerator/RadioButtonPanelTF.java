/*
 * RadioButtonPanel that always uses the true/false inner panel; cnt is passed on but not used.
 */
package com.ti.eps.cat.app.quickItemGenerator;

public class RadioButtonPanelTF extends RadioButtonPanel {
    // PROPERTIES
        public static String[] letters 	= {"T", "F"},
                               words    = {"True", "False"};
        private static String[] numbers = {"", ""};
        // CONSTRUCTORS

        public RadioButtonPanelTF(int cnt) {
            super(cnt, false);
        }


}
