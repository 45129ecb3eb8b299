/*
 * Shows one photo by passing the "url" string extra of the starting intent to
 * PhotoViewFrag.getInstance.
 */
package com.norrevan.food.ui;

import android.support.v4.app.Fragment;

import com.norrevan.food.fragment.PhotoViewFrag;

/**
 * A dish's photo.
 */
public class PhotoViewActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return PhotoViewFrag.getInstance(getIntent().getStringExtra("url"));
    }
}
