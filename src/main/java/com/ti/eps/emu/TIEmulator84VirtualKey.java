package com.ti.eps.emu;

import java.util.HashMap;
import java.util.Map;

/**
 * What a user means by a key press on the TI-84: a physical key, alone or after 2nd or ALPHA.
 * A key's name (toString) is its identifier in disable-keys files; its ASCII name is the text it
 * types, or a short word for it, and is unique.
 */
public enum TIEmulator84VirtualKey {
    // the physical keys alone
    YEQUALS(TIEmulator84Key.YEQUALS, null, "YEquals"),
    WINDOW(TIEmulator84Key.WINDOW, null, "Window"),
    ZOOM(TIEmulator84Key.ZOOM, null, "Zoom"),
    TRACE(TIEmulator84Key.TRACE, null, "Trace"),
    GRAPH(TIEmulator84Key.GRAPH, null, "Graph"),
    SECOND(TIEmulator84Key.SECOND, null, "2nd"),
    MODE(TIEmulator84Key.MODE, null, "Mode"),
    DEL(TIEmulator84Key.DEL, null, "Del"),
    LEFTARROW(TIEmulator84Key.LEFTARROW, null, "Left"),
    UPARROW(TIEmulator84Key.UPARROW, null, "Up"),
    RIGHTARROW(TIEmulator84Key.RIGHTARROW, null, "Right"),
    ALPHA(TIEmulator84Key.ALPHA, null, "Alpha"),
    XVAR(TIEmulator84Key.XVAR, null, "XVar"),
    STAT(TIEmulator84Key.STAT, null, "Stat"),
    DOWNARROW(TIEmulator84Key.DOWNARROW, null, "Down"),
    MATH(TIEmulator84Key.MATH, null, "Math"),
    APPS(TIEmulator84Key.APPS, null, "Apps"),
    PRGM(TIEmulator84Key.PRGM, null, "Prgm"),
    VARS(TIEmulator84Key.VARS, null, "Vars"),
    CLEAR(TIEmulator84Key.CLEAR, null, "Clear"),
    INVERSE(TIEmulator84Key.INVERSE, null, "Inverse"),
    SIN(TIEmulator84Key.SIN, null, "Sin"),
    COS(TIEmulator84Key.COS, null, "Cos"),
    TAN(TIEmulator84Key.TAN, null, "Tan"),
    CARET(TIEmulator84Key.CARET, null, "^"),
    SQUARED(TIEmulator84Key.SQUARED, null, "Squared"),
    COMMA(TIEmulator84Key.COMMA, null, ","),
    LEFTPAREN(TIEmulator84Key.LEFTPAREN, null, "("),
    RIGHTPAREN(TIEmulator84Key.RIGHTPAREN, null, ")"),
    DIVIDE(TIEmulator84Key.DIVIDE, null, "/"),
    LOG(TIEmulator84Key.LOG, null, "Log"),
    SEVEN(TIEmulator84Key.SEVEN, null, "7"),
    EIGHT(TIEmulator84Key.EIGHT, null, "8"),
    NINE(TIEmulator84Key.NINE, null, "9"),
    MULTIPLY(TIEmulator84Key.MULTIPLY, null, "*"),
    LN(TIEmulator84Key.LN, null, "Ln"),
    FOUR(TIEmulator84Key.FOUR, null, "4"),
    FIVE(TIEmulator84Key.FIVE, null, "5"),
    SIX(TIEmulator84Key.SIX, null, "6"),
    SUBTRACT(TIEmulator84Key.SUBTRACT, null, "-"),
    STO(TIEmulator84Key.STO, null, "Sto"),
    ONE(TIEmulator84Key.ONE, null, "1"),
    TWO(TIEmulator84Key.TWO, null, "2"),
    THREE(TIEmulator84Key.THREE, null, "3"),
    ADD(TIEmulator84Key.ADD, null, "+"),
    ON(TIEmulator84Key.ON, null, "On"),
    ZERO(TIEmulator84Key.ZERO, null, "0"),
    DECIMAL(TIEmulator84Key.DECIMAL, null, "."),
    /** The calculator shows the sign as a raised minus. */
    NEGATIVE(TIEmulator84Key.NEGATIVE, null, "\u207B"),
    ENTER(TIEmulator84Key.ENTER, null, "Enter"),

