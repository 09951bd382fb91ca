package com.ti.eps.itemRepository.db;

import com.ti.eps.itemRepository.ItemRepository;
import com.ti.eps.query.Query;
import com.ti.eps.query.QueryExpr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds a parameterized WHERE clause from a Query. Placeholders appear in exactly the order
 * fillStatement binds them.
 */
public class QueryUtils {

	private static final String sqlParam = " ? ";
	private static final String sqlAnd = " AND ";
	private static final String sqlOr = " OR ";
	private static final String sqlLike = " LIKE ";
	private static final String sqlWhere = " WHERE ";
	private static final String sqlLParen = " ( ";
	private static final String sqlRParen = " ) ";
	private static final char sqlMatchAny = '%';
	private static final char sqlMatchOne = '_';

    /**
     * The pattern relations all become LIKE. Their wildcards are added to the bound value in
     * fillStatement, not to the SQL text.
     */
    private static final Object[][] relationToStringMapping = new Object[][] {
            new Object[] {Query.Relation.EQ, " = "}
            , new Object[] {Query.Relation.NE, " != "}
            , new Object[] {Query.Relation.GT, " > "}
            , new Object[] {Query.Relation.GTE, " >= "}
            , new Object[] {Query.Relation.LT, " < "}
            , new Object[] {Query.Relation.LTE, " <= "}
            , new Object[] {Query.Relation.LIKE, " LIKE "}
            , new Object[] {Query.Relation.BEGINS_WITH, " LIKE "}
            , new Object[] {Query.Relation.ENDS_WITH, " LIKE "}
            , new Object[] {Query.Relation.CONTAINS, " LIKE "}
    };

	private static final Object[][] boolTypeToStringMapping = new Object[][] {
			new Object[] {Query.BoolType.AND, " AND "}
			, new Object[] {Query.BoolType.OR, " OR "}
		};

	private static final Map<Query.Relation, String> relationToStringMap =
            makeMap(QueryUtils.relationToStringMapping);
	private static final Map<Query.BoolType, String> boolTypeToStringMap =
            makeMap(QueryUtils.boolTypeToStringMapping);

	/**
	 * Example: an AND query of title CONTAINS "x" and gradeLevel EQ 3 gives " ( UPPER(title) LIKE
	 * UPPER( ? ) AND gradeLevel = ?  ) ". Nested queries get their own parentheses.
	 */
	public static String queryToSqlWhere(Query query) {

		// if it's an empty query, add nothing to the WHERE clause
		if(query.size() <= 0) {
			return "";
		}

		StringBuilder sql = new StringBuilder();
		String boolJoin = toSql(query.getJoinType());

		sql.append(QueryUtils.sqlLParen);

		for(Iterator<QueryExpr> it = query.iterator(); it.hasNext();) {
			QueryExpr expr = it.next();

			if(expr instanceof Query) {
				sql.append(queryToSqlWhere((Query)expr));
			} else {
				Query.SubExpr subexp = (Query.SubExpr)expr;

				// for now, fields should be the first operand
				//	 values should be the second operand
				//
				// do the conversion to UPPER case here, then don't do it later on with
				//	 the actual parameter values
				boolean isString = subexp.getComp2() instanceof String;
				// Only the type of the second operand decides this. String comparisons are
				// case-insensitive on both sides, and % and _ are unchanged by UPPER.
				if(isString) {
					sql.append("UPPER(" + toSqlField(subexp.getComp1()) + ")");
					sql.append(toSql(subexp.getRelation()));
					sql.append("UPPER(" + QueryUtils.sqlParam + ")");
				} else {
					sql.append(toSqlField(subexp.getComp1()));
					sql.append(toSql(subexp.getRelation()));
					sql.append(QueryUtils.sqlParam);
				}
			}

			// The join word goes between expressions, never after the last one.
			if(it.hasNext()) {
				sql.append(boolJoin);
			}
		}

		sql.append(QueryUtils.sqlRParen);

		return sql.toString();

	}


