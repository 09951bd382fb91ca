/*
 * Describes the multi-correct hot spot question to bean tools by supplying icons and a descriptor
 * that links the bean class to its customizer. Color and mono requests use the same two image
 * files, and the 32x32 kinds load the file whose name ends in 24.
 */
package com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

public class MultiCorrectHotSpotQuestionBeanInfo extends
		HotSpotQuestionBeanInfo {

	Class beanClass = MultiCorrectHotSpotQuestion.class;
	String iconColor16x16Filename = "resources/icons/multiChoiceImage16.png";
	String iconColor32x32Filename = "resources/icons/multiChoiceImage24.png";
	String iconMono16x16Filename = "resources/icons/multiChoiceImage16.png";
	String iconMono32x32Filename = "resources/icons/multiChoiceImage24.png";

	/**
	 * Icon kinds other than the four listed fall through the switch and return null.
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
	 * Returns the beans descriptor.
	 * 
	 * @return the beans descriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		// Pairing the customizer class here lets a bean tool open
		// MultiCorrectHotSpotQuestionCustomizer for this bean.
		return new BeanDescriptor(MultiCorrectHotSpotQuestion.class,
				MultiCorrectHotSpotQuestionCustomizer.class);
	}
}
