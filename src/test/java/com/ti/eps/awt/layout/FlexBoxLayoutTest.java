package com.ti.eps.awt.layout;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.junit.Test;

public class FlexBoxLayoutTest {

	@Test
	public void sharesTheHeightByTheChildrensConstraints() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlexBoxLayout(panel, SwingConstants.VERTICAL));
		JLabel text = new JLabel("text");
		JLabel image = new JLabel("image");
		panel.add(text, new FlexBoxLayoutConstraint(150, 200));
		panel.add(image, new FlexBoxLayoutConstraint(100, 250));

		// more room than preferred: shared in proportion to preferred
		layout(panel, 900);
		assertEquals(new Rectangle(0, 0, 300, 400), text.getBounds());
		assertEquals(new Rectangle(0, 400, 300, 500), image.getBounds());
		// between minimum and preferred: each shrinks in proportion to its slack
		layout(panel, 350);
		assertEquals(175, text.getHeight());
		assertEquals(175, image.getY());
		assertEquals(175, image.getHeight());
		// less than minimum: minimum
		layout(panel, 200);
		assertEquals(150, text.getHeight());
		assertEquals(100, image.getHeight());
	}

	private static void layout(JPanel panel, int height) {
		panel.setSize(300, height);
		panel.doLayout();
	}
}
