package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authoringDocument.ComponentThumbnail;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.itemRepository.ItemRepository;
import com.ti.eps.itemRepository.db.ItemRepositoryDb;
import com.ti.eps.itemRepository.gui.ItemRepositorySearchDialog;
import com.ti.eps.itemRepository.gui.ItemRepositorySearchModel;
import com.ti.eps.util.ThrowableUtilities;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Iterator;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import resources.ResourceManager;

/**
 * Each action must extend BaseApplicationAction and this is
 * required to have the member variable m_controller.
 */
public class SearchItemRepositoryAction extends BaseApplicationAction
{
    ///////////////////////////////////////////////////////////////////////
    //
    // P U B L I C   M E T H O D   S E C T I O N
    //
    ///////////////////////////////////////////////////////////////////////

    //---------------------------------------------------------------------------------
    //  c o n s t r u c t o r
    //---------------------------------------------------------------------------------

    public SearchItemRepositoryAction(final ApplicationState as,
                                      final String           label,
                                      final Icon             smallIcon,
                                      Icon                   mediumIcon,
                                      final String           longDescription,
                                      final KeyStroke        accelerator,
                                      final MnemonicInfo     mnemonic)
    {
        super(
                as,
                label,
                smallIcon,
                mediumIcon,
                longDescription,
                accelerator,
                mnemonic);
    }

    //---------------------------------------------------------------------------------
    //  i m p l e m e n t a t i o n
    //---------------------------------------------------------------------------------
    private final ProfileManager m_pmgr  = ProfileManager.getInstance();

    /**
     * Opens the item repository search dialog on a background thread.
     */
    protected void doActionPerformed(final ActionEvent evt)
    {
        // The search runs on its own thread, so this handler returns right away.
        new Thread()
        {
            public void run()
            {
                try {
                    search();
                } catch (ItemRepository.FailedToOpenItemRepositoryException exp) {
                    // The open failure is caught before Throwable so it gets its own titled
                    // warning dialog. Every other failure gets the generic search error with the
                    // exception text.
                    getController()
                       .getLogger()
                       .log(Level.SEVERE,
                            ResourceManager.getString("App.errors.openItemRepository") +
                                " " + exp.getMessage(),
                            exp);
                    exp.printStackTrace();
                    JOptionPane.showMessageDialog(getController().getMainWindowFrame(),
                                          ResourceManager.getString("App.errors.openItemRepository"),
                                          ResourceManager.getString("App.errors.openItemRepository.title"),
                                          JOptionPane.WARNING_MESSAGE);
                } catch (Throwable exp) {
                    final StackTraceElement[] se = exp.getStackTrace();
                    final StringBuffer        sb = new StringBuffer();

                    for (StackTraceElement ste : se) {
                        sb.append(ste.toString() + "\n");
                    }

                    exp.printStackTrace();
                    JOptionPane.showMessageDialog(getController().getMainWindowFrame(),
                                          ResourceManager.getString("App.errors.searchItemRepository") + "\n" +
                                          ThrowableUtilities.getText(exp));
                }
            }

            private void search() throws ItemRepository.ItemRepositoryException
            {
               final ApplicationState holder = getController();
               // Topics and keywords stay empty arrays when the profile has no stored MRU value.
               String[]               topics = new String[]{};
               String[]               keywords = new String[]{};
               // Item types and their display names both come from the controller, so the model
               // sees one consistent set.
               String[]               itemTypes = holder.getItemTypes();
               String                 topicList;
               String                 keywordList;

               topicList = m_pmgr.getProperty(UserProperty.TopicMRU);
               if (topicList != null) {
                   topics = splitKeywords(topicList);
               }

               keywordList = m_pmgr.getProperty(UserProperty.KeywordMRU);
               if (keywordList != null) {
                   keywords = splitKeywords(keywordList);
               }
               final ItemRepository ir = ItemRepositoryDb.getItemRepository();
               final ItemRepositorySearchModel model = new ItemRepositorySearchModel(topics,
                                                                                 keywords,
                                                                                 itemTypes,
                                                                                 holder.getItemTypeToTypeNameMap());
               final ItemRepositorySearchDialog dlg = new ItemRepositorySearchDialog(getController().getMainWindowFrame(),
                                                                                     model,
                                                                                     ir);
               dlg.setComponentPreview(new ComponentThumbnail());
               // Inserts every selected item in array order when the dialog asks to insert the
               // selection.
               dlg.addInsertSelectedItemsActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e)
                    {
                        Iterator<ComponentDataModel> it = Arrays.asList(dlg.getSelectedItems()).iterator();
                        while (it.hasNext()) {
                            ComponentDataModel item = it.next();
                            System.out.println("inserting: " + item);
                            // Each item goes into the current selection or its parent, as the
                            // controller decides.
                            getController().insertIntoSelectionOrParent(item);
                        }
                    }
                });
               dlg.setVisible(true);

            }
        }.start();
    }

    /**
     * Parses the supplied comma-delimited list of topics or keywords to return
     * an array containing the individual items.  Parsing follows these rules:
     * <ul>
     * <li>Each item is separated by a comma.  This comma is not included in the
     *    item text.</li>
     * <li>Whitespace around a separating comma is not part of the item.</li>
     * </ul>
     *
     * @param   keywords    The comma-separated list of keywords to be parsed.
     *
     * @return  An array containing the parsed comma-separated items.
     */

    private String[] splitKeywords(String keywords)
   {
       // Whitespace is trimmed only around commas. For example, "a , b,c" gives ["a", "b", "c"],
       // but " a,b" keeps the leading space in " a". A trailing comma adds no empty item, so
       // "a,b," gives ["a", "b"].
       String[] items = keywords.split("\\s*,\\s*");
       return items;
   }
}
