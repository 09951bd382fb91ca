/*
 * Offers an array of screenshots for transfer as HTML only. Each HTML request writes every image
 * as a PNG into the system temp directory, named by its array index, and returns UTF-8 HTML with
 * one img tag per file. Because the names depend only on the index, a later transfer overwrites
 * the files written by an earlier one.
 */
package com.ti.eps.emu84.app.dnd;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ScreenShotArraySeletion implements Transferable, ClipboardOwner 
{
    protected BufferedImage[] imageArray;
    
    private final DataFlavor htmlFlavor = new DataFlavor("text/html; class=java.io.InputStream","Html text");
    File systemTempDir = null;
    
    public ScreenShotArraySeletion(BufferedImage[] image) 
    {
        imageArray = image;

        // Locate the system temp directory through a throwaway temp file
        File temp = null;
        try
        {
            // The temp file only reveals the temp directory and is deleted again in the next
            // steps.
            temp = File.createTempFile("tempemulatorfile", "");
        }
        catch(IOException ex)
        {
        }
        systemTempDir = new File(temp.getParent());         
        temp.delete();
    }    

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException 
    {
        if (flavor.equals(htmlFlavor)) 
        {
            int len = imageArray.length;
            String[] name = new String[len];
            char[] buf = new char[len];
            String file_name_list = "";
            String fileNameHTML;
            String tempStr = "";
            
            for (int i = 0; i < len; ++i) 
            {
                // The file name comes from the array position; for example, the second image is
                // written as screenshot1.png.
                String filename= systemTempDir.getPath() + File.separator + "screenshot" + i + ".png";
                saveImageToFile(imageArray[i], filename);
                name[i] = "<img src=\"" + filename + "\" alt=\"Border\" align=\"bottom\"/>";
                file_name_list += name[i];
             
            }
            
            fileNameHTML = "<html>" + file_name_list + "</html>";

            return new ByteArrayInputStream(fileNameHTML.getBytes("UTF-8"));
        }
        
        // Any flavor other than HTML is rejected.
        throw new UnsupportedFlavorException(htmlFlavor);
    } 

    /**
     * Returns true even when ImageIO fails; in that case the exception is printed and the img tag
     * still points at the file name.
     */
    public boolean saveImageToFile(BufferedImage image, String filename)
    {
        
        try
        {
            File jfile = new File(filename);
            ImageIO.write(image, "png", jfile);
        }
        catch(IOException ex)
        {
          ex.printStackTrace();    
        }        

        return true;
    }
  
    public DataFlavor[] getTransferDataFlavors() 
    {
      return new DataFlavor[]{htmlFlavor};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) 
    {
      if (!this.htmlFlavor.equals(flavor))
      {
        return false;
      }
      return true;
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents) 
    {
    }
}
