package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

/** 
 * This class will be used to allow the Fill In The Blank
 * dialog to operate by wrapping the different types of
 * FIBAnswers and converting between them.
 *  
 */
public class FillInBlankAnswerWrapper
{
   // The character for the exponent char of a number.
   private final static char EXP_CHAR = (char) 0xF000;

   // The index into the text or this field in the text.
   private int m_elPos;

   // Index into the text of the current or selected item.
   private int m_curSelItem;

   // The text answer of the FIB.
   private FIBTextAnswer m_textAns;

   // The default list of choices.
   private FIBDropDownAnswer m_dropAns;

   // The number of the FIB.
   private FIBNumberAnswer m_numAns;

   // Answer- Could be Number, Text, or Drop-Down List
   private FIBAnswer m_fibAns;

   // Properties
   public static final String PROP_ELEMENTPOSITION = "elementPosition";

   public static final String PROP_CURSELITEM = "curSelItem";

   public static final String PROP_FIBANSWER = "fIBAnswer";

   /**
    * Constructor initializing data members.
    */
   public FillInBlankAnswerWrapper()
   {
      m_elPos = 0;
      m_curSelItem = 0;
      m_textAns = null;
      m_dropAns = null;
      m_numAns = null;
      m_fibAns = null;
   }

   /** 
    * Constructs a new FillInBlankAnswerWrapper, initialized with the fibAns. 
    *  
    * @param fibAns    
    */
   public FillInBlankAnswerWrapper(FIBAnswer fibAns)
   {
      m_elPos = 0;
      m_curSelItem = 0;
      m_textAns = null;
      m_dropAns = null;
      m_numAns = null;

      if (fibAns == null)
      {
         m_fibAns = null;
      }
      else if (fibAns instanceof FIBTextAnswer)
      {
         // The answer is copied, so edits made through this wrapper never reach the caller's
         // object. Only the typed field matching its class is filled. An unknown subclass leaves
         // the wrapper empty.
         m_fibAns = m_textAns = new FIBTextAnswer((FIBTextAnswer) fibAns);
      }
      else if (fibAns instanceof FIBNumberAnswer)
      {
         m_fibAns = m_numAns = new FIBNumberAnswer((FIBNumberAnswer) fibAns);
      }
      else if (fibAns instanceof FIBDropDownAnswer)
      {
         m_fibAns = m_dropAns = new FIBDropDownAnswer((FIBDropDownAnswer) fibAns);
      }
      else
      {
         m_fibAns = null;
      }
      // Field initializers run before any constructor body whatever their position in the file, so
      // propChangeGlue is already set here. Only answers created by this class get the glue, so
      // outside edits to the caller's object never reach this wrapper's listeners.
      if (m_fibAns != null)
         m_fibAns.addPropertyChangeListener(propChangeGlue);
   }

   /** 
    * Constructs a new FillInBlankAnswerWrapper, initialized with the specified fibWrap. 
    *  
    * @param fibWrap    
    */
   public FillInBlankAnswerWrapper(FillInBlankAnswerWrapper fibWrap)
   {
      // Field initializers have already run, so this wrapper has its own propSupport. Listeners
      // registered on the source are not carried over.
      copyData(fibWrap);
   }

   /** 
    * Copies all the data from <code>fibWrap</code> to this FillInBlankAnswerWrapper.
    *  
    * @param fibWrap    
    */
   public void copyData(FillInBlankAnswerWrapper fibWrap)
   {
      m_elPos = fibWrap.m_elPos;
      m_curSelItem = fibWrap.m_curSelItem;

      if (fibWrap.m_textAns == null)
         m_textAns = null;
      else
         m_textAns = new FIBTextAnswer(fibWrap.m_textAns);

      if (fibWrap.m_numAns == null)
         m_numAns = null;
      else
         m_numAns = new FIBNumberAnswer(fibWrap.m_numAns);

      if (fibWrap.m_dropAns == null)
         m_dropAns = null;
      else
         m_dropAns = new FIBDropDownAnswer(fibWrap.m_dropAns);

      // The copy takes the type and content of the source's current answer, which also becomes
      // the cached field of that type. m_fibAns therefore points at this wrapper's own copy and
      // never at the source's.
      if (fibWrap.isFIBTextAnswer())
         m_fibAns = m_textAns = new FIBTextAnswer((FIBTextAnswer) fibWrap.m_fibAns);
      else if (fibWrap.isFIBNumberAnswer())
         m_fibAns = m_numAns = new FIBNumberAnswer((FIBNumberAnswer) fibWrap.m_fibAns);
      else if (fibWrap.isFIBDropDownAnswer())
         m_fibAns = m_dropAns = new FIBDropDownAnswer((FIBDropDownAnswer) fibWrap.m_fibAns);
      else
         m_fibAns = null;

      if (m_fibAns != null)
         m_fibAns.addPropertyChangeListener(propChangeGlue);
   }

