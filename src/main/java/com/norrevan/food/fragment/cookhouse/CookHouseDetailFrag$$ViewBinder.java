/*
 * Binds the five views of the cookhouse detail screen to a CookHouseDetailFrag. bind finds each
 * required id in source, casts the view and stores it in the matching field, and unbind sets those
 * fields back to null. No click listeners are attached.
 */
package com.norrevan.food.fragment.cookhouse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrevan.food.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CookHouseDetailFrag$$ViewBinder<T extends CookHouseDetailFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with an error naming the field from its description
   * string.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.<RoundedImageView>castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<TextView>castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.<TextView>castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.tv_pre_time, "field 'tv_pre_time'");
    target.tv_pre_time = finder.<TextView>castView(view, R.id.tv_pre_time, "field 'tv_pre_time'");
    view = finder.findRequiredView(source, R.id.ll_come, "field 'll_come'");
    target.ll_come = finder.<LinearLayout>castView(view, R.id.ll_come, "field 'll_come'");
  }

  @Override public void unbind(T target) {
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_location = null;
    target.tv_pre_time = null;
    target.ll_come = null;
  }
}
