package com.ti.nav.uiUtil;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/**
 * Stand-in for the classroom-network host SDK's run-time parameters dialog: a modal dialog that
 * edits the device file name and folder. OK stores them and reports YES_OPTION, Cancel reports
 * CANCEL_OPTION to the listeners; the listeners dispose the dialog.
 */
public class RunTimeParamsDialog extends JDialog {
  private final EventListenerList m_listeners = new EventListenerList();
  private final RunTimeParamsObject m_params;
  private final JTextField m_name = new JTextField(16);
  private final JTextField m_folder = new JTextField(16);

  public RunTimeParamsDialog(JFrame owner, String title, RunTimeParamsObject params) {
    super(owner, title, true);
    m_params = params;
    m_name.setText(params.getDeviceFileName());
    m_folder.setText(params.getDeviceFolder());
    JButton ok = new JButton("OK");
    JButton cancel = new JButton("Cancel");
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_params.setDeviceFileName(m_name.getText());
        m_params.setDeviceFolder(m_folder.getText());
        fireClose(JOptionPane.YES_OPTION);
      }
    });
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireClose(JOptionPane.CANCEL_OPTION);
      }
    });
    JPanel panel = new JPanel(new GridLayout(3, 2, 4, 4));
    panel.add(new JLabel("Device file name"));
    panel.add(m_name);
    panel.add(new JLabel("Device folder"));
    panel.add(m_folder);
    panel.add(ok);
    panel.add(cancel);
    setContentPane(panel);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    pack();
    setLocationRelativeTo(owner);
  }

  public void addRTParamsDialogListener(RTParamsDialogListener listener) {
    m_listeners.add(RTParamsDialogListener.class, listener);
  }

  public RunTimeParamsObject getRunTimeParameters() {
    return m_params;
  }

  private void fireClose(int action) {
    RTParamsDialogEvent evt = new RTParamsDialogEvent(this, action);
    for (RTParamsDialogListener l : m_listeners.getListeners(RTParamsDialogListener.class))
      l.onDialogClose(evt);
  }
}
