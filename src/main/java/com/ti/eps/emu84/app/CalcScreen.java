/*
 * Shows one calculator screen image as a Swing label. It keeps the raw image plus a rendered copy,
 * which is scaled by the zoom factor and may be framed by a drawn border. Every setter for the
 * image, zoom, border width or border colour rerenders through displayScreen, so the icon matches
 * the current settings. The label is its own drag gesture and drag source listener, and each drag
 * puts a freshly rendered image both on the system clipboard and into the drag. It also holds
 * display names, a file path and a selection flag, which is cleared when another screen announces
 * a selection.
 */
package com.ti.eps.emu84.app;

import com.ti.eps.emu84.app.dnd.ImageSelection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.datatransfer.Clipboard;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/* the CalcScreen class
 *
 * This class allows displaying screen shots in a bordered area.
 * It also support the addition of a border to the screen shots.
 * 
 * It also allows zooming in and out of the screen shots.
 *
 */

public class CalcScreen extends JLabel implements MouseListener, FocusListener, 
                                             ActionListener, DragGestureListener, DragSourceListener
{
    /**
     * Raw image as supplied and never scaled; each render starts from it, so repeated zoom changes
     * do not compound.
     */
    protected BufferedImage m_screen;
    /**
     * Last rendered image; it is shown as the icon and returned by getScreenShot.
     */
    protected BufferedImage m_screenRendered;
    /**
     * Scale used by renderScreen; the default of 2 doubles each pixel in both directions.
     */
    protected double zoomfactor = 2d;

protected DragSource dragSource = new DragSource();
protected DragGestureRecognizer recognizer;

    protected Color m_colorBorder = Color.black;
    protected Color m_selectedColor = Color.RED;

   /* the width of the border
    */
    protected int m_widthBorder = 1 ;
    /**
     * Cleared by actionPerformed when another screen reports that it was selected.
     */
    boolean f_selected = false;
    private String DefaultName="";
    private String GivenName ="";
    private String FilePath ="";
    /**
     * Shared by all instances, so the suffix added by setDefaultName keeps rising across every
     * screen.
     */
    static int index =1;
    
    //copy paste
    protected Clipboard clipboard = getToolkit().getSystemClipboard();


   /**
    * Constructor.
    * 
    * parameter:
    * BufferedImage scr: the screen shot to be displayed
    */
        public CalcScreen(BufferedImage bi)
    {
            Init(bi);
    }
    
    protected void Init(BufferedImage scr) {
        setVerticalTextPosition(JLabel.BOTTOM);
        setHorizontalTextPosition(JLabel.CENTER);
        setBackground(Color.blue);
        setFocusable(true);
        // The label is both the component watched for gestures and the listener, so
        // dragGestureRecognized runs on this object; copy and move gestures are accepted.
        recognizer = dragSource.createDefaultDragGestureRecognizer(
               this,
               DnDConstants.ACTION_COPY_OR_MOVE,
               this);
        // Renders and shows the first image, using a blank one if the argument is null.
        setScreenShot(scr);
        setFocusable(true);
    }
    
    public BufferedImage renderScreen(BufferedImage scr) {
        // The scaled size is cut down to whole pixels, e.g. a 95-pixel width at zoom 1.5 gives
        // 142.
        int width = (int)(scr.getWidth() * getZoomfactor());
        int height = (int)(scr.getHeight() * getZoomfactor());

        // Determine the scale.
        AffineTransform at = new AffineTransform();
        at.scale( zoomfactor, zoomfactor );
        // Nearest-neighbour sampling keeps each pixel a sharp block instead of blending
        // neighbours.
        BufferedImageOp biop = new AffineTransformOp( at, AffineTransformOp.TYPE_NEAREST_NEIGHBOR );

        BufferedImage biNew = null;
        // With a positive border width the scaled image goes onto a larger canvas; a zero or
        // negative width uses the transform alone.
        if (m_widthBorder > 0) {
            int offset_x = 0;
            int offset_y = 0;
            // draw the border around a white background, then the scaled screen inside it
            
            biNew = new BufferedImage(width + m_widthBorder*2 + 4,
                                                     height + m_widthBorder*2 + 4,
                                                     scr.getType());
                                                     // The canvas is the scaled size plus the border
                                                     // width on each side plus a 2-pixel gap on each
                                                     // side, with the source's image type: a 96x64 image
                                                     // at zoom 2 with border 1 scales to 192x128 on a
                                                     // 198x134 canvas.
                                                     Graphics2D grph = biNew.createGraphics();
            grph.setColor( Color.white );
            grph.fill( new Rectangle2D.Double(0, 0, biNew.getWidth(), biNew.getHeight() ));

             // The path starts at half the border width because a stroke is centred on its path;
             // with border 3 it starts at 1 (integer division), and the 3-pixel stroke spreads
             // about 1.5 pixels each way, keeping the line on the canvas.
             Rectangle2D rect = new Rectangle2D.Double(m_widthBorder /2  ,
                                                     m_widthBorder /2,
                                                     width + m_widthBorder + 4,
                                                     height + m_widthBorder + 4);



            grph.setStroke(new BasicStroke((float) m_widthBorder));
            grph.setColor(m_colorBorder);
            grph.draw(rect);
            // The 2-pixel gap keeps the image off the border line; the image lands at border width
            // plus 2 on each axis, e.g. (3,3) for border 1.
            offset_x = 2;
            offset_y = 2;
            grph.drawImage(scr, biop, m_widthBorder + offset_x, m_widthBorder + offset_y );
            grph.dispose();
        } else {
            // A null destination makes filter create a new image sized to the scaled bounds.
            biNew = biop.filter( scr, null );
        }
        return biNew;
    }

    /**
     * Set while setScreenShot stores and renders a new image; the synchronized accessors let other
     * threads read the current value.
     */
    private boolean m_busy = false;
    public synchronized void setBusy(boolean busy) {
        m_busy = busy;
    }
    public synchronized boolean isBusy() {
        return m_busy;
    }

   /**
    * set screen shot
    * 
    * parameters:
    * BufferedImage scr: the screen shot to be displayed
    */
    public void setScreenShot(BufferedImage scr) {
        setBusy(true);
        
        if (scr == null) {
            // then we create a blank
            scr = new BufferedImage(25, 15, BufferedImage.TYPE_BYTE_BINARY);
            Graphics2D grph = scr.createGraphics();
            grph.setColor( Color.white );
            grph.fill( new Rectangle2D.Double(0, 0, scr.getWidth(), scr.getHeight() ));
            grph.dispose();
        }
        m_screen = scr;
        displayScreen();
        
        setBusy(false);
    }
 
    public BufferedImage getScreenShot() {
        // Returns the zoomed and bordered render, not the raw image given to setScreenShot.
        return m_screenRendered;
    }


   /**
    * display screen shot
    */
    public void displayScreen() { 
        m_screenRendered = renderScreen(m_screen);
        // A new icon is set each time so the label takes up the new rendered size.
        setIcon( new ImageIcon(m_screenRendered) );
        // This Swing border sits outside the image and is separate from the frame drawn into it.
        setBorder(BorderFactory.createLineBorder(Color.WHITE));

    }
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // Only this command matters, and only from a different CalcScreen; an already unselected
        // screen is not rerendered.
        if ("Selected Screen Shot".equals(cmd)) {
            Object tempObj = e.getSource();
            if (tempObj instanceof CalcScreen) {
                CalcScreen tempScreen = (CalcScreen)tempObj;
               if (this != tempScreen) {
                    if (f_selected == true) {
                        f_selected = false;
                        displayScreen();
                    }
               }
           }
        }
    }

    public void dragGestureRecognized(DragGestureEvent dragGestureEvent)
    {
        // Renders fresh from the raw image so the drag carries the current zoom and border.
        BufferedImage bi = renderScreen(m_screen);
        ImageSelection imageSelection = new ImageSelection(bi);

       // ImageSelection serves as both the transferable content and the clipboard owner, so after
       // any drag gesture the image is also on the system clipboard.
       clipboard.setContents(imageSelection, imageSelection);
       // Uses the default copy cursor; this label gets the drag source callbacks below, all of
       // which do nothing.
       dragGestureEvent.startDrag(DragSource.DefaultCopyDrop, imageSelection, this);
    }

    public void dragEnter       (DragSourceDragEvent dragSourceDragEvent)
    {
    }
    public void dragOver        (DragSourceDragEvent dragSourceDragEvent)
    {
    }

    public void dropActionChanged(DragSourceDragEvent dropTargetDragEvent)
    {
         dropTargetDragEvent.getDropAction();
        return ;
    }
    public void dragDropEnd     (DragSourceDropEvent dragSourceDropEvent)
    {
    }
    public void dragExit        (DragSourceEvent dragSourceEvent)
    {
    }
    
   /**
    * set zoom factor
    * 
    * parameter: 
    * double zoomfactor: zoom factor
    */
    public void setZoomfactor(double zoomfactor) {
        // The new factor applies at once because displayScreen rerenders from the raw image.
        this.zoomfactor = zoomfactor;
        displayScreen();
    }

   /**
    * get zoom factor
    * return double: the zoom factor
    */
    public double getZoomfactor() { return zoomfactor; }

   /**
    * set the width of border
    * 
    * parameter: int widthBorder: the width of border
    */
    public void setBorderWidth(int widthBorder) {
       // A width of zero or less drops the border canvas on the next render.
       m_widthBorder = widthBorder;
        displayScreen();
    }

    public void setBorderColor(Color colorBorder) {
        m_colorBorder = colorBorder;
        displayScreen();
    }
    public Color getBorderColor() { return m_colorBorder; }

    public void mousePressed(MouseEvent e) {
    }
    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {}

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }

    /**
     * The handlers are empty; each call registers the label once more, so calls to add and remove
     * should come in pairs.
     */
    public void addListeners() 
    {
        addMouseListener(this);
        addFocusListener(this);
    }

    public void removeListeners() {
        removeMouseListener(this);
        removeFocusListener(this);
    }

    public void setDefaultName(String defaultName) {
    // E.g. a first call with "Screen" gives "Screen1", and a later call on any instance gives
    // "Screen2".
    DefaultName = defaultName+index;
    index++;
    }
    public String getDefaultName () {
    return DefaultName ;
    }
    public void setGivenName(String givenName) {
    String title = givenName;
    String title_no_ext = null;
     // A dot at position 0, as in ".hidden", or at the very end, as in "name.", is not treated as
     // an extension separator.
     int i = title.lastIndexOf('.');
     if ((i > 0) && (i < (title.length()-1))) {
            title_no_ext = title.substring(0,i);//Get everything upto . that's name without extension
   
    }
    else {
    title_no_ext = title;//there is no . that're there is no extension, hence whole name is name w/o ext.
    }
    // E.g. "MyLongScreenshotName.png" loses its extension, leaving 20 characters, and becomes
    // "MyLongScreen..."; a name of exactly 15 characters is kept whole.
    if(title_no_ext.length()>15){
    title_no_ext =title_no_ext.substring(0,12);
    //keep it at most 15 characters
    title_no_ext =title_no_ext+"...";
    }
    GivenName =title_no_ext;
    }
    public String getGivenName() {
    return GivenName;
    }
    public String getFilePath() {
    return FilePath;
    }

    public void setFilePath(String filepath) {
     FilePath =filepath;
    }

}
