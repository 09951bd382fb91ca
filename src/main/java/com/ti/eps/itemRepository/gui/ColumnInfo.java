/*
 * Holds one result column's repository field, its heading text and whether the column is shown.
 */
package com.ti.eps.itemRepository.gui;

import com.ti.eps.itemRepository.ItemRepository;

class ColumnInfo {
    String colName;
    ItemRepository.Fields field;
    boolean show;

    ColumnInfo(ItemRepository.Fields field, String colName, boolean show) {
        this.field = field;
        this.colName = colName;
        this.show = show;
    }
}
