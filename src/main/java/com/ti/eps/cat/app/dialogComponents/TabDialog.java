package com.ti.eps.cat.app.dialogComponents;

/**
 * An interface for custom dialogs that contain tabs.
 */
public interface TabDialog
{
   /** 
    * Selects the tab with the title text passed in.
    * @param	tabName the title of the tab to be selected
    */
   public void selectTab(String tabName);

   /**
    * Returns the title text of the currently selected tab.
    * @return	String	the title text of the currently selected tab
    */
   public String getSelectedTabName();

}
