/*
 * Debug tools for the emulator: a Debug menu whose actions pause or continue it, replay fixed key
 * sequences, read the answer and directory, save a variable to a file, open a clock speed dialog
 * and connect to a USB stream. Key sequences go through the application's EmuPane, either as raw
 * press and release events or as timed taps. The clock speed dialog polls the emulator on a timer
 * and shows a running average.
 */
package com.ti.eps.emu84.app;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu.TIEmulator;
import com.ti.eps.emu.TIEmulator84Key;
import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.link.TIUsbStream;
import com.ti.util.StringConverter;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

class DebugTests {
    /**
     * Key press verification test.
     */
    public static void keyTest(IApplicationMain app, KeyEvent[] keys) {
        // Events are sent in array order with no delay, so a sequence can hold several keys down
        // at once; each press needs its own release entry, or the key stays down.
        EmuPane emu = app.getEmuPane();
        
        for (int idx=0; idx<keys.length; idx++) {
            if (keys[idx].bPush) 
                emu.pushKeyDown(keys[idx].key);
            else
                emu.releaseKey(keys[idx].key);
        }
    }
    public static void keyTest(IApplicationMain app, TIEmulatorKey[] keys) {
        EmuPane emu = app.getEmuPane();
        
        for (int idx=0; idx<keys.length; idx++) {
            // Each key is pressed and released at once, then the thread sleeps 500 ms, so the
            // caller is blocked for half a second per key; an interruption is ignored and the next
            // key follows.
            emu.pushKeyDown(keys[idx]);
            emu.releaseKey(keys[idx]);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {}
        }
    }
    /**
     * One step of a raw key sequence: the key, and true for a press or false for a release.
     */
    static class KeyEvent {
        public TIEmulator84Key key;
        public boolean bPush;
        
        public KeyEvent(TIEmulator84Key key, boolean bPush) {
            this.key = key;
            this.bPush = bPush;
        }
    }
    /**
     * Taps CARET, holds SIN and RIGHTPAREN together before releasing both, then taps RIGHTPAREN
     * and SEVEN.
     */
    protected static final KeyEvent[] keysHelloTest = {
        new KeyEvent(TIEmulator84Key.CARET, true),
        new KeyEvent(TIEmulator84Key.CARET, false),
        
        new KeyEvent(TIEmulator84Key.SIN, true),
        new KeyEvent(TIEmulator84Key.RIGHTPAREN, true),
        
        new KeyEvent(TIEmulator84Key.SIN, false),
        new KeyEvent(TIEmulator84Key.RIGHTPAREN, false),
        
        new KeyEvent(TIEmulator84Key.RIGHTPAREN, true),
        new KeyEvent(TIEmulator84Key.RIGHTPAREN, false),
        
        new KeyEvent(TIEmulator84Key.SEVEN, true),
        new KeyEvent(TIEmulator84Key.SEVEN, false),
    };
    /**
     * Ten taps of the down arrow, each a press followed by its release.
     */
    protected static final KeyEvent[] keysAppsArrowTest = {
        new KeyEvent(TIEmulator84Key.DOWNARROW, true),
        new KeyEvent(TIEmulator84Key.DOWNARROW, false),
        
        new KeyEvent(TIEmulator84Key.DOWNARROW, true),
        new KeyEvent(TIEmulator84Key.DOWNARROW, false),
        
        new KeyEvent(TIEmulator84Key.DOWNARROW, true),
        new KeyEvent(TIEmulator84Key.DOWNARROW, false),
        
        new KeyEvent(TIEmulator84Key.DOWNARROW, true),
        new KeyEvent(TIEmulator84Key.DOWNARROW, false),
        
        new KeyEvent(TIEmulator84Key.DOWNARROW, true),
        new KeyEvent(TIEmulator84Key.DOWNARROW, false),
        new KeyEvent(TIEmulator84Key.DOWNARROW, true),
        new KeyEvent(TIEmulator84Key.DOWNARROW, false),
        new KeyEvent(TIEmulator84Key.DOWNARROW, true),
        new KeyEvent(TIEmulator84Key.DOWNARROW, false),
        new KeyEvent(TIEmulator84Key.DOWNARROW, true),
        new KeyEvent(TIEmulator84Key.DOWNARROW, false),
        new KeyEvent(TIEmulator84Key.DOWNARROW, true),
        new KeyEvent(TIEmulator84Key.DOWNARROW, false),
        new KeyEvent(TIEmulator84Key.DOWNARROW, true),
        new KeyEvent(TIEmulator84Key.DOWNARROW, false),
    };
    /**
     * class for clock speed debugging. just pops up a dialog showing the
     * running average of the clock speed emulated.
     */
	public static class ClockSpeedDlg extends JDialog {
	    protected TIEmulator m_emu;
	    protected JLabel m_labelSpeed;
	    /**
	     * A java.util.Timer, so the update task runs on the timer's own thread, not on Swing's
	     * event thread.
	     */
	    protected Timer m_updateTimer = new Timer();
	    protected float m_speedSum = 0f;
	    protected int m_numSamples = 0;
	    /**
	     * At one sample every 500 ms, 120 samples cover about one minute.
	     */
	    protected final int m_maxSamples = 120;
	    protected final DecimalFormat m_fmt = new DecimalFormat("#0.00");
	    /**
	     * Shown until the first nonzero reading arrives.
	     */
	    protected final String m_blank = "--";
	    
