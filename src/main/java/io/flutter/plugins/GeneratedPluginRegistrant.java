/*
 * Adds the platform plugin before the event plugin; each add attaches that plugin to the given
 * engine.
 */
package io.flutter.plugins;

import com.alrevo.papaya.eventplugin.EventpluginPlugin;
import com.alrevo.papaya.platformplugin.PlatformpluginPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plugins with the engine.
 */
public final class GeneratedPluginRegistrant {

  public static void registerWith(FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new PlatformpluginPlugin());
    flutterEngine.getPlugins().add(new EventpluginPlugin());
  }
}
