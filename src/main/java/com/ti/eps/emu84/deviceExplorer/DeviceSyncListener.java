package com.ti.eps.emu84.deviceExplorer;

import java.util.EventListener;

/**
 * Told when a DeviceFileView has read the device's file list again.
 */
public interface DeviceSyncListener extends EventListener {

    void syncDone();
}
