package com.ti.nav.uiUtil;

/**
 * Stand-in for the classroom-network host SDK's run-time parameters of a file sent to
 * calculators: a plain holder of the values that the callers set and read.
 */
public class RunTimeParamsObject {
  private boolean m_isEdc;
  private boolean m_isLastFile;
  private boolean m_isSendToClassroom;
  private String m_deviceFileName;
  private String m_deviceFolder;
  private int m_memoryLocation;
  private int m_assessmentType;
  private boolean m_requireDeviceLogin;

  public void setIsEdc(boolean isEdc) { m_isEdc = isEdc; }
  public void setIsLastFile(boolean isLastFile) { m_isLastFile = isLastFile; }
  public void setIsSendToClassroom(boolean isSendToClassroom) { m_isSendToClassroom = isSendToClassroom; }
  public String getDeviceFileName() { return m_deviceFileName; }
  public void setDeviceFileName(String name) { m_deviceFileName = name; }
  public String getDeviceFolder() { return m_deviceFolder; }
  public void setDeviceFolder(String folder) { m_deviceFolder = folder; }
  public int getMemoryLocation() { return m_memoryLocation; }
  public void setMemoryLocation(int memoryLocation) { m_memoryLocation = memoryLocation; }
  public int getAssessmentType() { return m_assessmentType; }
  public void setAssessmentType(int assessmentType) { m_assessmentType = assessmentType; }
  public void setRequireDeviceLogin(boolean require) { m_requireDeviceLogin = require; }
}
