/*
 * Lays out a left-aligned row of lettered radio buttons in one ButtonGroup, so at most one choice
 * is selected and the user can clear it. An extra radio button, never added to the panel, joins
 * the group after the visible ones. Selecting it deselects every visible button, which is how "no
 * choice" is represented. Its index equals the visible count, so the recorded index runs from 0 up
 * to that count, and is -1 before anything is chosen. Each visible button has a listener that
 * toggles its own selection through setSelected.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MultiRadioButtonPanel extends JPanel implements MultiButtonPanel
{
  private String[] m_letters;
  private JRadioButton m_btnInvisible = new JRadioButton();
  private ButtonGroup m_btnGroup = new ButtonGroup();
  private int m_btnCnt = 0;
  private int m_selectedBtnIdx = -1;
  private int m_invisibleBtnIdx = 0;
  protected ArrayList m_visibleBtnList = new ArrayList();
  private ArrayList m_visibleBtnObjectList = new ArrayList();

  public MultiRadioButtonPanel(int cnt)
  {
    this(cnt, MC_LETTERS);
  }

  public MultiRadioButtonPanel(int cnt, String[] letters)
  {
    m_btnCnt = cnt;
    m_letters = letters;
    setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    createButtons( m_btnCnt );
  }

  public static void main(String[] args)
  {
    JFrame f = new JFrame();
    MultiRadioButtonPanel bl = new MultiRadioButtonPanel(6);
    f.getContentPane().add(bl);
    f.pack();

    // Clean Up the appearance a bit
    try {
      UIManager.setLookAndFeel(new WindowsLookAndFeel());
      SwingUtilities.updateComponentTreeUI(f);
    } catch (Exception e) {}
    f.pack();
    f.show();
    bl.setSelected(3);
  }

  public void setBackground(Color bg)
  {
    super.setBackground(bg);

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
    if (cnt > m_letters.length)
      throw new ArrayIndexOutOfBoundsException("Button count can not exceed " + m_letters.length +
                                                ". A value of " + cnt + " was specified.");

    for (int i = 0; i < cnt; i++) {
      ButtonAndLetter btn = new ButtonAndLetter(new JRadioButton(), m_letters[i]);
      add(btn, null);
      m_btnGroup.add(btn.getBtn());
      m_visibleBtnList.add(btn.getBtn());
      m_visibleBtnObjectList.add(btn);
      btn.getBtn().setBackground(this.getBackground());
      btn.getBtn().addActionListener(new ButtonClickActionListener(i));
    }
    // The hidden button is grouped last and given index cnt: six buttons use 0 to 5, and the
    // hidden one is 6. It is only grouped, never added to the panel, so it is never shown.
    m_btnGroup.add(m_btnInvisible);
    m_invisibleBtnIdx = cnt;
    m_btnCnt = cnt;
    updateUI();
  }

  public List getVisibleButtons() {return m_visibleBtnList;}

  public void clearSelection()
  {
    m_btnInvisible.setSelected(true);
    m_selectedBtnIdx = m_invisibleBtnIdx;
    return;
  }

  public int getInvisibleBtnIdx() {return m_invisibleBtnIdx;}

  /**
   * Any index at or beyond the visible count, including getInvisibleBtnIdx, selects the hidden
   * button and so clears the visible choice.
   */
  public void setSelected(int idx)
  {
    if (idx < m_visibleBtnList.size()) {
      ((ButtonAndLetter)m_visibleBtnObjectList.get(idx)).selectBtn(true);
      m_selectedBtnIdx = idx;
    } else {
      m_btnInvisible.setSelected(true);
      m_selectedBtnIdx = m_invisibleBtnIdx;
    }
  }

  /**
   * Each index replaces the previous choice, so a list [1, 3] leaves only D selected.
   */
  public void setSelected(List lst)
  {
    Iterator iter = lst.iterator();
    while (iter.hasNext()) {
      setSelected( ((Integer)iter.next()).intValue());
    }
  }

  /**
   * Returns an empty string both before any choice (-1) and after a clear (the hidden index),
   * since neither of these maps to a letter.
   */
  public String getSelectedLetter()
  {
    String ret = "";
    if (m_selectedBtnIdx >= 0 && m_selectedBtnIdx != m_invisibleBtnIdx)
      ret = m_letters[m_selectedBtnIdx];
    return ret;
  }

  public int getCurSelectedIndex() 
  {
    return m_selectedBtnIdx;
  }

  /**
   * Walks only the visible wrappers, so the hidden button never contributes a letter.
   */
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

  public boolean isSelected(int idx)
  {
    return ((JRadioButton)m_visibleBtnList.get(idx)).isSelected();
  }

  class ButtonClickActionListener implements ActionListener
  {
    private int ourIdx;
    private boolean lastState = false;

    ButtonClickActionListener(int idx)
    {
      ourIdx = idx;
    }

    // Clicking the already selected button deselects it via the invisible button
    public void actionPerformed(ActionEvent e)
    {
      // Compares against the index recorded before this click: clicking B while B is recorded
      // clears it by choosing the hidden button, and clicking any other button records that one.
      if (ourIdx == m_selectedBtnIdx) {
        setSelected(m_invisibleBtnIdx);
      } else
        setSelected(ourIdx);
    }
  }
}
