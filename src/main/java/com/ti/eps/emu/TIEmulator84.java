package com.ti.eps.emu;

import com.ti.eps.emu84.app.UserPropertyManagement;
import com.ti.eps.fileUtilities.FileCopy;
import com.ti.eps.link.TIStream;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.io.IOException;

/**
 * TI-84 implementation of the TIEmulator interface, backed by a native JNI library.
 *
 */
public class TIEmulator84 implements TIEmulator, IMultiScreenEmulator {

    public long m_pEmu=0;
 
    /**
     * Releases the native emulator.
     */
    public void finalize() {
          // Runs only when the garbage collector finalizes this object, so the native side is
          // released at an unpredictable time.
          DestroyEmulator();
    }
    /**
     * Retrieve screen dimension (size) information for this type of emulator.
     *
     * @return A Dimension object indicating width and height of the screen.
     */
    public Dimension getScreenDimension() {
        Dimension dim = new Dimension(m_width, m_height);
        return dim;
    }


    //
    // declare emulator screen size
    //
    static final int m_width  = 96;
    static final int m_height = 64;

    /**
     * One bit per pixel in rows of 96 pixels: 96 / 8 = 12 bytes per row, times 64 rows = 768
     * bytes.
     */
    public static final int m_lcdbytes_len = 768;
    


    //
    // initialize all JNI libraries required. If any of the libraries cannot
    // be loaded, this means this emulator is not available for this platform.
    //
    protected static final String[] JNILIBS = {
        "TIEmulator"
    };
    
    static {
        // Runs when the class is initialized, before any native method can be called. Load
        // failures are only printed, so a missing library surfaces later as UnsatisfiedLinkError,
        // at the latest from CreateEmulator in the constructor.
        loadLibraries(JNILIBS);
    }

    /**
     * Load a group of JNI libraries with the given names.
     * 
     * @param libnames The names of the libraries to be loaded.
     */
    protected static void loadLibraries(String[] libnames) {
        for (int idx=0 ; idx < libnames.length ; ++idx) {
            loadLibrary(libnames[idx]);
        }
    }
    
    /**
     * Load a single JNI library given its name.
     * 
     * @param libname The name of the library to be loaded.
     */
    protected static void loadLibrary(String libname) {
        try {
            // first try to load from java.library.path...
            System.out.println(new StringBuffer()
                .append("loading JNI ").append(libname)
                .append(" from java.library.path: ")
                .append(System.getProperty("java.library.path"))
                .toString());
            System.loadLibrary(libname);
        }
        catch (UnsatisfiedLinkError err1) {
            try {
                // nope, try to load from current dir...
                System.err.println(err1);
                // mapLibraryName adds the platform prefix and suffix, for example TIEmulator.dll
                // on Windows or libTIEmulator.so on Linux.
                File file = new File(".", System.mapLibraryName(libname));
                System.out.println(new StringBuffer()
                    .append("loading JNI ").append(libname)
                    .append(" from ").append(file.getAbsolutePath())
                    .toString());
                // System.load requires an absolute path, unlike loadLibrary.
                System.load(file.getAbsolutePath());
            }
            catch (UnsatisfiedLinkError err2) {
                // give up!
                System.err.println(err2);
            }
        }
    }

    /**
     * Function for JNI to tell C++ emulator side to reference this java side object
     */
    private native void CreateEmulator () ;
    
    /**
     * Function for JNI to tell C++ emulator side to free its reference to this java side object
     */
    private native void DestroyEmulator () ;

    private native void GetScreenData(byte[] screenData);
    
    private native void PressKey(String keyName, boolean bWait);
    private native void HoldKey(String keyName, int ticksWaitBeforeRelease);
    private native void PushKeyDown(String keyName);
    private native int ReleaseKey(String keyName, boolean bWaitForKeyAccepted);

    private native void GetNonPersistentActionScreen(long action, byte[] screenData);

    private native void WaitForCursorOff();

    //----  jni mappings

    //
    // public API translations for emulator implementation
    //

    /**
     * Simulate the pressing of the given key on the emulator's keypad.
     * @param keyName TI emulator key to be pressed.
     * @param bWait Whether to wait for the key press to be accepted.
     */
    public void PressKey(TIEmulatorKey keyName, boolean bWait) {
        // The Java overloads pass the key's toString value to the native method of the same name.
        PressKey(keyName.toString(), bWait);
    }
    
    /**
     * Hold the given key on the emulator's keypad for a given number of ticks before releasing it.
     * @param keyName TI emulator key to be held.
     * @param ticksWaitBeforeRelease Duration to hold key, in number of ticks.
     */
    public void HoldKey(TIEmulatorKey keyName, int ticksWaitBeforeRelease) {
        HoldKey(keyName.toString(), ticksWaitBeforeRelease);
    }

    /**
     * pushes down key and returns
     * @param keyName TI emulator key to push down.
     */
    public void PushKeyDown(TIEmulatorKey keyName) {
        PushKeyDown(keyName.toString());
    }

