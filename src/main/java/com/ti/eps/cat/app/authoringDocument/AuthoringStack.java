/*
 * Wraps a StackDataModel as the document-level node of the authoring tree, whose children are
 * AuthoringCard nodes that each supply a CardDataModel. linkDataModel copies the tree's child list
 * into the data model and then asks the parent container to relink. setDataToDefault fills
 * document metadata from user profile properties before the superclass defaults run. clone builds
 * a new stack from a copy of the model with no children, then adds cloned cards.
 */
package com.ti.eps.cat.app.authoringDocument;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.CardTransferable;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.StackTransferable;
import com.ti.eps.content.dataModel.qti.QTIStackDataModel;
import com.ti.eps.util.DocumentIndex;
import com.ti.eps.util.StringUtils;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.Customizer;
import java.util.ArrayList;

import javax.swing.Icon;

public class AuthoringStack extends AuthoringContainer
{
   protected final static DataFlavor[] DATA_FLAVORS = StackTransferable.FLAVORS;

   protected final static Class[]      CHILD_TYPES = { AuthoringCard.class };

   protected final static DataFlavor[] CHILD_DATA_FLAVORS = CardTransferable.FLAVORS;

   public static final String AUTHORABLE_NAME = "Document";

   public static final String DEFAULT_DOCNAME = "Untitled";

   public static int s_index = 0;

   public AuthoringStack()
   {
      // The name is DEFAULT_DOCNAME, a space, then DocumentIndex.getIndex(); if that returns 3,
      // the name is "Untitled 3".
      this(DEFAULT_DOCNAME + " " + DocumentIndex.getIndex());
   }

   public AuthoringStack(String name)
   {
      // Documents created by name start with a fresh QTIStackDataModel.
      super(new QTIStackDataModel(), name);
   } // constructor

   public AuthoringStack(StackDataModel dm)
   {
      super(dm, true);
   }

   public Object clone()
   {
      AuthoringStack copy;

      // The no-argument constructor takes a default name index, but setName below overwrites that
      // name.
      copy = new AuthoringStack();
      
      // If cloning fails, the copy keeps the empty QTIStackDataModel its constructor gave it.
      try
      {
      	StackDataModel dm = (StackDataModel) getDataModel().clone();
      	// setDataModel relinks from the copy's own tree, which is still empty here, so the model
      	// starts with no children.
      	dm.removeAllChildren();
         copy.setDataModel(dm);
      }
      catch (CloneNotSupportedException cnse)
      {
      }

      for (int i = 0; i < getChildCount(); i++)
      {
         // Each card is cloned on its own, so the copy holds no card objects shared with this
         // stack.
         copy.addAuthorable((AuthoringCard) ((AuthoringCard) getChild(i)).clone());
      }
      // The name is copied together with whether the title was user specified.
      copy.setName(getName(), getDataModel().getTitleUserSpecified());
      copy.setExpanded(isExpanded());
      // The UI is built last, once children, name and expansion are in place.
      copy.initUI();
      return copy;
   } // clone

   public Transferable getTransferable()
   {
      return new StackTransferable(getTypedDataModel());
   }

   public StackDataModel getTypedDataModel()
   {
      return (StackDataModel) getDataModel();
   }

   public static String getNextDefaultName()
   {
      return DEFAULT_DOCNAME + " " + DocumentIndex.getIndex();
   }

   public String setNameToDefault()
   {
      String defaultName = getNextDefaultName();
      // Passing false marks the name as not user specified, the flag clone copies from
      // getTitleUserSpecified.
      setName(defaultName, false);
      return defaultName;
   }

