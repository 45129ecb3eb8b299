package com.norrevan.food.ui;

import android.support.v4.app.Fragment;

import com.norrevan.food.fragment.location.SearchLocationFrag;

/**
 * Picks the current location.
 */
public class LocationActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new SearchLocationFrag();
    }
}
