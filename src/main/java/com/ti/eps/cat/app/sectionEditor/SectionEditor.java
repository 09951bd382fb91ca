package com.ti.eps.cat.app.sectionEditor;

import com.ti.eps.awt.screenUtilities.OnScreenPopupMenu;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.applicationState.selection.CompoundSelection;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.applicationState.selection.SelectionChangeEvent;
import com.ti.eps.cat.app.applicationState.selection.SelectionListener;
import com.ti.eps.cat.app.authorable.AuthorableItem;
import com.ti.eps.cat.app.authorableEditor.AuthorableEditor;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.authoringDocument.DocumentSelection;
import com.ti.eps.cat.app.documentTree.DocumentTreeModel;
import com.ti.eps.util.platformUtilities.PlatformUtilities;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import resources.ResourceManager;

public class SectionEditor extends AuthorableEditor {
	private DocumentTreeModel m_model = null;
	private AuthoringCard m_AuthoringCard = null;
	
public SectionEditor(DocumentTreeModel m, ApplicationState holder) {
    super(holder);
    setModel(m);
    m_authorablePopupMenuListener = new EditorPopupMenuListener();  //  @jve:decl-index=0:
    m_authorableActivateListener = new SectionActivateComponentListener();
    m_containerModificationListener = new ContainerModificationListener();  //  @jve:decl-index=0:
    addListeners();
}
    
    protected int getVgap() {return 0;}

    protected int getHgap() {return 0;}

    protected void addListeners() {
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent event) {
                selectAuthorables(m_SelectedAuthorables);
            }

            public void focusLost(FocusEvent event) {
                if (isAncestorOf(event.getOppositeComponent())) {
                    return;
                }
                updateAuthorable(
                    m_focusedAuthorable,
                    0);
                
selectAuthorables(m_SelectedAuthorables);
}
});

m_holder.addSelectionListener(
	new SelectionListener() {
		public void selectionChanged(SelectionChangeEvent e) {
			if (e.getSelection() == null) {
				selectAuthorables(
						new ArrayList());
			} else if (e.getSelection().getSelectedObject() instanceof CompoundSelection) {
				CompoundSelection cs = (CompoundSelection) e.getSelection().getSelectedObject();
				Selection s = cs.getSelectionAt(0);
				Object o = s.getSelectedObject();
				if (o instanceof ComponentProxy) {
					ComponentProxy cp = 
						(ComponentProxy) o;
					setDocument(
							(AuthoringCard) cp.getAuthoringParent());
					selectAuthorables(
							new ArrayList());		
				} else if (o instanceof AuthoringCard) {
					if (cs.getSelectionCount() == 1) {
						setDocument(
								(AuthoringCard) o);
						ArrayList authorables = new ArrayList();
						authorables.add(o);
						
						selectAuthorables(authorables);
					} else {
						setDocument(
								null);
						selectAuthorables(new ArrayList());
					}
				} else {
					selectAuthorables(
							new ArrayList());
				}
			} else if (e.getSelection().getSelectedObject() instanceof ComponentProxy) {
				ComponentProxy cp = 
					(ComponentProxy) e.getSelection().getSelectedObject();
				setDocument(
						(AuthoringCard) cp.getAuthoringParent());
				selectAuthorables(
						new ArrayList());		
			} else if (e.getSelection().getSelectedObject() instanceof AuthoringCard) {
				setDocument(
						(AuthoringCard) e.getSelection().getSelectedObject());
				ArrayList authorables = new ArrayList();
				authorables.add(e.getSelection().getSelectedObject());
				selectAuthorables(
						authorables);
			} else if (e.getSelection().getSelectedObject() instanceof AuthoringStack) {
				setDocument(
						null);
				selectAuthorables(
						new ArrayList());
			} else {
				setDocument(
						null);
				selectAuthorables(
						new ArrayList());
			}
		}
	});

     
 }

 public void setModel(DocumentTreeModel m) {
    m_model = m;
}

protected Set getChildren() {
    Set l = new HashSet();
    if (getDocument() != null)
        l.add(getDocument());
    return l;
}

	public AuthoringCard getDocument() { return m_AuthoringCard; }

	private void setDocument(AuthoringCard doc) {
	preDestroyDoc();
	m_AuthoringCard = doc;
	if (m_AuthoringCard != null) {
		m_authorablePopupMenuListener = new EditorPopupMenuListener(); 
		m_authorableActivateListener = new SectionActivateComponentListener();
		m_containerModificationListener = new ContainerModificationListener();
		initializeDoc();
		setBackground(getBackgroundNonEditableColor());
	} else {
		setBackground(getBackgroundNonEditableColor());
	}
}

protected void preDestroyDoc() {
    // Iterate through the components, removing
    // the doc's children as necessary
    int numChildren = getComponentCount();
    for (int i = numChildren - 1; i >= 0; i--) {
        AuthorableItem comp = 
            (AuthorableItem) getComponent(i);
        removeElement(comp, false);
    }
}

