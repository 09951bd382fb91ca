package com.ti.eps.cat.app.authoringFileChooser;

import com.ti.eps.nav.fileChooser.BaseFileFilter;
import com.ti.eps.nav.fileChooser.NavFileChooser;

/**
 * This class has specific filters for testsuite documents (.edc), Item Banks
 * (.edc), and certain document types for TI devices.
 */
public class AuthoringFileChooser extends NavFileChooser {
    /**
     * Popups a file browser with a filter for only testsuite .edc files.
     */
    public static final int SUPPORTED_FILES_FILTER = 1;

    /**
     * Popups a file browser with a filter for only item bank .edc files.
     */
    public static final int SUPPORTED_ITEM_BANK_FILTER = 2;

    /**
     * Popups a file browser with a filter for only .htm and .html files.
     */
    public static final int SUPPORTED_HTML_FILTER = 3;

    /**
     * Popups a file browser with a filter for testsuite .edc files, plus
     * filters for TI device files if the PlayerServices classes are present.
     */
    public static final int SUPPORTED_SAVE_FILES_FILTER = 4;

    /**
     * Description of supported testsuite files.
     */
    public static final String DOCS_QTI_TEXT = "TI EDC Documents";

    /**
     * Description of supported TI-83 Plus Family files.
     */
    public static final String DOCS_83_TEXT = "TI-83 Plus Family";

    /**
     * Description of supported TI-84 Plus Family files.
     */
    public static final String DOCS_84_TEXT = "TI-84 Plus Family";

    /**
     * Description of supported TI-89 Family files.
     */
    public static final String DOCS_89_TEXT = "TI-89 Family";

    /**
     * Description of supported TI-92 Plus files.
     */
    public static final String DOCS_92_TEXT = "TI-92 Plus";

    /**
     * Description of supported Voyage 200 files.
     */
    public static final String DOCS_V200_TEXT = "Voyage 200";

    /**
     * Creates a new instance using the default working directory.
     */
    public AuthoringFileChooser() {
        // Same as the three-flag constructor with history and file preview off and the built-in
        // zip extractor on.
        super(false, false, true);
    }

    /**
     * Creates a new instance using the default working directory.
     * 
     * @param useHistory Indicates whether the chooser should record navigation
     *            history between opens and closes.
     * @param useFilePreview Indicates whether the file chooser should include a
     *            file preview pane.
     * @param useBuiltInExtractor Indicates whether zip files should be
     *            extracted using the built-in extractor (true) or by the native
     *            extractor (false).
     */
    public AuthoringFileChooser(boolean useHistory, boolean useFilePreview,
        boolean useBuiltInExtractor) {
        super(useHistory, useFilePreview, useBuiltInExtractor);
    }

    /**
     * Creates a new instance starting in the given directory.
     * 
     * @param currentDirectoryPath The starting directory for the file chooser.
     */
    public AuthoringFileChooser(String currentDirectoryPath) {
        super(currentDirectoryPath, false, false, true);
    }

    /**
     * Creates a new instance starting in the given directory.
     * 
     * @param currentDirectoryPath The starting directory for the file chooser.
     * @param useHistory Indicates whether the chooser should record navigation
     *            history between opens and closes.
     * @param useFilePreview Indicates whether the file chooser should include a
     *            file preview pane.
     * @param useBuiltInExtractor Indicates whether zip files should be
     *            extracted using the built-in extractor (true) or by the native
     *            extractor (false).
     */
    public AuthoringFileChooser(String currentDirectoryPath,
        boolean useHistory, boolean useFilePreview, boolean useBuiltInExtractor) {
        super(currentDirectoryPath, useHistory, useFilePreview,
            useBuiltInExtractor);
    }

    /**
     * Creates a new instance starting in the given directory.
     * 
     * @param currentDirectoryPath The starting directory for the file chooser.
     * @param useFilePreview Indicates whether the file chooser should include a
     *            file preview pane.
     */
    public AuthoringFileChooser(String currentDirectoryPath,
        boolean useFilePreview) {
        super(currentDirectoryPath, false, useFilePreview, true);
    }

    /**
     * Creates a new instance using the default working directory.
     * 
     * @param useFilePreview Indicates whether the file chooser should include a
     *            file preview pane.
     */
    public AuthoringFileChooser(boolean useFilePreview) {
        super(false, useFilePreview, true);
    }

    /**
     * {@inheritDoc}
     */
    public void addChoosableFileFilter(int style) {
        // Each style handled here turns off the accept-all filter before adding its own. Any other
        // style value goes to NavFileChooser unchanged.
        if (style == SUPPORTED_FILES_FILTER) {
            // The user can then only pick from the filters added below.
            setAcceptAllFileFilterUsed(false);

            String[] exts_p = {"edc"};

            addChoosableFileFilter(new BaseFileFilter(exts_p, DOCS_QTI_TEXT));
        }
        else if (style == SUPPORTED_ITEM_BANK_FILTER) {
            setAcceptAllFileFilterUsed(false);

            String[] exts_p = {"edc"};

            // Same "edc" extension as SUPPORTED_FILES_FILTER. Only the description differs.
            addChoosableFileFilter(new BaseFileFilter(exts_p, "Item Banks"));
        }
        else if (style == SUPPORTED_HTML_FILTER) {
            setAcceptAllFileFilterUsed(false);

            String[] exts_p = {"htm", "html"};

            addChoosableFileFilter(new BaseFileFilter(exts_p, "HTML files"));
        }
        else if (style == SUPPORTED_SAVE_FILES_FILTER) {
            setAcceptAllFileFilterUsed(false);

            try {
                // PlayerServices is probed by class name only. Any Throwable, not just
                // ClassNotFoundException, counts as "not installed". That includes a linkage or
                // static-initializer error, so a broken install also falls back to EDC only.
                Class.forName("com.ti.eps.playerservices.PSModule");
            }
            catch (Throwable ex) {
                // PlayerServices isn't installed, so continue as if we were
                // looking for SUPPORTED_FILES_FILTER only.
                String[] exts_p = {"edc"};

                addChoosableFileFilter(new BaseFileFilter(exts_p,
                    DOCS_QTI_TEXT));
                // Skips the device filters so that only the EDC filter is offered.
                return;
            }

            // TI-83 Plus and TI-84 Plus files share the 8xv extension. Both filters accept the
            // same files and differ only in the text shown.
            String[] exts_83 = {"8xv"};
            addChoosableFileFilter(new BaseFileFilter(exts_83, DOCS_83_TEXT));

            String[] exts_84 = {"8xv"};
            addChoosableFileFilter(new BaseFileFilter(exts_84, DOCS_84_TEXT));

            String[] exts_89 = {"89y"};
            addChoosableFileFilter(new BaseFileFilter(exts_89, DOCS_89_TEXT));

            String[] exts_92 = {"9xy"};
            addChoosableFileFilter(new BaseFileFilter(exts_92, DOCS_92_TEXT));

            String[] exts_v200 = {"v2y"};
            addChoosableFileFilter(new BaseFileFilter(exts_v200, DOCS_V200_TEXT));

            // EDC comes after the device filters. With JFileChooser's usual rule that an added
            // filter becomes the current one, EDC is the filter selected when the dialog opens.
            String[] exts_p = {"edc"};
            addChoosableFileFilter(new BaseFileFilter(exts_p, DOCS_QTI_TEXT));
        }
        else {
            super.addChoosableFileFilter(style);
        }
    }
}
