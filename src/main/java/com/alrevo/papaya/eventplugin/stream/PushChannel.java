/*
 * Bridges native push events onto a Flutter EventChannel. report sends a valid message to the
 * attached Dart sink, or caches it while no listener is attached. onListen stores the sink and
 * replays the cache, and onCancel drops the sink. Every sink call is posted to the main looper.
 */
package com.alrevo.papaya.eventplugin.stream;

import android.os.Handler;
import android.os.Looper;

import com.alrevo.papaya.eventplugin.stream.bean.PushMessenger;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;

final class PushChannel implements EventChannel.StreamHandler, IPushChannel {

    private EventChannel mChannel;

    private EventChannel.EventSink mReporter;

    /**
     * Holds messages that find no Dart listener attached; they are replayed in order on
     * the next onListen.
     */
    private List<PushMessenger> mCachedMessenger = new ArrayList<>();

    /**
     * Registers itself as the stream handler at construction, so onListen and onCancel fire as
     * Dart subscribes and unsubscribes.
     */
    PushChannel(BinaryMessenger messenger, String channelId) {
        mChannel = new EventChannel(messenger, channelId);
        mChannel.setStreamHandler(this);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink reporter) {
        mReporter = reporter;
        // The flush is posted first, so a report made right after onListen posts behind it and the
        // cached messages reach Dart ahead of it.
        if (mCachedMessenger.size() > 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A cancel before this runs leaves the cache for the next listener.
                    if (mReporter == null) {
                        return;
                    }
                    for (PushMessenger messenger : mCachedMessenger) {
                        mReporter.success(messenger.toJson());
                    }
                    mCachedMessenger.clear();
                }
            });
        }
    }

    @Override
    public void onCancel(Object arguments) {
        mReporter = null;
    }

    @Override
    public void report(final PushMessenger messenger) {
        // Null messages and actions outside 1..2 are dropped and never cached.
        if (!PushMessenger.isValid(messenger)) {
            return;
        }

        if (mReporter != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A cancel before this runs caches the message like a report made after it.
                    if (mReporter != null) {
                        mReporter.success(messenger.toJson());
                    } else {
                        mCachedMessenger.add(messenger);
                    }
                }
            });
        } else {
            // With no sink, messages queue in report order. For example, three reports made before
            // listening arrive in that same order once onListen replays them.
            mCachedMessenger.add(messenger);
        }
    }

}
