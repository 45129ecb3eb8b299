package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK: receives fixes from a LocationClient.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
