// Stand-in for Flutter's engine: messages pass in-process as Java objects, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** Sends a message to Dart on the channel. */
    void send(String channel, Object message);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
