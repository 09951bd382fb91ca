package com.ti.eps.query;

/**
 * Super Interface for Query (collections of SubExpr objects) and SubExpr
 * objects
 */
public interface QueryExpr {

}
