/*
 * Holds an optional mnemonic key code and displayed-mnemonic index, each null when not given.
 */
package com.ti.util;

public class MnemonicInfo {
    protected Integer m_mnemonic = null;
    protected Integer m_index = null;

    /**
     * Uses the first character's code; for example, ("Save", "0") gives mnemonic 83 and index 0.
     * The index is parsed only when a mnemonic is present, and a non-numeric index throws
     * NumberFormatException.
     */
    public MnemonicInfo(String mnemonic, String index) {
        if (mnemonic != null && mnemonic.length() > 0) {
            m_mnemonic = new Integer(mnemonic.charAt(0));
            if (index != null && index.length() > 0) {
                m_index = new Integer(index);
            }
        }
    }
    
    public MnemonicInfo(char mnemonic) {
        m_mnemonic = new Integer(mnemonic);
    }
    
    public MnemonicInfo(char mnemonic, int index) {
        m_mnemonic = new Integer(mnemonic);
        m_index = new Integer(index);
    }

    public boolean isSetMnemonic() {
        if (m_mnemonic != null)
            return true;
        return false;
    }

    public Integer getMnemonic() {
        return m_mnemonic;
    }

    public boolean isSetDisplayedMnemonicIndex() {
        if (m_index != null)
            return true;
        return false;
    }

    public Integer getSetDisplayedMnemonicIndex() {
        return m_index;
    }
}
