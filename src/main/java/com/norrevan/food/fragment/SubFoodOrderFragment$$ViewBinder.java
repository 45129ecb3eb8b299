/*
 * Binds SubFoodOrderFragment's list, progress bar and empty-text views by id and sends list item
 * clicks to clickList. unbind sets the same three fields back to null.
 */
package com.norrevan.food.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrevan.food.R;

public class SubFoodOrderFragment$$ViewBinder<T extends com.norrevan.food.fragment.SubFoodOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list is bound both as mListView and as the click source, so the combined description is
    // used if the view is missing.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'clickList'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.clickList(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_nothing, "field 'tv_nothing'");
    target.tv_nothing = finder.castView(view, R.id.tv_nothing, "field 'tv_nothing'");
  }

  /**
   * After this, the fragment's refresh callbacks find progressBar null and drop their result.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.progressBar = null;
    target.tv_nothing = null;
  }
}
