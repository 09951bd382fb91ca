package com.ti.eps.playerservices;

/**
 * A player-services session with one kind of calculator: converts an .edc document into the
 * calculator's assessment appvar and saves it, sends it to the device or to an emulator, and turns
 * a result (use) file read back from the device into XML. Methods return 0 on success, else a code
 * of {@link ReturnCodes}; {@link #getLastErrorInfo()} tells where a conversion stopped.
 */
public interface IPlay {

	/**
	 * Writes the appvar of the document. appvarDestPath is in/out: a folder (appendfileName) to which
	 * the appvar name is added, or a file path whose extension is replaced; on return it carries the
	 * device extension. size, when given, receives the appvar size in bytes.
	 */
	long QTI2appvarandSave(String edcsourcepath, StringBuffer appvarDestPath, intObject size,
			boolean showRuntimeDlg, boolean appendfileName);

	/** Converts the document and sends the appvar to the connected device. */
	long QTI2appvarandSend(String edcsourcepath, intObject size, boolean showRuntimeDlg);

	/** Converts the document and starts the emulator found at imagefilePath with the appvar. */
	long QTI2appvarandSendtoEmul(String edcsourcepath, String imagefilePath, intObject size,
			boolean showRuntimeDlg);

	/**
	 * Turns the use file into destpath + its base name + ".usf" XML. timeStamp is in/out: filled
	 * with year-month when shorter than two characters.
	 */
	long usefiletoXML(String usefilepath, StringBuffer destpath, StringBuffer timeStamp);

	void setRuntimeparamObj(RuntimeParamObj robj);

	RuntimeParamObj getRuntimeparamObj();

	ErrorInfoObj getLastErrorInfo();

	/** Stops the emulator that QTI2appvarandSendtoEmul started, waiting until it has stopped. */
	long StopEmul();
}
