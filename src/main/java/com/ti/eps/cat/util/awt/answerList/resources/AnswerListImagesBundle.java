package com.ti.eps.cat.util.awt.answerList.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * Maps each key to an icon path, loads the ImageIcon on first lookup and caches it in place of the
 * path.
 */
public class AnswerListImagesBundle extends ResourceBundle 
{
		/********** Constants **********/
	
	//	"key,icon file path"
	private static final String KEY_VALS =
		"TableDelete,icons/redX12.png " + 					//Button for deleting rows
		"TableHeaderCheck,icons/greenCheck12.png";	//Button for checking header row
	
	
		/********** Fields **********/
	
	static Map m_resources = new Hashtable();

	static //Read the images and assign to the keys.
	{
		//Parse out key and value on comma
		Enumeration tokens = new StringTokenizer( KEY_VALS );
		
		// StringTokenizer splits on whitespace, so paths must not contain spaces, and each token
		// needs a comma or the split has no second element.
		while( tokens.hasMoreElements() ) //Loop through keys
		{
			String keyVal = (String) tokens.nextElement();
			String keyValArray[] = keyVal.split( "," );
			
			//Add to hashtable
			m_resources.put( keyValArray[ 0 ], keyValArray[ 1 ] );
		}
		
	} //static
	
	
		/********** Abstract method implementation **********/

	//Enumerate the keys in the hashtable
	public Enumeration getKeys()
	{
		return ( (Hashtable) m_resources ).keys();
		
	} //getKeys()
	
	//Get the image associated with the specified key
	protected Object handleGetObject( String key ) 
	{
		// A path string means not loaded yet; it is replaced by the icon, and an unknown key
		// returns null.
		if ( m_resources.get( key ) instanceof String )
		{
			m_resources.put
				(
					key, 
					new ImageIcon( getClass().getResource( 
						(String) m_resources.get( key ) ) )
				);
				
		} //if
		
		Object o = m_resources.get( key );
			
		return o;
		
	} //handleGetObject()
	
} //AnswerListImagesBundle
