/*
 * Builds query trees: a Query is a list of expressions joined by one AND or OR, and since it is
 * itself an expression, lists can nest groups beside attribute-relation-value comparisons made
 * through add.
 */
package com.ti.eps.query;

import com.ti.eps.util.StringUtils;

import java.util.ArrayList;

public class Query extends ArrayList<QueryExpr> implements QueryExpr {

	BoolType joinType;

	public BoolType getJoinType() {
		return joinType;
	}

	public void setJoinType(BoolType joinType) {
		this.joinType = joinType;
	}

	public enum BoolType {
		AND, OR
	}

	public enum Relation {
		EQ, NE, GT, GTE, LT, LTE, LIKE, BEGINS_WITH, ENDS_WITH, CONTAINS
	}

	public Query(BoolType joinType) {
		this.joinType = joinType;
	}

	/**
	 * Wraps the triple in a SubExpr and appends it, so the order of calls sets the order of
	 * members.
	 */
	public void add(Object attr, Relation rel, Object value) {
		this.add(new SubExpr(attr, rel, value));
	}

	/**
	 * Subexpressions, eg A/n op B/n
	 */
	public static class SubExpr implements QueryExpr {
		Object comp1, comp2;
		Relation rel;

		public SubExpr(Object comp1, Relation rel, Object comp2) {
			this.comp1 = comp1;
			this.rel = rel;
			this.comp2 = comp2;
		}

		public Object getComp1() {
			return comp1;
		}

		public Object getComp2() {
			return comp2;
		}

		public Relation getRelation() {
			return rel;
		}

		@Override
		public String toString() {
			String space = " ";
			// Both operands must be non-null, since toString is called on each before quoting.
			return StringUtils.quotify(comp1.toString()) + space + rel + space
			 + StringUtils.quotify(comp2.toString());
		}
	}

}
