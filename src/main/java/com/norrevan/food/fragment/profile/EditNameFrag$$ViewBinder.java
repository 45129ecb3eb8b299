/*
 * Binds the edit-name screen's single required text field from the source view, and unbind clears
 * that field to null; no listeners are attached.
 */
package com.norrevan.food.fragment.profile;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;

import com.norrevan.food.R;

public class EditNameFrag$$ViewBinder<T extends EditNameFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
  }

  @Override public void unbind(T target) {
    target.et_name = null;
  }
}
