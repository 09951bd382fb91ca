/*
 * Describes HotSpotQuestion to JavaBeans tools: getIcon picks an icon file by kind, and
 * getBeanDescriptor ties the bean to HotSpotQuestionCustomizer.
 */
package com.ti.eps.cat.components.hotSpotQuestions.hotSpotQuestion;

import com.ti.eps.cat.app.components.AuthoringComponentBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;

public class HotSpotQuestionBeanInfo extends AuthoringComponentBeanInfo {

    Class beanClass = HotSpotQuestion.class;

    String iconColor16x16Filename = "resources/icons/multiChoiceImage16.png";
    String iconColor32x32Filename = "resources/icons/multiChoiceImage24.png";
    String iconMono16x16Filename = "resources/icons/multiChoiceImage16.png";
    String iconMono32x32Filename = "resources/icons/multiChoiceImage24.png";

    /**
     * Color and mono kinds share the same files, and both 32x32 kinds load the 24 file. A kind
     * outside the four constants falls through to null.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case ICON_COLOR_16x16:
                return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
            case ICON_COLOR_32x32:
                return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
            case ICON_MONO_16x16:
                return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
            case ICON_MONO_32x32:
                return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
        }
        return null;
    }

    /**
     * Gets the bean's <code>BeanDescriptor</code>.
     *
     * @return BeanDescriptor naming the bean class and its customizer.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // Each call builds a new descriptor that pairs the bean class with its customizer class,
        // so a builder tool can open HotSpotQuestionCustomizer to edit it.
        return  new BeanDescriptor(HotSpotQuestion.class, HotSpotQuestionCustomizer.class);
    }
}
