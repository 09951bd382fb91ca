/*
 * JUnit tests that drive a TIEmulator only through its public API. The constructor restores a
 * default state file so every test starts from the same calculator state. The tests then check the
 * running flag across Continue and Pause, run a save, change, restore and save cycle whose two
 * files are compared with getEditDistance, and type values as key presses, reading them back with
 * getAns and comparing both as strings.
 */
package com.ti.eps.emu;

import com.ti.util.ComplexNumber;
import com.ti.util.StringConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * JUnit tests for the TIEmulator84 class.
 *
 */
public class TIEmulator84Test extends TestCase {
	
	/**
	 * Shared by every test method; set once in the constructor and never replaced.
	 */
	TIEmulator m_ti84 = null;
	File systemTempDir = null;

	protected void setUp() throws Exception  {
		super.setUp();
	}

	protected void tearDown() throws Exception  {
		super.tearDown();
	}

	/**
	 * Builds a native-backed TIEmulator84, so the JNI library has to load before any test here can
	 * run.
	 */
	public TIEmulator84Test() {
		this(new TIEmulator84());
	}

    /**
     * The temp file is created only to learn the system temp directory, which later holds the
     * saved state files.
     */
    public TIEmulator84Test(TIEmulator ti84) {
        File tempFile = null;
        try {
            tempFile = File.createTempFile("tempemulatorfile","");
            m_ti84 = ti84;
            // The state file path is relative to the working directory. An IOException from
            // here is rethrown unchecked.
            m_ti84.RestoreState(new File("lib" + File.separator + "unit" + File.separator + "data", "TI84PSE-default.84state"));
        }
        catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        // Determine the system temp directory from a temp file
        systemTempDir = new File(tempFile.getParent());
        // The file has served its purpose once its parent is known, so it is removed at once.
        tempFile.delete();
    }



    public void testContinue() {
        m_ti84.Continue();
        boolean f = m_ti84.IsCalcRunning();
        Assert.assertTrue(f);
    }

    /**
     * Continue first, so the second check proves that Pause itself cleared the running flag.
     */
    public void testPause() {
        m_ti84.Continue();
        boolean f = m_ti84.IsCalcRunning();
        Assert.assertTrue(f);
        m_ti84.Pause();
        f = m_ti84.IsCalcRunning();
        Assert.assertTrue(!f);
    }

    /**
     * The first state is saved while paused; the key presses in between only make the live state
     * differ from the file, so a faithful restore must wipe them.
     */
    public void testSaveRestoreCalculatorState() throws IOException {
        System.out.println("saving first state");
        m_ti84.Pause();
        m_ti84.SaveCalculatorState(new File(systemTempDir.getPath(),"unit_test_state.84state"));

        System.out.println("resuming");
        m_ti84.Continue();
        m_ti84.PressKey(TIEmulator84Key.ON, true);
        Assert.assertTrue(m_ti84.IsCalcOn());

        m_ti84.PressKey(TIEmulator84Key.SECOND, true);
        m_ti84.PressKey(TIEmulator84Key.MODE, true);
        m_ti84.PressKey(TIEmulator84Key.YEQUALS, true);

        System.out.println("restoring first state and round-tripping it");
        m_ti84.Pause();
        m_ti84.RestoreState(new File(systemTempDir.getPath(),"unit_test_state.84state"));
        m_ti84.SaveCalculatorState(new File(systemTempDir.getPath(),"unit_test_state1.84state"));

        System.out.println("comparing files");
        // These name the files written above.
        File f1 = new File(systemTempDir.getPath(),"unit_test_state.84state");
        File f2 = new File(systemTempDir.getPath(),"unit_test_state1.84state");
        // For example, files of equal length differing in one character give 1; -1 means a file
        // could not be opened or read, which fails the check below.
        long distance = getEditDistance(f1,f2);

        // A distance of 1 is tolerated as well as an exact match.
        Assert.assertTrue((distance == 0L) || (distance == 1L));


    }

    /**
     * Operands for the Ans tests: zero, a negative, a fraction and two extreme exponents, reused
     * in scalar, list, matrix and complex forms.
     */
    double VAL0 =  0.0;
    double VAL1 = -1.0;
    double VAL2 =  1.0003;
    double VAL3 =  1.0e-99;
    double VAL4 =  1.0e99;

