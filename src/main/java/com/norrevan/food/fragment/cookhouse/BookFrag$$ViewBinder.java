/*
 * Wires the booking screen's views into a BookFrag target. bind looks up each required view in
 * source by id, casts it to the field's widget type and assigns it. It also attaches click
 * listeners that forward to the target's next and selway methods. unbind clears the same eleven
 * view fields, so bind must run before the fragment touches any of them.
 */
package com.norrevan.food.fragment.cookhouse;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrevan.food.R;

public class BookFrag$$ViewBinder<T extends BookFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because the anonymous click listeners below capture them. Each
   * findRequiredView call fails with an error quoting its description string if the id is absent
   * from source, so every id listed here must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.<LinearLayout>castView(view, R.id.ll_container, "field 'll_container'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.<TextView>castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = finder.<TextView>castView(view, R.id.tv_total_money, "field 'tv_total_money'");
    view = finder.findRequiredView(source, R.id.radio_method, "field 'radio_method'");
    target.radio_method = finder.<RadioGroup>castView(view, R.id.radio_method, "field 'radio_method'");
    view = finder.findRequiredView(source, R.id.rb_in, "field 'rb_in'");
    target.rb_in = finder.<RadioButton>castView(view, R.id.rb_in, "field 'rb_in'");
    view = finder.findRequiredView(source, R.id.rb_out, "field 'rb_out'");
    target.rb_out = finder.<RadioButton>castView(view, R.id.rb_out, "field 'rb_out'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<TextView>castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.sw, "field 'sw'");
    target.sw = finder.<Switch>castView(view, R.id.sw, "field 'sw'");
    view = finder.findRequiredView(source, R.id.show_ways, "field 'showWays'");
    target.showWays = finder.<TextView>castView(view, R.id.show_ways, "field 'showWays'");
    // btn_next is both a field and a click source, so its description names the field and the
    // method 'next'. The same view object is stored and then given the listener.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'next'");
    target.btn_next = finder.<Button>castView(view, R.id.btn_next, "field 'btn_next'");
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself, and
    // passes the clicked view on to next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selbox, "field 'selbox'");
    target.selbox = finder.<RelativeLayout>castView(view, R.id.selbox, "field 'selbox'");
    // The sel_way view is looked up only to receive a listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.sel_way, "method 'selway'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selway();
      }
    });
  }

  /**
   * Only field references are cleared; the listeners set in bind stay on the views themselves.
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
    target.btn_next = null;
    target.selbox = null;
  }
}
