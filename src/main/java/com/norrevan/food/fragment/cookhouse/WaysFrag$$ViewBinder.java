/*
 * Connects a WaysFrag to its inflated layout. bind looks up nine required views by resource id and
 * casts each into the matching target field. It also attaches debounced click listeners: taps on
 * the next button go to target.next and taps on the way selector go to target.selway. unbind nulls
 * the same nine fields so the fragment stops holding views, and those fields are only usable
 * between the two calls.
 */
package com.norrevan.food.fragment.cookhouse;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrevan.food.R;

public class WaysFrag$$ViewBinder<T extends com.norrevan.food.fragment.cookhouse.WaysFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
    view = finder.findRequiredView(source, R.id.radio_method, "field 'radio_method'");
    target.radio_method = finder.castView(view, R.id.radio_method, "field 'radio_method'");
    view = finder.findRequiredView(source, R.id.rb_in, "field 'rb_in'");
    target.rb_in = finder.castView(view, R.id.rb_in, "field 'rb_in'");
    view = finder.findRequiredView(source, R.id.rb_out, "field 'rb_out'");
    target.rb_out = finder.castView(view, R.id.rb_out, "field 'rb_out'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.sw, "field 'sw'");
    target.sw = finder.castView(view, R.id.sw, "field 'sw'");
    view = finder.findRequiredView(source, R.id.show_ways, "field 'showWays'");
    target.showWays = finder.castView(view, R.id.show_ways, "field 'showWays'");
    // The two clickable views only get listeners and are not stored in fields, which is why unbind
    // has nothing to clear for btn_next and sel_way.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sel_way, "method 'selway'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selway();
        }
      });
  }

  /**
   * Clears exactly the fields bind filled, in the same set of nine.
   */
  @Override public void unbind(T target) {
    target.ll_container = null;
    target.tv_count = null;
    target.tv_total_money = null;
    target.radio_method = null;
    target.rb_in = null;
    target.rb_out = null;
    target.tv_name = null;
    target.sw = null;
    target.showWays = null;
  }
}
