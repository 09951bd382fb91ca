package com.ti.util;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An implementation of a <code>ResourceBundle</code> that allows
 * referencing sub-elements by a key prefix and layers the
 * localized, design and development resource bundles.
 * All other objects should use this as their resource bundle
 * and build around it.
 */
public class TIAppResources extends ResourceBundle
{
    /**
     * Create a <code>TIAppResources</code> for the specified
     * <code>id</code>. The resource file will be located in
     * the "/resources" directory and named based on the specified
     * <code>id</code>.
     */
    public TIAppResources(String id, Locale locale)
    {
	// Lookups go localized, then design, then dev; each layer is the parent of the one above, so
	// missing keys fall through.
	id = "resources/" + id;
	resources = null;
	prefix = "";

	ResourceBundle designResources = null;
	ResourceBundle devResources = null;

	// first load the Devlopment ResourceBundle...this is the base of all resourcebundles
	//
	Locale devLocale = getOSLocale(DEV_POSTFIX);
	if (LOG.isDebugEnabled())
	    LOG.debug("devLocale:" + devLocale.toString());

	try
	{
	    // On "Windows XP" this asks for locale dev_WIN_XP, i.e.
	    // resources/<id>_dev_WIN_XP.properties; the retries drop the variant, then the country.
	    devResources = ResourceBundle.getBundle(id, devLocale);
	}
	catch (Exception e)
	{
	    // try again without the "variant"
	    try
	    {
		devLocale = new Locale(devLocale.getLanguage(), devLocale.getCountry(), "");
		devResources = ResourceBundle.getBundle(id, devLocale);
	    }
	    catch (Exception e2)
	    {
		try
		{
		    // try again without the "country"
		    devLocale = new Locale(devLocale.getLanguage(), "", "");
		    devResources = ResourceBundle.getBundle(id, devLocale);
		}
		catch (Exception e3)
		{
		    LOG.warning("Problem loading Dev ResourceBundle", e3);
		}
	    }
	}

	// next load the Design  ResourceBundle...this contains the keys and serves as the base for localization
	//
	designResources = devResources;
	Locale designLocale = getOSLocale("design");
	if (LOG.isDebugEnabled())
	    LOG.debug("designLocale:" + designLocale.toString());

	try
	{
	    // If no design bundle exists, designResources stays the dev bundle.
	    designResources = 
		new TIAppResources
		(
		    ResourceBundle.getBundle(id, designLocale),
		    devResources
		);
	}
	catch (Exception e)
	{
	    if (LOG.isDebugEnabled())
		LOG.debug("Problem loading Design ResourceBundle", e);
	}

	// now allow the Locale specific ResourceBundle to overried the Design ResourceBundle
	//
	try
	{
	    resources = ResourceBundle.getBundle(id, locale);
	    setParent(designResources);
	}
	catch (Exception e)
	{
	    if(LOG.isDebugEnabled())
		LOG.debug("Problem loading Localization ResourceBundle", e);
	    // The design layer then serves lookups directly and still reaches the dev bundle through
	    // its own parent.
	    resources = designResources;
	    setParent(null);
	}
    }

    /**
     * Create wrapper to a <code>ResourceBundle</code> for the specified
     * <code>prefix</code>.  Look for the element in the contained 
     * <code>ResourceBundle</code> with the prefix prepended to the key.
     */
    public TIAppResources(TIAppResources resources, String prefix)
    {
	// With prefix "ConfirmDialog.save", a lookup of "title" reads "ConfirmDialog.save.title" from
	// the wrapped bundle.
	this.resources = resources;
	this.prefix = prefix;

	if (this.prefix == null)
	    this.prefix = "";
    }

    private TIAppResources(ResourceBundle resources, ResourceBundle parent)
    {
	this.resources = resources;
	setParent(parent);
	this.prefix = "";
    }