   /** 
    * Setter for property elementPosition. 
    *  
    * @param elPos New value of property elementPosition.    
    */
   public void setElementPosition(int elPos)
   {
      m_elPos = elPos;
      // A null old value makes the event fire even when the position is unchanged. The int is
      // boxed to an Integer for the event.
      firePropertyChange(PROP_ELEMENTPOSITION, null, m_elPos);
   }

   /** 
    * Getter for property elementPosition. 
    *  
    * @return Value of property elementPosition.    
    */
   public int getElementPosition()
   {
      return m_elPos;
   }

   /** 
    * Setter for property curSelItem. 
    *  
    * @param selItem New value of property curSelItem.    
    */
   public void setCurSelItem(int selItem)
   {
      m_curSelItem = selItem;
      firePropertyChange(PROP_CURSELITEM, null, m_curSelItem);
   }

   /** 
    * Getter for property curSelItem. 
    *  
    * @return Value of property curSelItem.    
    */
   public int getCurSelItem()
   {
      return m_curSelItem;
   }

   /** 
    * Setter for property fIBAnswer. 
    * 
    * @param fibAns New value of property fIBAnswer.    
    */
   public void setFIBAnswer(FIBAnswer fibAns)
   {
      // The typed cache fields are left as they are and propChangeGlue is not attached, so later
      // in-place edits of this answer raise no event from the wrapper.
      m_fibAns = fibAns;
      firePropertyChange(PROP_FIBANSWER, null, m_fibAns);
   }

   /** 
    * Getter for property fIBAnswer. 
    *  
    * @return Value of property fIBAnswer.    
    */
   public FIBAnswer getFIBAnswer()
   {
      return m_fibAns;
   }

   /** 
    * Getter for the IsDefaultList property.
    * 
    * @return  Returns value of IsDefaultList from the 
    *          drop down list object (if the drop down 
    *          object has been initialized), false otherwise.
    */
   public boolean getDefaultList()
   {
      // Reads the cached drop-down even when the current answer is text or number. It gives false
      // only when no drop-down has existed.
      if (m_dropAns != null)
         return m_dropAns.getIsDefaultList();
      else
         return false;
   }

   /** 
    * Setter for the IsDefaultList property.
    *
    * @param defList The value to be set.
    */
   public void setDefaultList(boolean defList)
   {
      if (m_dropAns != null)
         m_dropAns.setIsDefaultList(defList);
   }

   /**
    * @return true if the FIBTextAnswer or FIBDropDownAnswer is blank
    * (string ""), false otherwise. If the current FIBAnswer is not text
    * or drop down type, the function returns false.
    */
   public boolean isBlankAnswer()
   {
      if (isFIBTextAnswer())
      {
         // Blank means an empty list or exactly one empty string. {"", ""} is not blank, and a
         // number answer is never blank.
         if (((FIBTextAnswer) m_fibAns).getTextAnswers().size() == 0)
            return true;
         if (((FIBTextAnswer) m_fibAns).getTextAnswers().size() == 1
               && ((String) ((FIBTextAnswer) m_fibAns).getTextAnswers().get(0)).length() == 0)
            return true;
      }
      if (isFIBDropDownAnswer())
      {
         if (((FIBDropDownAnswer) m_fibAns).getChoices().size() == 0)
            return true;
         if (((FIBDropDownAnswer) m_fibAns).getChoices().size() == 1
               && ((ChoiceAnswer) ((FIBDropDownAnswer) m_fibAns).getChoices().get(0)).getText().length() == 0)
            return true;
      }
      return false;
   }

   /** 
    * @return true if the current FIBAnswer is a Number Type
    * false otherwise.
    */
   public boolean isFIBNumberAnswer()
   {
      return (m_fibAns instanceof FIBNumberAnswer);
   }

