package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK (push service): told when the device's tags are set.
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
