/*
 * Handles one message received through a SocketBridge: run splits strTitle on commas into a device
 * name, two LinkModules arguments and a command name. From these it builds a LinkModules and
 * stores a Z80Device, an S68KDevice or null in the static field i, chosen by the name the link
 * reports. It then dispatches on the command, parsing strText as comma-separated parameters. Each
 * branch removes the message identified by nMsgID, and most then call the device and reply to
 * strFrom with "Reply" as the title. Callers must set strTitle, strText, strFrom, nMsgID and sb
 * before run is invoked.
 */
package com.ti.eps.playerservices;

import java.util.logging.Level;
import java.util.logging.Logger;

class ProcessMsgRunnable implements Runnable
{
    /**
     * Device names compared with the link's reported name; the remaining names used in the
     * selection come from PSModule.
     */
    public static final String TIDEVICE83PLUS = "TI-83P";
    public static final String TIDEVICE73 = "TI-73";
    public static final String TIDEVICE89 = "TI-89";
    public static final String TIDEVICE92P = "TI-92P";
    public static final String TIDEVICEV200 = "V200";
    public static final String TIDEVICETIV200 = "TI-V200";
    public static final Logger mLogger = Logger.getLogger("Player Services");

    byte[]    strFrom;
    byte[]    strTitle;
    byte[]    strText;
    int    nAppSpecific;
    int     nSenderMsgID;
    int     nMsgID;
    LinkModules link = null;
    
    SocketBridge sb;
    /**
     * Static, so every instance shares the device built by the latest run; each run overwrites it,
     * and null means the device name matched neither family.
     */
    static IPlay i; //z80device, 89device, ...
    
    /**
     * Builds a fresh link with the placeholder name "NoDevice", initializes it and then asks it to
     * detect a connected device; it also replaces this instance's link field.
     */
    public LinkModules getDeviceObject()
    {
        link = new LinkModules();
        link.mdeviceName = "NoDevice";
        link.CoInitialize();
        link.detectDeviceConnected();
        return link;
    }

