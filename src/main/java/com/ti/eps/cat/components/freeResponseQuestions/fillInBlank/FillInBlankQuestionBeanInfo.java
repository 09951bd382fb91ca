package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.ti.eps.cat.app.components.AuthoringComponentBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * This class defines the bean properties and initializes the initial values of
 * the properties
 */
public class FillInBlankQuestionBeanInfo extends AuthoringComponentBeanInfo {

	/**
	 * the iconFilename
	 */
	String iconColor16x16Filename = "resources/icons/fillInBlank16.png"; //$NON-NLS-1$

	/**
	 * the iconFilename
	 */

	String iconColor32x32Filename = "resources/icons/fillInBlank24.png"; //$NON-NLS-1$

	/**
	 * the iconFilename
	 */
	String iconMono16x16Filename = "resources/icons/fillInBlank16.png"; //$NON-NLS-1$

	/**
	 * the iconFilename
	 */
	String iconMono32x32Filename = "resources/icons/fillInBlank24.png"; //$NON-NLS-1$

	/**
	 * beanClass
	 */
	Class beanClass = FillInBlankQuestion.class;

	/**
	 * This method defines the properties of the bean and sets the predefined
	 * values
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Each getter and setter name must exist on FillInBlankQuestion. Otherwise
		// IntrospectionException is raised and null is returned, which leaves property discovery
		// to the introspector.
		try {

			// the answer list
			PropertyDescriptor _answerList = new PropertyDescriptor("answerList",
					beanClass, "getAnswerList", "setAnswerList");

			// the image position
			PropertyDescriptor _imagePosition = new PropertyDescriptor("imagePosition",
					beanClass, "getImagePosition", "setImagePosition");
			
			// the question image labels
			PropertyDescriptor _questionImageLabels = new PropertyDescriptor("questionImageLabels",
					beanClass, "getQuestionImageLabels", "setQuestionImageLabels");

			// the question Image
			PropertyDescriptor _questionImage = new PropertyDescriptor(
					"questionImage", beanClass, "getQuestionImage",
					"setQuestionImage");

			// the question text
			PropertyDescriptor _questionText = new PropertyDescriptor(
					"questionText", beanClass, "getQuestionText",
					"setQuestionText");

			// the title of the bean
			PropertyDescriptor _title = new PropertyDescriptor("title", beanClass,
					"getTitle", "setTitle");

			// put it all together
			PropertyDescriptor[] pds = new PropertyDescriptor[] {_answerList, _imagePosition,
					_questionImageLabels, _questionImage, _questionText, _title};

			return pds;
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * The colour and mono variants share files, and both 32x32 kinds return the 24-pixel icon.
	 * Unknown kinds get null.
	 */
	public Image getIcon(int iconKind) {
		switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16:
			return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename)
					: null;
		case BeanInfo.ICON_COLOR_32x32:
			return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename)
					: null;
		case BeanInfo.ICON_MONO_16x16:
			return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename)
					: null;
		case BeanInfo.ICON_MONO_32x32:
			return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename)
					: null;
		}
		return null;
	}

	/**
	 * This gives the main bean descriptor for the bean and the customizer
	 */
	public BeanDescriptor getBeanDescriptor() {
		// This pairs the bean with FillInBlankQuestionCustomizer as its editor.
		return new BeanDescriptor(
				com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.FillInBlankQuestion.class,
				com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.FillInBlankQuestionCustomizer.class);
	}

}
