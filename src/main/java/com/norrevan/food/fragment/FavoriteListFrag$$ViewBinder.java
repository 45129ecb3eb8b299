/*
 * Connects FavoriteListFrag to its layout. The list view, progress bar and empty-text view are
 * looked up as required views, cast and assigned. The list view also gets an item click listener
 * that forwards every tap to the fragment's onItemClick. unbind nulls the three fields but leaves
 * the listener on the list view.
 */
package com.norrevan.food.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrevan.food.R;

public class FavoriteListFrag$$ViewBinder<T extends FavoriteListFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView' and method 'onItemClick'");
    // The same view reference is reused below for the listener, so the listener is set on the list
    // view that was just found.
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_nothing, "field 'tv_nothing'");
    target.tv_nothing = finder.castView(view, R.id.tv_nothing, "field 'tv_nothing'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.progressBar = null;
    target.tv_nothing = null;
  }
}
