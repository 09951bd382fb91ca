package com.ti.eps.emu84.testAgency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ti.eps.emu.TIEmulator84VirtualKey;
import com.ti.eps.emu84.util.DisableKeyXMLParser;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;
import org.xml.sax.SAXException;

public class DisableKeyConfigTest {

    @Test
    public void savedConfigurationLoadsTheSameKeys() throws Exception {
        KeyTreePanel avail = new KeyTreePanel("Available Keys", true);
        KeyTreePanel disabled = new KeyTreePanel("Disabled Keys", false);
        avail.setTreeBuddy(disabled);
        disabled.setTreeBuddy(avail);
        // a whole category and one key of another, as a user selects them
        DefaultMutableTreeNode trig = avail.findCatNodeByName("Trig");
        DefaultMutableTreeNode other = avail.findCatNodeByName("Other");
        avail.m_tree.setSelectionPaths(new TreePath[] {
            new TreePath(trig.getPath()), new TreePath(((DefaultMutableTreeNode) other.getFirstChild()).getPath()) });
        avail.moveSelectionToBuddy();
        Vector keys = disabled.getKeys();
        assertEquals(7, keys.size());

        File file = File.createTempFile("disable", ".xml");
        file.deleteOnExit();
        DisableKeyXMLParser.keyVectorToXML(keys, file.getPath());
        Vector loaded = DisableKeyXMLParser.xmlToDisableKeyVector(file.getPath());
        assertEquals(keys, loaded);

        KeyTreePanel availAgain = new KeyTreePanel("Available Keys", true);
        KeyTreePanel disabledAgain = new KeyTreePanel("Disabled Keys", false);
        availAgain.resetTreeWithExceptions(true, loaded);
        disabledAgain.resetTreeWithExceptions(false, loaded);
        assertEquals(keys, disabledAgain.getKeys());
        assertEquals(avail.getKeys(), availAgain.getKeys());
        assertFalse(availAgain.getKeys().contains(TIEmulator84VirtualKey.INVSIN));
    }

    @Test
    public void anIndentedFileLoadsItsKeys() throws Exception {
        File file = File.createTempFile("indented", ".xml");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "<emulatorDisableKeys version=\"1.0\">\n  <key value=\"SIN\"/>\n  <key value=\"COS\"/>\n</emulatorDisableKeys>\n");
        assertEquals(Arrays.asList(TIEmulator84VirtualKey.SIN, TIEmulator84VirtualKey.COS),
            DisableKeyXMLParser.xmlToDisableKeyVector(file.getPath()));
    }

    @Test
    public void aFileWithoutKeyValuesIsRefused() throws Exception {
        File file = File.createTempFile("notkeys", ".xml");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "<emulatorDisableKeys version=\"1.0\"><key name=\"SIN\"/></emulatorDisableKeys>");
        try {
            DisableKeyXMLParser.xmlToDisableKeyVector(file.getPath());
            fail();
        } catch (SAXException expected) {
        }
    }
}
