/*
 * Static resource bundle that maps the key DefaultDictionary to the dictionary file name
 * SNDSPELL.JDX, filled once when the class loads.
 */
package resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class SpellingDictionaryBundle extends ResourceBundle {

		private static final String KEY_VALS = "DefaultDictionary,SNDSPELL.JDX";
		static Map m_resources = new Hashtable();
		
		static {
			// Entries are whitespace-separated key,value tokens; each is split on its comma, so a
			// token without a comma would throw an index error.
			for ( Enumeration st = new StringTokenizer( KEY_VALS ); st.hasMoreElements(); ) {
				String keyVal = ( String ) st.nextElement();
				String[] keyValArray = keyVal.split( "," );
				m_resources.put( keyValArray[ 0 ], keyValArray[ 1 ] );
			}
		}
		
		public Enumeration getKeys() {
			// The cast relies on m_resources having been created as a Hashtable.
			return (( Hashtable ) m_resources).keys();
		}
	
		/**
		 * Gives the stored dictionary file name. Unknown keys give null.
		 */
		protected Object handleGetObject( String key ) {
			Object o = m_resources.get( key );
			return o;
		}
	
	}
