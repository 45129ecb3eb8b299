/*
 * Binds SearchFrag's view fields to views found by id in the source view and sends list item
 * clicks to the fragment's onItemClick. unbind clears the same fields. bind must run on an
 * inflated layout, because every lookup is required and fails when its id is absent.
 */
package com.norrevan.food.fragment;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrevan.food.R;

public class SearchFrag$$ViewBinder<T extends com.norrevan.food.fragment.SearchFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // The description names both the field and the click method, so a missing list view is
    // reported against both bindings.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'onItemClick'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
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
    view = finder.findRequiredView(source, R.id.tv_nothing, "field 'tv_nothing'");
    target.tv_nothing = finder.castView(view, R.id.tv_nothing, "field 'tv_nothing'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Nulling the fields leaves the fragment holding no references to its views once they are gone.
   */
  @Override public void unbind(T target) {
    target.et_search = null;
    target.listview = null;
    target.tv_nothing = null;
    target.progressBar = null;
  }
}
