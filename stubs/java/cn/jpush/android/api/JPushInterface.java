package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush SDK (push service). setTags keeps the device's tags, which pushes are
 * addressed to, and calls back on the main thread with 0. A push reaches the app as a broadcast
 * with ACTION_MESSAGE_RECEIVED and the EXTRA_* values below.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final Set<String> tags = new LinkedHashSet<>();

    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    public static void setTags(Context context, Set<String> newTags, final TagAliasCallback callback) {
        final Set<String> kept;
        synchronized (JPushInterface.class) {
            tags.clear();
            tags.addAll(newTags);
            kept = getTags();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always answers 0 here; the JPush SDK can also answer with error codes.
                callback.gotResult(0, null, kept);
            }
        });
    }
}