    public void run()
    {
        mLogger.log(Level.FINE, "In run");
        mLogger.log(Level.FINE, new StringBuffer("strTitle").append(strTitle).toString());
        // strTitle is decoded with the platform default charset; index 0 is the device, indices 1
        // and 2 go to LinkModules and index 3 is the command, e.g. "TI-V200,a,b,Quit" gives devStr
        // "V200" and command "Quit".
        String tempStr = new String(strTitle);
        String[] mainArgs = tempStr.split(",");
        mLogger.log(Level.FINE, (new StringBuffer("mainarg 0").append(mainArgs[0])).toString());
        String devStr = mainArgs[0];
        if (devStr.compareTo(TIDEVICETIV200)==0){
        	devStr = TIDEVICEV200; //map "TI-V200" to "V200"
        }
        link = new LinkModules(devStr , mainArgs[1], mainArgs[2]);
     
        link.CoInitialize();
        // The device choice below follows mdeviceName as set after CoInitialize, not devStr
        // directly.
        String deviceName = link.mdeviceName;
        mLogger.log(Level.FINE, new StringBuffer("deviceName =").append(deviceName).toString());

        if((deviceName.compareTo(TIDEVICE83PLUS) == 0) || (deviceName.compareTo(PSModule.TIDEVICE83PLUSSE) == 0)
        		|| (deviceName.compareTo(PSModule.TIDEVICE84PLUS) == 0) || (deviceName.compareTo(PSModule.TIDEVICE84PLUSSE) == 0))
        {
        	mLogger.log(Level.FINE,"Before creating Z80Device");
            i = new Z80Device(link);
            mLogger.log(Level.FINE,"After creating Z80Device");
        }
        else if((deviceName.compareTo(TIDEVICE89)==0)||(deviceName.compareTo(TIDEVICE92P) == 0)
        		||(deviceName.compareTo(TIDEVICEV200) == 0)|| (deviceName.compareTo(TIDEVICETIV200)) == 0
        		|| (deviceName.compareTo(PSModule.TIDEVICE89T) == 0))
        {
        	mLogger.log(Level.FINE,"Before creating 68KDevice");
            i = new S68KDevice(link);
            mLogger.log(Level.FINE,"Before creating 68KDevice");
        }
        else
        {
            // Clearing i stops a device from an earlier run being used; the branches below then
            // reply with TI_DATA_DEVICETYPE_INVALID.
            i = null;
            mLogger.log(Level.FINE, "Device not supported");
        }

        //  strings for sendar/player communications for commands and result to and from sendar/player

        String strCommand = mainArgs[3] ;

        int iLen = strCommand.length();

        if (strCommand.equals("QTI2appvarandSave"))
        {
            long retVal = 0L;

            String params = new String(strText);
            // strText fields: 0 source, 1 destination path, 2 dialog flag, 3 append flag, 4 memory
            // type, 5 stack type, 6 optional internal name.
            String[] args = params.split(",");

            sb.RemoveMessage(sb.GetMessageIndex(nMsgID)); //remove message

            boolean appendfile = true;
            boolean showdlg = false;
            // Only "0" turns append off and only "1" shows the dialog; any other text keeps the
            // defaults of true and false.
            if(args[3].compareTo("0") == 0){ /* append */
    		    appendfile = false;
    		}
            if(args[2].compareTo("1") == 0){ /* show dlg (true) or options dlg*/
    		    showdlg = true;
    		}
            StringBuffer destPath = new StringBuffer(args[1]);
            RuntimeParamObj robj = new RuntimeParamObj();

            // An unrecognized stack type leaves the stack type null, and an unrecognized memory
            // type leaves memType at 0, the same value as MEMORY_TYPE_RAM.
            if(args[5].compareTo("Examination")==0){
            	robj.setStackType(1);
            }
            else if(args[5].compareTo("Self Check")==0){
            	robj.setStackType(0);
            }

            if(args[4].compareTo("MEM_RAM")==0){
            	robj.setMemoryType((byte) RuntimeParamObj.MEMORY_TYPE_RAM);
            }
            else if(args[4].compareTo("MEM_ARCHIVE")==0){
            	robj.setMemoryType((byte) RuntimeParamObj.MEMORY_TYPE_ARCHIVE);
            }

            /* add check for internal name mapping */
            if ((args.length > 6)&&(!args[6].equals(""))){
                robj.setInternalName(args[6]);
            }

            if (i != null)
            {
            	i.setRuntimeparamObj(robj);
                // destPath is passed as a StringBuffer and the reply reads it after the call, so
                // any change the device makes to it is what gets sent back.
                retVal = i.QTI2appvarandSave(args[0], destPath, null,showdlg,appendfile);
            }
            else
                retVal = ReturnCodes.TI_DATA_DEVICETYPE_INVALID;

            // Reply text is "destPath,retVal", e.g. "out.xml,0" on success.
            sb.SendMessage(strFrom, "Reply".getBytes(), (new StringBuffer(destPath.toString())).append(",").append(retVal).toString().getBytes(), 0);


        }


        else if (strCommand.equals("usefiletoXML"))
        {
            mLogger.log(Level.FINE, "In SocketBridge UsefiletoXML");
            long retVal = 0L;
            String params = new String(strText);
            mLogger.log(Level.FINE, params);
            String[] args = params.split(",");
            
            sb.RemoveMessage(sb.GetMessageIndex(nMsgID)); //remove message

            // The timestamp is copied only when a third field exists and is longer than one
            // character; for "a,b,5" timeStr stays empty and the reply becomes ",b,retVal".
            StringBuffer timeStr = new StringBuffer("");
            if(args.length > 2){
                if(args[2].length() > 1){
                	timeStr.append(args[2]); //write device info timestamp out
                }
            }
            StringBuffer destPath = new StringBuffer(args[1]);

            String tempstr = (new StringBuffer("just before calling device usefiletoXML args[0] = ")).append(args[0]).toString();
            if (i != null)
            {
            	mLogger.log(Level.FINE, tempstr);
                retVal = i.usefiletoXML(args[0], destPath, timeStr);
                mLogger.log(Level.FINE, destPath.toString());
            }
            else
                retVal = ReturnCodes.TI_DATA_DEVICETYPE_INVALID;

            // Reply text is "timestamp,destPath,retVal".
            sb.SendMessage(strFrom, "Reply".getBytes(), (new StringBuffer(timeStr.toString())).append(",").append(destPath.toString()).append(",").append(retVal).toString().getBytes(), 0);



        }


        else if (strCommand.equals("QTI2appvarandSend"))
        {
            long retVal = 0L;
            String params = new String(strText);
            String[] args = params.split(",");
            sb.RemoveMessage(sb.GetMessageIndex(nMsgID)); //remove message

            intObject size = null;
            if (i != null)
            {
                // Boolean.parseBoolean yields true only for "true" in any letter case; every other
                // string gives false.
                retVal = i.QTI2appvarandSend(args[0], size, Boolean.parseBoolean(args[1]));
            }
            else
                retVal = ReturnCodes.TI_DATA_DEVICETYPE_INVALID;

            sb.SendMessage(strFrom, "Reply".getBytes(), (new StringBuffer()).append(retVal).toString().getBytes(), 0);



        }

        else if (strCommand.equals("QTI2appvarandSendtoEmul"))
        {
            long retVal = 0L;
            String params = new String(strText);
            String[] args = params.split(",");
            sb.RemoveMessage(sb.GetMessageIndex(nMsgID)); //remove message

            if (i != null)
            {
                retVal = i.QTI2appvarandSendtoEmul(args[0], args[1], null, Boolean.parseBoolean(args[2]));
            }
            else
                retVal = ReturnCodes.TI_DATA_DEVICETYPE_INVALID;

            sb.SendMessage(strFrom, "Reply".getBytes(), (new StringBuffer()).append(retVal).toString().getBytes(), 0);



        }

        else if (strCommand.equals("SetRuntimeParam"))
        {
            long retVal = 0L;

            String params = new String(strText);
            String[] args = params.split(",");

            sb.RemoveMessage(sb.GetMessageIndex(nMsgID)); //remove message

            RuntimeParamObj robj = new RuntimeParamObj();

            // Fields are stack type, echo and delete option; Integer.parseInt throws
            // NumberFormatException on non-numeric text before any reply is sent.
            robj.setStackType(Integer.parseInt(args[0]));
            robj.setStackEcho(Boolean.parseBoolean(args[1]));
            robj.setDeleteOption(Integer.parseInt(args[2]));

            if (i != null)
            {
                i.setRuntimeparamObj(robj);
            }
            else
                retVal = ReturnCodes.TI_DATA_DEVICETYPE_INVALID;

            // retVal stays 0 when a device exists, because setting parameters returns no code of
            // its own.
            sb.SendMessage(strFrom, "Reply".getBytes(), (new StringBuffer()).append(retVal).toString().getBytes(), 0);



        }

        else if (strCommand.equals("Quit"))
        {
            sb.RemoveMessage(sb.GetMessageIndex(nMsgID)); //remove message

            mLogger.log(Level.FINE, "quiting");

            //
            //  set quit toggle in socketbridge
            //

            SocketBridge.m_quitSelf = true;

        }

        else
        {
            // An unknown command only removes the message; no reply is sent.
            sb.RemoveMessage(sb.GetMessageIndex(nMsgID)); //remove message

        }
    }
}
