/*
 * Returns a new SearchFrag from createFragment as the fragment this screen shows.
 */
package com.norrevan.food.ui;

import android.support.v4.app.Fragment;

import com.norrevan.food.fragment.SearchFrag;

/**
 * Searches canteens.
 */
public class SearchActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new SearchFrag();
    }
}
