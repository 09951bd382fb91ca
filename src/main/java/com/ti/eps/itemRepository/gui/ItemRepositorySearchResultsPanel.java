/*
 * A Swing panel that runs a query against an item repository, lists one row per result in a
 * sortable read-only table, and previews the item in the anchor-selected row. setQuery calls
 * queryItems and passes the results to setQueryResults, which clears the preview, adopts the
 * results' repository and refills the table through populateTable. A row's item is found by the
 * guid in model column 0, which is never displayed, and is fetched once into mapPreviews. The
 * delete button removes each selected guid and then reruns lastQuery. The type-name map and
 * preview component come from setters, so they must be set before results arrive.
 */
package com.ti.eps.itemRepository.gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.awt.TableSorter;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.utilities.ComponentPreview;
import com.ti.eps.itemRepository.ItemRepository;
import com.ti.eps.itemRepository.ItemRepositoryQueryResults;
import com.ti.eps.query.Query;
import com.ti.eps.util.StringUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class ItemRepositorySearchResultsPanel extends JPanel {
  //================================
  // Constants
  //================================
  
  static final ResourceBundle res = ResourceBundle.
      getBundle( ItemRepositorySearchResultsPanel.class.getPackage().getName() +
                 ".SearchItemRepository" );
  
  // Labels and prefixes for this GUI panel 
  static final String RES_PREFIX = "ItemRepositorySearchResults.";
  /**
   * ResourceBundle.getString throws MissingResourceException for an absent key, so every key read
   * here must exist in the SearchItemRepository bundle or the class fails to initialise.
   */
  static final String LABEL_ADDITEM    = res.getString( RES_PREFIX  + "addItem.text" );
  static final String LABEL_DELETEITEM = res.getString( RES_PREFIX  + "deleteItem.text" );
  
  // Labels and prefixes for the table columns
  static final String RES_TBLPREFIX = "ItemRepositorySearchResults.table.col.";
  static final String LABEL_ID      = res.getString( RES_TBLPREFIX  + "id" );
  static final String LABEL_TYPE    = res.getString( RES_TBLPREFIX  + "type" );
  static final String LABEL_TITLE   = res.getString( RES_TBLPREFIX  + "title" );
  static final String LABEL_TEXT    = res.getString( RES_TBLPREFIX  + "text" );
  static final String LABEL_DATEMOD = res.getString( RES_TBLPREFIX  + "dateMod" );
  
  // Labels for the preview panel
  static final String RES_PREVIEWPREFIX = "ItemRepositorySearchResults.preview.";
  static final String LABEL_TOPIC    = res.getString( RES_PREVIEWPREFIX  + "topic" );
  static final String LABEL_KEYWORDS = res.getString( RES_PREVIEWPREFIX  + "keywords" );
  static final String LABEL_QTEXT    = res.getString( RES_PREVIEWPREFIX  + "qtext" );
  static final String LABEL_AUTHOR   = res.getString( RES_PREVIEWPREFIX  + "author" );
  
  //================================
  // Static Inner Classes
  //================================
  
  static class DummyPreview extends JPanel implements ComponentPreview {
    /**
     * Does nothing, so the panel has a placeholder preview that can still be cast to Component in
     * populatePreviewPanel until setComponentPreview supplies a real one.
     */
    public void setComponent(ComponentDataModel item) {
    }
  }
  
  
  //================================
  // Member variables
  //================================
  
  // Data for the table columns, descriptions and field mappings
  final ColumnInfo[] columnInfo = new ColumnInfo[] {
      new ColumnInfo( ItemRepository.Fields.itemID  , "guid"       , false ),
      new ColumnInfo( ItemRepository.Fields.source  , LABEL_ID     , false ),
      new ColumnInfo( ItemRepository.Fields.itemType, LABEL_TYPE   , true ),
      new ColumnInfo( ItemRepository.Fields.text    , LABEL_TEXT   , true ),
      new ColumnInfo( ItemRepository.Fields.dateSaved  , LABEL_DATEMOD, true ), 
  };
  
  // Displays the table and results
  DefaultTableModel tableModel = new NonEditableTableModel();
  /**
   * The JTable's model is the sorter, so selected row indices from the table are read back through
   * sortedTableModel rather than tableModel. Model column indices match positions in columnInfo.
   */
  TableSorter sortedTableModel = new TableSorter( tableModel );
  JTable table = 
      new JTable( sortedTableModel ){
         //Implement table cell tool tips. 
          public String getToolTipText(MouseEvent e) {
              Point p = e.getPoint();
              // rowAtPoint and columnAtPoint return -1 when the mouse is outside any cell, which
              // would make getValueAt fail.
              int rowIndex = rowAtPoint(p);
              int colIndex = columnAtPoint(p);
              if (rowIndex < 0 || colIndex < 0) {
                  return null;
              }
              Object value = getValueAt(rowIndex, colIndex);
              if (value == null) {
                  return null;
              }
              String tooltipText = value.toString();
              if (tooltipText == null || tooltipText.equals("")) {
            	  return null;
              }
              // The "<html>" prefix makes Swing render the tooltip as HTML, so markup characters
              // are escaped first; for example, "a<b & c" displays literally as "a<b & c".
              tooltipText = tooltipText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
              return "<html>" + tooltipText;
          }
          
          // Use the TI Uni font for tool tips
          public JToolTip createToolTip() {
          	JToolTip t = super.createToolTip();
          	Font f = t.getFont();
          	// Only the family changes; the default tooltip's style and size are kept.
          	Font newFont = new Font( "TI Uni", f.getStyle(), f.getSize() );
          	t.setFont( newFont );
          	return t;
          }

      };
  
  // Displays metadata for a selected match
  Box previewPane = Box.createHorizontalBox();
  
  // Buttons
  JButton btnAddItem    = new JButton(LABEL_ADDITEM);
  JButton btnDeleteItem = new JButton(LABEL_DELETEITEM);
  
  // For displaying a preview of selected content item
  ComponentPreview compPreview = new DummyPreview();
  
  // TI Uni bold size 12
  Font previewLabelFont = new java.awt.Font( "TI Uni", Font.BOLD, 12 );
  
  // TI Uni plain size 12
  Font previewDataFont = new java.awt.Font( "TI Uni", Font.PLAIN, 12 );
  
  // Map ItemRepositoryFields.ItemType to typeName
  Map<String, String> itemTypeToTypeNameMap = new HashMap<String, String>();

  // Item Repository
  ItemRepository ir;

  // Map id to cached component
  HashMap<String, ComponentDataModel> mapPreviews = new HashMap<String, ComponentDataModel>();
  /**
   * Remembered so that a delete can refresh the table by running the same query again.
   */
  private Query lastQuery;
  
  
  //================================
  // Constructor
  //================================
  
  public ItemRepositorySearchResultsPanel( ItemRepository ir ) {
    this.ir = ir;
    initUI();
    addListeners();
  }
  
  
  //================================
  // Public Methods
  //================================

  /** Set the results for a query */
  public void setQuery( Query query ) {
	// Stored even when null, in which case a later refresh after a delete just empties the table.
	this.lastQuery = query;
	if ( query != null ){
		try {
			// If the query fails, the trace is printed and the table is cleared.
			ItemRepositoryQueryResults qresults = ir.queryItems( query );
		    // On success the repository that produced the results becomes the one used for item
		    // lookups and deletes.
		    setQueryResults( qresults );
		} catch ( ItemRepository.ItemRepositoryException e ) {
			e.printStackTrace();
			setQueryResults( null );
		}
	} else {
		setQueryResults( null );
	}
  }
  
  /** Set the query results to display in the table and set the itemRepository
   *  to be used for getting the component items
   * @param qresults
   */
  private void setQueryResults( ItemRepositoryQueryResults qresults ) {
    // Clear table and preview pane
    showPreview( -1 );
    
    // Set the item repository based on the query results
    if ( qresults != null ) {
      // Replaces the repository passed to the constructor, so getRowItem and deletes use whichever
      // repository produced the latest results.
      ir = qresults.getItemRepository();
    }
    // Populate the table using the given query results  
    populateTable( qresults );
    return;
  }
  
  public void addInsertSelectedItemsActionListener( ActionListener listener ) {
    btnAddItem.addActionListener( listener );
  }
  
  public void setComponentPreview( ComponentPreview preview ) {
    compPreview = preview;
  }

  public void setItemTypeToTypeNameMap( Map<String, String> map ) {
    itemTypeToTypeNameMap = map;
  }
  

  //================================
  // UI Construction Methods 
  //================================
  
  private void initUI() {
      final BoxLayout layout = new BoxLayout( this, BoxLayout.Y_AXIS );
      this.setLayout( layout );
      this.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
      
      // Gives the sorter the header whose column clicks it uses for sorting.
      sortedTableModel.setTableHeader(table.getTableHeader());
      table.setColumnModel(new DefaultTableColumnModel());
      table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e) {
              // Ignore intermediate selection events
              if (e.getValueIsAdjusting()) {
                  return;
              }

              ListSelectionModel lsm = (ListSelectionModel)e.getSource();
              // A minimum index of -1 means nothing is selected, and then the old preview stays on
              // screen. Otherwise the anchor row, the one most recently clicked, is previewed even
              // when several rows are selected.
              if (lsm.getMinSelectionIndex() >= 0) {
                
                  try {
                    showPreview( lsm.getAnchorSelectionIndex() );
                  }
                  catch ( RuntimeException e1 ) {
                    // Preview failures are only printed, so a bad item cannot break selection
                    // handling.
                    e1.printStackTrace();
                  }
              }
          }
      });

      populateTableColumns();
      // Passing null starts the panel with an empty table and an empty preview pane;
      // showPreview(-1) makes getRowItem return null.
      setQueryResults( null );
      table.setPreferredScrollableViewportSize(new Dimension(500, 200));

      add(createButtonPanel());
      add(Box.createRigidArea(new Dimension(0,10)));
      add(createMainPanel());;
  }
  
  private void addListeners() {
    btnDeleteItem.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent event ) {
        try {
          // Catches every Throwable, including the RuntimeException rethrown after a failed
          // delete, and shows its message as argument {0} of the error text.
          deleteSelectedItems();
        } 
        catch ( Throwable e ) {
          Object args = e.getMessage();
          String msg = MessageFormat.format( res.getString( RES_PREFIX + "deleteItem.error.text" ), args ); 

          JOptionPane.showMessageDialog(
              ItemRepositorySearchResultsPanel.this,
              msg,
              res.getString( RES_PREFIX + "deleteItem.error.title" ),
              JOptionPane.WARNING_MESSAGE );
        }
      }
      
      private void deleteSelectedItems(){
        String confirmTitle   = res.getString( RES_PREFIX + "deleteItem.confirm.title" );
        String confirmMessage = res.getString( RES_PREFIX + "deleteItem.confirm.text" );
        
        int option = JOptionPane.showConfirmDialog(
            ItemRepositorySearchResultsPanel.this,
            confirmMessage,
            confirmTitle,
            JOptionPane.YES_NO_OPTION );
        
        if ( option == JOptionPane.YES_OPTION ) {
          // Indices are read before setQuery runs, because reloading the table drops the
          // selection.
          int[] rowIndices = table.getSelectedRows();
          ItemRepository.ItemRepositoryException failure = null;
          // A failed delete does not stop the loop; the remaining items are still tried, and only
          // the last failure is kept for the dialog.
          for ( int rowIndex = 0; rowIndex < rowIndices.length; rowIndex++ ) {
            String guid = (String)sortedTableModel.getValueAt( rowIndices[rowIndex], 0 );
            try {
              ir.deleteItem(guid);
            } catch (ItemRepository.ItemRepositoryException e) {
              e.printStackTrace();
              failure = e;
            }            
          }
          // Rerunning the query reloads the table and clears the preview, so deleted rows
          // disappear even when some deletes failed.
          setQuery( lastQuery );
          if ( failure != null ) {
            throw new RuntimeException( failure.getMessage(), failure );
          }
        }
      }
    });
    
  }
  
  Component createButtonPanel() {
    Box pnl = Box.createHorizontalBox();
    pnl.add( btnAddItem );
    pnl.add( btnDeleteItem );
    return pnl;
  }
  
  Component createMainPanel() {
    JScrollPane sp = new JScrollPane( table );
    sp.getViewport().setBackground( table.getBackground() );
    
    Box pnl = Box.createVerticalBox();
    pnl.add( sp );
    pnl.add( Box.createRigidArea( new Dimension( 0, 10 ) ) );

    // Preview panel
    populatePreviewPanel( null );
    pnl.add( previewPane );
    
    return pnl;
  }
    
  /**
   * The previous preview is always removed first; a null item leaves the pane empty. If
   * setComponent or createPreviewInfo throws, the pane may hold only the parts added before the
   * error.
   */
  void populatePreviewPanel( ComponentDataModel item ) {
    previewPane.removeAll();
    if ( item != null ) {
      try {
        compPreview.setComponent( item );
        previewPane.add( Box.createRigidArea( new Dimension( 5, 0 ) ) );
        // The preview must also be a Component; any ComponentPreview that is not one causes a
        // ClassCastException, which the catch below prints.
        previewPane.add( (Component)compPreview );
        previewPane.add( Box.createRigidArea( new Dimension( 5, 0 ) ) );
        previewPane.add( createPreviewInfo( item ) );
        
      } catch ( Exception exp ) {
        exp.printStackTrace();
      }
    }
    
    invalidate();
    // Needed because children were added or removed after layout, so the pane must be laid out
    // again.
    revalidate();
    return;
  }
  
  Component createPreviewInfo( ComponentDataModel item ) {

    CellConstraints cc = new CellConstraints();
    // Columns are a gap, right-aligned labels, a gap, left-aligned values and a gap. Rows hold
    // four data rows at 2, 4, 6 and 8 with 3dlu gaps between them, matching the cc.xy cells used
    // below.
    FormLayout layout = new FormLayout(
        "3dlu, right:d, 3dlu, left:d, 3dlu",
        "3dlu, top:d, 3dlu, top:d, 3dlu, top:d, 3dlu, top:d, 3dlu" );
    JPanel preview = new JPanel( layout );
    // No horizontal scrollbar, so the text areas are held to the visible width and wrap instead of
    // widening the view.
    JScrollPane sp = new JScrollPane( preview, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

    JLabel label = new JLabel( LABEL_TOPIC );
    label.setFont( previewLabelFont );
    preview.add( label, cc.xy( 2, 2 ) );
    // Topic values are joined into one comma-separated string by StringUtils.buildCSVString.
    preview.add( createWrappableTextPane( StringUtils.buildCSVString( item.getTopic() ), previewDataFont ), cc
        .xy( 4, 2 ) );

    label = new JLabel( LABEL_KEYWORDS );
    label.setFont( previewLabelFont );
    preview.add( label, cc.xy( 2, 4 ) );
    preview.add( createWrappableTextPane( StringUtils.buildCSVString( item.getKeywords() ), previewDataFont ), cc.xy(
        4, 4 ) );

    label = new JLabel( LABEL_AUTHOR );
    label.setFont( previewLabelFont );
    preview.add( label, cc.xy( 2, 6 ) );
    preview.add( createWrappableTextPane( item.getAuthor(), previewDataFont ), cc.xy( 4, 6 ) );

    label = new JLabel( LABEL_QTEXT );
    label.setFont( previewLabelFont );
    preview.add( label, cc.xy( 2, 8 ) );
    preview.add( createWrappableTextPane( item.getExtendedQuestionText(false), previewDataFont ), cc.xy( 4, 8 ) );


    sp.setBorder( null );

    return sp;
  }
  
  Component createPreviewTextPane( String label, String data ) {
    Box box = Box.createHorizontalBox();
    Box header = createWrappableTextPane( label, previewLabelFont );
    header.setPreferredSize( new Dimension( 100, header.getPreferredSize().height ) );
    box.add( header );
    box.add( createWrappableTextPane( data, previewDataFont ) );
    box.add( Box.createHorizontalGlue() );
    return box;
  }
  
  /**
   * Returns a read-only JTextArea that wraps at word boundaries, with the panel's background so it
   * looks like a label. It is wrapped in a vertical Box.
   */
  Box createWrappableTextPane( String text, Font font ) {
    Box box = Box.createVerticalBox();
    JTextArea tpane = new JTextArea( text );
    tpane.setEditable( false );
    tpane.setBackground( this.getBackground() );
    tpane.setLineWrap(true);
    tpane.setWrapStyleWord(true);
    
    tpane.setFont( font );
    box.add( tpane );
    return box;
  }
  
  private void alignComponents( Container parentContainer ) {
    Component[] comps = parentContainer.getComponents();
    for ( Iterator i = Arrays.asList( comps ).iterator(); i.hasNext(); ) {
      // The cast assumes every child is a JComponent; any other Component causes a
      // ClassCastException.
      JComponent jcomp = (JComponent) i.next();
      jcomp.setAlignmentX(0.0f);
      jcomp.setAlignmentY(0.0f);
    }
  }

  JLabel createLabel( String label, Font font ) {
    // The text is wrapped in HTML with a line break, and the preferred width is fixed at 200 while
    // the computed height is kept.
    JLabel lbl = new JLabel( "<html><br>" + label + "</br></html>" );
    lbl.setFont( font );
    lbl.setPreferredSize( new Dimension( 200, lbl.getPreferredSize().height ) );
    return lbl;
  }
  
  Component createPreviewLabel( String label, String data ) {
    Box box = Box.createHorizontalBox();
    box.add( createLabel( label, previewLabelFont ) );
    box.add( createLabel( data, previewDataFont ) );
    return box;    
  }

  
  /**
   * All columns are added to the model so that every record field, including the guid, stays
   * reachable by model index. Hidden ones are then removed only from the view.
   */
  void populateTableColumns() {
    for ( int idx = 0; idx < columnInfo.length; idx++ ) {
      tableModel.addColumn(columnInfo[idx].colName);
    }
    // Hide the columns that are not meant to be shown
    TableColumnModel colmod = table.getColumnModel();
    // Runs from last to first so that removing a column does not shift the indices still to be
    // checked. With the current columnInfo, indices 4, 3 and 2 stay, then source (1) and guid (0)
    // are removed, leaving type, text and date visible.
    for ( int idx = columnInfo.length-1; idx >= 0; idx-- ) {
      if ( ! columnInfo[idx].show ) {
        colmod.removeColumn( colmod.getColumn( idx ) );
      }
    }    
  }

  void populateTable(ItemRepositoryQueryResults qresults) {
    // Clear existing table
    tableModel.setRowCount(0);
    // The table is emptied before the null check, so null results leave an empty table.
    tableModel.fireTableDataChanged();
    
    // Just return if no search results found
    if ( qresults == null ) {
    	return;
    }
    
    // Populate the table rows, one item at a time
    while ( qresults.hasNext() ) {      
      // Each record maps field constants to values; a missing field gives a null cell.
      Map record = qresults.next();
      Object[] row = new Object[columnInfo.length]; 
      for ( int idx = 0; idx < columnInfo.length; idx++ ) {
        Object val = record.get( columnInfo[idx].field );
        // Replace all linefeeds with spaces
        if (val != null) {
        	// Converting to String here means the itemType lookup below uses a String key.
        	val = val.toString().replaceAll("\n", " ");
        }
        if ( columnInfo[idx].field == ItemRepository.Fields.itemType ) {
          // Replaces the stored type code with its display name. A code absent from the map, or a
          // map not yet set, gives a null and so an empty cell.
          val = itemTypeToTypeNameMap.get( val );
        }
        row[idx] = val;
      }
      tableModel.addRow(row);
    }
    
    // Terminate the record set
    qresults.close();
  }
  
  /**
   * Items follow the order of the selected rows, and an entry is null where loading that item
   * failed.
   */
  public ComponentDataModel[] getSelectedItems() {
    int[] rowIndices = table.getSelectedRows();
    ComponentDataModel[] items = new ComponentDataModel[ rowIndices.length ];
    for ( int idx = 0; idx < rowIndices.length; idx++ ) {
      items[idx] = getRowItem( rowIndices[idx] );
    }
    return items;
  }
  
  /**
   * A negative index, such as the -1 used to clear the preview, yields null. Otherwise the guid
   * from model column 0 is looked up in mapPreviews first, and getItemByGuid is called only on a
   * miss.
   */
  ComponentDataModel getRowItem( int idxRow ) {
    if ( idxRow < 0 ) {
      return null;
    }
    String guid = (String) sortedTableModel.getValueAt( idxRow, 0 );
    ComponentDataModel item = mapPreviews.get( guid );
    try {
      if (item == null) {
        item = ir.getItemByGuid(guid);
        mapPreviews.put(guid, item);
      }
    } catch (Exception exp) {
      exp.printStackTrace();
      // On failure nothing is cached, so the next selection of this row tries the repository
      // again.
      item = null;
    }
    return item;
  }
  
  void showPreview( int idxRow ) {
    ComponentDataModel item = getRowItem( idxRow );
    populatePreviewPanel( item );
  }
}
