/*
 * A table model that refuses edits to any cell, making the results read-only.
 */
package com.ti.eps.itemRepository.gui;

import javax.swing.table.DefaultTableModel;

class NonEditableTableModel extends DefaultTableModel {
  public boolean isCellEditable(int row, int column) {
    return false;
  }
};
