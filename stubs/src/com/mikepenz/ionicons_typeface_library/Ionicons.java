// Stand-in for the Ionicons typeface of Android-Iconics (com.mikepenz.ionicons_typeface_library),
// written for this project: only the icons the app names, mapped to private-use characters of a
// substitute font. Not the real library.
package com.mikepenz.ionicons_typeface_library;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.Collection;
import java.util.HashMap;

/**
 * Icon font registered with Iconics under the prefix "ion". The font file in assets is a copy of
 * an ordinary text font, so each icon draws as whatever that font has at its private-use code
 * point, usually an empty or missing-glyph shape.
 */
public class Ionicons implements ITypeface {

    private static final String TTF_FILE = "fonts/ionicons.ttf";

    private static Typeface typeface;
    private static HashMap<String, Character> characters;

    @Override
    public IIcon getIcon(String key) {
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        if (characters == null) {
            HashMap<String, Character> map = new HashMap<>();
            for (Icon icon : Icon.values()) {
                map.put(icon.name(), icon.character);
            }
            characters = map;
        }
        return characters;
    }

    @Override
    public String getMappingPrefix() {
        return "ion";
    }

    @Override
    public String getFontName() {
        return "Ionicons";
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public int getIconCount() {
        return Icon.values().length;
    }

    @Override
    public Collection<String> getIcons() {
        return getCharacters().keySet();
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), TTF_FILE);
        }
        return typeface;
    }

    public enum Icon implements IIcon {
        ion_android_arrow_down('\ue000'),
        ion_android_arrow_dropright('\ue001'),
        ion_android_arrow_up('\ue002'),
        ion_ios_checkmark_outline('\ue003'),
        ion_ios_circle_filled('\ue004'),
        ion_ios_help_outline('\ue005'),
        ion_ios_information_outline('\ue006'),
        ion_plus_circled('\ue007');

        private static ITypeface font;

        private final char character;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public ITypeface getTypeface() {
            if (font == null) {
                font = new Ionicons();
            }
            return font;
        }
    }
}
