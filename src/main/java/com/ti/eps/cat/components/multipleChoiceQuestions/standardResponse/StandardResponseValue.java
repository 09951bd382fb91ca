package com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse;

import com.ti.eps.util.StringUtils;
import com.ti.eps.util.actions.MnemonicInfo;

/** 
    Establish two related aspects of a standard response group value:
    the unique text associated with it, and the mnemonic associated
    with the item.
*/

public class StandardResponseValue
{

    /** The string representing this standard response value. */
    protected String m_value;

    /** The mnemonic info, if any, associated with this value. */
    protected MnemonicInfo m_mnemonic;
    
    /**
        Create a standard response value.
    
        @param value String representing its value
        @param mnemonic The mnemonic info, if any, associated with it.
    */

    public StandardResponseValue(String value, MnemonicInfo mnemonic) {
        // The mnemonic may be null; toString then prints "null" in its place.
        m_value = value;
        m_mnemonic = mnemonic;
    }

    /**
        Retrieve the string representing this standard response item.
        @return A String.
    */
    
    public String getString() {
        return m_value;
    }

    /**
        Retrieve the mnemonic information associated with this 
        standard response item.

        @return A MnemonicInfo object
    */

    public MnemonicInfo getMnemonicInfo() {
        return m_mnemonic;
    }
    
    // Documented by Object
    public boolean equals(Object o) {
        if(!(o instanceof StandardResponseValue)) {
            return false;
        }

        StandardResponseValue dest = (StandardResponseValue)o;

        // Equality looks only at the string, so two values that differ only in mnemonic are equal.
        // The receiver's string must not be null, or this call throws.
        if(!getString().equals(dest.getString())) {
            return false;
        }

        return true;
    }

    // Documented by Object
    public int hashCode() {
        return m_value == null ? 0 : m_value.hashCode();
    }

    // Documented by Object
    public String toString() {
        return StringUtils.quotify(m_value) + " " + m_mnemonic;
    }
}
