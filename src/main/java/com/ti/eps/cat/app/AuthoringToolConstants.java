/*
 * Gathers string keys shared across the application as public static final fields, so that callers
 * refer to each key by its field name instead of repeating the literal.
 */
package com.ti.eps.cat.app;

/**
 * Contains various constant string values used by the Authoring Tool.
 */
public class AuthoringToolConstants {
    public static final String APP_PROFILES_PROP_NAME ="appProfilesDir";
    public static final String APP_PROPERTIES_PROP_NAME = "appPropertiesDir";
    public static final String APP_LOGS_PROP_NAME = "appLogsDir";
    public static final String APP_EXTENSIONS_PROP_NAME = "appExtensionsDir";
    public static final String INSTALL_DIR_PROP_NAME = "appInstallDir";
    public static final String EMULATOR_DIR_PROP_NAME = "emulatorDir";
    public static final String HELP_DIR_PROP_NAME = "htmlHelpLib";   
    public static final String ENCODED_FILENAME="encodedFilename";
}
