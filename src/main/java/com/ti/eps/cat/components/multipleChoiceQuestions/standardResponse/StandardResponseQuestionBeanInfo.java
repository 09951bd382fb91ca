/*
 * Describes StandardResponseQuestion to JavaBeans tools: six properties with explicit getter and
 * setter names, an icon for each of the four standard icon kinds, and a bean descriptor naming
 * StandardResponseQuestionCustomizer as the customizer class.
 */
package com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse;

import com.ti.eps.cat.app.components.AuthoringComponentBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class StandardResponseQuestionBeanInfo extends AuthoringComponentBeanInfo
{
  Class beanClass = StandardResponseQuestion.class;

  /**
   * The color and mono kinds share these files, and the 32x32 kinds load the file named with 24.
   */
  String iconColor16x16Filename= "resources/icons/truefalse16.png";
  String iconColor32x32Filename= "resources/icons/truefalse24.png";
  String iconMono16x16Filename= "resources/icons/truefalse16.png";
  String iconMono32x32Filename= "resources/icons/truefalse24.png";

  /**
   * Gets the property descriptors.
   * @return the property descriptors
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      // Each descriptor names its accessor methods on StandardResponseQuestion; if one cannot be
      // found, the IntrospectionException is printed and null is returned.
      PropertyDescriptor _textAnswerList
              = new PropertyDescriptor ( "textAnswerList", beanClass, "getTextAnswerList", "setTextAnswerList" ); // NOI18N

      PropertyDescriptor _questionImage
              = new PropertyDescriptor ( "questionImage", beanClass, "getQuestionImage", "setQuestionImage" ); // NOI18N

      PropertyDescriptor _questionImageLabels
              = new PropertyDescriptor ( "questionImageLabels", beanClass, "getQuestionImageLabels", "setQuestionImageLabels" ); // NOI18N

      PropertyDescriptor _questionText
              = new PropertyDescriptor ( "questionText", beanClass, "getQuestionText", "setQuestionText" ); // NOI18N

      PropertyDescriptor _title
              = new PropertyDescriptor ( "title", beanClass, "getTitle", "setTitle" ); // NOI18N

      PropertyDescriptor _imagePosition
              = new PropertyDescriptor ( "imagePosition", beanClass, "getImagePosition", "setImagePosition" ); // NOI18N

      PropertyDescriptor[] pds = new PropertyDescriptor []
      {
        _textAnswerList, _questionImage, _questionImageLabels, _questionText, _title, _imagePosition
      };

      return pds;
    }
    catch( IntrospectionException ex )
    {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Gets the icon.
   * @param iconKind the icon kind
   * @return the icon
   */
  public Image getIcon ( int iconKind )
  {
    switch (iconKind)
    {
      case BeanInfo.ICON_COLOR_16x16:
        return iconColor16x16Filename != null ? loadImage ( iconColor16x16Filename ) : null;

      case BeanInfo.ICON_COLOR_32x32:
        return iconColor32x32Filename != null ? loadImage ( iconColor32x32Filename ) : null;

      case BeanInfo.ICON_MONO_16x16:
        return iconMono16x16Filename != null ? loadImage ( iconMono16x16Filename ) : null;

      case BeanInfo.ICON_MONO_32x32:
        return iconMono32x32Filename != null ? loadImage ( iconMono32x32Filename ) : null;
    } // end switch

    // Any icon kind outside the four BeanInfo constants gets no icon.
    return null;
  }

  public BeanDescriptor getBeanDescriptor()
  {
    // Pairing the bean class with a customizer class tells bean tools which editor component to
    // create for this question.
    return new BeanDescriptor(com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse.StandardResponseQuestion.class, com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse.StandardResponseQuestionCustomizer.class );
  }
}
