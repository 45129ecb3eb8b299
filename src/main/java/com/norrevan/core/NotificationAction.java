/*
 * Keeps notifications in NotificationDao and a matching unread counter in Config. add timestamps a
 * notification, stores it and increments the counter, while clearUnread sets it to zero and posts
 * a NotificationEvent. Deleting leaves the counter unchanged.
 */
package com.norrevan.core;

import android.content.Context;

import com.norrevan.model.base.NotificationDao;
import com.norrevan.model.cookhouse.domain.Notification;
import com.norrevan.model.event.NotificationEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NotificationAction {
	
	Context context ;
	NotificationDao dao;
	
	public NotificationAction(Context c){
		this.context = c;
		dao = new NotificationDao(context);
	}
	
	public void add(Notification msg){
		// Overwrites time with the current epoch milliseconds, so any value the caller set is
		// replaced.
		msg.time = System.currentTimeMillis();
		dao.add(msg);
		int unread = Config.getUnread(context);
		Config.setUnRead(context, ++unread);
	}
	
	public void delete(Notification msg){
		dao.delete(msg.notification_id);
	}
	
	public void clearUnread(){
		Config.setUnRead(context, 0);
		EventBus.getDefault().post(new NotificationEvent());
	}
	
	public List<Notification> getAll(){
		return dao.getAll();
	}

	public void delete(int msg_id) {
		dao.delete(msg_id);
	}

}
