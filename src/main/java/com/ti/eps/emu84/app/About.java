/*
 * Shows one undecorated modal About dialog over the main frame, with its text drawn from resource
 * strings. showAbout builds the inner AboutDialog only when none exists and keeps it and the frame
 * in static fields. closeSplashScreen, reached from the OK button, window closing or Escape,
 * re-enables the frame, disposes the dialog and clears the field so a later call can build a fresh
 * one. The dialog constructor disables its owner, creates components through overridable factory
 * methods in initGui, then fills them in setAppData, so initGui must run first.
 */
package com.ti.eps.emu84.app;

import com.ti.util.Logger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * 
 * This class is responsible for showing the About dialog box.
 */
public class About {
    /**
     * Frame disabled while the dialog is up; closeSplashScreen re-enables it, so it must be set
     * before any close path runs.
     */
    private static JFrame m_mainFrame;
    /**
     * Non-null exactly while a dialog exists, which is what blocks a second dialog from opening.
     */
    private static AboutDialog m_splashScreen = null;

    private static final Logger m_logger = Logger.getInstance(About.class);

    /**
     * Private constructor.
     */
    private About() {
    }

    /**
     * Show the about dialog box.
     * 
     * @param mainFrame The parent frame.
     */
    public static void showAbout(JFrame mainFrame) {
        // A call while a dialog is already open does nothing.
        if (m_splashScreen == null) {
            // AboutDialog is a non-static inner class, so it needs an enclosing About instance,
            // made here through the private constructor.
            About about = new About();
            m_mainFrame = mainFrame;
            m_splashScreen = about.new AboutDialog(m_mainFrame);
            // Show jSplashScreen
            m_splashScreen.show();
        }
    }

    /**
     * Close the about dialog box.
     */
    public static void closeSplashScreen() {
        // Called with no dialog shown, m_mainFrame or m_splashScreen is null and the
        // NullPointerException goes to the RuntimeException branch.
        try {
            m_mainFrame.setEnabled(true);
            m_splashScreen.setVisible(false);
            m_splashScreen.dispose();
            // Clearing the field re-arms the guard in showAbout.
            m_splashScreen = null;
        } catch (RuntimeException exp) {
            // Unchecked exceptions are logged and rethrown; any other exception is only logged and
            // not propagated.
            m_logger.error("closeSplashScreen", exp);
            throw exp;
        } catch (Exception exp) {
            m_logger.error("showAbout", exp);
        }
    }

    /**
     * The dialog itself.
     * 
     */
    class AboutDialog extends JDialog {

        /**
         * Each component field is created by a factory in initGui; the setters cast them to
         * JLabel, so an override returning another type makes those setters throw
         * ClassCastException.
         */
        protected Component bgComponent;

        protected Component appNameComponent;

        protected Component buildComponent;

        protected Component linkComponent;

        protected Component copyrightComponent;

        protected Component tiCopyrightComponent;

        protected Component buttonsComponent;

        /**
         * Read by the link label's mouse handler at click time; while null, a click does nothing.
         */
        String linkUrl;

        protected JButton okButton;

        /**
         * Constructor for AboutDialog
         * 
         * @param owner
         */
        public AboutDialog(Frame owner) {
            // The owner must be non-null, since the next step disables it.
            super(owner);

            // disable the main frame
            owner.setEnabled(false);
            // set the modality for the dialog
            setModal(true);

            // The title is set although the undecorated window shows no title bar.
            setResizable(false);
            setTitle(ResourceManagement.getResources().getString("Dialog.About.Title"));
            // Closing is left to the windowClosing listener, so every close goes through
            // closeSplashScreen and resets the static state.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

            setUndecorated(true);
            // initGui must run before setAppData, whose setters use the components it creates, and
            // before the default button is set, since it creates okButton.
            initGui();
            setAppData();
            getRootPane().setDefaultButton(okButton);
            // pack comes after the content is filled so sizes reflect the real text, and centering
            // comes after pack so the final size is known.
            pack();
            setLocationRelativeTo(owner);
        }

