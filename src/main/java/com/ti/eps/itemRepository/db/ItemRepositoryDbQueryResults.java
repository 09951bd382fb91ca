/*
 * Walks a JDBC result set that is kept one row ahead. The constructor runs the statement and reads
 * the first row, so hasNext only reports a stored flag. next copies the current row's preview
 * columns into a map keyed by Fields, then advances. Column positions are read once from the
 * metadata. Closing releases both the result set and the statement.
 */
package com.ti.eps.itemRepository.db;

import com.ti.eps.itemRepository.ItemRepository;
import com.ti.eps.itemRepository.ItemRepositoryQueryResults;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class ItemRepositoryDbQueryResults implements ItemRepositoryQueryResults {

	ItemRepository ir;
	Statement stmt;
	ResultSet rset;
	boolean hasNext = true;

	// this array must be in sync with the fields defined in ItemRepository.Fields
	final ItemRepository.Fields[] previewFields = new ItemRepository.Fields[]
	{
            ItemRepository.Fields.itemID
          , ItemRepository.Fields.source
          , ItemRepository.Fields.itemType
          , ItemRepository.Fields.title
          , ItemRepository.Fields.text
          , ItemRepository.Fields.dateSaved
	};

	HashMap<String, Integer> mapFieldIndices;

	public ItemRepositoryDbQueryResults(ItemRepositoryDb ir, PreparedStatement stmt) throws SQLException {
		this.ir = ir;
		this.stmt = stmt;

		rset = stmt.executeQuery();
        // An empty result gives false here at once.
        hasNext = rset.next();

        // Keys are column names as the driver reports them, and getData looks them up by
        // upper-cased field name.
        mapFieldIndices = DbUtils.getFieldIndices(rset);
	}

	public void close() {
		try {
			rset.close();
			stmt.close();
		} catch(Exception exp) {
			exp.printStackTrace();
		}

	}

	public boolean hasNext() {
		return hasNext;
	}

	public Map next() {
		Map<ItemRepository.Fields, Object> vals = null;

		try {
            vals = new EnumMap<ItemRepository.Fields, Object>(ItemRepository.Fields.class);

            for(int idx = 0; idx < previewFields.length; idx++) {
                vals.put(previewFields[idx], getData(previewFields[idx]));
            }

			hasNext = rset.next();
		} catch(Exception exp) {
			exp.printStackTrace();
			// If a read fails partway, the map returned holds only the fields put before the
			// failure, and the cursor still moves on.
			hasNext = advanceAfterError();
		}

		return vals;
	}

	private boolean advanceAfterError() {
		try {
			return rset.next();
		} catch(SQLException exp) {
			exp.printStackTrace();
			return false;
		}
	}

	public void remove() {
	}

	Object getData(ItemRepository.Fields fld) throws SQLException {
		return rset.getObject(mapFieldIndices.get(fld.toString().toUpperCase()));
	}

	public ItemRepository getItemRepository() {
		return ir;
	}

}
