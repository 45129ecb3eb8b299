package com.norrevan.model.base;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * The logged-in user, kept through ORMLite. Failures are only printed, never thrown.
 */
public class UserDao {
	private Dao<User, Integer> dao;

	public UserDao(Context context) {
		try {
			DatabaseHelper helper = DatabaseHelper.getInstance(context);
			dao = helper.getDao(User.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(User user) {
		try {
			// A user with the same id is replaced, otherwise one is inserted.
			dao.createOrUpdate(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		try {
			// Removes every stored user, not just one.
			dao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored user that the token belongs to, or null when nobody is logged in with it.
	 */
	public User getUser(String token) {
		if (token == null) {
			return null;
		}
		try {
			// If several rows share the token, the first one is returned.
			List<User> users = dao.queryForEq("user_token", token);
			if (!users.isEmpty()) {
				return users.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
