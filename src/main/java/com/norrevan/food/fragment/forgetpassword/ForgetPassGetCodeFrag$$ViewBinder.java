/*
 * Connects a ForgetPassGetCodeFrag to its layout. It stores the get-code label and the phone and
 * code inputs, and routes debounced taps on the label to getCode. unbind clears all three fields.
 */
package com.norrevan.food.fragment.forgetpassword;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrevan.food.R;

public class ForgetPassGetCodeFrag$$ViewBinder<T extends com.norrevan.food.fragment.forgetpassword.ForgetPassGetCodeFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The get-code view is looked up once and serves both as a bound field and as the click
    // source.
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'getCode'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // castParam casts the clicked view to the TextView that getCode declares as its
          // parameter.
          target.getCode(
            finder.<TextView>castParam(p0, "doClick", 0, "getCode", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
  }

  @Override public void unbind(T target) {
    target.tv_getcode = null;
    target.et_phone = null;
    target.et_code = null;
  }
}
