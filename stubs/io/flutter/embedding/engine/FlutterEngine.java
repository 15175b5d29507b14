// Stand-in for Flutter's engine: holds the Dart side and attaches plugins on the application context.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        // Attaches on every add; Flutter's registry skips an already added plugin class.
        plugins = plugin -> plugin.onAttachedToEngine(
                new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), this));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
