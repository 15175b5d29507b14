/*
 * Starts the app, listens on the push channel, then sends each [method, arguments] pair from the
 * calls property to platformplugin and prints its reply. Each [action, arguments] pair from the
 * push property is reported through StreamCenter. After the main looper has run, every event Dart
 * received on the push channel is printed.
 */
package com.alrevo.papaya.papaya;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrevo.papaya.eventplugin.stream.StreamCenter;
import com.alrevo.papaya.eventplugin.stream.bean.PushMessenger;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens the app and plays the Dart side with -Dcalls and -Dpush (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class DartSideExample {

    /**
     * Must match the event channel the plugin registers; otherwise invokeMethod finds no handler
     * and returns null.
     */
    static final String PUSH = "com.alrevo.papaya.eventchannel.push";

    /** Opens the app as a user does and returns its Dart side. */
    static DartExecutor start() {
        // setup() runs onCreate, where the engine is built and configured, so the channels are
        // bound before the executor is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    }

    @Test
    public void run() throws Exception {
        DartExecutor dart = start();
        dart.invokeMethod(PUSH, "listen", null);
        // Without -Dcalls the array is empty and no call is made.
        JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
        for (int i = 0; i < calls.length(); i++) {
            JSONArray call = calls.getJSONArray(i);
            Object reply = dart.invokeMethod("platformplugin", call.getString(0), toJava(call.opt(1)));
            System.out.println(call.getString(0) + " -> " + reply);
        }
        JSONArray push = new JSONArray(System.getProperty("push", "[]"));
        for (int i = 0; i < push.length(); i++) {
            PushMessenger messenger = new PushMessenger();
            messenger.action = push.getJSONArray(i).getInt(0);
            // A missing second element gives null arguments, as toJava passes null through.
            messenger.arguments = (List<String>) toJava(push.getJSONArray(i).optJSONArray(1));
            StreamCenter.getInstance().getPushChannel().report(messenger);
        }
        // Deliveries are posted to the main looper; without idling, received() would miss them.
        shadowOf(Looper.getMainLooper()).idle();
        for (Object event : dart.received(PUSH)) {
            System.out.println("push event -> " + event);
        }
    }

    /** JSON arrays become Lists and objects Maps, as Flutter's codec hands them over. */
    static Object toJava(Object json) throws Exception {
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (String key : (Iterable<String>) ((JSONObject) json)::keys) {
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        // For example ["a",{"k":null}] becomes a list of "a" and a map with k mapped to null;
        // numbers, strings and booleans pass through.
        return json == JSONObject.NULL ? null : json;
    }
}