   public void setDataToDefault(ApplicationState controller)
   {
      StackDataModel sdm = (StackDataModel) getDataModel();
      ProfileManager pmgr = ProfileManager.getInstance();

      // Each profile lookup gives a fallback for when no preference is stored, such as false for
      // expansion.
      setExpanded(pmgr.getBooleanProperty(UserProperty.ItemExpanded, false));
      sdm.setAppVarName(pmgr.getProperty(UserProperty.AppVarName));
      sdm.setAuthor(pmgr.getProperty(UserProperty.AuthorName));
      sdm.setAutoDelete(pmgr.getIntegerProperty(UserProperty.DeleteAfterUse, 0));
      sdm.setCopyrightOwner(pmgr.getProperty(UserProperty.CopyrightOwner));
      sdm.setCopyrightYear(pmgr.getProperty(UserProperty.CopyrightYear));
      sdm.setCurriculumObj(pmgr.getProperty(UserProperty.CurriculumObjectives));
      sdm.setDate(pmgr.getProperty(UserProperty.Date));
      sdm.setEchoState(pmgr.getBooleanProperty(UserProperty.Echo, false));
      sdm.setGradeLevel(pmgr.getProperty(UserProperty.GradeLevel));
      sdm.setLearningTool(pmgr.getProperty(UserProperty.IntendedLearningTool));
      sdm.setNote(pmgr.getProperty(UserProperty.Note));
      sdm.setRubric(pmgr.getProperty(UserProperty.Rubric));
      sdm.setSource(pmgr.getProperty(UserProperty.Source));
      // The stored topic is a single string that StringUtils.splitWords breaks into words.
      sdm.setTopic(StringUtils.splitWords(pmgr.getProperty(UserProperty.Topic)));
      // The fallbacks here, 1 for assessment type and 2 further down for memory location, are used
      // only when the profile has no value.
      sdm.setType(pmgr.getIntegerProperty(UserProperty.AssessmentType, 1));
      sdm.setVersion(pmgr.getProperty(UserProperty.Version));
      sdm.setDeviceFolder(pmgr.getProperty(UserProperty.DeviceFolder));
      sdm.setMemoryLocation(pmgr.getIntegerProperty(UserProperty.MemoryLocation, 2));
      sdm.setRequiredDeviceLogin(pmgr.getBooleanProperty(UserProperty.RequireDeviceLogin, false));
      sdm.setRandomQuestionOrder(pmgr.getBooleanProperty(UserProperty.RandomQuestionOrder, false));

      if (pmgr.getProperty(UserProperty.DeleteAnswerFile) == null)
      {
         // no stored preference, so derive the defaults from the auto-delete setting
         sdm.setDeleteAnswerFile(false);
         // For example, with no stored preference and DeleteAfterUse set to 1, the assignment file
         // is deleted but the answer file is not.
         sdm.setDeleteAssignmentFile(sdm.getAutoDelete() == 1);
      }
      else
      {
         // Once DeleteAnswerFile is stored, both flags come straight from the profile, each
         // falling back to false.
         sdm.setDeleteAnswerFile(pmgr.getBooleanProperty(UserProperty.DeleteAnswerFile, false));
         sdm.setDeleteAssignmentFile(pmgr.getBooleanProperty(UserProperty.DeleteAssignmentFile, false));
      }

      // Superclass defaults run after the document-specific fields are set.
      super.setDataToDefault(controller);
   }

   public String getAuthorableTypeScreenName()
   {
      return AUTHORABLE_NAME;
   }

   public DataModel getDataModel()
   {
      // The cast throws ClassCastException if m_dataModel holds anything other than a
      // StackDataModel.
      return (StackDataModel) m_dataModel;
   } // getDataModel

   public void setDataModel(DataModel dataModel)
   {
      // A model of the wrong type is rejected before any field changes.
      if (dataModel instanceof StackDataModel)
      {
         m_dataModel = (StackDataModel) dataModel;
      }
      else
      {
         throw new IllegalArgumentException("Data Model must be of type StackDataModel");
      }
      
      // The model gets its children before updateAuthorable refreshes the node from it.
      linkDataModel();
      updateAuthorable();
   } // setDataModel

