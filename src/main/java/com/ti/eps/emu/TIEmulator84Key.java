package com.ti.eps.emu;

/**
 * The 50 physical keys of the TI-84 keypad. A key's name is its identifier (see TIEmulatorKey);
 * its code is the one the calculator's getKey reports: row times ten plus column, the arrows as
 * the calculator places them, and 101 for ON, which getKey does not report.
 */
public enum TIEmulator84Key implements TIEmulatorKey {
    YEQUALS(11), WINDOW(12), ZOOM(13), TRACE(14), GRAPH(15),
    SECOND(21), MODE(22), DEL(23), LEFTARROW(24), UPARROW(25), RIGHTARROW(26),
    ALPHA(31), XVAR(32), STAT(33), DOWNARROW(34),
    MATH(41), APPS(42), PRGM(43), VARS(44), CLEAR(45),
    INVERSE(51), SIN(52), COS(53), TAN(54), CARET(55),
    SQUARED(61), COMMA(62), LEFTPAREN(63), RIGHTPAREN(64), DIVIDE(65),
    LOG(71), SEVEN(72), EIGHT(73), NINE(74), MULTIPLY(75),
    LN(81), FOUR(82), FIVE(83), SIX(84), SUBTRACT(85),
    STO(91), ONE(92), TWO(93), THREE(94), ADD(95),
    ON(101), ZERO(102), DECIMAL(103), NEGATIVE(104), ENTER(105);

    /** Every key, one face button each. */
    public static final TIEmulator84Key[] keys = values();

    private final int m_keyCode;

    TIEmulator84Key(int keyCode) {
        m_keyCode = keyCode;
    }

    public int getKeyCode() {
        return m_keyCode;
    }

    /**
     * @return the key whose name is keyName, or null
     */
    public static TIEmulator84Key findKey(String keyName) {
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].name().equals(keyName)) {
                return keys[i];
            }
        }
        return null;
    }
}
