/*
 * Hosts FavoriteListFrag as the first screen in the container.
 */
package com.norrevan.food.ui;

import android.support.v4.app.Fragment;

import com.norrevan.food.fragment.FavoriteListFrag;

/**
 * The favourite canteens.
 */
public class FavoriteActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new FavoriteListFrag();
    }
}