    // after 2nd
    STATPLOT(TIEmulator84Key.YEQUALS, TIEmulator84Key.SECOND, "StatPlot"),
    TBLSET(TIEmulator84Key.WINDOW, TIEmulator84Key.SECOND, "TblSet"),
    FORMAT(TIEmulator84Key.ZOOM, TIEmulator84Key.SECOND, "Format"),
    CALC(TIEmulator84Key.TRACE, TIEmulator84Key.SECOND, "Calc"),
    TABLE(TIEmulator84Key.GRAPH, TIEmulator84Key.SECOND, "Table"),
    QUIT(TIEmulator84Key.MODE, TIEmulator84Key.SECOND, "Quit"),
    INS(TIEmulator84Key.DEL, TIEmulator84Key.SECOND, "Ins"),
    ALOCK(TIEmulator84Key.ALPHA, TIEmulator84Key.SECOND, "ALock"),
    LINK(TIEmulator84Key.XVAR, TIEmulator84Key.SECOND, "Link"),
    LIST(TIEmulator84Key.STAT, TIEmulator84Key.SECOND, "List"),
    TEST(TIEmulator84Key.MATH, TIEmulator84Key.SECOND, "Test"),
    ANGLE(TIEmulator84Key.APPS, TIEmulator84Key.SECOND, "Angle"),
    DRAW(TIEmulator84Key.PRGM, TIEmulator84Key.SECOND, "Draw"),
    DISTR(TIEmulator84Key.VARS, TIEmulator84Key.SECOND, "Distr"),
    MATRIX(TIEmulator84Key.INVERSE, TIEmulator84Key.SECOND, "Matrix"),
    INVSIN(TIEmulator84Key.SIN, TIEmulator84Key.SECOND, "InvSin"),
    INVCOS(TIEmulator84Key.COS, TIEmulator84Key.SECOND, "InvCos"),
    INVTAN(TIEmulator84Key.TAN, TIEmulator84Key.SECOND, "InvTan"),
    PI(TIEmulator84Key.CARET, TIEmulator84Key.SECOND, "Pi"),
    SQRT(TIEmulator84Key.SQUARED, TIEmulator84Key.SECOND, "Sqrt"),
    /** The calculator shows the exponent mark as a small capital E. */
    EE(TIEmulator84Key.COMMA, TIEmulator84Key.SECOND, "\u1D07"),
    LEFTBRACE(TIEmulator84Key.LEFTPAREN, TIEmulator84Key.SECOND, "{"),
    RIGHTBRACE(TIEmulator84Key.RIGHTPAREN, TIEmulator84Key.SECOND, "}"),
    EXP(TIEmulator84Key.DIVIDE, TIEmulator84Key.SECOND, "e"),
    TENTOX(TIEmulator84Key.LOG, TIEmulator84Key.SECOND, "TenToX"),
    UVAR(TIEmulator84Key.SEVEN, TIEmulator84Key.SECOND, "u"),
    VVAR(TIEmulator84Key.EIGHT, TIEmulator84Key.SECOND, "v"),
    WVAR(TIEmulator84Key.NINE, TIEmulator84Key.SECOND, "w"),
    LEFTBRACKET(TIEmulator84Key.MULTIPLY, TIEmulator84Key.SECOND, "["),
    ETOX(TIEmulator84Key.LN, TIEmulator84Key.SECOND, "EToX"),
    L4(TIEmulator84Key.FOUR, TIEmulator84Key.SECOND, "L4"),
    L5(TIEmulator84Key.FIVE, TIEmulator84Key.SECOND, "L5"),
    L6(TIEmulator84Key.SIX, TIEmulator84Key.SECOND, "L6"),
    RIGHTBRACKET(TIEmulator84Key.SUBTRACT, TIEmulator84Key.SECOND, "]"),
    RCL(TIEmulator84Key.STO, TIEmulator84Key.SECOND, "Rcl"),
    L1(TIEmulator84Key.ONE, TIEmulator84Key.SECOND, "L1"),
    L2(TIEmulator84Key.TWO, TIEmulator84Key.SECOND, "L2"),
    L3(TIEmulator84Key.THREE, TIEmulator84Key.SECOND, "L3"),
    MEM(TIEmulator84Key.ADD, TIEmulator84Key.SECOND, "Mem"),
    OFF(TIEmulator84Key.ON, TIEmulator84Key.SECOND, "Off"),
    CATALOG(TIEmulator84Key.ZERO, TIEmulator84Key.SECOND, "Catalog"),
    IMAG(TIEmulator84Key.DECIMAL, TIEmulator84Key.SECOND, "i"),
    ANS(TIEmulator84Key.NEGATIVE, TIEmulator84Key.SECOND, "Ans"),
    ENTRY(TIEmulator84Key.ENTER, TIEmulator84Key.SECOND, "Entry"),

