/*
 * Binds the profile screen's avatar image and name text fields, and makes the name row and the
 * avatar row call setName and setAvatar when clicked. The two rows are looked up only to attach
 * listeners and are not stored. For that reason unbind clears just the two fields.
 */
package com.norrevan.food.fragment.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrevan.food.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ProfileFrag$$ViewBinder<T extends ProfileFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.rl_name, "method 'setName'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another, so a
    // double tap opens only one editor or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setName();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_avatar, "method 'setAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setAvatar();
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_avatar = null;
    target.tv_name = null;
  }
}
