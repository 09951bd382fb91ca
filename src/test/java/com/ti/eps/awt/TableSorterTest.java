package com.ti.eps.awt;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class TableSorterTest {

	@Test
	public void aHeaderClickSortsTheRowsAndASecondClickReversesThem() {
		DefaultTableModel data = new DefaultTableModel(new Object[][] {
				{ "b", Integer.valueOf(10) }, { "c", Integer.valueOf(9) }, { "a", Integer.valueOf(100) } },
				new Object[] { "name", "size" });
		TableSorter sorter = new TableSorter(data);
		JTable table = new JTable(sorter);
		JTableHeader header = table.getTableHeader();
		sorter.setTableHeader(header);
		header.setSize(header.getPreferredSize());
		table.setSize(table.getPreferredSize());

		click(header, 1);
		assertEquals(Integer.valueOf(9), sorter.getValueAt(0, 1));
		assertEquals(Integer.valueOf(10), sorter.getValueAt(1, 1));
		assertEquals("a", sorter.getValueAt(2, 0));
		assertEquals(2, sorter.modelIndex(2));

		click(header, 1);
		assertEquals("a", sorter.getValueAt(0, 0));
		assertEquals("c", sorter.getValueAt(2, 0));

		// rows added to the model show up in sorted place
		data.addRow(new Object[] { "d", Integer.valueOf(50) });
		assertEquals("d", sorter.getValueAt(1, 0));
	}

	private static void click(JTableHeader header, int column) {
		Rectangle r = header.getHeaderRect(column);
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0,
				r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
	}
}
