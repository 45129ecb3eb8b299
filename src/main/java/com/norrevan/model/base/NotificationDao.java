/*
 * Wraps an ORMLite DAO for Notification rows that it gets from DatabaseHelper.getInstance. Every
 * method catches SQLException, prints the stack trace, and then either does nothing or returns
 * null.
 */
package com.norrevan.model.base;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.norrevan.model.cookhouse.domain.Notification;

import java.sql.SQLException;
import java.util.List;

public class NotificationDao {

	private Dao<Notification, Integer> dao;

	@SuppressWarnings("unchecked")
	public NotificationDao(Context context) {
		// If getDao fails, dao stays null and any later call on this object throws
		// NullPointerException.
		try {
			DatabaseHelper helper = DatabaseHelper.getInstance(context);
			dao = helper.getDao(Notification.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(Notification user) {
		try {
			// Inserts the row, or updates the stored row with the same id.
			dao.createOrUpdate(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first row from queryForAll whatever the token is, or null when the table is
	 * empty or the query fails.
	 */
	public Notification getUser(String token) {
		try {
			List<Notification> users = dao.queryForAll();
			if (users != null && !users.isEmpty()) {
				return users.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void delete(int notification_id) {
		try {
			dao.deleteById(notification_id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<Notification> getAll() {
		List<Notification> users = null;
		try {
			// Orders rows by the time column, newest first; the result is null when the query
			// fails.
			users = dao.queryBuilder().orderBy("time", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return users;
	}

}
