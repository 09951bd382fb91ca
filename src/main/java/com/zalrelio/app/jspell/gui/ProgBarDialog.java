package com.zalrelio.app.jspell.gui;

import com.zalrelio.core.util.Cancelable;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * The ProgBarDialog shows a progress bar with a cancel button
 * that cancels the given Cancelable.
 */
public class ProgBarDialog extends JDialog {

	 ProgBar p;
	 String title;
	 Cancelable cancelable;
     Button cancel;
		
	 /**
	  * Construct a ProgBarDialog which can be
	  * canceled using the given Cancelable object.
	  */
	 public ProgBarDialog(Frame f, String title,int xPos, int yPos, Cancelable cancelable) {
		super(f, title,false);
		this.cancelable = cancelable;
		Container contentPane =getContentPane();		
		p = new ProgBar();
		this.title = title;
		cancel = new Button("Cancel");
		// A final copy is needed so the anonymous listener can reach the constructor argument. The
		// Cancel button calls cancel() on it directly.
		final Cancelable finalCancelable = cancelable;
		cancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					finalCancelable.cancel();
				}
		});
		contentPane.setLayout(new java.awt.BorderLayout());					
		contentPane.add("Center",p);
		
		
		contentPane.add("South",cancel);
		// The position (0, 0) means "center on the frame", so the dialog can never be placed
		// exactly at the screen origin.
		pack();
		if(xPos == 0 && yPos == 0)
		Util.centerDialog(this,f);
		else{
			this.setLocation(xPos,yPos);
			
		}
			pack();
			setResizable(false);
		}
	
	/**
	 * Set percent completed of ProgBar
	 */
	public void setProgress(int i) {
		p.setProgress(i);
		// The title shows the percentage. For example, the title "Checking" with 42 becomes
		// "Checking 42%".
		setTitle(title + " " + Integer.toString(i)+"%");
	}
	
	/**
	 * Provide access to dialog's current x position.
	 * Necessary for determining location to put next
	 * dialog.
	 */
	public int getX() {
		// This overrides Component.getX with the location's x. getY below does the same for y.
		return (getLocation().x);
	}
	
	/**
	 * Provide access to dialog's current y position.
	 * Necessary for determining location to put next
	 * dialog.
	 */
	public int getY() {
		return (getLocation().y);
	} 
}
