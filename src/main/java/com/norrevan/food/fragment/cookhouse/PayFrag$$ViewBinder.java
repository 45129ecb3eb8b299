/*
 * Connects a PayFrag to its views. bind looks up each required view by resource id in the source,
 * casts it to the type of the matching PayFrag field and stores it there. It also attaches
 * debounced click listeners that forward to pay, choiceZhifubao and choiceWeixin. unbind later
 * clears the same thirteen view fields, so bind must run before the fragment touches any of them.
 */
package com.norrevan.food.fragment.cookhouse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrevan.food.R;

public class PayFrag$$ViewBinder<T extends PayFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted description names the field or method that needs the view, and ButterKnife puts it
   * in the error it raises when a required id is absent from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the declared type of the target field, so a layout view of a different
    // class makes binding fail here rather than later in PayFrag.
    view = finder.findRequiredView(source, R.id.tv_name_small, "field 'tv_name_small'");
    target.tv_name_small = finder.castView(view, R.id.tv_name_small, "field 'tv_name_small'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_food_price, "field 'tv_food_price'");
    target.tv_food_price = finder.castView(view, R.id.tv_food_price, "field 'tv_food_price'");
    view = finder.findRequiredView(source, R.id.tv_box_price, "field 'tv_box_price'");
    target.tv_box_price = finder.castView(view, R.id.tv_box_price, "field 'tv_box_price'");
    view = finder.findRequiredView(source, R.id.ll_box, "field 'll_box'");
    target.ll_box = finder.castView(view, R.id.ll_box, "field 'll_box'");
    // One lookup serves both the btn_ok field and the pay handler, so the stored button is the
    // same view that carries the click listener.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'pay'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    // The debouncing listener ignores a click that follows too quickly after one it has just
    // handled, which helps stop pay from being started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay();
      }
    });
    // The id cb_weinxin and the field cb_weixin are spelled differently, and both spellings must
    // match the layout and PayFrag as they stand.
    view = finder.findRequiredView(source, R.id.cb_weinxin, "field 'cb_weixin'");
    target.cb_weixin = finder.castView(view, R.id.cb_weinxin, "field 'cb_weixin'");
    view = finder.findRequiredView(source, R.id.cb_zhifubao, "field 'cb_zhifubao'");
    target.cb_zhifubao = finder.castView(view, R.id.cb_zhifubao, "field 'cb_zhifubao'");
    // The id t1 feeds the field way_text, so renaming either one means changing both this binder
    // and the @Bind in PayFrag.
    view = finder.findRequiredView(source, R.id.t1, "field 'way_text'");
    target.way_text = finder.castView(view, R.id.t1, "field 'way_text'");
    // rl_zhifubao and rl_weixin are looked up only to receive click listeners and are not stored
    // on the target.
    view = finder.findRequiredView(source, R.id.rl_zhifubao, "method 'choiceZhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choiceZhifubao();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixin, "method 'choiceWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choiceWeixin();
      }
    });
  }

  /**
   * Only fields are cleared here, and the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_name_small = null;
    target.tv_name = null;
    target.tv_location = null;
    target.tv_phone = null;
    target.tv_money = null;
    target.tv_time = null;
    target.tv_food_price = null;
    target.tv_box_price = null;
    target.ll_box = null;
    target.btn_ok = null;
    target.cb_weixin = null;
    target.cb_zhifubao = null;
    target.way_text = null;
  }
}
