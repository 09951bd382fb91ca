package com.ti.eps.link;

/**
 * Stand-in for the native link library's stream to a connected calculator, which the emulator
 * core connects to. No link hardware is reached here.
 */
public abstract class TIStream {
}
