/*
 * Shows a modal dialog with one row per multi-screen slot (Utils.MultiViewNum rows). Each row has
 * a combo box of the six view names and a preview picture of the chosen view. Changing a combo box
 * only records the chosen index for that row. Pressing OK pushes each recorded choice to the
 * MultiScreenView as an ID taken from actionOrder. Cancel, or closing the window, hides the dialog
 * without applying anything. Combo indices are used directly as indices into actionOrder, so the
 * displayed names must stay in the same order as that array.
 */
package com.ti.eps.emu84.app;

import com.ti.util.Logger;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Custom dialog class to choose different view for triple mode view.
 * 
 */

class View3OptionsDialog extends JDialog implements ActionListener
{
   private String btnString1 = ResourceManagement.getResources().getString("Action.View3Option.OK");
   private String btnString2 = ResourceManagement.getResources().getString("TextpointDialog.Cancel");
   private MultiScreenView m_msv;
   private JPanel[] ComboPane;
   private EmuComboBox[] view_List;
   private JLabel[] picture;
   /**
    * Holds one entry per row. The entry is -1 while the user has not changed that row's combo box;
    * otherwise it is the selected index, which is also an index into actionOrder.
    */
   private int[] actionArray;
   JButton btn_OK;
   JButton btn_Cancel;
   /**
    * The order here must match the possibilities array built in the constructor. The selected
    * combo index is used directly to look up the view ID.
    */
   static String[] actionOrder = { "View3.Equation", "View3.Table", "View3.Graph", "View3.StatPlot", "View3.List",
         "View3.Window" };

   /**
    * Finds the position of a view ID by linear search. For example, "View3.Graph" gives 2. An
    * unrecognised ID falls back to 0, so the combo box shows the first view.
    */
   static int ActionIDToOrder(String actionID)
   {
      for (int i = 0; i < actionOrder.length; i++)
         if (actionOrder[i].equals(actionID))
            return i;
      return 0;
   }

   public View3OptionsDialog(Frame aFrame, MultiScreenView msv)
   {
      super(aFrame, true);
      m_msv = msv;
      setTitle(ResourceManagement.getResources().getString("Action.View3Option.DialogTitle"));

      // These are the localised display names, built in the same order as actionOrder.
      String[] possibilities = { ResourceManagement.getResources().getString("View3.Equation"),
            ResourceManagement.getResources().getString("View3.Table"),
            ResourceManagement.getResources().getString("View3.Graph"),
            ResourceManagement.getResources().getString("View3.StatPlot"),
            ResourceManagement.getResources().getString("View3.List"), ResourceManagement.getResources().getString("View3.Window") };

      JPanel pane = new JPanel();
      pane.setLayout(new javax.swing.BoxLayout(pane, BoxLayout.Y_AXIS));

      ComboPane = new JPanel[Utils.MultiViewNum];
      view_List = new EmuComboBox[Utils.MultiViewNum];
      picture = new JLabel[Utils.MultiViewNum];
      actionArray = new int[Utils.MultiViewNum];

      btn_OK = new JButton(btnString1);
      btn_Cancel = new JButton(btnString2);

      for (int i = 0; i < Utils.MultiViewNum; i++)
      {
         ComboPane[i] = new JPanel();
         ComboPane[i].setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 10, 1));
         // The row number i is given to the combo box. actionPerformed reads it back with getIndex
         // to know which row's label and actionArray entry to update.
         view_List[i] = new EmuComboBox(possibilities, i);
         // The initial selection is set before this dialog is added as a listener. So setting it
         // fires nothing here, and every row starts out unchanged.
         actionArray[i] = -1;
         view_List[i].setSelectedIndex(ActionIDToOrder(msv.getViewIdentity(i)));
         view_List[i].addActionListener(this);
         view_List[i].setPreferredSize(new Dimension(120, 20));

         picture[i] = new JLabel();
         picture[i].setFont(picture[i].getFont().deriveFont(Font.ITALIC));
         picture[i].setHorizontalAlignment(SwingConstants.CENTER);
         // Since no listener is attached yet, the preview label is filled in directly for the
         // initial selection.
         updateLabel(possibilities[view_List[i].getSelectedIndex()], i);
         picture[i].setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