   /** 
    * @return true if the current FIBAnswer is a Text Type
    * false otherwise. 
    */
   public boolean isFIBTextAnswer()
   {
      return (m_fibAns instanceof FIBTextAnswer);
   }

   /** 
    * @return true if the current FIBAnswer is a Drop Down Type
    * false otherwise. 
    */
   public boolean isFIBDropDownAnswer()
   {
      return (m_fibAns instanceof FIBDropDownAnswer);
   }

   /** 
    * Converts the current FIBAnswer stored in the wrapper
    * to a FIBTextAnswer. If the current FIBAnswer is already
    * of the intended type, no conversion will take place.
    */
   public void makeFIBText()
   {
      if (isFIBTextAnswer())
         return;

      if (isFIBDropDownAnswer())
      {
         // Storing the live answer in its typed field keeps the user's edits if the type is
         // switched back later. Switching back to drop-down from text rebuilds the list rather
         // than reusing this instance.
         m_dropAns = (FIBDropDownAnswer) m_fibAns;
         m_fibAns = m_textAns = convertDropDownToText(m_dropAns);
      }
      else if (isFIBNumberAnswer())
      {
         m_numAns = (FIBNumberAnswer) m_fibAns;
         // Preference order is cached text, then cached drop-down, then the number. A text list
         // {"a","b"} taken to number and back returns as {"a","b"}, not as the single number
         // string.
         if (m_textAns != null)
            m_fibAns = m_textAns;
         else if (m_dropAns != null)
            m_fibAns = m_textAns = convertDropDownToText(m_dropAns);
         else
            m_fibAns = m_textAns = convertNumberToText(m_numAns);
      }
      if (m_fibAns != null)
      {
         m_fibAns.removePropertyChangeListener(propChangeGlue);
         m_fibAns.addPropertyChangeListener(propChangeGlue);
      }
   }

   /** 
    * Converts the current FIBAnswer stored in the wrapper
    * to a FIBNumberAnswer. If the current FIBAnswer is already
    * of the intended type, no conversion will take place.
    */
   public void makeFIBNumber()
   {
      if (isFIBNumberAnswer())
         return;

      if (isFIBTextAnswer())
      {
         m_textAns = (FIBTextAnswer) m_fibAns;
         // A cached number is reused as is, so text edits made after the first text-to-number
         // switch do not change it.
         if (m_numAns != null)
            m_fibAns = m_numAns;
         else
            m_fibAns = m_numAns = convertTextToNumber(m_textAns);
      }

      else if (isFIBDropDownAnswer())
      {
         m_dropAns = (FIBDropDownAnswer) m_fibAns;
         if (m_numAns != null)
            m_fibAns = m_numAns;
         else
            m_fibAns = m_numAns = convertDropDownToNumber(m_dropAns);
      }
      if (m_fibAns != null)
      {
         m_fibAns.removePropertyChangeListener(propChangeGlue);
         m_fibAns.addPropertyChangeListener(propChangeGlue);
      }
   }

   /** 
    * Converts the current FIBAnswer stored in the wrapper
    * to a FIBDropDownAnswer. If the current FIBAnswer is already
    * of the intended type, no conversion will take place.
    */
   public void makeFIBDropDown()
   {
      if (isFIBDropDownAnswer())
         return;

      if (isFIBTextAnswer())
      {
         m_textAns = (FIBTextAnswer) m_fibAns;
         m_fibAns = m_dropAns = convertTextToDropDown(m_textAns);
      }

      else if (isFIBNumberAnswer())
      {
         m_numAns = (FIBNumberAnswer) m_fibAns;
         if (m_dropAns != null)
            m_fibAns = m_dropAns;
         else if (m_textAns != null)
            m_fibAns = m_dropAns = convertTextToDropDown(m_textAns);
         else
            m_fibAns = m_dropAns = convertNumberToDropDown(m_numAns);
      }
      if (m_fibAns != null)
      {
         m_fibAns.removePropertyChangeListener(propChangeGlue);
         m_fibAns.addPropertyChangeListener(propChangeGlue);
      }
   }

