/*
 * A fixed list backed by ROWS. setUnread stores a count and redraws, and getView appends the count
 * to row 0.
 */
package com.norrevan.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The drawer's seven rows, in the order MainDrawerFragment reads their positions; the first shows
 * the unread notification count.
 */
public class MainDrawerAdapter extends ArrayAdapter<String> {
    private static final String[] ROWS = {"通知", "我的订单", "收货地址", "我的收藏", "客服与投诉", "举报与奖励", "设置"};
    private int unread;

    public MainDrawerAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, ROWS);
    }

    public void setUnread(int unread) {
        this.unread = unread;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView resets the text from ROWS, so a recycled row 0 drops an old count once
        // unread falls to 0.
        TextView row = (TextView) super.getView(position, convertView, parent);
        if (position == 0 && unread > 0) {
            // For example, unread 3 shows ROWS[0] + " (3)"; a count of zero or less shows the
            // plain label.
            row.setText(ROWS[0] + " (" + unread + ")");
        }
        return row;
    }
}