         ComboPane[i].add(view_List[i]);
         ComboPane[i].add(picture[i]);
         ComboPane[i].setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
         pane.add(ComboPane[i]);
      }
      JPanel btn_pane = new JPanel();
      btn_pane.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT, 10, 1));
      btn_pane.add(btn_OK);
      btn_pane.add(btn_Cancel);
      btn_OK.addActionListener(this);
      btn_Cancel.addActionListener(this);
      btn_pane.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
      pane.add(btn_pane);

      setContentPane(pane);
      // Handle window closing correctly.
      setDefaultCloseOperation(HIDE_ON_CLOSE);
      // The dialog is modal, so showing it blocks the caller until OK, Cancel or window closing
      // hides it again.
      setModal(true);
      pack();
   }

   /**
    * Maps a localised view name back to a fixed base name and shows the picture "<base>Screen.png"
    * in row idx. For example, the Graph entry loads "GraphScreen.png". A name that matches nothing
    * gives "Screen.png". If the image is missing, createImageIcon returns null and the label ends
    * up with no icon.
    */
   protected void updateLabel(String name, int idx)
   {
      if (name.equals(ResourceManagement.getResources().getString("View3.Equation")))
      {
         name = "Equation";
      }
      else
         if (name.equals(ResourceManagement.getResources().getString("View3.Table")))
         {
            name = "Table";
         }
         else
            if (name.equals(ResourceManagement.getResources().getString("View3.Graph")))
            {
               name = "Graph";
            }
            else
               if (name.equals(ResourceManagement.getResources().getString("View3.List")))
               {
                  name = "List";
               }
               else
                  if (name.equals(ResourceManagement.getResources().getString("View3.StatPlot")))
                  {
                     name = "StatPlot";
                  }
                  else
                     if (name.equals(ResourceManagement.getResources().getString("View3.Window")))
                     {
                        name = "Window";
                     }
                     else
                     {
                        name = "";
                     }

      ImageIcon icon = Utils.createImageIcon(name + "Screen.png");
      try
      {
         // An idx outside the picture array is logged instead of being thrown back to the caller.
         picture[idx].setIcon(icon);
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
         LOG.error("Array Index Out of Bounds", e);
      }
   }

   //Handle the actions which are generated in View3Option Dialog
   public void actionPerformed(ActionEvent e)
   {
      Object tempObj = e.getSource();
      if (tempObj instanceof EmuComboBox)
      {
         EmuComboBox cb = (EmuComboBox)e.getSource();
         String petName = (String)cb.getSelectedItem();
         updateLabel(petName, cb.getIndex());

         try
         {
            // Records the choice for this row so that OK can apply it later. Nothing reaches the
            // MultiScreenView until then.
            actionArray[cb.getIndex()] = cb.getSelectedIndex();
         }
         catch (ArrayIndexOutOfBoundsException e1)
         {
            LOG.error("Array Index Out of Bounds", e1);
         }
      }
      else if (tempObj instanceof JButton)
      {
         JButton btn = (JButton)tempObj;
         // The buttons are told apart by their action command. For a JButton this defaults to its
         // text, which is btnString1 for OK and btnString2 for Cancel.
         if (btnString1.equals(e.getActionCommand()))
         {
            // Apply every changed view to the MultiScreenView when "ok" button is clicked.
            for (int i = 0; i < Utils.MultiViewNum; i++)
            {
               try
               {
                  // Rows still at -1 are skipped, so setViewIdentity is only called for rows whose
                  // combo box fired an action.
                  if (actionArray[i] != -1)
                     m_msv.setViewIdentity(actionOrder[actionArray[i]], i, true);
               }
               catch (ArrayIndexOutOfBoundsException e1)
               {
                  LOG.error("Array Index Out of Bounds", e1);
               }
            }
            clearAndHide();
         }
         else if (btnString2.equals(e.getActionCommand()))
         {
            clearAndHide();
         }
      }
   }

   /**
    * This only hides the dialog. The combo selections and actionArray keep their values, so if the
    * same instance is shown again it starts from the last state.
    */
   public void clearAndHide()
   {
      setVisible(false);
   }

   private static final Logger LOG = Logger.getInstance(View3OptionsDialog.class);
}
