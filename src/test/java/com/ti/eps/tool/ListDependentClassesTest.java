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
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			new ListDependentClasses().go(new String[] { "com/ti/eps/test/TIRunAbbot.class" });
		} finally {
			System.setOut(old);
		}
		String listed = out.toString();
		assertTrue(listed, listed.contains("com/ti/eps/test/TIRunAbbot.class"));
		assertTrue(listed, listed.contains("junit/extensions/abbot/ScriptFixture.class"));
		assertFalse(listed, listed.contains("java/lang/String.class"));
	}

	@Test
	public void listsAClassThatReachesOnlyJavaClasses() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			new ListDependentClasses().go(new String[] { "com.ti.util.BufferedImageUtil" });
		} finally {
			System.setOut(old);
		}
		assertEquals("com/ti/util/BufferedImageUtil.class", out.toString().trim());
	}
}
