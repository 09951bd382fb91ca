package com.ti.eps.emu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ti.eps.playerservices.LinkModules;

public class TIEmulator84StateTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void aSavedStateIsRestoredAndAForeignFileIsRefused() throws Exception {
		TIEmulator84 emu = new TIEmulator84();
		emu.PressKey(TIEmulator84Key.ON, true);
		emu.PressKey(TIEmulator84Key.SECOND, true);
		File state = dir.newFile("saved.84state");
		emu.SaveCalculatorState(state);

		TIEmulator84 other = new TIEmulator84();
		assertFalse(other.IsCalcOn());
		other.RestoreState(state);
		assertTrue(other.IsCalcOn());
		assertTrue(other.in2ndMode());

		File foreign = dir.newFile("foreign.84state");
		Files.writeString(foreign.toPath(), "not a calculator state");
		try {
			other.RestoreState(foreign);
			fail("a foreign state file was accepted");
		} catch (RuntimeException expected) {
			assertTrue(other.in2ndMode());
		}
	}

	@Test
	public void aSentFileIsListedAndGivenBack() throws Exception {
		String path = new File(dir.getRoot(), "MYVAR").getPath();
		byte[] data = { 1, 2, 3, 4 };
		new LinkModules("TI-83P", "", "").makeAppvarfile(data, path, "MYVAR", "");

		TIEmulator84 emu = new TIEmulator84();
		emu.SendFile(path + ".8xv");
		assertTrue(emu.doesFileExist(path + ".8xv"));
		assertTrue(Arrays.toString(emu.getDirectory()), Arrays.stream(emu.getDirectory()).anyMatch(e -> e.startsWith("MYVAR;")));

		File back = new File(dir.getRoot(), "back.8xv");
		emu.getFile("MYVAR", "AppVariable", back.getPath());
		LinkModules reader = new LinkModules("TI-83P", "", "");
		reader.loadAppvarfile(new byte[100], back.getPath());
		assertArrayEquals(data, reader.getVarData());
	}
}
