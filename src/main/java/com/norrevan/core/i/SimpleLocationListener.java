package com.norrevan.core.i;

import com.baidu.location.BDLocation;

/**
 * Receives the one fix that LocationAction.requestLocation asks for.
 */
public interface SimpleLocationListener {
    /**
     * Gets the fix; AddrActivity reads its address, latitude and longitude.
     */
    void onReceiveLocation(BDLocation location);
}
