package com.ti.eps.actioncomponent;

import com.ti.util.Logger;
import com.ti.util.TIAppResources;
import com.ti.util.TIOptionPane;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Base for actions whose display properties come from application resources named
 * "Action.<actionId>.<key>".
 */
public abstract class ACAction extends AbstractAction {
	
	/**
	 * Construct an ActionComponent Action object.
	 * @param actionId A unique id for this action that is used to look-up any 
	 *        formatting details about the action that might come from a properties file
	 * @param appName The name of the application.
	 * @param parentFrame The parent frame of application.
	 */
	public ACAction(String actionId, String appName, JFrame parentFrame) {
		// Neither name may be null or contain a space; the action id becomes part of every
		// resource property name.
		if(actionId == null) {
			throw new IllegalArgumentException("actionId cannot be null");
		} else if(  actionId.indexOf(" ") >= 0) {
			throw new IllegalArgumentException("actionId '" + actionId + "' cannot contain spaces");
		}
		if(appName == null) {
			throw new IllegalArgumentException("appName cannot be null");
		} else if(appName.indexOf(" ") >= 0) {
			throw new IllegalArgumentException("appName '" + appName + "' cannot contain spaces");
		}
		// Order matters: resources must exist before setActionId, because setActionId reads them
		// through configureFromResources.
		this.parentFrame=parentFrame;
		setAppName(appName);
		resources = new TIAppResources(appName, Locale.getDefault());
		setActionId(actionId);
	}
	
	/**
	 * This is the default entry point for all Action invocations. Any error
	 * is reported in an exception dialog.
	 */
	public final void actionPerformed(ActionEvent e) {
		if(LOG.isDebugEnabled()) {
			LOG.debug("Performing Action: " + getActionId() );
		}
		// Every Throwable from action(), Errors included, ends in a dialog instead of propagating
		// to the caller.
		try {
			action(e);
		} catch(Throwable t) {
			TIOptionPane.showExceptionDialog("UnknownError", parentFrame,resources,LOG,t);
		}
	}
	
	/**
	 * actionPerformed calls only action(); these hooks are not invoked from this class.
	 */
	public void preAction() {}
	public abstract void action(ActionEvent e);
	public void postAction() {}

	/**
	 * @return Returns the id of the Action.
	 */
	public String getActionId() {
		return actionId;
	}

	/**
	 * @param id The id to set.
	 */
	public void setActionId(String id) {
		// Changing the id re-reads all resource values. Name and short description are always
		// replaced, but the accelerator, mnemonic and icons keep their old values when the new id
		// has none.
		this.actionId = id;
		// Remember the name of this action. Might be used subsequently by an Action Component
		
		putValue( ACTION_COMMAND_KEY, actionId);

		// Reconfigure action with any values found in the resources
		configureFromResources();
	}

	public String getAcceleratorStr() {
		String acceleratorStr = getActionResourceString(ACCELERATOR_KEY,null);
		return acceleratorStr;
	}

