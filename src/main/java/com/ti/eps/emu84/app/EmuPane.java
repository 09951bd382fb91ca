package com.ti.eps.emu84.app;

import com.ti.eps.actioncomponent.ACImageButton;
import com.ti.eps.emu.TIEmulator;
import com.ti.eps.emu.TIEmulator84;
import com.ti.eps.emu.TIEmulator84Key;
import com.ti.eps.emu.TIEmulator84VirtualKey;
import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.emu84.app.action.EmulatorKeyPressAction;
import com.ti.eps.emu84.app.action.EmulatorKeyReleaseAction;
import com.ti.util.CleanStartThread;
import com.ti.util.Logger;
import com.ti.util.TIAppResources;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 The main panel used by TI Smart View to display emulator images
 and handle emulator keystrokes.
 */
public class EmuPane extends JLayeredPane implements ITestAgency, ActionListener {
    
    /**
     Utility instance of Logger.
     */
    static final Logger LOG = Logger.getInstance(com.ti.eps.emu84.app.EmuPane.class);
    
    /**
     The default zoom factor for this emulator pane.
     */
    public static final int DEFAULT_ZOOM = 2;
    
    /**
     The emulator key click was made.
     */
    public static final int EMUKEY_CLICK = 42;
    
    /**
     The emulator key click has a current duration length.
     */
    public static final int EMUKEY_CLICK_WITH_DURATION = 43;
    
    /**
     A simple string containing the name of the default resource
     (.84state) state file for a Fake84SE if found in the JAR.
     */
    protected static String nameOf84SEImgResource = "TI84PSE-default.84state";
    
    /**
     The handle to the emulator used for this instance
     of TI Smart View.
     */
    protected static TIEmulator84 s_emu = null;
    
    /**
     The smaller live screen image.
     */
    protected static CalcScreen s_calcScreen;
    
    /**
     The larger screen image used for zoom display.
     */
    protected static CalcScreen s_bigcalcScreen;
    
    /**
     Is the larger screen image being resized via a drag.
     */
    protected static boolean s_bigcalcScreenResizing = false;
    
    /**
     The original size of the emulator screen image.
     */
    protected static Dimension s_sizeScreen = null;
    
    /**
     The timer used to efficiently update the smaller calculator
     screen image.
     */
    protected static Timer s_timerScreenUpdate = null;
    
    /**
     The timer used to efficiently update the zoomed in calculator
     screen image.
     */
    protected static Timer s_timerBigScreenUpdate = null;
    
    /**
     Initial tick count used to prevent APD.
     */
    static final int TICKSTOAPDPREVENT = 40;
    
    /**
     Variable used to prevent APD while emulator is in a stopped
     state.
     */
    static int s_ticksToAPDPrevent = 40;
    
    /**
     Frequency of which to update the smaller emulator screen (in milliseconds).
     */
    final static int SCREEN_PAINT_INTERVAL = 35;         // Smaller calculator screen update rate (mS).
    
    /**
     The frequency of which to update the zoomed in emulator screen (in milliseconds).
     */
    final static int BIGSCREEN_PAINT_INTERVAL = 333;     // Larger calculator screen update rate (mS).
    
    /**
     The image buttons for the calculator keys, one per TIEmulator84Key.
     */
    protected ACImageButton[] calc_btn_arr = new ACImageButton[TIEmulator84Key.keys.length];
    
    /**
     The calculator face image.
     */
    protected JLabel m_calcImage;
    
    /**
     The default position of the emulator screen.
     */
    protected Point m_ptScreen = new Point(47, 65);
    
    /**
     The main application object.
     */
    protected IApplicationMain applicationMain = null;
    
    /**
     The current calculator screen zoom value.
     */
    protected double zoom = DEFAULT_ZOOM;
    
    /**
     The X-axis position of the screen viewer in the emulator image.
     */
    protected int screenPositionX = 47;
    
    /**
     The Y-axis position of the screen viewer in the emulator image.
     */
    protected int screenPositionY = 65;
    
    /**
     The current background calculator face color.
     */
    protected String m_faceColor = "";
    
    /**
     The key events of keyboard keys that are being held down, keyed by key code.
     */
    protected HashMap m_keysHeldDown = new HashMap();         // Keys that are being held down.
    
    /**
     A mapping of emulator key constants to their respected button objects.
     This is used primarily to bypass the earlier lookup operations.
     */
    protected HashMap emulatorKeyToCalcButton = new HashMap();      // Mapping from TIEmulatorKey to ACImageButton.
    
    /**
     @return  A string representing the current face color.
     */
    public String getFaceColor() {
        return m_faceColor;
    }
    
    /**
     Selects a new face color to use for this pane.
     @param faceColor   The new face color.
     */
    public void setFaceColor(String faceColor) {
        
        // Nothing changes when the color is the same. A null color throws here.
        if (m_faceColor.compareTo(faceColor) == 0) {
            
            return;
        }
        
        doSetFaceColor(faceColor);
    }
    
