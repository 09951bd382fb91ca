package com.ti.eps.cat.app.components;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * Bean info for an item.
 */
public class AuthoringComponentBeanInfo extends SimpleBeanInfo {

  /**
   * This method returns the icon for this item.  The icon file can change depending on the
   * component.
   *
   * @return the <tt>Image</tt> object.
   */
   public Image getIcon(int iconKind) {
      //gets the icon for the component
      if (iconKind == BeanInfo.ICON_COLOR_16x16) {
         // SimpleBeanInfo.loadImage resolves the path relative to this class and returns null if
         // the resource cannot be loaded.
         Image img = loadImage("icons/IconColor16.gif");
         return img;
      }
      if (iconKind == BeanInfo.ICON_COLOR_32x32) {
         Image img = loadImage("icons/IconColor32.gif");
         return img;
      }
      if (iconKind == BeanInfo.ICON_MONO_16x16) {
         Image img = loadImage("icons/IconMono16.gif");
         return img;
      }
      if (iconKind == BeanInfo.ICON_MONO_32x32) {
         Image img = loadImage("icons/IconMono32.gif");
         return img;
      }
      // Icon kinds other than the four BeanInfo constants have no image.
      return null;
   }

/**
 * Gets the <code>BeanDescriptor</code> object for this component.
 */
/******************************************************************************/
   public BeanDescriptor getBeanDescriptor() {
/******************************************************************************/
      return new BeanDescriptor(AuthoringComponent.class,
          AuthoringComponentCustomizer.class);
   }
}
