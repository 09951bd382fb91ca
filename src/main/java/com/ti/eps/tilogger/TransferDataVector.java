package com.ti.eps.tilogger;

import java.util.Vector;

/**
 * The transfer records read from the log file, oldest first.
 */
public class TransferDataVector extends Vector
{
	public TransferLogData getTransferLogData(int index) {
		return (TransferLogData) get(index);
	}
}
