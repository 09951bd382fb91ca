/*
 * Bean metadata for ConnectThePointsQuestion: it supplies its palette icons and links the bean to
 * ConnectThePointsQuestionCustomizer as its customizer.
 */
package com.ti.eps.cat.components.hotSpotQuestions.connectThePointsQuestion;

import com.ti.eps.cat.app.components.AuthoringComponentBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

public class ConnectThePointsQuestionBeanInfo extends AuthoringComponentBeanInfo {
    Class beanClass = ConnectThePointsQuestion.class;
    /**
     * The 32x32 kinds are served from the 24-pixel images, and the mono kinds reuse the colour
     * files.
     */
    String iconColor16x16Filename = "resources/icons/ConnectPts16.gif";
    String iconColor32x32Filename = "resources/icons/ConnectPts24.gif";
    String iconMono16x16Filename = "resources/icons/ConnectPts16.gif";
    String iconMono32x32Filename = "resources/icons/ConnectPts24.gif";

    public Image getIcon(int iconKind) {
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
        // Any icon kind other than the four BeanInfo constants yields null.
        return null;
    }

    public BeanDescriptor getBeanDescriptor() {
        // Naming the customizer class here lets bean tools open ConnectThePointsQuestionCustomizer
        // to edit this bean.
        return new BeanDescriptor(ConnectThePointsQuestion.class, ConnectThePointsQuestionCustomizer.class);
    }

}
