// Stand-in for Flutter's engine: plays the Dart side of the channels in-process.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    private final Map<String, List<Object>> received = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, Object message) {
        received(channel).add(message);
    }

    /** Calls the method as Dart would and returns the answer, or null when nothing answered. */
    public Object invokeMethod(String channel, String method, Object arguments) {
        final Object[] answer = new Object[1];
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMessage(new MethodCall(method, arguments), reply -> answer[0] = reply);
        }
        return answer[0];
    }

    /** What Java sent to Dart on the channel, in order. */
    public List<Object> received(String channel) {
        return received.computeIfAbsent(channel, name -> new ArrayList<>());
    }
}
