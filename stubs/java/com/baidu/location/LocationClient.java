package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's LocationClient (the phone's positioning, a device). The position it reports
 * is a setting: the system properties stub.location.lat, stub.location.lng, stub.location.addr,
 * stub.location.city and stub.location.citycode. While started it reports a fix to every
 * registered listener on the main thread, once per scan span, until stop().
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = currentFix();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                if (started) l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }

    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    /**
     * Gives the same numbers whatever coordinate type is set, while Baidu converts the fix to the
     * chosen type.
     */
    static BDLocation currentFix() {
        BDLocation l = new BDLocation();
        l.setLatitude(Double.parseDouble(System.getProperty("stub.location.lat", "31.2304")));
        l.setLongitude(Double.parseDouble(System.getProperty("stub.location.lng", "121.4737")));
        l.setAddrStr(System.getProperty("stub.location.addr", "上海市黄浦区人民大道200号"));
        l.country = "中国";
        l.province = "上海市";
        l.city = System.getProperty("stub.location.city", "上海市");
        l.cityCode = System.getProperty("stub.location.citycode", "021");
        l.district = "黄浦区";
        l.street = "人民大道";
        l.streetNumber = "200号";
        return l;
    }
}
