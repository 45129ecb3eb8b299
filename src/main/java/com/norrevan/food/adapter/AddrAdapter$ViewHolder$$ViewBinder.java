/*
 * Binds and releases the six views of an AddrAdapter.ViewHolder for ButterKnife. bind looks up
 * each view by id as required, so a row layout lacking one of the ids fails at bind time, and
 * castView types each view to its holder field. unbind sets every field back to null so the holder
 * no longer refers to the row views.
 */
package com.norrevan.food.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrevan.food.R;

public class AddrAdapter$ViewHolder$$ViewBinder<T extends AddrAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.contact, "field 'contact'");
    view = finder.findRequiredView(source, R.id.addr1, "field 'addr1'");
    target.addr1 = finder.castView(view, R.id.addr1, "field 'addr1'");
    view = finder.findRequiredView(source, R.id.addr2, "field 'addr2'");
    target.addr2 = finder.castView(view, R.id.addr2, "field 'addr2'");
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'edit_btn'");
    target.edit_btn = finder.castView(view, R.id.edit_btn, "field 'edit_btn'");
    view = finder.findRequiredView(source, R.id.postions, "field 'postions'");
    target.postions = finder.castView(view, R.id.postions, "field 'postions'");
    view = finder.findRequiredView(source, R.id.addr_main, "field 'addr_main'");
    target.addr_main = finder.castView(view, R.id.addr_main, "field 'addr_main'");
  }

  @Override public void unbind(T target) {
    target.contact = null;
    target.addr1 = null;
    target.addr2 = null;
    target.edit_btn = null;
    target.postions = null;
    target.addr_main = null;
  }
}