   /** 
    * Returns the number of characters of the longest item in the list.
    * Depending on the FIBType, the appropriate list is used in the 
    * calculation.
    *
    * @return The number of characters of the longest item in the selected list.
    */
   public int getTextLength()
   {
      int length = 0;
      Vector textAnsList;

      if (isFIBDropDownAnswer())
      {
         // Reads the current answer, which is a drop-down here.
         Vector choiceAnsList = ((FIBDropDownAnswer) m_fibAns).getChoices();
         for (int i = 0; i < choiceAnsList.size(); ++i)
            if (((ChoiceAnswer) choiceAnsList.get(i)).getText().length() > length)
               length = ((ChoiceAnswer) choiceAnsList.get(i)).getText().length();
      }

      else // For both text and number answer we will get the text answer
      {
         // For number answers the cached text list is measured when one exists, not the number
         // itself. Otherwise the number is formatted: 100 gives "100.0", length 5.
         if (m_textAns == null)
         {
            if (m_numAns != null)
               textAnsList = (convertNumberToText(m_numAns)).getTextAnswers();
            else if (m_dropAns != null)
               textAnsList = (convertDropDownToText(m_dropAns)).getTextAnswers();
            else
               // there is no list if this point has been reached, return 0
               return 0;
         }
         else
            textAnsList = m_textAns.getTextAnswers();

         for (int i = 0; i < textAnsList.size(); ++i)
            if (((String) textAnsList.get(i)).length() > length)
               length = ((String) textAnsList.get(i)).length();
      }
      return length;
   }

   //
   // The following methods are used to convert from one type of 
   // FIBAnswer to another. The methods are static, insuring that 
   // no data involved with a FillInBlankAnswerWrapper is altered. 
   //

   /** 
    * Converts the FIBAnswer <code>fibAns</code> to a FIBTextAnswer FIBAnswer. 
    *  
    * @param fibAns    fibAns The FIBAnswer to be converted.
    * @return          A FIBTextAnswer FIBAnswer instance if the 
    *                  conversion was successful, null otherwise.
    */
   public static FIBTextAnswer convertToText(FIBAnswer fibAns)
   {
      // An answer already of the target type is returned as the same instance, not a copy, so
      // editing the result edits the argument. Unknown types and null give null.
      if (fibAns instanceof FIBTextAnswer)
         return (FIBTextAnswer) fibAns;
      if (fibAns instanceof FIBNumberAnswer)
         return convertNumberToText((FIBNumberAnswer) fibAns);
      if (fibAns instanceof FIBDropDownAnswer)
         return convertDropDownToText((FIBDropDownAnswer) fibAns);
      return null;
   }

   /** 
    * Converts the FIBDropDownAnswer <code>fibDrop</code> to a FIBTextAnswer FIBAnswer. 
    *  
    * @param fibDrop    fibDrop The FIBDropDownAnswer FIBAnswer to convert.
    * @return           A new instance of a FIBTextAnswer data with the data from 
    *                   <code>fibDrop</code>.
    */
   public static FIBTextAnswer convertDropDownToText(FIBDropDownAnswer fibDrop)
   {
      Vector choiceList = fibDrop.getChoices();
      Vector ansList = new Vector();
      // An empty choice list becomes a single "" entry, so the resulting text answer is never
      // empty and isBlankAnswer still reports it as blank. Choice order is kept and the correct
      // flags are dropped.
      if (choiceList.size() == 0)
         ansList.add(new String(""));
      else
         for (int i = 0; i < choiceList.size(); ++i)
            ansList.add(new String(((ChoiceAnswer) choiceList.get(i)).getText()));

      return new FIBTextAnswer(
         fibDrop.getCharPosition(),
         fibDrop.getFieldLength(),
         fibDrop.getMaxChars(),
         ansList);
   }

   /** 
    * Converts the FIBNumberAnswer <code>fibNum</code> to a FIBTextAnswer FIBAnswer. 
    *  
    * @param fibNum     fibNum The FIBNumberAnswer FIBAnswer to convert.
    * @return           A new instance of a FIBTextAnswer data with the data from 
    *                   <code>fibNum</code>.
    */
   public static FIBTextAnswer convertNumberToText(FIBNumberAnswer fibNum)
   {
      Vector ansList = new Vector();
      // A range keeps only its minimum; the maximum is lost. String.valueOf always prints a
      // decimal part, so 5 becomes "5.0".
      if (fibNum.getIsRange())
         ansList.add(new String(String.valueOf(fibNum.getRangeMin())));
      else {
         ansList.add(new String(String.valueOf(fibNum.getNumber())));
      }

      return new FIBTextAnswer(
         fibNum.getCharPosition(),
         fibNum.getFieldLength(),
         fibNum.getMaxChars(),
         ansList);
   }

