// Stand-in for Flutter's older embedding: what a plugin's registrar gives it.
package io.flutter.plugin.common;

import android.content.Context;

public interface PluginRegistry {

    interface Registrar {
        Context context();

        BinaryMessenger messenger();
    }
}
