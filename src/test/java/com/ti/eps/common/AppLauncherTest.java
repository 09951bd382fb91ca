package com.ti.eps.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.nav.sdk.view.NavAppJFrame;

public class AppLauncherTest {
	/* An application as AppLauncher starts it: by its (String[]) constructor. */
	public static class TestApp implements ExtendedNavApp {
		final NavAppJFrame m_frame = new NavAppJFrame();
		final String[] m_args;
		int m_waits;
		boolean m_mayClose;
		boolean m_closed;

		public TestApp(String[] args) {
			m_args = args;
		}

		public NavAppFrame getApplicationFrame() { return m_frame; }
		public void beginWait() { m_waits++; }
		public void endWait(boolean regainFocus) { m_waits--; }
		public boolean preClose() { return m_mayClose; }
		public void close() { m_closed = true; m_frame.dispose(); }
	}

	@After
	public void tearDown() throws Exception {
		for (Object app : AppLauncher.m_instances)
			((TestApp) app).m_frame.dispose();
		AppLauncher.m_instances.clear();
		AppLauncher.m_waiting = 0;
		for (String name : new String[] { "m_defaultClassPath", "m_defaultMainClass" }) {
			Field f = AppLauncher.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Test
	public void launchesWithoutAClassPathAndThenByTheDefaults() {
		Class[] paramList = { String[].class };
		TestApp first = (TestApp) AppLauncher.launch(null, TestApp.class.getName(), paramList, new Object[] { new String[] { "a.edc" } });
		assertEquals("a.edc", first.m_args[0]);
		AppLauncher.beginWait();
		TestApp second = (TestApp) AppLauncher.launch(paramList, new Object[] { new String[0] });
		assertEquals(2, AppLauncher.getNumberOfInstances());
		assertEquals(1, second.m_waits);
		AppLauncher.endWait(false);
		assertEquals(0, first.m_waits + second.m_waits);

		assertFalse(AppLauncher.tryCloseSingleInstance(second));
		second.m_mayClose = true;
		assertTrue(AppLauncher.tryCloseSingleInstance(second));
		assertTrue(second.m_closed);
		assertEquals(1, AppLauncher.getNumberOfInstances());
	}
}
