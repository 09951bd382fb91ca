/*
 * Opens the character map (symbol palette), or brings it to the front if it is already showing. A
 * new palette is built in fixed order: the TI Unicode font is read from the bundled resource,
 * localized labels and the icon go into a property map, device character sets get two combined
 * sets placed ahead of them, and the general character sets follow. The palette is placed at the
 * position saved in the profile. A move listener writes each new position back under the same key,
 * so the next opening restores it.
 */
package com.ti.eps.cat.app.characterMap;

import com.ti.eps.awt.symbolPalette.SymbolPalette;
import com.ti.eps.awt.symbolPalette.characterSets.AllCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.AllDeviceCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.CommonDeviceCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.FrenchCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.GermanCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.GreekCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.MathCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.PunctuationCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.SpanishCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.SymbolCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI83PlusCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI89CharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI92PlusCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.Voyage200CharacterSet;
import com.ti.eps.awt.symbolPalette.fontDescriptions.TIUnicodeFontDescription;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import resources.ResourceManager;

/**
 * Initializes and launches the Symbol Palette, also known as the Character Map.
 */
public class CharacterMap {

    /**
     * Creates an instance of the Character Map and shows it.
     */
    public static void showCharacterMap(ApplicationState as,
        Image charMapImage, final ProfileManager pmgr) throws Exception {
        // Callers locking the same ApplicationState run one at a time, so the isShowing check and
        // the creation below act as one step under that lock.
        synchronized (as) {
            if (SymbolPalette.isShowing()) {
                SymbolPalette.bringToFront();
            }
            else {
                InputStream is = null;
                is = as.getClass().getResource("/resources/fonts/TIUNI.TTF")
                    .openStream();
                // The finally block closes the font stream even when createFont throws.
                try {
                    Font.createFont(Font.TRUETYPE_FONT, is);
                }
                finally {
                    is.close();
                }

                // Each key matches the resource key it is read from; the frame icon is the only
                // value that is not a localized string.
                Map propMap = new HashMap();

                propMap.put("SymbolPalette.title", ResourceManager
                    .getString("SymbolPalette.title"));
                propMap.put("SymbolPalette.frame.icon", charMapImage);
                propMap.put("SymbolPalette.devicePrompt.text", ResourceManager
                    .getString("SymbolPalette.devicePrompt.text"));
                propMap.put("SymbolPalette.characterSetPrompt.text",
                    ResourceManager
                        .getString("SymbolPalette.characterSetPrompt.text"));
                propMap.put("SymbolPalette.showKeybdCharsPrompt.text",
                    ResourceManager
                        .getString("SymbolPalette.showKeybdCharsPrompt.text"));
                propMap.put("SymbolPalette.copyPrompt.text", ResourceManager
                    .getString("SymbolPalette.copyPrompt.text"));
                propMap.put("SymbolPalette.insertButton.text", ResourceManager
                    .getString("SymbolPalette.insertButton.text"));
                propMap.put("SymbolPalette.copyButton.text", ResourceManager
                    .getString("SymbolPalette.copyButton.text"));
                propMap.put("SymbolPalette.closeButton.text", ResourceManager
                    .getString("SymbolPalette.closeButton.text"));
                propMap.put("SymbolPalette.charFormat.text", ResourceManager
                    .getString("SymbolPalette.charFormat.text"));

                List deviceChars = new ArrayList();
                deviceChars.add(new TI83PlusCharacterSet());
                deviceChars.add(new TI89CharacterSet());
                deviceChars.add(new TI92PlusCharacterSet());
                deviceChars.add(new Voyage200CharacterSet());

                // Both combined sets are built from the four device sets before being inserted at
                // indices 0 and 1. The final order is All, Common, TI-83 Plus, TI-89, TI-92 Plus,
                // Voyage 200.
                AllDeviceCharacterSet set = new AllDeviceCharacterSet(
                    deviceChars);
                CommonDeviceCharacterSet set1 = new CommonDeviceCharacterSet(
                    deviceChars);
                deviceChars.add(0, set);
                deviceChars.add(1, set1);

                // The general character sets start with AllCharacterSet, then the math,
                // punctuation, symbol and language sets in the order the palette receives them.
                List charSetChars = new ArrayList();
                charSetChars.add(new AllCharacterSet());
                charSetChars.add(new MathCharacterSet());
                charSetChars.add(new PunctuationCharacterSet());
                charSetChars.add(new SymbolCharacterSet());
                charSetChars.add(new GreekCharacterSet());
                charSetChars.add(new FrenchCharacterSet());
                charSetChars.add(new GermanCharacterSet());
                charSetChars.add(new SpanishCharacterSet());

                SymbolPalette palette = new SymbolPalette(
                    new TIUnicodeFontDescription(), deviceChars, charSetChars,
                    propMap);

                // place dialog at last remembered position from profile
                Dimension d = pmgr
                    .getDimensionProperty("AuthoringTool.CharacterMap.position");
                // With no saved position in the profile, the palette opens at the screen origin.
                if (d == null) {
                    d = new Dimension(0, 0);
                }
                // The saved Dimension holds a screen point: width is x and height is y. A saved
                // (120, 80) becomes Point(120, 80).
                Point p = new Point((int)d.getWidth(), (int)d.getHeight());
                palette.setLocation(p);

                // Each move stores the palette's new location in the profile as a Dimension under
                // the key read above, so reading and writing stay in the same format.
                palette.addComponentListener(new ComponentAdapter() {
                    public void componentMoved(ComponentEvent e) {
                        // This local shadows the outer palette variable; the event source is the
                        // palette component that moved.
                        Component palette = (Component)e.getSource();
                        pmgr
                            .setProperty(
                                "AuthoringTool.CharacterMap.position",
                                new Dimension(palette.getLocation().x, palette
                                    .getLocation().y));
                    }
                });

                // The palette is shown only after its location and listener are set, so it first
                // appears at the saved position, and later moves are recorded.
                palette.show();
            }
        }

    }

}
