/*
 * Declares the shared contract for rows of lettered choice buttons, implemented by the checkbox
 * panel and the radio-button panel. It also holds the letter sets those panels use to label their
 * buttons.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import java.util.List;

import resources.ResourceManager;

public interface MultiButtonPanel
{
  public static final String[] MC_LETTERS = new String[] {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
  /**
   * The true/false letters and words are read from ResourceManager when the interface is first
   * initialised, with index 0 for true and index 1 for false.
   */
  public static final String[] TF_LETTERS = new String[] {ResourceManager.getString("QigDialog.choiceAnswer.firstLetter.true"),
                                                          ResourceManager.getString("QigDialog.choiceAnswer.firstLetter.false")};
  public static final String[] TF_WORDS = new String[] {ResourceManager.getString("QigDialog.choiceAnswer.longName.true"),
                                                        ResourceManager.getString("QigDialog.choiceAnswer.longName.false")};
  public List getVisibleButtons();
  public void clearSelection();
  public int getInvisibleBtnIdx();
  public void setSelected(int idx);
  public void setSelected(List lst);
  public String getSelectedLetter();
  public int getCurSelectedIndex();
  public List getSelectedLeters();
  public List getSelectedItems();
  public boolean isSelected(int idx);
}
