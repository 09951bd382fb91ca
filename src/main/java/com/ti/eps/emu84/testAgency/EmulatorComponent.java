package com.ti.eps.emu84.testAgency;

import com.ti.eps.emu.TIEmulator;
import com.ti.eps.emu.TIEmulator84Key;
import com.ti.eps.emu.TIEmulator84VirtualKey;
import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.emu84.app.EmuPane;
import com.ti.eps.emu84.app.IApplicationMain;
import com.ti.eps.emu84.util.DisableKeyXMLParser;
import com.ti.util.BufferedImageUtil;
import com.ti.util.CleanStartThread;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;

import org.xml.sax.SAXException;

/**
 * Test-facing wrapper around the emulator. It keeps one EmuPane per face size in m_mapEmuPanes and
 * shows only the one for m_faceSize. The default size is built at construction and the others on a
 * background thread.
 */
public class EmulatorComponent extends JComponent implements IApplicationMain {

    //face sizes
    public static final String SMALL = "TI84PlusEmulator_800";
    public static final String MEDIUM = "TI84PlusEmulator_1024";
    public static final String LARGE = "TI84PlusEmulator_1280";

    //face colors
    public static final String SILVER = "Silver";
    public static final String BLUE = "Blue";
    public static final String ORANGE = "Orange";
    public static final String PINK = "Pink";

    protected static final String[] m_faceSizes = new String[] {
        SMALL, MEDIUM, LARGE
    };
    protected String m_defaultFaceSize = MEDIUM;

    protected static final String[] m_faceColors = new String[] {
        SILVER, BLUE, ORANGE, PINK
    };
    protected String m_defaultFaceColor = SILVER;

    protected JFrame m_mainFrame = null;

    /**
     * a map of EmuPanes, keyed by their face size
     */
    protected HashMap m_mapEmuPanes = new HashMap();

    private KeyEventDispatcher m_keyDispatcher;
    private ActionListener m_keyPressDoneListener;
    private boolean m_listening;

    /**
     * Constructor.
     * @param mainFrame  the top-level frame
     */
    public EmulatorComponent(JFrame mainFrame) {
        m_mainFrame = mainFrame;
        initComponent();
    }

    protected String m_faceSize;

    /**
     * Sets the size of the emulator face
     *
     * @param faceSize  the new face size to set
     */
    public synchronized void setFaceSize(String faceSize) {

        // m_faceSize is null on the first call, and HashMap.get(null) then yields null, so no old
        // pane is removed.
        EmuPane oldEmuPane = (EmuPane)m_mapEmuPanes.get(m_faceSize);
        EmuPane newEmuPane = (EmuPane)m_mapEmuPanes.get(faceSize);
        // A size that is unknown, or whose pane the background thread has not stored yet, is
        // silently ignored and the current pane stays.
        if (newEmuPane == null) {
            return;
        }

        // Selecting the pane already shown is a no-op.
        if (newEmuPane.equals(oldEmuPane)) {
            return;
        }

        m_faceSize = faceSize;

        // remove the old emu pane from view, if it exists
        if (oldEmuPane != null) {
            // The old pane's color is carried over, so a size switch keeps the color the user
            // picked.
            newEmuPane.setFaceColor(oldEmuPane.getFaceColor());
            // Only the shown pane keeps its button listeners, so clicks are never reported by a
            // hidden pane.
            oldEmuPane.removeKeyPressListenerFromImageButtons();
            remove(oldEmuPane);
        }

        newEmuPane.addKeyPressListenerToImageButtons();
        add(newEmuPane);
        newEmuPane.updateDisabledKeys(true);
        // Layout is validated before the resize hooks run, so they see the new pane's geometry.
        this.validate();
        newEmuPane.resetSize();
        this.resetSize();
    }

    /**
     * Sets the color of the emulator face
     *
     * @param faceColor  the new face color to set
     */
    public void setFaceColor(String faceColor) {
        // Only the current pane changes; other sizes pick the color up when setFaceSize switches
        // to them.
        getEmuPane().setFaceColor(faceColor);
    }

