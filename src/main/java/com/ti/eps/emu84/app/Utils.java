package com.ti.eps.emu84.app;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.util.Logger;
import com.ti.util.TIAppResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.MissingResourceException;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.xml.sax.SAXException;

/**
 * <P>
 * Utility class that contains static methods.
 * </P>
 */

public class Utils
{

   // Supported file formats
   public final static String jpeg = "jpeg";
   /**
    * Kept lowercase because getExtension lowercases before any comparison.
    */
   public final static String jpg = "jpg";
   public final static String gif = "gif";
   public final static String tiff = "tiff";
   public final static String tif = "tif";
   public final static String png = "png";

   public final static String jpg_dsc = "*.jpg, *.jpeg";
   public final static String tif_dsc = "*.tiff, *.tif";
   public final static String gif_dsc = "*.gif";
   public final static String png_dsc = "*.png";

   /**
    * Get the extension of a file.
    */
   public static String getExtension(File f)
   {
      String ext = null;
      String fileName = f.getName();
      int dotIndex = fileName.lastIndexOf('.');

      // A leading dot (".png") or a trailing dot ("a.") yields null. "photo.JPG" yields "jpg".
      if (dotIndex > 0 && dotIndex < fileName.length() - 1)
      {
         ext = fileName.substring(dotIndex + 1).toLowerCase();
      }
      return ext;
   }

   public final static String RESOURCE_PATH = "/resources/";
   public final static String IMAGE_PATH = RESOURCE_PATH + "images/";

   /** Returns an ImageIcon, or null if the path was invalid. */
   public static ImageIcon createImageIcon(String path)
   {
      // imagePath is a String
      String imagePath = IMAGE_PATH + path;
      // The leading slash makes the path absolute from the classpath root. For example,
      // "GraphScreen.png" is looked up as "/resources/images/GraphScreen.png".
      URL imgURL = ApplicationMainForm.class.getResource(imagePath);

      if (imgURL != null)
      {
         return new ImageIcon(imgURL);
      }
      else
      {
         // Callers must handle null. A missing image is only reported on stderr.
         System.err.println("Couldn't find file: " + path);
         return null;
      }
   }

   /**
    * <P>
    * Creates a navigation button with the given characteristics.
    * </P>
    * @param imageName
    *           - name of the button image without file extension to the tool:
    *           EmuAction
    * @param actionCommand
    *           - name of the action command
    * @param toolTipText
    *           - tool tip text
    * @param altText
    *           - alternative text
    * @return an instance of <CODE>JButton</CODE>
    */
   public static JButton makeNavigationButton(String imageName, String actionCommand, String toolTipText, String altText)
   {
      JButton button = new JButton();
      button.setActionCommand(actionCommand);
      button.setToolTipText(toolTipText);
      ImageIcon icon = null;
      // An empty name skips the lookup altogether. A null name is looked up as "null.png", which
      // fails, so both cases show altText.
      if (!"".equals(imageName))
      {
         String imgLocation = imageName + ".png";
         icon = Utils.createImageIcon(imgLocation);
      }
      if (icon != null)
         button.setIcon(icon);
      else
         button.setText(altText);
      return button;
   }

   /**
    * <P>
    * Retrieve the action by name.
    * </P>
    * @param name
    *           - name of the action
    * @param textComponent
    *           - the SwingTextComponent
    * @return the action.
    */
   public static Action getActionByName(String name, JTextComponent textComponent)
   {
      // Rebuilt on every call. Actions are keyed by their NAME value, so with duplicate names the
      // later action in getActions wins. An unknown name returns null.
      HashMap actions = new HashMap();
      Action[] actionsArray = textComponent.getActions();
      for (int i = 0; i < actionsArray.length; i++)
      {
         Action a = actionsArray[i];
         actions.put(a.getValue(Action.NAME), a);
      }
      Action temp = (Action) actions.get(name);

      return (Action) actions.get(name);
   }
   /**
    * Get the icon associated with baseKey, '<baseKey>URL' is checked first, if
    * it exists and it points to a valid file then the icon will be retrieved
    * from that file. If no value is found or the file can't be loaded, then we
    * will check for '<baseKey>Resource', if it exists and the string points to
    * a valid resource then we'll load it from the resource.
    * @param baseKey the key prefix to which 'URL' or 'Resource' is appended.
    * @param localResources the resources to look the keys up in.
    * @return an Icon that represents the file pointed to by the appropriate key.
    */
   public static Icon getResourceIcon(String baseKey, TIAppResources localResources)
   {
      Icon i = null;
      URL iconURL = null;
      // See if there is information for an icon at the URL address.
      try
      {
         // A missing "URL" key throws MissingResourceException, which is only traced. A malformed
         // value is logged. In both cases the lookup falls through to the "Resource" key.
         String iconURLstr = localResources.getString(baseKey + "URL");
         if (iconURLstr != null && !"".equals(iconURLstr))
         {
            try
            {
               iconURL = new URL(iconURLstr);
            }
            catch (Exception e)
            {
               LOG.warning("Error converting '" + iconURLstr + "' to a URL object in resource '" + baseKey + "URL'", e);
            }
         }
      }
      catch (MissingResourceException e1)
      {
         if (LOG.isTraceEnabled())
         {
            LOG.trace("tried and failed to get a URL", e1);
         }
      }
      // A valid URL from the "URL" key takes precedence, so the "Resource" key is consulted only
      // when that step produced nothing.
      if (iconURL == null)
      {
         // even if there was a 'URL' resource, we still didn't get an iconURL.
         // Resolve the resource relative to ACAction.
         String iconRes = localResources.getString(baseKey + "Resource", null);
         if (!(iconRes == null || "".equals(iconRes)))
         {
            try
            {
               // Class.getResource resolves a path without a leading slash relative to ACAction's
               // package, not this one.
               iconURL = ACAction.class.getResource(iconRes);
            }
            catch (Exception e)
            {
               LOG.warning("Resource not found '" + iconRes, e);
            }
         }
      }
      if (iconURL != null)
      {
         try
         {
            i = new ImageIcon(iconURL);
         }
         catch (Exception e6)
         {
            LOG.warning("Could not find or load Icon resource at '" + iconURL + "'", e6);
         }
      }
      // Null when neither key leads to a URL.
      return i;
   }

