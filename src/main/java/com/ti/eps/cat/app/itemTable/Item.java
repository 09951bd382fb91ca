/*
 * Represents a named property, optionally with named child properties, for display in a two-column
 * table. getExpandedProperties flattens the tree into the rows to show and records each row's
 * depth in indentLevel. ItemRenderer then reads that depth together with name, value and
 * childProperties. setValue parses edited text into the type of the current value, and getValue
 * turns the value back into text in the same format.
 */
package com.ti.eps.cat.app.itemTable;

import java.awt.Color;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class Item 
{

  String name;
  Object value;
  Vector childProperties;
  int indentLevel;
  private boolean readOnly;
  private boolean childPropertiesExpanded;
    
  /**
   * A name-only item is read-only with a null value, so setValue ignores it.
   */
  public Item(String name) 
  {
    this(name, null, true);
  }

  public Item(String name, Object value) 
  {
    this(name, value, false);
  }

  public Item(String name, Object value, boolean readOnly) 
  {
    this.name = name;
    this.value = value;
    this.readOnly= readOnly; 
  }

  public void addChildItem(String name, Object value) 
  {
    addChildItem(new Item(name, value));
  }
    
  public void addChildItem(String name, int value) 
  {
    addChildItem(new Item(name, new Integer(value)));
  }
    
  public void addChildItem(String name, long value) 
  {
    addChildItem(new Item(name, new Long(value)));
  }
    
  public void addChildItem(String name, float value) 
  {
    addChildItem(new Item(name, new Float(value)));
  }
    
  public void addChildItem(String name, double value) 
  {
    addChildItem(new Item(name, new Double(value)));
  }
    
  public void addChildItem(String name, boolean value) 
  {
    addChildItem(new Item(name, new Boolean(value)));
  }
    
    
  /**
   * Ignores null and any item whose name matches an existing child, so the first child added under
   * a given name is the one kept.
   */
  public void addChildItem(Item item) 
  {
    if (item == null) {
      return;
    }
        
    if (childProperties == null) {
      childProperties = new Vector(3, 1);
    }
        
    Enumeration e = childProperties.elements();
    while (e.hasMoreElements()) {
      Item t = (Item) e.nextElement();
      if (item.name.equals(t.name)) {
        return;
      }
    }
    childProperties.add(item);
  }

  public void removeChildItem(String name) 
  {
    if (name == null || childProperties == null || childProperties.size() == 0) {
      return;
    }
	
    Enumeration elements = childProperties.elements();  
        
    while (elements.hasMoreElements()) {
      Item child = (Item)elements.nextElement();
      if (child.name.equals(name)) {
        childProperties.remove(child);
      }
    }
    // An emptied list is set back to null, which ItemRenderer takes to mean no expand handle.
    if (childProperties.size() == 0) {
      childProperties = null;
    }
  }

  public void removeChildItem(Item item) 
  {
    if (item == null || childProperties == null || childProperties.size() == 0) {
      return;
    }
	
    childProperties.remove(item);
    
    if (childProperties.size() == 0) {
      childProperties = null;
    }
  }

  public Item getChildItem(String name) 
  {
    if (childProperties == null) {
      return null;
    }
	
    Enumeration elements = childProperties.elements();  
        
    while (elements.hasMoreElements()) {
      Item child = (Item)elements.nextElement();
      if (child.name.equals(name)) {
        return child;
      }
    }
    return null;
  }
    
    
  public Vector getExpandedProperties() 
  {
    return getExpandedProperties(this, 0);
  }

  /**
   * Walks depth first, adding each item before its children and descending only into expanded
   * items; it also overwrites indentLevel on every item it visits. For an expanded root with
   * children A and B, the list is root at 0, then A and its expanded descendants at 1 and deeper,
   * then B at 1.
   */
  public Vector getExpandedProperties(Item root, int level) 
  {
    Vector list = new Vector(5, 10);
    root.indentLevel = level;
    list.add(root);
        
    if (root.childPropertiesExpanded && root.childProperties != null) {
      Enumeration e = root.childProperties.elements();
      while (e.hasMoreElements()) {
        Item temp = (Item) e.nextElement();
        list.addAll(getExpandedProperties(temp, level+1));
      }   
    }
    return list;
  }

  public boolean isExpanded() 
  {
    return childPropertiesExpanded;
  }
     
  public void expandChildren(boolean expand) 
  {
    childPropertiesExpanded = expand;
  }


  /**
   * Read-only items ignore the call. The runtime type of the current value picks the parser, and
   * the new value is assigned only after parsing succeeds. So text such as abc for an Integer is
   * swallowed and the old value stays, while a null value simply takes the string.
   */
  public void setValue(String aValue) 
  {
    if (isReadOnly()) 
    {
      return;
    }

    try 
    {
      if (value == null)
      {
        value = aValue;
      }
      else if (value instanceof String)
      {
	value = aValue;
      }
      else if (value instanceof Boolean)
      {
	// Only the text true, in any letter case, gives true; any other text gives false.
	value = new Boolean(aValue);
      }
      else if (value instanceof Integer)
      {
	value = Integer.valueOf(aValue);
      }	
      else if (value instanceof Long)
      {
	value = Long.valueOf(aValue);
      }
      else if (value instanceof Float) 
      {
	value = Float.valueOf(aValue);
      }
      else if (value instanceof Double)
      {
	value = Double.valueOf(aValue);
      }
      else if (value instanceof Character) 
      {
	value = new Character(aValue.charAt(0));
      }
      else if (value instanceof Byte)
      {
        value = Byte.valueOf(aValue);
      }
      else if (value instanceof Color)
      {
	// Expects three space-separated integers such as 255 128 0, the same form getValue produces.
	StringTokenizer st = new StringTokenizer(aValue);
	value = new Color(Integer.parseInt(st.nextToken()),
                          Integer.parseInt(st.nextToken()),
                          Integer.parseInt(st.nextToken()));
      }
      else if (value instanceof ComboList)
      {
	((ComboList)value).setSelectedItem(aValue);
      }

    }
    catch (Exception e) 
    {
    }
  }

  /**
   * A null value yields an empty string, which ItemRenderer treats as no tooltip.
   */
  public String getValue() 
  {
    if (value == null)
    {
      return "";
    }
    else if (value instanceof Color)
    {
      return "" + ((Color)value).getRed() + " "
      + ((Color)value).getGreen() + " "
      + ((Color)value).getBlue();
    }
    else if (value instanceof ComboList)
    {
      return ((ComboList)value).getSelectedItem();
    }

    return value.toString();
  }
    
  public boolean isReadOnly() 
  {
    return readOnly;
  }
  
  public void setReadOnly(boolean readOnly) 
  {
    this.readOnly = readOnly; 
  }
  
    
  @Override
  public String toString() 
  {
    return name + "=" + value;
  }
}
