/*
 * Expands or collapses document nodes, either each item in the current selection or the whole
 * document. The direction and the scope are fixed at construction. For the whole document, the
 * tree widget is expanded or collapsed first, then every node from the document root is walked.
 * expand recurses through containers, sets proxies directly, and records the new state in each
 * node's data model under the "EMBEDDED_EXPAND_STATE" client key.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.documentTree.DocumentTree;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ViewExpandAction extends BaseApplicationAction
{
   /**
    * True expands and false collapses; the same value is applied to every node visited.
    */
   boolean          m_expand;
   /**
    * When true, only the selected objects and their descendants change, and the document tree
    * widget is left alone.
    */
   boolean          m_selectedOnly;
   ApplicationState m_holder;

   public ViewExpandAction(final ApplicationState as, final String label, final Icon smallIcon, Icon mediumIcon, final String longDescription, final KeyStroke accelerator, final MnemonicInfo mnemonic, boolean expand, boolean selectedOnly)
   {
      super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
      m_selectedOnly = selectedOnly;
      m_expand = expand;
      m_holder = as;
   }

   protected void doActionPerformed(final ActionEvent evt)
   {
      super.doActionPerformed(evt);

      if (m_selectedOnly)
      {
         Selection cs = getController().getSelection();

         for (int i = 0; i < cs.getSelectionCount(); i++)
         {
            Selection s = cs.getSelectionAt(i);
            // Each selected object is cast to Authorable, so every entry in the selection must be
            // one.
            expand((Authorable) s.getSelectedObject());
         }
      }
      else
      {
         DocumentTree dtree = m_holder.getDocTree();
         dtree.expandCollapseAll(m_expand);
         expand(getController().getDocument());
      }
   }

   protected void expand(Authorable a)
   {
      // Proxies are treated as leaves and their children are not visited. Any other Authorable
      // must be an AuthoringContainer, or the cast below fails.
      if (a instanceof ComponentProxy)
      {
         ComponentProxy cp = (ComponentProxy) a;
         cp.setExpanded(m_expand);
      }
      else
      {
         AuthoringContainer ac = (AuthoringContainer) a;
         ac.setExpanded(m_expand);

         for (int id = 0; id < ac.getChildCount(); id++)
         {
            expand((Authorable) ac.getChild(id));
         }
      }

      // Written for every visited node, after its children when it is a container. For example,
      // collapsing a container with two proxy children writes false to three data models.
      a.getDataModel().putClientData("EMBEDDED_EXPAND_STATE", new Boolean(m_expand));
   }
}
