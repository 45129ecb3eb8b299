/*
 * Connects PhotoViewFrag's photoView field to the view with id photo in the source, failing if it
 * is missing, and nulls it on unbind.
 */
package com.norrevan.food.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norrevan.food.R;
import com.norrevan.food.widget.photoview.PhotoView;

public class PhotoViewFrag$$ViewBinder<T extends com.norrevan.food.fragment.PhotoViewFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photo, "field 'photoView'");
  }

  @Override public void unbind(T target) {
    target.photoView = null;
  }
}