   /** 
    * Converts the FIBAnswer <code>fibAns</code> to a FIBNumberAnswer FIBAnswer. 
    *  
    * @param fibAns     The FIBAnswer to convert.
    * @return           A FIBNumberAnswer FIBAnswer instance if the 
    *                   conversion was successful, null otherwise.
    */
   public static FIBNumberAnswer convertToNumber(FIBAnswer fibAns)
   {
      if (fibAns instanceof FIBNumberAnswer)
         return (FIBNumberAnswer) fibAns;
      if (fibAns instanceof FIBTextAnswer)
         return convertTextToNumber((FIBTextAnswer) fibAns);
      if (fibAns instanceof FIBDropDownAnswer)
         return convertDropDownToNumber((FIBDropDownAnswer) fibAns);
      return null;
   }

   /** 
    * Converts the FIBDropDownAnswer <code>fibDrop</code> to a FIBNumberAnswer FIBAnswer. 
    *  
    * @param fibDrop    fibDrop The FIBDropDownAnswer FIBAnswer to convert.
    * @return           A new instance of a FIBNumberAnswer data with the data from 
    *                   <code>fibDrop</code>.
    */
   public static FIBNumberAnswer convertDropDownToNumber(FIBDropDownAnswer fibDrop)
   {
      double numVal;

      if (fibDrop.getChoices().size() == 0)
         numVal = 0.0;
      else
      {
         try
         {
            String str = ((ChoiceAnswer) fibDrop.getChoices().get(0)).getText();
            // Exponents are stored as EXP_CHAR, and Double.valueOf accepts only 'E' or 'e'. For
            // example, "2" EXP_CHAR "3" becomes "2E3", which is 2000.0. Only the first choice is
            // read. Text that does not parse yields 0.0 rather than an error.
            str = str.replace(EXP_CHAR, 'E');
            numVal = (Double.valueOf(str)).doubleValue();
         }
         catch (NumberFormatException ex)
         {
            numVal = 0.0;
         }
      }

      return new FIBNumberAnswer(
         fibDrop.getCharPosition(),
         fibDrop.getFieldLength(),
         fibDrop.getMaxChars(),
         false,
         numVal,
         0.0,
         0.0,
         0.0);
   }

   /** 
    * Converts the FIBTextAnswer <code>fibText</code> to a 'single-value' FIBNumberAnswer FIBAnswer. 
    *  
    * @param fibText    fibText The FIBTextAnswer FIBAnswer to convert.
    * @return           A new instance of a FIBNumberAnswer data with the data from 
    *                   <code>fibText</code>.
    */
   public static FIBNumberAnswer convertTextToNumber(FIBTextAnswer fibText)
   {
      double numVal;

      if (fibText.getTextAnswers().size() == 0)
         numVal = 0.0;
      else
      {
         try
         {
            String str = ((String) fibText.getTextAnswers().get(0));
            // Same exponent substitution as for drop-downs. Only the first text answer is used,
            // and unparsable text gives 0.0.
            str = str.replace(EXP_CHAR, 'E');
            numVal = (Double.valueOf(str)).doubleValue();
         }
         catch (NumberFormatException ex)
         {
            numVal = 0.0;
         }
      }

      return new FIBNumberAnswer(
         fibText.getCharPosition(),
         fibText.getFieldLength(),
         fibText.getMaxChars(),
         false,
         numVal,
         0.0,
         0.0,
         0.0);
   }

   /** 
    * Converts the FIBAnswer <code>fibAns</code> to a FIBDropDownAnswer FIBAnswer. 
    *  
    * @param fibAns     The FIBAnswer to convert.
    * @return           A FIBDropDownAnswer FIBAnswer instance if the 
    *                   conversion was successful, null otherwise.
    */
   public static FIBDropDownAnswer convertToDropDown(FIBAnswer fibAns)
   {
      if (fibAns instanceof FIBDropDownAnswer)
         return (FIBDropDownAnswer) fibAns;
      if (fibAns instanceof FIBTextAnswer)
         return convertTextToDropDown((FIBTextAnswer) fibAns);
      if (fibAns instanceof FIBNumberAnswer)
         return convertNumberToDropDown((FIBNumberAnswer) fibAns);
      return null;
   }

