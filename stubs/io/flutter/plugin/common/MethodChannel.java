// Stand-in for Flutter's engine: hands the MethodCalls that arrive on a channel to its handler.
package io.flutter.plugin.common;

public class MethodChannel {

    private final BinaryMessenger messenger;

    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> handler.onMethodCall((MethodCall) message, reply::reply));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);
    }
}
