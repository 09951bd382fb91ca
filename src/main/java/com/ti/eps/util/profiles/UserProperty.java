package com.ti.eps.util.profiles;

/**
 *A (typesafe enum) class that contains all of the attributes that a user can
 *set in EPS.  This list contains all the standard values, plus all user level
 *preferences and option settings, but does not include 'read-only' attributes like
 *'ActiveUser'.
 */
public class UserProperty
{
	  //typesafe enum pattern
    private final String name;
    /**
     * The constructor is private, so the constants below are the only instances. equals is not
     * overridden, so two properties match only when they are the same object.
     */
    private UserProperty(String name)
    {
        this.name = name;
    }
    /**
     * Returns the full key, for example "App.defaults." + "resourceDir" gives
     * "App.defaults.resourceDir".
     */
    public String toString()
    {
        return name;
    }

    /**
     * Prefix shared by every key. Changing it changes every string this class hands out. Each
     * suffix must stay unique, because two constants with the same key would still be different
     * objects.
     */
    private static final String ad = "App.defaults.";
    
    // File / Directory properties
    public static final UserProperty ResourceDir     = new UserProperty(ad + "resourceDir");
    
    // User Defined Profiles.
    //General Assessment properties
    public static final UserProperty ItemExpanded   = new UserProperty(ad + "itemExpanded"); //General Item properties
    /**
     * The key suffix is "statusOfComplete", which is shorter than the field name.
     */
    public static final UserProperty StatusOfCompleteness   = new UserProperty(ad + "statusOfComplete");
    public static final UserProperty AssessmentType   = new UserProperty(ad + "assessmentType"); //General Assessment properties
    public static final UserProperty ImagePos   = new UserProperty(ad + "imagePos"); //General Item properties
    public static final UserProperty AssessmentDir   = new UserProperty(ad + "assessmentDir"); //General Assessment properties    
    public static final UserProperty ShowHint   = new UserProperty(ad + "showHint"); //General Item properties
    public static final UserProperty AuthorName   = new UserProperty(ad + "authorName");
    public static final UserProperty Scoring   = new UserProperty(ad + "scoring"); //General Assessment properties
    /**
     * Referred to as UserProperty.Date. The name has no link to java.util.Date.
     */
    public static final UserProperty Date   = new UserProperty(ad + "date"); //General Assessment properties
    public static final UserProperty Source   = new UserProperty(ad + "source"); //General Item properties
    public static final UserProperty Version   = new UserProperty(ad + "version"); //General Item properties
    public static final UserProperty Topic   = new UserProperty(ad + "topic"); //General Assessment properties
    public static final UserProperty GradeLevel   = new UserProperty(ad + "gradeLevel"); //General Item properties
    public static final UserProperty CurriculumObjectives   = new UserProperty(ad + "curriculumObjectives"); //General Item properties
    public static final UserProperty Rubric   = new UserProperty(ad + "rubric"); //General Item properties
    public static final UserProperty Note   = new UserProperty(ad + "note"); //General Item properties
    public static final UserProperty Hint   = new UserProperty(ad + "hint"); //General Item properties
    /**
     * In this key and the next two, "feedback" is shortened to "FB". Search for the key string,
     * not the field name.
     */
    public static final UserProperty ShowFeedback   = new UserProperty(ad + "showFB"); //General Item properties
    public static final UserProperty CorrectAnswFeedback   = new UserProperty(ad + "correctAnswFB"); //General Item properties
    public static final UserProperty IncorrectAnswFeedback   = new UserProperty(ad + "incorrectAnswFB"); //General Item properties
    public static final UserProperty IntendedLearningTool   = new UserProperty(ad + "intendedLearningTool");
    public static final UserProperty AppVarName   = new UserProperty(ad + "appVarName");

