/*
 * Selection operations that RadioButtonPanel provides by delegating to its inner panel.
 */
package com.ti.eps.cat.app.quickItemGenerator;

public interface QuestionButtonPanel {

    public void clearSelection();
    public int getInvisibleBtnIdx();
    public int getCurSelectedIndex();
    public void setSelected(int idx);
}
