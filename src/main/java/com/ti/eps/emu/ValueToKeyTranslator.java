package com.ti.eps.emu;

import com.ti.util.ComplexNumber;
import com.ti.util.StringConverter;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;

/**
 * This class is responsible for translating values from the API/user into a
 * series of TI84 keys.
 */
public class ValueToKeyTranslator {

    /**
     * Translate the indicated object into emulator keys.
     * 
     * @param val
     *            The value; Double, double[], double[][], ComplexNumber,
     *            ComplexNumber[] and String are supported
     * @param append
     *            Append this key, if there is one, i.e. a return.
     * 
     * @return Array of the emulator keys, or null for an unsupported value.
     */
    public static TIEmulatorKey[] toEmulatorKeys(Object val, TIEmulatorKey append) {
        // Overloads are chosen by runtime type in this order. Boxed types other than Double, such
        // as Integer, match no branch.
        if (val instanceof Double) {
            return toEmulatorKeys((Double) val, append);
        } else if (val instanceof double[]) {
            return toEmulatorKeys((double[]) val, append);
        } else if (val instanceof double[][]) {
            return toEmulatorKeys((double[][]) val, append);
        } else if (val instanceof ComplexNumber) {
            return toEmulatorKeys((ComplexNumber) val, append);
        } else if (val instanceof ComplexNumber[]) {
            return toEmulatorKeys((ComplexNumber[]) val, append);
        } else if (val instanceof String) {
            return toEmulatorKeys((String) val, append);
        }
        // Null and unsupported types return null instead of throwing, so callers must check the
        // result.
        return null;
    }

    /**
     * Translate the indicated double into emulator keys.
     * 
     * @param val
     *            The value to translate
     * @param append
     *            Append this key, if there is one, i.e. a return.
     * 
     * @return Array of the emulator keys.
     */
    public static TIEmulatorKey[] toEmulatorKeys(Double val, TIEmulatorKey append) {
        // Unboxing a null Double here throws NullPointerException. A null passed through the
        // Object overload never reaches this method.
        return toEmulatorKeys(toCalcString(val.doubleValue()), append);
    }

    /**
     * Translate the indicated double into emulator keys.
     * 
     * @param val
     *            The value to translate
     * @param append
     *            Append this key, if there is one, i.e. a return.
     * 
     * @return Array of the emulator keys.
     */
    public static TIEmulatorKey[] toEmulatorKeys(double val, TIEmulatorKey append) {
        return toEmulatorKeys(toCalcString(val), append);
    }

    /**
     * Translate the indicated double[] into emulator keys.
     * 
     * @param vals
     *            The value to translate
     * @param append
     *            Append this key, if there is one, i.e. a return.
     * 
     * @return Array of the emulator keys.
     */
    public static TIEmulatorKey[] toEmulatorKeys(double[] vals, TIEmulatorKey append) {
        // Builds list syntax with no spaces. {1, 2.4, 6.44} becomes "{1.0,2.4,6.44}" and an empty
        // array becomes "{}".
        StringBuffer sb = new StringBuffer("{");
        for (int idx = 0; idx < vals.length; idx++) {
            sb.append(toCalcString(vals[idx]));
            if (idx < (vals.length - 1))
                sb.append(",");
        }
        sb.append("}");

        return toEmulatorKeys(sb.toString(), append);
    }

    /**
     * Translate the indicated double[][] into emulator keys.
     * 
     * @param vals
     *            The value to translate
     * @param append
     *            Append this key, if there is one, i.e. a return.
     * 
     * @return Array of the emulator keys.
     */
    public static TIEmulatorKey[] toEmulatorKeys(double[][] vals, TIEmulatorKey append) {
        // Builds matrix syntax with rows written back to back and no comma between them.
        // {{1,2},{3,4}} becomes "[[1.0,2.0][3.0,4.0]]".
        StringBuffer sb = new StringBuffer("[");
        for (int row = 0; row < vals.length; row++) {
            sb.append("[");

            for (int col = 0; col < vals[row].length; col++) {
                sb.append(toCalcString(vals[row][col]));
                if (col < (vals[row].length - 1))
                    sb.append(",");
            }

            sb.append("]");
        }
        sb.append("]");

        return toEmulatorKeys(sb.toString(), append);
    }

    /**
     * Translate the indicated complex number into the appropriate calc keys.
     * 
     * @param val
     *            ComplexNumber
     * @return TIEmulatorKey
     */
    public static TIEmulatorKey[] toEmulatorKeys(ComplexNumber val, TIEmulatorKey append) {
        return toEmulatorKeys(toCalcString(val), append);
    }

