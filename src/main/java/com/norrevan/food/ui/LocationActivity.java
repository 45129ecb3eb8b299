package com.norrevan.food.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.location.BDLocation;
import com.norrevan.core.i.LocationAction;
import com.norrevan.core.i.SimpleLocationListener;
import com.norrevan.food.fragment.location.SearchLocationFrag;

/**
 * Picks the current location. The place search looks in the stored location's city, so when none
 * is stored yet the phone's fix is stored first.
 */
public class LocationActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationAction locationAction = new LocationAction(this);
        // Only asked when nothing is stored yet. The listener is empty because the fix is wanted
        // for the store that the search reads, not for anything on this screen.
        if (locationAction.getCurrentLocation() == null) {
            locationAction.requestLocation(new SimpleLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                }
            }, true);
        }
    }

    @Override
    protected Fragment createFragment() {
        return new SearchLocationFrag();
    }
}
