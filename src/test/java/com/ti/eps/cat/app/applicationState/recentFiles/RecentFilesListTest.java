package com.ti.eps.cat.app.applicationState.recentFiles;

import static org.junit.Assert.assertEquals;

import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RecentFilesListTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String[] PATHS = { "C:\\Users\\Ann Lee\\tests;old\\quiz: one.edc",
			"/home/ann/My Documents/unit 1, part 2.edc", "relative dir/[x] y.edc" };

	private static List<String> longNames(List list) {
		List<String> names = new ArrayList<String>();
		for (Iterator i = list.iterator(); i.hasNext();) {
			Object f = i.next();
			names.add(f instanceof RecentFilesList.RecentFile ? ((RecentFilesList.RecentFile) f).getLongName()
					: ((com.ti.eps.recentFiles.RecentFilesList.RecentFile) f).getLongName());
		}
		return names;
	}

	@Test
	public void aListOfPathsWithSeparatorsAndSpacesSurvivesASaveToTheProfileAndALoad() throws Exception {
		String sys = tmp.newFolder("sys").getPath();
		String profiles = tmp.getRoot().getPath() + "/profiles";
		final ProfileManager pm = new ProfileManager(sys, profiles) {};
		final RecentFilesList saved = new RecentFilesList(4, 20);
		// as the authoring tool keeps its list in the system profile
		saved.addRecentFilesListener(new RecentFilesListener() {
			public void recentFilesChanged(RecentFilesChangeEvent evt) {
				pm.setSysProperty(UserProperty.OpenFileList, saved.toStringRepresentation());
			}
		});
		for (int i = 0; i < PATHS.length; i++) {
			saved.addItem(PATHS[i]);
		}
		List<String> newestFirst = Arrays.asList(PATHS[2], PATHS[1], PATHS[0]);
		assertEquals(newestFirst, longNames(saved));

		ProfileManager restarted = new ProfileManager(sys, profiles) {};
		RecentFilesList loaded = new RecentFilesList(4, 20);
		loaded.fromStringRepresentation(restarted.getSysProperty(UserProperty.OpenFileList));
		assertEquals(newestFirst, longNames(loaded));

		// the emulator's list stores its paths the same way
		com.ti.eps.recentFiles.RecentFilesList emu = new com.ti.eps.recentFiles.RecentFilesList(4, 20);
		emu.fromStringRepresentation(saved.toStringRepresentation());
		assertEquals(newestFirst, longNames(emu));
		assertEquals(saved.toStringRepresentation(), emu.toStringRepresentation());
	}
}