   private static final Logger LOG = Logger.getInstance(Utils.class);

   /**
    * Displays a simple dialog that conveys information about an error.
    *
    */
   public static void showError(Throwable t, JFrame frame)
   {
      String errname;
      // FileNotFoundException is a subclass of IOException and must be tested first. Otherwise it
      // would get the generic load message.
      if (t instanceof FileNotFoundException)
      {
         errname = "Error.FileNotFound";
      }
      else if (t instanceof SAXException || t instanceof IOException)
      {
         errname = "Error.LoadFile";
      }
      else
      {
         errname = "UnknownError.text";
      }
      
      // Used as a plain message box; the returned choice is ignored.
      JOptionPane.showConfirmDialog(
                      frame,                      
                      ResourceManagement.getResources().getString(errname),
                      ResourceManagement.getResources().getString("AppName"),
                      JOptionPane.DEFAULT_OPTION,
                      JOptionPane.ERROR_MESSAGE);
   }

   /**
    * Two independent numbering groups share the values 0 to 2. NO_SCREENSHOT_STATE equals
    * READY_STATE numerically, so values from different groups must not be compared.
    */
   public static final int READY_STATE = 0;
   public static final int RECORDING_STATE = 1;
   public static final int PLAYING_STATE = 2;
   public static final int PAUSE_STATE = 3;
   public static final int GRAYOUTALL_STATE = 4;
   public static final int NO_SCREENSHOT_STATE = 0;
   public static final int SINGLE_SCREENSHOT_SELECTED_STATE = 1;
   public static final int MULTIPLE_SCREENSHOT_SELECTED_STATE = 2;

   /**
    * These indices follow the same order as the NM_ names and View3OptionsDialog.actionOrder.
    */
   public static final int EQUATION = 0;
   public static final int TABLE = 1;
   public static final int GRAPH = 2;
   public static final int STATPLOT = 3;
   public static final int LIST = 4;
   public static final int WINDOW = 5;

   /**
    * Number of view slots. View3OptionsDialog sizes its per-slot arrays and loops with this value.
    */
   public static final int MultiViewNum = 3;

   public static final String NM_EQUATION = "Equation";
   public static final String NM_TABLE = "Table";
   public static final String NM_GRAPH = "Graph";
   public static final String NM_STATPLOT = "StatPlot";
   public static final String NM_LIST = "List";
   public static final String NM_WINDOW = "Window";

   public final static String UPDATETRIMODEVIEW = "Update Tri-mode View";
   public final static String SELECTED_SCREEN_SHOT = "Selected Screen Shot";
   public final static String CTRL_SELECTED_SCREEN_SHOT_FOR_CAPTURE_WND = "Ctrl Selected Screen Shot For Capture Wnd";
   public final static String SHIFT_SELECTED_SCREEN_SHOT_FOR_CAPTURE_WND = "Shift Selected Screen Shot For Capture Wnd";
   public final static String CTRL_SELECTED_SCREEN_SHOT_FOR_SCREENSHOT = "Ctrl Selected Screen Shot For ScreenShot";
   public final static String SHIFT_SELECTED_SCREEN_SHOT_FOR_SCREENSHOT = "Shift Selected Screen Shot For ScreenShot";

}
