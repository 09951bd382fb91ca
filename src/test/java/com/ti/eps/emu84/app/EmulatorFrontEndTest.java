package com.ti.eps.emu84.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ti.eps.emu.TIEmulator84;
import com.ti.eps.emu.TIEmulator84Key;
import com.ti.eps.emu84.deviceExplorer.DeviceExplorer;
import com.ti.eps.emu84.deviceExplorer.DeviceFileView;
import com.ti.eps.playerservices.LinkModules;
import com.ti.util.OpenFileSocketListener;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The emulator front end as its main window builds it: scripts recorded, saved and opened again,
 * scripts played, emulator states saved and loaded, screen captures saved, the device explorer.
 */
public class EmulatorFrontEndTest {

    static ApplicationMainForm form;
    static File dir;

    @BeforeClass
    public static void openMainWindow() throws Exception {
        dir = Files.createTempDirectory("emu84").toFile();
        System.setProperty("user.appData", dir.getPath());
        UserPropertyManagement.setUserProperty("dontShowRegistrationDialog", "true");
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame();
            form = new ApplicationMainForm(frame);
            frame.setVisible(true);
        });
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(condition.call());
    }

    /** The script as elements: a key with its duration, a pause, a text point's text, a character. */
    static List<String> content(ScriptEditorPanel panel) {
        List<String> result = new ArrayList<String>();
        StyledDocument doc = panel.getStyledDocument();
        for (int i = 0; i < doc.getLength(); i++) {
            Element e = doc.getCharacterElement(i);
            Object icon = e.getAttributes().getAttribute(StyleConstants.IconAttribute);
            if (icon instanceof TIScriptIcon) {
                IEmuScriptElement el = ((TIScriptIcon) icon).getScriptElement();
                if (el instanceof EmuScriptElementKey)
                    result.add(el.getName() + "/" + ((EmuScriptElementKey) el).getDuration());
                else if (el instanceof EmulatorTextPoint)
                    result.add("text:" + ((EmulatorTextPoint) el).getText());
                else
                    result.add(el.getName());
            } else {
                result.add("char:" + panel.getText().charAt(i));
            }
        }
        return result;
    }

    @Test
    public void recordedScriptSavedAndOpenedAgainHoldsTheSameKeysPausesAndTextPoints() throws Exception {
        final ScriptEditorWnd[] wnd = new ScriptEditorWnd[1];
        SwingUtilities.invokeAndWait(() -> {
            wnd[0] = form.createScriptWindow();
            wnd[0].Record();
        });
        final ScriptEditorPanel panel = wnd[0].getScriptEditor();
        TIEmulator84Key[] keys = { TIEmulator84Key.TWO, TIEmulator84Key.ADD, TIEmulator84Key.THREE, TIEmulator84Key.ENTER };
        for (int i = 0; i < keys.length; i++) {
            form.getEmuPane().pushKeyDown(keys[i]);
            form.getEmuPane().releaseKey(keys[i]);
            final int n = i + 1;
            waitFor(() -> panel.getStyledDocument().getLength() == n);
        }
        SwingUtilities.invokeAndWait(() -> {
            wnd[0].insertPausePoint();
            EmulatorTextPoint point = new EmulatorTextPoint();
            point.setText("two plus\nthree");
            panel.insertIcon(EmuFactory.createTIScriptIcon(point), true);
            panel.replaceSelection("ok");
            wnd[0].stop();
        });
        List<String> recorded = content(panel);
        assertEquals(8, recorded.size());
        assertEquals("TWO/0", recorded.get(0));
        assertEquals("text:two plus\nthree", recorded.get(5));
        // the copied keys paste as an image too, the first key's icon at its left
        SwingUtilities.invokeAndWait(() -> {
            panel.select(0, 1);
            panel.copy();
        });
        BufferedImage copied = (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        Icon first = StyleConstants.getIcon(panel.getStyledDocument().getCharacterElement(0).getAttributes());
        assertEquals(first.getIconWidth(), copied.getWidth());

        final File file = new File(dir, "sum.84script");
        SwingUtilities.invokeAndWait(() -> {
            wnd[0].getsaveAction().action(file);
            assertFalse(panel.isDirty());
            assertEquals("sum.84script", wnd[0].getGivenName());
            assertTrue(form.closeScript(form.getTabbedPane().indexOfComponent(wnd[0])));
            form.getOpenAction().action(file);
        });
        waitFor(() -> form.getTabbedPane().getSelectedComponent() instanceof ScriptEditorWnd);
        ScriptEditorWnd opened = (ScriptEditorWnd) form.getTabbedPane().getSelectedComponent();
        assertEquals(file.getPath(), opened.getFilePath());
        assertEquals(recorded, content(opened.getScriptEditor()));
    }

    @Test
    public void scriptOfSeveralKeysPlayedAtFastPlaysEveryKeyToItsEnd() throws Exception {
        final ScriptEditorWnd[] wnd = new ScriptEditorWnd[1];
        final TIEmulator84Key[] keys = { TIEmulator84Key.ONE, TIEmulator84Key.TWO, TIEmulator84Key.THREE, TIEmulator84Key.FOUR };
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                wnd[0] = form.createScriptWindow();
                for (int i = 0; i < keys.length; i++) {
                    wnd[0].getScriptEditor().insertIcon(EmuFactory.createTIScriptIcon(new EmuScriptElementKey(keys[i])), true);
                }
                wnd[0].setPlaySpeedSliderValue(10);
            }
        });
        final List<Object> played = new Vector<Object>();
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                played.add(e.getSource());
            }
        };
        // as on a busy machine, each key is done before its player goes on (its log line after the key is slowed)
        PrintStream out = System.out;
        System.setOut(new PrintStream(out) {
            public void println(String line) {
                if (line.startsWith("ScriptEditorWnd: After call")) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                }
                super.println(line);
            }
        });
        EmuPane.emulatorKeyPressDoneSource.addActionListener(listener);
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    wnd[0].playPauseScript();
                }
            });
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return wnd[0].getCurrent_state() == 0;
                }
            });
            assertEquals(Arrays.asList(keys), played);
        } finally {
            System.setOut(out);
            EmuPane.emulatorKeyPressDoneSource.removeActionListener(listener);
        }
    }

    @Test
    public void scriptStoppedWhilePausedStartsAgainFromTheTop() throws Exception {
        final ScriptEditorWnd[] wnd = new ScriptEditorWnd[1];
        SwingUtilities.invokeAndWait(() -> {
            wnd[0] = form.createScriptWindow();
            wnd[0].getScriptEditor().insertIcon(EmuFactory.createTIScriptIcon(new EmuScriptElementKey(TIEmulator84Key.ONE)), true);
            wnd[0].insertPausePoint();
            wnd[0].getScriptEditor().insertIcon(EmuFactory.createTIScriptIcon(new EmuScriptElementKey(TIEmulator84Key.TWO)), true);
            wnd[0].setPlaySpeedSliderValue(10);
            wnd[0].playPauseScript();
        });
        waitFor(() -> wnd[0].getCurrent_state() == 3);
        SwingUtilities.invokeAndWait(() -> wnd[0].stop());
        assertEquals(0, wnd[0].getCurrent_state());
        assertEquals(0, wnd[0].getScriptEditor().getNextKeyIndex());
    }

    @Test
    public void deviceExplorerListsTheVariablesSentToTheEmulator() throws Exception {
        final TIEmulator84 emu = (TIEmulator84) form.getEmuPane().getEmulator();
        for (String name : new String[] { "VARONE", "VARTWO" }) {
            new LinkModules("TI-83P", "", "").makeAppvarfile(name.getBytes(), new File(dir, name).getPath(), name, "");
            final File file = new File(dir, name + ".8xv");
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    form.getLoadAction().action(file, false);
                }
            });
            // once the send is done (its progress thread polls every 150 ms), no Sending dialog is up
            Thread.sleep(1000);
            waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof com.ti.util.ProgressDialog && w.isShowing()));
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String directory = Arrays.toString(emu.getDirectory());
                return directory.contains("VARONE;") && directory.contains("VARTWO;");
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                form.saveCalcFileAction.action();
            }
        });
        final DeviceExplorer[] explorer = new DeviceExplorer[1];
        final List<Object> names = new ArrayList<Object>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof DeviceExplorer && w.isShowing()) {
                        explorer[0] = (DeviceExplorer) w;
                    }
                }
                JTable table = explorer[0] == null ? null : find(explorer[0], JTable.class);
                names.clear();
                for (int row = 0; table != null && row < table.getRowCount(); row++) {
                    names.add(table.getValueAt(row, 0));
                }
                return names.containsAll(Arrays.asList("VARONE", "VARTWO"));
            }
        });
        JTable table = find(explorer[0], JTable.class);
        assertEquals("Name", table.getColumnName(0));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                explorer[0].setVisible(false);
            }
        });
        // a sync changes the rows only on the event thread, so a table busy there sees no change
        final DeviceFileView view = new DeviceFileView(emu);
        final JTable synced = find(view, JTable.class);
        final int[] rows = new int[2];
        SwingUtilities.invokeAndWait(() -> {
            view.syncWithDevice();
            rows[0] = synced.getRowCount();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            rows[1] = synced.getRowCount();
        });
        assertEquals(rows[0], rows[1]);
        waitFor(() -> synced.getRowCount() >= 2);
    }

    /** The first component of that type in the container, searched depth first. */
    static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            T found = type.isInstance(c) ? type.cast(c) : c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void stateSavedAndLoadedAgainRestoresTheEmulator() throws Exception {
        final TIEmulator84 emu = (TIEmulator84) form.getEmuPane().getEmulator();
        emu.PressKey(TIEmulator84Key.ON, true);
        form.getEmuPane().pushKeyDown(TIEmulator84Key.SECOND);
        form.getEmuPane().releaseKey(TIEmulator84Key.SECOND);
        waitFor(() -> emu.in2ndMode());

        final File file = new File(dir, "second.84state");
        SwingUtilities.invokeAndWait(() -> form.saveEmulatorStateToFileAction.action(file));
        waitFor(() -> file.length() > 0 && form.getOpenFileList().toStringRepresentation().contains(file.getPath()));

        form.getEmuPane().pushKeyDown(TIEmulator84Key.SECOND);
        form.getEmuPane().releaseKey(TIEmulator84Key.SECOND);
        waitFor(() -> !emu.in2ndMode());
        assertTrue(emu.IsCalcOn());

        // Loading restores the state and then presses ON: with the 2nd mode back from the file,
        // that is 2nd ON, which switches the calculator off.
        SwingUtilities.invokeAndWait(() -> form.getLoadAction().action(file, false));
        waitFor(() -> !emu.IsCalcOn());
    }

    @Test
    public void screenCaptureSavedAsPngOrGifIsReadable() throws Exception {
        SwingUtilities.invokeAndWait(() -> form.TakeScreenCapture());
        ScreenShotWindow window = form.singleScreen;
        ScreenShot shot = window.getSelectedScreenShot();
        BufferedImage image = shot.getScreenShot();

        File png = new File(dir, "capture.png");
        File gif = new File(dir, "capture.gif");
        assertTrue(window.saveImage(png, shot, false));
        assertTrue(window.saveImage(gif, shot, false));
        for (File f : new File[] { png, gif }) {
            BufferedImage read = ImageIO.read(f);
            assertNotNull(f.getName(), read);
            assertEquals(image.getWidth(), read.getWidth());
            assertEquals(image.getHeight(), read.getHeight());
            assertEquals(image.getRGB(0, 0) | 0xFF000000, read.getRGB(0, 0) | 0xFF000000);
        }
        assertEquals(gif.getPath(), shot.getFilePath());
    }

    @Test
    public void aScriptNameSentToTheOpenFilePortIsAnsweredAndOpened() throws Exception {
        final File file = new File(dir, "sent.84script");
        SwingUtilities.invokeAndWait(() -> {
            ScriptEditorWnd wnd = form.createScriptWindow();
            wnd.getsaveAction().action(file);
            assertTrue(form.closeScript(form.getTabbedPane().indexOfComponent(wnd)));
        });
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // joined to the main form as main() does, on a free port instead of 6152
        OpenFileSocketListener listener = new OpenFileSocketListener(port);
        listener.addListener(form);
        listener.start();
        try {
            Socket socket = null;
            for (int i = 0; i < 100 && socket == null; i++) {
                try {
                    socket = new Socket(InetAddress.getByName("localhost"), port);
                } catch (ConnectException notYet) {
                    Thread.sleep(50);
                }
            }
            try (Socket s = socket) {
                s.setSoTimeout(10000);
                s.getOutputStream().write((file.getPath() + "\n").getBytes());
                // the reply comes while the connection stays open
                assertEquals("Received: " + file.getPath(), new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
            }
            waitFor(() -> form.getTabbedPane().getSelectedComponent() instanceof ScriptEditorWnd
                    && file.getPath().equals(((ScriptEditorWnd) form.getTabbedPane().getSelectedComponent()).getFilePath()));
        } finally {
            listener.setKeepListening(false);
        }
    }

    @Test
    public void scriptClosesFromTheCloseButtonOfItsTab() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ScriptEditorWnd wnd = form.createScriptWindow();
            javax.swing.JTabbedPane pane = form.getTabbedPane();
            int count = pane.getTabCount();
            java.awt.Rectangle tab = pane.getBoundsAt(pane.indexOfComponent(wnd));
            // a click on the title leaves the tab, one on the close button at its right end closes it
            for (int x : new int[] { tab.x + 8, tab.x + tab.width - 11 }) {
                java.awt.event.MouseEvent release = new java.awt.event.MouseEvent(pane, java.awt.event.MouseEvent.MOUSE_RELEASED,
                        System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK, x, tab.y + tab.height / 2, 1, false,
                        java.awt.event.MouseEvent.BUTTON1);
                pane.dispatchEvent(release);
            }
            assertEquals(count - 1, pane.getTabCount());
            assertEquals(-1, pane.indexOfComponent(wnd));
        });
    }
}
