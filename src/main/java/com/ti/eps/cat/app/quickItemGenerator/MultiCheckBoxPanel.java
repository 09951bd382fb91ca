/*
 * Lays out a left-aligned row of checkboxes, each wrapped in a ButtonAndLetter that takes one
 * letter from the supplied array, and allows several to be ticked at once. createButtons fills two
 * parallel lists, the bare checkboxes and their wrappers, so index i means the same choice in
 * either list. m_selectedBtnIdx records only the last index passed to setSelected(int, boolean)
 * with true. There is no hidden "none" button, so getInvisibleBtnIdx reports -1.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MultiCheckBoxPanel extends JPanel implements MultiButtonPanel
{
  private String[] m_letters;
  private int m_btnCnt = 0;
  private int m_selectedBtnIdx = -1;
  protected ArrayList m_visibleBtnList = new ArrayList();
  private ArrayList m_visibleBtnObjectList = new ArrayList();
  private ArrayList m_selected = new ArrayList();

  public MultiCheckBoxPanel(int cnt)
  {
    this(cnt, MC_LETTERS);
  }

  public MultiCheckBoxPanel(int cnt, String[] letters)
  {
    m_btnCnt = cnt;
    m_letters = letters;
    setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    createButtons( m_btnCnt );
  }

  /**
   * Stand-alone demo that shows six boxes and selects indices 1 and 3, the B and D choices, before
   * printing the selected letters.
   */
  public static void main(String[] args)
  {
    JFrame f = new JFrame();
    MultiCheckBoxPanel bl = new MultiCheckBoxPanel(6);
    f.getContentPane().add(bl);
    f.pack();

    // Clean Up the appearance a bit
    try {
      UIManager.setLookAndFeel(new WindowsLookAndFeel());
      SwingUtilities.updateComponentTreeUI(f);
    } catch (Exception e) {}
    f.pack();
    f.show();
    bl.setSelected(1);
    bl.setSelected(3);
    System.out.println("selected items: " + bl.getSelectedLeters());
  }

  public void setBackground(Color bg)
  {
    super.setBackground(bg);

    // The null check covers calls made while the JPanel superclass constructor runs, which happens
    // before this class's field initialisers have assigned the list.
    if (m_visibleBtnObjectList != null) {
      Iterator iter = m_visibleBtnObjectList.iterator();
      while (iter.hasNext()) {
        ButtonAndLetter item = (ButtonAndLetter)iter.next();
        item.getBtn().setBackground(bg);
      }
    }
  }

  public void setForeground(Color fg)
  {
    super.setForeground(fg);

    if (m_visibleBtnObjectList != null) {
      Iterator iter = m_visibleBtnObjectList.iterator();
      while (iter.hasNext()) {
        ButtonAndLetter item = (ButtonAndLetter)iter.next();
        item.getBtn().setForeground(fg);
      }
    }
  }

  public void createButtons(int cnt) throws ArrayIndexOutOfBoundsException
  {
    // Letters are taken by position, so the array length caps the count; with MC_LETTERS a count
    // of 11 throws, while 10 gives A to J.
    if (cnt > m_letters.length)
      throw new ArrayIndexOutOfBoundsException("Button count can not exceed " + m_letters.length +
                                                ". A value of " + cnt + " was specified.");

    // A second call appends more buttons after the existing ones, again lettered from the first
    // element of the array.
    for (int i = 0; i < cnt; i++) {
      final ButtonAndLetter btn = new ButtonAndLetter(new JCheckBox(), m_letters[i]);

      add(btn, null);
      m_visibleBtnList.add(btn.getBtn());
      m_visibleBtnObjectList.add(btn);
      btn.setBackground(this.getBackground());
    }
    m_btnCnt = cnt;
    updateUI();
  }

  public List getVisibleButtons() {return m_visibleBtnList;}

  public void clearSelection()
  {
    Iterator iter = m_visibleBtnObjectList.iterator();
    while (iter.hasNext()) {
      ButtonAndLetter item = (ButtonAndLetter)iter.next();
      item.getBtn().setSelected(false);
    }
    return;
  }

  public int getInvisibleBtnIdx() {return -1;}

  public void setSelected(int idx) {setSelected(idx, true);}

  public void setSelected(int idx, boolean state)
  {
    ((ButtonAndLetter)m_visibleBtnObjectList.get(idx)).selectBtn(state);
    if (state)
      m_selectedBtnIdx = idx;
  }

  /**
   * Takes Integer indices, such as the output of getSelectedList, and only ticks boxes: earlier
   * ticks stay, and m_selectedBtnIdx is left unchanged.
   */
  public void setSelected(List lst)
  {
    Iterator iter = lst.iterator();
    while (iter.hasNext()) {
      ((JCheckBox)m_visibleBtnList.get(((Integer)iter.next()).intValue())).setSelected(true);
    }
  }

  /**
   * Uses the index kept by setSelected(int, boolean), so it reports the last box selected through
   * that method rather than a box ticked by the user.
   */
  public String getSelectedLetter()
  {
    return m_letters[m_selectedBtnIdx];
  }

  public int getCurSelectedIndex() 
  {
    return m_selectedBtnIdx;
  }

  public List getSelectedLeters()
  {
    ArrayList list = new ArrayList();

    Iterator iter = m_visibleBtnObjectList.iterator();
    while (iter.hasNext()) {
      ButtonAndLetter item = (ButtonAndLetter)iter.next();
      if (item.isSelected())
        list.add(item.getLetter());
    }

    return list;
  }

  public List getSelectedItems()
  {
    ArrayList list = new ArrayList();

    Iterator iter = m_visibleBtnObjectList.iterator();
    while (iter.hasNext()) {
      ButtonAndLetter item = (ButtonAndLetter)iter.next();
      if (item.isSelected())
        list.add(item);
    }

    return list;
  }

  /**
   * Returns the positions of ticked boxes as Integers in button order; with B and D ticked it
   * gives [1, 3], which setSelected(List) accepts back.
   */
  public List getSelectedList()
  {
    ArrayList list = new ArrayList();
    int i = 0;

    Iterator iter = m_visibleBtnObjectList.iterator();
    while (iter.hasNext()) {
      ButtonAndLetter item = (ButtonAndLetter)iter.next();
      if (item.isSelected())
        list.add(new Integer(i));
      i++;
    }

    return list;
  }

  public boolean isSelected(int idx)
  {
    return ((JCheckBox)m_visibleBtnList.get(idx)).isSelected();
  }
}
