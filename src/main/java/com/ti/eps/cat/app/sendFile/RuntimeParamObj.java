package com.ti.eps.cat.app.sendFile;

import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.nav.uiUtil.RunTimeParamsObject;

/**
 * A transition object that holds various values.
 */
public class RuntimeParamObj extends RunTimeParamsObject
{
   
   // Locations.
   public final static int MEMORY_TYPE_RAM = 0;
   /**
    * setMemoryLocation narrows to byte, so this value reads back from getMemoryLocation as -128,
    * not 128.
    */
   public final static int MEMORY_TYPE_ARCHIVE = 128;
   
   // assessment type options
   public final static int STACKTYPE_SELFASSES = 0;
   public final static int STACKTYPE_EXAM = 1;

   // echo options
   public final static boolean ECHO_ON = true;
   public final static boolean ECHO_OFF = false;

   // delete options
   public final static int NO_DELETE = 0;
   public final static int DELETE_WITH_NOTICE = 1;
   public final static int DELETE_WITHOUT_NOTICE = 2;
   
   // Default folder to be used if none is supplied.
   public final static String DEFAULT_DEVICE_FOLDER = "main";
   
   public final static int QUESTION_ORDER_SEQUENTIAL = 1;
   public final static int QUESTION_ORDER_RANDOM = 2;

   /**
    * Boxed fields stay null until their setter runs; the StackDataModel constructors leave echo,
    * delete option, folder and file name null.
    */
   Integer mStackType = null;
   Boolean mStackEcho = null;
   Integer mAutoDelete = null;
   String mdevicefolder = null;
   String mInternalName = null;
   String mFileName = null;
   byte memType = 0;
   /**
    * 1 is QUESTION_ORDER_SEQUENTIAL.
    */
   int mQuestionOrder = 1;
   private boolean m_isLoginRequired;
   private boolean m_isSendToClassroom;
   
   /**
    * getAssessmentType throws NullPointerException on an object built here until setAssessmentType
    * or setStackType is called, because the null stack type is unboxed.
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
      mQuestionOrder = 1;
      m_isLoginRequired = false;
      m_isSendToClassroom = false;
   }
   
   /**
    * Constructs a <code>RuntimeParamObj</code> object from a <code>StackDataModel</code>.
    * 
    * @param stackData
    *           The <code>StackDataModel</code> to construct from.
    */
   public RuntimeParamObj(StackDataModel stackData)
   {
      setAssessmentType(stackData.getType());
      // Only a stack memory location of 1 maps to RAM; every other value maps to archive.
      setMemoryLocation(stackData.getMemoryLocation() ==  1 ? MEMORY_TYPE_RAM : MEMORY_TYPE_ARCHIVE);
      setQuestionOrder(stackData.getRandomQuestionOrder() ? QUESTION_ORDER_RANDOM : QUESTION_ORDER_SEQUENTIAL);
   }
   
   /**
    * Constructs a <code>RuntimeParamObj</code> object with a device file name. Does NOT set the external
    * file name (the name of the file on the host device).
    * 
    * @param stackData
    *           The <code>StackDataModel</code> to use to construct the <code>RuntimeParamObj</code>.
    * @param varName
    * The string to use as the name on the device.
    */
   public RuntimeParamObj(StackDataModel stackData, String varName)
   {
      this(stackData);
      // The device file name is the internal name; the host file name stays null.
      setDeviceFileName(varName);
   }

   public Byte getMemoryType()
   {
      return new Byte(memType);
   }

   public void setMemoryType(byte memtype)
   {
      memType = memtype;
   }
   
   public int getMemoryLocation()
   {
      // The byte is sign-extended, so stored values from 128 to 255 come back as -128 to -1.
      return getMemoryType().byteValue();
   }

   public void setMemoryLocation(int memoryLocation)
   {
      setMemoryType((byte)memoryLocation);
   }
   
   public int getAssessmentType()
   {
      // Unboxes the stored Integer, so this throws NullPointerException while the stack type is
      // null.
      return getStackType();
   }

   public void setAssessmentType(int assessType)
   {
      setStackType(assessType);
   }

   /**
    * Determines if the user must login to access protected documents on the specified device.
    * 
    * @return A <code>boolean</code>.  True indicates the device requires login.
    */
   public boolean getRequireDeviceLogin()
   {
      return m_isLoginRequired;
   }
   
   /**
    * Sets if the user must login to access protected documents on the specified device.
    * 
    * @param doLogin
    *           A <code>boolean</code>.  True indicates the device requires login.
    */
   public void setRequireDeviceLogin(boolean doLogin)
   {
      m_isLoginRequired = doLogin;
   }   

   public int getQuestionOrder()
   {
      return mQuestionOrder;
   }

   public void setQuestionOrder(int questionOrder)
   {
      mQuestionOrder = questionOrder;
   }

   public String getDeviceFolder()
   {
      return mdevicefolder;
   }
   
   public void setDeviceFolder(String folderName)
   {
      // A null folder falls back to DEFAULT_DEVICE_FOLDER. A non-null name is kept as given,
      // including an empty one.
      if(folderName != null)
      {
         // Truncate to 8 characters and assign.
         if(folderName.length()>8)
         {
            // For example, "chemistry1" becomes "chemistr".
            folderName = folderName.substring(0,8);
         }
         
         mdevicefolder = new String(folderName);
      }
      else
      {
         mdevicefolder = new String(DEFAULT_DEVICE_FOLDER);
      }
   }

   public Integer getStackType()
   {
      return mStackType;
   }

   public void setStackType(int stacktype)
   {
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

   public void setInternalName(String varname)
   {
      // Null clears the name rather than being rejected.
      if(varname != null)
      {
         this.mInternalName = new String(varname);
      }
      else
      {
         this.mInternalName = null;
      }
   }

   public String getInternalName()
   {
      return mInternalName;
   }

   public void setDeviceFileName(String fileName)
   {
      // Shares its field with setInternalName, so setting either one replaces the other.
      setInternalName(fileName);
   }

   public String getDeviceFileName()
   {
      return getInternalName();
   }

   public void setFileName(String filename)
   {
      if(filename != null)
      {
         this.mFileName = new String(filename);
      }
      else
      {
         this.mFileName = null;
      }
   }

   public String getFileName()
   {
      return mFileName;
   }

   /**
    * Return true if this is meant to be sent to the classroom
    * Otherwise false
    */
   public boolean isSendToClassroom()
   {
      return m_isSendToClassroom;
   }

   /**
    * Set if this is meant to be sent to the classroom
    * 
    * @param isSendToClassroom if true, change the mode
    * to be in sending to classroom, and false will remove the mode
    */
   public void setIsSendToClassroom(boolean isSendToClassroom)
   {
      m_isSendToClassroom = isSendToClassroom;
   }
}
