package com.ti.eps.util.platformUtilities;

import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.filechooser.FileSystemView;

/**
 * The platform-specific behaviour behind PlatformUtilities, implemented by the class that
 * PlatformUtilities.PLATFORM_UTIL_CLASS_NAME names.
 */
public interface Platform
{
  public boolean isExtendKeyMask(boolean isAltDown, boolean isControlDown, boolean isMetaDown, boolean isShiftDown);

  public void registerMenu(Map map, JMenuBar jmb);

  public boolean isAddKeyMask(boolean isAltDown, boolean isControlDown, boolean isMetaDown, boolean isShiftDown);

  public boolean isToggleKeyMask(boolean isAltDown, boolean isControlDown, boolean isMetaDown, boolean isShiftDown);

  public String getInvalidFilenameCharacters();

  public boolean isPopupTrigger(MouseEvent e);

  public void showVerticalScrollbar(Object component);

  public void showHorizontalScrollbar(Object component);

  public boolean isShowMnemonics();

  public boolean isShowIconsInMenus();

  public boolean setsApplicationFrameIcon();

  public JButton makeToolbarButton(String text, Icon icon, boolean clientControlsText);

  public FileSystemView getFileSystemView();
}
