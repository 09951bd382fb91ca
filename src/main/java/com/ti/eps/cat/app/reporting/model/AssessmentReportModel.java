/*
 * Builds and holds the flat set of item models for one assessment report, keyed by ItemId.
 * Construction walks the document's first child, a stack. It adds one assessment model at id 0,
 * then a section model at id s for every card. For every component on that card it adds one
 * component model per counted answer, at id s.i.a. Because the map is a TreeMap ordered by ItemId,
 * iteration yields the assessment, then each section followed by its components; getItemModelIndex
 * counts positions in that order.
 */
package com.ti.eps.cat.app.reporting.model;

import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.eps.content.dataModel.StackDataModel;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AssessmentReportModel 
{
	/**
	 * Keys are compared with ItemId.compareTo; putting a model whose id equals an existing key
	 * replaces the earlier model.
	 */
	private Map m_itemModels = Collections.synchronizedMap(new TreeMap());
	private DocumentDataModel m_documentDataModel = null;
	
	public AssessmentReportModel(DocumentDataModel ddm)
	{
		super();
		setDocumentDataModel(ddm);
	}
	
	public boolean isEmpty()
	{
		boolean isEmpty = true;
		if( m_documentDataModel != null )
			isEmpty = false;
		return isEmpty;
	}
	
	/**
	 * Title and GUID come from the document's first child, the same stack the item models were
	 * built from; both methods return null when no document model is held.
	 */
	public String getTitle()
	{
		String title = null;
		if( m_documentDataModel != null)
			title = m_documentDataModel.getChild(0).getTitle();
		return title;
	}
	
	public String getGUID()
	{
		String guid = null;
		if( m_documentDataModel != null)
			guid = m_documentDataModel.getChild(0).getGUID();
		return guid;
	}
	
	public DocumentDataModel getDocumentDataModel()
	{
		return m_documentDataModel;
	}
	/**
	 * Clears the existing items before rebuilding, so a second call replaces the contents rather
	 * than merging. The document's first child must be a StackDataModel, or the cast throws
	 * ClassCastException.
	 */
	private void setDocumentDataModel(DocumentDataModel documentDataModel)
	{
		emptyItemModels();

		m_documentDataModel = documentDataModel;

		StackDataModel stackDataModel = (StackDataModel)m_documentDataModel.getChild(0);
		addAssessmentModel(stackDataModel);
		Iterator cardIt;
		// Counters are incremented before use, so the first card and component get 1; 0 is kept
		// for the assessment and section levels of an ItemId. As bytes, the counters wrap to
		// negative values past 127.
		byte cardNum = 0;
		for ( cardIt = stackDataModel.getChildIterator(); cardIt.hasNext();  )
		{
			byte componentNum = 0;
			cardNum++;
			CardDataModel cardDataModel = (CardDataModel)cardIt.next();
			addSectionModel(cardNum, cardDataModel);

			Iterator componentIt;
			for ( componentIt = cardDataModel.getChildIterator(); componentIt.hasNext();  )
			{
				componentNum++;
				ComponentDataModel componentDataModel = (ComponentDataModel)componentIt.next();
				addComponentModel(cardNum, componentNum, componentDataModel);
			}
		}
	}
	/**
	 * Stores the model under its own id, replacing any entry with an equal id.
	 */
	public void addItemModel(ItemModel itemModel)
	{
		m_itemModels.put( itemModel.getItemId(), itemModel );
		int index = getItemModelIndex(itemModel);
	}
	/**
	 * Adds one ComponentModel per answer slot, numbered from 1, and all of them share the same
	 * data model. getNumAnswers returns at least 1, so each component gets at least one entry;
	 * three fill-in-the-blank answers give ids s.i.1, s.i.2 and s.i.3.
	 */
	public void addComponentModel(byte sectionNum, byte itemNum, ComponentDataModel dm)
	{
		int numAnswers = getNumAnswers(dm);
		for ( byte i=1; i<=numAnswers; i++)
		{
			ItemId itemId = new ItemId(this, sectionNum, itemNum, i);
			ItemModel im = new ComponentModel(this, itemId, dm);
			addItemModel(im);
		}
	}
	public void addSectionModel(byte sectionNum, CardDataModel dm)
	{
		// Item and answer numbers of 0 mark a section-level id, which sorts before that section's
		// component ids.
		ItemId itemId = new ItemId(this, sectionNum, (byte)0, (byte)0);
		ItemModel im = new SectionModel(this, itemId, dm);
		addItemModel(im);
	}
	public void addAssessmentModel(StackDataModel dm)
	{
		ItemId itemId = new ItemId(this, (byte)0, (byte)0, (byte)0);
		ItemModel im = new AssessmentModel(this, itemId, dm);
		addItemModel(im);
	}
	/**
	 * The keys are copied to an array first, so entries can be removed without iterating the live
	 * key set.
	 */
	public void emptyItemModels()
		throws IllegalStateException
	{
		Object[] models = m_itemModels.keySet().toArray(); 
		for ( int i=0; i<models.length; i++ )
		{
			removeItemModel((ItemId)models[i]);
		}
	}	
	public void removeItemModel(ItemId itemId)
	{
		ItemModel itemModel = (ItemModel)m_itemModels.get(itemId);
		if( itemModel != null )
		{
			int index = getItemModelIndex(itemModel);
			Object itemModelObj = m_itemModels.remove( itemId );
		}
	}
	/**
	 * Returns the zero-based position of the model in id order, or -1 if it is not stored. Models
	 * are matched by identity, not equals. The traversal holds the map's lock, which a
	 * synchronizedMap requires while iterating its views.
	 */
	public int getItemModelIndex(ItemModel model)
	{
		int index = 0;
		boolean found = false;
		synchronized( m_itemModels )
		{
			for ( Iterator itemModelIt = m_itemModels.values().iterator(); itemModelIt.hasNext();  )
			{
				ItemModel itemModel = (ItemModel) itemModelIt.next();
				if( itemModel == model )
				{
					found = true;
					break;
				}
				index++;
			}
		}
		if (found)
			return index;
		return -1;
	}	
	/**
	 * Returns the live synchronized map, so callers see later changes and must lock it themselves
	 * while iterating it.
	 */
	public Map getItemModels()
	{
		return m_itemModels;
	}
	
	/**
	 * A choice, order, connect-points or plain Answer entry counts once and ends the scan. Each
	 * fill-in-the-blank entry counts and the scan goes on, and other types add nothing. The result
	 * is at least 1: [FIB, FIB, Choice] gives 3, and an empty list gives 1.
	 */
	public static int getNumAnswers(ComponentDataModel component)
	{
		int numAns=0;
		List answers = component.getAnswers();
		for (Iterator ansIt = answers.iterator(); ansIt.hasNext();)
		{
			Object ansObj = ansIt.next();
			if( ansObj instanceof ChoiceAnswer )
			{
				numAns++;
				break;
			}
			else if( ansObj instanceof OrderAnswer )
			{
				numAns++;
				break;
			}
			else if( ansObj instanceof ConnectPointsAnswer )
			{
				numAns++;
				break;
			}
			else if( ansObj instanceof FIBAnswer )
			{
				numAns++;
				continue;
			}
			else if( ansObj.getClass() == Answer.class  )
			{
				numAns++;
				break;
			}
			else
			{
				String msg = "Unknown Answer Type '"+ansObj.getClass().getName()+"'";
			}
		}
		numAns = Math.max(1,numAns);
		return numAns;
	}

	
}
