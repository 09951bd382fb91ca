/*
 * Script panel the user cannot edit directly that only ever grows at its end. The constructor
 * finds the editor kit's read-only and writable actions by name and switches to read-only at once.
 * insertIcon switches to writable, moves the caret to the end, inserts, then switches back.
 * actionPerformed turns events whose source is an emulator key and whose id is 43 into key script
 * elements, parses the held duration from the action command, and appends their icons.
 */
package com.ti.eps.emu84.app;

import com.ti.eps.emu.TIEmulatorKey;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class KPHPanel extends ScriptEditorPanel {

    public KPHPanel(ApplicationMainForm mf) {

        super(mf, null);

        Action[] actions = getEditorKit().getActions();

        for (int i = 0; i < actions.length; i++) {
            if (actions[i].getValue(Action.NAME).equals(ReadOnlyName)) {
                readOnlyAction = actions[i];
                readOnlyAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ReadOnlyName));
            } else if (actions[i].getValue(Action.NAME).equals(WritableName)) {
                writableAction = actions[i];
            }

        }
    }
    protected Action readOnlyAction = null;
    protected Action writableAction = null;
    final protected static String ReadOnlyName = "set-read-only";
    final protected static String WritableName = "set-writable";

    public void insertIcon(Icon icon) {

        // temporarily make the panel writable to append the icon at the end
        writableAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, WritableName));

        // Moving the caret to the document end makes the icon append rather than land at the
        // user's caret position.
        setCaretPosition(getDocument().getLength());

        super.insertIcon(icon);

        // Restores read-only so only this method can change the content.
        readOnlyAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ReadOnlyName));

    }

    public void actionPerformed(ActionEvent event) {
        // The action command must hold an integer, otherwise Integer.parseInt throws
        // NumberFormatException and no icon is added.
        if (event.getSource() instanceof TIEmulatorKey && event.getID() == 43) {
            IEmuScriptElement el = new EmuScriptElementKey((TIEmulatorKey) (event.getSource()));
            ((EmuScriptElementKey) el).setDuration(Integer.parseInt(event.getActionCommand()));
            insertIcon(EmuFactory.createTIScriptIcon(el));
        }

    }

}
