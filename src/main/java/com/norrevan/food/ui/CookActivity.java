/*
 * Opens CookhouseFrag for the supply_id extra of the starting intent; a missing extra passes null.
 */
package com.norrevan.food.ui;

import android.support.v4.app.Fragment;

import com.norrevan.food.fragment.cookhouse.CookhouseFrag;

/**
 * A canteen's page, then booking and paying.
 */
public class CookActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return CookhouseFrag.newInstance(getIntent().getStringExtra("supply_id"));
    }
}
