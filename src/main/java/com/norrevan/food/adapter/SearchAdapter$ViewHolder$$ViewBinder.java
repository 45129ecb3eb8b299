/*
 * Connects SearchAdapter's row holder fields to the views of its row layout through ButterKnife,
 * and clears them on unbind. Each of the four fields is found as a required view and cast to its
 * declared type. ll_container is read from the R.id.ll_divider view, which matches the holder's
 * @Bind annotation.
 */
package com.norrevan.food.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrevan.food.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SearchAdapter$ViewHolder$$ViewBinder<T extends SearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (RoundedImageView) finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.ll_divider, "field 'll_container'");
    target.ll_container = (LinearLayout) finder.castView(view, R.id.ll_divider, "field 'll_container'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = (TextView) finder.castView(view, R.id.tv_location, "field 'tv_location'");
  }

  /**
   * Nulls the four bound fields. The holder's context and tag view pool are not touched.
   */
  @Override public void unbind(T target) {
    target.iv_avatar = null;
    target.ll_container = null;
    target.tv_name = null;
    target.tv_location = null;
  }
}
