package com.ti.eps.emu84.app;

import java.io.File;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * This class is responsible for testing ApplicationState.java
 */
public class ApplicationStateTest extends TestCase {

    /**
     * JUnit creates a new instance for each test, so each one loads "openFileList" from the user
     * property store. A null main form is accepted here.
     */
    protected ApplicationState as = new ApplicationState(null);

    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception {
    }

    /*
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
    }

    /**
     * Test the user property class.
     */
    public void testUserProperty() {
        UserPropertyManagement.setUserProperty("foo", "bar");
        Assert.assertEquals("bar", UserPropertyManagement.getUserProperty("foo"));

        // Do something with the property
        System.out.println(new StringBuffer().append("foo=").append(
                UserPropertyManagement.getUserProperty("foo")).toString());

        // Now get rid of it
        UserPropertyManagement.setUserProperty("foo", "");
        // The property is cleared by setting an empty string, and the read must return exactly "".
        Assert.assertEquals("", UserPropertyManagement.getUserProperty("foo"));
    }
    
    /**
     * Test the user data path method
     */
    public void testGetUserDataPath() {
        // Passes only if the user data directory already exists and is writable on the machine
        // running the test.
        String userDataPath = UserPropertyManagement.getUserDataPath();
        File file = new File(userDataPath);
        
        //See if it exists, is a directory, and is writable
        Assert.assertTrue(file.exists() && file.isDirectory() && file.canWrite());
    }
}
