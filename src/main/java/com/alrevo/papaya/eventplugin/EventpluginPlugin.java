package com.alrevo.papaya.eventplugin;

import com.alrevo.papaya.eventplugin.stream.StreamCenter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class EventpluginPlugin implements FlutterPlugin {

  /**
   * Binds the push channel to the engine's Dart side; native code reports through StreamCenter.
   */
  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    StreamCenter.getInstance().init(flutterPluginBinding.getFlutterEngine().getDartExecutor());
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
  }

}
