package com.ti.eps.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ListDependentClassesTest {

	@Test
	public void listsTheProjectClassesAClassReaches() throws Exception {
		String listed = listed("com/ti/eps/test/TIRunAbbot.class");
		assertTrue(listed, listed.contains("com/ti/eps/test/TIRunAbbot.class"));
		assertTrue(listed, listed.contains("junit/extensions/abbot/ScriptFixture.class"));
		assertFalse(listed, listed.contains("java/lang/String.class"));
	}

	@Test
	public void listsAClassThatReachesOnlyJavaClasses() throws Exception {
		assertEquals("com/ti/util/BufferedImageUtil.class", listed("com.ti.util.BufferedImageUtil").trim());
	}

	/* What the tool prints for one class name. */
	static String listed(String className) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			new ListDependentClasses().go(new String[] { className });
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}
}