	public void configureFromResources(){
		// Name
		String name = getActionResourceString(NAME,actionId);
		// The name falls back to the action id; the short description may be set to null.
		putValue (NAME,name );

		// ShortDescription
		String shortDescription = getActionResourceString(SHORT_DESCRIPTION,null);
		putValue (SHORT_DESCRIPTION,shortDescription );

		// AcceleratorKey
		String acceleratorStr = getActionResourceString(ACCELERATOR_KEY,null);
		if(acceleratorStr != null && acceleratorStr.length() > 0) {
			// KeyStroke.getKeyStroke parses strings such as "control S" and returns null for text
			// it cannot parse.
			putValue (ACCELERATOR_KEY, KeyStroke.getKeyStroke(acceleratorStr));
		}

		// MnemonicKey
		String mnemonicStr = getActionResourceString(MNEMONIC_KEY,null);
		if(mnemonicStr != null && mnemonicStr.length() > 0) {
			// Only the first character counts: "File" gives the mnemonic code 70 ('F').
			Integer mnemonicInt = new Integer(mnemonicStr.charAt(0));
			putValue (MNEMONIC_KEY, mnemonicInt);
		}
		
		// SmallIcon
		Icon smallIcon = getResourceIcon(SMALL_ICON);
		if(smallIcon!=null) {
			putValue(SMALL_ICON, smallIcon);	
		}
		
		// SmallIconDown
		Icon smallIconDown = getResourceIcon(SMALL_ICON_DOWN);
		if(smallIconDown!=null) {
			putValue(SMALL_ICON_DOWN, smallIconDown);
		}

		// MediumIcon
		Icon mediumIcon = getResourceIcon(MEDIUM_ICON);
		if(mediumIcon!=null) {
			putValue(MEDIUM_ICON, mediumIcon);	
		}
		
		// MediumIconDown
		Icon mediumIconDown = getResourceIcon(MEDIUM_ICON_DOWN);
		if(mediumIconDown!=null) {
			putValue(MEDIUM_ICON_DOWN, mediumIconDown);
		}

		// LargeIcon
		Icon largeIcon = getResourceIcon(LARGE_ICON);
		if(largeIcon!=null) {
			putValue(LARGE_ICON, largeIcon);	
		}
		
		// LargeIconDown
		Icon largeIconDown = getResourceIcon(LARGE_ICON_DOWN);
		if(largeIconDown!=null) {
			putValue(LARGE_ICON_DOWN, largeIconDown);
		}
	}

	/**
	 * Looks up "<key>URL" first as an absolute URL. If that is missing, empty or malformed, it
	 * tries "<key>Resource" as a class-path resource resolved against ACAction's package. Returns
	 * null when neither gives an icon.
	 */
	public Icon getResourceIcon(final String key){
		Icon	i = null;
		URL		iconUrl = null;
		String	u = getActionResourceString(key + "URL",null);
		if(u!=null) {
			if(!"".equals(u)){
				try {
					iconUrl = new URL(u);
				} catch (Exception e) {
					LOG.warning("Error converting '" + u + "' to a URL object in resource '" + key + "URL'");
				}
			}
		}
		
		if(iconUrl==null) {
			String r = getActionResourceString(key + "Resource",null);
			if(r!=null){
				if(!"".equals(r)){
					try {
						iconUrl = ACAction.class.getResource(r);
					} catch(Exception e) {
						LOG.warning("Resource not found '" + r + "' while initializing '"+actionId+"'", e);
					}
                }
			}
		}
		if(iconUrl!=null) {
			try {
				i = new ImageIcon(iconUrl);
			} catch (Exception e) {
				LOG.warning("Could not find or load Icon resource at '" + iconUrl +"'",e);
			}
		}
		return i;
	}
	
	public String getActionResourceString(final String key,final String defaultValue) {
		String value = null;
		// For example, actionId "open" and key "Name" give "Action.open.Name".
		String propName = new StringBuffer("Action.").append(actionId).append(".").append(key).toString();
		
		try{
			value = resources.getString(propName);
		} catch(MissingResourceException e) {
			LOG.debug("Couldn't find property '" + propName + "'", e );
		}
		// Make sure we return a default if none has been found.
		if(value==null) {
			value = defaultValue;
		}
		return value;
	}
		
	/**
	 * @return Returns the appResources.
	 */
	public TIAppResources getAppResources() {
		return resources;
	}

	/**
	 * @param appName The appName to set.
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @return Returns the appName.
	 */
	public String getAppName() {
		return appName;
	}

	public JFrame parentFrame = null;
	protected TIAppResources resources;
	private String appName;

	protected String actionId;
	
	private static final Logger LOG = Logger.getInstance(ACAction.class);
	
	// Action property key to go with Action.SMALL_ICON, so toolbar buttons
	// can show a different icon when they are pressed.
	public static final String SMALL_ICON_DOWN = "SmallIconDown";
	
	// Action property keys for a medium size icon and its pressed variant.
	public static final String MEDIUM_ICON_DOWN = "MediumIconDown";
	public static final String MEDIUM_ICON = "MediumIcon";
	
	// Action property keys for a large size icon and its pressed variant.
	public static final String LARGE_ICON_DOWN = "LargeIconDown";
	public static final String LARGE_ICON = "LargeIcon";
}