   public void linkDataModel()
   {
      StackDataModel cd = (StackDataModel) m_dataModel;
      // Clearing first means repeated relinks rebuild the list rather than add duplicate children.
      cd.removeAllChildren();

      //add all children of this node to the data model
      for (int i = 0; i < getChildCount(); i++)
      {
         Authorable a = (Authorable) getChild(i);
         // Each child's model is cast to CardDataModel, so a child with another model type throws
         // ClassCastException.
         cd.addChild((CardDataModel) a.getDataModel());
      }
      
      // Relinking moves up through the containers; a parent failure is printed and swallowed, and
      // this stack's relink still stands.
      try
      {
      	AuthoringContainer ac = getAuthoringParent();
      	if (ac != null)
      	{
      		ac.linkDataModel();
      	}
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }         
   }   
   
	public DataFlavor[] getDataFlavors()
	{
		return DATA_FLAVORS;
	}

   public Class[] getChildTypes()
   {
      return CHILD_TYPES;
   }

   public DataFlavor[] getChildDataFlavors()
   {
      return CHILD_DATA_FLAVORS;
   }
   
   public void removeAuthorable(Object o)
   {
   	// With one card or none, removing through this method throws, so the last card cannot be
   	// removed this way.
   	if (getChildCount() < 2)
   	{
   		throw new IndexOutOfBoundsException("Must have at least 1 section");
   	}
   	
   	super.removeAuthorable(o);
   }

   /* ---- Convienence Methods (redundant) ---- */

   public void removeAuthoringCard(Object as)
   {
      removeAuthorable(as);
   }

   public void removeAuthoringCardAt(int index)
   {
      removeAuthorable(index);
   }

   public void addAuthoringCard(AuthoringCard as)
   {
      addAuthorable(as);
   }

   public void addAuthoringCard(AuthoringCard as, int index)
   {
      addAuthorable(as, index);
   }

   public void addAuthoringCards(ArrayList alsds, int index)
   {
      addAuthorable(alsds, index);
   }

   public AuthoringCard getAuthoringCard(int id)
   {
      return (AuthoringCard) getChild(id);
   }

	public Icon getIcon(int iconKind)
	{
		// Kind 1 gives the 16-pixel icon and kind 2 the 24-pixel one, each created on first use
		// and cached; any other kind returns null.
		switch (iconKind)
		{
			case 1:
				if (m_smallIcon == null)
				{
					m_smallIcon = createImageIcon("/resources/images/buttons/documentTree/Assessment16.gif", getAuthorableTypeScreenName());
				}
				return m_smallIcon;
			case 2:
				if (m_mediumIcon == null)
				{
					m_mediumIcon = createImageIcon("/resources/images/buttons/documentTree/Assessment24.gif", getAuthorableTypeScreenName());
				}
				return m_mediumIcon;
			default:
				return null;
		}
	}

	public Customizer getCustomizer()
	{
		// A new customizer at assessment level is built on every call.
		AuthoringComponentCustomizer customizer = new AuthoringComponentCustomizer(AuthoringComponentCustomizer.ASSESSMENT_LEVEL);
		return customizer;
	}
   
   public StringBuffer getSpellableWords()
   {
      // Document metadata is appended to the superclass's words, and each non-empty string is
      // followed by a space.
      StringBuffer words = super.getSpellableWords();
      StackDataModel sdm = (StackDataModel) getDataModel();
      
      String s = sdm.getTitle();
      if (s != null && s.length() > 0)
      words.append(s + " ");
      s = sdm.getAudience();
      if (s != null && s.length() > 0)
      words.append(s + " ");
      s = sdm.getCourse();
      if (s != null && s.length() > 0)
      words.append(s + " ");
      s = sdm.getAbstract();
      if (s != null && s.length() > 0)
      words.append(s + " ");
      s = sdm.getPrerequisites();
      if (s != null && s.length() > 0)
      words.append(s + " ");
      s = sdm.getAppVarName();
      if (s != null && s.length() > 0)
      words.append(s + " ");
      // Teaching time is appended in its string form, with no emptiness check.
      words.append(sdm.getTeachingTime() + " ");
      
      return words;
   }
}
