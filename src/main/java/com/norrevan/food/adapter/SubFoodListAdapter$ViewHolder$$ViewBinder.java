/*
 * Connects SubFoodListAdapter's row holder fields to the four views of its row layout, and clears
 * them again. bind finds each id as a required view through the ButterKnife finder and casts it to
 * the field's type, so a missing or mistyped view fails at bind time. unbind sets the same four
 * fields to null.
 */
package com.norrevan.food.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrevan.food.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SubFoodListAdapter$ViewHolder$$ViewBinder<T extends SubFoodListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (RoundedImageView) finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = (TextView) finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = (TextView) finder.castView(view, R.id.tv_price, "field 'tv_price'");
  }

  @Override public void unbind(T target) {
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_status = null;
    target.tv_price = null;
  }
}
