package com.ti.nav.sdk.view;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Stand-in for the classroom-network host SDK's stand-alone application frame: a JFrame whose
 * title is "document[*] - application", with a status bar and a progress bar at the bottom of
 * the content pane. Window closing and deiconifying are passed on as NavAppFrameEvents.
 */
public class NavAppJFrame extends JFrame implements NavAppFrame {
  private final JLabel m_status = new JLabel(" ");
  private final JProgressBar m_progress = new JProgressBar(0, 100);
  private String m_appTitle = "";
  private String m_docTitle = "";
  private boolean m_dirty;

  public NavAppJFrame() {
    JPanel bar = new JPanel(new BorderLayout());
    bar.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    bar.add(m_status, BorderLayout.CENTER);
    bar.add(m_progress, BorderLayout.EAST);
    m_progress.setVisible(false);
    getContentPane().add(bar, BorderLayout.SOUTH);
  }

  public JFrame getFrame() {
    return this;
  }

  public void setAppTitle(String title) {
    m_appTitle = title;
    updateTitle();
  }

  public void setDocTitle(String title) {
    m_docTitle = title;
    updateTitle();
  }

  public void setDirty(boolean dirty) {
    m_dirty = dirty;
    updateTitle();
  }

  private void updateTitle() {
    String doc = (m_docTitle == null || m_docTitle.length() == 0) ? "" : m_docTitle + (m_dirty ? "*" : "") + " - ";
    setTitle(doc + m_appTitle);
  }

  public void setStatusBarText(String text) {
    m_status.setText(text == null || text.length() == 0 ? " " : text);
  }

  public void setProgress(int percent) {
    m_progress.setVisible(percent >= 0);
    if (percent >= 0)
      m_progress.setValue(percent);
  }

  public void addNavAppFrameListener(final NavAppFrameListener listener) {
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        listener.frameClosing(new NavAppFrameEvent(NavAppJFrame.this));
      }

      public void windowDeiconified(WindowEvent e) {
        listener.frameDeiconified(new NavAppFrameEvent(NavAppJFrame.this));
      }
    });
  }
}
