/*
 * Holds parallel arrays of display names and values plus the index of the chosen entry, which
 * starts at the first; both getters read the same index.
 */
package com.ti.eps.cat.app.itemTable;

public class ComboList 
{
  public String[] names;
  public Object[] values;
  int selected;

  public ComboList(String[] names, Object[] values) 
  {
    this.names = names;
    this.values = values;
    selected = 0;
  }

  /**
   * Unknown names leave the selection unchanged, since find returns -1.
   */
  public void setSelectedItem(String name) 
  {
    int i = find(name);
    if (i >= 0) {
      selected = i;
    }
  }

  public String[] getItems() 
  {
    return names;
  }

  public Object[] getValues() 
  {
    return values;
  }

  public String getSelectedItem() 
  {
    return names[selected];
  }

  public Object getSelectedValue() 
  {
    return values[selected];
  }

  private int find(String name) 
  {
    for (int i=0; i < names.length; i++) {
      if (names[i].equals(name)) {
        return i;
      }
    }
    return -1;
  }

    
}
