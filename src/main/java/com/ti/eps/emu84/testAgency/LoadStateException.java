package com.ti.eps.emu84.testAgency;

/**
 * Thrown when the emulator cannot restore a calculator state.
 */
public class LoadStateException extends Exception {

    public LoadStateException(String message) {
        super(message);
    }
}