    // after ALPHA
    F1(TIEmulator84Key.YEQUALS, TIEmulator84Key.ALPHA, "F1"),
    F2(TIEmulator84Key.WINDOW, TIEmulator84Key.ALPHA, "F2"),
    F3(TIEmulator84Key.ZOOM, TIEmulator84Key.ALPHA, "F3"),
    F4(TIEmulator84Key.TRACE, TIEmulator84Key.ALPHA, "F4"),
    F5(TIEmulator84Key.GRAPH, TIEmulator84Key.ALPHA, "F5"),
    A(TIEmulator84Key.MATH, TIEmulator84Key.ALPHA, "A"),
    B(TIEmulator84Key.APPS, TIEmulator84Key.ALPHA, "B"),
    C(TIEmulator84Key.PRGM, TIEmulator84Key.ALPHA, "C"),
    D(TIEmulator84Key.INVERSE, TIEmulator84Key.ALPHA, "D"),
    E(TIEmulator84Key.SIN, TIEmulator84Key.ALPHA, "E"),
    F(TIEmulator84Key.COS, TIEmulator84Key.ALPHA, "F"),
    G(TIEmulator84Key.TAN, TIEmulator84Key.ALPHA, "G"),
    H(TIEmulator84Key.CARET, TIEmulator84Key.ALPHA, "H"),
    I(TIEmulator84Key.SQUARED, TIEmulator84Key.ALPHA, "I"),
    J(TIEmulator84Key.COMMA, TIEmulator84Key.ALPHA, "J"),
    K(TIEmulator84Key.LEFTPAREN, TIEmulator84Key.ALPHA, "K"),
    L(TIEmulator84Key.RIGHTPAREN, TIEmulator84Key.ALPHA, "L"),
    M(TIEmulator84Key.DIVIDE, TIEmulator84Key.ALPHA, "M"),
    N(TIEmulator84Key.LOG, TIEmulator84Key.ALPHA, "N"),
    O(TIEmulator84Key.SEVEN, TIEmulator84Key.ALPHA, "O"),
    P(TIEmulator84Key.EIGHT, TIEmulator84Key.ALPHA, "P"),
    Q(TIEmulator84Key.NINE, TIEmulator84Key.ALPHA, "Q"),
    R(TIEmulator84Key.MULTIPLY, TIEmulator84Key.ALPHA, "R"),
    S(TIEmulator84Key.LN, TIEmulator84Key.ALPHA, "S"),
    T(TIEmulator84Key.FOUR, TIEmulator84Key.ALPHA, "T"),
    U(TIEmulator84Key.FIVE, TIEmulator84Key.ALPHA, "U"),
    V(TIEmulator84Key.SIX, TIEmulator84Key.ALPHA, "V"),
    W(TIEmulator84Key.SUBTRACT, TIEmulator84Key.ALPHA, "W"),
    X(TIEmulator84Key.STO, TIEmulator84Key.ALPHA, "X"),
    Y(TIEmulator84Key.ONE, TIEmulator84Key.ALPHA, "Y"),
    Z(TIEmulator84Key.TWO, TIEmulator84Key.ALPHA, "Z"),
    THETA(TIEmulator84Key.THREE, TIEmulator84Key.ALPHA, "Theta"),
    QUOTE(TIEmulator84Key.ADD, TIEmulator84Key.ALPHA, "\""),
    BLANK(TIEmulator84Key.ZERO, TIEmulator84Key.ALPHA, " "),
    COLON(TIEmulator84Key.DECIMAL, TIEmulator84Key.ALPHA, ":"),
    QUESTIONMARK(TIEmulator84Key.NEGATIVE, TIEmulator84Key.ALPHA, "?"),
    SOLVE(TIEmulator84Key.ENTER, TIEmulator84Key.ALPHA, "Solve");

    /** Every virtual key. */
    public static final TIEmulator84VirtualKey[] keys = values();

    /** ASCII name to key. */
    public static final Map s_mapByAscii = new HashMap();

    static {
        for (int i = 0; i < keys.length; i++) {
            s_mapByAscii.put(keys[i].m_nameAscii, keys[i]);
        }
    }

    private final TIEmulatorKey m_physicalKey;
    private final TIEmulatorKey m_modifierKey;
    private final String m_nameAscii;

    TIEmulator84VirtualKey(TIEmulatorKey physicalKey, TIEmulatorKey modifierKey, String nameAscii) {
        m_physicalKey = physicalKey;
        m_modifierKey = modifierKey;
        m_nameAscii = nameAscii;
    }

    public TIEmulatorKey getPhysicalKey() {
        return m_physicalKey;
    }

    /**
     * @return SECOND, ALPHA, or null for a key pressed alone
     */
    public TIEmulatorKey getModifierKey() {
        return m_modifierKey;
    }

    public String getNameAscii() {
        return m_nameAscii;
    }

    /**
     * @return the key whose name is keyName, or null
     */
    public static TIEmulator84VirtualKey findKey(String keyName) {
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].name().equals(keyName)) {
                return keys[i];
            }
        }
        return null;
    }
}
