package com.ti.eps.emu84.testAgency;

import com.ti.eps.emu.TIEmulator84VirtualKey;
import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.emu84.util.DisableKeyXMLParser;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFrame;

import junit.framework.TestCase;

import org.xml.sax.SAXException;

/**
 * Test cases for the emulator
 *
 */
public class EmulatorComponentTest extends TestCase {

    protected JFrame m_mainFrame = null;
    protected EmulatorComponent m_emuComp = null;
    protected MyEmulatorKeyListener m_keyListener = new MyEmulatorKeyListener();

    /**
     * Called before every unit test will execute
     * @throws Exception if an error occurs
     */
    protected void setUp() throws Exception {
        super.setUp();

        // Each test gets a fresh visible frame and component, so the default MEDIUM pane is shown
        // at the start of every test.
        m_mainFrame = new JFrame("EmulatorComponentTest");
        m_emuComp = new EmulatorComponent(m_mainFrame);
        m_mainFrame.getContentPane().setLayout(new BorderLayout());
        m_mainFrame.getContentPane().add(m_emuComp, BorderLayout.CENTER);
        m_mainFrame.pack();
        m_mainFrame.setVisible(true);

    }

    /**
     * Called after every test case method.
     *
     * @throws Exception if an error occurs
     */
    protected void tearDown() throws Exception {
        super.tearDown();

        m_mainFrame.dispose();
        m_mainFrame = null;
        m_emuComp = null;
    }

    /**
     * key sequences to click, each key with its enable state
     *
     */
    static KeyEnable[][] keyArrays = {
        {
            new KeyEnable("1"),
            new KeyEnable("+"),
            new KeyEnable("2"),
            new KeyEnable("Enter"),
            new KeyEnable("On", false)
        }, {
            new KeyEnable("1", false),
            new KeyEnable("+", false),
            new KeyEnable("2", false),
            new KeyEnable("Enter")
        }, {
            new KeyEnable("A"),
            new KeyEnable("B"),
            new KeyEnable("C"),
            new KeyEnable("D"),
            new KeyEnable("E"),
            new KeyEnable("Enter")
        }, {
            new KeyEnable("A", false),
            new KeyEnable("B"),
            new KeyEnable("C", false),
            new KeyEnable("D"),
            new KeyEnable("E", false),
            new KeyEnable("Enter")
        }, {
            new KeyEnable("Sin"),
            new KeyEnable("XVar"),
            new KeyEnable("InvSin", false),
            new KeyEnable("XVar"),
            new KeyEnable("Enter")
        }, {
            new KeyEnable("Sin", false),
            new KeyEnable("XVar"),
            new KeyEnable("InvSin"),
            new KeyEnable("XVar"),
            new KeyEnable("Enter")
        }, {
            new KeyEnable("Off", false)
        }
    };


    /**
     * Called to test large face, orange color
     *
     */
    public void testLargeOrange() {
        doSizeColorTest(EmulatorComponent.LARGE, EmulatorComponent.ORANGE);
    }

    /**
     * Called to test small face, pink color
     *
     */
    public void testSmallPink() {
        doSizeColorTest(EmulatorComponent.SMALL, EmulatorComponent.PINK);
    }

    /**
     * Called to test medium face, silver color
     *
     */
    public void testMediumSilver() {
        doSizeColorTest(EmulatorComponent.MEDIUM, EmulatorComponent.SILVER);
    }

    /**
     * Called to test pink face, small size
     *
     */
    public void testPinkSmall() {
        doColorSizeTest(EmulatorComponent.PINK, EmulatorComponent.SMALL);
    }

    /**
     * Sets the size first, then the color. Verifies everything
     *
     * @param size
     * @param color
     */
    protected void doSizeColorTest(String size, String color) {
        // setFaceSize is ignored if that size's pane is not loaded yet, so the result is polled
        // rather than checked once.
        m_emuComp.setFaceSize(size);
        m_emuComp.setFaceColor(color);
        assertColorAndSize(color, size);
    }

    /**
     * Sets the color first, then the size. Verifies everything
     *
     * @param size
     * @param color
     */
    protected void doColorSizeTest(String color, String size) {
        // The color is applied to the default pane first. setFaceSize then copies it onto the new
        // pane via getFaceColor.
        m_emuComp.setFaceColor(color);
        m_emuComp.setFaceSize(size);
        assertColorAndSize(color, size);
    }

    /**
     * Verifies the passed-in face color and size. Waits up to 50 seconds for
     * this to happen before exiting
     *
     * @param color
     * @param size
     */
    protected void assertColorAndSize(String color, String size) {
        // 100 retries × 500 ms = 50 s at most. Comparison is by identity (!=), so this passes only
        // if the pane returns the very String objects passed in.
        int retries = 100;
        while ((m_emuComp.getEmuPane().getFaceSize() != size ||
            m_emuComp.getEmuPane().getFaceColor() != color) && retries > 0) {
            try {
                Thread.sleep(500);
                System.out.print(".");
            } catch (InterruptedException e) {
            }
            retries--;
        }
        System.out.println(".");
        assertTrue(retries > 0);
    }

