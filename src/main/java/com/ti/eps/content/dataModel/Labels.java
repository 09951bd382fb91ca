package com.ti.eps.content.dataModel;

/** The letters that label answers by position; LABELS[i] + "" equals ComponentDataModel.s_idList[i]. */
public interface Labels {
    char[] LABELS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
}
