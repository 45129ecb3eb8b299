/*
 * Connects the RecyclerViewAdapter row holder's fields to the views in its inflated row layout,
 * and later disconnects them. bind looks up each of the nine ids on the source through the
 * ButterKnife finder. A required view that is missing fails at that point. The found view is then
 * cast to the field's type. unbind sets the same nine fields to null, so the holder stops
 * referencing those views.
 */
package com.norrevan.food.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrevan.food.R;

public class RecyclerViewAdapter$ViewHolder$$ViewBinder<T extends RecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string goes into the error raised when the id is absent or the view has
    // another type, so a layout without tv_name fails here instead of later in onBindViewHolder.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_store, "field 'tv_store'");
    target.tv_store = (TextView) finder.castView(view, R.id.tv_store, "field 'tv_store'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.iv_add = (ImageView) finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view = finder.findRequiredView(source, R.id.iv_unadd, "field 'iv_unadd'");
    target.iv_unadd = (ImageView) finder.castView(view, R.id.iv_unadd, "field 'iv_unadd'");
    view = finder.findRequiredView(source, R.id.iv_unadd_disable, "field 'iv_unadd_disable'");
    target.iv_unadd_disable = (ImageView) finder.castView(view, R.id.iv_unadd_disable, "field 'iv_unadd_disable'");
    view = finder.findRequiredView(source, R.id.ll_lajiao, "field 'll_lajiao'");
    target.ll_lajiao = (LinearLayout) finder.castView(view, R.id.ll_lajiao, "field 'll_lajiao'");
  }

  /**
   * Only the nine bound fields are cleared. mView and the three lajiao views are set by the
   * holder's constructor and are left as they are.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_money = null;
    target.tv_count = null;
    target.tv_store = null;
    target.iv_avatar = null;
    target.iv_add = null;
    target.iv_unadd = null;
    target.iv_unadd_disable = null;
    target.ll_lajiao = null;
  }
}
