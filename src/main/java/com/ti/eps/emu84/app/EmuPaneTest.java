/*
 * JUnit tests that build an EmuPane around a stub application object and check how keyboard events
 * map to emulator key buttons, which keys count as special only when no modifier is held, and that
 * a press-and-release sequence runs without throwing. setUp builds a fresh pane before every test,
 * so no test sees key state left by another.
 */
package com.ti.eps.emu84.app;

import static com.ti.eps.emu.TIEmulator84Key.*;

import com.ti.eps.actioncomponent.ACImageButton;
import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.emu84.app.action.LoadEmulatorStateFromFileAction;
import com.ti.eps.emu84.app.action.OpenAction;

import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;

import javax.swing.JFrame;

import junit.framework.TestCase;

public class EmuPaneTest extends TestCase {
    
    protected EmuPane emuPane = null;

	protected void setUp() throws Exception {
		super.setUp();
		emuPane = createEmuPane();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}
	
	protected EmuPane createEmuPane() throws FileNotFoundException {
	    // The EmuPane constructor can throw FileNotFoundException, which setUp passes on, so a
	    // failure to build the pane for these face arguments fails the setup rather than an
	    // assertion.
	    return new EmuPane(new DummyAppMain(), "TI84PlusEmulator_1024", "Silver");
	    
	}

	/**
	 * Each row is sent twice, once as KEY_PRESSED and once as KEY_RELEASED, and both must map to
	 * the same button; the VK_8 row with SHIFT_MASK and char '*' must give MULTIPLY, so the lookup
	 * has to use the modifier or char and not only the bare key code.
	 */
	public void testGetButtonFromKeyEvent() {
	    // each row: key code, modifiers, key char
	    int [][] keyEventParms = {
	            {KeyEvent.VK_1, 0, '1'},
	            {KeyEvent.VK_2, 0, '2'},
	            {KeyEvent.VK_8, KeyEvent.SHIFT_MASK, '*'},
	            {KeyEvent.VK_ENTER, 0, 0}
	    };
	    TIEmulatorKey [] expectedKey = {
	            ONE,
	            TWO,
	            MULTIPLY,
	            ENTER
	    };
	    ACImageButton button = null;
	    TIEmulatorKey actualKey = null;
	    for (int i = 0; i < keyEventParms.length; i++) {
	        // The row stores the key code first but the KeyEvent constructor takes modifiers
	        // before key code, so indices 1 and 0 are passed in that swapped order; the ENTER row
	        // passes char 0.
	        button = emuPane.getButtonFromKeyEvent(new KeyEvent(emuPane,
	                KeyEvent.KEY_PRESSED, 0,
	                keyEventParms[i][1], keyEventParms[i][0],
	                (char) keyEventParms[i][2]));
	        assertNotNull(button);
	        actualKey = button.getKey();
	        assertEquals(actualKey, expectedKey[i]);
	        
	        button = emuPane.getButtonFromKeyEvent(new KeyEvent(emuPane,
	                KeyEvent.KEY_RELEASED, 0,
	                keyEventParms[i][1], keyEventParms[i][0],
	                (char) keyEventParms[i][2]));
	        assertNotNull(button);
	        actualKey = button.getKey();
	        assertEquals(actualKey, expectedKey[i]);
	    }
	}

	
	public void testIsPlainVersionOfSpecialKey() {
	    // Each key must count as special only when the modifiers value is 0. The later loops pass
	    // SHIFT_MASK and CTRL_MASK as the modifiers value and expect false.
	    int [] keyCodes = {
	            KeyEvent.VK_LEFT,
	            KeyEvent.VK_UP,
	            KeyEvent.VK_RIGHT,
	            KeyEvent.VK_DOWN,
	            KeyEvent.VK_DELETE,
	            KeyEvent.VK_BACK_SPACE,
	            KeyEvent.VK_ENTER
	    };
	    
	    for (int i=0; i < keyCodes.length; i++) {
	        // These events use id 0 and give no key char, so the result can depend only on the key
	        // code and the modifiers value.
	        assertTrue(EmuPane.isPlainVersionOfSpecialKey(
	                new KeyEvent(emuPane,
	                        0,
	                        0, 0,
	                        keyCodes[i])));
	    }
	    for (int i=0; i < keyCodes.length; i++) {
	        assertFalse(EmuPane.isPlainVersionOfSpecialKey(
	                new KeyEvent(emuPane,
	                        0,
	                        0, KeyEvent.SHIFT_MASK,
	                        keyCodes[i])));
	    }
	    for (int i=0; i < keyCodes.length; i++) {
	        assertFalse(EmuPane.isPlainVersionOfSpecialKey(
	                new KeyEvent(emuPane,
	                        0,
	                        0, KeyEvent.CTRL_MASK,
	                        keyCodes[i])));
	    }
	}
	
    /**
     * Sleeps for the given milliseconds; an interruption is printed and swallowed, so the caller
     * carries on after a possibly shorter wait.
     */
    protected void mySleep( int msecs ) {
        try { Thread.sleep( msecs ); } catch (InterruptedException e) { e.printStackTrace(); }
    }	

	/**
	 * Each key is pressed and then released before the next, typing ONE, ADD, TWO, ENTER; there is
	 * no assertion, so the test passes unless one of the calls throws.
	 */
	public void testPushKeyReleaseKey() {
	    
	    emuPane.pushKeyDown(ONE);
	    emuPane.releaseKey(ONE);
	    emuPane.pushKeyDown(ADD);
	    emuPane.releaseKey(ADD);
	    emuPane.pushKeyDown(TWO);
	    emuPane.releaseKey(TWO);
	    emuPane.pushKeyDown(ENTER);
	    emuPane.releaseKey(ENTER);
	}

	public void testPressKeyForDuration() {
	}

	
	public void testEnableAllKeys() {
	}

	public void testDisableKeys() {
	}

	public void testGetAnsAsString() {
	}
	
	public void testTransNumericPadToNormalKey() {
	}

	/**
	 * Stub with no behaviour; every getter returns null, so pane code that reaches the frame or
	 * pane through it gets null.
	 */
	protected class DummyAppMain implements IApplicationMain {
	    public DummyAppMain() { }
	    public void exitApp() { }
	    public EmuPane getEmuPane() { return null; }
	    public LoadEmulatorStateFromFileAction getLoadAction() { return null; }
	    public JFrame getMainFrame() {  return null; }
	    public OpenAction getOpenAction() { return null; }
	    public void ResetEmulator() { }
	    public void resetSize() { }
	    public void setEmuPane(String faceSize) {  }
	}
}
