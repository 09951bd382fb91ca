/*
 * Sends the selected question component to a locally running QuickPoll service through cajo remote
 * invocation. It syncs the customizer pane first, and for MCOnImageQuestion items sends a clone
 * whose answers are sorted and get their x/y values reassigned, leaving the document's own model
 * untouched. Remote, class-compatibility and service errors are turned into warning dialogs on the
 * main window.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.authoringDocument.CustomizerPane;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.adapters.ComponentDataModelAdapter;

import gnu.cajo.invoke.Remote;

import java.awt.event.ActionEvent;
import java.io.InvalidClassException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.util.Collections;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import resources.ResourceManager;

public class FileSendItemAsQuickPollAction extends BaseApplicationAction
{
  private static Logger m_logger = Logger.getLogger(FileSendItemAsQuickPollAction.class.
    getName());
  public FileSendItemAsQuickPollAction(ApplicationState as)
  {
    // Built from a resource key rather than explicit label, icons and keys like the other actions.
    super("FileMenu.send_to_classroom_as_quickpoll", as);
  }


  protected void doActionPerformed(ActionEvent evt)
  {
    super.doActionPerformed(evt);

    Selection s = getController().getSelection();
    // Only a selected ComponentProxy is sent; any other selection does nothing.
    if (s != null &&
        s.getSelectedObject() != null &&
        (s.getSelectedObject() instanceof ComponentProxy))
    {

      CustomizerPane cpane = getController().getCustomizerPane();
      cpane.syncData(); // make sure we get what's in the customizer before sending to QP

      // get a component proxy
      ComponentProxy cp = (ComponentProxy)s.getSelectedObject();
      ComponentDataModel cdm = (ComponentDataModel)cp.getDataModel();
      System.out.println("sendAsQuickPoll: " + cdm);

      try
      {
        // fix for MCOnImage questions
        if (cdm.getItemType().equals("MCOnImageQuestion"))
        {
          // The clone gets the sorting and x/y changes, so the component in the document keeps its
          // original answer order and positions.
          ComponentDataModel cdmClone = (ComponentDataModel)cdm.clone();
          cdm = cdmClone;

          Vector answers = cdm.getAnswers();
          // Sort the answers
          Collections.sort(answers, ComponentDataModelAdapter.answerComparator);
          // Fix the x y values
          ComponentDataModelAdapter.reassignXYAnswers(answers);
        }

        // Looks up the QuickPoll object by its registered name and calls startPoll on it with the
        // data model.
        Object quickPoll = Remote.getItem("//127.0.0.1:1198/QuickPoll");
        Remote.invoke(quickPoll, "startPoll", cdm);
      }
      catch (InvalidClassException e)
      {
        e.printStackTrace();
        showError(
          ResourceManager.getString("App.errors.incompatibleClassError.title"),
          ResourceManager.getString("App.errors.incompatibleClassError.text"));
      }
      catch (
        RemoteException e)
      {
        // An UnmarshalException cause is reported as class incompatibility; any other remote
        // failure is reported as a connection error.
        Throwable t = e.getCause();
        if (t instanceof UnmarshalException)
        {
          e.printStackTrace();
          showError(
            ResourceManager.getString("App.errors.incompatibleClassError.title"),
            ResourceManager.getString("App.errors.incompatibleClassError.text"));
        }
        else
        {
          e.printStackTrace();
          showError(ResourceManager.getString(
            "App.errors.navigatorConnectError.title"),
              ResourceManager.getString(
            "App.errors.navigatorConnectError.text"));
        }
      }
      catch (InvocationTargetException e)
      {
        try
        {
          // The remote exception is asked through cajo whether it is externalized; if so its own
          // message is shown as a warning, otherwise it is rethrown into the catch below.
          Object o = Remote.invoke(e.getTargetException(), "isExternalized", null);
          if(o instanceof Boolean && (Boolean)o)
          {
            JOptionPane.showMessageDialog(getController().getMainWindowFrame(),
              e.getTargetException().getLocalizedMessage(),
              ResourceManager.getString("App.errors.navigatorError.title"),
              JOptionPane.WARNING_MESSAGE);
          }
          else
          {
            throw e;
          }
        }
        catch (Exception e1)
        {
          // Reached when the exception is not externalized or the isExternalized call itself
          // fails; shows the generic QuickPoll error.
          showError(ResourceManager.getString("App.errors.quickPollError.title"),
              ResourceManager.getString("App.errors.quickPollError.text"));
        }
      }
      catch (Throwable e)
      {
        // Any other throwable is shown with its localized message only.
        JOptionPane.showMessageDialog(getController().getMainWindowFrame(),
                                      e.getLocalizedMessage());
      }
    }
  }


  /**
   * Shows a warning dialog over the main window with the given title and text.
   */
  private void showError(String title, String message)
  {
    JOptionPane.showMessageDialog(getController().getMainWindowFrame(), message, title,
                                  JOptionPane.WARNING_MESSAGE);
  }

}
