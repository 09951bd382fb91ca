package com.ti.eps.emu84.app;

import com.ti.eps.emu.TIEmulator84Key;
import com.ti.eps.emu.TIEmulatorKey;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Which calculator key each key of the computer's keyboard presses. A typed character is looked up
 * first, then the key stroke. The arrows, Delete, Backspace and Enter press the calculator with
 * Ctrl held; EmuPane also takes them alone when nothing else claims them.
 */
public class KeystrokeMapping {

    /** A keyboard character (Character) or key stroke (KeyStroke) and the key it presses. */
    public static class Entry {
        public final Object stroke;
        public final TIEmulatorKey key;

        Entry(char ch, TIEmulatorKey key) {
            this.stroke = Character.valueOf(ch);
            this.key = key;
        }

        Entry(int keyCode, int modifiers, TIEmulatorKey key) {
            this.stroke = KeyStroke.getKeyStroke(keyCode, modifiers);
            this.key = key;
        }
    }

    private static final int CTRL = KeyEvent.CTRL_DOWN_MASK;

    public static Entry[] normalKeyMapping = {
        new Entry('0', TIEmulator84Key.ZERO),
        new Entry('1', TIEmulator84Key.ONE),
        new Entry('2', TIEmulator84Key.TWO),
        new Entry('3', TIEmulator84Key.THREE),
        new Entry('4', TIEmulator84Key.FOUR),
        new Entry('5', TIEmulator84Key.FIVE),
        new Entry('6', TIEmulator84Key.SIX),
        new Entry('7', TIEmulator84Key.SEVEN),
        new Entry('8', TIEmulator84Key.EIGHT),
        new Entry('9', TIEmulator84Key.NINE),
        new Entry('.', TIEmulator84Key.DECIMAL),
        new Entry(',', TIEmulator84Key.COMMA),
        new Entry('+', TIEmulator84Key.ADD),
        new Entry('-', TIEmulator84Key.SUBTRACT),
        new Entry('*', TIEmulator84Key.MULTIPLY),
        new Entry('/', TIEmulator84Key.DIVIDE),
        new Entry('^', TIEmulator84Key.CARET),
        new Entry('(', TIEmulator84Key.LEFTPAREN),
        new Entry(')', TIEmulator84Key.RIGHTPAREN),
        new Entry(KeyEvent.VK_LEFT, CTRL, TIEmulator84Key.LEFTARROW),
        new Entry(KeyEvent.VK_RIGHT, CTRL, TIEmulator84Key.RIGHTARROW),
        new Entry(KeyEvent.VK_UP, CTRL, TIEmulator84Key.UPARROW),
        new Entry(KeyEvent.VK_DOWN, CTRL, TIEmulator84Key.DOWNARROW),
        new Entry(KeyEvent.VK_DELETE, CTRL, TIEmulator84Key.DEL),
        new Entry(KeyEvent.VK_BACK_SPACE, CTRL, TIEmulator84Key.DEL),
        new Entry(KeyEvent.VK_ENTER, CTRL, TIEmulator84Key.ENTER),
        new Entry(KeyEvent.VK_ESCAPE, 0, TIEmulator84Key.CLEAR),
    };

    /** The function keys F1 to F5 press the top row, which calculator apps use as F1 to F5. */
    public static Entry[] smartPadAppKeys = {
        new Entry(KeyEvent.VK_F1, 0, TIEmulator84Key.YEQUALS),
        new Entry(KeyEvent.VK_F2, 0, TIEmulator84Key.WINDOW),
        new Entry(KeyEvent.VK_F3, 0, TIEmulator84Key.ZOOM),
        new Entry(KeyEvent.VK_F4, 0, TIEmulator84Key.TRACE),
        new Entry(KeyEvent.VK_F5, 0, TIEmulator84Key.GRAPH),
    };
}
