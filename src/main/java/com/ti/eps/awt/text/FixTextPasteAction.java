package com.ti.eps.awt.text;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Pastes the clipboard into the focused text component as plain text, with every line end
 * (CR LF or CR) turned into LF, the only line end that Swing documents hold. Text components
 * get it under the "paste-from-clipboard" key of their action map.
 */
public class FixTextPasteAction extends TextAction {

    public FixTextPasteAction() {
        super("paste-from-clipboard");
    }

    public void actionPerformed(ActionEvent e) {
        JTextComponent target = getTextComponent(e);
        if (target == null || !target.isEditable() || !target.isEnabled()) {
            return;
        }
        try {
            Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            if (t == null || !t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                UIManager.getLookAndFeel().provideErrorFeedback(target);
                return;
            }
            String text = (String) t.getTransferData(DataFlavor.stringFlavor);
            target.replaceSelection(text.replace("\r\n", "\n").replace('\r', '\n'));
        } catch (Exception ex) {
            UIManager.getLookAndFeel().provideErrorFeedback(target);
        }
    }
}