    private Locale getOSLocale(String lang)
    {
	String country = "";
	String variant = "";

	String os = null;
	try
	{
	    os = System.getProperty("os.name");
	}
	catch(Exception e)
	{
	    LOG.warning("Error getting os.name property", e);
	}

	if (os != null)
	{
	    // "Windows XP" maps to country WIN, variant XP; "Mac OS X" to MAC, X; other systems get
	    // neither.
	    if(os.startsWith("Windows"))
	    {
		country = "WIN";
		if(os.endsWith(" XP"))
		    variant = "XP";
		else if(os.endsWith(" 95"))
		    variant = "95";
		else if(os.endsWith(" 98"))
		    variant = "98";
		else if(os.endsWith(" NT"))
		    variant = "NT";
	    }
	    else if(os.startsWith("Mac OS"))
	    {
		country = "MAC";
		if(os.endsWith(" X"))
		    variant = "X";
	    }
	}

	return new Locale(lang, country, variant);
    }

    public Enumeration getKeys()
    {
	// This lists the wrapped bundle's keys unfiltered, with prefixes intact.
	return resources.getKeys();
    }

    public Locale getLocale()
    {
	return resources.getLocale();
    }

    public String getString(String key, String defaultValue)
    {
	String value = null;

	try
	{
	    value = getString(key);
	}
	catch (MissingResourceException mre)
	{
	    // take default value
	    if (LOG.isDebugEnabled())
	    {
		LOG.debug
		(
		    "Resource '" + getKeyPrefix() + "." + key + "' " +
		    "not found, using default value of '" + defaultValue + "'"
		);
	    }
	}

	if (value == null)
	    value = defaultValue;

	return value;
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
	String propValue = getString(key, "");
	boolean value;

	// Only the exact lowercase words match; "TRUE" or a missing key gives defaultValue.
	if ("true".equals(propValue))
	    value = true;
	else if ("false".equals(propValue))
	    value = false;
	else
	    value = defaultValue;

	return value;
    }

    public int getInt(String key, int defaultValue)
    {
	int value = 0;
	String sValue = getString(key, "");

	try
	{
	    value = Integer.parseInt(sValue);
	}
	catch (Exception e)
	{
	    value = defaultValue;
	}

	return value;
    }

	public Color getColor(String key, Color defaultColor)
	{
		Color color = null;
		String sColor = getString(key, null);
		try
		{
			// A missing key makes Color.decode throw, which also selects defaultColor.
			color = Color.decode(sColor);
		}
		catch (Exception e)
		{
			color = defaultColor;
		}

		return color;
	}

	public Font getFont(String key, Font defaultFont)
	{
		Font font = null;
		String sFont = getString(key, null);
		// defaultFont is used only when the key is absent; any present text goes to Font.decode.
		if (sFont != null)
		{
			font = Font.decode(sFont);
		}
		else
		{
			font = defaultFont;
		}

		return font;
	}

    protected Object handleGetObject(String name)
    {
	Object value = null;

	String prefix = this.prefix;
	if (!"".equals(prefix))
	    prefix += ".";

	String key = prefix + name;

	try
	{
	    value = resources.getObject(key);
	}
	catch (MissingResourceException e)
	{
	    // do nothing
	}

	// Returning null lets ResourceBundle go on to the parent set with setParent.
	return value;
    }

    public String getKeyPrefix()
    {
	String keyPrefix = null;

	if (resources instanceof TIAppResources)
	{
	    TIAppResources parentRes = (TIAppResources)resources;
	    keyPrefix = parentRes.getKeyPrefix();
	}

	// A wrapper with prefix "B" around one with prefix "A" reports "A.B"; an empty inner prefix
	// adds no dot.
	if ((keyPrefix != null) && !"".equals(keyPrefix))
	    keyPrefix += "." + prefix;
	else
	    keyPrefix = prefix;

	return keyPrefix;
    }

    ////////////////////////////////////////////////////////////////////////////

    // name of Dev ResourceBundle to load
    private static final String DEV_POSTFIX = "dev";

    // the base ResourceBundle for this instance
    private ResourceBundle resources;

    // the key prefix for this instance...this is used to reduce redundant characters in a file
    private String prefix;

    //
    // static objects
    private static final Logger LOG = Logger.getInstance(TIAppResources.class);
}
