/*
 * Describes ShortAnswerQuestion to JavaBeans introspection. It maps six properties onto the
 * component's getter and setter pairs, and loads an icon for each of the four standard icon kinds
 * from resource paths. Its bean descriptor pairs the component with ShortAnswerQuestionCustomizer
 * as its editor.
 */
package com.ti.eps.cat.components.freeResponseQuestions.shortAnswer;

import com.ti.eps.cat.app.components.AuthoringComponentBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class ShortAnswerQuestionBeanInfo extends AuthoringComponentBeanInfo
{

   /**
    * Every PropertyDescriptor resolves its accessor names against this class.
    */
   Class beanClass = ShortAnswerQuestion.class;
   /**
    * The mono and color entries share the same files, and both 32x32 kinds load the 24-pixel
    * image.
    */
   String iconColor16x16Filename = "resources/icons/freeResponse16.png";
   String iconColor32x32Filename = "resources/icons/freeResponse24.png";
   String iconMono16x16Filename = "resources/icons/freeResponse16.png";
   String iconMono32x32Filename = "resources/icons/freeResponse24.png";

   public PropertyDescriptor[] getPropertyDescriptors()
   {
      try
      {
         PropertyDescriptor _questionImage = new PropertyDescriptor("questionImage", beanClass, "getQuestionImage", "setQuestionImage");
         PropertyDescriptor _questionText = new PropertyDescriptor("questionText", beanClass, "getQuestionText", "setQuestionText");
         PropertyDescriptor _questionImageLabels = new PropertyDescriptor("questionImageLabels", beanClass, "getQuestionImageLabels", "setQuestionImageLabels");
         PropertyDescriptor _suggestedResponse = new PropertyDescriptor("suggestedResponse", beanClass, "getSuggestedResponse", "setSuggestedResponse");
         PropertyDescriptor _title = new PropertyDescriptor("title", beanClass, "getTitle", "setTitle");
         PropertyDescriptor _imagePosition = new PropertyDescriptor("imagePosition", beanClass, "getImagePosition", "setImagePosition");

         // This array is returned as the whole property set, so imageFilterType is not exposed
         // even though the component has a getter and setter for it.
         PropertyDescriptor[] pds =
         {
            _questionImage,
            _questionImageLabels,
            _questionText,
            _suggestedResponse,
            _title,
            _imagePosition
         };
         return pds;
      }
      catch (IntrospectionException ex)
      {
         // Should not happen
         ex.printStackTrace();
         // The exception arises when a named accessor is missing from beanClass. Returning null
         // tells introspection to fall back to automatic analysis.
         return null;
      }
   }

   public Image getIcon(int iconKind)
   {
      // Any icon kind other than the four BeanInfo constants falls through to the final null.
      switch (iconKind)
      {
         case BeanInfo.ICON_COLOR_16x16 :
            return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
         case BeanInfo.ICON_COLOR_32x32 :
            return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
         case BeanInfo.ICON_MONO_16x16 :
            return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
         case BeanInfo.ICON_MONO_32x32 :
            return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
      }
      return null;
   }

   /* (non-Javadoc)
    * @see java.beans.SimpleBeanInfo#getBeanDescriptor()
    */

   public BeanDescriptor getBeanDescriptor()
   {
      // The second argument tells builder tools which customizer class edits this component.
      return new BeanDescriptor(ShortAnswerQuestion.class,
                                ShortAnswerQuestionCustomizer.class);
   }
}
