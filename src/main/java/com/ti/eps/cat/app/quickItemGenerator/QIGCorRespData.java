package com.ti.eps.cat.app.quickItemGenerator;

import java.util.Vector;

/**
 * 
 * QIGCorRespData: data structure class
 * 
 * This data structure class supports 2 implementations, a String response
 * and a non-null java.util.Vector to be used for boolean types of questions.
 */
public class QIGCorRespData {

	/**
	 * The kind is given by which field is non-null. Callers test isStringResp first, so a string
	 * wins if both fields are set.
	 */
	private Vector m_corRespVect;
	private String m_corRespStr;
	
	public QIGCorRespData( ) {
	    // The default is an empty string response.
	    this( new String( "" ), (Vector) null );
	}
	
	public QIGCorRespData( String corRespStr, Vector corRespVect ) 
	{
		m_corRespStr = corRespStr;
		m_corRespVect = corRespVect;
	}
	
	public QIGCorRespData( String corRespStr) 
	{
	    this( corRespStr, (Vector) null );
	}
	public QIGCorRespData( Vector corRespVect ) 
	{
	    this( (String) null, corRespVect );	
	}
	public QIGCorRespData( Object corRespData ) 
	{
	    // Starts as an empty string response. A String argument becomes the response text, a Vector
	    // argument turns it into a boolean response, and any other argument, including null, leaves
	    // the empty string.
	    this(  );
      		    
	    if( corRespData instanceof String ) {
	        setStringResp( (String) corRespData );
	    } else if ( corRespData instanceof Vector ) {
	        makeIntoBooleanResp( (Vector) corRespData );
	    }
	}

	/**
	 * Constructs a QIGCorRespData corRespObject holding
	 * numCorResp boolean responses, all set to false.
	 */
	public QIGCorRespData( int numCorResp ) 
	{
	    // numCorResp of 0 or less gives an empty vector, which still counts as a boolean response.
	    this(  );
	    Vector dataVect = new Vector( );
	    for( int i=0; i<numCorResp; i++ ) {
	    	dataVect.add( new Boolean( false ) );
	    }
	    makeIntoBooleanResp( dataVect );
	}
	
	public boolean isStringResp( ) {
		return m_corRespStr != null;
	}
	public boolean isBooleanResp( ) {
		return m_corRespVect != null;
	}
	public String getStringResp( ) {
		return m_corRespStr;
	}
	public void setStringResp( String corRespStr ) {
	    m_corRespStr = corRespStr;
	}
	public Vector getRespVector( ) {
		return m_corRespVect;
	}
	public void setRespVector( Vector corRespVect ) {
	    m_corRespVect = corRespVect;
	}
	
	public void makeIntoStringResp( ) {
	    makeIntoStringResp( new String( ) );
	}
	
	public void makeIntoStringResp( String strResp ) {
	    // Does nothing if this is already a string response, so strResp is ignored and the
	    // existing text kept.
	    if( isStringResp( ) ) return;
	    
	    m_corRespVect = null;
	    m_corRespStr = strResp;
	}
	
	public void makeIntoBooleanResp( ) {
	    makeIntoBooleanResp( new Vector( ) );
	}
	
	public void makeIntoBooleanResp( Vector vectResp ) {
	    // Does nothing if this is already a boolean response, so vectResp is ignored.
	    if( isBooleanResp( ) ) return;
	    
	    m_corRespVect = vectResp;
	    m_corRespStr = null;
	}
	
	/**
	 * Keeps the first true entry and clears the rest in place. For example, [false, true, true]
	 * becomes [false, true, false], also in any vector obtained from getRespVector.
	 */
	public void makeSingleResp( ) {
	    if( !isBooleanResp( ) || m_corRespVect == null ) return;
	    
	    boolean foundCor = false;
	    for(int i=0; i<m_corRespVect.size( ); i++ ) {
	        if( ((Boolean)m_corRespVect.get( i )).booleanValue( ) ) {
	            if( foundCor ) {
	                // already found a correct answer - clear this one
	                m_corRespVect.set( i, new Boolean( false ) );
	            } else {
	                // this is the first one here - set the flag
	                foundCor = true;
	            }	            
	        }
	    }
	}
	
}