	    public ClockSpeedDlg(TIEmulator emu) {
	        m_emu = emu;
	        Container pane = getContentPane();
	        m_labelSpeed = new JLabel(m_blank);
	        m_labelSpeed.setFont(new Font("Arial", Font.PLAIN, 18));
	        pane.add(m_labelSpeed);
	        
	        setTitle("Emulated Clock Speed");
	        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	        setSize(600, 250);
	        pack();
	        
	        // The first sample comes after 2 seconds, then one every 500 ms.
	        m_updateTimer.schedule(new TimerTask() {
	            public void run() {
	                float speed = m_emu.getEmulatedClockSpeed();
	                // A zero reading is skipped; it is neither counted nor shown.
	                if (speed != 0f) {
        	            m_speedSum += speed;
        	            ++m_numSamples;
        	            // The 121st sample restarts the sum from the current reading, so the
        	            // average covers a block that starts over rather than a sliding window:
        	            // after 120 samples averaging 6.0, a reading of 6.4 shows 6.40.
        	            if (m_numSamples > m_maxSamples) {
        	                m_speedSum = speed;
        	                m_numSamples = 1;
        	            }
        	            speed = m_speedSum / m_numSamples;
        	            // Shows the average to two decimals, e.g. 6.0 as "6.00Mhz", followed by
        	            // the emulator's throttle interval.
        	            m_labelSpeed.setText(m_fmt.format(speed) + "Mhz" + " (throttle thresh= " + m_emu.getSpeedThrottleInterval() + ")");
        	            // Resizes the dialog to fit the new text length.
        	            pack();
	                }
	            }
	        }, 2000, 500);
	    }
	}
    /**
     * Debug tests menu
     */
    public static void createDebugMenu(final IApplicationMain app, JMenuBar menuBar) {
        // Each action is an ACAction built from its label, the application name and the main
        // frame, with its work in action(); the items appear in the order added.
        JMenu menu = new JMenu("Debug");
        menuBar.add(menu);
    	ACAction action;

        action = new ACAction("Pause", ResourceManagement.getAPP_NAME(), app.getMainFrame())
        {
            public void action(ActionEvent e) {
                // The emulator is looked up through the EmuPane on each click, so the action
                // reaches whichever emulator is current.
                app.getEmuPane().getEmulator().Pause();
            }
        };
        menu.add(action);

        action = new ACAction("Continue", ResourceManagement.getAPP_NAME(), app.getMainFrame())
        {
            public void action(ActionEvent e) {
                app.getEmuPane().getEmulator().Continue();
            }
        };
        menu.add(action);

        action = new ACAction("HelloTest", ResourceManagement.getAPP_NAME(), app.getMainFrame())
        {
            public void action(ActionEvent e) {
                // Uses the raw event overload, so the sequence is sent with no delays.
                keyTest(app, keysHelloTest);
            }
        };
        menu.add(action);
        
        action = new ACAction("AppsArrowTest", ResourceManagement.getAPP_NAME(), app.getMainFrame())
        {
            public void action(ActionEvent e) {
                keyTest(app, keysAppsArrowTest);
            }
        };
        menu.add(action);
        
        action = new ACAction("GetAnsTest", ResourceManagement.getAPP_NAME(), app.getMainFrame())
        {
            public void action(ActionEvent e) {
                EmuPane emu = app.getEmuPane();
                // The answer is printed to the console and also shown in a message dialog.
                Object obj = emu.s_emu.getAns();
                String strObj = StringConverter.toString(obj);
                System.out.println("object= "+strObj);
                JOptionPane.showMessageDialog(null, strObj, "getAns", JOptionPane.INFORMATION_MESSAGE);
            }
        };
        menu.add(action);
        
        action = new ACAction("GetDirTest", ResourceManagement.getAPP_NAME(), app.getMainFrame())
        {
            public void action(ActionEvent e) {
                EmuPane emu = app.getEmuPane();
                // The directory listing goes only to the console.
                String[] dir = emu.s_emu.getDirectory();
                String strObj = StringConverter.toString(dir);
                System.out.println("object= "+strObj);
            }
        };
        menu.add(action);
        
        action = new ACAction("GetFileTest", ResourceManagement.getAPP_NAME(), app.getMainFrame())
        {
            public void action(ActionEvent e) {
                EmuPane emu = app.getEmuPane();
                // Saves variable L_1_, requested as type Real[], to a fixed file path; none of
                // these values can be changed from the menu.
                String filename = "C:\\temp\\L_1_.8xl";
                String variableName="L_1_";
                String variableType = "Real[]";
                emu.s_emu.getFile(variableName, variableType, filename);


            }
        };
        menu.add(action);
        
        action = new ACAction("ShowClockSpeedDlg", ResourceManagement.getAPP_NAME(), app.getMainFrame())
        {
            public void action(ActionEvent e) {
                TIEmulator emu = app.getEmuPane().getEmulator();
                // Each click opens a new dialog, each with its own update timer.
                ClockSpeedDlg dlg = new ClockSpeedDlg(emu);
                dlg.show();
            }
        };
        menu.add(action);
        
        action = new ACAction("ConnectToStream", ResourceManagement.getAPP_NAME(), app.getMainFrame())
        {
            public void action(ActionEvent e) {
                 // At least one stream must be found; with none, reading streams[0] throws. It
                 // connects to the first stream, then releases the enumerated array.
                 TIUsbStream[] streams = TIUsbStream.enumerateStreams();
                app.getEmuPane().getEmulator().ConnectToStream(streams[0]);
                TIUsbStream.dispose(streams);
            }
        };
        menu.add(action);
        
    }
}
