package com.ti.eps.tilogger;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TILogReaderTest {
	private File m_log;

	@Before
	public void setUp() throws Exception {
		m_log = File.createTempFile("tilog", ".txt");
		System.setProperty("tilogger.file", m_log.getPath());
	}

	@After
	public void tearDown() {
		System.clearProperty("tilogger.file");
		m_log.delete();
	}

	@Test
	public void readsAndClearsTheTransferRecords() {
		Logger logger = Logger.getLogger("tilogger.reader." + System.nanoTime());
		logger.setUseParentHandlers(false);
		logger.addHandler(new TILoggerHandler(TILoggerHandler.COMPID_NAV_TRANSFER));
		TILoggerParameter transfer = new TILoggerParameter(TILoggerHandler.COMPID_TRANSFER_LOG, 1);
		logger.log(Level.INFO, "Send\tquiz.edc\tteacher\tclass\tDone", transfer);
		logger.log(Level.INFO, "not a transfer record");
		logger.log(Level.INFO, TransferLogData.Action_Summary + "\t\t\t\t1 of 1 sent", transfer);

		TILogReader reader = new TILogReader();
		TransferDataVector records = reader.getAllRecords();
		assertEquals(2, records.size());
		assertEquals("Send", records.getTransferLogData(0).getAction());
		assertEquals("Done", records.getTransferLogData(0).getStatus());
		assertEquals(19, records.getTransferLogData(0).getDateTime().length());
		assertEquals("1 of 1 sent", records.getTransferLogData(1).getStatus());

		reader.clearAllRecords();
		assertEquals(0, reader.getAllRecords().size());
	}
}
