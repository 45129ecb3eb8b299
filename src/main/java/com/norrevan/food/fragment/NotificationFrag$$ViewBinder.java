/*
 * Connects NotificationFrag's listView field to the view with id listview in the source, failing
 * if it is absent, and nulls the field on unbind.
 */
package com.norrevan.food.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norrevan.food.R;

public class NotificationFrag$$ViewBinder<T extends com.norrevan.food.fragment.NotificationFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
