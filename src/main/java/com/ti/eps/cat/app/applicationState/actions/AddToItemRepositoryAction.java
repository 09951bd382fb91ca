/*
 * Stores the current document's items in the item repository and reports the result. It syncs the
 * customizer pane, reads the document's data model, runs guidify on it and inserts it through
 * ItemRepositoryDb. If any data model was updated, it marks the document modified without an undo
 * entry. Each outcome, including failures, ends in a message dialog queued through showLater;
 * doActionPerformed does not call the base version, so the menu selection path is left as it is.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authoringDocument.CustomizerPane;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.utilities.GUIDGenerator;
import com.ti.eps.itemRepository.ItemRepository;
import com.ti.eps.itemRepository.UpdateInfo;
import com.ti.eps.itemRepository.db.ItemRepositoryDb;
import com.ti.eps.util.ThrowableUtilities;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import resources.ResourceManager;

public class AddToItemRepositoryAction extends BaseApplicationAction {

    /**
     * Holds the same ApplicationState as getController(); it is used here to reach the customizer
     * pane.
     */
    private ApplicationState m_apState;

    public AddToItemRepositoryAction(ApplicationState as, String label, Icon smallIcon,
                                     Icon mediumIcon, String longDescription, KeyStroke accelerator,
                                     MnemonicInfo mnemonic) {
        super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
        m_apState = as;
    }

    /**
     * The work runs on the calling thread, so doActionPerformed returns only when the insert
     * finishes. The base afterAction ends the wait state then; the result dialog shows after that.
     */
    protected void doActionPerformed(ActionEvent evt) {
        // run() is called at once on this object, so no thread is started; the Runnable acts as a
        // plain block.
        new Runnable() {
            public void run(){
                try {
                    CustomizerPane m_cPane = m_apState.getCustomizerPane();
                    // The sync comes before the data model is fetched, guidified and inserted;
                    // moving it later would insert the model as it was before the sync.
                    m_cPane.syncData();
                    DocumentDataModel docData = (DocumentDataModel)getController().getDocument().getDataModel();
                    // guidify runs on the model before insertItems, so the insert sees its
                    // changes.
                    GUIDGenerator.guidify(docData);
                    System.out.println(docData);

                    //mark the document modified if any data models were updated
                    ItemRepository ir = ItemRepositoryDb.getItemRepository();
                    UpdateInfo updateInfo = ir.insertItems(docData);

                    // For example, 2 updated data models set the modified flag, while 0 leaves the
                    // flag as it was rather than clearing it.
                    if (updateInfo.getDataModelsUpdated() > 0) {
                        getController().setNonUndoableModified(true);
                    }

                    // Items added become argument {0} and items updated argument {1} of the
                    // resource pattern; 3 added and 1 updated fill those two slots with 3 and 1.
                    Object[] args = {updateInfo.getItemsAdded(), updateInfo.getItemsUpdated()};
                    String msg =
                        MessageFormat.format(ResourceManager.getString("ItemRepository.search.results.msg"),
                                             args);

                    showLater(msg, ResourceManager.getString("ItemRepository.search.results.title"),
                                                  JOptionPane.INFORMATION_MESSAGE);

                } catch (ItemRepository.FailedToOpenItemRepositoryException exp) {
                    // An open failure is logged with the exception's message, but the user sees
                    // only the fixed warning text.
                    getController().getLogger().log(Level.SEVERE,
                                                    ResourceManager.getString("App.errors.openItemRepository")+
                                                    " " + exp.getMessage(), exp);
                    exp.printStackTrace();
                    showLater(ResourceManager.getString("App.errors.openItemRepository"),
                                                  ResourceManager.getString("App.errors.openItemRepository.title"),
                                                  JOptionPane.WARNING_MESSAGE);
                } catch (Throwable exp) {
                    // Catches every other failure, including Errors, so none ends the action
                    // silently. The dialog adds the throwable's text.
                    getController().getLogger().log(Level.SEVERE,
                                                    ResourceManager.getString("App.errors.addToItemRepository")+
                                                    " " + exp.getMessage(), exp);
                    exp.printStackTrace();
                    showLater(ResourceManager.getString("App.errors.addToItemRepository") +
                                                  "\n" + ThrowableUtilities.getText(exp),
                                                  UIManager.getString("OptionPane.messageDialogTitle"),
                                                  JOptionPane.INFORMATION_MESSAGE);

                }
            }
        }.run();
    }

    /** Shows the dialog on the event thread once the action has returned. */
    private void showLater(final String msg, final String title, final int type) {
        // msg, title and type are final so the anonymous Runnable can use them when the event
        // thread runs it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(getController().getMainWindowFrame(), msg, title, type);
            }
        });
    }

}
