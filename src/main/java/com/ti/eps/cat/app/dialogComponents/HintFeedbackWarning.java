/*
 * Builds a new vertical Box each call, holding one dark red label with the localized warning text.
 * The text is wrapped in HTML so the label can wrap it within its preferred 600x35 size.
 */
package com.ti.eps.cat.app.dialogComponents;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

import resources.ResourceManager;

public class HintFeedbackWarning {

    public static Box getMessage () {

	Color WARNING_COLOR = new Color(148, 33, 49);
	
	Box topBox = new Box(BoxLayout.Y_AXIS);
	
	JLabel warning1 = new JLabel("<html>" + 
		ResourceManager.getString("Meta.hintFeedbackWarning.text") + "</html>");
	warning1.setPreferredSize(new Dimension(600, 35));
	warning1.setForeground(WARNING_COLOR);

	topBox.add(warning1);
	
	return topBox;
    }

}
