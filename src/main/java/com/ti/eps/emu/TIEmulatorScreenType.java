package com.ti.eps.emu;

/**
 * The kinds of calculator screen that the emulator core tells apart, by the index that the core
 * uses for them.
 */
public enum TIEmulatorScreenType {
    TICalcScreenType_Unknown,
    TICalcScreenType_EquationEditor,
    TICalcScreenType_TableEditor,
    TICalcScreenType_Graph,
    TICalcScreenType_GraphRangeEditor;

    public int getEnumIndex() {
        return ordinal();
    }

    /**
     * @return the screen type with the given index; TICalcScreenType_Unknown for any other index
     */
    public static TIEmulatorScreenType getByEnumIndex(int index) {
        TIEmulatorScreenType[] types = values();
        return (index >= 0 && index < types.length) ? types[index] : TICalcScreenType_Unknown;
    }
}
