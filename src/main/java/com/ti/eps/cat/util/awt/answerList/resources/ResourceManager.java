/*
 * Static facade over one shared resource manager, built once when the class loads from two bundles
 * for the default locale: a text bundle and the answer-list image bundle class. Each method passes
 * its key, and any extra argument, straight to that instance and returns its result, so strings,
 * accelerators, mnemonics, icons and ready-made Swing components all come from the same pair of
 * bundles.
 */
package com.ti.eps.cat.util.awt.answerList.resources;

import com.ti.eps.awt.resourceManager.DefaultResourceManager;
import com.ti.eps.util.actions.MnemonicInfo;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class ResourceManager {

		/********** Constants **********/

	private static final String BUNDLE_PATH =
		"com.ti.eps.cat.util.awt.answerList.resources.answerList";

	/**
	 * Names a ResourceBundle subclass, so getBundle instantiates it; that bundle maps each key to
	 * an icon path and swaps in an ImageIcon on first lookup.
	 */
	private static final String IMAGE_BUNDLE_PATH =
		"com.ti.eps.cat.util.awt.answerList.resources.AnswerListImagesBundle";


		/********** Fields **********/

	static com.ti.eps.awt.resourceManager.ResourceManager m_rm = new DefaultResourceManager
        (
            ResourceBundle.getBundle( BUNDLE_PATH, Locale.getDefault() ),
            ResourceBundle.getBundle( IMAGE_BUNDLE_PATH, Locale.getDefault() )
        );


		/********** Static methods **********/

	public static String getString( String key )
	{
		return m_rm.getString( key );

	} //getString()

	//Used to get strings filled in with arguments
	public static String getString( String key, Object arguments[] )
	{
		return m_rm.getString( key, arguments );
	}

	/**
	 * If either getBundle call in the static initializer throws MissingResourceException, class
	 * initialization fails and the first call to any method here raises
	 * ExceptionInInitializerError.
	 */
	public static KeyStroke getAccel( String key )
	{
		return m_rm.getAccel( key );

	} //getAccel()

	public static ImageIcon getImageIcon( String key )
	{
		return m_rm.getImageIcon( key );

	} //getImageIcon()

	public static ImageIcon getImageIcon( String key, String tooltip )
	{
		return m_rm.getImageIcon( key, tooltip );

	} //getImageIcon()

	public static MnemonicInfo getMnemonicInfo( String key )
	{
		return m_rm.getMnemonicInfo( key );

	} //getMnemonicInfo()

	public static JMenu createMenu( String baseKey )
	{
		return m_rm.createMenu( baseKey );

	} //createMenu()

	/**
	 * Builds the item from an existing Action and passes the menu along with it, unlike the
	 * key-based overload below.
	 */
	public static JMenuItem createMenuItem( JMenu menu, Action srcAction )
	{
		return m_rm.createMenuItem( menu, srcAction );

	} //createMenuItem()

	public static JMenuItem createMenuItem( String baseKey )
	{
		return m_rm.createMenuItem( baseKey );

	} //createMenuItem()

	public static JLabel createLabel( String baseKey )
	{
		return m_rm.createLabel( baseKey );

	} //createLabel()

	public static JCheckBox createCheckBox( String baseKey )
	{
		return m_rm.createCheckBox( baseKey );

	} //createCheckBox()

	public static JRadioButton createRadioButton( String baseKey  )
	{
		return m_rm.createRadioButton( baseKey );

	} //createRadioButton()

	public static JButton createButton( String baseKey )
	{
		return m_rm.createButton( baseKey );

	} //createButton()

} //ResourceManager