    /**
     Performs the actual setting and updating of the calculator face
     color.
     @param faceColor The new face color to use.
     @see #setFaceColor
     */
    protected void doSetFaceColor(String faceColor) {
        
        m_faceColor = faceColor;
        
        // The old face label is removed first so that face images do not stack.
        if (m_calcImage != null) {
            
            this.remove(m_calcImage);
        }
        
        TIAppResources resources = new TIAppResources(m_faceSizeName, Locale.getDefault());
        // The icon is looked up in the bundle for the current face size, so m_faceSizeName must be
        // set before this runs.
        m_calcImage = new JLabel(Utils.getResourceIcon(m_faceColor + "EmulatorBaseIcon", resources));
        m_calcImage.setBounds(getInsets().left, getInsets().right, m_calcImage.getPreferredSize().width, m_calcImage.getPreferredSize().height);
        m_calcImage.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 2));
        
        // The face sits in the default layer, and the key buttons sit in the palette layer above
        // it.
        this.add(m_calcImage, JLayeredPane.DEFAULT_LAYER);
    }
    
    /**
     The current name of the calculator face size.
     */
    protected String m_faceSizeName = "";
    
    /**
     @return The name of the current size of the calculator face.
     */
    public String getFaceSize() {
        
        return m_faceSizeName;
    }
    
    /**
     Selects a new calculator face size.
     @param faceSizeName The name of the new calculator face size.
     */
    protected void setFaceSize(String faceSizeName) {
        
        if (m_faceSizeName.compareTo(faceSizeName) == 0) {
            
            return;
        }
        
        doSetFaceSize(faceSizeName);
    }
    
    /**
     Performs the actual setting and updating of the calculator
     face size.
     @param faceSizeName The name of the new calculator face size to use.
     @see #setFaceSize
     */
    protected void doSetFaceSize(String faceSizeName) {
        
        m_faceSizeName = faceSizeName;
        
        // Retrieve new calculator images
        
        TIAppResources resources = new TIAppResources(faceSizeName, Locale.getDefault());
        // The face size name is set first because the face color lookup reads it. The pane size is
        // then taken from the new face image.
        doSetFaceColor(m_faceColor);
        
        // Resize calculator faceplate image.
        
        Dimension size = new Dimension(m_calcImage.getPreferredSize().width, m_calcImage.getPreferredSize().height);
        
        setPreferredSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
        
        // Retrieve screen settings.
        
        zoom = Double.parseDouble(resources.getString("EmulatorScreen.Zoom", String.valueOf(zoom)));
        // A missing resource value keeps the current zoom or position.
        screenPositionX = Integer.parseInt(resources.getString("EmulatorScreen.X-Position", String.valueOf(screenPositionX)));
        screenPositionY = Integer.parseInt(resources.getString("EmulatorScreen.Y-Position", String.valueOf(screenPositionY)));
        
        // Resize calculator buttons.
        
        for (int i = 0; i < calc_btn_arr.length; i++ ) {
            
            // Buttons are created after the size name is set, since their actions capture it.
            if (calc_btn_arr[i] != null) {
                
                this.remove(calc_btn_arr[i]);
            }
            calc_btn_arr[i] = addImageButton(TIEmulator84Key.keys[i]);
            emulatorKeyToCalcButton.put(calc_btn_arr[i].getKey(), calc_btn_arr[i]);
        }
        
        // The keystroke map and the disabled-key sets are static and built only by the first pane;
        // later size changes keep them. Smart pad entries are added last and replace any normal
        // entry for the same keystroke.
        if (keyboardStrokeToEmulatorKey == null) {
            
            keyboardStrokeToEmulatorKey = new HashMap();
            
            for (int i = 0; i < KeystrokeMapping.normalKeyMapping.length; i++) {
                
                keyboardStrokeToEmulatorKey.put(KeystrokeMapping.normalKeyMapping[i].stroke, KeystrokeMapping.normalKeyMapping[i].key);
            }
            
            for (int i = 0; i < KeystrokeMapping.smartPadAppKeys.length; i++) {
                
                keyboardStrokeToEmulatorKey.put(KeystrokeMapping.smartPadAppKeys[i].stroke, KeystrokeMapping.smartPadAppKeys[i].key);
            }
        }
        
        if (modifierToDisableKeysSet == null) {
            
            modifierToDisableKeysSet = new HashMap();
            
            for (int i = 0; i < modifierKeys.length; i++) {
                
                // HashMap allows a null key, which stands for no modifier.
                modifierToDisableKeysSet.put(modifierKeys[i], new HashSet());
            }
        }
    }
    
    /**
     Returns a calculator button by its index.
     @param ind The index into the calculator image buttons.
     @return ACImageButton
     */
    public ACImageButton getACImageButton(int ind) {
        
        // An index outside calc_btn_arr throws.
        return calc_btn_arr[ind];
    }
    
    /**
     Returns the calculator button for an emulator key.
     @param k The emulator key to retrieve the image button for.
     @return ACImageButton
     */
    public ACImageButton getACImageButton(TIEmulatorKey k) {
        
        return (ACImageButton) emulatorKeyToCalcButton.get(k);
    }
    
    /**
     The first constructor version, sets some default values and uses the user's persisted
     state otherwise.
     @param appMainForm  The main application frame to refer to for messages.
     @param faceColor The default face color to use, if it exists.
     @param faceSizeName  The default face size to use.
     */
    public EmuPane(IApplicationMain appMainForm, String faceSizeName, String faceColor) throws FileNotFoundException {
        
        this(appMainForm, faceSizeName, faceColor, true);
    }
    
    /**
     The second constructor version, sets some default values and uses the user's persisted
     state or the default emulator state.
     @param appMainForm  The main application frame to refer to for messages.
     @param attemptLoadUsersCurrentState Determines if we should attempt
     to load the last-saved user's state instead of the default state.
     @param faceColor The default face color to use.
     @param faceSizeName  The default face size to use.
     */
    public EmuPane(IApplicationMain appMainForm, String faceSizeName, String faceColor, boolean attemptLoadUsersCurrentState) throws FileNotFoundException {
        
        super();
        
        // The shared emulator and screens must exist before the face is built and before
        // s_calcScreen is used below.
        initEmulator(attemptLoadUsersCurrentState);
        this.applicationMain = appMainForm;
        setBackground(Color.WHITE);
        
        m_faceColor = faceColor;
        doSetFaceSize(faceSizeName);
        
        m_calcImage.setFocusable(true);
        s_calcScreen.setFocusable(true);
        setFocusable(true);
        
        // Add a mouse listener to force our parent to request focus for keyboard
        // events.
        
        addMouseListener(new MouseAdapter() {
            
            public void mousePressed(MouseEvent e) {
                
                super.mousePressed(e);
                // A click anywhere on the pane takes keyboard focus, so key events reach it.
                EmuPane.this.requestFocus();
            }
        });
    }
    
    /**
     Initializes the emulator.
     @param attemptLoadUsersCurrentState Determines if we should attempt
     to load the last-saved user's state instead of the default state.
     */
    void initEmulator(boolean attemptLoadUsersCurrentState) throws FileNotFoundException {
        
        // The emulator and both screens are static and shared by every pane. Only the first pane
        // creates them and loads a state; later panes ignore attemptLoadUsersCurrentState.
        synchronized (this.getClass()) {
            
            if (s_emu != null) { return; }
            
            s_emu = new TIEmulator84();
            
            s_sizeScreen = s_emu.getScreenDimension();
            // Both screens start from the same white image, so they show a blank display until the
            // first timer update.
            BufferedImage scrBlank = new BufferedImage(s_sizeScreen.width, s_sizeScreen.height, BufferedImage.TYPE_BYTE_BINARY);
            
            Graphics2D grph = scrBlank.createGraphics();
            grph.setColor(Color.white);
            grph.fill(new java.awt.geom.Rectangle2D.Double(0, 0, scrBlank.getWidth(), scrBlank.getHeight()));
            grph.dispose();
            
            s_calcScreen = new CalcScreen(scrBlank);
            s_calcScreen.setBorderWidth(0);
            
            s_bigcalcScreen = new CalcScreen(scrBlank);
            s_bigcalcScreen.setBorderWidth(3);
            
            if (attemptLoadUsersCurrentState) {
                
                File file = new File(UserPropertyManagement.getUserDataPath(), "current.84state");
                LoadEmulatorState(file);
            }
            else {
                
                LoadEmulatorState(null);
            }
        }
    }
    
    /**
     Adds an image button to emulator.
     @param buttonKey  The emulator key to add the image button for.
     @return  The created image button connected to the specified key.
     */
    protected ACImageButton addImageButton(TIEmulator84Key buttonKey) {
        
        // The release action is the button's main action. updateDisabledKeys relies on this when
        // it casts getAction().
        ACImageButton imageButton = new ACImageButton(new EmulatorKeyReleaseAction(buttonKey, m_faceSizeName, applicationMain));
        imageButton.setPressAction(new EmulatorKeyPressAction(buttonKey, m_faceSizeName, applicationMain));
        
        add(imageButton, JLayeredPane.PALETTE_LAYER);
        
        return imageButton;
    }
    
    /**
     Adds a listener to check for and possibly display a key was pressed on the keyboard.
     */
    public void addKeyPressListenerToImageButtons() {
        
        keyPressMediatorSource.addActionListener(this);
    }
    
    /**
     Removes a listener to check for and possibly display a key was pressed on the keyboard.
     */
    public void removeKeyPressListenerFromImageButtons() {
        
        keyPressMediatorSource.removeActionListener(this);
    }
    
    /**
     The image button currently shown pressed because of a keyboard key.
     */
    private ACImageButton m_currentButtonDown = null;
    
    /**
     To be notified whenever any key press event is completed from
     one of the two calculator images.
     */
    public static TIActionSource emulatorKeyPressDoneSource = new TIActionSource();
    
    /**
     Source that mediates keyboard key events to the image buttons.
     */
    public static TIActionSource keyPressMediatorSource = new TIActionSource();
    
    /**
     Fired when the tri-mode view should be updated.
     */
    public static TIActionSource updateTriModeViewSource = new TIActionSource();
    
    /**
     Shows the image button that matches a keyboard key event as pressed
     or released.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        
        Object actionSource = actionEvent.getSource();
        
        
        if (actionSource instanceof KeyEvent) {
            
            KeyEvent e = (KeyEvent) actionSource;
            Object source = e.getSource();
            
            ACImageButton button = getButtonFromKeyEvent(e);
            
            if (button != null) {
                
                // Whether the key was pressed or released is carried in the action event's ID, not
                // read from the key event.
                if (actionEvent.getID() == KeyEvent.KEY_PRESSED) {
                    
                    // Only one button is shown down at a time; a new press raises the previous
                    // button first.
                    if (m_currentButtonDown != null) {
                        
                        m_currentButtonDown.up();
                    }
                    
                    button.down();
                    m_currentButtonDown = button;
                }
                
                else if (actionEvent.getID() == KeyEvent.KEY_RELEASED && m_currentButtonDown == button) {
                    
                    // A release raises the button only if it is the one still shown down.
                    // Releasing an older key after a newer press leaves the newer button shown
                    // down.
                    button.up();
                    m_currentButtonDown = null;
                }
            }
            
            // Enter and space are consumed even when no button matched, so later handlers that
            // honour isConsumed skip them.
            if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
                
                e.consume();
            }
        }
    }
    
    /**
     * Maps a keyboard event to its calculator button, or returns null if nothing matches or the
     * press is a repeat. It keeps per-key state in m_keysHeldDown, so it must see the press and
     * the release of a key as a pair.
     */
    protected ACImageButton getButtonFromKeyEvent(KeyEvent e) {
        
        ACImageButton button = null;
        
        /*
         Map the key event to an image button. A repeated press of a key
         already held down is ignored; on release, the modifiers and the
         character saved at press time are used for the lookup.
         */
        
        
        transNumericPadToNormalKey(e);
        
        // Old-style and extended modifier masks are summed. The keystroke map is looked up in this
        // combined form, and the numeric pad translation writes shift in the same combined form.
        int modifiers = e.getModifiersEx() + e.getModifiers();
        char keychar = e.getKeyChar();
        
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            
            // Auto-repeat sends more presses while a key is held. Only the first press for a key
            // code maps to a button; later ones return null until the release removes the entry.
            if (m_keysHeldDown.get(new Integer(e.getKeyCode())) != null) {
                
                return null;
            }
            
            // The entry is keyed by the key code after numeric pad translation, so keypad 5 and
            // the main row 5 share one entry.
            m_keysHeldDown.put(new Integer(e.getKeyCode()), e);
        }
        
        else if (e.getID() == KeyEvent.KEY_RELEASED) {
            
            // On release the modifier keys may already be up and the character may no longer be
            // reported. So the modifiers and character saved from the matching press replace this
            // event's own. A release with no saved press keeps its own values.
            KeyEvent cachedEvent = (KeyEvent) m_keysHeldDown.remove(new Integer(e.getKeyCode()));
            
            if (cachedEvent != null) {
                
                modifiers = cachedEvent.getModifiersEx() + cachedEvent.getModifiers();
                keychar = cachedEvent.getKeyChar();
            }
        }
        
        KeyStroke keystroke = KeyStroke.getKeyStroke(e.getKeyCode(), modifiers);
        
        // The character match is tried first and wins. The keystroke built from code and modifiers
        // is used only when the character is not mapped. An emulator key with no button gives a
        // null button.
        button = (ACImageButton) emulatorKeyToCalcButton.get(keyboardStrokeToEmulatorKey.get(new Character(keychar)));
        
        if (button == null) {
            
            button = (ACImageButton) emulatorKeyToCalcButton.get(keyboardStrokeToEmulatorKey.get(keystroke));
        }
        
        // An arrow, delete, backspace or enter key pressed without modifiers and with no mapping
        // of its own falls back to the entry for the same key with Ctrl.
        if (button == null && isPlainVersionOfSpecialKey(e)) {
            
            KeyStroke keystrokeWithCtrl = KeyStroke.getKeyStroke(e.getKeyCode(), KeyEvent.CTRL_DOWN_MASK);
            button = (ACImageButton) emulatorKeyToCalcButton.get(keyboardStrokeToEmulatorKey.get(keystrokeWithCtrl));
        }
        
        return button;
    }
    
    /**
     Determines if the key event is an arrow, delete, backspace or enter
     key pressed without any modifiers.
     @param e The key event to check.
     @return True if it is such a plain special key.
     */
    public static boolean isPlainVersionOfSpecialKey(KeyEvent e) {
        
        int keycode = e.getKeyCode();
        int modifiers = e.getModifiersEx() + e.getModifiers();
        
        // The summed modifiers must be zero, so any held modifier makes this false.
        boolean r = (keycode == KeyEvent.VK_LEFT ||
                keycode == KeyEvent.VK_UP ||
                keycode == KeyEvent.VK_RIGHT ||
                keycode == KeyEvent.VK_DOWN ||
                keycode == KeyEvent.VK_DELETE ||
                keycode == KeyEvent.VK_BACK_SPACE ||
                keycode == KeyEvent.VK_ENTER) &&
                modifiers == 0;
        
        return r;
    }
    
    /**
     If we should ever load the app and the user has no prior
     known state, then load up this default state.
     */
    public void LoadDefaultEmulatorState() throws FileNotFoundException {
        
        try {
            
            Class c = com.ti.eps.emu84.app.EmuPane.class;
            URL urlRes = c.getClassLoader().getResource("resources/" + nameOf84SEImgResource);
            URLConnection conn = urlRes.openConnection();
            
            // DEBUG
            System.out.println("Classloader relative state file path is " + urlRes);
            
            // RestoreState takes a File, so the resource, which may be inside a JAR, is copied to
            // a temporary file that is deleted when the JVM exits.
            File emuStateFile = File.createTempFile("TISV", ".84state", UserPropertyManagement.getTempFolder());
            emuStateFile.deleteOnExit();
            
            com.ti.eps.fileUtilities.FileCopy.copy(conn.getInputStream(), emuStateFile);
            
            s_emu.RestoreState(emuStateFile);
        } catch (Exception exp) {
            
            // Any failure here, including a missing resource, becomes a FileNotFoundException with
            // the localized message.
            LOG.error("RestoreState caught", exp);
            
            TIAppResources resources = new TIAppResources(ResourceManagement.getAPP_NAME(), java.util.Locale.getDefault());
            throw new FileNotFoundException(resources.getString("Error.LoadDefaultStateFile"));
        }
    }
    
    /**
     Load the previously emulator saved user state.
     Otherwise, the user is defaulted to the built-in default state.
     @param emuStateFile File containing the virtual calculator state.
     */
    
    public void LoadEmulatorState(File emuStateFile) throws FileNotFoundException {
        
        try {
            
            // A null or missing state file falls back to the built-in default without any error
            // dialog.
            if (emuStateFile != null && emuStateFile.exists() ) {
                
                s_emu.RestoreState(emuStateFile);
            } else {
                
                LoadDefaultEmulatorState();
            }
        } catch (Exception exp) {
            
            LOG.error("RestoreState caught", exp);
            
            final TIAppResources resources = new TIAppResources(ResourceManagement.getAPP_NAME(), java.util.Locale.getDefault());
            
            // If restoring the given file fails, the default state is loaded instead and an error
            // dialog is queued on the event thread. If the default also fails, its
            // FileNotFoundException propagates and no dialog is queued.
            LoadDefaultEmulatorState();
            
            SwingUtilities.invokeLater(new Runnable() {
                
                public void run() {
                    
                    JOptionPane.showMessageDialog(EmuPane.this.applicationMain.getMainFrame(), resources.getString("Error.LoadStateFile"), resources.getString("AppName"), JOptionPane.ERROR_MESSAGE);
                }
            });
        }
        
        SwingUtilities.invokeLater(new Runnable() {
            
            public void run() {
                
                // This runs later on the event thread, after the state has been restored and this
                // method has returned.
                s_emu.Continue();
                
                // Apparently we've to force the calculator to "ON"
                // state.
                s_emu.PushKeyDown(TIEmulator84Key.ON);
                s_emu.ReleaseKey(TIEmulator84Key.ON, true);
            }
        });
        
        StartScreenPaintTimer();
    }
    
    /**
     Start the traditional painting timer if applicable.
     */
    protected static void StartScreenPaintTimer() {
        
        // The timers are static and made only once, so repeated state loads never add more
        // painting threads.
        if (s_timerScreenUpdate == null) {
            
            s_timerScreenUpdate = new java.util.Timer();
            s_timerScreenUpdate.schedule(new java.util.TimerTask() {
                    
                    public void run() {
                        
                        // This runs on the Timer thread, not the event thread. A frame is skipped
                        // while the screen is busy, the calculator is stopped or the screen is not
                        // on display. Both timers first fire 2000 ms after scheduling.
                        if ((!s_calcScreen.isBusy()) && (s_emu.IsCalcRunning()) && (s_calcScreen.isShowing())) {
                            
                            BufferedImage screen = s_emu.GetScreen();
                            
                            byte[] newScreenBufData = ((DataBufferByte) screen.getRaster().getDataBuffer()).getData();
                            
                            // Each screen keeps its own cache. If they shared one, the first timer
                            // would absorb a change and the second would never see it.
                            if (compareAndCacheImage(newScreenBufData, lastScreenBufData )) {
                                
                                s_calcScreen.setScreenShot(screen);
                            }
                        }
                    }
                }, 2000, SCREEN_PAINT_INTERVAL);       // Paint the screen.
        }
        
        if (s_timerBigScreenUpdate == null) {
            
            s_timerBigScreenUpdate = new java.util.Timer();
            s_timerBigScreenUpdate.schedule(new java.util.TimerTask() {
                    
                    public void run() {
                        
                        // The big screen is skipped while it is hidden or while it is being
                        // resized by a drag.
                        if ((!s_bigcalcScreen.isShowing()) || s_bigcalcScreenResizing ) {
                            
                            return;
                        }
                        
                        BufferedImage screen = s_emu.GetScreen();
                        
                        byte[] newScreenBufData = ((DataBufferByte) screen.getRaster().getDataBuffer()).getData();
                        
                        if (compareAndCacheImage(newScreenBufData, lastScreenBufData2 )) {
                            
                            s_bigcalcScreen.setScreenShot(screen);
                        }
                    }
                }, 2000, BIGSCREEN_PAINT_INTERVAL);    // Paint the screen.
        }
    }
    
    /**
     Static cached byte data used for content screen comparison.
     */
    protected static byte[] lastScreenBufData = new byte[768];
    
    /**
     Another cached byte array used for screen comparison.
     */
    protected static byte[] lastScreenBufData2 = new byte[768];
    
    /**
     Compare last known good bytestream of screen
     with new screen to determine if it changed.
     */
    protected static boolean compareAndCacheImage(byte[] newScreenData, byte[] cachedScreenData) {
        
        boolean different = false;
        int i;
        
        // The cached array must be at least as long as the new data, or indexing throws. Every
        // differing byte is copied, so after the call the cache matches the new data.
        for (i = 0; i < newScreenData.length; i++) {
            
            if (cachedScreenData[i] != newScreenData[i]) {
                
                different = true;
                cachedScreenData[i] = newScreenData[i];
            }
        }
        
        return different;
    }
    
    /**
     Reset the calculator screen image based on current sizing.
     */
    public void resetSize() {
        
        if (s_calcScreen == null) { return; }
        
        // Perform removing if it is our responsibility to remove.
        
        Container calcScreenParent = s_calcScreen.getParent();
        if (calcScreenParent != null) {
            
            calcScreenParent.remove(s_calcScreen);
        }
        // The screen is static and shared, so it is moved into this pane, above the face.
        add(s_calcScreen, JLayeredPane.PALETTE_LAYER);
        
        s_calcScreen.setZoomfactor(zoom);
        s_calcScreen.setBounds(getInsets().left + screenPositionX, getInsets().right + screenPositionY, s_calcScreen.getPreferredSize().width, s_calcScreen.getPreferredSize().height);
        
        // The big screen is reset to DEFAULT_ZOOM whenever the small screen is resized.
        s_bigcalcScreen.setZoomfactor(DEFAULT_ZOOM);
    }
    
    /**
     Change the size of the zoomed in version of the
     calculator emulator screen image.
     @param   maxSize        Not to exceed this width and height.
     */
    public void sizeBigCalcScreen(Dimension maxSize) {
        
        int zoomFactor = biggestAllowableBigZoom(maxSize);
        
        // The zoom is set only when it changes.
        if(s_bigcalcScreen.getZoomfactor() != zoomFactor) {
            
            s_bigcalcScreen.setZoomfactor(zoomFactor);
        }
    }
    
    /**
     Update affected CalcScreen objects about their resizing state.
     @param value Boolean value representing if the zoomed in version
     of the calculator emulator screen image is in the process of being
     resized.
     */
    public void bigCalcScreenResizing(boolean value) {
        
        s_bigcalcScreenResizing = value;
    }
    
    /**
     Compute size of screen at a given zoom factor.
     @param   zoomFactor
     @return  dimensions of screen at that factor
     */
    public Dimension screenSizeAtZoomFactor(int zoomFactor) {
        
        // Each side scales by the factor, so a factor of 3 triples both width and height.
        return new Dimension(s_sizeScreen.width * zoomFactor, s_sizeScreen.height * zoomFactor);
    }
    
    /**
     Compute the biggest allowable screen zoom factor given
     a maximum size.
     @param   maxSize
     @return int
     */
    protected int biggestAllowableBigZoom(Dimension maxSize) {
        
        final int marginWidth = 10;
        final int marginHeight = 10;
        // Integer division rounds down, and the result is never below 2, even if that exceeds
        // maxSize. For a 100 by 50 screen and a maxSize of 430 by 260: 420/100 gives 4 and 250/50
        // gives 5, so the zoom is 4.
        int zoomPerWidth = (maxSize.width - marginWidth) / s_sizeScreen.width;
        int zoomPerHeight = (maxSize.height - marginHeight) / s_sizeScreen.height;
        int smallerZoom = (zoomPerWidth < zoomPerHeight) ? zoomPerWidth : zoomPerHeight;
        int desiredZoom = (smallerZoom > 2) ? smallerZoom : 2;
        
        return desiredZoom;
    }
    
    /**
     The current calculator emulator getting used.
     @return TIEmulator
     */
    public TIEmulator getEmulator() {
        
        return s_emu;
    }
    
    /**
     Press this emulator key down without releasing it.
     @param key  the push down key
     */
    public void pushKeyDown(final TIEmulatorKey key) {
        
        new CleanStartThread() {
            
            public void run() {
                
                super.run();
                
                // All emulator key calls lock the class, so presses and releases from different
                // panes and threads run one at a time.
                synchronized (com.ti.eps.emu84.app.EmuPane.class) {
                    
                    // A disabled key beeps and is not pressed. The check uses the modifier mode in
                    // effect when this thread runs.
                    if (isKeyDisabled(key)) {
                        
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }
                    
                    LOG.info("Calling PushKeyDown(" + key + ")");
                    s_emu.PushKeyDown(key);
                    LOG.info("Returned: PushKeyDown(" + key + ")");
                }
            }
        }.start(true);
    }
    
    /**
     Release this key, presumably pushkeydown has been called previously.
     */
    public void releaseKey(final TIEmulatorKey key) {
        
        final TIEmulatorKey theKey = key;
        
        new CleanStartThread() {
            
            public void run() {
                
                super.run();
                
                boolean bTriggerTriMode = false;
                
                synchronized (com.ti.eps.emu84.app.EmuPane.class) {
                    
                    // A disabled key is dropped without a beep and without firing the done event.
                    if (isKeyDisabled(theKey)) {
                        
                        return;
                    }
                    
                    LOG.info("Calling ReleaseKey(" + theKey + ", false)");
                    
                    // The emulator is told whether any key is disabled in any mode.
                    int duration = s_emu.ReleaseKey(theKey, keysHaveBeenDisabled());
                    
                    LOG.info("Returned: " + theKey + " duration was " + duration);
                    
                    // CAUTION: Inner class
                    
                    EmuPane.emulatorKeyPressDoneSource.fireActionPerformed(
                    new ActionEvent(theKey, EmuPane.EMUKEY_CLICK_WITH_DURATION, Integer.toString(duration)));
                    
                    // The release may have entered or left 2nd or alpha mode, so the buttons are
                    // refreshed for the new mode. The update is not forced, so nothing changes if
                    // the mode is the same.
                    updateDisabledKeys(false);
                    
                    bTriggerTriMode = s_emu.shouldLastKeyTriggerNonPersistentAction();
                }
                
                // The tri-mode update runs outside the lock, so its listeners never hold it.
                if (bTriggerTriMode) {
                    
                    updateTriMode();
                }
            }
        }.start(true);
    }
    
    /**
     Press this emulator key for a certain duration.
     @param key  the key to press
     @param duration   duration of the key press; 0 presses and releases it
     */
    public void pressKeyForDuration(final TIEmulatorKey key, int duration) {
        
        // A key with no button gives null here, and the next line throws. The button is shown
        // pressed on the caller's thread before the worker starts.
        ACImageButton button = getACImageButton(key);
        button.setPressed(true);
        
        final int theDuration = duration;
        final ACImageButton theButton = button;
        final TIEmulatorKey theKey = key;
        
        new Thread() {
            
            public void run() {
                
                super.run();
                
                boolean bTriggerTriMode = false;
                
                synchronized (com.ti.eps.emu84.app.EmuPane.class) {
                    
                    // A duration of 0 is a single press and release; any other value holds the key
                    // for that duration. This path has no disabled-key check.
                    if (theDuration == 0) {
                        
                        s_emu.PressKey(theKey, true);
                    }
                    else {
                        
                        s_emu.HoldKey(theKey, theDuration);
                    }
                    
                    LOG.info("Released Key (via PressKey or HoldKey) " + theKey);
                    theButton.setPressed(false);
                    
                    // CAUTION: Inner class
                    
                    emulatorKeyPressDoneSource.fireActionPerformed(
                    new ActionEvent(theKey, EMUKEY_CLICK_WITH_DURATION, Integer.toString(theDuration)));
                    
                    bTriggerTriMode = s_emu.shouldLastKeyTriggerNonPersistentAction();
                }
                
                if (bTriggerTriMode) {
                    
                    // Refresh the tri-mode display.
                    
                    updateTriMode();
                }
            }
        }.start();
    }
    
    /**
     When we got a new emulator state, we need to
     tell the main tri mode display to update itself.
     */
    public void updateTriMode() {
        
        java.util.Date mark = new java.util.Date();
        // Listeners run on the calling thread before this returns, and the time they take is
        // logged.
        updateTriModeViewSource.fireActionPerformed(new ActionEvent(this, 0, "Update Tri-mode View"));
        java.util.Date now = new java.util.Date();
        LOG.info("trimode took " + (now.getTime() - mark.getTime()) + " ms");
    }
    
    /**
     Return the calculator screen image from the emulator.
     @return BufferedImage
     */
    public BufferedImage GetScreen() {
        
        return s_emu.GetScreen();
    }
    
    /**
     The large version of the calculator emulator screen image.
     @return CalcScreen
     */
    CalcScreen getBigCalcScreen() {
        
        return s_bigcalcScreen;
    }
    
    /**
     The modifier keys (none, SECOND and ALPHA) used as keys of
     modifierToDisableKeysSet, which maps each modifier to the set of
     TIEmulatorKeys disabled under it. The sets are modified in place
     instead of being replaced.
     */
    protected static TIEmulatorKey[] modifierKeys = new TIEmulatorKey[] { null, TIEmulator84Key.SECOND, TIEmulator84Key.ALPHA };
    protected static HashMap modifierToDisableKeysSet = null;
    
    /**
     Clear all disabled key sets so as to re-enable all keys.
     */
    public void enableAllKeys() {
        
        HashSet disableKeysSet;
        
        for (Iterator it = modifierToDisableKeysSet.keySet().iterator(); it.hasNext(); ) {
            
            // Modify the existing set instead of replacing it.
            // Keep the modifier key mapped to the same set.
            
            disableKeysSet = (HashSet) modifierToDisableKeysSet.get(it.next());
            // The sets are cleared in place, so each modifier keeps mapping to the same set
            // object.
            disableKeysSet.clear();
        }
        
        updateDisabledKeys(true);
    }
    
    /**
     Disable these keys given a list of keys to use.
     Each key is disabled only under its corresponding modifier.
     
     @param keys Array of TIEmulator84VirtualKey objects
     which represent the keys to disable.
     */
    public void disableKeys(TIEmulator84VirtualKey[] keys) {
        
        // This replaces any earlier disabled keys rather than adding to them. An empty array
        // enables every key.
        enableAllKeys();
        
        HashSet disableKeysSet;
        
        for (int i = 0; i < keys.length; i++) {
            
            // getModifierKey must return null, SECOND or ALPHA. Any other modifier has no set, and
            // this line throws.
            disableKeysSet = (HashSet) modifierToDisableKeysSet.get(keys[i].getModifierKey());
            disableKeysSet.add(keys[i].getPhysicalKey());
        }
        
        // Add the '0' key to the list of disabled keys for the 2nd modifier key
        // if we're disabling at least one keystroke.
        
        if (keys.length > 0) {
            
            // Whenever at least one key is disabled, 0 is also disabled under 2nd.
            disableKeysSet = (HashSet) modifierToDisableKeysSet.get(TIEmulator84Key.SECOND);
            disableKeysSet.add(TIEmulator84Key.ZERO);
        }
        
        updateDisabledKeys(true);
    }
    
    /**
     Set the enabled status for all key buttons based on the current
     keystroke modifier, if it changed since the last call.
     @param force Update the keys even if the modifier has not changed.
     */
    public void updateDisabledKeys(boolean force) {
        
        TIEmulatorKey modifierKey = getModifierPerMode();
        
        // Only update the buttons if the modifier changed or an update is forced.
        
        if (!force && modifierKey == m_currentKeyModifier) {
            
            return;
        }
        
        // The modifier is compared by reference with the one last applied. This starts as null, so
        // an unforced first call with no modifier changes nothing.
        m_currentKeyModifier = modifierKey;
        
        HashSet disableKeysSet = (HashSet) modifierToDisableKeysSet.get(modifierKey);
        
        TIEmulatorKey physicalKey;
        
        for (int i = 0; i < calc_btn_arr.length; i++) {
            
            physicalKey = ((EmulatorKeyReleaseAction) calc_btn_arr[i].getAction()).getEmulatorKey();
            
            // Only the set for the current modifier is checked, so a key disabled under 2nd stays
            // enabled when no modifier is active.
            if (disableKeysSet.contains(physicalKey)) {
                
                calc_btn_arr[i].setEnabled(false);
            }
            else {
                
                calc_btn_arr[i].setEnabled(true);
            }
        }
    }
    
    /**
     Determines if this key is disabled
     with the current modifier mode and the
     disabled keys set (if any exist).
     @param key  The calculator virtual key to find out about.
     @return True if the key should be treated as disabled.
     False, otherwise.
     */
    protected boolean isKeyDisabled(TIEmulatorKey key) {
        
        TIEmulatorKey modifierKey = getModifierPerMode();
        HashSet disableKeysSet = (HashSet) modifierToDisableKeysSet.get(modifierKey);
        
        // The result depends on the mode at the time of the call, not on the mode when the buttons
        // were last updated.
        return disableKeysSet.contains(key);
    }
    
    /**
     The current key modifier (SECOND, ALPHA or none) the key buttons
     were last updated for.
     */
    protected TIEmulatorKey m_currentKeyModifier = null;
    
    /**
     Determines if any keys have been disabled.
     @return True if at least one key has been marked as disabled.
     False otherwise.
     */
    protected boolean keysHaveBeenDisabled() {
        
        for (int i = 0; i < modifierKeys.length; i++) {
            
            // All three sets are checked, whatever the current mode is.
            if (! ((HashSet) modifierToDisableKeysSet.get(modifierKeys[i])).isEmpty()) {
                
                return true;
            }
        }
        
        return false;
    }
    
    /**
     Get the current modifier key to work with.
     What that means is get the current mode and decide whether
     we're in some specific mode like "2nd" or "alpha" mode.
     */
    protected TIEmulatorKey getModifierPerMode() {
        
        // 2nd mode takes precedence if both modes are reported as set.
        if (s_emu.in2ndMode()) {
            
            return TIEmulator84Key.SECOND;
        }
        else if (s_emu.inAlphaMode()) {
            
            return TIEmulator84Key.ALPHA;
        }
        
        return null;
    }
    
    /**
     Hashtable that maps between keyboard character keystrokes
     and the mappable normal keys for the virtual emulator.
     */
    protected static HashMap keyboardStrokeToEmulatorKey = null;
    
    /**
     Translates numeric keypad keys in the key event to the
     corresponding keys of the main keyboard.
     */
    public static void transNumericPadToNormalKey(KeyEvent e) {
        
        int keycode = e.getKeyCode();
        int modifiers = e.getModifiersEx() + e.getModifiers();
        
        if (keycode >= KeyEvent.VK_NUMPAD0 && keycode <= KeyEvent.VK_NUMPAD9) {
            
            // Keypad digit codes sit 48 above the main row digit codes: VK_NUMPAD5 is 101 and VK_5
            // is 53.
            keycode -= 48;
        }
        else if (keycode == KeyEvent.VK_MULTIPLY) {
            
            // The character values used here equal the matching VK codes ('8' is VK_8, '=' is
            // VK_EQUALS). With shift they give the keys that type '*' and '+' on a US layout.
            keycode = '8';
            modifiers = KeyEvent.SHIFT_DOWN_MASK + KeyEvent.SHIFT_MASK;
        }
        else if (keycode == KeyEvent.VK_ADD) {
            
            keycode = '=';
            modifiers = KeyEvent.SHIFT_DOWN_MASK + KeyEvent.SHIFT_MASK;
        }
        else if (keycode == KeyEvent.VK_SUBTRACT) {
            
            // '-', '/' and '.' equal VK_MINUS, VK_SLASH and VK_PERIOD, which are typed without
            // shift.
            keycode = '-';
            modifiers = 0;
        }
        else if (keycode == KeyEvent.VK_DIVIDE) {
            
            keycode = '/';
            modifiers = 0;
        }
        else if (keycode == KeyEvent.VK_DECIMAL) {
            
            keycode = '.';
            modifiers = 0;
        }
        
        // The event is changed in place, so every later reader of this event sees the translated
        // code and modifiers.
        e.setKeyCode(keycode);
        e.setModifiers(modifiers);
    }
}
