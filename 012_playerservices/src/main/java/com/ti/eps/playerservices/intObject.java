package com.ti.eps.playerservices;

/**
 * An int handed to a call that sets it, e.g. the size in bytes of the appvar that was written.
 */
public class intObject {
    public int value;
}
