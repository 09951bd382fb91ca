package com.ti.eps.util.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProfileManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File sysDir;

	private File profileDir;

	private ProfileManager newManager() throws Exception {
		if (sysDir == null) {
			sysDir = tmp.newFolder("sys");
			profileDir = new File(tmp.getRoot(), "profiles");
		}
		return new ProfileManager(sysDir.getPath(), profileDir.getPath());
	}

	@Test
	public void aProfileKeepsItsValuesOverSaveAndSelectionAndTellsItsListeners() throws Exception {
		ProfileManager pm = newManager();
		assertFalse(pm.getErrors());
		assertEquals("guest", pm.getProfileName());
		final List<String> heard = new ArrayList<String>();
		pm.addProfileChangeListener(new ProfileChangeListener() {
			public void profileNameChange(ProfileChangeEvent e) {
				heard.add("selected " + e.getProfileName());
			}

			public void propertyChange(ProfileChangeEvent e) {
				heard.add(e.getType() + " " + e.getPropertyName() + "=" + e.getPropertyValue());
			}
		});

		assertTrue(pm.saveProfileAs("Ann Lee"));
		pm.selectProfile("Ann Lee");
		pm.setProperty(UserProperty.DeviceFolder, "algebra");
		pm.setProperty("Window.bounds", new Rectangle(1, 2, 30, 40));
		assertTrue(pm.saveProfile());
		pm.selectProfile("guest");
		assertNull(pm.getProperty(UserProperty.DeviceFolder));
		pm.selectProfile("Ann Lee");
		assertEquals("algebra", pm.getProperty(UserProperty.DeviceFolder));
		assertEquals(new Rectangle(1, 2, 30, 40), pm.getRectangleProperty("Window.bounds"));

		String name = UserProperty.ProfileName.toString();
		assertEquals(Arrays.asList("1 " + name + "=Ann Lee", "selected Ann Lee",
				"2 " + UserProperty.DeviceFolder + "=algebra", "2 Window.bounds=1 2 30 40",
				"1 " + name + "=guest", "selected guest", "1 " + name + "=Ann Lee", "selected Ann Lee"), heard);

		// the next start comes back to the last selected profile
		ProfileManager next = newManager();
		assertEquals("Ann Lee", next.getProfileName());
		assertEquals("algebra", next.getProperty(UserProperty.DeviceFolder));
	}

	/** A start whose last profile lost its settings file falls back to guest with guest's own settings. */
	@Test
	public void aLastProfileThatCannotBeReadFallsBackToGuestWithGuestsSettings() throws Exception {
		ProfileManager pm = newManager();
		pm.setProperty(UserProperty.DeviceFolder, "guest folder");
		assertTrue(pm.saveProfileAs("Ann Lee"));
		pm.selectProfile("Ann Lee");
		assertTrue(new File(new File(profileDir, "Ann Lee"), "user.properties").delete());

		ProfileManager next = newManager();
		assertEquals("guest", next.getProfileName());
		assertEquals("guest folder", next.getProperty(UserProperty.DeviceFolder));
	}

	@Test
	public void aChangeMadeThroughOneManagerReachesTheOtherManagersOfThatProfile() throws Exception {
		ProfileManager first = newManager();
		ProfileManager second = newManager();
		assertEquals("guest", second.getProfileName());
		final List<String> heard = new ArrayList<String>();
		first.addProfileChangeListener(new ProfileChangeListener() {
			public void profileNameChange(ProfileChangeEvent e) {
			}

			public void propertyChange(ProfileChangeEvent e) {
				heard.add(e.getPropertyName() + "=" + e.getPropertyValue());
			}
		});

		second.setProperty(UserProperty.DeviceFolder, "geometry");
		assertEquals("geometry", first.getProperty(UserProperty.DeviceFolder));
		second.setSysProperty(UserProperty.OpenFileList, "a.edc");
		assertEquals("a.edc", first.getSysProperty(UserProperty.OpenFileList));
		assertEquals(Arrays.asList(UserProperty.DeviceFolder + "=geometry", UserProperty.OpenFileList + "=a.edc"), heard);
	}
}
