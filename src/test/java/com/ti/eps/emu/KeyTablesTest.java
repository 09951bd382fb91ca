package com.ti.eps.emu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

public class KeyTablesTest {

    @Test
    public void everyKeyIsFoundAgainByItsNames() {
        for (TIEmulator84Key key : TIEmulator84Key.keys) {
            assertSame(key, TIEmulator84Key.findKey(key.toString()));
        }
        for (TIEmulator84VirtualKey key : TIEmulator84VirtualKey.keys) {
            assertSame(key, TIEmulator84VirtualKey.findKey(key.toString()));
            assertSame(key, TIEmulator84VirtualKey.s_mapByAscii.get(key.getNameAscii()));
            // EmuPane keeps disabled keys only under no modifier, 2nd and ALPHA
            TIEmulatorKey modifier = key.getModifierKey();
            assertTrue(modifier == null || modifier == TIEmulator84Key.SECOND || modifier == TIEmulator84Key.ALPHA);
        }
        assertNull(TIEmulator84VirtualKey.findKey("NOSUCHKEY"));
    }

    @Test
    public void aValueTurnsIntoTheKeysThatTypeIt() {
        assertArrayEquals(new TIEmulatorKey[] {
            TIEmulator84Key.NEGATIVE, TIEmulator84Key.ONE, TIEmulator84Key.DECIMAL, TIEmulator84Key.FIVE,
            TIEmulator84Key.SECOND, TIEmulator84Key.COMMA, TIEmulator84Key.NEGATIVE, TIEmulator84Key.SEVEN },
            ValueToKeyTranslator.toEmulatorKeys(Double.valueOf(-1.5E-7), null));
        assertArrayEquals(new TIEmulatorKey[] {
            TIEmulator84Key.SECOND, TIEmulator84Key.LEFTPAREN, TIEmulator84Key.TWO, TIEmulator84Key.DECIMAL,
            TIEmulator84Key.ZERO, TIEmulator84Key.COMMA, TIEmulator84Key.FOUR, TIEmulator84Key.DECIMAL,
            TIEmulator84Key.FIVE, TIEmulator84Key.SECOND, TIEmulator84Key.RIGHTPAREN, TIEmulator84Key.STO },
            ValueToKeyTranslator.toEmulatorKeys(new double[] { 2, 4.5 }, TIEmulator84Key.STO));
        assertArrayEquals(new TIEmulatorKey[] {
            TIEmulator84Key.ALPHA, TIEmulator84Key.CARET, TIEmulator84Key.ALPHA, TIEmulator84Key.SQUARED,
            TIEmulator84Key.ALPHA, TIEmulator84Key.ZERO, TIEmulator84Key.ALPHA, TIEmulator84Key.NEGATIVE,
            TIEmulator84Key.ENTER },
            ValueToKeyTranslator.toEmulatorKeys("HI ?", TIEmulator84Key.ENTER));
        assertNull(ValueToKeyTranslator.toEmulatorKeys(Integer.valueOf(1), null));
    }
}
