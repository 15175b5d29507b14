/*
 * QQ sharing handler. init creates a Tencent SDK instance for the app id, canHandle claims only
 * "share_qq_url", and onMethodCall replies succeed or failed from the result of shareUrl. init
 * must run first, since tencent stays null until then.
 */
package com.alrevo.papaya.platformplugin.handler;

import android.content.Context;

import com.tencent.tauth.Tencent;
import com.alrevo.papaya.platformplugin.Constants;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

class QQShareHandler implements IHandler {

    static final String APP_ID = "YOUR_QQ_APP_ID";

    private final String METHOD_SHARE_URL = "share_qq_url";

    private static QQShareHandler sInstance;

    private Context mAppContext;

    Tencent tencent;

    /**
     * Double-checked lazy singleton; the dispatcher reuses the same object each time it inits.
     */
    static QQShareHandler singleInstance() {
        if (sInstance == null) {
            synchronized(QQShareHandler.class) {
                if (sInstance == null) {
                    sInstance = new QQShareHandler();
                }
            }
        }

        return sInstance;
    }

    QQShareHandler() {
    }

    @Override
    public void init(Context context) {
        // Stores the application context, which shareUrl uses for both the install check and the
        // share call.
        mAppContext = context.getApplicationContext();
        tencent = Tencent.createInstance(APP_ID, mAppContext);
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
        switch (call.method) {
            case METHOD_SHARE_URL: {
                result.success(shareUrl(call, result) ? Constants.ResultDefaultSucceed : Constants.ResultDefaultFailed);
                break;
            }
            default: {
                result.success(Constants.ResultDefaultFailed);
            }
        }
    }

    /**
     * Returns true once QQ is installed and QQShareActivity.shareUrl has been called with the
     * first four string arguments. When QQ is absent it returns false and the arguments are never
     * read.
     */
    private boolean shareUrl(MethodCall call, MethodChannel.Result result) {
        boolean ret = false;
        if (tencent.isQQInstalled(mAppContext)) {
            List<String> args = (List<String>) call.arguments;
            ret = true;
            QQShareActivity.shareUrl(mAppContext, args.get(0), args.get(1), args.get(2), args.get(3));
        }

        return ret;
    }
}
