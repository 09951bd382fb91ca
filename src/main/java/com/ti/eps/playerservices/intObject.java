package com.ti.eps.playerservices;

/**
 * An int that a player-services call fills in for its caller (the appvar size).
 */
public class intObject {
	public int value;
}
