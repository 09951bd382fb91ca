/*
 * Builds a modal search dialog over an ItemRepositorySearchModel, plus a second modal dialog whose
 * results panel is built with the ItemRepository. The search dialog creates its results dialog
 * once and reuses it for every search. Pressing Search turns the model's current criteria into a
 * Query, hands it to the results panel and shows the results dialog. Back to search hides only the
 * results dialog, while Close hides both. Callers reach the results panel through the public
 * delegate methods to listen for inserted items, read the selection or set a preview.
 */
package com.ti.eps.itemRepository.gui;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.utilities.ComponentPreview;
import com.ti.eps.itemRepository.ItemRepository;
import com.ti.eps.itemRepository.db.ItemRepositoryDb;
import com.ti.eps.query.Query;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;

public class ItemRepositorySearchDialog extends JDialog {
    /**
     * The bundle and every label below are loaded when the class initializes, so a missing bundle
     * or key fails class loading with MissingResourceException.
     */
    static final ResourceBundle res = ResourceBundle.getBundle(ItemRepositorySearchDialog.class.getPackage().getName() + ".SearchItemRepository");
    static final String RES_LABELS = "SearchItemRepository.labels.";

    static final String LABEL_SEARCH = res.getString(RES_LABELS + "search");
    static final String LABEL_CANCEL = res.getString(RES_LABELS + "cancel");
    static final String LABEL_SEARCHTITLE = res.getString(RES_LABELS + "title");
    static final String LABEL_SEARCHRESULTSTITLE = res.getString(RES_LABELS + "resultsTitle");

    static final String LABEL_BACKTOSEARCH = res.getString("ItemRepositorySearchResults.backToSearch.text");
    static final String LABEL_CLOSE = res.getString("ItemRepositorySearchResults.close.text");

    ItemRepository ir;
    ItemRepositorySearchModel searchModel;

    /**
     * Created once per search dialog and reused for every search, so its panel keeps its listeners
     * and preview between searches.
     */
    SearchResultsDialog resultsDlg;

    public ItemRepositorySearchDialog(Frame owner, ItemRepositorySearchModel model, ItemRepository ir) {
        super(owner, true);
        this.ir = ir;
        // The inner dialog's constructor reads the outer ir field, so ir must be assigned on the
        // line above before this runs.
        resultsDlg = new SearchResultsDialog(this);
        searchModel = model;
        // A null model is replaced by an empty one, whose type-name map is an empty HashMap rather
        // than null.
        if (searchModel == null) {
            searchModel = new ItemRepositorySearchModel();
        }
        // The type-name map is handed over only here, at construction.
        resultsDlg.pnl.setItemTypeToTypeNameMap(searchModel.getItemTypeToTypeNameMap());
        Container pane = getContentPane();
        BoxLayout layout = new BoxLayout(pane, BoxLayout.Y_AXIS);
        pane.setLayout(layout);
        pane.add(new ItemRepositorySearchPanel(searchModel));
        pane.add(createButtonPanel());

        pack();
        // Overrides the size that pack computed, so the dialog always opens at 500 by 400
        // regardless of its content.
        setSize(500, 400);
        setTitle(LABEL_SEARCHTITLE);
        // With a null owner, as in main, Swing centres the dialog on the screen.
        setLocationRelativeTo(owner);
    }

    Component createButtonPanel() {
        Box hbox = Box.createHorizontalBox();
        hbox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Create the buttons
        JButton btnSearch = new JButton(new AbstractAction(LABEL_SEARCH) {
            public void actionPerformed(ActionEvent e) {
                showResultsDialog();
            }
        });
        // Pressing Enter anywhere in the dialog triggers a search.
        getRootPane().setDefaultButton(btnSearch);
        JButton btnCancel = new JButton(new AbstractAction(LABEL_CANCEL) {
            public void actionPerformed(ActionEvent e) {
                // Only hides the dialog and does not dispose it, so the same instance and its
                // model can be shown again.
                setVisible(false);
            }
        });

        /* put the cancel button on the right side */
        hbox.add(Box.createHorizontalGlue());
        hbox.add(btnSearch);
        hbox.add(ItemRepositorySearchPanel.createSpacer());
        hbox.add(btnCancel);
        return hbox;
    }

    void showResultsDialog() {
        // A fresh query is built on each click, so criteria edited between searches are picked up.
        Query query = searchModel.asQuery();
        resultsDlg.pnl.setQuery(query);
        resultsDlg.setLocationRelativeTo(ItemRepositorySearchDialog.this);
        // Because the results dialog is modal, this call blocks until the results dialog is
        // hidden.
        resultsDlg.setVisible(true);
    }

    class SearchResultsDialog extends JDialog {
        ItemRepositorySearchResultsPanel pnl;
        public SearchResultsDialog(Dialog owner) {
            super(owner, true);
            Container pane = getContentPane();
            BoxLayout layout = new BoxLayout(pane, BoxLayout.Y_AXIS);
            pane.setLayout(layout);
            pnl = new ItemRepositorySearchResultsPanel(ir);
            pane.add(pnl);
            // Resolves to the inner class's own createButtonPanel, not the search dialog's method
            // of the same name.
            pane.add(createButtonPanel());

            pack();
            setSize(500, 600);
            setLocationRelativeTo(owner);

            setTitle(LABEL_SEARCHRESULTSTITLE);
        }


        Component createButtonPanel() {
            Box hbox = Box.createHorizontalBox();
            hbox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            // Create the buttons
            JButton btnBackToSearch = new JButton(new AbstractAction(LABEL_BACKTOSEARCH) {
                public void actionPerformed(ActionEvent e) {
                    // The unqualified call binds to the results dialog, leaving the search dialog
                    // visible to refine the criteria.
                    setVisible(false);
                }
            });
            JButton btnCancel = new JButton(new AbstractAction(LABEL_CLOSE) {
                public void actionPerformed(ActionEvent e) {
                    SearchResultsDialog.this.setVisible(false);
                    // Hiding the results dialog first lets the blocked setVisible in
                    // showResultsDialog return before the search dialog closes.
                    ItemRepositorySearchDialog.this.setVisible(false);
                }
            });

            /* put the Close button on the right side */
            hbox.add(Box.createHorizontalGlue());
            hbox.add(ItemRepositorySearchPanel.createSpacer());
            hbox.add(btnBackToSearch);
            hbox.add(btnCancel);
            return hbox;
        }
    }


    /**
     * @param listener the listener to add to the list of insert selected items listener  
     */
    public void addInsertSelectedItemsActionListener(ActionListener listener) {
        resultsDlg.pnl.addInsertSelectedItemsActionListener(listener);
    }

    /**
     * @return the selected items in the results table
     */
    public ComponentDataModel[] getSelectedItems() {
        return resultsDlg.pnl.getSelectedItems();
    }


    public void setComponentPreview(ComponentPreview preview) {
        resultsDlg.pnl.setComponentPreview(preview);
    }

    /**
     * Runs the dialog standalone, using one sample list for both topic and keyword choices; any
     * failure, including from getItemRepository, is printed rather than rethrown.
     */
    public static void main(String[] args) {
        try {
            String[] dummy = {"larry", "moe", "curly"};
            ItemRepositorySearchModel model = new ItemRepositorySearchModel(dummy, dummy);
            System.out.println(model.getItemTypeChoices());
            ItemRepositorySearchDialog dlg = new ItemRepositorySearchDialog(null, model, ItemRepositoryDb.getItemRepository());
            dlg.setVisible(true);

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
