/*
 * Butter Knife binder for FoodOrderDetailFrag. bind looks up each required view in source by id,
 * casts it and stores it in the matching field of target. It also attaches debounced click
 * listeners that forward taps to the target's pay, calcelOrder, choiceZhifubao and choiceWeixin
 * methods. unbind clears the stored fields and leaves the listeners on the views. The quoted
 * description strings name the field or method a view serves and are used in the error raised when
 * a required view is absent from the layout.
 */
package com.norrevan.food.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrevan.food.R;

public class FoodOrderDetailFrag$$ViewBinder<T extends com.norrevan.food.fragment.FoodOrderDetailFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reassigned by each lookup, so each click listener must be attached
   * right after its own lookup, before the next findRequiredView replaces the reference.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'pay'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
    // Butter Knife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled, so a quick double tap runs pay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay(p0);
      }
    });
    // The method name in the description string matches target.calcelOrder exactly; renaming the
    // method needs both places changed together.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'calcelOrder'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calcelOrder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_update_time, "field 'tv_update_time'");
    target.tv_update_time = finder.castView(view, R.id.tv_update_time, "field 'tv_update_time'");
    view = finder.findRequiredView(source, R.id.tv_sn, "field 'tv_sn'");
    target.tv_sn = finder.castView(view, R.id.tv_sn, "field 'tv_sn'");
    // The layout id tv_method feeds the field tv_way; the description string names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.tv_method, "field 'tv_way'");
    target.tv_way = finder.castView(view, R.id.tv_method, "field 'tv_way'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_come, "field 'tv_come'");
    target.tv_come = finder.castView(view, R.id.tv_come, "field 'tv_come'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ll_food_container, "field 'll_food_container'");
    target.ll_food_container = finder.castView(view, R.id.ll_food_container, "field 'll_food_container'");
    view = finder.findRequiredView(source, R.id.tv_total_count, "field 'tv_total_count'");
    target.tv_total_count = finder.castView(view, R.id.tv_total_count, "field 'tv_total_count'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
    // The layout id cb_weinxin is bound to the field cb_weixin; the id spelling must match the
    // layout resource.
    view = finder.findRequiredView(source, R.id.cb_weinxin, "field 'cb_weixin'");
    target.cb_weixin = finder.castView(view, R.id.cb_weinxin, "field 'cb_weixin'");
    view = finder.findRequiredView(source, R.id.cb_zhifubao, "field 'cb_zhifubao'");
    target.cb_zhifubao = finder.castView(view, R.id.cb_zhifubao, "field 'cb_zhifubao'");
    view = finder.findRequiredView(source, R.id.pay_sel, "field 'pay_sel'");
    target.pay_sel = finder.castView(view, R.id.pay_sel, "field 'pay_sel'");
    // rl_zhifubao and rl_weixin get only click listeners and no field, which is why unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.rl_zhifubao, "method 'choiceZhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceZhifubao();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixin, "method 'choiceWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceWeixin();
      }
    });
  }

  /**
   * Nulls exactly the twenty fields assigned in bind so the fragment holds no views after
   * teardown; any callback that touches them afterwards must null-check first, as the progressBar
   * checks in the fragment do.
   */
  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.btn_pay = null;
    target.btn_cancel = null;
    target.tv_status = null;
    target.tv_update_time = null;
    target.tv_sn = null;
    target.tv_way = null;
    target.tv_name = null;
    target.tv_location = null;
    target.tv_phone = null;
    target.tv_come = null;
    target.tv_number = null;
    target.tv_time = null;
    target.progressBar = null;
    target.ll_food_container = null;
    target.tv_total_count = null;
    target.tv_total_money = null;
    target.cb_weixin = null;
    target.cb_zhifubao = null;
    target.pay_sel = null;
  }
}
