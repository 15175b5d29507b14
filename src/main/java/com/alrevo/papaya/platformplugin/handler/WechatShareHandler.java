/*
 * WeChat sharing handler. init creates and registers an IWXAPI for the app id and listens for a
 * refresh broadcast so it can register again. shareUrl builds a webpage message from the Dart
 * arguments and sends it to a chat session. init must precede any share call, because mAPI and
 * mAppContext are set only there.
 */
package com.alrevo.papaya.platformplugin.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrevo.papaya.platformplugin.Constants;
import com.alrevo.papaya.platformplugin.R;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

public class WechatShareHandler implements IHandler {

    private final String APP_ID = "YOUR_WECHAT_APP_ID";

    private final String METHOD_SHARE_URL = "share_wechat_url";

    private IWXAPI mAPI;

    private static WechatShareHandler sInstance;

    private Context mAppContext;

    private WechatShareHandler() {
    }

    public static WechatShareHandler singleInstance() {
        if (sInstance == null) {
            synchronized(WechatShareHandler.class) {
                if (sInstance == null) {
                    sInstance = new WechatShareHandler();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void init(Context context) {
        mAppContext = context.getApplicationContext();
        // Created with the passed context, while the stored mAppContext is the application
        // context; the boolean is the SDK's signature-check flag.
        mAPI = WXAPIFactory.createWXAPI(context, APP_ID, true);
        mAPI.registerApp(APP_ID);

        // The receiver is registered on the passed context and registers the app again each time
        // that broadcast arrives.
        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                mAPI.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }

    @Override
    public boolean canHandle(String method) {
        switch(method) {
            case METHOD_SHARE_URL: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only share_wechat_url is answered; canHandle keeps the dispatcher from routing other
        // names here.
        switch (call.method) {
            case METHOD_SHARE_URL: {
                shareUrl(call, result);
                break;
            }
        }
    }

    /**
     * Exposes the API created in init; it is null before init.
     */
    public IWXAPI getAPI() {
        return mAPI;
    }

    private void shareUrl(MethodCall call, MethodChannel.Result result) {
        // Arguments: index 0 is the page URL, 1 the title and 2 the description.
        List<String> args = (List<String>) call.arguments;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = args.get(0);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = args.get(1);
        msg.description = args.get(2);
        Bitmap thumb = BitmapFactory.decodeResource(mAppContext.getResources(), R.drawable.share_logo);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Gives each request a time-based transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // WXSceneSession targets a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // The boolean from sendReq picks the reply string.
        result.success(mAPI.sendReq(req) ? Constants.ResultDefaultSucceed : Constants.ResultDefaultFailed);
    }
}
