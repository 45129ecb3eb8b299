/*
 * Binds each Notification to a two-line platform row, with the alert text on the first line and
 * the formatted time on the second.
 */
package com.norrevan.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevan.food.base.SimpleBaseAdapter;
import com.norrevan.food.util.TimeExchange;
import com.norrevan.model.cookhouse.domain.Notification;

/**
 * Rows of notifications: the text and when it came.
 */
public class NotificationAdapter extends SimpleBaseAdapter<Notification> {

    public NotificationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a row that is not being recycled is inflated; both lines are set again on every
            // bind.
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Notification notification = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(notification.alert);
        ((TextView) convertView.findViewById(android.R.id.text2))
                .setText(TimeExchange.timestampToString(notification.time / 1000));
        return convertView;
    }
}
