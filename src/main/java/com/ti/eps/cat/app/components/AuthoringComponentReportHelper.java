/*
 * Builds report text for an authoring component from its typed data model: the question text
 * unchanged, and the response options as one attributed string. getResponseOptions walks the
 * answer vector and collects String and AttributedString pieces in order, then hands the list to
 * the inherited joinAttributedStrings. Choice answers go through writeChoiceAnswer, which marks
 * correct choices with the bold, underlined style from getCorrectAttributeMap when highlighting is
 * requested.
 */
package com.ti.eps.cat.app.components;

import com.ti.eps.cat.app.authorable.AuthorableReportHelper;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.OrderAnswer;

import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class AuthoringComponentReportHelper extends AuthorableReportHelper {

   /**
    * Shown in place of a choice whose text is null or empty.
    */
   protected final static String DEFAULT_ANSWER = "*";
   public AuthoringComponentReportHelper(AuthoringComponent ac) {
      super(ac);
   }

   /**
    * The constructor accepts only an AuthoringComponent, and this cast relies on that.
    */
   protected AuthoringComponent getAuthoringComponent() {
      return (AuthoringComponent)getAuthorable();
   }

   public AttributedString getItemText() {
      ComponentDataModel componentData = getAuthoringComponent().getTypedDataModel();
      return new AttributedString(componentData.getQuestionText());
   }

   public AttributedString getResponseOptions(boolean highlightCorrect) {
      ArrayList reports = new ArrayList();
      AuthoringComponent componentItem = getAuthoringComponent();
      ComponentDataModel componentData = componentItem.getTypedDataModel();

      StringBuffer retString = new StringBuffer();

      ChoiceAnswer choiceAnswer;

      Vector answers = componentData.getAnswers();

      Iterator iter = answers.iterator();
      boolean hasAnswer = false;
      // The first matching instanceof branch decides how an answer is written, so reordering these
      // tests changes the output for any answer that fits more than one type. hasAnswer puts ", "
      // before every separated piece except the first.
      while(iter.hasNext()) {
         Object obj = iter.next();
         if(obj instanceof ChoiceAnswer) {
            if(hasAnswer)
               reports.add(", ");
            else
               hasAnswer = true;
            reports.add(writeChoiceAnswer((ChoiceAnswer)obj, highlightCorrect));
         } else if(obj instanceof OrderAnswer) {
            if(hasAnswer)
               reports.add(", ");
            else
               hasAnswer = true;
            OrderAnswer answer = (OrderAnswer)obj;
            String answerText = answer.getText();
            reports.add((answerText));
         } else if(obj instanceof Answer) {
            // Plain answers, number answers and text answers appear only when highlightCorrect is
            // true; otherwise they add nothing.
            if(highlightCorrect) {
               if(hasAnswer)
                  reports.add(", ");
               else
                  hasAnswer = true;
               Answer answer = (Answer) obj;
               String answerText = answer.getText();
               reports.add(answerText);
            }
         } else if(obj instanceof FIBDropDownAnswer) {
            // Drop-down choices are appended with no separators and leave hasAnswer unchanged. For
            // example, drop-down choices A and B followed by a choice C give "ABC".
            FIBDropDownAnswer answer = (FIBDropDownAnswer) obj;
            Iterator iter2 = answer.getChoices().iterator();
            while(iter2.hasNext()) {
               ChoiceAnswer ca = (ChoiceAnswer)iter2.next();
               reports.add(writeChoiceAnswer(ca, highlightCorrect));
            }
         } else if(obj instanceof FIBNumberAnswer) {
            if(highlightCorrect) {
               if(hasAnswer)
                  reports.add(", ");
               else
                  hasAnswer = true;
               FIBNumberAnswer answer = (FIBNumberAnswer) obj;
               reports.add(answer.getNumber() + "");
            }
         } else if(obj instanceof FIBTextAnswer) {
            if(highlightCorrect) {
               FIBTextAnswer fitbAnswer = (FIBTextAnswer) obj;
               // Each accepted text alternative becomes its own comma-separated piece; for
               // example, "four" and "4" give "four, 4".
               Iterator iter3 = fitbAnswer.getTextAnswers().iterator();
               while(iter3.hasNext()) {
                  if(hasAnswer)
                     reports.add(", ");
                  else
                     hasAnswer = true;
                  reports.add((String)iter3.next());
               }
            }
         }
      }

      String ret = retString.toString();

      AttributedString as;
      // An empty piece list yields an empty string and is never passed to the joiner.
      if(reports.size() == 0)
         as = new AttributedString("");
      else
         as = joinAttributedStrings(reports);
      return as;
   }

   private AttributedString writeChoiceAnswer(ChoiceAnswer choiceAnswer, boolean highlightCorrect) {
      StringBuffer retString = new StringBuffer();
      String answer = ((choiceAnswer.getText() != null) &&
                       (choiceAnswer.getText().length() > 0))
                      ? choiceAnswer.getText()
                      : DEFAULT_ANSWER;
      retString.append(answer);
      AttributedString response = new AttributedString(retString.toString());
      // The attributes span the whole text, from 0 to its length; for example, a correct choice
      // "7" is bold and underlined over 0 to 1.
      if(highlightCorrect && choiceAnswer.getCorrect()) {
         response.addAttributes(getCorrectAttributeMap(), 0, retString.toString().length());
      }
      return response;
   }

   /**
    * A new map is built on each call, and subclasses can override this method to change the
    * highlight style.
    */
   protected Map getCorrectAttributeMap() {
      HashMap hm;
      hm = new HashMap();
      hm.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
      hm.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
      return hm;
   }

}