    public int ReleaseKey(TIEmulatorKey keyName, boolean bWaitForKeyAccepted) {
        return ReleaseKey(keyName.toString(), bWaitForKeyAccepted);
    }

    /**
     * Restore a saved emulator state, from the given File.
     */
    public void RestoreState(File stateFile) throws IOException {
        //take contents from the stateFile normal path and create a temporary
        //version that can be loaded by the emu dll 
        File tempFile = File.createTempFile("TISV", ".84state", UserPropertyManagement.getTempFolder());
        // The temp copy is removed only when the JVM exits.
        tempFile.deleteOnExit();
        // The native side is given a copy in the temp folder rather than the caller's file.
        FileCopy.copy(stateFile, tempFile);

        RestoreState(tempFile.getAbsolutePath());
    }


    /**
     * Save the emulator's state to the given File.
     */
    public void SaveCalculatorState(File stateFile) throws IOException {
        File tempFile = File.createTempFile("TISV", ".84state", UserPropertyManagement.getTempFolder());
        tempFile.deleteOnExit();


        // The native side writes to the temp file first; only then is the result copied to the
        // requested file.
        SaveCalculatorState(tempFile.getAbsolutePath());
        FileCopy.copy(tempFile, stateFile);
    }


    
    private native void RestoreState(String stateFilePath);
    private native void SaveCalculatorState(String stateFilePath);
    public native void Pause() ;
    public native void Continue();
    public native void GoHome();
    public native void SendFile(String filePath);
    public native int GetFileTransferProgress(boolean waitUntilDirty);

    /**
     * retrieve a file from the emulator
     * @param fileName name of file to be got
     * @param fileType the file's type, as getDirectory lists it
     * @param destinationPath the file on the host OS that it is written to
     * 
     */
    public native void getFile(String fileName, String fileType, String destinationPath);

    public native boolean doesFileExist(String fileName);

    public native String[] getDirectory();
    
    public native void ConnectToStream(TIStream stream);

    public native boolean shouldLastKeyTriggerNonPersistentAction();
    public native boolean IsCalcOn();
    public native boolean IsCalcRunning();
    public native boolean in2ndMode();
    public native boolean inAlphaMode();
    public native boolean inAlphaLockMode();
    public native Object getAns();
    
    public native float getEmulatedClockSpeed();
    public native int getSpeedThrottleInterval();

    public native long GetActionHandle(String[] keys, int screenTypeIndex);
    public native boolean PrepForNonPersistentActions();
    public native void DoNonPersistentActions(long[] actions, boolean bWait);
    public native void DoNonPersistentAction(long action, boolean bWait);

    protected native int getCurrentScreenTypeIndex();
    public native boolean isGraphDirty();

    //--- java-only mapping
    public long GetActionHandle(String[] keys, TIEmulatorScreenType resultScreen) {
        return GetActionHandle(keys, resultScreen.getEnumIndex());
    }

    public TIEmulatorScreenType getCurrentScreenType() {
        // The native side reports the screen type as an enum index, mapped back here.
        int enumIdx = getCurrentScreenTypeIndex();
        return TIEmulatorScreenType.getByEnumIndex(enumIdx);
    }


    //--- java structures
    
    /**
     * contains the most recently filled emulator screen image. 
     */
    private BufferedImage m_screen;
    private byte[] m_screenbytes;

    /**
     * Constructor for TIEmulator84.
     */
    public TIEmulator84() {

        //---- initialize emu and dll state
        CreateEmulator();
        
        //---- allocate structures
        m_screen = new BufferedImage(m_width, m_height, BufferedImage.TYPE_BYTE_BINARY);
        m_screenbytes = new byte[m_lcdbytes_len];

    }

    
    /**
     * Retrieve the current TI emulator screen image
     */
    public BufferedImage GetScreen() {
        //fetch screen info from the dll directly into the image's backing array
        DataBufferByte databuf = (DataBufferByte)m_screen.getRaster().getDataBuffer();
        // The native call writes straight into the image's backing array. Every call returns the
        // same BufferedImage and overwrites the previous frame, so a caller that needs to keep a
        // frame must copy it.
        GetScreenData(databuf.getData());
        return m_screen;
    }

    /**
     * Retrieve the current TI emulator screen image, but wait for the cursor to settle before
     * grabbing the frame.
     */
    public BufferedImage GetScreenNoCursor() {
        // Only waits while the emulator runs; a paused emulator is read immediately.
        if (IsCalcRunning()) {
            WaitForCursorOff();
        }
        return GetScreen();
    }

    public BufferedImage GetNonPersistentActionScreen(long action) {
        // Unlike GetScreen, this allocates a new image on each call, so results stay independent.
        BufferedImage screenimg = new BufferedImage(m_width, m_height, BufferedImage.TYPE_BYTE_BINARY);
        DataBufferByte databuf = (DataBufferByte)screenimg.getRaster().getDataBuffer();
        GetNonPersistentActionScreen(action, databuf.getData());
        return screenimg;

    }
    
}
