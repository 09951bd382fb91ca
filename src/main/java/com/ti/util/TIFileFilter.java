package com.ti.util;

import com.ti.eps.emu84.app.ResourceManagement;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Filter for selecting specific file types in a J*FileChooser
 */
public class TIFileFilter extends FileFilter implements java.io.FileFilter 
{
  
  /**
   * Each entry is compared whole, ignoring case, so "8x" does not match "8xp".
   */
  List fileTypes = new ArrayList(); 
  private String description;
    
  /**
   * Returns true if the <code>pathname</code> should be included in the
   * list. Returns false otherwise.
   */  
  public boolean accept(File f)
  {
    // Directories always pass so the chooser can still navigate into them.
    if (f.isDirectory())
       return true;
 
    String extension = getExtension(f);
    boolean accept = false;
    if (extension != null) 
    {
      // An empty type list accepts no files, only directories.
      Iterator it = fileTypes.iterator();
      while (it.hasNext())
      {
        String type = (String)it.next();
       	if (extension.equalsIgnoreCase(type))
        {
          accept=true;
        }
      } 
    }
    return accept;
  }
  
  public String getDescription()
  {
    return description;
  }
  
  public void setDescription(String description)
  {
    this.description=description;  
  }
  
  /**
    * Adds a filetype "dot" extension to filter against.  <p>
    * <p/>
    * For example: the following code will create a filter that filters
    * out all files except those that end in ".jpg" and ".tif": 
    * <p>
    * <pre>
    * TIFileFilter filter = new TIFileFilter();
    * filter.addFileType("jpg");
    * filter.addFileType("tif");
    * </pre>
    * <p>
    * The extension is given without the leading ".".
    */
  public void addFileType(String fileType)
  {
    // Types are given without the dot and are not checked for duplicates; a type added twice
    // matches the same files.
    fileTypes.add(fileType);
  } 

  /**
   * Gets the extension of a file.
   */  
  public static String getExtension(File f)
  {
    String ext = null;
    String s = f.getName();
    // "prog.8xp" gives "8xp" and "archive.tar.gz" gives "gz". ".profile" (dot first), "name." (dot
    // last) and a name with no dot give null, so accept rejects them.
    int i = s.lastIndexOf('.');

    if (i > 0 &&  i < s.length() - 1) 
    {
      // Callers always get lower case, though accept ignores case regardless.
      ext = s.substring(i+1).toLowerCase();
    }
    return ext;
  }

	/**
	 * Extensions are stored without the leading dot, the form addFileType takes.
	 */
	public static final String TI84P_SCRIPT = "84script";
	public static final String TI84P_STATE = "84state";
	
	/**
	 * These descriptions are read from the resource bundle when the class is loaded, so they
	 * follow the locale in effect then. A missing key makes class initialization fail.
	 */
	public static final String TI84P_SCRIPT_DESC = ResourceManagement.getResources().getString("ScriptType.Description");
	public static final String TI84P_STATE_DESC = ResourceManagement.getResources().getString("EmuStateType.Description");
	
	public static final String EDC = "edc";
	public static final String TIP = "tip";
	public static final String USF = "usf";
	public static final String AAT = "caf";
	public static final String CBL = "cbl";
	public static final String TI_INTERACTIVE = "tii";
	public static final String TIMESPAN = "tsd";

	//////////////////
	// HW2 File Types
	//////////////////
	
	// All
	public static final String TI83P_ALL = "8x";
	/**
	 * "8x" is a whole extension here, not a prefix, so it matches only names ending in ".8x".
	 */
	public static final String TI83P_ALL_DESC = ResourceManagement.getResources().getString("AllCalcType.Description");
	
	// appvars
	public static final String TI83P_APPVAR = "8xv";
	public static final String TI89_APPVAR = "89y";
	public static final String TI92P_APPVAR = "9xy";
	public static final String TIV200_APPVAR = "v2y";
	
	// numbers
	public static final String TI83P_NUMBER = "8xn";
	public static final String TI89_NUMBER = "89n";
	public static final String TI92P_NUMBER = "9xn";
	public static final String TIV200_NUMBER = "v2n";
	
	// complex
	public static final String TI83P_COMPLEX = "8xc";
	
	// lists
	public static final String TI83P_LIST = "8xl";
	public static final String TI89_LIST = "89l";
	public static final String TI92P_LIST = "9xl";
	public static final String TIV200_LIST = "v2l";
	
	// matrices
	public static final String TI83P_MATRIX = "8xm";
	public static final String TI89_MATRIX = "89m";
	public static final String TI92P_MATRIX = "9xm";
	public static final String TIV200_MATRIX = "v2m";
	
