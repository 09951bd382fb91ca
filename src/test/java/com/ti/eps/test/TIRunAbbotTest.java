package com.ti.eps.test;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class TIRunAbbotTest {

	@Test
	public void expandsTheIncludedFileInPlaceOfTheElement() throws Exception {
		File dir = Files.createTempDirectory("tiabbot").toFile();
		Files.writeString(new File(dir, "steps.xml").toPath(), "<sleep ms=\"1\"/>\n<comment/>\n");
		assertEquals("  <sleep ms=\"1\"/>\n<comment/>\n</x>",
				TIRunAbbot.expandInclude("  <TIInclude file=\"steps.xml\"/></x>", dir.getPath()));
		String missing = "<TIInclude file=\"absent.xml\"/>";
		assertEquals(missing, TIRunAbbot.expandInclude(missing, dir.getPath()));
	}
}
