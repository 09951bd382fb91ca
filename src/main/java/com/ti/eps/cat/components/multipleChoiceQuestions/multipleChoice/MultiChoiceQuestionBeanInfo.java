/*
 * JavaBeans metadata for MultiChoiceQuestion, used by a visual builder. It supplies seven editable
 * properties, the palette icons and a descriptor that links the bean to its customizer. Each
 * property is bound by name to a getter and setter pair on the bean class.
 */
package com.ti.eps.cat.components.multipleChoiceQuestions.multipleChoice;

import com.ti.eps.cat.app.components.AuthoringComponentBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class MultiChoiceQuestionBeanInfo extends AuthoringComponentBeanInfo
{
    /**
     * Class whose accessors are looked up by each PropertyDescriptor below.
     */
    Class beanClass = MultiChoiceQuestion.class;
    String iconColor16x16Filename = "resources/icons/multiChoice16.png";
    String iconColor32x32Filename = "resources/icons/multiChoice24.png";
    /**
     * The mono icon names point to the same files as the colour icons, so mono requests get the
     * colour images.
     */
    String iconMono16x16Filename = "resources/icons/multiChoice16.png";
    String iconMono32x32Filename = "resources/icons/multiChoice24.png";

//////////////////////////////////////////////////////
//              PropertyDescriptors                 //
//////////////////////////////////////////////////////
    
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // Each PropertyDescriptor finds its accessors by name on beanClass and throws
        // IntrospectionException if one is missing. For singleResponse, the setter must take the
        // getter's boolean type, so setSingleResponse(boolean) is chosen over the no-argument
        // overload.
        try
        {
            // Answers
            PropertyDescriptor _textAnswerList =
                new PropertyDescriptor("textAnswerList", beanClass,
                    "getTextAnswerList", "setTextAnswerList");

            // Question image and its labels
            PropertyDescriptor _questionImage =
                new PropertyDescriptor("questionImage", beanClass,
                    "getQuestionImage", "setQuestionImage");
            // Labels for the question image are stored in the data model but have no display of
            // their own in the bean.
            PropertyDescriptor _questionImageLabels =
                new PropertyDescriptor("questionImageLabels", beanClass,
                    "getQuestionImageLabels", "setQuestionImageLabels");

            // Question
            PropertyDescriptor _questionText =
                new PropertyDescriptor("questionText", beanClass,
                    "getQuestionText", "setQuestionText");


            // Title maps onto the component's name, which setTitle changes only when the value
            // differs.
            PropertyDescriptor _title =
                new PropertyDescriptor("title", beanClass,
                    "getTitle", "setTitle");

            // Question display options
            PropertyDescriptor _imagePosition =
                new PropertyDescriptor("imagePosition", beanClass,
                    "getImagePosition", "setImagePosition");

            // Question type options
            PropertyDescriptor _singleResponse =
                new PropertyDescriptor("singleResponse", beanClass,
                    "getSingleResponse", "setSingleResponse");

            // Seven properties are exposed; imageFilterType and multipleResponse have accessors on
            // the bean but are left out here, so builders do not offer them.
            PropertyDescriptor[] pds = {
                _textAnswerList, 
                    _questionImage, _questionImageLabels,
                    _questionText,
                    _title,
                    _imagePosition, _singleResponse
            };
            return pds;
        }
        catch (IntrospectionException ex)
        {
            // Returning null from getPropertyDescriptors tells the Introspector to fall back to
            // its own automatic analysis of the bean.
            ex.printStackTrace();
            return null;
        }
    }

//////////////////////////////////////////////////////////
//          Icon Methods                                //
//////////////////////////////////////////////////////////
    public Image getIcon(int iconKind)
    {
        // Matches the four standard BeanInfo icon kinds; any other value falls through to the null
        // at the end.
        switch (iconKind)
        {
            case BeanInfo.ICON_COLOR_16x16:
                // The null check only guards an unset field; all four filenames are set, so a
                // known kind always tries to load an image.
                return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;

            case BeanInfo.ICON_COLOR_32x32:
                return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;

            case BeanInfo.ICON_MONO_16x16:
                return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;

            case BeanInfo.ICON_MONO_32x32:
                return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
        }
        return null;
    }

/////////////////////////////////////////////////////////
//       BeanDescriptor                               //
/////////////////////////////////////////////////////////

    @Override
    public BeanDescriptor getBeanDescriptor()
    {
        // Pairs the bean with MultiChoiceQuestionCustomizer so a builder can open that editor
        // instead of a plain property sheet.
        return (new BeanDescriptor(MultiChoiceQuestion.class,
            MultiChoiceQuestionCustomizer.class));

    }
}
