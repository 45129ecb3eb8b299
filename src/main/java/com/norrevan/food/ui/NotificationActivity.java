/*
 * Shows notifications by returning a new NotificationFrag from the createFragment hook of
 * FragmentHostActivity.
 */
package com.norrevan.food.ui;

import android.support.v4.app.Fragment;

import com.norrevan.food.fragment.NotificationFrag;

/**
 * The notifications.
 */
public class NotificationActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new NotificationFrag();
    }
}
