/*
 * JUnit smoke test whose single assertion always passes.
 */
package com.ti.eps;

import junit.framework.Assert;
import junit.framework.TestCase;

public class IsUnitTestWorkingTest extends TestCase {
	public void testConfirmTestFramework() {
		Assert.assertTrue(true);
	}
}
