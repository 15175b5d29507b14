/*
 * Contract for pushing a PushMessenger event toward the Dart side.
 */
package com.alrevo.papaya.eventplugin.stream;

import com.alrevo.papaya.eventplugin.stream.bean.PushMessenger;

public interface IPushChannel {

    void report(PushMessenger data);
}
