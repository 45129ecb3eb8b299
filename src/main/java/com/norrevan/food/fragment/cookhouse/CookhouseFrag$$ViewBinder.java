/*
 * Connects CookhouseFrag to its inflated layout. bind looks up each required view by id, casts it
 * into the matching field of the target, and attaches click handlers that call the fragment's
 * openCookhouse and submit methods. unbind clears the view fields again. bind must run before the
 * fragment touches any of those fields, and unbind after the views are gone, so that the fragment
 * holds no references to a discarded layout.
 */
package com.norrevan.food.fragment.cookhouse;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrevan.food.R;
import com.norrevan.food.widget.FlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

// Generated code from Butter Knife. Do not modify!
public class CookhouseFrag$$ViewBinder<T extends CookhouseFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with an error naming the quoted field or method if the id is absent from
   * source, so a layout missing any of these ids cannot be bound at all. castView takes its target
   * type from the field being assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.flow, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flow, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.iv_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.tv_bowl, "field 'tv_bowl'");
    target.tv_bowl = finder.castView(view, R.id.tv_bowl, "field 'tv_bowl'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_pre_time, "field 'tv_pre_time'");
    target.tv_pre_time = finder.castView(view, R.id.tv_pre_time, "field 'tv_pre_time'");
    view = finder.findRequiredView(source, R.id.rl_header, "method 'openCookhouse'");
    // The debounced listener turns repeated taps in quick succession into one call to
    // openCookhouse, and the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openCookhouse();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit(p0);
      }
    });
  }

  /**
   * Only the nine view fields are cleared; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mViewpager = null;
    target.mTabLayout = null;
    target.mFlowLayout = null;
    target.mAvatar = null;
    target.tv_name = null;
    target.tv_location = null;
    target.tv_bowl = null;
    target.tv_money = null;
    target.tv_pre_time = null;
  }
}
