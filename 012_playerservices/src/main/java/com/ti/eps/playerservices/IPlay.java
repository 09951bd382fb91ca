package com.ti.eps.playerservices;

/**
 * A calculator that documents are played on: it turns an .edc document into an appvar, saves it,
 * sends it to the device or to the emulator, and reads a use file back. Each call returns 0 on
 * success; the error of the last call is in getLastErrorInfo.
 */
public interface IPlay {

    public long QTI2appvarandSave(String edcsourcepath, StringBuffer appvarDestPath, intObject size,
                                  boolean showRuntimeDlg, boolean appendfileName);

    public long QTI2appvarandSend(String edcsourcepath, intObject size, boolean showRuntimeDlg);

    public long QTI2appvarandSendtoEmul(String edcsourcepath, String imagefilePath, intObject size,
                                        boolean showRuntimeDlg);

    public long usefiletoXML(String usefilepath, StringBuffer destpath, StringBuffer timeStamp);

    public long StopEmul();

    public void setRuntimeparamObj(RuntimeParamObj robj);

    public RuntimeParamObj getRuntimeparamObj();

    public ErrorInfoObj getLastErrorInfo();
}
