package com.ti.eps.cat.util.awt.answerList;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Holds a keyword string and offers it under a JVM-local flavor and a serial flavor, returning the
 * same string for either.
 */
public class KeywordsTransferable implements Transferable
{
    private String m_str;
    public static DataFlavor LOCAL_KEYWORD_FLAVOR;
    public static DataFlavor SERIAL_KEYWORD_FLAVOR;
    public static final DataFlavor[] FLAVORS;

    static
    {
	try
	{
	    // Passing this class's loader lets the flavor's class be resolved in the loader that
	    // loaded it. If resolution fails, the local flavor stays null and the lookups skip it.
	    LOCAL_KEYWORD_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + "; class=com.ti.eps.cat.util.awt.answerList.KeywordsTableEditor",
						  "KeywordsTableEditor",
						  // need to supply Transferable's classloader
						  KeywordsTransferable.class.getClassLoader());
	}
	catch (ClassNotFoundException cnfe)
	{
	    // the local flavor is then unavailable
	    LOCAL_KEYWORD_FLAVOR = null;
	}

	SERIAL_KEYWORD_FLAVOR = new DataFlavor(KeywordsTransferable.class, "KeywordsTableEditor");

	FLAVORS = new DataFlavor[] { LOCAL_KEYWORD_FLAVOR, SERIAL_KEYWORD_FLAVOR };
    }

    public KeywordsTransferable(String str)
    {
	m_str = str;
    }

    private boolean hasLOCAL_KEYWORD_FLAVOR(DataFlavor[] flavors)
    {
	// Guards against the local flavor having failed to resolve in the static block.
	if (LOCAL_KEYWORD_FLAVOR == null)
	{
	    return false;
	}
	for (int i = 0; i < flavors.length; i++)
	{
	    if (flavors[i].equals(LOCAL_KEYWORD_FLAVOR))
	    {
		return true;
	    }
        }
        return false;
    }

    private boolean hasSERIAL_KEYWORD_FLAVOR(DataFlavor[] flavors)
    {
	if (SERIAL_KEYWORD_FLAVOR == null)
	{
	    return false;
	}
	for (int i = 0; i < flavors.length; i++)
	{
	    if (flavors[i].equals(SERIAL_KEYWORD_FLAVOR))
	    {
		return true;
	    }
	}
	return false;
    }


    /** Returns true if the DataFlavor is a "local keyword flavor",
	or a "serial keyword flavor" */
    public boolean isDataFlavorSupported(DataFlavor df)
    {
	// Wraps the single flavor so that both overloads share one check.
	DataFlavor[] flavors = new DataFlavor[1];
	flavors[0] = df;
        return isDataFlavorSupported(flavors);
    }

    /** Returns true if the DataFlavor array contains either a
	"local keyword flavor"  or a "serial keyword flavor" */
    public boolean isDataFlavorSupported(DataFlavor[] flavors)
    {
        if (hasLOCAL_KEYWORD_FLAVOR(flavors))
	{
	    return true;
        }

        if (hasSERIAL_KEYWORD_FLAVOR(flavors))
	{
	    return true;
        }

        return false;
    }

    /** Returns the string passed into the constructor regardless of the flavor.
	If the flavor is not supported the method throws
	UnsupportedFlavorException. */
    public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException
    {
        if (df.equals(LOCAL_KEYWORD_FLAVOR))
	{
	    return m_str;
        }

        if (df.equals(SERIAL_KEYWORD_FLAVOR))
	{
	    return m_str;
        }

        throw new UnsupportedFlavorException(df);
    }

    /** Returns an array of 2 data flavors describing the
	supported objects. */
    public DataFlavor[] getTransferDataFlavors()
    {
        // Returns the shared static array, so callers must not change it.
        return FLAVORS;
    }
}
