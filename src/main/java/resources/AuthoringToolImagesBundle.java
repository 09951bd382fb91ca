/*
 * Serves the authoring tool's icons and pictures as a ResourceBundle keyed by short names such as
 * FileNew16. At class load, a static initializer parses the key/path table into a shared map from
 * each key to its path string. On the first lookup of a key, handleGetObject replaces that path
 * with an ImageIcon loaded from the classpath and stores it back. Later lookups from any instance
 * then get the same icon object. getKeys lists every key, whether or not its icon has been loaded.
 */
package resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class AuthoringToolImagesBundle extends ResourceBundle {

	// data members
	static Map m_resources;
	/**
	 * Space-separated tokens, each a key, a comma and a path with no spaces. Paths are relative to
	 * this class's package, so images/DesktopIcon.gif resolves to
	 * resources/images/DesktopIcon.gif. Keys ending in 16 or 24 pair small and large button icons.
	 */
	private static final String KEY_VALS = "DesktopIcon,images/DesktopIcon.gif imageBadgeLCC,images/imageBadgeLCC.png ApplicationIcon,images/DesktopIcon.gif CharacterMapIcon,images/PaletteIcon.png SplashImage,images/TI_AuthoringToolSplash.png AboutImage,images/TI_AuthoringToolAbout.png DownArrow,images/buttons/general/DownArrow.gif MoreToolbars16,images/buttons/general/MoreToolbars16.gif MoreToolbars24,images/buttons/general/MoreToolbars24.gif FileNew16,images/buttons/general/new16.png FileNew24,images/buttons/general/new24.png FileOpen16,images/buttons/general/open16.png FileOpen24,images/buttons/general/open24.png OpenItemBank16,images/buttons/general/openItemBank16.png OpenItemBank24,images/buttons/general/openItemBank24.png CloseItemBank16,images/buttons/general/closeItemBank16.png CloseItemBank24,images/buttons/general/closeItemBank24.png FileSave16,images/buttons/general/save16.png FileSave24,images/buttons/general/save24.png FileSaveAs16,images/buttons/general/saveAs16.png FileSaveAs24,images/buttons/general/saveAs24.png SendToDevice16,images/buttons/general/sendToDevice16.png SendToDevice24,images/buttons/general/sendToDevice24.png SendToClass16,images/buttons/general/sendToClass16.png SendToClass24,images/buttons/general/sendToClass24.png Exit16,images/buttons/general/Exit16.gif Exit24,images/buttons/general/Exit24.gif Properties16,images/buttons/general/properties16.png Properties24,images/buttons/general/properties24.png Edit16,images/buttons/general/Edit16.gif Edit24,images/buttons/general/Edit24.gif Undo16,images/buttons/general/undo16.png Undo24,images/buttons/general/undo24.png Redo16,images/buttons/general/redo16.png Redo24,images/buttons/general/redo24.png Cut16,images/buttons/general/cut16.png Cut24,images/buttons/general/cut24.png Copy16,images/buttons/general/copy16.png Copy24,images/buttons/general/copy24.png Paste16,images/buttons/general/paste16.png Paste24,images/buttons/general/paste24.png Delete16,images/buttons/general/delete16.png Delete24,images/buttons/general/delete24.png Rename16,images/buttons/general/rename16.png Rename24,images/buttons/general/rename16.png Add16,images/buttons/general/Add16.gif Add24,images/buttons/general/Add24.gif AddDocument16,images/buttons/general/Add16.gif AddDocument24,images/buttons/general/Add24.gif AddSection16,images/buttons/general/addSection16.png AddSection24,images/buttons/general/addSection24.png ExpandSelected16,images/buttons/general/expandSel16.png ExpandSelected24,images/buttons/general/expandSel24.png CollapseSelected16,images/buttons/general/collapseSel16.png CollapseSelected24,images/buttons/general/collapseSel24.png ExpandAll16,images/buttons/general/expandAll16.png ExpandAll24,images/buttons/general/expandAll24.png CollapseAll16,images/buttons/general/collapseAll16.png CollapseAll24,images/buttons/general/collapseAll24.png PreviewAll16,images/buttons/general/previewAll16.png PreviewAll24,images/buttons/general/previewAll24.png PreviewSelected16,images/buttons/general/previewSelected16.png PreviewSelected24,images/buttons/general/previewSelected24.png AppVarSize16,images/buttons/general/appvarSize16.png AppVarSize24,images/buttons/general/appvarSize24.png AppVarSizeAllDevices16,images/buttons/general/appvarSizeAll16.png AppVarSizeAllDevices24,images/buttons/general/appvarSizeAll24.png SummaryReport16,images/buttons/general/printSummaryReport16.png SummaryReport24,images/buttons/general/printSummaryReport24.png CharacterMap16,images/buttons/general/charMap16.png CharacterMap24,images/buttons/general/charMap24.png SpellCheck16,images/buttons/general/spellCheck16.png SpellCheck24,images/buttons/general/spellCheck24.png QuickItemGenerator16,images/buttons/general/quickItemGenerator16.png QuickItemGenerator24,images/buttons/general/quickItemGenerator24.png ProfileSelection16,images/buttons/general/profile16.png ProfileSelection24,images/buttons/general/profile24.png Help16,images/buttons/general/help16.png Help24,images/buttons/general/help24.png About16,images/buttons/general/info16.png About24,images/buttons/general/info24.png TemplateBank16,images/buttons/general/templateBank16.png Spacer16,images/buttons/general/Spacer16.gif Spacer24,images/buttons/general/Spacer24.gif RedX12,images/buttons/general/redX12.png GreenCheck12,images/buttons/general/greenCheck12.png ReportNavFirst16,images/buttons/general/slideshowStart16.gif ReportNavFirst24,images/buttons/general/slideshowStart24.gif ReportNavLast16,images/buttons/general/slideshowEnd16.gif ReportNavLast24,images/buttons/general/slideshowEnd24.gif ReportNavNext16,images/buttons/general/slideshowForward16.gif ReportNavNext24,images/buttons/general/slideshowForward24.gif ReportNavPrev16,images/buttons/general/slideshowBackward16.gif ReportNavPrev24,images/buttons/general/slideshowBackward24.gif ReportPrint16,images/buttons/general/print16.png ReportPrint24,images/buttons/general/print24.png SelectPrev16,images/buttons/general/SelectPrev16.gif SelectPrev24,images/buttons/general/SelectPrev24.gif SelectNext16,images/buttons/general/SelectNext16.gif SelectNext24,images/buttons/general/SelectNext24.gif polling16,images/buttons/general/polling16.gif polling24,images/buttons/general/polling24.gif addToItemRepository16,images/buttons/general/addToItemRepository16.gif addToItemRepository24,images/buttons/general/addToItemRepository24.gif searchItemRepository16,images/buttons/general/searchItemRepository16.gif searchItemRepository24,images/buttons/general/searchItemRepository24.gif";

	static {
		m_resources = new Hashtable();
		String keyVal;
		// StringTokenizer splits on whitespace only, so each token is one whole key,path pair. For
		// example, the first token DesktopIcon,images/DesktopIcon.gif splits at the comma into key
		// DesktopIcon and path images/DesktopIcon.gif.
		for (Enumeration st =  new StringTokenizer(KEY_VALS); st.hasMoreElements(); ){
			keyVal = (String) st.nextElement();
			String[] keyValArray = keyVal.split(",");
			// A token without a comma leaves no element 1 and throws during class load. A repeated
			// key keeps the last path.
			m_resources.put(keyValArray[0], keyValArray[1]);
		}
	}


	// constructor
	public AuthoringToolImagesBundle() {
	}

	// gets keys for "m_resources" hashtable
	public Enumeration getKeys() {
		// Reads the shared static table, so every instance reports the same keys.
		return ((Hashtable) m_resources).keys();
	}

	// get object for specific key from "m_resources" hashtable
	// updates "m_resources" hashtable if object of the key is a string object
	protected Object handleGetObject(String key) {
		// An unknown key gives null here. ResourceBundle.getObject then tries any parent bundle
		// and otherwise throws MissingResourceException.
		Object value = m_resources.get(key);
		// A String value means the icon has not been loaded yet. Once it is replaced by an
		// ImageIcon this branch is skipped, so later lookups of the key reuse the stored icon.
		if (value instanceof String) {
			// Keys that share a path, such as DesktopIcon and ApplicationIcon, each get their own
			// ImageIcon because the cache is per key.
			m_resources.put(key, new ImageIcon(getClass().getResource((String) m_resources.get(key))));
		}
		// Re-reads the map so the caller gets the icon just stored rather than the old path
		// string.
		return m_resources.get(key);
	}

}
