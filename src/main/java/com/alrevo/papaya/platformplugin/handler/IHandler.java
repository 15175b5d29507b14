/*
 * A method-call handler that is initialised with a context and claims method names through
 * canHandle.
 */
package com.alrevo.papaya.platformplugin.handler;

import android.content.Context;

import io.flutter.plugin.common.MethodChannel;

interface IHandler extends MethodChannel.MethodCallHandler {

    void init(Context context);

    boolean canHandle(String method);
}
