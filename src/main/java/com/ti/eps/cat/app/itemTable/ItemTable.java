/*
 * Shows a tree of Item objects as a flat two-column JTable. The rows live in list, which is
 * rebuilt from root.getExpandedProperties() after every structural change or expansion toggle. The
 * anonymous model, the editor lookup and find all index into that list. A mouse press on a row
 * expands or collapses that item, and edits flow through the model's setValueAt to the row's Item.
 */
package com.ti.eps.cat.app.itemTable;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class ItemTable extends JTable implements MouseListener {
    Item root;
    /**
     * Table rows in display order, each an Item; indices are only valid until the next rebuild
     * from root.
     */
    Vector list;

    public ItemTable() {
        this(new Item("Items"));
    }

    public ItemTable(Item root) {
        super();
        setRoot(root);
        addMouseListener(this);
        TableModel dataModel = new AbstractTableModel() {
            public int getColumnCount() {
                return 2;
            }

            public int getRowCount() {
                return list.size();
            }

            // Both columns return the whole Item, so the shared renderer and the editors decide
            // what each column shows.
            public Object getValueAt(int row, int col) {
                return list.elementAt(row);
            }

            public String getColumnName(int column) {
                switch (column) {
                    case 0 :
                        return "Item";
                    case 1 :
                        return "Value";
                    default :
                        return "";
                }
            }

            public boolean isCellEditable(int row, int col) {
            	// Column 0 never accepts edits; column 1 does unless the row's item is read-only.
            	return (col != 0 && (!(((Item)list.elementAt(row)).isReadOnly())));

            }

            public void setValueAt(Object aValue, int row, int column) {
            	Item item = (Item)list.elementAt(row);
            	// The edited value is cast to String before it reaches the item, and list is not
            	// rebuilt here.
            	item.setValue((String)aValue);
            	revalidate(item);
            	revalidate();
            }

        };
        setModel(dataModel);
    }

    /**
     * One renderer instance serves every cell in both columns.
     */
    ItemRenderer renderer = new ItemRenderer();

    public TableCellRenderer getCellRenderer(
        int row,
        int column) {
        return renderer;
    }
    private ItemEditor booleanEditor;
    private ItemEditor textEditor;
    private ItemEditor listEditor;
    
    /**
     * Chooses the editor from the runtime type of the row's value: Boolean gets a true/false
     * combo, ComboList a combo of its items, anything else a text field. The Boolean and text
     * editors are built on first use and reused, while the list editor is rebuilt on each call
     * from the ComboList's current items.
     */
    public TableCellEditor getCellEditor(int row, int column) {
    	Item item = (Item)list.elementAt(row);
    	if (item.value instanceof Boolean) {
    		if (booleanEditor == null) {
    			JComboBox booleanCombo = new JComboBox(new String[]{"true","false"});
    			booleanEditor = new ItemEditor(booleanCombo);    			
    		}
    		return booleanEditor;
    	}
    	else if (item.value instanceof ComboList) {
			JComboBox listCombo = new JComboBox(((ComboList)item.value).getItems());
			listEditor= new ItemEditor(listCombo);    			
			return listEditor;

    	}
    	else {
    		if (textEditor == null) {
    			JTextField textField = new JTextField();
    			textEditor = new ItemEditor(textField);    			
    		}
    		return textEditor;
    	}
    }
    
    public void revalidate(Item item) {
    	
    }


    public void add(String name, Object value) {
        root.addChildItem(new Item(name, value));
        // Rebuilding list keeps row indices in step with the tree; every add and remove method
        // repeats this step.
        list = root.getExpandedProperties();
        revalidate();
    }

    public void add(Item item) {
        root.addChildItem(item);
        list = root.getExpandedProperties();
        revalidate();
    }

    public void remove(String name) {
        root.removeChildItem(name);
        list = root.getExpandedProperties();
        revalidate();
    }

    public void remove(Item item) {
        root.removeChildItem(item);
        list = root.getExpandedProperties();
        revalidate();
    }

    public Item find (String name) {
    	if (name == null) {
    		return null;
    	}
    	// Scans only the current rows and returns the first item whose name equals the argument,
    	// or null if none does.
    	Enumeration elements = list.elements();
    	while (elements.hasMoreElements()) {
    		Item item = (Item)elements.nextElement();
    		if (name.equals(item.name)) {
    			return item;
    		}
    	}
    	return null;
    }
    
    public void setRoot(Item item) {
        root = item;
        list = root.getExpandedProperties();
        revalidate();
    }
    
    public Item getRoot() {
    	return root;
    }

    public void mousePressed(MouseEvent e) {
        // Toggles the expansion of the item under the pointer in either column, then rebuilds list
        // so its children appear or disappear as rows.
        Item item = (Item) list.elementAt(rowAtPoint(e.getPoint()));
        if (item.isExpanded()) {
            item.expandChildren(false);
        } else {
            item.expandChildren(true);
        }
        list = root.getExpandedProperties();
        revalidate();
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

}
