package com.ti.eps.playerservices;

import com.ti.util.CharBuffer;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * This class is used to override the encode method in the 
 * XMLWriter class. In 68K, if the XML string has quotes then
 * they get converted to &#........ Hence this class.
 */
public class S68kXMLWriter extends com.ti.xml.binder.marshal.XMLWriter  
{

	public S68kXMLWriter(OutputStream out) throws IOException {
		super(out);
	}

	public S68kXMLWriter(OutputStream out, String enc) 
	throws IOException, UnsupportedEncodingException {
		super(out, enc);
	}

	public S68kXMLWriter(OutputStream out, String enc, boolean declare) 
		throws IOException, UnsupportedEncodingException {
		super(out, enc, declare);
	}

    /**
     * Encodes the output string for XML, writing the characters
     * ", &, &lt; and &gt; as numeric character references and
     * leaving all other characters unchanged.
     */
    protected String encode(String s, boolean unicode, 
    							 				boolean quotes, boolean useNames) {
        // Null and empty strings are returned as they are.
        if (s == null) {
            return null;
        }
        
        // prepare for fast path, normal writes with no encoding...
        int length = s.length();
        if (length == 0) {
            return s;
        }

        // encode the string
        CharBuffer buffer = new CharBuffer( (int)(length * 1.25f) );
        for (int i = 0; i < length; ++i) { 
            char c = s.charAt(i);
            int j = (int) c;
            // The unicode, quotes and useNames flags are ignored, so the same four characters are
            // always encoded. For example '"' becomes "&#34;" and '&' becomes "&#38;".
            switch (j) { 
                // encode 0x22(")
                case 34: { 
                    buffer.append("&#");
                    buffer.append(j);
                    buffer.append(';');
                    break;
                } 
                // encode 0x26(&)
                case 38: { 
                    buffer.append("&#");
                    buffer.append(j);
                    buffer.append(';');
                    break; 
                }
                // encode 0x3c(<)
                case 60: { 
                    buffer.append("&#");
                    buffer.append(j);
                    buffer.append(';');
                    break; 
                }
                // encode 0x3e(>)
                case 62: { 
                    buffer.append("&#");
                    buffer.append(j);
                    buffer.append(';');
                    break; 
                }
                default: { 
                    buffer.append(c);
                }
            } 
            
        } 
        return buffer.toString();
    } 

}