    /**
     * Translate the indicated complex number list into the appropriate calc
     * keys.
     * 
     * @param vals
     *            ComplexNumber
     * @return TIEmulatorKey
     */
    public static TIEmulatorKey[] toEmulatorKeys(ComplexNumber[] vals, TIEmulatorKey append) {
        StringBuffer sb = new StringBuffer("{");
        for (int idx = 0; idx < vals.length; idx++) {
            sb.append(toCalcString(vals[idx]));
            if (idx < (vals.length - 1))
                sb.append(",");
        }
        sb.append("}");

        return toEmulatorKeys(sb.toString(), append);
    }

    /**
     * Translate the indicated String into the appropriate calc keys.
     * 
     * @param strVal
     *            String The string to translate
     * @param append
     *            Append this key, if there is one, i.e. a return.
     * @return Array of the emulator keys.
     */
    public static TIEmulatorKey[] toEmulatorKeys(String strVal, TIEmulatorKey append) {
        // Key strokes can have modifiers or just plain key actions.
        ArrayList keys = new ArrayList();

        StringCharacterIterator it = new StringCharacterIterator(strVal);
        for (char ch = it.first(); ch != CharacterIterator.DONE; ch = it.next()) {
            // Every character must have an entry in s_mapByAscii. Otherwise virtkey is null and
            // the next line throws NullPointerException.
            TIEmulator84VirtualKey virtkey = (TIEmulator84VirtualKey) TIEmulator84VirtualKey.s_mapByAscii
                .get(Character.toString(ch));

            // The modifier is emitted before its physical key, so the pair arrives in press order.
            if (virtkey.getModifierKey() != null)
                keys.add(virtkey.getModifierKey());
            keys.add(virtkey.getPhysicalKey());
        }

        // The appended key goes after all character keys and is added at most once.
        if (append != null) {
            keys.add(append);
        }

        // An empty string with no append key gives an empty array, not null.
        return (TIEmulatorKey[]) keys.toArray(new TIEmulatorKey[0]);
    }

    /**
     * Convert the given complex number into a string prepared for the calc.
     * 
     * @param val ComplexNumber to convert.
     * @return String
     */
    private static String toCalcString(ComplexNumber val) {
        StringBuffer sb = new StringBuffer();
        // The "+" is always written. With a negative imaginary part the text is "+" followed by
        // the NEGATIVE key text and the magnitude; (1, 2) gives "1.0+2.0i".
        return sb
            .append(toCalcString(val.getRealPart()))
            .append("+")
            .append(toCalcString(val.getImaginaryPart()))
            .append("i")
            .toString();
    }

    /**
     * Is this equivalent to Double.toString()?
     * 
     * 0.00001234 is is different than 1.234E-5, according to calc
     * E is different than EE
     */
    private static String toCalcString(double val) {
        // Double.toString uses exponent form below 1e-3 and from 1e7 up, so 0.0000001 becomes
        // "1.0E-7". That E must be replaced by the EE key text. The key texts are regex
        // replacement strings, so a '$' or '\' in them would be treated specially.
        String str = Double.toString(val);
        str = str.replaceAll("E", TIEmulator84VirtualKey.EE.getNameAscii());
        // Replace hypens with NEGATIVE
        str = str.replaceAll("\\-", TIEmulator84VirtualKey.NEGATIVE.getNameAscii());
        return str;
    }

    /**
     * Unit test.
     */
    public static void main(String[] args) {
        // Each call below exercises one overload and prints the value next to its keys. 0.0000001
        // covers the exponent path.
        double dblval = 0.0000001;
        TIEmulatorKey[] keys = toEmulatorKeys(dblval, null);
        System.out.println(dblval);
        System.out.println(StringConverter.toString(keys));

        double[] listval = { 1, 2.4, 6.44 };
        keys = toEmulatorKeys(listval, null);
        System.out.println(StringConverter.toString(listval));
        System.out.println(StringConverter.toString(keys));

        double[][] matrixval = { { 1, 2 }, { 3, 4 } };
        keys = toEmulatorKeys(matrixval, null);
        System.out.println(StringConverter.toString(matrixval));
        System.out.println(StringConverter.toString(keys));

        // Every character here, including space, comma, period and '?', must be in the key map.
        String strval = "LA LA LA.  HELLO, WHAT IS YOUR NAME?  123";
        keys = toEmulatorKeys(strval, null);
        System.out.println(StringConverter.toString(strval));
        System.out.println(StringConverter.toString(keys));

        ComplexNumber cmpval = new ComplexNumber(1, 2);
        keys = toEmulatorKeys(cmpval, null);
        System.out.println(StringConverter.toString(cmpval));
        System.out.println(StringConverter.toString(keys));

        ComplexNumber[] cmplist = { new ComplexNumber(1, 2), new ComplexNumber(1.1, 2.2) };
        keys = toEmulatorKeys(cmplist, null);
        System.out.println(StringConverter.toString(cmplist));
        System.out.println(StringConverter.toString(keys));
    }
}
