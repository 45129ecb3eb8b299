/*
 * Connects a TaketimeFrag to its views. bind stores the expandable list, the empty-state text and
 * the progress bar on the fragment, and routes debounced clicks on tv_submit to submit, passing
 * the clicked view. unbind clears the three stored fields and leaves the click listener on the
 * view.
 */
package com.norrevan.food.fragment.cookhouse;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrevan.food.R;

public class TaketimeFrag$$ViewBinder<T extends TaketimeFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expand_list, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expand_list, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.tv_nothing, "field 'tv_nothing'");
    target.tv_nothing = finder.castView(view, R.id.tv_nothing, "field 'tv_nothing'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // tv_submit is looked up only for its listener and is not stored on the target.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.expandableListView = null;
    target.tv_nothing = null;
    target.progressBar = null;
  }
}
