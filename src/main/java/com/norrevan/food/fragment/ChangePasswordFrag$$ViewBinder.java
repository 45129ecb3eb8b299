/*
 * Binds ChangePasswordFrag's three password fields to their views. bind looks up each required id
 * in the source, casts the view to the field's MaterialEditText type and stores it on the target.
 * unbind clears the same three fields, so the fragment no longer holds the views.
 */
package com.norrevan.food.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norrevan.food.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ChangePasswordFrag$$ViewBinder<T extends ChangePasswordFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and its message uses the
    // quoted field description.
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'et_old'");
    target.et_old = finder.castView(view, R.id.et_old_password, "field 'et_old'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'et_new_password'");
    target.et_new_password = finder.castView(view, R.id.et_new_password, "field 'et_new_password'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
  }

  @Override public void unbind(T target) {
    target.et_old = null;
    target.et_new_password = null;
    target.et_password = null;
  }
}
