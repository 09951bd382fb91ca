/*
 * Inserts a new component into the authoring document once the user has edited it in a customizer
 * dialog. doActionPerformed checks the last physical selection. It then locks the customizer
 * dialog, takes the ComponentProxy from the event source, links its data model to the target
 * card's model and shows the dialog with this object as its listener. onDialogClose later inserts
 * the component or reports an error, then releases the lock, ends the wait state and disposes the
 * dialog. The proxy and dialog live in fields between the two calls and are cleared when the
 * dialog closes.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.authoringDocument.CustomizerDialog;
import com.ti.eps.cat.app.authoringDocument.CustomizerDialogEvent;
import com.ti.eps.cat.app.authoringDocument.CustomizerDialogListener;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import resources.ResourceManager;

public class CustomizeInsertAction extends BaseApplicationAction
    implements CustomizerDialogListener
{
  /**
   * Proxy taken from the triggering event's source in doActionPerformed; read in onDialogClose and
   * set back to null there.
   */
  private ComponentProxy cp;
  /**
   * Dialog currently shown, or null; the finally block in doActionPerformed uses null to decide
   * whether to end the wait state itself.
   */
  private CustomizerDialog m_customizer;

  public CustomizeInsertAction(ApplicationState as,
                               String label, Icon smallIcon,
                               Icon mediumIcon,
                               String longDescription,
                               KeyStroke accelerator, MnemonicInfo mnemonic)
  {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
  }

  /**
   * Implementation of <code>CustomizerDialogListener</code> interface.
   * @param e CustomizerDialogEvent
   */
  public void onDialogClose(CustomizerDialogEvent e)
  {

    // actions 0 and 4 insert the component, action 3 reports an error
    if (e.getAction() == 0 || e.getAction() == 4)
    {
      // The controller picks whether the component goes into the selection or into its parent.
      getController().insertIntoSelectionOrParent(cp);
    }
    else if (e.getAction() == 3)
    {
      getController().getLogger().log(Level.SEVERE, e.getText());
      getController().getUserInformationDisplay().displaySevere(e.getText());
    }
    // Releasing the lock and ending the wait here balance lockCustomizerDialog and beginWait in
    // doActionPerformed, whose finally block skips endWait while a dialog is set.
    getController().releaseCustomizerDialog();
    getController().endWait();
    ( (CustomizerDialog) e.getSource()).dispose();
    cp = null;
    m_customizer = null;

  }

  protected void doActionPerformed(ActionEvent evt)
  {
    // Cleared first so the finally block sees null and ends the wait if anything fails before a
    // dialog exists.
    m_customizer = null;
    super.doActionPerformed(evt);
    getController().beginWait();
    try
    {
      Selection s = getController().getSelection().getLastPhysicalSelection();
      // An empty selection, or one holding neither a card nor a component, is rejected with a
      // message and no dialog is opened.
      if (s == null || s.getSelectedObject() == null ||       
        !(s.getSelectedObject() instanceof AuthoringCard || s.getSelectedObject() instanceof ComponentProxy))
      {
        getController().getLogger().log(Level.WARNING,
          ResourceManager.getString("App.errors.insertIntoAssessmentError"));
        getController().getUserInformationDisplay().displaySevere(
          ResourceManager.getString("App.errors.insertIntoAssessmentError"));
        getController().endWait();
        return;
      }
      
      getController().lockCustomizerDialog();
      // The event source is cast to the proxy to insert; any other source type throws
      // ClassCastException, which the catch below handles.
      cp = (ComponentProxy) evt.getSource();
      Authorable ap = (Authorable)s.getSelectedObject(0);   
      // For example, with a component selected on card A, ap becomes card A, so the new component
      // lands beside it.
      if (ap instanceof ComponentProxy)
      {
        // A selected component is inserted into its parent card.
        ap = ap.getAuthoringParent();
      }
      // The new component's model gets the target card's model as parent before the dialog opens,
      // that is, before the component is inserted.
      CardDataModel parentDM = (CardDataModel)((AuthoringCard)ap).getDataModel();
      ComponentDataModel childDM = (ComponentDataModel)cp.getDataModel();
      childDM.setParent(parentDM);
      m_customizer = CustomizerDialog.getInstance(getController(), cp);
      m_customizer.addCustomizerDialogListener(this);
      // m_customizer is still set when the finally block runs, so ending the wait is left to
      // onDialogClose.
      m_customizer.show();
    }
    catch (Exception e)
    {
      // Any failure, including the casts above, is logged and shown, the dialog lock is released,
      // and a dialog already created is disposed and nulled so finally ends the wait.
      getController().getLogger().log(Level.SEVERE, e.toString());
      getController().getUserInformationDisplay().displaySevere(e.toString());
      getController().releaseCustomizerDialog();
      if (m_customizer != null)
      {
        m_customizer.dispose();
        m_customizer = null;
      }
    }
    finally
    {
      if(m_customizer == null)
        getController().endWait();
    }
  }
}
