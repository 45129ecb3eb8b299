/*
 * Connects a ResetPasswordFrag to its two password inputs. Each is looked up as a required view by
 * id and cast into the matching field, and unbind sets both back to null.
 */
package com.norrevan.food.fragment.forgetpassword;

import android.view.View;

import butterknife.ButterKnife;

import com.norrevan.food.R;

public class ResetPasswordFrag$$ViewBinder<T extends com.norrevan.food.fragment.forgetpassword.ResetPasswordFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'et_new_password'");
    target.et_new_password = finder.castView(view, R.id.et_new_password, "field 'et_new_password'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
  }

  @Override public void unbind(T target) {
    target.et_new_password = null;
    target.et_password = null;
  }
}
