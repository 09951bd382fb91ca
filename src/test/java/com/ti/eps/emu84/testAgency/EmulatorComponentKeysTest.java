package com.ti.eps.emu84.testAgency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.eps.emu.TIEmulator84;
import com.ti.eps.emu.TIEmulator84Key;
import com.ti.eps.emu.TIEmulator84VirtualKey;
import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.emu.ValueToKeyTranslator;
import com.ti.eps.emu84.util.DisableKeyXMLParser;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EmulatorComponentKeysTest {

    EmulatorComponent comp;
    final List<TIEmulatorKey> heard = new Vector<TIEmulatorKey>();

    /** Clicks the key and waits until the component reports a key, or half a second. */
    void click(TIEmulatorKey key) throws Exception {
        int before = heard.size();
        comp.clickKey(key);
        for (int i = 0; i < 50 && heard.size() == before; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void playsKeysIntoTheEmulatorButNotTheDisabledOnes() throws Exception {
        if (System.getProperty("user.appData") == null) {
            System.setProperty("user.appData", Files.createTempDirectory("emu84").toString());
        }
        final JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            comp = new EmulatorComponent(frame);
            frame.add(comp);
            frame.pack();
            frame.setVisible(true);
        });
        // the emulator is shared by every pane in this JVM: start from the default state, on
        SwingUtilities.invokeAndWait(() -> { });
        comp.ResetEmulator();
        comp.addEmulatorKeyListener(heard::add);
        TIEmulator84 emu = (TIEmulator84) comp.getEmuPane().getEmulator();
        try {
            // clicked quickly, without waiting for each: the keys reach the emulator and the listeners in order
            TIEmulatorKey[] keys = ValueToKeyTranslator.toEmulatorKeys("1234567890+1234567890+1234567890", TIEmulator84Key.ENTER);
            for (TIEmulatorKey key : keys) {
                comp.clickKey(key);
            }
            for (int i = 0; i < 100 && heard.size() < keys.length; i++) {
                Thread.sleep(10);
            }
            assertEquals(Arrays.asList(keys), heard);

            File xml = File.createTempFile("disable", ".xml");
            xml.deleteOnExit();
            DisableKeyXMLParser.keyVectorToXML(new Vector<Object>(Arrays.asList(TIEmulator84VirtualKey.INVSIN)), xml.getPath());
            comp.disableKeys(xml.getPath());
            heard.clear();
            click(TIEmulator84Key.SECOND);
            assertTrue(emu.in2ndMode());
            // SIN after 2nd is disabled: it reaches neither the emulator, which stays in 2nd mode, nor the listeners
            click(TIEmulator84Key.SIN);
            assertTrue(emu.in2ndMode());
            click(TIEmulator84Key.COS);
            assertFalse(emu.in2ndMode());
            assertEquals(Arrays.asList(TIEmulator84Key.SECOND, TIEmulator84Key.COS), heard);
        } finally {
            comp.enableAllKeys();
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
