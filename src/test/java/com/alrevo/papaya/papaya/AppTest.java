/*
 * Starts the app under Robolectric and drives the platformplugin method channel as Dart would,
 * checking each reply and what the call left behind. Device state such as Wi-Fi info, permissions,
 * secure settings and system properties is set through shadows before a call, and effects are read
 * from the shadow log and the started-activity queue.
 */
package com.alrevo.papaya.papaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alrevo.papaya.platformplugin.PlatformpluginPlugin;
import com.alrevo.papaya.platformplugin.util.OSUtils;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Robolectric gives each test a fresh application object.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the app and calls the platform channel as Dart does. */
    static Object call(String method, Object arguments) {
        // Builds a new MainActivity, and so a new engine, on every call.
        return DartSideExample.start().invokeMethod("platformplugin", method, arguments);
    }

    @Test
    public void startedAppAnswersPlatformVersionAndFailsUnknownMethods() {
        assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion", null));
        // An unknown method is answered with "failed", not null.
        assertEquals("failed", call("noSuchMethod", null));
    }

    @Test
    public void olderEmbeddingRegistersOnTheRegistrarsMessenger() {
        // No activity or engine is started, so the reply can only come from a handler that
        // registerWith set on this messenger.
        DartExecutor messenger = new DartExecutor();
        PlatformpluginPlugin.registerWith(new PluginRegistry.Registrar() {
            public Context context() {
                return app;
            }

            public BinaryMessenger messenger() {
                return messenger;
            }
        });
        assertEquals("Android " + Build.VERSION.RELEASE, messenger.invokeMethod("platformplugin", "getPlatformVersion", null));
    }

    @Test
    public void loginInfoCarriesTheDeviceIdentifiers() throws Exception {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("867530900000001");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Only EMUI is set, so os becomes EMUI.
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_9");

        // The login info arrives as a JSON string, not a map.
        JSONObject info = new JSONObject((String) call("getLoginInfo", null));
        assertEquals("android", info.getString("platform"));
        assertEquals("aa:bb:cc:dd:ee:ff", info.getString("mac"));
        assertEquals("867530900000001", info.getString("imei"));
        assertEquals("a1b2c3", info.getString("deviceId"));
        assertEquals("EMUI", info.getString("os"));
    }

    @Test
    public void romTypeFollowsTheVendorProperties() {
        // No vendor property is set by default.
        assertEquals("OTHER", OSUtils.getRomType());
        ShadowSystemProperties.override("ro.build.display.id", "Flyme 8.1.5.0A");
        assertEquals("FLYME", OSUtils.getRomType());
        // Flyme is still set, yet MIUI wins because it is checked first.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        assertEquals("MIUI", OSUtils.getRomType());
    }

    @Test
    public void analysisEventsAreLogged() {
        // Each call takes a key then a value, replies null and only logs "key value" under
        // AnalysisHelper's tag.
        assertNull(call("anaylsis", Arrays.asList("open", "home")));
        assertNull(call("analysis_map", Arrays.asList("buy", Collections.singletonMap("item", "papaya"))));
        // Maps are logged through Map.toString, as {item=papaya}.
        assertEquals("open home", ShadowLog.getLogsForTag("AnalysisHelper").get(0).msg);
        assertEquals("buy {item=papaya}", ShadowLog.getLogsForTag("AnalysisHelper").get(1).msg);
    }

    @Test
    public void joinGroupOpensTheQQGroupLinkOrFails() {
        // Robolectric accepts any started intent by default, so the group link goes out and the
        // call succeeds.
        assertEquals("succeed", call("joinGroup", null));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertTrue(link.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // From here an intent that no installed app handles throws ActivityNotFoundException, and
        // the call answers "failed".
        shadowOf(app).checkActivities(true);
        assertEquals("failed", call("joinGroup", null));
    }
}
