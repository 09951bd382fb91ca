/*
 * Describes Explanation to JavaBeans introspection. It exposes five properties by name with their
 * getter and setter, returns icons for the four standard icon kinds, and names
 * ExplanationCustomizer as the bean's customizer. The color and mono icons of each size use the
 * same image file.
 */
package com.ti.eps.cat.components.general.explanation;

import com.ti.eps.cat.app.components.AuthoringComponentBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class ExplanationBeanInfo extends AuthoringComponentBeanInfo
{

    /**
     * Used as the bean class in every property descriptor below.
     */
    Class beanClass = Explanation.class;
    /**
     * Paths passed to loadImage; the 32x32 kinds use the 24-pixel image.
     */
    String iconColor16x16Filename = "resources/icons/textAndImage16.png";
    String iconColor32x32Filename = "resources/icons/textAndImage24.png";
    String iconMono16x16Filename = "resources/icons/textAndImage16.png";
    String iconMono32x32Filename = "resources/icons/textAndImage24.png";

    public PropertyDescriptor[] getPropertyDescriptors()
    {
	try
	{
	    // Each descriptor checks that the named accessors exist on Explanation with matching
	    // types; a missing or mistyped one throws IntrospectionException.
	    PropertyDescriptor _questionText = new PropertyDescriptor("questionText", beanClass,
		    "getQuestionText", "setQuestionText");

	    PropertyDescriptor _title = new PropertyDescriptor("title", beanClass,
		    "getTitle", "setTitle");

	    PropertyDescriptor _imagePostion = new PropertyDescriptor(
		"imagePosition", beanClass, "getImagePosition", "setImagePosition");

	    PropertyDescriptor _questionImageLabels = new PropertyDescriptor(
		"questionImageLabels", beanClass, "getQuestionImageLabels",
		"setQuestionImageLabels");

	    // The property is named image, but it maps to getQuestionImage and setQuestionImage.
	    PropertyDescriptor _questionImage = new PropertyDescriptor("image",
	    beanClass, "getQuestionImage", "setQuestionImage");

	    PropertyDescriptor[] pds = { _questionText, _title, _imagePostion,
	    _questionImageLabels, _questionImage };
	    return pds;
	} 
	catch (IntrospectionException ex)
	{
	    // Any failure replaces the whole array with null rather than returning a partial list.
	    ex.printStackTrace();
	    return null;
	}
    }

      

    public Image getIcon(int iconKind)
    {
	switch (iconKind)
	{
	    case BeanInfo.ICON_COLOR_16x16:
	    return (iconColor16x16Filename != null) 
		    ? loadImage(iconColor16x16Filename)
		    : null;
	    case BeanInfo.ICON_COLOR_32x32:
	    return (iconColor32x32Filename != null) 
		    ? loadImage(iconColor32x32Filename)
		    : null;
	    case BeanInfo.ICON_MONO_16x16:
	    return (iconMono16x16Filename != null) 
		    ? loadImage(iconMono16x16Filename)
		    : null;
	    case BeanInfo.ICON_MONO_32x32:
	    return (iconMono32x32Filename != null) 
		    ? loadImage(iconMono32x32Filename)
		    : null;
	}
	// Any iconKind other than the four standard kinds returns null.
	return null;
    }

    /**
     * Pairs the bean with ExplanationCustomizer so that bean tools open that editor for it.
     */
    public BeanDescriptor getBeanDescriptor()
    {
	return new BeanDescriptor(Explanation.class,
		ExplanationCustomizer.class);
    }
}
