package com.ti.eps.content.dataModel;

import java.util.Objects;

/**
 * An assessment: the stack of cards (sections) in a document, with its settings for the
 * calculator (variable name, memory, type, deletion after use) and the defaults that new items
 * take.
 */
public abstract class StackDataModel extends ContainerDataModel {

    private static final long serialVersionUID = 1L;

    /** The device types content can be meant for (DeviceFactory types). */
    public static final String[] ALL_DEVICES = { "General", "TI-73", "TI-83 Plus", "TI-84 Plus" };

    private String m_appVarName = "";
    private int m_type;
    private int m_memoryLocation = 2;
    private int m_autoDelete;
    private boolean m_deleteAnswerFile;
    private boolean m_deleteAssignmentFile;
    private boolean m_randomQuestionOrder;
    private boolean m_requiredDeviceLogin;
    private boolean m_echoState;
    private String m_deviceFolder = "";
    private String m_defaultTopic = "";
    private String m_defaultKeywords = "";
    private int m_revision;
    protected int m_teachingTime;
    protected String m_abstract = "";
    protected String m_audience = "";
    protected String m_course = "";
    protected String m_prerequisites = "";

    public DocumentDataModel getParent() {
        return (DocumentDataModel) m_parent;
    }

    /** The name of the variable on the device. */
    public String getAppVarName() { return m_appVarName; }
    public void setAppVarName(String s) { Object o = m_appVarName; m_appVarName = str(s); fire("appVarName", o, m_appVarName); }
    /** 0 = self check, 1 = examination */
    public int getType() { return m_type; }
    public void setType(int t) { int o = m_type; m_type = t; fire("type", o, t); }
    /** 1 = RAM, 2 = archive */
    public int getMemoryLocation() { return m_memoryLocation; }
    public void setMemoryLocation(int m) { int o = m_memoryLocation; m_memoryLocation = m; fire("memoryLocation", o, m); }
    /** 0 = keep after use, else delete */
    public int getAutoDelete() { return m_autoDelete; }
    public void setAutoDelete(int a) { int o = m_autoDelete; m_autoDelete = a; fire("autoDelete", o, a); }
    public boolean getDeleteAnswerFile() { return m_deleteAnswerFile; }
    public void setDeleteAnswerFile(boolean b) { boolean o = m_deleteAnswerFile; m_deleteAnswerFile = b; fire("deleteAnswerFile", o, b); }
    public boolean getDeleteAssignmentFile() { return m_deleteAssignmentFile; }
    public void setDeleteAssignmentFile(boolean b) { boolean o = m_deleteAssignmentFile; m_deleteAssignmentFile = b; fire("deleteAssignmentFile", o, b); }
    public boolean getRandomQuestionOrder() { return m_randomQuestionOrder; }
    public void setRandomQuestionOrder(boolean b) { boolean o = m_randomQuestionOrder; m_randomQuestionOrder = b; fire("randomQuestionOrder", o, b); }
    public boolean getRequiredDeviceLogin() { return m_requiredDeviceLogin; }
    public void setRequiredDeviceLogin(boolean b) { boolean o = m_requiredDeviceLogin; m_requiredDeviceLogin = b; fire("requiredDeviceLogin", o, b); }
    public boolean getEchoState() { return m_echoState; }
    public void setEchoState(boolean b) { boolean o = m_echoState; m_echoState = b; fire("echoState", o, b); }
    public String getDeviceFolder() { return m_deviceFolder; }
    public void setDeviceFolder(String s) { Object o = m_deviceFolder; m_deviceFolder = str(s); fire("deviceFolder", o, m_deviceFolder); }
    /** Comma-joined topic words that new items take. */
    public String getDefaultTopic() { return m_defaultTopic; }
    public void setDefaultTopic(String s) { Object o = m_defaultTopic; m_defaultTopic = str(s); fire("defaultTopic", o, m_defaultTopic); }
    /** Comma-joined keywords that new items take. */
    public String getDefaultKeywords() { return m_defaultKeywords; }
    public void setDefaultKeywords(String s) { Object o = m_defaultKeywords; m_defaultKeywords = str(s); fire("defaultKeywords", o, m_defaultKeywords); }
    public int getRevision() { return m_revision; }
    public void setRevision(int r) { int o = m_revision; m_revision = r; fire("revision", o, r); }
    /** minutes */
    public int getTeachingTime() { return m_teachingTime; }
    public String getAbstract() { return m_abstract; }
    public String getAudience() { return m_audience; }
    public String getCourse() { return m_course; }
    public String getPrerequisites() { return m_prerequisites; }

    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        StackDataModel s = (StackDataModel) obj;
        return m_appVarName.equals(s.m_appVarName) && m_type == s.m_type && m_memoryLocation == s.m_memoryLocation
            && m_autoDelete == s.m_autoDelete && m_deleteAnswerFile == s.m_deleteAnswerFile
            && m_deleteAssignmentFile == s.m_deleteAssignmentFile && m_randomQuestionOrder == s.m_randomQuestionOrder
            && m_requiredDeviceLogin == s.m_requiredDeviceLogin && m_echoState == s.m_echoState
            && m_deviceFolder.equals(s.m_deviceFolder) && m_defaultTopic.equals(s.m_defaultTopic)
            && m_defaultKeywords.equals(s.m_defaultKeywords) && m_revision == s.m_revision
            && m_teachingTime == s.m_teachingTime && Objects.equals(m_abstract, s.m_abstract)
            && Objects.equals(m_audience, s.m_audience) && Objects.equals(m_course, s.m_course)
            && Objects.equals(m_prerequisites, s.m_prerequisites);
    }
}
