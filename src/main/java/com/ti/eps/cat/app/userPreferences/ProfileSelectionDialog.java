/*
 * Lists every profile known to the ProfileManager singleton in a combo box and lets the user pick
 * one, create or edit one through a UserPrefsDialog, or delete one. The constructor builds the UI
 * in jbInit, which fills the combo via configureProfileNames and restores the saved bounds. On OK,
 * the chosen profile is selected if it differs from the active one, the don't-show choice and
 * bounds are stored, and the profile is saved. PSDialogListeners then get CLOSE_OK. Cancel, Escape
 * and the close box share doCancel, which fires CLOSE_CANCEL. Cancel stays disabled while no
 * profile is active.
 */
package com.ti.eps.cat.app.userPreferences;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.ti.eps.awt.screenUtilities.ScreenUtilities;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import resources.ResourceManager;

/**
 * Dialog allowing user to select which profile to use. Makes use of
 * <UD>
 * <LI>A <A HREF=../../../../../com/ti/eps/util/profiles/ProfileManager.html>ProfileManager</A>
 * <LI>A <A HREF=../../../../../com/ti/eps/cat/app/userPreferences/UserPrefsDialog.html>UserPrefsDialog</A>
 * </UD>
 */
public class ProfileSelectionDialog extends JDialog {

  /**
   * Used by makeTitle when the caller passes an empty title.
   */
  public final static String DEFAULT_TITLE = ResourceManager
      .getString("Profile.title");

  /**
   * Compared case-insensitively with the selected name; for this profile the dialog disables Edit,
   * Delete and the don't-show box.
   */
  public final static String GUEST_PROFILE_NAME = "guest";

  public final static String PROFILES_DIR_NAME = "profiles";

  /**
   * Profile names longer than this are cut in delete messages, e.g. a 50-character name shows its
   * first 40 characters followed by "...".
   */
  public final static int PROFILE_NAME_TRUNCATE_SIZE = 40;

  /**
   * Registered on the owner frame by addListeners so that the dialog follows the frame to the
   * front.
   */
  private FrameFocusGainedListener m_frameFocusGainedListener = new FrameFocusGainedListener();

  private JPanel centerPanel = new JPanel();

  private JPanel bottomBtnPanel = new JPanel();

  private JPanel rightBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

  private JPanel leftBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

  private JPanel FillerPanel = new JPanel();

  private JLabel label;

  /**
   * Holds profile names as Strings; getSelectedName casts the selection back to String.
   */
  private JComboBox profileNames;

  /**
   * Ticked means ShowProfileDialog is stored as false when OK is pressed.
   */
  private JCheckBox cBoxDontShow;

  private JButton btnNew;

  private JButton btnEdit;

  private JButton btnDelete;

  private JButton btnOk;

  private JButton btnCancel;

  /**
   * Holds PSDialogListener instances in the order they were added; duplicates are kept, so a
   * listener added twice is notified twice.
   */
  private ArrayList eventListeners = new ArrayList();

  private ApplicationState m_apState;

  private JFrame m_frame;

  /**
   * Alias of this, used inside anonymous listeners, where plain this would refer to the listener
   * object.
   */
  private JDialog m_this;

  private String filesep = File.separator;

  /**
   * The most recent UserPrefsDialog opened by New or Edit.
   */
  private UserPrefsDialog m_diag;

  private ProfileManager m_pmgr = ProfileManager.getInstance();

  /**
   * True when the ProfileManager had no active profile at construction; jbInit then disables
   * Cancel, Escape and the close box.
   */
  private boolean m_noProfileSelected = true;

  private Logger m_logger = Logger.getLogger(getClass().getName());

  /**
   * Last value passed to setDontShowEnabled; configureProfileNames sets the guest tooltip only
   * when this is true.
   */
  private boolean m_checkboxEnableState = false;

  /**
   * Created in jbInit; setCancelEnabled attaches or detaches it, so the close box cancels only
   * while Cancel is enabled.
   */
  private WindowAdapter m_cancelWindowAdapter;

