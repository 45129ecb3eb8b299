package com.norrevan.food.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's zoomable image view: the served PhotoView library's view under the app's name.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    /**
     * The constructor that layout inflation calls.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
