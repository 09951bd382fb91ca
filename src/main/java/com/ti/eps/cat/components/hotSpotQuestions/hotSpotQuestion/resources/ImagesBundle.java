package com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

//----------------------------------------------------------------------

/**
 *  This ResourceBundle maps keys to icons.
 *
 */
public class ImagesBundle
	extends ResourceBundle
{

	//------------------------------------------------------------------
	/**
	 *  All icons are declared here as key/value pairs.  The icons will be
	 *  created on-demand by looking up the key in <code>m_resources</code>
	 *  loading the  constant keyval String found there, converting it to an
	 *  icon and replacing the constant value with the created icon in the
	 *  table.
	 */
	private static final String KEY_VALS =
		"HotSpot16,icons/HotSpot16.gif HotSpot24,icons/HotSpot24.gif multiChoiceImage16,icons/multiChoiceImage16.png multiChoiceImage24,icons/multiChoiceImage24.png MultiCorrectHotSpot16,icons/MultiCorrectHotSpot16.gif MultiCorrectHotSpot24,icons/MultiCorrectHotSpot24.gif OneCorrecthotSpot16,icons/OneCorrecthotSpot16.gif OneCorrecthotSpot24,icons/OneCorrecthotSpot24.gif" ;

	/**
	 * Shared by every instance. Values start as resource path Strings and are swapped for
	 * ImageIcons the first time each key is fetched.
	 */
	static Map m_resources = null ;

	static
	{
		//Convert key value pairs in KEY_VALS into
		// a Map for internal consumption
		m_resources = new Hashtable() ;
		// Tokens are split on whitespace, so neither keys nor paths may contain spaces.
		StringTokenizer tokens = new StringTokenizer( KEY_VALS );

		while( tokens.hasMoreElements() )
		{
			String keyVal = (String) tokens.nextElement();
			// Each token must hold a comma, or index 1 is out of bounds and class initialization
			// fails. Only the text before the second comma is kept as the path.
			String[] keyValArray = keyVal.split( "," );
			// Initially, the value is the icon's resource path.  Later,
			// it is replaced with an ImageIcon.
			m_resources.put( keyValArray[0], keyValArray[1] );
		}
	}

	//------------------------------------------------------------------
	/**
	 *  Returns an enumeration of the keys.
	 *  @return An <code>Enumeration</code> of the keys contained in this
	 *    resource.
	 */
	@Override
	public java.util.Enumeration getKeys()
	{
		// This cast relies on the static block having created a Hashtable.
		return ((Hashtable) m_resources).keys();
	}

	//----------------------------------------------------------------------
	/**
	 *  The main work method.  This method:
	 *  <OL>
	 *  <LI>Looks up the given key to see if it contains an ImageIcon.
	 *  <LI>If not, gets the String stored in the table for this key.
	 *  <LI>Loads that String as an image.
	 *  <LI>Replaces the String value for that key in the table with the
	 *    ImageIcon created from the image.
	 *  <LI>Returns the ImageIcon for that key.
	 *  </OL>
	 */
	@Override
	protected Object handleGetObject( String key )
	{
		// Get the object; it will either be an ImageIcon, in which case
		// skip ahead to the put(), or it will be a String, in which case
		// construct the ImageIcon from the String and replace the key's
		// associated with the String with the ImageIcon.

		Object value = m_resources.get( key );

		// A key not in the table gives null here and is returned as null. ResourceBundle.getObject
		// then tries a parent bundle or throws MissingResourceException. Each key is converted
		// only once; later calls return the stored icon.
		if (value instanceof String)
		{
			// The path has no leading '/', so it resolves against this class's package, for
			// example ".../resources/icons/HotSpot16.gif".
			m_resources.put( key,
				new ImageIcon( getClass().getResource( (String) m_resources.get( key ) ) ) );
		}
		Object o = m_resources.get( key );

		return o;
	}

}

// End ImagesBundle.java
//----------------------------------------------------------------------
