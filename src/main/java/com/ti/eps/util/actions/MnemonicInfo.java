package com.ti.eps.util.actions;

/**
 * Helper class to specify the mnemonic information to be passed
 * into the create Action or the ApplicationAbstractAction methods.
 */
public class MnemonicInfo
{
    /**
     * mnemonic
     */
    protected Integer m_mnemonic = null;

    /**
     * index of the displayed mnemonic
     */
    protected Integer m_index = null;

    /**
     * The constructor accepts the strings contained in the string table
     * 
     * @param mnemonic The mnemonic string; its first character is used.
     * @param index The index of the displayed mnemonic, 0 based. It is only
     * used when a mnemonic is given.
     */
    public MnemonicInfo( String mnemonic, String index )
    {
        // Only the first character is kept, as its char code; for example "File" stores 'F' = 70.
        // An empty or null mnemonic also discards the index.
        if ( mnemonic != null && mnemonic.length() > 0 )
        {
            m_mnemonic = new Integer( mnemonic.charAt(0) );
            if ( index != null && index.length() > 0 )
            {
                // Must be a decimal integer, otherwise a NumberFormatException is thrown.
                m_index = new Integer( index );
            }
        }
    }

    /**
     * Sets only the mnemonic, without a displayed index.
     * Use the MnemonicInfo( char, int) constructor to set the index too.
     */
    public MnemonicInfo( char mnemonic )
    {
        // Leaves the index null, so no displayed mnemonic index is set on the action.
        m_mnemonic = new Integer( mnemonic );
    }
    /**
     * This constructor accepts a single character mnemonic but allows
     * the index of the underlined mnemonic to be set also.
     */
    public MnemonicInfo( char mnemonic, int index )
    {
    		
        m_mnemonic = new Integer( mnemonic );
        m_index = new Integer( index );
    }

    public boolean isSetMnemonic()
    {
        return m_mnemonic != null;
    }

    public Integer getMnemonic()
    {
        return m_mnemonic;
    }

    public boolean isSetDisplayedMnemonicIndex()
    {
        return m_index != null;
    }

    public Integer getSetDisplayedMnemonicIndex()
    {
        return m_index;
    }

    public String toString()
    {
        return "index= " + m_index + " mnemonic= " + m_mnemonic;
    }

}
