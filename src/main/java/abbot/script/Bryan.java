package abbot.script;

import java.util.Map;

/**
 * <code>Bryan</code> simulates push button activation (normally through a
 * press and release of the button).
 */

// Remember, no references to java.awt.* here, please
public class Bryan extends Step {
    /**
     * Both configuration and the action target come from the "action" and "component" XML
     * attributes.
     */
    private static final String USAGE = "<bryan action=... component=.../>";
    private String action = null;
    private String component = null;
    private Action actionStep = null;

    public static final String TAG_SET = "bryan";


    /**
     * The caller's map is modified: "method", "class" and "args" are written into it before the
     * Action step reads it, so the step calls the named AbstractButtonTester method with the
     * component ID as its argument.
     */
    public Bryan(Resolver resolver, Map atts) {
	super(resolver, atts);
    action = (String)atts.get("action");
    component = (String)atts.get("component");
    atts.put("method", action);
    atts.put("class", "abbot.tester.AbstractButtonTester");
    atts.put("args", component);
    actionStep = new Action(resolver, atts);
    }

    /** Perform the action as specified. */
    protected void runStep() throws Throwable {
        System.out.println("<bryan action='" + getAction() + "' " +
            "component='" + getComponent() + "' />");
	    // The inner Action step does the work; this step only echoes its tag to stdout first and
	    // pauses 250 ms afterwards.
	    actionStep.runStep();
        // Potential for better framework level pausing between steps...
        Thread.sleep(250);
    }

    /** Convert to raw XML. */
    public Map getAttributes() {
	Map atts = super.getAttributes();
	// Null fields are left out, so the serialized tag carries only the attributes that were set.
	if (action != null)
	    atts.put("action", action);
	if (component != null)
	    atts.put("component", component);
	return atts;
    }
    
    /** Provide a step-specific default description. */
    public String getDefaultDescription() {
        return "Bryan";
    }

    /** Step fixture usage. */
    public String getUsage() {
	return USAGE;
    }

    /** Return the XML tag used for this step. */
    public String getXMLTag() {
	return TAG_SET;
    }

    /**
     * Return the name of the tester method to invoke.
     */
    public String getAction() {
    	return action;
    }

    /**
     * Specify the name of the tester method to invoke.
     */
    public void setAction(String a) {
    	// Changes only what is reported and serialized; the Action step built in the constructor
    	// keeps its original method.
    	action = a;
    }

    /** Return the ID of the component to act upon. */
    public String getComponent() {
	return component;
    }

    /**
     * Specify the namespace resolved ID of the component to act
     * upon.
     */
    public void setComponent(String c) {
	// Changes only what is reported and serialized; the Action step keeps its original argument.
	component = c;
    }
}
