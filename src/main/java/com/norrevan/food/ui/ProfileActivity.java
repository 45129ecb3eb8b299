/*
 * Returns a new ProfileFrag from createFragment as the fragment this screen shows.
 */
package com.norrevan.food.ui;

import android.support.v4.app.Fragment;

import com.norrevan.food.fragment.profile.ProfileFrag;

/**
 * The user's profile.
 */
public class ProfileActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new ProfileFrag();
    }
}