    public static final UserProperty DeleteAfterUse   = new UserProperty(ad + "deleteAfterUse"); //General Assessment properties
    public static final UserProperty Echo   = new UserProperty(ad + "echo"); //General Assessment properties
    public static final UserProperty Copyright   = new UserProperty(ad + "copyright"); //General Item/Assessment properties
    public static final UserProperty CopyrightOwner   = new UserProperty(ad + "copyrightOwner"); //General Item/Assessment properties
    public static final UserProperty CopyrightYear   = new UserProperty(ad + "copyrightYear"); //General Item/Assessment properties
    //Device Assessment properties
    public static final UserProperty ScreenResolution   = new UserProperty(ad + "screenResolution"); //Device Assessment properties
    public static final UserProperty ShowProfileDialog   = new UserProperty(ad + "showProfileDialog"); //Device Assessment properties
    public static final UserProperty PromptForDocTitle   = new UserProperty(ad + "promptForDocTitle"); //Device Assessment properties
    public static final UserProperty DeviceFolder   = new UserProperty(ad + "deviceFolder"); //Device Assessment properties
    public static final UserProperty DeviceFolderList   = new UserProperty(ad + "deviceFolderList"); //Device Assessment properties
    public static final UserProperty MemoryLocation   = new UserProperty(ad + "memoryLocation"); //Device Assessment properties
    public static final UserProperty RequireDeviceLogin   = new UserProperty(ad + "requireDeviceLogin"); //Device Assessment properties
    //Assignment Properties
    public static final UserProperty RandomQuestionOrder   = new UserProperty(ad + "randomQuestionOrder"); //Assignment properties
    public static final UserProperty DeleteAnswerFile   = new UserProperty(ad + "deleteAnswerFile"); //Assignment properties
    public static final UserProperty DeleteAssignmentFile   = new UserProperty(ad + "deleteAssignmentFile"); //Assignment properties

    //General Item properties
    public static final UserProperty PromptForParameters   = new UserProperty(ad + "promptForParameters"); //General Item properties
    /**
     * MRU lists for keywords and topics are stored under their own keys.
     */
    public static final UserProperty KeywordMRU     = new UserProperty(ad + "keywordMRU"); //General Item properties
    public static final UserProperty TopicMRU     = new UserProperty(ad + "topicMRU"); //General Item properties
    
    // User Defined Session Profiles.
    public static final UserProperty SpellIgnoreIrregularCaps   = new UserProperty(ad + "ignoreIrregularCaps"); //General Item/Assessment properties
    public static final UserProperty SpellIgnoreFirstCaps   = new UserProperty(ad + "ignoreFirstCaps"); //General Item/Assessment properties
    public static final UserProperty SpellIgnoreUpper   = new UserProperty(ad + "ignoreUpper"); //General Item/Assessment properties
    public static final UserProperty SpellIgnoreDoubleWords   = new UserProperty(ad + "ignoreDoubleWords"); //General Item/Assessment properties
    public static final UserProperty SpellIgnoreWordsWithNumbers   = new UserProperty(ad + "ignoreWordsWithNumbers"); //General Item/Assessment properties
    /**
     * Separate keys from AssessmentDir and ResourceDir, so session values never overwrite those.
     */
    public static final UserProperty SessionAssessmentDir  = new UserProperty(ad + "sessionAssessmentDir"); // File / Directory properties
    public static final UserProperty SessionResourceDir    = new UserProperty(ad + "sessionResourceDir"); // File / Directory properties
    public static final UserProperty SessionSpellDiagSizeLoc   = new UserProperty(ad + "sessionSpellDiagSizeLoc"); //General Item/Assessment properties
    
    //These properties represent the EPS installation
    public static final UserProperty UserPath 	   = new UserProperty(ad + "userPath"); // File / Directory properties
    public static final UserProperty InstallPath   = new UserProperty(ad + "installPath"); // File / Directory properties
    public static final UserProperty ProfileName = new UserProperty(ad + "profileName");
    
    //whether to use the default look or the TI look style
    public static final UserProperty UseTILook =  new UserProperty(ad + "useTILook");
    /**
     * The key suffix is "useTILookExt1", not the field name.
     */
    public static final UserProperty UseTILookExtended_1 =  new UserProperty(ad + "useTILookExt1");

    public static final UserProperty OpenFileList =  new UserProperty(ad + "openFileList");
}