     public void testAnsRoundtrip1() {
         testAnsRoundtrip(new Double(VAL0));
     }
    public void testAnsRoundtrip2() {
        testAnsRoundtrip(new Double(VAL1));
    }
    public void testAnsRoundtrip3() {
        testAnsRoundtrip(new Double(VAL2));
    }
    public void testAnsRoundtrip4() {
        testAnsRoundtrip(new Double(VAL3));
    }
    public void testAnsRoundtrip5() {
        testAnsRoundtrip(new Double(VAL4));
    }
    public void testAnsRoundtrip6() {
        testAnsRoundtrip(new double[] { VAL0, VAL1, VAL2, VAL3, });
    }
    public void testAnsRoundtrip7() {
        testAnsRoundtrip(new double[] { VAL4, VAL3, VAL2, VAL1, VAL0, });
    }
    public void testAnsRoundtrip8() {
        testAnsRoundtrip(new double[][] { { VAL0, VAL1, }, { VAL2, VAL3, } });
    }

    public void testAnsRoundtrip9() {
        testAnsRoundtrip(new ComplexNumber(VAL0, VAL0));
    }
    public void testAnsRoundtrip10() {
        testAnsRoundtrip(new ComplexNumber(VAL0, VAL1));
    }
    public void testAnsRoundtrip11() {
        testAnsRoundtrip(new ComplexNumber(VAL1, VAL2));
    }
    public void testAnsRoundtrip12() {
        testAnsRoundtrip(new ComplexNumber[] {
            new ComplexNumber(VAL0, VAL1),
            new ComplexNumber(VAL1, VAL2),
            new ComplexNumber(VAL2, VAL3),
        });
    }
    public void testAnsRoundtrip13() {
        testAnsRoundtrip(new ComplexNumber[] {
            new ComplexNumber(VAL0, VAL0),
            new ComplexNumber(VAL1, VAL1),
            new ComplexNumber(VAL2, VAL2),
            new ComplexNumber(VAL3, VAL3),
        });
    }

    public void testAnsRoundtrip14() {
        testAnsRoundtrip("THIS IS A TEST.");
    }
    public void testAnsRoundtrip15() {
        testAnsRoundtrip("IS THIS A TEST?");
    }
    public void testAnsRoundtrip16() {
        testAnsRoundtrip("YES, JUNIT: THIS IS A TEST.");
    }
    
    
    /**
     * Plays a fixed key sequence, types the value, presses ENTER and compares Ans with the input;
     * the comparison is on StringConverter output, so the value only has to print the same, not
     * share a Java type.
     */
    public void testAnsRoundtrip(Object val) {
        m_ti84.Continue();
        m_ti84.PressKey(TIEmulator84Key.SECOND, true);
        m_ti84.PressKey(TIEmulator84Key.MODE, true);
        m_ti84.PressKey(TIEmulator84Key.CLEAR, true);

        TIEmulatorKey [] keys = null;
        // Strings are wrapped in double quotes before translation, so "IS THIS A TEST?" is typed
        // as the quoted literal "\"IS THIS A TEST?\"".
        if (val instanceof String) {
            keys = ValueToKeyTranslator.toEmulatorKeys(new StringBuffer()
            .append("\"")
            .append(val)
            .append("\"")
            .toString(), null);
        }
        else {
            keys = ValueToKeyTranslator.toEmulatorKeys(val, null);
        }
        for (int idxKey=0 ; idxKey < keys.length ; ++idxKey) {
            m_ti84.PressKey(keys[idxKey], true);
        }
        m_ti84.PressKey(TIEmulator84Key.ENTER, true);
        Object ans = m_ti84.getAns();
        String strAns = StringConverter.toString(ans);
        String strVal = StringConverter.toString(val);

        System.out.println(new StringBuffer().append("keys= ").append(StringConverter.toString(keys)).toString());
        System.out.println(new StringBuffer().append("val = ").append(strVal).toString());
        System.out.println(new StringBuffer().append("ans = ").append(strAns).toString());
        System.out.println("");

        Assert.assertEquals(strVal, strAns);
    }




    //
    // file-manipulation functions
    //

    public static long getEditDistance(File f1, File f2) {
        // The length difference is counted first; the loop then walks f1 only. Example: f1 "ab"
        // and f2 "abc" give 1 from length and 0 from the loop, total 1.
        long distance = Math.abs(f1.length() - f2.length());
        FileReader in1 = null, in2;
        try {
            in1 = new FileReader(f1);
            in2 = new FileReader(f2);
        }
        catch (FileNotFoundException fnf) {
            // When f2 fails to open, f1 may already be open, so it is closed here before -1 is
            // returned.
            if (in1 != null) {
                try {
                    in1.close();
                }
                catch (IOException ioe) {
                }
            }
            return -1;
        }
        try {
            int c1, c2;
            // Compares character by character as decoded by FileReader, adding one for each
            // position that differs.
            while ((c1=in1.read())!=-1) {
                c2 = in2.read();
                if (c1 != c2) {
                    distance++;
                }
            }
            in1.close();
            in2.close();
        }
        catch (IOException ioe) {
            return -1;
        }
        return distance;
    }


}
