/*
 * Wraps an array of script icons for clipboard and drag-and-drop transfer in five forms: one
 * combined image, the icons' descriptions as text, HTML, and the array itself under a JVM-local
 * and a serialized flavor. The constructor builds the two custom flavors and finds the system temp
 * directory. An HTML request writes PNG files of the icons into that directory and returns img
 * tags that point at them. If setCopyAsFont(true) was called first, the HTML holds character
 * references in a key font instead. The combined image is built on the first image request and
 * reused after that.
 */
package com.ti.eps.emu84.app.dnd;

import com.ti.eps.emu84.app.EmuScriptElementKey;
import com.ti.eps.emu84.app.IEmuScriptElement;
import com.ti.eps.emu84.app.TIScriptIcon;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;

public class ImageIconArraySelection implements Transferable, ClipboardOwner 
{
    /**
     * HTML is delivered as an InputStream of UTF-8 bytes.
     */
    private final DataFlavor htmlFlavor = new DataFlavor("text/html; class=java.io.InputStream","Html text");
    DataFlavor localTIScriptIconArrayFlavor;
    DataFlavor serialTIScriptIconArrayFlavor;
    DataFlavor  imageFlavor;
    String localTIScriptIconArrayType;
    protected TIScriptIcon[] imageIconArray;
    protected Image img;
    protected Vector imageList;
    /**
     * Chooses between the font form and the image-file form of the HTML; it starts false.
     */
    boolean f_copyasfont;
    
    File systemTempDir = null;
    
    public ImageIconArraySelection(TIScriptIcon[] image) 
    {
        // MIME type for passing the TIScriptIcon[] by reference within the same JVM.
        this.localTIScriptIconArrayType = "application/x-java-jvm-local-objectref;class=\"" + TIScriptIcon[].class.getName() + "\"";
        systemTempDir = null; 
        try 
        {
            // If the class cannot be found, a message is printed and the local flavor field is
            // left null.
            this.localTIScriptIconArrayFlavor = new DataFlavor(this.localTIScriptIconArrayType);
        }
        catch (ClassNotFoundException e) 
        {
            System.out.println("PictureTransferHandler: unable to create data flavor");
        }
        
        // Flavor whose representation class is TIScriptIcon[] itself.
        this.serialTIScriptIconArrayFlavor  = new DataFlavor(TIScriptIcon[].class, "TIScriptIconArray");
        imageIconArray = image;
        
        f_copyasfont = false;
        
        // Locate the system temp directory through a throwaway temp file
        File temp = null;
        try
        {
            // The temp file is created only to learn its parent directory and is deleted right
            // after.
            temp = File.createTempFile("tempemulatorfile", "");
        }
        catch(IOException ex)
        {
        }
        systemTempDir = new File(temp.getParent());         
        temp.delete();
    }    

