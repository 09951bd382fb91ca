package com.ti.eps.emu84.deviceExplorer;

import javax.swing.table.TableModel;

/**
 * The device explorer's name for the shared sorter, com.ti.eps.awt.TableSorter.
 */
public class TableSorter extends com.ti.eps.awt.TableSorter {

    public TableSorter(TableModel model) {
        super(model);
    }
}