   /** 
    * Converts the FIBNumberAnswer <code>fibNum</code> to a 'single-value' FIBDropDownAnswer FIBAnswer. 
    *  
    * @param fibNum     fibNum The FIBNumberAnswer FIBAnswer to convert.
    * @return           A new instance of a FIBDropDownAnswer data with the data from 
    *                   <code>fibNum</code>.
    */
   public static FIBDropDownAnswer convertNumberToDropDown(FIBNumberAnswer fibNum)
   {
      Vector choiceList = new Vector();
      // The result always has exactly one choice, marked correct. A range contributes only its
      // minimum.
      if (fibNum.getIsRange())
         choiceList.add(new ChoiceAnswer(String.valueOf(fibNum.getRangeMin()), true));
      else
         choiceList.add(new ChoiceAnswer(String.valueOf(fibNum.getNumber()), true));

      return new FIBDropDownAnswer(
         fibNum.getCharPosition(),
         fibNum.getFieldLength(),
         fibNum.getMaxChars(),
         choiceList);
   }

   /** 
    * Converts the FIBTextAnswer <code>fibText</code> to a FIBDropDownAnswer FIBAnswer. 
    *  
    * @param fibText    fibText The FIBTextAnswer FIBAnswer to convert.
    * @return           A new instance of a FIBDropDownAnswer data with the data from <code>fibText</code>. 
    *                   The first item in the list is selected.  
    */
   public static FIBDropDownAnswer convertTextToDropDown(FIBTextAnswer fibText)
   {
      Vector choiceList = new Vector();
      Vector ansList = fibText.getTextAnswers();
      // An empty text list becomes one blank choice marked correct, so the drop-down always has at
      // least one choice and exactly one of them is correct.
      if (ansList.size() == 0)
         choiceList.add(new ChoiceAnswer("", true));
      else
      {
         for (int i = 0; i < ansList.size(); ++i)
            choiceList.add(new ChoiceAnswer((String) ansList.get(i), false));
         ((ChoiceAnswer) choiceList.get(0)).setCorrect(true);
      }

      return new FIBDropDownAnswer(
         fibText.getCharPosition(),
         fibText.getFieldLength(),
         fibText.getMaxChars(),
         choiceList);
   }

   /**
    * Converts the properties of the FillInBlankAnswerWrapper object to a human-readable form. 
    *  
    * @return String describing all the properties of this object. 
    */
   public String toString()
   {
      final String equals = "= ";
      final String space = " ";

      // The leading '[' is a char, but the next operand is a String, so the whole expression is
      // string concatenation and not char arithmetic.
      return '['
         + PROP_ELEMENTPOSITION
         + equals
         + m_elPos
         + space
         + PROP_CURSELITEM
         + equals
         + m_curSelItem
         + space
         + PROP_FIBANSWER
         + equals
         + m_fibAns
         + ']';
   }

   //
   // The underlying FIBAnswer will fire a state change only
   // if the object is modified, but not if a new object is 
   // assigned to it. This class will react to the state change
   // and notify members of any parent Fill-in-blank dialogs 
   // of the changes through the wrapper's propSupport.
   //
   PropertyChangeListener propChangeGlue = new PropertyChangeListener()
   {
      public void propertyChange(PropertyChangeEvent evt)
      {
         // The answer object is usually the same instance, so the event carries it as the new
         // value with a null old value. PropertyChangeSupport drops an event only when old and new
         // are equal and non-null, so this one always fires.
         firePropertyChange(PROP_FIBANSWER, null, getFIBAnswer());
      }
   };

   /** 
    * The PropertyChangeSupport object for this wrapper.
    */
   PropertyChangeSupport propSupport = new PropertyChangeSupport(this);

   /**
    * Listeners attach to the wrapper and not to the answer, so they keep receiving events across
    * type conversions, which re-attach the glue to the new answer.
    */
   public void addPropertyChangeListener(PropertyChangeListener listener)
   {
      propSupport.addPropertyChangeListener(listener);
   }

   public void removePropertyChangeListener(PropertyChangeListener listener)
   {
      propSupport.removePropertyChangeListener(listener);
   }

   public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
   {
      propSupport.firePropertyChange(propertyName, oldValue, newValue);
   }
}
