/*
 * Shows a modal, undecorated about box over the application's main frame. showAbout stores the
 * frame and the new dialog in static fields. closeSplashScreen is reached from the OK button, the
 * Escape key or a window-close request; it re-enables the frame and disposes the dialog. Inside
 * the dialog, initGui builds the labels first and setAppData then fills them with HTML text from
 * ResourceManager. A click on the web-link label hands its address to explorer.exe.
 */
package com.ti.eps.cat.app.help;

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
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import resources.ResourceManager;

public class About {
    /**
     * Static so that closeSplashScreen, called from the dialog's listeners, can re-enable this
     * frame; only one about box is tracked at a time.
     */
    private static JFrame m_mainFrame;
    private static AboutDialog m_splashScreen;
    private static final Logger m_logger = Logger.getLogger(About.class.getName());

    private About()
    {

    }

    public static void showAbout(final JFrame mainFrame)
    {
        About about = new About();

        About.m_mainFrame = mainFrame;
        // AboutDialog is an inner, non-static class, so it has to be created through an About
        // instance.
        m_splashScreen = about.new AboutDialog(m_mainFrame);

        // The dialog is modal, so show blocks here until closeSplashScreen hides and disposes it.
        m_splashScreen.show();
    }

    /**
     * Requires a prior showAbout call, since it uses both static fields. It re-enables the frame
     * that the dialog constructor disabled and then clears the dialog reference.
     */
    public static void closeSplashScreen()
    {

        m_mainFrame.setEnabled(true);
        m_splashScreen.setVisible(false);
        m_splashScreen.dispose();
        m_splashScreen = null;
    }

    /**
     * Builds the about-box layout. Each create method returns a plain Component that the matching
     * setter later casts to JLabel, so an override must keep returning a JLabel for those label
     * slots.
     */
    class AboutDialog extends JDialog
    {
        protected Component bgComponent;
        protected Component appNameComponent;
        protected Component buildComponent;
        protected Component linkComponent;
        protected Component copyrightComponent;
        protected Component tiCopyrightComponent;
        protected Component buttonsComponent;
        /**
         * Read when the link is clicked, not when the label is created, so a later setLink call
         * changes where the click goes.
         */
        private String linkUrl;
        protected JButton okButton;

        public AboutDialog(Frame owner)
        {
            super(owner);

            // The owner stays disabled until the dialog is closed
            owner.setEnabled(false);
            setModal(true);
            setResizable(false);
            setTitle(ResourceManager.getString("AboutBox.title"));
            // The default close is switched off and handled by the windowClosing listener in
            // initGui instead, so a close request goes through closeSplashScreen and the owner is
            // re-enabled.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            setUndecorated(true);

            // initGui must run before setAppData, because the setters cast and fill the components
            // it creates, and okButton must exist before it becomes the default button.
            initGui();

            setAppData();

            getRootPane().setDefaultButton(okButton);

            // pack comes before positioning so that setLocationRelativeTo centers the dialog using
            // its final size.
            pack();
            
            setLocationRelativeTo(owner);

        }

