package com.ti.eps.emu84.app;

import static com.ti.eps.emu.TIEmulator84Key.*;

import com.ti.eps.emu.TIEmulator84Key;

import junit.framework.TestCase;

public class EmuFactoryTest extends TestCase {

    /**
     * Empty; the tests run through a JUnit runner instead.
     */
    public static void main(String[] args) {
    }

    /**
     * Every key here must give an icon whose script element name equals the key's toString, or the
     * first loop fails.
     */
    TIEmulator84Key testKeys[] = {ZERO, ONE, TWO, SECOND, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, ADD, ALPHA, APPS, CARET, CLEAR,
        COMMA, COS, DECIMAL, DEL, DIVIDE, DOWNARROW, ENTER, GRAPH, LEFTARROW, LEFTPAREN, LN, LOG, MATH, MODE, MULTIPLY, NEGATIVE,
        ON, PRGM, RIGHTARROW, RIGHTPAREN, SIN, STAT, STO, SUBTRACT, TAN, TRACE, UPARROW, VARS, WINDOW, INVERSE, SQUARED,
        XVAR, YEQUALS, ZOOM };

    protected void setUp() throws Exception {
        super.setUp();
        // don't mock up components just yet
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Constructor for EmuFactoryTest.
     * @param arg0
     */
    public EmuFactoryTest(String arg0) {
        super(arg0);
    }

    /*
     * Test for createTIScriptIcon
     */
    public void testCreateTIScriptIcon() {
        // Test that we can make a ti script icon for every key
        boolean f;
        for (int k = 0, len = testKeys.length; k < len; k++) {
            TIScriptIcon testIcon = EmuFactory.createTIScriptIcon(new EmuScriptElementKey(testKeys[k]));
            // Only names are compared, so this passes whether or not the factory keeps the same
            // element instance.
            f = testIcon.getScriptElement().getName().equals(testKeys[k].toString());
            assertTrue(f);
        }

        // Test that we can make a ti script icon for the delay element
        EmulatorDelay emuDelay = new EmulatorDelay();
        TIScriptIcon testIcon = EmuFactory.createTIScriptIcon(emuDelay);
        f = testIcon.getScriptElement().getName().equals(emuDelay.toString());
        assertTrue(f);

        //Test for making one with text
        String s = "test";
        EmulatorTextPoint emuTextPoint = new EmulatorTextPoint();
        emuTextPoint.setText(s);
        testIcon = EmuFactory.createTIScriptIcon(emuTextPoint);
        f = testIcon.getScriptElement().getName().equals(emuTextPoint.getName());
        assertTrue(f);
        // The cast requires the factory to keep an EmulatorTextPoint as the element. toString
        // appends the text, so with "test" both sides must be "Text_Pointtest".
        f = ((EmulatorTextPoint)testIcon.getScriptElement()).toString().equals(emuTextPoint.toString());
        assertTrue(f);

        //Test for making a pause point
        EmulatorPause emuPause = new EmulatorPause();
        testIcon = EmuFactory.createTIScriptIcon(emuPause);
        f = testIcon.getScriptElement().getName().equals(emuPause.toString());
        assertTrue(f);

        //Test for making a go home point
        EmulatorGoToHome emuGoToHome = new EmulatorGoToHome();
        testIcon = EmuFactory.createTIScriptIcon(emuGoToHome);
        f = testIcon.getScriptElement().getName().equals(emuGoToHome.toString());
        assertTrue(f);
    }
}
