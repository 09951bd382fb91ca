package com.ti.eps.cat.app.applicationState.edits;

import com.ti.eps.cat.app.authorable.AuthorableItem;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.components.AuthoringComponent;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModel;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Keeps a saved copy of an item's state and swaps it with the live state. Undo and redo are
 * therefore the same operation.
 */
public class CustomizeEdit extends CompoundableUndoableEdit
{
	AuthorableItem m_item;
	AuthoringComponent m_authoringComponent;
	DataModel m_dm;
	private enum SwapType { COMPONENT_AUTHORABLE, COMPONENT_DATAMODEL, GENERAL_DATAMODEL };
	private final SwapType swapType;

	public CustomizeEdit( AuthorableItem cp )
	{
		m_item = cp;
		// For a component proxy the whole component is cloned. Otherwise only the item's data
		// model is cloned.
		if (cp instanceof ComponentProxy) {
			swapType = SwapType.COMPONENT_AUTHORABLE;
			// Save away the old component so we can undo the customization. 
			m_authoringComponent = (AuthoringComponent)((AuthoringComponent)((ComponentProxy)cp).getComponent()).clone();
		} else {
			swapType = SwapType.GENERAL_DATAMODEL;
			// Keep a copy of the datamodel. Only have to clone the datamodel
			// since we are going to swap it for the new one.
			try
			{
				// If cloning throws CloneNotSupportedException, m_dm stays null and a later swap
				// installs null.
				m_dm = (DataModel)m_item.getDataModel().clone();
			}
			catch( CloneNotSupportedException e )
			{
				//ignore
			}
		}
	}

	// Used prior to customizing an authorable
	public CustomizeEdit( DataModel old, AuthorableItem cp )
	{
		m_item = cp;
		try
		{
			m_dm = (DataModel)old.clone();
		}
		catch( CloneNotSupportedException e )
		{
			//ignore
		}
		// For a proxy, the swap later exchanges the component's data model, not the component
		// itself.
		if (cp instanceof ComponentProxy) {
			swapType = SwapType.COMPONENT_DATAMODEL;
			// Save away the old component so we can undo the customization. 
			m_authoringComponent = (AuthoringComponent)((AuthoringComponent)((ComponentProxy)cp).getComponent()).clone();
		} else {
			swapType = SwapType.GENERAL_DATAMODEL;
		}
	}

	/**
	 * Each case exchanges the live value with the saved one. Calling it twice returns to the
	 * starting state.
	 */
	protected void swapComponents() {
		switch (swapType) {
		case COMPONENT_AUTHORABLE: {
			ComponentProxy cp = (ComponentProxy)m_item;
			AuthoringComponent ac = (AuthoringComponent) cp.getComponent();
			replaceInSection(ac.getDataModel(), m_authoringComponent.getDataModel());
			((ComponentProxy)m_item).setComponent( m_authoringComponent );
			((ComponentProxy)m_item).updateAuthorable();
			// Keep the displaced component so the next swap can put it back.
			m_authoringComponent = ac;
		}  break;
		case COMPONENT_DATAMODEL: {
			ComponentProxy cp = (ComponentProxy)m_item;
			AuthoringComponent ac = (AuthoringComponent) cp.getComponent();
			// The component's own data model is replaced here, not the item's.
			DataModel dm = ac.getDataModel();
			replaceInSection(dm, m_dm);
			ac.setDataModel(m_dm);
			cp.updateAuthorable(); // so we can see those changes.
			m_dm = dm;
		}  break;
		case GENERAL_DATAMODEL: {
			DataModel dm = m_item.getDataModel();
			m_item.setDataModel( m_dm );
			m_dm = dm;
		}  break;
		}
	}
	
	/**
	 * The section's data model, which is saved and copied, lists its items' data models: the
	 * swapped-in one takes the other's place there, as when the customizer dialog is cancelled.
	 */
	private static void replaceInSection(DataModel out, DataModel in) {
		((ComponentDataModel)out).getParent().replaceChild((ComponentDataModel)out, (ComponentDataModel)in);
	}

	public void undo() throws CannotUndoException
	{
		System.out.println( "Undo customize edit" );
		swapComponents();
	}

	public void redo() throws CannotRedoException
	{
		System.out.println( "redo customize edit" );
		swapComponents();
	}

	public boolean canUndo() { return true; }
	public boolean canRedo() { return true; }

	public String getPresentationName() { return ""; }
}
