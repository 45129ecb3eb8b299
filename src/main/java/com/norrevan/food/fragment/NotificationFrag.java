/*
 * Lists the stored notifications and lets a long press delete one after confirmation. initData
 * marks all notifications read, fills the adapter from getAll and installs the long-click handler;
 * it relies on listView being bound before it runs. delete shows a dialog whose positive button
 * removes the notification by id and reloads the whole list from storage.
 */
package com.norrevan.food.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.norrevan.core.NotificationAction;
import com.norrevan.food.R;
import com.norrevan.food.adapter.NotificationAdapter;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.model.cookhouse.domain.Notification;

import java.util.List;

public class NotificationFrag extends BaseFrag {
  @Bind(R.id.listview)
  ListView listView;
  NotificationAction action;
  NotificationAdapter adapter;
  @Override
  protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frag_notification,container,false);
  }

  @Override
  protected void initData() {
    action = new NotificationAction(mContext);
    // Unread state is cleared as soon as the page loads its data, before the list is filled.
    action.clearUnread();
    setupActionbar("通知");
    List<Notification> notifications = action.getAll();
    adapter = new NotificationAdapter(mContext);
    listView.setAdapter(adapter);
    adapter.setItems(notifications);
    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the adapter index, since this list has no header view.
        Notification item = adapter.getItem(position);
        delete(item);
        // Returning true consumes the long press, so no normal item click follows.
        return true;
      }
    });
  }

  private void delete(final Notification item) {
    AlertDialog builder = new AlertDialog.Builder(mContext).create();
    builder.setTitle("删除通知");
    builder.setMessage("确定要删除此通知?");
    builder.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        action.delete(item.notification_id);
        dialog.dismiss();
        // The list is read again from storage rather than edited in place, so the view matches
        // what delete left stored.
        List<Notification> notifications = action.getAll();
        adapter.setItems(notifications);
      }
    });
    builder.show();
  }
}
