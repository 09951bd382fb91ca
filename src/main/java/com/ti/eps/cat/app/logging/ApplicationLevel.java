package com.ti.eps.cat.app.logging;

import java.util.logging.Level;

/**
 * Extends java.util.logging.Level
 */
public class ApplicationLevel extends Level {

    /**
     * General internal assessment tool information logging,
     * just below INFO.
     */
    public static final ApplicationLevel INTERNAL = 
        new ApplicationLevel("INTERNAL", Level.INFO.intValue() - 1);

    /**
     * Info/Status log messages
     */
    public static final Level STATUS = Level.INFO;

    /**
     * Fatal logging, just above SEVERE
     */
    public static final ApplicationLevel FATAL =
        new ApplicationLevel("FATAL", Level.SEVERE.intValue() + 1);

    /**
     * protected constructor for the levels defined here
     * and in subclasses
     *
     * @param name level name
     * @param levelValue intValue() of this Level
     */
    protected ApplicationLevel(String name, int levelValue) {
        // INFO is 800 and SEVERE 1000, so INTERNAL is 799 and FATAL 1001. A logger set to INFO
        // drops INTERNAL, while FATAL passes wherever SEVERE does.
        super (name, levelValue);
    }

}
