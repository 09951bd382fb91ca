package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.CustomizerPane;
import com.ti.eps.cat.app.emulate.EmulateEvent;
import com.ti.eps.cat.app.emulate.EmulateListener;
import com.ti.eps.cat.app.emulate.Emulator;
import com.ti.eps.cat.app.sendFile.RunTimeParamsDialog;
import com.ti.eps.cat.app.sendFile.RuntimeParamObj;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.playerservices.AppvarUtilities;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.profiles.UserProperty;
import com.ti.nav.uiUtil.RunTimeParamsObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import resources.ResourceManager;

/**
 * Sends the current document to the device
 */
public class FileSendToDeviceAction extends BaseApplicationAction {

  private Logger m_logger = Logger.getLogger(this.getClass().getName());
  public RunTimeParamsObject params = null;
  Emulator emulator = null;

  public FileSendToDeviceAction(ApplicationState as, String label, String tooltip, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic) {
    super(as, label, tooltip, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
  }

  @Override
  protected void doActionPerformed(ActionEvent evt) {
    super.doActionPerformed(evt);
    getController().beginWait();
    try {
      //Start a new Emulator
      emulator = new Emulator(getController().getMainWindowFrame());
      getController().updateRevisionIfNecessary();
    
      // Get the existing stack appVar name, if any
      Iterator stackIter = getController().getDocument().getChildren();
      // Only the first child of the document is used. An empty document makes next() throw
      // NoSuchElementException, which the generic catch below reports.
      AuthoringStack stack = (AuthoringStack) stackIter.next();
      StackDataModel stackData = (StackDataModel) stack.getDataModel();
      StringBuffer stackTitle = new StringBuffer("");
      String appVar = stackData.getAppVarName();

      // If there wasn't one, start from an empty name; the stack title is used below
      if (appVar == null) {
        appVar = "";
      }

      // Make sure the app var name is valid by replacing or nulling invalid characters
      StringBuffer sbDefaultName = new StringBuffer();
      AppvarUtilities.validateName(appVar,
                                   stackData.getTitle(),
                                   sbDefaultName);
      appVar = sbDefaultName.toString();

      // PromptForParameters defaults to true. When it is false, the document is sent with null
      // runtime parameters.
      boolean doPrompt = getController().getProfileManager().getBooleanProperty(UserProperty.PromptForParameters, true);
      if (doPrompt) {
        RuntimeParamObj runtimeParams = new RuntimeParamObj(stackData, appVar);
        runtimeParams.setIsSendToClassroom(true);
        runtimeParams.setDeviceFolder("");
        
        // Prompt the user for the runtime parameters
        final RunTimeParamsDialog dialog =
        new RunTimeParamsDialog(getController().getMainWindowFrame(), RunTimeParamsDialog.SendType.SEND_TO_DEVICE, runtimeParams);
        getController().beginWait();
        dialog.doShow(new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
            try {
              // On Cancel nothing is sent and only the wait is ended.
              if (dialog.isOK()) {
                RuntimeParamObj returnRuntimeParams = dialog.getRuntimeParams();
                /* OK was presses, Send file to Device*/
                CustomizerPane m_cPane = getController().getCustomizerPane();
                m_cPane.syncData(); // this line copies the runtime params to the stack object
                // that needs to happen before the serialization occurs
                sendToDevice(returnRuntimeParams);
              }
            } catch (Exception e) {
              m_logger.log(Level.WARNING, "Error during send to device",e);
              getController().getUserInformationDisplay().displaySevere(ResourceManager.getString("App.errors.sendToDeviceError"));
            } finally {
              getController().endWait();
            }
          }
        });
      } else {
        //Doesnot prompt to user. Simply sends to device.
        sendToDevice(null);
      }
    } catch (IllegalStateException e) {
      getController().getLogger().log(Level.SEVERE, ResourceManager.getString("App.errors.sendToDeviceError"));
      getController().getUserInformationDisplay().displaySevere(ResourceManager.getString("App.errors.sendToDeviceError"));
      getController().getApplicationFrame().show();
    } catch (Exception e) {
    getController().getLogger().log(Level.SEVERE, ResourceManager.getString("App.errors.sendToDeviceError"), e);
      getController().getUserInformationDisplay().displaySevere(ResourceManager.getString("App.errors.sendToDeviceError"));
      getController().getApplicationFrame().show();
    } finally {
      this.getController().endWait();
    }
  }

  /**
   * Sends the file to the device. Once done, the application frame is shown and
   * endWait is called to enable user interaction again.
   * @param returnRuntimeParams runtime parameters to send, or null
   */
  private void sendToDevice(RuntimeParamObj returnRuntimeParams) {
      // Balanced by the endWait in the completion listener, not by the caller's finally.
      getController().beginWait();
      // Use an EmulateListener to show the application upon completion
      emulator.addEmulateListener(
        new EmulateListener(){
          public void onCompletion(EmulateEvent event) {
              getController().getApplicationFrame().show();
              getController().endWait();
            }
         });
      try {
        emulator.sendToDevice(getController().getDocument(), returnRuntimeParams);
      } catch (RuntimeException e) {
        getController().endWait();
        throw e;
      }
    }
  }
