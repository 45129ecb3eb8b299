package com.norrevan.food.ui;

import android.support.v4.app.Fragment;

import com.norrevan.food.fragment.forgetpassword.ForgetPassGetCodeFrag;

/**
 * Resets a forgotten password: the code, then the new password.
 */
public class ForgetPasswordActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new ForgetPassGetCodeFrag();
    }
}
