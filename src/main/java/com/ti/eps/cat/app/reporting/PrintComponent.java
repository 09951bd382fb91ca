/*
 * Runs a whole print job from the constructor: it turns off double buffering, shows the print
 * dialog, prints if the user accepts, and turns buffering back on. The printer then calls print
 * once per page index. Each call scales the component down to fit the page width and cuts it into
 * bands one page tall. It paints one band per page and writes a page number in a line kept free at
 * the bottom.
 */
package com.ti.eps.cat.app.reporting;

import com.ti.eps.awt.userFeedback.UserInformationDisplay;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

/**
 *  Prints the JComponent passed into the constructor.
 **/
public class PrintComponent implements Printable {

    /**
     * Painted on every page; its width and height at print time set the scale and the page count.
     */
    private JComponent componentToBePrinted;

    /** Resource Bundle for the local Locale**/
	private ResourceBundle m_bundle = ResourceBundle.getBundle( "resources.authoringTool", Locale.getDefault() );


    public PrintComponent(JComponent componentToBePrinted) {
        this.componentToBePrinted = componentToBePrinted;

        // With buffering off, paint draws straight onto the printer graphics; buffering is turned
        // back on at the end of the constructor.
        RepaintManager.currentManager(componentToBePrinted).setDoubleBufferingEnabled(false);
        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.setPrintable(this);
        // Returns false when the user cancels, and then nothing is printed.
        boolean ret = pj.printDialog();

        componentToBePrinted.requestFocus();
        if (ret) {
            try {
                pj.print();
            } catch (PrinterAbortException pae)
            {
                //Do nothing because we know the user has canceled this.
            } catch (PrinterException pe)
            {
                // Any printer failure other than a user abort is logged and shown to the user with
                // the same localized message.
                String msg = m_bundle.getString("App.errors.cantPrintReport");
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, msg, pe);
                UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
            }
        }

        RepaintManager.currentManager(componentToBePrinted).setDoubleBufferingEnabled(true);
    }



    /**
     * Example: imageable area 468×648 with a 12-pixel font leaves pageHeight 636; a component 936
     * wide and 2000 high gets scale 0.5, scaled height 1000, and ceil(1000/636) = 2 pages, so
     * index 2 returns NO_SUCH_PAGE.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {

      //Text Attribs
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.black);
        int fontHeight=g2.getFontMetrics().getHeight();
      	int fontDesent=g2.getFontMetrics().getDescent();

      //leave room for page number
      	double pageHeight = pageFormat.getImageableHeight()-fontHeight;
      	double pageWidth = pageFormat.getImageableWidth();

       double textWidth = componentToBePrinted.getWidth();

       double scale = 1.0;
       // Scale only ever shrinks; components narrower than the page print at full size.
       if (textWidth >= pageWidth) {
           scale = pageWidth / textWidth;
       }

       // Header height is fixed at zero, so the text area per page equals pageHeight.
       double headerHeightOnPage=0.0;
       double textWidthOnPage = textWidth*scale;

       double pageHeightForText = pageHeight-headerHeightOnPage;
       int totalNumPages = (int)Math.ceil((componentToBePrinted.getHeight()*scale)/(pageHeightForText));
       if(pageIndex>=totalNumPages) {
            return Printable.NO_SUCH_PAGE;
       }

     //page physical translatino
     	g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

     //print page number
     	int wPage = (int)pageWidth/2;
     	// Baseline sits one font height below the text area, less the descent, so the number fits
     	// inside the reserved bottom line; x is half the page width less 35.
     	int hPage = (int)(pageHeight+fontHeight-fontDesent);
     	g2.drawString("Page: " + (pageIndex+1) , wPage - 35, hPage);

     //translate to correct view on page
       g2.translate(0.0, headerHeightOnPage);
        // Shifting up by pageIndex bands brings this page's band to the top of the imageable area.
        g2.translate(0.0,-pageIndex*pageHeightForText);

        if ((pageIndex+1) ==totalNumPages) {
            // In the example, page 1 clips from y 636 with height 2000 - 636 = 1364.
            int heightLeft = componentToBePrinted.getHeight() - (int)(pageHeightForText*pageIndex);
            g2.setClip(0, (int)(pageHeightForText*pageIndex), (int)Math.ceil(textWidthOnPage), heightLeft);
       } else {
            // Inner pages clip exactly one band, rounded up to whole pixels.
            g2.setClip(0, (int)(pageHeightForText*pageIndex), (int)Math.ceil(textWidthOnPage), (int)Math.ceil(pageHeightForText));
       }  //Is this the last page


        // Scaling is applied after the clip, so the clip stays in page units while the component
        // paints at reduced size.
        g2.scale(scale, scale);
        componentToBePrinted.paint(g2);
        // These steps undo the scale and both translations, returning to the imageable origin.
        g2.scale(1/scale, 1/scale);
        g2.translate(0.0, pageIndex*pageHeightForText);
        g2.translate(0.0, -headerHeightOnPage);

       // Clip to a header strip at the top of the page, headerHeightOnPage tall, before the second
       // paint.
       g2.setClip(0, 0, (int)Math.ceil(textWidthOnPage), (int)Math.ceil(headerHeightOnPage));
        g2.scale(scale, scale);
        componentToBePrinted.paint(g2);
        return Printable.PAGE_EXISTS;
    }
}
