/*
 * Checks the MIUI property, then the EMUI one, then Flyme in the build display id; the first match
 * wins, else OTHER.
 */
package com.alrevo.papaya.platformplugin.util;

import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * Tells the vendor ROM from the system properties it sets.
 */
public final class OSUtils {

    public static String getRomType() {
        if (!TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.name"))) {
            return "MIUI";
        }
        if (!TextUtils.isEmpty(SystemProperties.get("ro.build.version.emui"))) {
            return "EMUI";
        }
        if (SystemProperties.get("ro.build.display.id").toLowerCase().contains("flyme")) {
            return "FLYME";
        }
        return "OTHER";
    }
}
