/*
 * Hosts ChangePasswordFrag as the first screen in FragmentHostActivity's container.
 */
package com.norrevan.food.ui;

import android.support.v4.app.Fragment;

import com.norrevan.food.fragment.ChangePasswordFrag;

/**
 * Changes the password.
 */
public class ChangePasswordActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new ChangePasswordFrag();
    }
}
