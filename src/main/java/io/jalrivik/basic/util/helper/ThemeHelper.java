package io.jalrivik.basic.util.helper;

import io.jalrivik.basic.rest.domain.KioskConfiguration;

import java.util.HashMap;

/**
 * Maps a named setting from the kiosk configuration's name/value entries to a ThemeType. The
 * result is KRYPTON when the configuration, its entry list or a matching entry is missing, or when
 * the value is not recognised.
 */
public class ThemeHelper {
    public enum ThemeType {
        RHENIUM,
        KRYPTON,
        TAG_BASED,
        CATEGORY_BASED,
        TRUE,
        FALSE
    }

    public static ThemeType getThemeType(KioskConfiguration kioskConfiguration, String name) {
        ThemeType type = ThemeType.KRYPTON;
        if (kioskConfiguration != null) {
            if (kioskConfiguration.getConfigs() != null) {
                for (HashMap<String, String> config : kioskConfiguration.getConfigs()) {
                    // Every entry whose "name" matches is applied in turn, so the last match wins.
                    // An entry without a "name" key throws NullPointerException here, and a
                    // matching entry without a "value" throws in the switch. Each continue moves
                    // on to the next entry.
                    if (config.get("name").equals(name)) {
                        switch (config.get("value")) {
                            case ("Rhenium"):
                                type = ThemeType.RHENIUM;
                                continue;
                            case ("Krypton"):
                                type = ThemeType.KRYPTON;
                                continue;
                            case ("TAG_BASED"):
                                type = ThemeType.TAG_BASED;
                                continue;
                            case ("CATEGORY_BASED"):
                                type = ThemeType.CATEGORY_BASED;
                                continue;
                            case ("true"):
                            case ("TRUE"):
                                type = ThemeType.TRUE;
                                continue;
                            case ("false"):
                            case ("FALSE"):
                                type = ThemeType.FALSE;
                                continue;
                            default:
                                type = ThemeType.KRYPTON;
                        }
                    }
                }
            }
        }
        return type;
    }
}
