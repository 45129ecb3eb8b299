/*
 * Binds the list screen's recycler view, progress bar and empty-text view into a CookListFragment
 * by id, failing if any id is missing from source. unbind clears the three fields, and no
 * listeners are set.
 */
package com.norrevan.food.fragment.cookhouse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrevan.food.R;

public class CookListFragment$$ViewBinder<T extends CookListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.<ProgressBar>castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_nothing, "field 'tv_nothing'");
    target.tv_nothing = finder.<TextView>castView(view, R.id.tv_nothing, "field 'tv_nothing'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.progressBar = null;
    target.tv_nothing = null;
  }
}
