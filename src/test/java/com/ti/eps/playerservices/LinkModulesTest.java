package com.ti.eps.playerservices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LinkModulesTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void anAppvarWrittenIsReadBackWithTheSameBytes() throws Exception {
		byte[] data = { 0x03, (byte) 0xCA, 0x61, 0x6E, 0, (byte) 0xFF, 0x7F };
		String path = new File(dir.getRoot(), "QUIZ").getPath();
		LinkModules link = new LinkModules("TI-83P", "", "");
		link.setmemType((byte) 0x80);

		assertEquals(0, link.makeAppvarfile(data, path, "QUIZ", ""));

		LinkModules reader = new LinkModules("TI-83P", "", "");
		assertEquals(0, reader.loadAppvarfile(new byte[100], path + ".8xv"));
		assertArrayEquals(data, reader.getVarData());
		assertEquals("QUIZ", reader.getmVarName());
	}

	@Test
	public void anInvalidVariableNameIsRefused() {
		LinkModules link = new LinkModules("TI-92P", "", "");
		long refused = link.isValidName("2QUIZ", true);
		assertTrue(refused >= ReturnCodes.TI_DATA_NAME_FIRST_CHAR_INVALID
				&& refused <= ReturnCodes.TI_DATA_FOLDER_NAME_TOO_LONG);
		assertEquals(0, link.isValidName("main\\QUIZ", true));

		File file = new File(dir.getRoot(), "bad name");
		assertTrue(new LinkModules("TI-83P", "", "").makeAppvarfile(new byte[] { 1 }, file.getPath(), "bad name", "") != 0);
		assertFalse(new File(file.getPath() + ".8xv").exists());
	}
}
