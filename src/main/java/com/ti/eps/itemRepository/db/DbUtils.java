package com.ti.eps.itemRepository.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ResourceBundle;

/**
 * m_res maps resource names to SQL text, and statements are prepared on m_conn. Both must be set
 * before any instance method is used.
 */
public class DbUtils {

	Connection m_conn;
    ResourceBundle m_res;
    
    
	public String getSql(String resName) {
		// ResourceBundle.getString throws MissingResourceException if resName is not defined.
		return m_res.getString(resName);
	}

	public PreparedStatement getStmt(String resName) throws SQLException {
		return getStmt(resName, ResultSet.CONCUR_READ_ONLY);
	}

	// use resultSetConcurrency = ResultSet.CONCUR_UPDATABLE for updates, ResultSet.CONCUR_READ_ONLY otherwise
	public PreparedStatement getStmt(String resName, int resultSetConcurrency) throws SQLException {
		String sql = getSql(resName);
		PreparedStatement ps;

		System.out.println("prepStmt: " + sql);
		// The result is forward-only, so its rows can be read once and only in order.
		ps = m_conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, resultSetConcurrency);

		return ps;
	}


	/**
	 * args[i] is written to column i+1 of the current row, using type fieldTypes[i]. The cursor
	 * must be on a row of a statement prepared with CONCUR_UPDATABLE. Always returns 1, since
	 * updateRow gives no count.
	 */
	public static int update(ResultSet rset, int[] fieldTypes, Object[] args) throws SQLException {
		if(args.length != fieldTypes.length) {
			throw new IllegalArgumentException("args and fieldTypes must be the same length");
		}

		System.out.println("rset updating values: " + Arrays.asList(args));
		for(int idx = 0; idx < args.length; idx++) {
			rset.updateObject(idx + 1, args[idx], fieldTypes[idx]);
		}

		rset.updateRow();

        return 1;
	}

	/**
	 * args[i] binds parameter i+1, using type fieldTypes[i]. Returns the row count from
	 * executeUpdate.
	 */
	public static int update(PreparedStatement stmt, int[] fieldTypes, Object[] args) throws SQLException {
		if(args.length != fieldTypes.length) {
			throw new IllegalArgumentException("args and fieldTypes must be the same length");
		}

		System.out.println("pstmt updating values: " + Arrays.asList(args));
		for(int idx = 0; idx < args.length; idx++) {
			stmt.setObject(idx + 1, args[idx], fieldTypes[idx]);
		}

        return stmt.executeUpdate();
	}

	/**
	 * Given the text name of a column, this method figures out the index number
	 * of that column in the ResultSet.
	 * @param name The name of the field you wish to find.
	 * @param rset The ResultSet to look in.
	 * @return The field index if the field was found, otherwise -1.
	 */
	static int findColumn(String name, ResultSet rset) throws SQLException {
		int col = -1;
		ResultSetMetaData mdata = rset.getMetaData();

		for(int idx = 0; idx < mdata.getColumnCount(); idx++) {
			// Names are compared ignoring case, and the first match wins.
			if(mdata.getColumnName(idx + 1).equalsIgnoreCase(name)) {
				col = idx + 1;
				break;
			}
		}

		return col;
	}

	/**
	 * Given the text name of a column, this method figures out the index number
	 * of that column in the statement's result metadata.
	 * @param name The name of the field you wish to find.
	 * @param stmt The PreparedStatement to look in.
	 * @return The field index if the field was found, otherwise -1.
	 */
	static int findColumn(String name, PreparedStatement stmt) throws SQLException {
		int col = -1;
		ResultSetMetaData mdata = stmt.getMetaData();

		for(int idx = 0; idx < mdata.getColumnCount(); idx++) {
			if(mdata.getColumnName(idx + 1).equalsIgnoreCase(name)) {
				col = idx + 1;
				break;
			}
		}

		return col;
	}

	/**
	 * This method gets the database field indices for every column in the result set.
	 * @param rset The result set to examine.
	 * @return A hash map mapping the column name to the integer field index.
	 */
    static HashMap<String, Integer> getFieldIndices(ResultSet rset) throws SQLException {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        ResultSetMetaData mdata = rset.getMetaData();

        for(int idx = 0; idx < mdata.getColumnCount(); idx++) {
            String name = mdata.getColumnName(idx + 1);

            // Keys keep the case the driver reports. A repeated column name keeps only its last
            // index.
            map.put(name, idx + 1);
        }

        return map;
    }
	
}
