package abbot.script;

import java.util.Map;

/**
 * <code>TIPress</code> is a thin wrapper around the existing press/tester 
 * methods (normally through a press and release of the button).
 */

// Remember, no references to java.awt.* here, please
public class TIPress extends Step {
    private static final String USAGE = "<TIPress obj=... [desc=...]/>";
    private String objID = null;      // The XML attribute 'obj'
    private String desc = null;       // The XML attribute 'desc'
    private Action actionStep = null; // The Action step that will do the deed

    public static final String TAG_SET = "TIPress";


    /**
     * The method is always actionClick on AbstractButtonTester, with the 'obj' attribute as its
     * argument. The caller's map gets "method", "class" and "args" added.
     */
    public TIPress(Resolver resolver, Map atts) {
	super(resolver, atts);
	// Get the passed attributes and configure an action step from it
    objID = (String)atts.get("obj");
    desc = (String)atts.get("desc");
    atts.put("method", "actionClick");
    atts.put("class", "abbot.tester.AbstractButtonTester");
    atts.put("args", objID);
    actionStep = new Action(resolver, atts);
    }

    /**
     * No Action step is built here, and objID, desc and actionStep stay null.
     */
    public TIPress(Resolver resolver, String name) {
        // Defer XML definition
        super(resolver, name);
    }

    /** Perform the action as specified. */
    protected void runStep() throws Throwable {
        // The description line is printed only when a 'desc' attribute was given.
        if (desc != null)
            System.out.println(desc);
        System.out.println("<TIPress obj='" + getObjID() + "' />");

        // Click the button
	    actionStep.runStep();
        // Potential for better framework level pausing between steps...
        Thread.sleep(250);
    }

    /** Return the XML tag used for this step. */
    public String getXMLTag() {
	    return TAG_SET;
    }
    
    /** Returns the usage instructions. */
    public String getUsage() {
    	return USAGE;
    }

    /** Provide a step-specific default description. */
    public String getDefaultDescription() {
        return "TIPress";
    }

    /**
     * Returns the ID to act upon
     */
    public String getObjID() {
    	return objID;
    }

    /**
     * Specify the name of the object to act on.
     */
    public void setObjID(String o) {
    	// Only the reported and serialized ID changes; the Action step built in the constructor
    	// keeps its original argument.
    	objID = o;
    }

    /** Convert to raw XML. */
    public Map getAttributes() {
        Map atts = super.getAttributes();
        // Null fields are omitted from the serialized tag.
        if (objID != null)
            atts.put("obj", objID);
        if (desc != null)
            atts.put("desc", desc);
        return atts;
    }

    public String getDesc() {
	    return desc;
    }

    public void setDesc(String d) {
        desc = d;
    }

}
