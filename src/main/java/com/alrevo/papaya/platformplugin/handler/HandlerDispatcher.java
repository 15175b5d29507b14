/*
 * Routes method calls to share handlers. init fills the list with the WeChat handler and then the
 * QQ handler and initialises each, and onMethodCall hands a call to the first handler whose
 * canHandle accepts its name.
 */
package com.alrevo.papaya.platformplugin.handler;

import android.content.Context;

import com.alrevo.papaya.platformplugin.Constants;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

public final class HandlerDispatcher implements MethodChannel.MethodCallHandler {

    private List<IHandler> mHandlers = new ArrayList<>();

    public HandlerDispatcher() {
    }

    public void init(Context context) {
        // Each attach sets up the handlers afresh, so the list does not grow.
        mHandlers.clear();
        mHandlers.add(WechatShareHandler.singleInstance());
        mHandlers.add(QQShareHandler.singleInstance());

        for (IHandler handler : mHandlers) {
            handler.init(context);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        boolean handled = false;
        // Only the first match handles the call, so list order decides any overlap; with no match,
        // Dart gets "failed".
        for (int i = 0; i < mHandlers.size(); i ++) {
            if (mHandlers.get(i).canHandle(call.method)) {
                mHandlers.get(i).onMethodCall(call, result);
                handled = true;
                break;
            }
        }

        if (!handled) {
            result.success(Constants.ResultDefaultFailed);
        }
    }

}
