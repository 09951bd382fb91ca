package com.ti.eps.awt;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

import org.junit.Test;

public class WordComboBoxesTest {

	@Test
	public void comboListFieldAddsAPickedWordToTheTypedOnes() {
		ComboListField topics = new ComboListField();
		topics.setModel(new DefaultComboBoxModel(new Object[] { "algebra", "geometry" }));
		topics.getEditor().setItem("Math");
		topics.firePopupMenuWillBecomeVisible();
		topics.setSelectedIndex(1);
		assertEquals("Math, geometry", topics.getSelectedItem());
		// moving on in the open list replaces the word picked last, not the typed ones
		topics.setSelectedIndex(0);
		assertEquals("Math, algebra", topics.getSelectedItem());
		topics.firePopupMenuWillBecomeInvisible();

		topics.getEditor().setItem("Math, algebra");
		topics.firePopupMenuWillBecomeVisible();
		topics.setSelectedIndex(0);
		assertEquals("Math, algebra", topics.getSelectedItem());
	}

	@Test
	public void sortableComboKeepsTheDefaultAndDropsTheOldestEntryWhenFull() {
		SortableEditableComboBox folders = new SortableEditableComboBox("main", 3);
		folders.setList(new Vector(Arrays.asList("zeta", "alpha")));
		assertEquals(Arrays.asList("alpha", "main", "zeta"), folders.getList());

		folders.setSelectedItem("beta");
		assertEquals(Arrays.asList("alpha", "beta", "main"), folders.getList());
		assertEquals("beta", folders.getSelectedValue());
		assertEquals("alpha", folders.getItemAt(0));
	}
}
