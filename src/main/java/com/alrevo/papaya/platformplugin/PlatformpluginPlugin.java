/*
 * Flutter method-channel plugin on the "platformplugin" channel. A few calls are answered here:
 * platform version, device login info, opening a group-join link and analytics events. Every other
 * method name falls through to a static HandlerDispatcher that holds the share handlers. Both
 * registration paths store the application context in a static field and re-init the dispatcher
 * before setting the call handler, so later calls depend on that order.
 */
package com.alrevo.papaya.platformplugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.alrevo.papaya.platformplugin.handler.HandlerDispatcher;
import com.alrevo.papaya.platformplugin.util.AnalysisHelper;
import com.alrevo.papaya.platformplugin.util.DeviceInfo;
import com.alrevo.papaya.platformplugin.util.OSUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlatformpluginPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

  /**
   * Static and shared by all plugin instances; init replaces its handler list on each
   * registration.
   */
  private static final HandlerDispatcher sHandlerDispatcher = new HandlerDispatcher();
  private static Context sApplicationContext;

  /**
   * Registration path for the older Registrar embedding; it mirrors onAttachedToEngine.
   */
  public static void registerWith(PluginRegistry.Registrar registrar) {
    sApplicationContext = registrar.context().getApplicationContext();
    sHandlerDispatcher.init(sApplicationContext);
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "platformplugin");
    channel.setMethodCallHandler(new PlatformpluginPlugin());
  }

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    sApplicationContext = flutterPluginBinding.getApplicationContext();
    sHandlerDispatcher.init(sApplicationContext);
    final MethodChannel channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(),
            "platformplugin");
    channel.setMethodCallHandler(new PlatformpluginPlugin());
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    switch (call.method) {
      case "getPlatformVersion":{
        result.success("Android " + Build.VERSION.RELEASE);
        break;
      }
      case "getLoginInfo": {
        result.success(getLoginInfo());
        break;
      }
      case "joinGroup": {
        result.success(joinGroup() ? Constants.ResultDefaultSucceed : Constants.ResultDefaultFailed);
        break;
      }
      case "anaylsis": {
        // Expects a two-string list; elements 0 and 1 go to trackKVEvent in that order.
        List<String> args = (List<String>) call.arguments;
        AnalysisHelper.trackKVEvent(sApplicationContext, args.get(0), args.get(1));
        result.success(null);
        break;
      }
      case "analysis_map": {
        // Expects a list of a String and a Map of strings; a first element that is not a String
        // throws ClassCastException here.
        List<Object> args = (List<Object>) call.arguments;
        AnalysisHelper.trackKVEvent(sApplicationContext, (String) args.get(0), (Map<String, String>) args.get(1));
        result.success(null);
        break;
      }
      default: {
        // Unrecognised names go to the dispatcher, which replies "failed" if no handler claims
        // them.
        sHandlerDispatcher.onMethodCall(call, result);
        break;
      }
    }
  }

  /**
   * Returns a JSON object of platform, mac, imei, deviceId and ROM type, or the initial result if
   * building it throws.
   */
  private String getLoginInfo() {
    String result = "";
    try {
      JSONObject obj = new JSONObject();
      obj.put("platform", "android");
      obj.put("mac", DeviceInfo.getMobileMac(sApplicationContext));
      obj.put("imei", DeviceInfo.getMobileImei(sApplicationContext));
      obj.put("deviceId", DeviceInfo.getDeviceId(sApplicationContext));
      obj.put("os", OSUtils.getRomType());

      result = obj.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Starts an activity for the fixed URI with FLAG_ACTIVITY_NEW_TASK, which is required when
   * starting from an application context. It returns false when startActivity throws, for example
   * when no app handles the scheme.
   */
  private boolean joinGroup() {
    Intent i = new Intent();
    i.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      sApplicationContext.startActivity(i);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

}
