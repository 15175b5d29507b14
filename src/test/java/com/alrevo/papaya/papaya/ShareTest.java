/*
 * Robolectric tests of the WeChat and QQ share methods on the platformplugin channel. Apps are
 * faked by installing a PackageInfo into the shadow package manager, WeChat with the signature
 * constant held by the SDK's WXApiImplComm, read by reflection. The resulting intents are read
 * from the shadow application's started-activity and broadcast queues.
 */
package com.alrevo.papaya.papaya;

import static com.alrevo.papaya.papaya.AppTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.alrevo.papaya.platformplugin.handler.QQShareActivity;
import com.tencent.connect.share.QQShare;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Makes getPackageInfo for the name succeed, which is what the QQ installed check looks for.
     */
    private void install(String packageName, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {signature};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void installWechat() throws Exception {
        Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        install("com.tencent.mm", new Signature((String) field.get(null)));
    }

    private int wechatRegistrations() {
        int count = 0;
        // Counts the register broadcasts the WeChat SDK sends, so a rise after a refresh shows a
        // new registration.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            count += "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(intent.getAction()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void wechatShareIsSentToWechatOnlyWhenInstalled() throws Exception {
        List<String> page = Arrays.asList("https://example.com/a", "Papaya", "Fresh");
        // WeChat is not installed yet, so the share answers "failed".
        assertEquals("failed", call("share_wechat_url", page));

        installWechat();
        assertEquals("succeed", call("share_wechat_url", page));
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", entry.getComponent().getClassName());
        // The page reaches WeChat as intent extras: the URL, title and description under these
        // keys.
        assertEquals("https://example.com/a", entry.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("Papaya", entry.getStringExtra("_wxobject_title"));
        assertEquals("Fresh", entry.getStringExtra("_wxobject_description"));
    }

    @Test
    public void wechatRefreshRegistersTheAppAgain() throws Exception {
        installWechat();
        // Any call starts the app; registrations made during start-up are counted as the baseline.
        call("getPlatformVersion", null);
        int registrations = wechatRegistrations();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The broadcast is delivered on the main looper, so the looper is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wechatRegistrations() > registrations);
    }

    @Test
    public void qqShareFailsWithoutQQ() {
        assertEquals("failed", call("share_qq_url", Arrays.asList("https://example.com/a", "Papaya", "Fresh", "https://example.com/a.png")));
        // Without QQ installed nothing is started at all, not even QQShareActivity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void qqShareHandsTheFourToQQ() {
        // A signature of "00" is enough for the share to go ahead.
        install("com.tencent.mobileqq", new Signature("00"));
        assertEquals("succeed", call("share_qq_url", Arrays.asList("https://example.com/a", "Papaya", "Fresh", "https://example.com/a.png")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QQShareActivity.class.getName(), started.getComponent().getClassName());

        // Building the activity from the started intent runs onCreate with the same extras, which
        // starts QQ's share screen for a result.
        Activity activity = Robolectric.buildActivity(QQShareActivity.class, started).setup().get();
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", share.getPackage());
        assertEquals("https://example.com/a", share.getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals("Papaya", share.getStringExtra(QQShare.SHARE_TO_QQ_TITLE));
        assertEquals("Fresh", share.getStringExtra(QQShare.SHARE_TO_QQ_SUMMARY));
        assertEquals("https://example.com/a.png", share.getStringExtra(QQShare.SHARE_TO_QQ_IMAGE_URL));
        // Feeding back RESULT_OK goes through onActivityResult to the listener, which finishes the
        // activity.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
