/*
 * Sends the open document's first stack to the classroom through a NavTransfer, then records the
 * document in the item repository. doActionPerformed derives a valid app var name from the stack.
 * It then either sends at once or opens a runtime parameter dialog whose OK callback syncs the
 * customizer pane and then sends. Both paths end in doSend, which calls sendToClassroom before
 * assigning GUIDs and inserting the data model. Wait state is paired: each beginWait has an
 * endWait in a finally, one in this method and one in the dialog callback.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.CustomizerPane;
import com.ti.eps.cat.app.emulate.NavTransfer;
import com.ti.eps.cat.app.emulate.NavTransferEvent;
import com.ti.eps.cat.app.emulate.NavTransferListener;
import com.ti.eps.cat.app.sendFile.RunTimeParamsDialog;
import com.ti.eps.cat.app.sendFile.RuntimeParamObj;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.utilities.GUIDGenerator;
import com.ti.eps.itemRepository.ItemRepository;
import com.ti.eps.itemRepository.db.ItemRepositoryDb;
import com.ti.eps.playerservices.AppvarUtilities;
import com.ti.eps.util.RuntimeparamWrapper.RuntimeParam;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import resources.ResourceManager;

public class FileSendToClassAction extends BaseApplicationAction {
    private RuntimeParam rtp = null;
    /**
     * Replaced by a new NavTransfer on every run, so the completion listener below is attached to
     * a fresh transfer each time.
     */
    NavTransfer navTransfer = null;

    public FileSendToClassAction(ApplicationState as, String label, String tooltip, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic) {
        super(as, label, tooltip, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
    }

    protected void doActionPerformed(ActionEvent evt) {
        super.doActionPerformed(evt);
        // This wait is closed by the finally at the end of the method.
        getController().beginWait();
        try {
            navTransfer = new NavTransfer(getController().getMainWindowFrame());
            navTransfer.addNavTransferListener(
                    new NavTransferListener() {
                        public void onCompletion(NavTransferEvent event) {
                            getController().getApplicationFrame().show();
                            // Every completion brings the application frame back, whatever its
                            // state; only completion state 2 also disables the fileSendToClassroom
                            // action.
                            if (event.getCompletionState() == 2) {
                                getController().getAction("fileSendToClassroom").setEnabled(false);
                            }
                        }
                    });

            getController().updateRevisionIfNecessary();

            // Get the existing stack appVar name, if any
            Iterator stackIter = getController().getDocument().getChildren();
            // Only the first child is used; a document with no children makes next() throw, and
            // the catch below turns that into the send error message.
            AuthoringStack stack = (AuthoringStack) stackIter.next();
            StackDataModel stackData = (StackDataModel) stack.getDataModel();
            String appVar = stackData.getAppVarName();

            // If there wasn't one, start from an empty name; the stack title is used below
            if (appVar == null) {
                appVar = "";
            }

            // Make sure the app var name is valid by replacing or nulling invalid characters
            StringBuffer sbDefaultName = new StringBuffer();
            // validateName writes its result into sbDefaultName rather than returning it, which is
            // why the buffer is read back on the next line.
            AppvarUtilities.validateName(appVar,
                    stackData.getTitle(),
                    sbDefaultName);
            appVar = sbDefaultName.toString();

            // Copied to a final local so the anonymous dialog listener can capture it.
            final String varName = appVar;

            // Passes true as the default, so prompting happens when the profile does not turn it
            // off.
            boolean doPrompt =
                    getController().getProfileManager().getBooleanProperty(UserProperty.PromptForParameters, true);
            if (!doPrompt) {
                doSend(navTransfer, getController().getDocument(), varName, null);
            } else {
                RuntimeParamObj runtimeParams = new RuntimeParamObj(stackData, appVar);
                runtimeParams.setIsSendToClassroom(true);
                // Prompt the user for the runtime parameters
                final RunTimeParamsDialog dialog =
                        new RunTimeParamsDialog(getController().getMainWindowFrame(), RunTimeParamsDialog.SendType.SEND_TO_CLASS, runtimeParams);
                // This second wait is balanced by the endWait in the callback's finally; the outer
                // finally balances only the first one.
                getController().beginWait();
                dialog.doShow(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        try {
                            if (dialog.isOK()) {
                                RuntimeParamObj returnRuntimeParams = dialog.getRuntimeParams();
                                /* OK was presses, Send file */
                                CustomizerPane m_cPane = getController().getCustomizerPane();
                                m_cPane.syncData(); // this line copies the runtime params to the stack object
                                // that needs to happen before the serialization occurs
                                doSend(navTransfer, getController().getDocument(), varName, returnRuntimeParams);
                            }
                        } finally {
                            getController().endWait();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures in this method's own call path, including a failed unprompted send, are
            // logged with the exception and shown to the user, and the application frame is shown
            // again.
            getController().getLogger().log(Level.SEVERE, ResourceManager.getString("App.errors.sendToClassroomError"), e);
            getController().getUserInformationDisplay().displaySevere(ResourceManager.getString("App.errors.sendToClassroomError"));
        getController().getApplicationFrame().show();
        } finally {
            getController().endWait();
        }
    }

    private void doSend(NavTransfer navTransfer, AuthoringDocument doc, String varName, RuntimeParamObj returnRuntimeParams) {
        // Sending comes first; an exception here skips the repository insert and propagates to the
        // caller.
        navTransfer.sendToClassroom(doc, varName, returnRuntimeParams);
        //add to item repository
        try {
            DocumentDataModel docData = (DocumentDataModel) doc.getDataModel();
            // GUIDs are assigned before insertItems, which receives the whole document data model.
            GUIDGenerator.guidify(docData);
            ItemRepository ir = ItemRepositoryDb.getItemRepository();
            ir.insertItems(docData);
        } catch (ItemRepository.ItemRepositoryException exp) {
            getController().getLogger().log(Level.SEVERE, ResourceManager.getString("App.errors.addToItemRepository") + " " + exp.getMessage(), exp);
            exp.printStackTrace();
        }
    }

}