    public void setCopyAsFont(boolean f)
    {
        f_copyasfont = f;
    }
    
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException 
    {
        if (flavor.equals(DataFlavor.imageFlavor)) 
        {
            // The icons side by side, drawn into one image on the first request.
            if (img == null)
            {
                // The width is the sum of the icon widths and the height is the tallest icon, with
                // a floor of 1 for each. This keeps the BufferedImage from getting a zero size
                // when the array is empty. For example, icons of 10x8 and 12x14 give a 22x14 image
                // with the second icon drawn at x=10.
                int width = 0;
                int height = 1;
                for (int i = 0; i < imageIconArray.length; ++i)
                {
                    width += imageIconArray[i].getIconWidth();
                    height = Math.max(height, imageIconArray[i].getIconHeight());
                }
                BufferedImage row = new BufferedImage(Math.max(width, 1), height, BufferedImage.TYPE_INT_ARGB);
                Graphics g = row.createGraphics();
                int x = 0;
                for (int i = 0; i < imageIconArray.length; ++i)
                {
                    // Icons are aligned at the top. A shorter icon leaves transparent pixels below
                    // it, because the ARGB image starts out fully transparent.
                    g.drawImage(imageIconArray[i].getImage(), x, 0, null);
                    x += imageIconArray[i].getIconWidth();
                }
                g.dispose();
                img = row;
            }
            return img;
        }
        else if (flavor.equals(localTIScriptIconArrayFlavor) || flavor.equals(serialTIScriptIconArrayFlavor)) 
        {
            // Both object flavors return the same array instance that the constructor received.
            return imageIconArray;
        } 
        else if (flavor.equals(DataFlavor.stringFlavor)) 
        {
            // The descriptions are joined with no separator, and null descriptions are skipped. An
            // empty array gives "".
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < imageIconArray.length; ++i) 
            {
                String desc = imageIconArray[i].getDescription();
                if (desc != null)
                    text.append(desc);
            }
            return text.toString();
        } 
        else if (flavor.equals(htmlFlavor)) 
        {
            int len = imageIconArray.length;
            String[] name = new String[len];
            char[] buf = new char[len];
            String file_name_list = "";
            IEmuScriptElement ese;
            String fileNameHTML;
            String tempStr = "";
            
            for (int i = 0; i < len; ++i) 
            {
                ese = imageIconArray[i].getScriptElement();
                // Key elements follow the rules for the chosen mode. Any other element becomes an
                // image tag, or in font mode adds nothing.
                if(ese instanceof EmuScriptElementKey)
                {
                    // A key drawn as an icon becomes either a character reference in the key font
                    // or an img tag for a PNG named after the key. For example, key code 65 gives
                    // &#65;.
                    if (imageIconArray[i].isIcon())
                    {
                        EmuScriptElementKey esk = (EmuScriptElementKey) ese;
                        // The PNG is written in both modes, even when only a character reference
                        // is emitted.
                        saveIconImageToFile(imageIconArray[i]);    
                        if(f_copyasfont)
                        {
                            tempStr += "&#" + Integer.toString(esk.getKeyCode()) + ";";
                        }
                        else
                        {                        
                            // This path is built the same way as in saveIconImageToFile, so the
                            // tag points at the file that was just written.
                            name[i] = "<img src=\"" + new File(systemTempDir, esk.getName() + ".png").getPath() + "\" alt=\"Border\" align=\"bottom\"/>";
                            file_name_list += name[i];
                        }
                    }
                    else if(f_copyasfont)
                    {
                        // For a key that is not drawn as an icon, only a newline or a tab
                        // description adds anything: a paragraph or &#09;.
                        if(imageIconArray[i].getDescription().equals("\n"))
                            tempStr += "<p>\n</p>";
                        else if(imageIconArray[i].getDescription().equals("\t"))
                            tempStr +="&#09;";
                    }
                    else
                    {
                                                                        
                        if(imageIconArray[i].getDescription().equals("\n"))
                            name[i] ="<p>\n</p>";
                        else if(imageIconArray[i].getDescription().equals("\t"))
                            name[i] = "&#09;";
                        file_name_list += name[i];
                    }
                } 
                else
                {
                    // Non-key elements are written out and referenced by their element name.
                    if (f_copyasfont == false)
                    {
                        saveIconImageToFile(imageIconArray[i]);
                        name[i] = "<img src=\"" + new File(systemTempDir, ese.getName() + ".png").getPath() + "\" alt=\"Border\" align=\"bottom\"/>";
                        file_name_list += name[i];
                    }
                    else
                    {
                        name[i] = "";
                    }
                }
             
            }
            
            // In font mode, the collected character references are wrapped in a font tag that
            // names TI84EmuKeys at size 3. Any image tags are not used.
            if(f_copyasfont )
            {
                file_name_list = new String(buf);
                fileNameHTML = "<html><font face=\"TI84EmuKeys\" size = 3>"+ tempStr + "</font></html>";   
            }
            else
            {
                fileNameHTML = "<html>" + file_name_list + "</html>";
            }
            
            // The string is encoded as UTF-8 bytes to match the stream form the HTML flavor
            // declares.
            return new ByteArrayInputStream(fileNameHTML.getBytes("UTF-8"));
        }
        
        // Any flavor not handled above is rejected.
        throw new UnsupportedFlavorException(DataFlavor.imageFlavor);
    } 

    /**
     * Writes the icon's image as a PNG into the temp directory, named after its script element's
     * name. Elements with the same name overwrite the same file. The method returns true even when
     * the write fails; in that case the exception is printed.
     */
    public boolean saveIconImageToFile(TIScriptIcon tsi)
    {
        IEmuScriptElement ese = tsi.getScriptElement();
        
        String filename= new File(systemTempDir, ese.getName() + ".png").getPath();
        
        Image img = tsi.getImage();
        
        try
        {
            // Waits until the image is fully loaded so its width and height are known.
            // Interruption and other exceptions are ignored.
            MediaTracker mt = new MediaTracker(null);
            mt.addImage(img, 0);
            mt.waitForID(0);
        }
        catch(Exception e)
        {
        }
        
        int iw = img.getWidth(null);
        int ih = img.getHeight(null);
        
        // The image is copied into an ARGB BufferedImage, which ImageIO can encode as PNG.
        BufferedImage exportedImage = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_ARGB);
        Graphics big = exportedImage.createGraphics();
        big.drawImage(img, 0, 0, iw, ih, 0,0,iw, ih, null); 
        
        try
        {
            File jfile = new File(filename);
            ImageIO.write(exportedImage, "png", jfile);
        }
        catch(IOException ex)
        {
          ex.printStackTrace();    
        }        

        return true;
    }
  
    public DataFlavor[] getTransferDataFlavors() 
    {
      // Lists the same five flavors that isDataFlavorSupported accepts, with string first.
      return new DataFlavor[]{DataFlavor.stringFlavor, DataFlavor.imageFlavor, htmlFlavor, localTIScriptIconArrayFlavor, serialTIScriptIconArrayFlavor};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) 
    {
      if (!DataFlavor.imageFlavor.equals(flavor)
          && !DataFlavor.stringFlavor.equals(flavor)
          && !this.serialTIScriptIconArrayFlavor.equals(flavor)
          && !this.localTIScriptIconArrayFlavor.equals(flavor)
          && !this.htmlFlavor.equals(flavor))
      {
        return false;
      }
      return true;
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents) 
    {
    }
}