        private void setAppData()
        {
            // If the image cannot be loaded, the exception is printed and a null icon is passed
            // on, which leaves the background label without an image.
            ImageIcon bgIcon = null;
            try
            {
                bgIcon = ResourceManager.getImageIcon("AboutImage", ResourceManager.getString("AboutBox.title"));
            } catch(Exception ex)
            {
                ex.printStackTrace();
            }

            String appName = "<html><center>" +
        	            "<font size=6><b>" + ResourceManager.getString("AuthoringTool.name.withTrademark") + "</b></font>" +
        	            "<br><font size=6><b>" +
        	            ResourceManager.getString("AuthoringTool.revision") +
        	            "</b></font></html>";
            
            String buildText = "<html><center><font size=4><b>Version: " + getVersion() + "</b></font></center></html>";

            String registrationInfo = null;
            if(registrationInfo == null)
            	registrationInfo = "";
            else
            	registrationInfo += "<br>";

            // Newlines in the resource text become HTML line-break tags, because the HTML label
            // would otherwise run the lines together.
            String copyright = "<html><center><div style=\"font-size: 9pt\"><div style=\"margin-left: 10px\">" +
            	ResourceManager.getString("AboutBox.copyrightInfo").replaceAll("\n", "<BR>") +
                "</div></div></center></html>";
            String tiCopyright = "<html><center><div style=\"font-size: 9pt\"><div style=\"margin-left: 10px\"><br>" +
                   ResourceManager.getString("AboutBox.copyrightInfo.TI").replaceAll("\n", "<BR>") + "<br>" +
                "</div></div></center></html>";

            String linkText = "<html><center>" +
	              "<font size=3><b><A href=\"http://education.ti.com\">education.ti.com</A></b></font>" +
	              "</center></html>";
            // This local shadows the field; setLink copies it into the field that the click
            // handler reads.
            String linkUrl = "http://education.ti.com";

            setAppName(appName);
            setBuild(buildText);
            setCopyright(copyright);
            setTICopyright(tiCopyright);
            setBgIcon(bgIcon);
            setLink(linkText, linkUrl);
            ((JLabel) buildComponent).setToolTipText(getVersion());
        }

        protected void setDefaults()
        {
            // Do nothing
        }


        
        /**
         * Joins the revision and build resources with a dot, so a revision of 2.1 and a build of
         * 40 give 2.1.40. The same string also becomes the build label's tooltip.
         */
        protected String getVersion()
        {
            String version = ResourceManager.getString("AuthoringTool.revision") +
                	"." + ResourceManager.getString("AuthoringTool.build.version");
             
        	return version;
        }

