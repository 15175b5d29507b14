/*
 * Reads each identifier from an Android system service on every call, caching nothing: the MAC
 * from the current Wi-Fi connection info, the IMEI from the telephony manager and ANDROID_ID from
 * the secure settings.
 */
package com.alrevo.papaya.platformplugin.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers reported in the login info.
 */
public final class DeviceInfo {

    public static String getMobileMac(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    /**
     * Needs READ_PHONE_STATE.
     */
    public static String getMobileImei(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony.getDeviceId();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