        /**
         * If the image cannot be loaded, bgIcon stays null and the dialog shows without a
         * background picture.
         */
        private void setAppData() {
            ImageIcon bgIcon = null;
            try {
                bgIcon = Utils.createImageIcon(ResourceManagement.getResources().getString(
                        "Dialog.About.BGImage"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String appName = ResourceManagement.getResources().getString("Dialog.About.Appname");
            // With no trial flag, the label reads the build version and build date in bold HTML,
            // such as a version "2.1" and date "B5" giving "2.1 B5".
            String buildText = new StringBuffer("<html><center><font size=4><b>").append(
                    getVersion()).append("</b></html>").toString();
            String copyright = ResourceManagement.getResources()
                    .getString("Dialog.About.Copyrights");
            String tiCopyright = ResourceManagement.getResources().getString(
                    "Dialog.About.TICopyrights");
            String linkText = ResourceManagement.getResources().getString("Dialog.About.LinkText");
            // This local shadows the field; setLink stores it into the field.
            String linkUrl = ResourceManagement.getResources().getString("Dialog.About.LinkURL");

            setAppName(appName);
            setBuild(buildText);
            setCopyright(copyright);
            setTICopyright(tiCopyright);
            setBgIcon(bgIcon);
            setLink(linkText, linkUrl);

            ((JLabel) buildComponent).setToolTipText(getVersion());
        }

        /**
         * Set default properties.
         */
        protected void setDefaults() {
        }

        /**
         * Get the version.
         * 
         * @return String
         */
        protected String getVersion() {
            // See if it's trial
            String version;
            // Boolean.getBoolean is true only when the system property isTrial equals "true",
            // ignoring case.
            if (Boolean.getBoolean("isTrial"))
                version = new StringBuffer().append(
                        ResourceManagement.getResources().getString("Trial")).append(" ")
                        .toString();
            else
                version = "";

            // In trial mode the result is the Trial string, a space, the build version, a space
            // and the build date.
            version += ResourceManagement.getResources().getString("BuildVersion") + " "
                    + ResourceManagement.getResources().getString("BuildDate");

            return version;
        }

        /**
         * This is the default implementation for initializing GUI components.
         */
        protected void initGui() {
            okButton = new JButton(ResourceManagement.getResources().getString(
                    "Dialog.About.OK.Name"));
            // Uses the first character of the resource; an empty resource string throws
            // StringIndexOutOfBoundsException.
            okButton.setMnemonic(ResourceManagement.getResources().getString(
                    "Dialog.About.OK.Mnemonic").charAt(0));
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    closeSplashScreen();
                }
            });

            // Window close requests are routed here because the default close operation does
            // nothing.
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    closeSplashScreen();
                }
            });

            getRootPane().getActionMap().put("cancelAction", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    closeSplashScreen();
                }
            });
            // Bound in WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever component has
            // focus.
            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "cancelAction");

            // initialize components;
            bgComponent = createBgComponent();
            // createButtonsPanel adds okButton, so okButton must exist before these factory calls.
            appNameComponent = createAppNameComponent();
            buildComponent = createBuildComponent();
            linkComponent = createLinkComponent();
            copyrightComponent = createCopyrightComponent();
            tiCopyrightComponent = createTICopyrightComponent();
            buttonsComponent = createButtonsPanel();

            // construct the layout
            JPanel content = new JPanel(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();

            // Row 0 holds a 65-pixel vertical strut that pushes the text below the top part of the
            // background image.
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.fill = GridBagConstraints.BOTH;

            content.add(Box.createVerticalStrut(65), gbc);

            gbc.gridy = 1;
            content.add(appNameComponent, gbc);

            gbc.gridy = 2;
            content.add(buildComponent, gbc);

            gbc.gridy = 3;
            // NONE keeps the link label at its text size, so only the text area shows the hand
            // cursor and takes clicks.
            gbc.fill = GridBagConstraints.NONE;
            content.add(linkComponent, gbc);

            gbc.gridy = 4;
            // Rows 4 and 5 both have weight 1, so they share any extra vertical space equally.
            gbc.weighty = 1;
            gbc.fill = GridBagConstraints.BOTH;
            content.add(copyrightComponent, gbc);

            gbc.gridy = 5;
            gbc.weighty = 1;
            gbc.fill = GridBagConstraints.BOTH;
            content.add(tiCopyrightComponent, gbc);

            gbc.gridy = 6;
            // Weight is reset so the buttons row does not grow.
            gbc.weighty = 0;
            content.add(buttonsComponent, gbc);

            // The background label spans all seven rows of column 0; added last, it sits lowest in
            // Swing's z-order and is painted behind the other components.
            gbc.gridy = 0;
            gbc.gridheight = 7;
            content.add(bgComponent, gbc);

            content.setBorder(BorderFactory.createEtchedBorder());
            // White shows through the non-opaque buttons panel.
            content.setBackground(Color.white);
            getContentPane().add(content);
        }

        /**
         * Set background image icon (top part of the about dialog).
         * 
         * @param bgIcon
         */
        public void setBgIcon(Icon bgIcon) {
            ((JLabel) bgComponent).setIcon(bgIcon);
        }

        /**
         * Set application name.
         * 
         * @param htmlText
         */
        public void setAppName(String htmlText) {
            ((JLabel) appNameComponent).setText(htmlText);
        }

        /**
         * Set build infornation.
         * 
         * @param htmlText
         */
        public void setBuild(String htmlText) {
            ((JLabel) buildComponent).setText(htmlText);
        }

        /**
         * Set the link text and the URL it opens.
         * 
         * @param linkText
         * @param linkUrl
         */
        public void setLink(String linkText, String linkUrl) {
            ((JLabel) linkComponent).setText(linkText);
            // Stored for the mouse handler installed in createLinkComponent.
            this.linkUrl = linkUrl;
        }

        /**
         * Set copyrights information.
         * 
         * @param htmlText
         */
        public void setCopyright(String htmlText) {
            ((JLabel) copyrightComponent).setText(htmlText);
        }

        /**
         * Set copyrights information.
         * 
         * @param htmlText
         */
        public void setTICopyright(String htmlText) {
            ((JLabel) tiCopyrightComponent).setText(htmlText);
        }

        /**
         * Factory method to create background icon component.
         * 
         * @return Component
         */
        protected Component createBgComponent() {
            JLabel c = new JLabel();
            return c;
        }

        /**
         * Factory method to create application name component.
         * 
         * @return Component
         */
        protected Component createAppNameComponent() {
            JLabel c = new JLabel("Name");
            // The 200-pixel width sets a minimum width for the single column; the other labels ask
            // for only 10 and take the column's width.
            c.setPreferredSize(new Dimension(200, 135));
            c.setHorizontalAlignment(SwingConstants.CENTER);
            c.setVerticalAlignment(SwingConstants.CENTER);
            return c;
        }

        /**
         * Factory method to create build name component.
         * 
         * @return Component
         */
        protected Component createBuildComponent() {
            JLabel c = new JLabel("Build");
            // Fixed 25-pixel height; text taller than that is clipped at the bottom because of TOP
            // alignment.
            c.setPreferredSize(new Dimension(10, 25));
            c.setHorizontalAlignment(SwingConstants.CENTER);
            c.setVerticalAlignment(SwingConstants.TOP);
            return c;
        }

        /**
         * Factory method to create build link component.
         * 
         * @return Component
         */
        protected Component createLinkComponent() {
            JLabel c = new JLabel("Link");
            c.setHorizontalAlignment(SwingConstants.CENTER);
            c.setVerticalAlignment(SwingConstants.CENTER);
            c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            c.addMouseListener(new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    // The URL is read when the click happens, not when the label is created, so
                    // setLink may run later.
                    launchDefaultBrowser(linkUrl);
                }
            });
            return c;
        }

        /**
         * Factory method to create copyright information component.
         * 
         * @return Component
         */
        protected Component createCopyrightComponent() {
            JLabel c = new JLabel("Info");
            c.setPreferredSize(new Dimension(10, 50));
            c.setHorizontalAlignment(SwingConstants.CENTER);
            c.setVerticalAlignment(SwingConstants.CENTER);
            return c;
        }

        /**
         * Factory method to create copyright information component.
         * 
         * @return Component
         */
        protected Component createTICopyrightComponent() {
            JLabel c = new JLabel("TIInfo");
            c.setPreferredSize(new Dimension(10, 50));
            c.setHorizontalAlignment(SwingConstants.CENTER);
            c.setVerticalAlignment(SwingConstants.CENTER);
            return c;
        }

        /**
         * Factory method to create buttons panel component.
         * 
         * @return Component
         */
        protected Component createButtonsPanel() {
            // Zero gaps and a fixed 55-pixel height centre the OK button in the bottom row.
            JPanel c = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
            c.add(okButton);
            // Not opaque, so the content panel's white background and the image show through.
            c.setOpaque(false);
            c.setPreferredSize(new Dimension(10, 55));
            return c;
        }

        /**
         * A null URL is ignored.
         */
        protected void launchDefaultBrowser(String url) {
            if (url == null) {
                return;
            }
            // Passes the URL to explorer.exe; where that program cannot be started, exec throws,
            // and the error is printed and otherwise ignored.
            String[] cmdArray = { "explorer.exe", url };
            try {
                Runtime.getRuntime().exec(cmdArray);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
