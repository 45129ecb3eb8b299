/*
 * Binds and releases the four views of a MainAdapter.ViewHolder for ButterKnife; each id is
 * required, so a row layout lacking one fails when the holder is bound.
 */
package com.norrevan.food.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrevan.food.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MainAdapter$ViewHolder$$ViewBinder<T extends MainAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    // The ll_container field is filled from the R.id.ll_divider view; the quoted text only names
    // the field in the missing-view error.
    view = finder.findRequiredView(source, R.id.ll_divider, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_divider, "field 'll_container'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.iv_avatar = null;
    target.ll_container = null;
    target.tv_name = null;
    target.tv_location = null;
  }
}
