package com.alrevo.papaya.platformplugin.util;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * No analytics service runs here: each key/value event is written to Android's log.
 */
public final class AnalysisHelper {

    private static final String TAG = "AnalysisHelper";

    public static void trackKVEvent(Context context, String key, String value) {
        Log.i(TAG, key + " " + value);
    }

    public static void trackKVEvent(Context context, String key, Map<String, String> map) {
        Log.i(TAG, key + " " + map);
    }
}