    /**
     * Verifies that key-clicking and disabling of keys works
     *
     * @throws SAXException if an error occurs
     * @throws IOException  if an error occurs
     */
    public void testDisableKeys() throws SAXException, IOException {

        m_emuComp.addEmulatorKeyListener(m_keyListener);

        // Each sequence lists the keys to click and which of them to disable. A null file means no
        // key is disabled, so all keys are re-enabled before clicking.
        for (int sequence = 0; sequence < keyArrays.length; sequence++) {

            String disableFile = makeDisableFile(keyArrays[sequence]);
            if (disableFile == null) {
                m_emuComp.enableAllKeys();
            } else {
                m_emuComp.disableKeys(disableFile);
            }

            pressKeysAndVerifyHist(keyArrays[sequence]);
        }
        m_emuComp.removeEmulatorKeyListener(m_keyListener);
    }

    /**
     * Clicks the keys in the passed-in KeyEnable array then verifies the
     * history of keys reported to the key listener
     *
     * @param keys
     */
    protected void pressKeysAndVerifyHist(KeyEnable[] keys) {
        // Cleared so the history covers only this sequence.
        m_keyListener.clearKeys();

        for (int i = 0; i < keys.length; i++) {

            TIEmulator84VirtualKey virtKey = keys[i].getVirtualKey();
            boolean enable = keys[i].getEnable();

            virtKey.getPhysicalKey();
            // A virtual key reached through a modifier is clicked as the modifier, then the
            // physical key.
            if (virtKey.getModifierKey() != null) {
                clickKey(virtKey.getModifierKey());
            }
            clickKey(virtKey.getPhysicalKey());
            // For a disabled modified key, the modifier is clicked a second time. The expected
            // history below counts that second click as reported.
            if (virtKey.getModifierKey() != null && enable == false) {
                clickKey(virtKey.getModifierKey());
            }
        }

        // Expected report count per key: 2 if it has a modifier (enabled or not), 1 if it has none
        // and is enabled, 0 if it has none and is disabled. For example, A disabled, B enabled and
        // C disabled, none with a modifier, gives 1.
        int numEnabled = 0;
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].getVirtualKey().getModifierKey() != null) {
                // get the modifier
                numEnabled++;
            }
            if (keys[i].getEnable()) {
                // get the key
                numEnabled++;
            } else if (keys[i].getVirtualKey().getModifierKey() != null) {
                // get the modifier again
                numEnabled++;
            }
        }

        // Reports arrive asynchronously, so this waits up to 100 × 500 ms = 50 s for the count to
        // match.
        int retries = 100;
        while (numEnabled != m_keyListener.getKeys().size() && retries > 0) {
            try {
                Thread.sleep(500);
                System.out.print(".");
            } catch (InterruptedException e) {
            }
            retries--;
        }
        System.out.println(".");
        assertTrue(retries > 0);

        Vector keyHistory = m_keyListener.getKeys();
        TIEmulatorKey physKey = null;
        TIEmulatorKey modifierKey = null;
        int histIndex = 0;

        // Walks the history in the same order the count was built, comparing keys by identity.
        for (int i = 0; i < keys.length; i++) {
            physKey = keys[i].getVirtualKey().getPhysicalKey();
            modifierKey = keys[i].getVirtualKey().getModifierKey();
            if (modifierKey != null) {
                assertTrue(modifierKey == keyHistory.get(histIndex++));
            }
            if (keys[i].getEnable()) {
                assertTrue(physKey == keyHistory.get(histIndex++));
            } else if (modifierKey != null) {
                assertTrue(modifierKey == keyHistory.get(histIndex++));
            }
        }
    }

    /**
     * Simulates a click of device key
     * @param key the device key to 'click'
     */
    protected void clickKey(TIEmulatorKey key) {
        m_emuComp.clickKey(key);
        try {
            // Spaces clicks 100 ms apart so each one is handled before the next is sent.
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Generates an XML file that describes the disabled keys from the passed-in
     * key list
     *
     * @param keys
     *
     * @return the path to the generated XML, or null if no key is disabled
     *
     * @throws IOException if an I/O error is encountered
     */
    protected String makeDisableFile(KeyEnable[] keys) throws IOException {
        Vector vector = new Vector();

        for (int i = 0; i < keys.length; i++) {

            if (keys[i].getEnable() == false) {
                vector.add(keys[i].getVirtualKey());
            }
        }

        if (vector.size() > 0) {
            // make a temporary file that will disable these keys
            File file = File.createTempFile("EmuUnit", "xml");
            String path = file.getAbsolutePath();
            DisableKeyXMLParser.keyVectorToXML(vector, path);
            file.deleteOnExit();  // delete when JVM exits
            return path;
        } else {
            return null;
        }

    }

    /**
     * a key name together with its enable state
     */
    static class KeyEnable {
        protected String m_keyName;
        protected boolean m_enable;

        public KeyEnable(String keyName, boolean enable) {
            m_keyName = keyName;
            m_enable = enable;
        }

        public KeyEnable(String keyName) {
            this(keyName, true);
        }

        public String getKeyName() {
            return m_keyName;
        }

        public boolean getEnable() {
            return m_enable;
        }

        public TIEmulator84VirtualKey getVirtualKey() {
            // Null when the name is not a key of s_mapByAscii.
            return (TIEmulator84VirtualKey)TIEmulator84VirtualKey.s_mapByAscii.get(getKeyName());
        }
    }

    /**
     * records every key reported by the emulator
     */
    static class MyEmulatorKeyListener implements EmulatorKeyListener {
        /**
         * Keys are added from emulator notifications while the test thread polls the size.
         * Vector's synchronized methods cover that concurrent access.
         */
        protected Vector keys = new Vector();

        public void keyPressed(TIEmulatorKey key) {
            keys.add(key);
        }

        public Vector getKeys() {
            return keys;
        }

        public void clearKeys() {
            keys.clear();
        }
    }
}
