/*
 * Wires the views of a MainDrawerFragment to its fields and click methods. bind looks up each
 * required view in source, stores five of them on the target and attaches debounced click
 * listeners that call back into the target; unbind clears those five fields again. bind must run
 * before the target touches any bound field.
 */
package com.norrevan.food.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrevan.food.R;

public class MainDrawerFragment$$ViewBinder<T extends MainDrawerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The image view both fills the image field and forwards clicks to clickImage; tv_name below
    // does the same, so tapping either one goes through the same method.
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'clickImage'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.fname, "field 'fname'");
    target.fname = finder.castView(view, R.id.fname, "field 'fname'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'clickImage'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login, "field 'll_login'");
    target.ll_login = finder.castView(view, R.id.ll_login, "field 'll_login'");
    // The four buttons from here on get only a click listener and no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.btn_cook, "method 'openCookChrome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCookChrome();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_set, "method 'set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored references are cleared; listeners already attached in bind stay on the
    // views.
    target.image = null;
    target.listView = null;
    target.fname = null;
    target.tv_name = null;
    target.ll_login = null;
  }
}
