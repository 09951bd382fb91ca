/*
 * Describes OrderingQuestion to JavaBeans introspection. getPropertyDescriptors maps six
 * properties to their getter and setter names. getIcon picks an icon file by kind.
 * getBeanDescriptor pairs the bean class with OrderingQuestionCustomizer as its customizer.
 */
package com.ti.eps.cat.components.sortingQuestions.ordering;

import com.ti.eps.cat.app.components.AuthoringComponentBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class OrderingQuestionBeanInfo extends AuthoringComponentBeanInfo {

    /**
     * The same two icon files serve both the color and the mono icon kinds.
     */
    Class beanClass = OrderingQuestion.class;
    String iconColor16x16Filename = "resources/icons/sequencing16.png";
    String iconColor32x32Filename = "resources/icons/sequencing24.png";
    String iconMono16x16Filename = "resources/icons/sequencing16.png";
    String iconMono32x32Filename = "resources/icons/sequencing24.png";

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // A PropertyDescriptor throws IntrospectionException if the named getter or setter
            // cannot be found on beanClass. One such failure drops all six descriptors.
            PropertyDescriptor _orderAnswerList = new PropertyDescriptor
                ( "orderAnswerList", beanClass, "getOrderAnswerList", "setOrderAnswerList" );
            PropertyDescriptor _questionImage = new PropertyDescriptor
                ( "questionImage", beanClass, "getQuestionImage", "setQuestionImage" );
            PropertyDescriptor _questionImageLabels = new PropertyDescriptor
                ( "questionImageLabels", beanClass, "getQuestionImageLabels", "setQuestionImageLabels" );
            PropertyDescriptor _questionText = new PropertyDescriptor
                ( "questionText", beanClass, "getQuestionText", "setQuestionText" );
            PropertyDescriptor _title = new PropertyDescriptor
                ( "title", beanClass, "getTitle", "setTitle" );
            PropertyDescriptor _imagePosition = new PropertyDescriptor
                ( "imagePosition", beanClass, "getImagePosition", "setImagePosition" );

            PropertyDescriptor[] pds = new PropertyDescriptor[] {
                _orderAnswerList,
                _questionImage,
                _questionImageLabels,
                _questionText,
                _title,
                _imagePosition
            };
            return pds;

        } catch ( IntrospectionException ex ) {
            ex.printStackTrace();
            // In the java.beans contract, a null result tells the Introspector to fall back to
            // automatic analysis of the class.
            return null;
        }
    }

    public Image getIcon(int iconKind) {
        // Each branch loads its file only when the name is non-null. Any unlisted icon kind
        // returns null, which means no icon.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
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

    public BeanDescriptor getBeanDescriptor() {
        // Tells bean tools to edit OrderingQuestion through OrderingQuestionCustomizer.
        return new BeanDescriptor(OrderingQuestion.class, OrderingQuestionCustomizer.class);
    }
}
