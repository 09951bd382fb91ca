package com.ti.eps.emu84.app;

/**
 * Marks the emulator pane that the test agency drives.
 */
public interface ITestAgency {
}
