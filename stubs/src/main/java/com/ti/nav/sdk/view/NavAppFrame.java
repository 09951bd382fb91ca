package com.ti.nav.sdk.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

/**
 * Stand-in for the classroom-network host SDK's application frame: the window in which an
 * application runs, with a title made of application and document names, a status bar and a
 * progress bar. Holds the members that the applications call.
 */
public interface NavAppFrame {
  public JFrame getFrame();

  public void setAppTitle(String title);

  public void setDocTitle(String title);

  public void setDirty(boolean dirty);

  public void setStatusBarText(String text);

  /* Shows the progress in percent; -1 hides the progress bar. */
  public void setProgress(int percent);

  public void addNavAppFrameListener(NavAppFrameListener listener);

  public Container getContentPane();

  public JRootPane getRootPane();

  public Component getGlassPane();

  public void setJMenuBar(JMenuBar menuBar);

  public void setCursor(Cursor cursor);

  public void setDefaultCloseOperation(int operation);

  public void addComponentListener(ComponentListener listener);

  public Rectangle getBounds();

  public void setBounds(int x, int y, int width, int height);

  public Dimension getSize();

  public void setSize(Dimension size);

  public void invalidate();

  public void repaint();

  public GraphicsConfiguration getGraphicsConfiguration();

  public void setIconImage(Image image);

  public void toFront();

  public void show();

  public void dispose();
}
