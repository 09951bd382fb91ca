package com.ti.eps.cat.app.emulate;

import com.ti.eps.emu.TIEmulator;
import com.ti.eps.emu.TIEmulator84VirtualKey;
import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.emu84.util.DisableKeyXMLParser;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

public class SmartViewUtils {

    public static String EXT_STATEFILE = ".84state";

    /**
     * Presses the given keys on the emulator one after another.
     *
     *@param  emu The emulator to send the keys to.
     *@param  keys The keys to press.
     */
    public static void executeKeys(TIEmulator emu, TIEmulatorKey[] keys) {
        // Keys are pressed in array order with a 100 ms pause after each. An interrupted sleep is
        // ignored and the sequence continues.
        for (int idx = 0; idx < keys.length; idx++) {
            emu.PressKey(keys[idx], true);
            try {
                Thread.sleep(100);

            } catch (Exception exp) {}
        }
    }

    /**
     *  Creates an xml file that contains the disable key.
     *
     * @param  keysEnable Lists of the keys that will be enable.
     * @return        The file that contains the enable key.
     */
    public static File createDisableXml(TIEmulator84VirtualKey[] keysEnable) {
        try {
            // The temporary file is removed when the JVM exits.
            File xmlFile = File.createTempFile("lccDisable", ".xml");
            xmlFile.deleteOnExit();
            // Starts from every known key and removes the enabled ones, so the XML lists each key
            // not in keysEnable; an empty array disables every key. An IOException returns null.
            Vector keysDisable = new Vector(Arrays.asList(TIEmulator84VirtualKey.keys));
            for (int idx = 0; idx < keysEnable.length; idx++) {
                TIEmulator84VirtualKey key = keysEnable[idx];
                keysDisable.remove(key);
            }
            com.ti.eps.emu84.util.DisableKeyXMLParser.keyVectorToXML(keysDisable, xmlFile.getAbsolutePath());
            return xmlFile;
        } catch (IOException exp) {
            exp.printStackTrace();
            return null;
        }
    }
}