        protected void initGui()
        {
            // Create components
            okButton = ResourceManager.createButton("AboutBox.ok_button");

            // Set listeners
            okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    closeSplashScreen();
                }
            }
            );
            addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent evt)
                {
                    closeSplashScreen();
                }
            }
            );
            // Escape is bound for the whole window rather than for one control, so it closes the
            // dialog whatever has focus.
            getRootPane().getActionMap().put("cancelAction", new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    closeSplashScreen();
                }
            }
            );
            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "cancelAction");

            bgComponent = createBgComponent();
            appNameComponent = createAppNameComponent();
            buildComponent = createBuildComponent();
            linkComponent = createLinkComponent();
            copyrightComponent = createCopyrightComponent();
            tiCopyrightComponent = createTICopyrightComponent();
            buttonsComponent = createButtonsPanel();

            // Layout
            JPanel content = new JPanel(new GridBagLayout());

            // One constraints object is reused for every row, so fill, weighty and anchor carry
            // over from the previous add unless reset. The buttons row, for example, keeps fill
            // BOTH from row 5.
            GridBagConstraints gbc = new GridBagConstraints();

            //start the grid at 0,0
            gbc.gridx = 0;
            gbc.gridy = 0;

            gbc.anchor = GridBagConstraints.NORTH;

            gbc.fill=GridBagConstraints.BOTH;
        	content.add(appNameComponent, gbc);

            gbc.gridy = 1;
            content.add(buildComponent,gbc);

            gbc.gridy = 2;
            // NONE keeps the link label at its text size, so the hand cursor and the click area
            // cover only the link text.
            gbc.fill=GridBagConstraints.NONE;

        	content.add(linkComponent, gbc);

        	gbc.gridy = 3;
            gbc.weighty = 1.0;
            gbc.fill=GridBagConstraints.BOTH;
        	content.add(copyrightComponent, gbc);

            gbc.gridy = 5;
            gbc.weighty = 1.0;
            gbc.fill=GridBagConstraints.BOTH;
            content.add(tiCopyrightComponent, gbc);

        	gbc.gridy = 6;
        	gbc.weighty=0.0;
            content.add(buttonsComponent, gbc);

        	// The background spans all seven rows in the same column, so it lies under every other
        	// label. Because it is added last it gets the highest index, and Swing paints
        	// higher-index children beneath lower ones.
        	gbc.gridy = 0;
        	gbc.gridheight = 7;
            content.add(bgComponent, gbc);

            content.setBackground(Color.white);

            getContentPane().add(content);
        }

        public void setBgIcon(Icon bgIcon)
        {
            ((JLabel) bgComponent).setIcon(bgIcon);
        }

        public void setAppName(String htmlText)
        {
            ((JLabel) appNameComponent).setText(htmlText);
        }

        public void setBuild(String htmlText)
        {
            ((JLabel) buildComponent).setText(htmlText);
        }

        public void setLink(String linkText, String linkUrl)
        {
            ((JLabel) linkComponent).setText(linkText);
            this.linkUrl = linkUrl;
        }

        public void setCopyright(String htmlText)
        {
            ((JLabel) copyrightComponent).setText(htmlText);
        }

        public void setTICopyright(String htmlText)
        {
            ((JLabel) tiCopyrightComponent).setText(htmlText);
        }

        protected Component createBgComponent()
        {
            JLabel c = new JLabel();
            return c;
        }

        protected Component createAppNameComponent()
        {
            JLabel c = new JLabel("Name");

            c.setPreferredSize(new Dimension(200, 135));
            c.setHorizontalAlignment(JLabel.CENTER);
            c.setVerticalAlignment(JLabel.CENTER);

            return c;
        }

        protected Component createBuildComponent()
        {
            JLabel c = new JLabel("Build");

            // The narrow 10-pixel width lets the column width come from wider items, such as the
            // 200-pixel name label or the background image, while fill stretches this label across
            // the column.
            c.setPreferredSize(new Dimension(10, 25));
            c.setHorizontalAlignment(JLabel.CENTER);
            c.setVerticalAlignment(JLabel.TOP);

            return c;
        }

        protected Component createLinkComponent()
        {
            JLabel c = new JLabel("Link");

            c.setHorizontalAlignment(JLabel.CENTER);
            c.setVerticalAlignment(JLabel.CENTER);
            c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            // Any mouse release over the label opens the link, using whatever linkUrl holds at
            // that moment.
            c.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseReleased(MouseEvent e)
                {
                 	launchDefaultBrowser(linkUrl);
                }
            }
            );

            return c;
        }

        protected Component createCopyrightComponent()
        {
            JLabel c = new JLabel("Info");

            c.setPreferredSize(new Dimension(10, 50));
            c.setHorizontalAlignment(JLabel.CENTER);
            c.setVerticalAlignment(JLabel.CENTER);

            return c;
        }

        protected Component createTICopyrightComponent()
        {
            JLabel c = new JLabel("TIInfo");

            c.setPreferredSize(new Dimension(10, 50));
            c.setHorizontalAlignment(JLabel.CENTER);
            c.setVerticalAlignment(JLabel.CENTER);

            return c;
        }

        protected Component createButtonsPanel()
        {
            // Zero gaps and a transparent panel let the white content panel show around the single
            // OK button.
            JPanel c = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

            c.add(okButton);
            c.setOpaque(false);
            c.setPreferredSize(new Dimension(10, 55));

            return c;
        }

        /**
         * Does nothing for a null address. Otherwise it passes the address to explorer.exe as a
         * separate argument and prints any launch failure rather than rethrowing it, so the dialog
         * stays open either way.
         */
        protected void launchDefaultBrowser( String url )
        {
            if( url == null )
            {
                return;
            }

            String[] cmdArray =
            {
                "explorer.exe",
                url
            };

            try
            {
                Runtime.getRuntime().exec( cmdArray );
            }
            catch( Exception ex )
            {
               ex.printStackTrace();
            }
        }


    }
}
