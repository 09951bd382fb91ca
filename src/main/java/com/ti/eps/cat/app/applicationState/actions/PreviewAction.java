/*
 * Runs the document or the current selection in an Emulator with the device string "TI-84P". The
 * emulateAll flag, fixed at construction, chooses between the whole document and a list of the
 * selected objects. The customizer pane is synced before either path.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.authoringDocument.CustomizerPane;
import com.ti.eps.cat.app.emulate.Emulator;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class PreviewAction extends BaseApplicationAction {
  boolean m_emulateAll;
  /**
   * Static and reassigned by every constructor, so all instances use the Emulator created by the
   * most recently constructed action.
   */
  private static Emulator emu;

  private static final String emuDevice = "TI-84P";
  
  public PreviewAction(ApplicationState as, String label, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic, boolean emulateAll) {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
    m_emulateAll = emulateAll;
    emu = new Emulator(getController().getMainWindowFrame());
  }

  protected void doActionPerformed(ActionEvent evt) {
    super.doActionPerformed(evt);

    CustomizerPane m_cPane = getController().getCustomizerPane();
    m_cPane.syncData(); // this line copies the runtime params to the stack object that needs to happen before the serialization occurs
    if (m_emulateAll) {
      emu.emulate(getController().getDocument(), emuDevice);
    } else {
      List list = getSelectionList(getController().getSelection());
      emu.emulate(list, emuDevice);
    }
  }

  /**
   * Collects getSelectedObject() of each sub-selection in index order; a count of 3 gives a
   * three-element list, and an empty selection gives an empty list.
   */
  protected static List getSelectionList(Selection cs) {
    int size = cs.getSelectionCount();
    ArrayList list = new ArrayList(size);
    for(int i = 0; i < size; ++i) {
      Selection s = cs.getSelectionAt(i);
      list.add(s.getSelectedObject());
    }
    return list;
  }

}
