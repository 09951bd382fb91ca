/*
 * Moves selections of TIScriptIcon between ScriptEditorPanels, either by drag or through a
 * clipboard. createTransferable records the source selection range and wraps its icons. exportDone
 * removes a moved range from the source and then inserts any icons a drop left waiting. importData
 * inserts at once only if that removal has already finished. The flag f_selection_delete_complete
 * sets this order, so the removal uses the offsets recorded before any insertion. A KPHPanel
 * target accepts a drop but inserts nothing, and a KPHPanel source keeps its text.
 */
package com.ti.eps.emu84.app;

import com.ti.eps.emu84.app.dnd.ImageIconArraySelection;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

/**
 * PictureTransferHandler
 * 
 */
public class PictureTransferHandler extends TransferHandler
{    
	/**
	 * Flavor for an in-JVM reference to a TIScriptIcon array; it is the only flavor canImport
	 * accepts.
	 */
	DataFlavor localTIScriptIconArrayFlavor;
	DataFlavor serialTIScriptIconArrayFlavor;
	DataFlavor imageFlavor;
	String localTIScriptIconArrayType =
			"application/x-java-jvm-local-objectref;class=\"" + TIScriptIcon[].class.getName() + "\"";
	/**
	 * Offsets recorded in createTransferable and used by exportDone to remove a moved selection.
	 */
	int selectionstart;
	int selectionend;
	int selectionlength;
	/**
	 * True for a drag, false for a clipboard export; exportDone uses it to decide whether a MOVE
	 * with no known drop still removes the source text.
	 */
	boolean is_drag;
	/**
	 * False from createTransferable until exportDone; it tells importData whether to insert now or
	 * leave the icons in imageArray.
	 */
	boolean f_selection_delete_complete;
	boolean f_mouse_outside_script_editor_panel;

	protected Clipboard clipboard;
	ScriptEditorPanel          sourcePic;
	ScriptEditorPanel          droppic;
	/**
	 * Icons from a drop that are still waiting to be inserted by exportDone.
	 */
	TIScriptIcon    [] imageArray;
	ImageIcon		   dummy;
		
	public PictureTransferHandler() 
	{
	    try 
		{
			localTIScriptIconArrayFlavor =
			 new DataFlavor(localTIScriptIconArrayType);
	    }
		catch (ClassNotFoundException e) 
		{
			System.out.println("PictureTransferHandler: unable to create data flavor");
	    }
			    
	    serialTIScriptIconArrayFlavor =
		  new DataFlavor(TIScriptIcon[].class, "TIScriptIconArray");
		
	    imageFlavor = DataFlavor.imageFlavor;
	    is_drag = true;
		
	    f_mouse_outside_script_editor_panel= false;

	    clipboard = null;
		   sourcePic = null;
		   droppic = null;
		   dummy = new ImageIcon();
	}
		
	public void setSystemClipboard (Clipboard sys_clip)
	{
		clipboard = sys_clip;
	}

	public boolean importData(JComponent c, Transferable t) 
	{
		droppic = (ScriptEditorPanel)c;
		// Reports success without reading or inserting anything.
		if(droppic instanceof KPHPanel){
			imageArray = null;
			return true;
		}

        if (canImport(c, t.getTransferDataFlavors())) 
		{
            try 
            {
                imageArray = (TIScriptIcon[]) t.getTransferData(localTIScriptIconArrayFlavor);
            			
                if (imageArray != null)
                {
					// If the source removal has not happened yet, the icons stay in imageArray and
					// exportDone inserts them afterwards.
					if(f_selection_delete_complete){
						droppic.myinsertIcons(imageArray);
						imageArray = null;
					}
                }

				return true;
				
            } 
            catch (UnsupportedFlavorException ufe) 
            {
				System.out.println("importData: unsupported data flavor");
            	} 
		catch (IOException ieo) 
            	{
				System.out.println("importData: I/O exception");
            	}
        }

	// Reports failure after a transfer error or an unsupported flavor.
	return false;
	}
    
    /**
     * Comes from the last createTransferable: end minus start, so a selection from 3 to 7 gives 4.
     */
    public int getSelectionLength ()  {
		return selectionlength;
	}

	protected Transferable createTransferable(JComponent c) 
	{
		// A component that is not a ScriptEditorPanel yields a selection holding a null array.
		if ( !(c instanceof ScriptEditorPanel) ) 
			return new ImageIconArraySelection (null);
	    	
		sourcePic = (ScriptEditorPanel)c;
		selectionstart = sourcePic.getSelectionStart();
		selectionend = sourcePic.getSelectionEnd();
		selectionlength = selectionend - selectionstart;
		
		TIScriptIcon [] iconArray = sourcePic.getSelectionFromScriptPanel ();
		f_selection_delete_complete = false;
			
		ImageIconArraySelection iias = new ImageIconArraySelection (iconArray);
		
		// Cleared so that exportDone can tell whether importData saw a drop in this transfer.
		droppic = null;

	    return(iias);
    }

	public int getSourceActions(JComponent c) {
		return COPY_OR_MOVE;
	}

	public void exportAsDrag(JComponent comp, InputEvent e, int action) {
		is_drag = true;
		super.exportAsDrag(comp, e, action);
	}

	public void exportToClipboard(JComponent comp, Clipboard clip, int action) {
	    is_drag = false;
	    super.exportToClipboard(comp, clip, action);
	}

	/**
	 * A MOVE removes the source range when it is a clipboard cut or when a drop landed (droppic
	 * set); a dragged MOVE that was never dropped leaves the source intact.
	 */
	protected void exportDone(JComponent c, Transferable data, int action) {
		sourcePic = (ScriptEditorPanel)c;
		
	    if (action == MOVE) {
	    	if ( is_drag == false || droppic != null )
			{
		        // A KPHPanel source keeps its text; the flag is still set before returning.
		        if(sourcePic instanceof KPHPanel) {
		        	f_selection_delete_complete = true;
		        	return;
		        }
		        	
		        StyledDocument doc = sourcePic.getStyledDocument ();
		        
		        try
				{
					// For example, start 5 and end 9 removes 4 characters at offset 5.
					doc.remove(selectionstart, selectionend - selectionstart);
		        }
				catch (BadLocationException ble) { System.err.println("Couldn't remove initial text.");}
	        }
	    }

		// Set after the removal, so a later importData inserts directly.
		f_selection_delete_complete = true;
		if ( imageArray != null )
		{
		    if(sourcePic instanceof KPHPanel)
		    {
		    	imageArray =  null;
		    	return;
		    }
		    
		    // Icons that a drop stored while waiting for the removal are inserted into the drop
		    // target now.
		    droppic.myinsertIcons(imageArray);
		    imageArray = null;
		}
	}    

	private boolean hasTIScritIconArrayFlavor(DataFlavor[] flavors) 
	{
		for (int i = 0; i < flavors.length; i++) 
        	    {
			if (localTIScriptIconArrayFlavor.equals(flavors[i])) 
			{
			    return true;
			}
        	    }
        	    
        	    return false;
	}
        
	private boolean hasimageFlavor(DataFlavor[] flavors) 
	{
		for (int i = 0; i < flavors.length; i++) 
        	    {
			if (imageFlavor.equals(flavors[i])) 
			{
			    return true;
			}
		}
		return false;
        }
    
	/**
	 * Accepts only the local icon-array flavor, regardless of the component.
	 */
	public boolean canImport(JComponent c, DataFlavor[] flavors) {

		for (int i = 0; i < flavors.length; i++) {
			if (localTIScriptIconArrayFlavor.equals(flavors[i])) {
				return true;
			}
		}

		return false;
	}

}