    /**
     * makes all keys enabled
     */
    public void enableAllKeys() {
        getEmuPane().enableAllKeys();
    }

    /**
     * Disables a number of emulator keys based on data in the passed
     * XML path
     *
     * @param disableKeysXMLPath   the path to an XML document that describes
     *    keys to disable
     *
     * @throws SAXException if an error is encountered in parsing the document
     * @throws IOException if an I/O error is encountered
     */
    public void disableKeys(String disableKeysXMLPath) throws SAXException, IOException {
        // A null array leaves the current key state unchanged.
        TIEmulator84VirtualKey[] array = DisableKeyXMLParser.xmlToDisableKeyArray(disableKeysXMLPath);
        if (array != null) {
            getEmuPane().disableKeys(array);
        }
    }

    /**
     * loads a TI84 object file into the emulator.
     * <br>
     * If the passed-in File is null, then the default emulator state
     * is re-loaded
     *
     * @param calcStateFile  a TI84 Object File
     *
     * @throws LoadStateException if the state cannot be restored from the
     * passed-in object file
     * @throws FileNotFoundException if a required file is not found
     */
    public void loadState(File calcStateFile) throws FileNotFoundException, LoadStateException {
        if (calcStateFile == null) {
            // if the file is null then reload the default emulator state
            getEmuPane().LoadDefaultEmulatorState();
        } else {
            TIEmulator emuCore = getEmuPane().getEmulator();

            try {
                // Runtime and I/O failures both surface as LoadStateException, carrying only the
                // message.
                emuCore.RestoreState(calcStateFile);
            } catch (RuntimeException re) {
                throw new LoadStateException(re.getMessage());
            } catch (IOException re) {
                throw new LoadStateException(re.getMessage());
            }

            // Reached only after a successful restore; a failed restore throws before the emulator
            // is resumed.
            emuCore.Continue();

            //press and release the ON key
            emuCore.PushKeyDown(TIEmulator84Key.ON);
            emuCore.ReleaseKey(TIEmulator84Key.ON, true);
        }
    }

    /**
     * Adds a key listener that will be notified when EVERY key is
     * clicked in a virtual pane
     *
     * @param keyListener  the listener to add
     */
    public void addEmulatorKeyListener(EmulatorKeyListener keyListener) {
        // listenerList is the EventListenerList inherited from JComponent.
        listenerList.add(EmulatorKeyListener.class, keyListener);
    }

    /**
     * Removes a key listener that will be notified when EVERY key is
     * clicked in a virtual pane
     *
     * @param keyListener  the listener to remove
     */
    public void removeEmulatorKeyListener(EmulatorKeyListener keyListener) {
        listenerList.remove(EmulatorKeyListener.class, keyListener);
    }

    /**
     * Returns an object describing the contents of 'ANS', as reported by
     * the emulator
     *
     * @return an object describing the contents of 'ANS'
     */
    public Object getAns() {
        return getEmuPane().getEmulator().getAns();
    }

    /**
     * Returns an image that represents the emulator screen
     *
     * @return a BufferedImage
     */
    public BufferedImage getScreen() {
        BufferedImage orig = getEmuPane().getEmulator().GetScreenNoCursor();
        return BufferedImageUtil.copy(orig);
    }

    /**
     * Simulates the clicking of an emulator key
     *
     * @param key     the emulater key to 'click'
     */
    public void clickKey(TIEmulatorKey key) {
        // One click is a press followed by a release on the current pane.
        getEmuPane().pushKeyDown(key);
        getEmuPane().releaseKey(key);
    }

    /**
     * Returns a reference to the current emulator pane
     *
     * @return an EmuPane
     */
    public synchronized EmuPane getEmuPane() {
        // Null if the default pane could not be built in initComponent.
        return (EmuPane)m_mapEmuPanes.get(m_faceSize);
    }

    /**
     * Resets the emulator to its default state
     */
    public void ResetEmulator() {
        // Every failure from reloading the default state is swallowed.
        try
        {
            //a null file loads the default emulator state
            loadState(null);
        } catch (Exception e)
        {
        }
    }