	// graphdbs
	public static final String TI83P_GRAPHDB = "8xd";
	public static final String TI89_GRAPHDB = "89d";
	public static final String TI92P_GRAPHDB = "9xd";
	public static final String TIV200_GRAPHDB = "v2d";
	
	// equations
	public static final String TI83P_EQUATION = "8xy";
	
	// data
	public static final String TI89_DATA = "89c";
	public static final String TI92P_DATA = "9xc";
	public static final String TIV200_DATA = "v2c";
	
	// pictures
	public static final String TI83P_PICTURE = "8xi";
	public static final String TI89_PICTURE = "89i";
	public static final String TI92P_PICTURE = "9xi";
	public static final String TIV200_PICTURE = "v2i";
	
	// string
	public static final String TI83P_STRING = "8xs";
	public static final String TI89_STRING = "89s";
	public static final String TI92P_STRING = "9xs";
	public static final String TIV200_STRING = "v2s";
	
	// programs
	public static final String TI83P_PROGRAM = "8xp";
	public static final String TI89_PROGRAM = "89p";
	public static final String TI92P_PROGRAM = "9xp";
	public static final String TIV200_PROGRAM = "v2p";
	
	// functions
	public static final String TI89_FUNCTION = "89f";
	public static final String TI92P_FUNCTION = "9xf";
	public static final String TIV200_FUNCTION = "v2f";
	
	// window ranges
	public static final String TI83P_WINDOWRANGE = "8xw";
	
	// recall winows
	public static final String TI83P_RECALLWINDOW = "8xz";

	// table ranges
	public static final String TI83P_TABLERANGE = "8xt";
	
	// text
	public static final String TI89_TEXT = "89t";
	public static final String TI92P_TEXT = "9xt";
	public static final String TIV200_TEXT = "v2t";
	
	// figures
	public static final String TI89_FIGURE = "89a";
	public static final String TI92P_FIGURE = "9xa";
	public static final String TIV200_FIGURE = "v2a";
	
	// macro
	public static final String TI89_MACRO = "89x";
	public static final String TI92P_MACRO = "9xx";
	public static final String TIV200_MACRO = "v2x";
	
	
	// assembly
	public static final String TI89_ASSEMBLY = "89z";
	public static final String TI92P_ASSEMBLY = "9xz";
	public static final String TIV200_ASSEMBLY = "v2z";
	
	// groups
	public static final String TI83P_GROUP = "8xg";
	public static final String TI89_GROUP = "89g";
	public static final String TI92P_GROUP = "9xg";
	public static final String TIV200_GROUP = "v2g";

	// lab reports
	public static final String TI89_LABREPORT = "89z";
	public static final String TI92P_LABREPORT = "9xz";
	public static final String TIV200_LABREPORT = "v2z";
	
	
	// operating systems
	public static final String TI83P_OS = "8xu";
	public static final String TI89_OS = "89u";
	public static final String TI92P_OS = "9xu";
	public static final String TIV200_OS = "v2u";
	
	// flash apps
	public static final String TI83P_FLASHAPP = "8xk";
	public static final String TI89_FLASHAPP = "89k";
	public static final String TI92P_FLASHAPP = "9xk";
	public static final String TIV200_FLASHAPP = "v2k";
	
	// flash certs
	public static final String TI83P_FLASHCERT = "8xq";
	public static final String TI89_FLASHCERT = "89q";
	public static final String TI92P_FLASHCERT = "9xq";
	public static final String TIV200_FLASHCERT = "v2q";
	
	//////////////////
	// Additional file types
	//////////////////
	
	// comma separated values
	public static final String CSV = "csv";
	
	public static final String LINK = "lnk";
	
	// Microsoft Excel spreadsheet
	public static final String MSEXCEL = "xls";
	
	// Microsoft Word doc
	public static final String MSWORD = "doc";
	
	// Microsoft Power Point doc
	public static final String MSPPT = "ppt";
	
	// Rich Text Format
	public static final String RTF = "rtf";
	
	// Adobe Acrobat Reader
	public static final String ACROBAT = "pdf";
	
	// HTML
	public static final String HTML = "html";
	public static final String HTM = "htm";
	
	// XML
	public static final String XML = "xml";

	// Raw, plain text
	public static final String TEXT = "txt";
	
	// ZIP
	public static final String ZIP = "zip";
	

	// JPEG Image File
	public static final String JPEG = "jpeg";
	public static final String JPG = "jpg";
	
	// GIF Image File 
	public static final String GIF = "gif";
	
	// TIFF Image File
	public static final String TIFF = "tiff";
	public static final String TIF = "tif";
	
	// PNG Image File
	public static final String PNG = "png";
	
	// Bitmap
	public static final String BMP = "bmp";
	
  
}
