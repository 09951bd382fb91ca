package com.ti.eps.tilogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TILoggerHandlerTest {
	private File m_log;
	private Logger m_logger;

	@Before
	public void setUp() throws Exception {
		m_log = File.createTempFile("tilog", ".txt");
		System.setProperty("tilogger.file", m_log.getPath());
		m_logger = Logger.getLogger("tilogger.test." + System.nanoTime());
		m_logger.setUseParentHandlers(false);
		m_logger.setLevel(Level.ALL);
	}

	@After
	public void tearDown() {
		System.clearProperty("tilogger.file");
		m_log.delete();
	}

	/* Each line: dateTime, component, level, event, message. */
	private String[] line(int i) throws Exception {
		List<String> lines = Files.readAllLines(m_log.toPath());
		return lines.get(i).split("\t", 5);
	}

	@Test
	public void passesEachRecordOnWithItsLevel() throws Exception {
		m_logger.addHandler(new TILoggerHandler(TILoggerHandler.COMPID_AUTHORING_TOOL));
		Level[] levels = { Level.SEVERE, Level.WARNING, Level.INFO, Level.CONFIG, Level.FINE, Level.FINER, Level.FINEST,
				new Level("CUSTOM", 850) {} };
		String[] expected = { "SEVERE", "WARNING", "INFO", "CONFIG", "FINE", "FINER", "FINEST", "ALL" };
		for (Level level : levels)
			m_logger.log(level, "at " + level.getName());
		for (int i = 0; i < levels.length; i++) {
			String[] f = line(i);
			assertEquals("3", f[1]);
			assertEquals(expected[i], f[2]);
			assertEquals("-1", f[3]);
			assertEquals("at " + levels[i].getName(), f[4]);
		}
	}

	@Test
	public void parameterChoosesComponentAndEvent() throws Exception {
		m_logger.addHandler(new TILoggerHandler(TILoggerHandler.COMPID_PLAYER_SERVICES));
		m_logger.log(Level.INFO, "both", new Object[] { "x", new TILoggerParameter(7, 42), new TILoggerParameter(9, 1) });
		m_logger.log(Level.INFO, "event only", new TILoggerParameter(5));
		m_logger.log(Level.INFO, "component only", new TILoggerParameter(8, -1));
		assertEquals("7 42", line(0)[1] + " " + line(0)[3]);
		assertEquals("13 5", line(1)[1] + " " + line(1)[3]);
		assertEquals("8 -1", line(2)[1] + " " + line(2)[3]);
	}

	@Test
	public void thrownIsAppendedWithItsStackTrace() throws Exception {
		m_logger.addHandler(new TILoggerHandler());
		m_logger.log(Level.SEVERE, "failed", new IllegalStateException("boom"));
		String message = line(0)[4];
		assertTrue(message, message.startsWith("failed\\njava.lang.IllegalStateException: boom\\n\tat "));
		assertEquals("0", line(0)[1]);
	}

	@Test
	public void initializerRefusesAnotherComponentOnARelatedLogger() {
		String name = m_logger.getName();
		Logger child = Logger.getLogger(name + ".child");
		Logger other = Logger.getLogger(name + ".other");
		TILoggerIntializer.addHandler(3, child.getName());
		assertEquals(1, child.getHandlers().length);
		TILoggerIntializer.addHandler(3, name);
		assertEquals(0, child.getHandlers().length);
		assertEquals(1, m_logger.getHandlers().length);
		TILoggerIntializer.addHandler(3, other.getName());
		assertEquals(0, other.getHandlers().length);
		try {
			TILoggerIntializer.addHandler(4, name + ".child.leaf");
			fail("a handler for another component was added below one for component 3");
		} catch (InvalidLoggerConfigException expected) {
		}
	}
}
