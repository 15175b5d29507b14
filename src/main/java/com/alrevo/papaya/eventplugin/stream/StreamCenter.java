/*
 * Lazily created singleton that owns the push EventChannel. init must run before getPushChannel
 * returns a channel. It creates the channel once, bound to the messenger of the first call, and
 * later calls only overwrite mMessenger.
 */
package com.alrevo.papaya.eventplugin.stream;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public final class StreamCenter {

    private BinaryMessenger mMessenger;

    private Map<String, IPushChannel> mChannelMap = new HashMap<>();

    private static StreamCenter sInstance;

    /**
     * Double-checked locking on the class creates the single instance on first use.
     */
    public static StreamCenter getInstance() {
        if (sInstance == null) {
            synchronized(StreamCenter.class) {
                if (sInstance == null) {
                    sInstance = new StreamCenter();
                }
            }
        }

        return sInstance;
    }

    private StreamCenter() {
    }

    public void init(BinaryMessenger messenger) {
        mMessenger = messenger;
        IPushChannel pushChannel = mChannelMap.get("com.alrevo.papaya.eventchannel.push");
        if (pushChannel == null) {
            IPushChannel channel = new PushChannel(mMessenger, "com.alrevo.papaya.eventchannel.push");
            mChannelMap.put("com.alrevo.papaya.eventchannel.push", channel);
        }
    }

    /**
     * Returns null until init has run.
     */
    public IPushChannel getPushChannel() {
        return mChannelMap.get("com.alrevo.papaya.eventchannel.push");
    }
}
