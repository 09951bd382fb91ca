package com.ti.eps.emu;

import com.ti.eps.link.TIStream;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * A calculator emulator: its keys, its screen, its state and the files it holds.
 */
public interface TIEmulator {

    /**
     * Presses and releases the key.
     * @param bWait whether to wait until the calculator has taken the key
     */
    void PressKey(TIEmulatorKey key, boolean bWait);

    void PushKeyDown(TIEmulatorKey key);

    /**
     * @return how long the key was held
     */
    int ReleaseKey(TIEmulatorKey key, boolean bWaitForKeyAccepted);

    void RestoreState(File stateFile) throws IOException;

    void SaveCalculatorState(File stateFile) throws IOException;

    void Pause();

    void Continue();

    /**
     * Brings the calculator back to its home screen.
     */
    void GoHome();

    boolean IsCalcRunning();

    boolean IsCalcOn();

    /**
     * @return the value of the calculator's Ans
     */
    Object getAns();

    void SendFile(String filePath);

    /**
     * @return the percentage done of the current file transfer
     */
    int GetFileTransferProgress(boolean waitUntilDirty);

    boolean doesFileExist(String fileName);

    /**
     * @return one entry a file: "name;type;size;memory type"
     */
    String[] getDirectory();

    void getFile(String fileName, String fileType, String destinationPath);

    /**
     * Links the calculator to a stream; null unlinks it.
     */
    void ConnectToStream(TIStream stream);

    BufferedImage GetScreenNoCursor();

    float getEmulatedClockSpeed();

    int getSpeedThrottleInterval();
}
