/*
 * Drives StreamCenter's push channel against a started app: post hands a message to the channel,
 * and report also runs the main looper, where deliveries happen. Reports made while no one listens
 * are kept and replayed on the next listen, while reports with actions 0 and 3 are dropped.
 */
package com.alrevo.papaya.papaya;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrevo.papaya.eventplugin.stream.StreamCenter;
import com.alrevo.papaya.eventplugin.stream.bean.PushMessenger;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One test: the push channel stays bound to the first engine for the life of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {

    private static void post(int action, String... arguments) {
        PushMessenger messenger = new PushMessenger();
        messenger.action = action;
        messenger.arguments = Arrays.asList(arguments);
        StreamCenter.getInstance().getPushChannel().report(messenger);
    }

    private static void report(int action, String... arguments) {
        post(action, arguments);
        // Idling runs the posted delivery, so the message is handed over before report returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsReachDartInOrderAndInvalidOnesAreDropped() {
        DartExecutor dart = DartSideExample.start();
        report(PushMessenger.ACTION_INIT, "cached");
        report(3, "out of range");
        report(PushMessenger.ACTION_RECV_NOTIFICATION);
        // No listener yet, so nothing is sent; the list checked below shows which of the three
        // were kept.
        assertEquals(0, dart.received(DartSideExample.PUSH).size());

        dart.invokeMethod(DartSideExample.PUSH, "listen", null);
        shadowOf(Looper.getMainLooper()).idle();
        report(0, "out of range");
        report(PushMessenger.ACTION_RECV_NOTIFICATION, "live");
        // Cached reports come first in report order, then the live one; actions 0 and 3 never
        // appear, and a message without arguments has no arguments key.
        assertEquals(Arrays.asList("{\"action\":1,\"arguments\":[\"cached\"]}", "{\"action\":2}",
                "{\"action\":2,\"arguments\":[\"live\"]}"), dart.received(DartSideExample.PUSH));

        dart.invokeMethod(DartSideExample.PUSH, "cancel", null);
        report(PushMessenger.ACTION_INIT);
        dart.invokeMethod(DartSideExample.PUSH, "listen", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3: the report made while cancelled is kept and replayed on the next listen.
        assertEquals("{\"action\":1}", dart.received(DartSideExample.PUSH).get(3));

        // A cancel that comes before the posted replay or send runs keeps the messages for the next listener.
        dart.invokeMethod(DartSideExample.PUSH, "cancel", null);
        report(PushMessenger.ACTION_INIT, "again");
        dart.invokeMethod(DartSideExample.PUSH, "listen", null);
        dart.invokeMethod(DartSideExample.PUSH, "cancel", null);
        shadowOf(Looper.getMainLooper()).idle();
        dart.invokeMethod(DartSideExample.PUSH, "listen", null);
        post(PushMessenger.ACTION_RECV_NOTIFICATION, "late");
        dart.invokeMethod(DartSideExample.PUSH, "cancel", null);
        shadowOf(Looper.getMainLooper()).idle();
        dart.invokeMethod(DartSideExample.PUSH, "listen", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Entries 4 and 5: each held message reached the last listener exactly once, in report
        // order.
        assertEquals(Arrays.asList("{\"action\":1,\"arguments\":[\"again\"]}", "{\"action\":2,\"arguments\":[\"late\"]}"),
                dart.received(DartSideExample.PUSH).subList(4, 6));
    }
}