  /**
   * Constructs a profile selection dialog.
   * 
   * @param frame
   *          owner for this dialog
   * @param title
   *          title for dialog
   * @param modal
   *          whether the dialog is modal
   * @param as
   *          application state
   */
  public ProfileSelectionDialog(JFrame frame, String title, boolean modal,
      ApplicationState as) throws FileNotFoundException {
    super(frame, title, modal);
    // The title is set again through makeTitle, so an empty title becomes DEFAULT_TITLE.
    setTitle(makeTitle(title));
    m_frame = frame;
    m_apState = as;
    m_this = this;
    // Must be read before jbInit, which uses it to decide whether Cancel is enabled.
    m_noProfileSelected = m_pmgr.getProfileName() == null;
    // Only FileNotFoundException reaches the caller; any other failure in jbInit is printed, and
    // construction goes on with whatever UI was built so far.
    try {
      jbInit();
    } catch (FileNotFoundException ex) {
      throw ex;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    addListeners();
  }

  private void addListeners() {
    m_frame.addWindowFocusListener(m_frameFocusGainedListener);
  }

  /**
   * Needed so that Dialog gets re-shown when JFrame gains focus.
   */
  class FrameFocusGainedListener implements WindowFocusListener {
    /**
     * Runs on every focus gain of the owner frame; if the dialog is on screen, show is called
     * again, which brings it in front of the frame.
     */
    public void windowGainedFocus(WindowEvent windowEvent) {
      if (ProfileSelectionDialog.this.isShowing())
        ProfileSelectionDialog.this.show();
    }

    public void windowLostFocus(WindowEvent windowEvent) {
    }
  } // End inner class FrameFocusGainedListener

  // ========================================================================
  public static void main(String args[]) {
    ProfileSelectionDialog d;
    try {
      d = new ProfileSelectionDialog(null, "", true, null);
    } catch (FileNotFoundException ex) {
      return;
    }
    try {
      // A look-and-feel failure is ignored, leaving the default look.
      UIManager.setLookAndFeel(new WindowsLookAndFeel());
      SwingUtilities.updateComponentTreeUI(d);
    } catch (Exception ex) {
    }
    d.pack();
    d.show();
  }

  // ========================================================================
  void jbInit() throws Exception {
    // Builds the components from resource keys and wires the button handlers. It lays out the
    // label, combo and checkbox in a one-column grid above a bar with New/Edit/Delete on the left
    // and OK/Cancel on the right, then restores state. configureProfileNames must come after all
    // buttons exist, because it enables and disables them.
    label = ResourceManager.createLabel("Profile.profileNameLabel");
    profileNames = new JComboBox();
    label.setLabelFor(profileNames);
    cBoxDontShow = ResourceManager
        .createCheckBox("Profile.dontShowAgainCheckbox");
    btnNew = ResourceManager.createButton("Profile.newButtonLabel");
    btnEdit = ResourceManager.createButton("Profile.editButtonLabel");
    btnDelete = ResourceManager.createButton("Profile.deleteButtonLabel");
    btnOk = ResourceManager.createButton("Profile.okButtonLabel");
    btnCancel = ResourceManager.createButton("Profile.cancelButtonLabel");
    centerPanel.setLayout(new GridBagLayout());
    getContentPane().setLayout(new BorderLayout());
    bottomBtnPanel.setLayout(new BorderLayout());
    btnNew.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnNew_actionPerformed(e);
      }
    });
    btnEdit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnEdit_actionPerformed(e);
      }
    });
    btnDelete.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnDelete_actionPerformed(e);
      }
    });
    btnCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnCancel_actionPerformed(e);
      }
    });
    btnOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnOk_actionPerformed(e);
      }
    });
    profileNames.setPreferredSize(new Dimension(80, 21));
    setResizable(false);
    rightBtnPanel.add(btnOk, null);
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    getContentPane().add(bottomBtnPanel, BorderLayout.SOUTH);
    bottomBtnPanel.add(leftBtnPanel, BorderLayout.WEST);
    bottomBtnPanel.add(rightBtnPanel, BorderLayout.EAST);
    bottomBtnPanel.add(FillerPanel, BorderLayout.CENTER);
    centerPanel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 10, 0,
            0), 0, 0));
    // The combo fills its row horizontally, with 173 pixels of internal padding added to its
    // preferred width of 80.
    centerPanel.add(profileNames, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7,
            10, 0, 10), 173, 0));
    centerPanel.add(cBoxDontShow, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 8,
            14, 0), 0, 0));
    leftBtnPanel.add(btnNew, null);
    leftBtnPanel.add(btnEdit, null);
    leftBtnPanel.add(btnDelete, null);
    rightBtnPanel.add(btnCancel, null);
    // The combo is filled before the selection listener below is attached, so this first fill does
    // not run that listener.
    configureProfileNames();
    // On each selection, guest disables Edit, Delete and the don't-show box, clears the tick and
    // sets an explanatory tooltip. Any other profile enables them and ticks the box when its
    // ShowProfileDialog is false. The active profile's value is read from the manager directly,
    // others through getTmpProperty.
    profileNames.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            if (getSelectedName() != null) {
              String pname = getSelectedName();
              if (pname.equalsIgnoreCase(GUEST_PROFILE_NAME)) {
                btnEdit.setEnabled(false);
                btnDelete.setEnabled(false);
                btnDelete.setToolTipText(null);
                cBoxDontShow.setSelected(false);
                cBoxDontShow.setEnabled(false);
                cBoxDontShow.setToolTipText(ResourceManager
                    .getString("Dialog.dontShowAgain.Off.tooltip"));
              } else {
                btnEdit.setEnabled(true);
                updateDeleteButton();
                cBoxDontShow.setEnabled(true);
                cBoxDontShow.setToolTipText(null);
                String pval = "";
                if (pname.equals(m_pmgr.getProfileName()))
                  pval = m_pmgr
                      .getProperty(UserProperty.ShowProfileDialog);
                else
                  pval = m_pmgr.getTmpProperty(pname,
                      UserProperty.ShowProfileDialog);
                // Any value other than a case-insensitive "true", including null, parses as false,
                // so the box ends up ticked.
                boolean b = (new Boolean(pval)).booleanValue();
                cBoxDontShow.setSelected(!b);
              }
            }
          }
        });
    // Pressing Enter triggers OK.
    getRootPane().setDefaultButton(btnOk);
    // Bounds saved under "ProfileSelectionDialog.sizeLoc" by OK or cancel are reused; otherwise
    // the packed dialog is centred on screen.
    Rectangle rec = m_pmgr.getRectangleProperty(getTypeName() + ".sizeLoc");
    if (rec != null)
      setBounds(rec);
    else {
      pack();
      ScreenUtilities.centerWindow(this);
    }
    // The checkbox shows the inverse of the active profile's ShowProfileDialog, which defaults to
    // true, leaving the box unticked.
    boolean b = m_pmgr
        .getBooleanProperty(UserProperty.ShowProfileDialog, true);
    cBoxDontShow.setSelected(!b);
    updateDeleteButton();
    m_cancelWindowAdapter = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        doCancel();
      }
    };
    addKeyboardActionBindings();
    // Cancel, Escape and the close box work only if a profile was active at construction.
    setCancelEnabled(!m_noProfileSelected);
  }

  /**
   * Creates the title for this dlg or detail dlg.
   */
  public String makeTitle(String s) {
    // e.g. "" yields DEFAULT_TITLE, while any other text is used unchanged.
    String title;
    if (s.equals(""))
      title = DEFAULT_TITLE;
    else
      title = s;
    return title;
  }

  /**
   * Returns a string indicating the type of this property dlg, for the
   * ProfileManager.
   */
  public String getTypeName() {
    return "ProfileSelectionDialog";
  }

  /**
   * Select a name in the combo menu
   */
  public void selectItem(String s) {
    profileNames.setSelectedItem(s);
  }

  /**
   * Returns true if the default profile is selected.
   */
  public boolean defaultProfileSelected() {
    // Requires a selected item; the comparison ignores case, so "Guest" also counts.
    return getSelectedName().equalsIgnoreCase("guest");
  }

  /**
   * Returns the selected name in the combo menu
   */
  public String getSelectedName() {
    return (String) profileNames.getSelectedItem();
  }

  /**
   * dontshow given value
   */
  public void setDontShow(boolean b) {
    cBoxDontShow.setSelected(b);
  }

  /**
   * Indicates value for "don't show".
   */
  public boolean getDontShow() {
    return cBoxDontShow.isSelected();
  }

  /**
   * Use to enabled or disable the "don't show" checkbox. The default profile
   * ("Guest") has this checkbox set off and disabled. When the default profile
   * is selected, if this method is called, the checkbox will be disabled; else,
   * the checkbox will be enabled again. The purpose of this method is to
   * ensure the user always sees this dialog until a real profile is selected.
   */
  public void setDontShowEnabled(boolean b) {
    // Passing false only records the flag; the checkbox itself is left as it is.
    m_checkboxEnableState = b;
    if (b) {
      if (defaultProfileSelected()) {
        cBoxDontShow.setToolTipText(ResourceManager
            .getString("Dialog.dontShowAgain.Off.tooltip"));
        cBoxDontShow.setEnabled(false);
      } else {
        cBoxDontShow.setToolTipText(null);
        cBoxDontShow.setEnabled(true);
      }
    }
  }

  /**
   * Adds a <A HREF=../../../../com/ti/eps/cat/app/userPreferences/PSDialogListener.html>PSDialogListener</A>
   * that will be notified when a <A HREF=../../../../com/ti/eps/cat/app/userPreferences/PSDialogEvent.html>PSDialogEvent</A>
   * is generated.
   */
  public void addPSDialogListener(PSDialogListener listener) {
    eventListeners.add(listener);
  }

  /**
   * Removes the specified listener from the set of profile selection dialog
   * listeners.
   */
  public void removePSDialogListener(PSDialogListener listener) {
    eventListeners.remove(listener);
  }

  /**
   * Notifies each <A HREF=../../../../com/ti/eps/cat/app/userPreferences/PSDialogListener.html>PSDialogListener</A>
   * of a <A HREF=../../../../com/ti/eps/cat/app/userPreferences/PSDialogEvent.html>profile
   * selection dialog event</A>.
   */
  public void firePSDialogEvent(PSDialogEvent event) {
    // Listeners run one after another on the calling thread, in the order they were added.
    Iterator iter = eventListeners.iterator();
    while (iter.hasNext()) {
      PSDialogListener listener = (PSDialogListener) iter.next();
      listener.onDialogClose(event);
    }
  }

  private void addKeyboardActionBindings() {

    // The value 1 makes Escape work wherever focus sits inside the dialog.
    int idx = 1; // JComponent.WHEN_IN_FOCUSED_WINDOW;
    JRootPane jrp = getRootPane();

    jrp.getInputMap(idx).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
        false), "cancel");
    // Escape takes the same close path as Cancel and the close box, and only while Cancel is
    // enabled.
    jrp.getActionMap().put("cancel", new AbstractAction() {
      public void actionPerformed(ActionEvent ae) {
        if (btnCancel.isEnabled())
          doCancel();
      }
    });
  }

  private void updateDeleteButton() {
    // Delete is offered for every profile but guest, and not when there is none. Deletability is
    // checked again on click.
    btnDelete.setEnabled(getSelectedName() != null && !defaultProfileSelected());
    btnDelete.setToolTipText(null);
  }

  /**
   * Refreshes the dialog after a UserPrefsDialog closes. It sets the checkbox from the named
   * profile's ShowProfileDialog, using the boolean getter with default true for the active profile
   * and the temporary property for others. It then reloads the combo.
   */
  private void updateDialog(String pname) {
    boolean bval = true;
    if (pname.equals(m_pmgr.getProfileName()))
      bval = m_pmgr.getBooleanProperty(UserProperty.ShowProfileDialog, true);
    else {
      String sval = m_pmgr.getTmpProperty(pname,
          UserProperty.ShowProfileDialog);
      // A missing temporary value parses as false and ticks the box, unlike the active profile's
      // default of true.
      bval = (new Boolean(sval)).booleanValue();
    }
    cBoxDontShow.setSelected(!bval);
    configureProfileNames();
  }

  // ========================================================================
  private boolean configureProfileNames() {

    // Rebuilds the combo from the manager's list, dropping all old entries first.
    List list = m_pmgr.getAllProfileNames();
    profileNames.removeAllItems();
    for (int i = 0; i < list.size(); i++)
      profileNames.addItem(list.get(i));

    // With no profiles, nothing can be edited, deleted or confirmed, so OK is disabled too.
    if (list.isEmpty()) {
      btnEdit.setEnabled(false);
      btnDelete.setEnabled(false);
      btnOk.setEnabled(false);
    } else {
      String pname = m_pmgr.getProfileName();
      // The active profile becomes the selection; with no active profile, the combo keeps the
      // first item, which JComboBox selects on the first add.
      if (pname != null) {
        profileNames.setSelectedItem(pname);
        if (pname.equalsIgnoreCase(GUEST_PROFILE_NAME)) {
          btnEdit.setEnabled(false);
          btnDelete.setEnabled(false);
          cBoxDontShow.setEnabled(false);
          if (m_checkboxEnableState)
            cBoxDontShow.setToolTipText(ResourceManager
                .getString("Dialog.dontShowAgain.Off.tooltip"));
        }
      }
    }
    // Always returns true; callers ignore the result.
    return true;
  }

  /**
   * False means a profile has not been selected yet. Use true to allow "Cancel"
   * in dialog; else, false will disable "Cancel".
   * 
   * @param b true to make Cancel clickable
   */
  private void setCancelEnabled(boolean b) {
    // Cancel disabled if in exclusive Profile Selection Mode
    btnCancel.setEnabled(b);
    // The close box never disposes the dialog itself; it acts only through m_cancelWindowAdapter,
    // which is attached when b is true.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    if (b)
      addWindowListener(m_cancelWindowAdapter);
    else
      removeWindowListener(m_cancelWindowAdapter);
  }

  /**
   * Shared by all instances; New and Edit set it while a UserPrefsDialog is open, so that a second
   * click cannot open another one.
   */
  static Boolean s_dialogActive = new Boolean(false);

  void btnNew_actionPerformed(ActionEvent e) {
    // Returns at once if a preferences dialog opened from any instance is still open.
    synchronized (s_dialogActive) {
      if (s_dialogActive.booleanValue() == true) {
        return;
      }
      s_dialogActive = new Boolean(true);
    }
    // An empty profile name is passed here, while Edit passes the selected name.
    m_diag = new UserPrefsDialog(this, "", false, m_apState, "", null);
    // The preferences dialog is non-modal, so this dialog is disabled and shows a wait cursor
    // until the listener below re-enables it.
    m_this.setEnabled(false);
    m_this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    m_diag.addPrefsDialogListener(new PrefsDialogListener() {
      public void onDialogClose(PrefsDialogEvent e) {
        m_this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        m_this.setEnabled(true);
        // Only on OK is the combo refreshed and the new profile selected; the busy flag is cleared
        // on either kind of close.
        if (e.getAction() == PrefsDialogEvent.CLOSE_OK) {
          updateDialog(e.getProfileName());
          profileNames.setSelectedItem(e.getProfileName());
        }
        synchronized (s_dialogActive) {
          s_dialogActive = new Boolean(false);
        }
      }
    });
    m_diag.show();
  }

  void btnEdit_actionPerformed(ActionEvent e) {
    synchronized (s_dialogActive) {
      if (s_dialogActive.booleanValue() == true) {
        return;
      }
      s_dialogActive = new Boolean(true);
    }
    m_diag = new UserPrefsDialog(this, "", false, m_apState,
        getSelectedName(), null);
    m_this.setEnabled(false);
    m_this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    m_diag.addPrefsDialogListener(new PrefsDialogListener() {
      public void onDialogClose(PrefsDialogEvent e) {
        // Unlike New, the combo is refreshed and the edited profile reselected on OK and on cancel
        // alike.
        updateDialog(e.getProfileName());
        profileNames.setSelectedItem(e.getProfileName());
        m_this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        m_this.setEnabled(true);
        synchronized (s_dialogActive) {
          s_dialogActive = new Boolean(false);
        }
      }
    });
    m_diag.show();
  }

  void btnDelete_actionPerformed(ActionEvent e) {
    // Prompt for doit
    boolean active = false; // is it an active profile
    String msg;
    // Assumes a selection exists; updateDeleteButton disables Delete for guest and for an empty
    // list.
    String pname = (String) profileNames.getSelectedItem();
    String pnameTmp = pname;
    if (pname.length() > PROFILE_NAME_TRUNCATE_SIZE)
      pnameTmp = pname.substring(0, PROFILE_NAME_TRUNCATE_SIZE) + "...";
    Object[] args = {pnameTmp};
    msg = "";

    // The manager's own deletability check decides, even when the button was enabled.
    if (!m_pmgr.isProfileDeletable(pname)) {
      msg = MessageFormat.format(ResourceManager
          .getString("Profile.cannotDelete.msg"), args);
      JOptionPane.showMessageDialog(m_this, msg,
          UserInformationDisplay.getUserInformationDisplay().getDefaultTitle(),
          JOptionPane.WARNING_MESSAGE);
      return;
    }

    // Deleting the active profile uses a different warning, and afterwards Cancel is disabled so
    // that the user must pick another profile.
    if (pname.equals(m_pmgr.getProfileName())) {
      active = true;
      msg = MessageFormat.format(ResourceManager
          .getString("Profile.delActive.msg"), args);
    } else
      msg = MessageFormat.format(ResourceManager
          .getString("Profile.delNonActive.msg"), args);
    int ret = JOptionPane.showConfirmDialog(m_this, msg,
        UserInformationDisplay.getUserInformationDisplay().getDefaultTitle(),
        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

    if (ret == JOptionPane.YES_OPTION) {
      try {
        // A veto from the manager leaves the list unchanged and shows the cannot-delete message.
        m_pmgr.deleteProfile(pname);
      } catch (PropertyVetoException pve) {
        msg = MessageFormat.format(ResourceManager
            .getString("Profile.cannotDelete.msg"), args);
        JOptionPane.showMessageDialog(m_this, msg,
            UserInformationDisplay.getUserInformationDisplay()
                .getDefaultTitle(), JOptionPane.WARNING_MESSAGE);
        return;
      }
      // The combo is rebuilt so that the deleted name disappears.
      configureProfileNames();
      if (active)
        setCancelEnabled(false);
    }
  }

  void btnOk_actionPerformed(ActionEvent e) {
    // selectProfile is called only when the choice differs from the active profile.
    String pname = (String) profileNames.getSelectedItem();
    if (!pname.equals(m_pmgr.getProfileName()))
      m_pmgr.selectProfile(pname);
    // The checkbox means don't show, so its inverse is stored: a ticked box stores false.
    boolean b = !cBoxDontShow.isSelected();
    m_pmgr.setProperty(UserProperty.ShowProfileDialog, b);
    // Bounds are stored and marked as a session property, the same pair of steps doCancel
    // performs.
    m_pmgr.setProperty(getTypeName() + ".sizeLoc", getBounds());
    m_pmgr.setSessionProperty(getTypeName() + ".sizeLoc", true);
    // Make the SessionAssessmentDir a Session property
    if (m_pmgr.getProperty(UserProperty.SessionAssessmentDir) != null) {
      m_pmgr.setProperty(UserProperty.SessionAssessmentDir, m_pmgr
          .getProperty(UserProperty.SessionAssessmentDir));
      m_pmgr.setSessionProperty(UserProperty.SessionAssessmentDir, true);
    }
    // The order is: profile saved, listeners notified with CLOSE_OK and the bounds, system profile
    // saved, dialog disposed. Listeners run while the dialog still exists.
    m_pmgr.saveProfile();
    PSDialogEvent event = new PSDialogEvent(this);
    event.setAction(PSDialogEvent.CLOSE_OK);
    event.setBounds(getBounds());
    firePSDialogEvent(event);
    m_pmgr.saveSysProfile();
    dispose();
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    doCancel();
  }

  /**
   * Shared by Cancel, Escape and the close box. It stores the bounds like OK does, but neither
   * changes the profile nor saves it, then fires CLOSE_CANCEL and disposes the dialog.
   */
  private void doCancel() {
    m_pmgr.setProperty(getTypeName() + ".sizeLoc", getBounds());
    m_pmgr.setSessionProperty(getTypeName() + ".sizeLoc", true);
    PSDialogEvent event = new PSDialogEvent(this);
    event.setAction(PSDialogEvent.CLOSE_CANCEL);
    event.setBounds(getBounds());
    firePSDialogEvent(event);
    dispose();
  }

}