    /**
     * Called when the size of an EmuPane has changed
     * <p/>
     * Subclasses should override this method if they need to respond to
     * face-size changes
     */
    public void resetSize() {
    }

    /**
     * Called when the application is to exit
     * <p/>
     * Subclasses should override this method if they need to respond to
     * an exit-application event
     */
    public void exitApp() {
    }

    /**
     * Returns the main frame
     *
     * @return the main frame
     */
    public JFrame getMainFrame() {
        return m_mainFrame;
    }

    /**
     * initializes the EmulatorComponent
     */
    protected void initComponent() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        EmuPane emupane;
        try {
            // If the default pane cannot be built, the component stays empty: no key dispatcher,
            // background loading or key-done listener is set up.
            emupane = new EmuPane(this, m_defaultFaceSize, m_defaultFaceColor, false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        m_mapEmuPanes.put(m_defaultFaceSize, emupane);
        setFaceSize(m_defaultFaceSize);

        // Registered with the global focus manager; removed in removeNotify and added again in
        // addNotify. It forwards every key event that starts inside this component to EmuPane's
        // mediator. Returning false lets normal dispatch continue.
        m_keyDispatcher = new KeyEventDispatcher() {
            public boolean dispatchKeyEvent(KeyEvent e) {
                Component originatingComp = e.getComponent();
                if (originatingComp != null && isAncestorOf(originatingComp)) {
                    EmuPane.keyPressMediatorSource.fireActionPerformed(new ActionEvent(e, e.getID(), ""));
                }
                return false;
            }
        };
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(m_keyDispatcher);

        //Load the remaining face sizes in the background, so a pane is
        //ready when the user switches to another face size
        (new CleanStartThread() {

            public void run() {
                try {
                    // The component lock is held for the whole load, so setFaceSize and getEmuPane
                    // block until every remaining size is built. Any exception abandons the sizes
                    // not yet loaded, without notice.
                    synchronized (EmulatorComponent.this) {
                        EmuPane emupane;
                        for (int idx = 0; idx < m_faceSizes.length; idx++) {
                            if (m_faceSizes[idx].compareTo(m_defaultFaceSize) != 0) {
                                emupane = new EmuPane(EmulatorComponent.this, m_faceSizes[idx], m_defaultFaceColor, false);
                                m_mapEmuPanes.put(m_faceSizes[idx], emupane);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();

        // emulatorKeyPressDoneSource is static. Only events whose source is a TIEmulatorKey reach
        // this component's listeners.
        m_keyPressDoneListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() instanceof TIEmulatorKey) {
                    fireEmulatorKeyEvent((TIEmulatorKey)e.getSource());
                }
            }
        };
        EmuPane.emulatorKeyPressDoneSource.addActionListener(m_keyPressDoneListener);
        m_listening = true;
    }

    public void addNotify() {
        super.addNotify();
        if (!m_listening && m_keyDispatcher != null) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(m_keyDispatcher);
            EmuPane.emulatorKeyPressDoneSource.addActionListener(m_keyPressDoneListener);
            m_listening = true;
        }
    }

    public void removeNotify() {
        super.removeNotify();
        if (m_listening) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(m_keyDispatcher);
            EmuPane.emulatorKeyPressDoneSource.removeActionListener(m_keyPressDoneListener);
            m_listening = false;
        }
    }

    /**
     * Fires the passed-in TIEmulatorKey to all EmulatorKeyListeners
     *
     * @param key the emulator key 'pressed'
     */
    protected void fireEmulatorKeyEvent(TIEmulatorKey key) {

        // getListeners returns an array snapshot, so listeners added or removed during firing do
        // not affect this loop.
        Object[] listeners = listenerList.getListeners(EmulatorKeyListener.class);
        for (int i = 0; i < listeners.length; i++) {
            ((EmulatorKeyListener)listeners[i]).keyPressed(key);
        }
    }
}
