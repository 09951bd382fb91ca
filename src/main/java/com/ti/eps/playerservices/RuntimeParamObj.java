/*
 * Holds the run-time parameters that ProcessMsgRunnable fills in and passes to a device through
 * setRuntimeparamObj. Stack type, echo and delete option are stored as boxed values, so null means
 * not set, while memType defaults to 0, the same as MEMORY_TYPE_RAM. The constants give the
 * accepted values for each setter.
 */
package com.ti.eps.playerservices;

/**
 * A class that wraps the run time parameters of the Sendar Object Model.
 *
 * This class encapsulates a single run time parameter object.
 *
 */
public class RuntimeParamObj
{

    // Constants for Sendar Runtime Parameters to be passed in SetParam call

    public static final int MEMORY_TYPE_ARCHIVE = 0x80;
    public static final int MEMORY_TYPE_RAM = 0x00;
    public static final int STACKTYPE_SELFASSES = 0x00;
    public static final int STACKTYPE_EXAM = 0x01;
    public static final boolean ECHO_ON = true;
    public static final boolean ECHO_OFF = false;
    public static final int NO_DELETE = 0;
    public static final int DELETE_WITH_NOTICE = 1;
    public static final int DELETE_WITHOUT_NOTICE = 2;
    public static final String DEFAULT_DEVICE_FOLDER = "main" ;

    Integer mStackType = null;
    Boolean mStackEcho = null;
    Integer mAutoDelete = null;
    String mdevicefolder = null;
    String mInternalName = null;
    String mFileName = null;
    byte memType = 0;

    /**
     * Constructor for RuntimeParamObj.
     */
    public RuntimeParamObj()
    {
         mStackType = null;
         mStackEcho = null;
         mAutoDelete = null;
         mdevicefolder = null;
         mInternalName = null;
         mFileName = null;
         memType = 0;
    }

   /**
    * Getters and Setter functions for RuntimeParamObj.
    */

   public  Byte getMemoryType(){
       // Boxes memType into a new Byte on every call; the result is never null.
       return new Byte(memType);
   }

   public  void setMemoryType(byte memtype){
       memType = memtype;
   }
   public String getDeviceFolder()
   {
        return mdevicefolder;
    }

    public void setDeviceFolder(String folderName)
    {
        // Names longer than eight characters are cut to eight, so "assessments" becomes
        // "assessme"; null selects DEFAULT_DEVICE_FOLDER, "main".
        if(folderName != null){
            if(folderName.length()>8){
                folderName = folderName.substring(0,8);
            }
            mdevicefolder = new String(folderName);
        }
        else {
            mdevicefolder = new String(DEFAULT_DEVICE_FOLDER);
        }
    }

    public Integer getStackType()
    {
        return mStackType;
    }

    public void setStackType(int stacktype)
    {
        // Boxing means getStackType returns null until this is called; the same holds for echo and
        // the delete option.
        mStackType = new Integer(stacktype);
    }

    public Boolean getStackEcho()
    {
        return mStackEcho;
    }

    public void setStackEcho(boolean Echo)
    {
        mStackEcho = new Boolean(Echo);
    }

    public Integer getDeleteOption()
    {
        return mAutoDelete;
    }

    public void setDeleteOption(int autoDelete)
    {
        mAutoDelete = new Integer(autoDelete);
    }

    public void setInternalName(String varname) {
    	 // new String(varname) throws NullPointerException when varname is null, so a name must be
    	 // given.
    	 mInternalName = new String(varname);
    }

    public String getInternalName(){
    	 return mInternalName;
    }

    public void setFileName(String filename) {
   	 mFileName = new String(filename);
   }

   public String getFileName(){
   	 return mFileName;
   }
}
