/*
 * Shows Swing option-pane dialogs whose message, title, message type, option type and icon are
 * read from a resource bundle. Each public method wraps the given TIAppResources in a prefix built
 * from the dialog kind and navId, reads the "message", "title", "messageType" and "icon" keys
 * under that prefix, formats the message only when arguments are given, and then calls
 * JOptionPane. The three- and five-argument overloads pass null arguments, so no formatting takes
 * place.
 */
package com.ti.util;

import java.awt.Component;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class TIOptionPane
{
    public static int showConfirmDialog(
	    String navId, Component parent, TIAppResources r
	)
    {
	return showConfirmDialog(navId, parent, r, null);
    }

    public static int showConfirmDialog(
	    String navId, Component parent, TIAppResources r, Object[] arguments
	)
    {
	// The prefix wrapper turns each lookup into a prefixed key; for navId "Quit", "message" is
	// looked up as "ConfirmDialog.Quit.message".
	r = new TIAppResources(r, "ConfirmDialog" + "." + navId);

	// When no message is configured, navId itself is shown as the text.
	String message = r.getString("message", navId);
	// MessageFormat is applied only with arguments, so braces or quotes in an unformatted message
	// are shown literally.
	if(arguments != null)
	    message = MessageFormat.format(message, arguments);

	int optionType = -1;
	String title = r.getString("title", "Select an Option");
	Icon icon = null;

	String strOptionType = r.getString("optionType", null);
	// A missing or unrecognized optionType gives -1, which equals JOptionPane.DEFAULT_OPTION.
	optionType = parseOptionType(strOptionType);

	String strMessageType = r.getString("messageType", null);
	// The default 3 equals JOptionPane.QUESTION_MESSAGE.
	int messageType = parseMessageType(strMessageType, 3);

	String iconPath = r.getString("icon", null);
	if(iconPath != null)
	{
	    // A path without a leading "/" is resolved relative to this class's package.
	    URL iconUrl = TIOptionPane.class.getResource(iconPath);

	    icon = new ImageIcon(iconUrl);
	}

	int choice = JOptionPane.showConfirmDialog
	(
	    parent,
	    message,
	    title,
	    optionType,
	    messageType,
	    icon
	);

	return choice;
    }

    public static void showMessageDialog(
	    String navId, Component parent, TIAppResources r
	)
    {
	showMessageDialog(navId, parent, r, null);
    }

    public static void showMessageDialog(
	    String navId, Component parent, TIAppResources r, Object[] arguments
	)
    {
	r = new TIAppResources(r, "MessageDialog" + "." + navId);

	String message = r.getString("message", navId);
	if(arguments != null)
	    message = MessageFormat.format(message, arguments);

	int messageType = -1;
	String title = r.getString("title", "Message");
	Icon icon = null;

	String strMessageType = r.getString("messageType", null);
	// The default 1 equals JOptionPane.INFORMATION_MESSAGE.
	messageType = parseMessageType(strMessageType, 1);

	String iconPath = r.getString("icon", null);
	if(iconPath != null)
	{
	    URL iconUrl = TIOptionPane.class.getResource(iconPath);

	    icon = new ImageIcon(iconUrl);
	}

	JOptionPane.showMessageDialog(parent, message, title, messageType, icon);
    }

    public static void showExceptionDialog(
	    String navId, Component parent, TIAppResources r, Logger log, Throwable t
	)
    {
	showExceptionDialog(navId, parent, r, log, t, null);
    }

    public static void showExceptionDialog(
	    String navId, Component parent, TIAppResources r, Logger log, Throwable t, Object[] arguments
	)
    {
	r = new TIAppResources(r, "ExceptionDialog" + "." + navId);

	String message = r.getString("message", navId);
	if(arguments != null)
	    message = MessageFormat.format(message, arguments);

	// Any other throwable is wrapped, with the given log, so that the cast below always succeeds
	// and an ExceptionDetail is available.
	if(!(t instanceof LoggedRuntimeException))
	    t = new LoggedRuntimeException(log, "Unknown Error", t);

	ExceptionDetail exd = ((LoggedRuntimeException) t).getExceptionDetail();

	StringBuffer msg;
	msg = new StringBuffer();
	msg.append(exd.getMessage(r, message));
	// Only in debug logging does the text gain the error code, the location and the full stack
	// trace.
	if(log.isDebugEnabled())
	{
	    msg.append("\n");
	    String errorCodeLabel = r.getString("ErrorCodeLabel", "Error Code:"); //$NON-NLS-1$
	    msg.append(errorCodeLabel);
	    msg.append(" ");
	    msg.append(exd.getCode());
	    msg.append("\n");
	    String errorLocationLabel = r.getString("ErrorLocationLabel", "Error Location:"); //$NON-NLS-1$
	    msg.append(errorLocationLabel);
	    msg.append(" ");
	    msg.append(exd.getLocation());
	    msg.append("\n\nStack Trace (running in debug mode):\n");
	    msg.append(exd.getStackTrace());
	}

	int messageType = -1;
	String title = r.getString("title", "Message");
	Icon icon = null;

	String strMessageType = r.getString("messageType", null);
	// The default 0 equals JOptionPane.ERROR_MESSAGE.
	messageType = parseMessageType(strMessageType, 0);

	String iconPath = r.getString("icon", null);
	if(iconPath != null)
	{
	    URL iconUrl = TIOptionPane.class.getResource(iconPath);

	    icon = new ImageIcon(iconUrl);
	}

	// The StringBuffer is passed as the message object, and JOptionPane displays its toString
	// text.
	JOptionPane.showMessageDialog(parent, msg, title, messageType, icon);
    }

    private static int parseOptionType(String stringValue)
    {
	// Matching is exact and case-sensitive; null or any other string leaves -1.
	int value = -1;

	if("YES_NO".equals(stringValue))
	    value = JOptionPane.YES_NO_OPTION;
	else if("YES_NO_CANCEL".equals(stringValue))
	    value = JOptionPane.YES_NO_CANCEL_OPTION;
	else if("OK_CANCEL".equals(stringValue))
	    value = JOptionPane.OK_CANCEL_OPTION;

	return value;
    }

    private static int parseMessageType(String stringValue, int defaultValue)
    {
	// A null or unrecognized name keeps the caller's default, so each dialog kind chooses its own
	// fallback type.
	int value = defaultValue;

	if("ERROR".equals(stringValue))
	    value = JOptionPane.ERROR_MESSAGE;
	else if("INFORMATION".equals(stringValue))
	    value = JOptionPane.INFORMATION_MESSAGE;
	else if("WARNING".equals(stringValue))
	    value = JOptionPane.WARNING_MESSAGE;
	else if("QUESTION".equals(stringValue))
	    value = JOptionPane.QUESTION_MESSAGE;
	else if("PLAIN".equals(stringValue))
	    value = JOptionPane.PLAIN_MESSAGE;

	return value;
    }
}