	// appends the query as a WHERE clause, or with AND if sqlSelect already has a WHERE clause
	public static PreparedStatement queryToStatement(Connection conn, String sqlSelect
			, Query query) throws SQLException
	{

		String sqlWhereClause = queryToSqlWhere(query);
		String sqlGlue = "";

		if(sqlWhereClause.length() > 0) {
			// This is a case-sensitive substring search, so a lower-case "where" in sqlSelect is
			// not detected.
			if(-1 == sqlSelect.indexOf(QueryUtils.sqlWhere.trim())) {
				sqlGlue = QueryUtils.sqlWhere;
			} else {
				sqlGlue = QueryUtils.sqlAnd;
			}
		}

		String sql = sqlSelect + sqlGlue + sqlWhereClause;
        System.out.println(sql);

		PreparedStatement stmt = conn.prepareStatement(sql);
		// JDBC parameters start at 1.
		fillStatement(stmt, 1, query);

		return stmt;
	}

	/**
	 * This method is used by queryToStatement to recursively fill the PreparedStatement from complex Queries.
	 * @param stmt The PreparedStatement to fill in.
	 * @param idxStart The current parameter index to begin filling in.
	 * @param query The query to fill in.
	 * @throws SQLException
	 */
	static void fillStatement(PreparedStatement stmt, int idxStart, Query query) throws SQLException {

		int idx = idxStart;
		// idx moves one step per expression. A nested query moves it by its whole parameter count.
		// Example: at idx 2, a subquery with 3 parameters fills 2..4, the adjustment sets idx to
		// 4, and the loop then moves it to 5.
		for(Iterator<QueryExpr> it = query.iterator(); it.hasNext(); idx++) {
			QueryExpr expr = it.next();

			if(expr instanceof Query) {
				Query subq = (Query)expr;

				fillStatement(stmt, idx, subq);
				idx += countParams(subq) - 1;
			} else {
				Query.SubExpr subexp = (Query.SubExpr)expr;
				Query.Relation rel = subexp.getRelation();
				Object comp = subexp.getComp2();

				// Wildcards are applied to the value. Any % or _ already in the value also act as
				// wildcards.
				if(rel == Query.Relation.LIKE) {
					comp = QueryUtils.regExpToSqlRegExp(comp.toString());
				} else if(rel == Query.Relation.BEGINS_WITH) {
					comp = comp.toString() + QueryUtils.sqlMatchAny;
				} else if(rel == Query.Relation.ENDS_WITH) {
					comp = QueryUtils.sqlMatchAny + comp.toString();
				} else if(rel == Query.Relation.CONTAINS) {
					comp = QueryUtils.sqlMatchAny + comp.toString() + QueryUtils.sqlMatchAny;
				}

				// Pattern relations have already turned comp into a String, so only the other
				// relations bind a Timestamp.
				if(comp instanceof Date) {
					// if it's a Date, convert it to a type that fits in a SQL parameter binding
					comp = new Timestamp(((Date)comp).getTime());
				}

				stmt.setObject(idx, comp);
			}
		}

	}

	// counts the parameters of a query, including those of nested queries
	static int countParams(Query query) {
		int count = 0;

		for(Iterator<QueryExpr> it = query.iterator(); it.hasNext();) {
			QueryExpr expr = it.next();

			if(expr instanceof Query) {
				count += countParams((Query)expr);
			} else {
				count++;
			}
		}

		return count;
	}

	/**
	 * Every Relation used in a query needs an entry in relationToStringMapping.
	 */
	static String toSql(Query.Relation rel) {
		return QueryUtils.relationToStringMap.get(rel);
	}

	static String toSql(Query.BoolType boolType) {
		return QueryUtils.boolTypeToStringMap.get(boolType);
	}

	// field operands must name a column of the ITEM table, as listed in ItemRepository.Fields
	private static String toSqlField(Object field) {
		// Only names matching a Fields constant reach the SQL text, spelled as the caller gave
		// them. Anything else throws.
		String name = String.valueOf(field);
		for(ItemRepository.Fields fld : ItemRepository.Fields.values()) {
			if(fld.name().equalsIgnoreCase(name)) {
				return name;
			}
		}
		throw new IllegalArgumentException("unknown field: " + name);
	}

	/**
	 * Only * and . are translated. Example: "a*b.c" becomes "a%b_c". Other regex syntax passes
	 * through literally.
	 */
	static String regExpToSqlRegExp(String regexp) {
		String sql;

		sql = regexp.replace('*', QueryUtils.sqlMatchAny);
		sql = sql.replace('.', QueryUtils.sqlMatchOne);

		return sql;
	}

	/**
	 * A repeated key keeps its last value.
	 */
	private static Map makeMap(Object[][] mapping) {
		HashMap map = new HashMap();

        for(int idx = 0; idx < mapping.length; idx++) {
			map.put(mapping[idx][0], mapping[idx][1]);
		}

		return map;
	}

}
