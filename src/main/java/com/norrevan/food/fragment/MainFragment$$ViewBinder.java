/*
 * Connects MainFragment's view fields to the views found by id in the given source, and clears
 * them again on unbind. bind looks up each required view and casts it into its field. It also
 * routes item clicks on the list to the fragment's cookDetail, passing the adapter view, row view,
 * position and id unchanged. unbind only nulls the four fields and leaves the click listener on
 * the list.
 */
package com.norrevan.food.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrevan.food.R;

public class MainFragment$$ViewBinder<T extends com.norrevan.food.fragment.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes a layout without one of these ids fail here, instead of leaving the
    // field null. The description string names the members for that failure message.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'cookDetail'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The position still counts the header row that MainFragment adds, so cookDetail does
          // the offset itself.
          target.cookDetail(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_nothing, "field 'tv_nothing'");
    target.tv_nothing = finder.castView(view, R.id.tv_nothing, "field 'tv_nothing'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.tv_nothing = null;
  }
}
