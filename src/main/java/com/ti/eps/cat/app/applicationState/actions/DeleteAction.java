/*
 * Deletes the current selection, refreshes the controller from the selection and posts a
 * DeleteEdit for undo. Before deleting it refuses to remove every card under one parent by
 * throwing IllegalArgumentException, which becomes a cannot-remove-all-sections message. A null
 * selection only logs and shows a warning. The edit is posted only when delete and refresh both
 * return normally.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.edits.DeleteEdit;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.DocumentSelection;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.undo.UndoableEdit;

import resources.ResourceManager;

public class DeleteAction extends BaseApplicationAction
{

  public DeleteAction(ApplicationState as,
                      String label, Icon smallIcon, Icon mediumIcon,
                      String longDescription,
                      KeyStroke accelerator, MnemonicInfo mnemonic)
  {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
    putValue("NavCommandKey", "delete");
  }

  protected void doActionPerformed(ActionEvent evt)
  {
    super.doActionPerformed(evt);
    try
    {
      Selection oldSelection = getController().getSelection();
      if(oldSelection != null)
      {
        // can't delete all sections of a card
        if(oldSelection.getSelectedObject(0) instanceof AuthoringCard
          && ((Authorable)oldSelection.getSelectedObject(0)).
                 getAuthoringParent().getChildCount() == oldSelection.getSelectionCount())
          throw new IllegalArgumentException("Must have at least 1 section");
      }
      else
      {
        getController().getLogger().log(Level.WARNING,
                                        ResourceManager.getString("App.errors.invalidCutError"));
        getController().getUserInformationDisplay().displayWarning(ResourceManager.
          getString("App.errors.invalidCutError"));
        
        return;
      }      

      Authorable newSelectedObject = null;
      Selection newSelection = null;
      // Errors while working out a neighbour to select are swallowed here and leave newSelection
      // null.
      try
      {
        // errors here are ignored so that the delete still happens
        AuthoringContainer parent =
          ((Authorable)oldSelection.getSelectionAt(0).getSelectedObject()).getAuthoringParent();
        
        // -1 means no index yet; each selected item's index in the parent replaces it when lower,
        // so indices 4 and 2 give 2 and the sibling at index 1 is chosen.
        int childIndex = -1;
        for(int i = 0; i < oldSelection.getSelectionCount(); i++)
        {
          int index = parent.getIndexOfChild(oldSelection.getSelectedObject(i));
          if(childIndex == -1 || index < childIndex)
            childIndex = index;
        }
        
        newSelection = new DocumentSelection(parent.getChild(childIndex-1));
      }catch(Exception e){}
      
      // The delete runs first; the DeleteEdit is then built from the same selection object.
      oldSelection.delete();
      UndoableEdit edit = new DeleteEdit(oldSelection);

      // refresh model
      getController().refreshBySelection();

      // if code gets to here, delete has succeeded - post the edit
      getController().postEdit(edit);
    }
    catch (IllegalArgumentException iae)
    {
      getController().getLogger().log(Level.SEVERE,
                                      ResourceManager.getString(
          "App.errors.cannotRemoveAllSectionsError"));
      getController().getUserInformationDisplay().displaySevere(
        ResourceManager.getString("App.errors.cannotRemoveAllSectionsError"));
    }
    catch (IndexOutOfBoundsException ioobe)
    {
      getController().getLogger().log(Level.SEVERE,
                                      ResourceManager.getString(
          "App.errors.cannotRemoveAllSectionsError"));
      getController().getUserInformationDisplay().displaySevere(
        ResourceManager.getString("App.errors.cannotRemoveAllSectionsError"));
    }
    catch (Exception e)
    {
      getController().getLogger().log(Level.SEVERE,
                                      ResourceManager.getString("App.errors.deleteError"), e);
      getController().getUserInformationDisplay().displaySevere(ResourceManager.getString(
        "App.errors.deleteError"));
    }
  }

}
