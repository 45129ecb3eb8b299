/*
 * Handles only JPush's custom-message broadcast. It builds a Notification from the intent extras
 * and stores it through NotificationAction, then posts a NotificationEvent so EventBus subscribers
 * can refresh.
 */
package com.norrevan.food;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrevan.core.NotificationAction;
import com.norrevan.model.cookhouse.domain.Notification;
import com.norrevan.model.event.NotificationEvent;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

/**
 * Keeps each JPush message as a Notification, counted as unread.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        Notification notification = new Notification();
        notification.msg_id = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        // The id comes from the message id's hash, so the same msg_id always gives the same id;
        // String.valueOf turns a null msg_id into "null" rather than throwing.
        notification.notification_id = String.valueOf(notification.msg_id).hashCode();
        notification.notification_content_title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        notification.alert = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        new NotificationAction(context).add(notification);
        // Posted after the add, so a subscriber that reads the store already sees the new
        // notification.
        EventBus.getDefault().post(new NotificationEvent());
    }
}