protected void removeElement(
        AuthorableItem obj,
        boolean updateModel) {

    JComponent comp = (JComponent) obj;
		
		if (isAncestorOf(comp)) {
			remove(comp);
			comp.removeMouseListener(m_authorablePopupMenuListener);
			comp.removeMouseListener(m_authorableActivateListener);
			removeListners(comp);
			
			if (updateModel)
				m_model.removeNodeFromParent(obj);
			
			repaint();
			invalidate();
			revalidate();
		}

}

protected void initializeDoc() {
    
if (m_AuthoringCard != null) {
addElement(m_AuthoringCard);
updateAuthorable(
    		m_AuthoringCard,
    		0);
		}

repaint();
		invalidate();
		revalidate();
}

protected void addElement(AuthorableItem obj) {

JComponent ac = (JComponent)obj;

if (!isAncestorOf(ac)) {
add(ac);
ac.addMouseListener(m_authorablePopupMenuListener);
ac.addMouseListener(m_authorableActivateListener);
ac.addContainerListener(m_containerModificationListener);
ac.setBackground(getBackground());
		setFocusedAuthorable(obj);
		repaint();
		invalidate();
		revalidate();
		}
}

protected void popupTriggered(PopupEvent e) {
	if (e.getComponent() == null)
		return;
	
	OnScreenPopupMenu p = new OnScreenPopupMenu("Item");
	JMenuItem mi;

	mi = p.add(m_holder.getAction("editView"));
	mi.setToolTipText(null);
	mi.setMnemonic('\u0000');
	
	p.addSeparator();
	
	mi = p.add(m_holder.getAction("editCut"));
	mi.setToolTipText(null);
	mi.setMnemonic('\u0000');
	
	mi = p.add(m_holder.getAction("editCopy"));
	mi.setToolTipText(null);
	mi.setMnemonic('\u0000');
	
	mi = p.add(m_holder.getAction("editPaste"));
	mi.setToolTipText(null);
	mi.setMnemonic('\u0000');
	
	mi = p.add(m_holder.getAction("editDelete"));
	mi.setToolTipText(null);
	mi.setMnemonic('\u0000');
	
	p.addSeparator();

	boolean isAbleToInsert = false;

	Action action = m_holder.getAction("insertSection");
	if (action.isEnabled()) {
		mi = p.add(action);
		mi.setText(ResourceManager.getString("InsertMenu.insert.text")+" "+action.getValue(Action.NAME));
		mi.setToolTipText(null);
		mi.setMnemonic('\u0000');
		isAbleToInsert = true;
	}
	
	boolean isAbleToInsertComponents = false;
	
	JMenu insertComponentsMenu = new JMenu(ResourceManager.getString("InsertMenu.insert.text")+" "+ResourceManager.getString("InsertMenu.components.text"));
	
	insertComponentsMenu.setIcon(ResourceManager.getImageIcon("Spacer16"));
	Map icActions = ((CompoundDummyAction) m_holder.getAction("insertComponents")).getChildActions();
	{
		for (Iterator i = icActions.keySet().iterator(); i.hasNext();) {
			Object categoryName = i.next();
			JMenu insertCategoryMenu = (JMenu)insertComponentsMenu.add(new JMenu(categoryName.toString()));
	
			List v = (List)icActions.get(categoryName);
			for (Iterator c = v.iterator(); c.hasNext();) {
				Action a = (Action)c.next();
				if (a.isEnabled()) {
					isAbleToInsertComponents = true;
					JMenuItem cmi = insertCategoryMenu.add(a);
					cmi.setToolTipText(null);
					cmi.setMnemonic('\u0000');
				}
			}
		}
	}

	isAbleToInsert |= isAbleToInsertComponents;
	
	if (isAbleToInsertComponents) {
		insertComponentsMenu = (JMenu)p.add(insertComponentsMenu);
	}
	
	if (isAbleToInsert) {
		p.addSeparator();
	}

	mi = p.add(m_holder.getAction("viewExpandedSelected"));
	mi.setToolTipText(null);
	mi.setMnemonic('\u0000');
	
	mi = p.add(m_holder.getAction("viewCollapsedSelected"));
	mi.setToolTipText(null);
	mi.setMnemonic('\u0000');
	
	p.show(e.getComponent(), e.getX(), e.getY());
}
	
	public void setSelection(PopupEvent e) {
		requestFocus();
		AuthoringCard ac = m_AuthoringCard;
		m_holder.setSelection(new DocumentSelection(ac),
							  PlatformUtilities.isExtendKeyMask(
								e.isAltDown(),
								e.isControlDown(),
								e.isMetaDown(),
								e.isShiftDown()),
							  PlatformUtilities.isAddKeyMask(
								e.isAltDown(),
								e.isControlDown(),
								e.isMetaDown(),
								e.isShiftDown()),
							  true,
							  e.isPopupTrigger());
	}
	
protected class SectionActivateComponentListener extends ActivateComponentListener {
	protected SectionActivateComponentListener() {
	    super();
	}

	public void mouseClicked(MouseEvent e) {
	    if (e.getClickCount() > 1) {
	        if (m_holder.getAction("editView").isEnabled()) {
				ActionEvent ae = new ActionEvent(m_AuthoringCard, ActionEvent.ACTION_PERFORMED, "");
				m_holder.getAction("editView").actionPerformed(ae);
	        } else {
	        	Toolkit.getDefaultToolkit().beep();
	        }
	    }
	}

}

}
