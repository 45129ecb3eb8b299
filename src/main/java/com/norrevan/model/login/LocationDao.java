/*
 * Adds, deletes and lists HistoryLocation rows through an ORMLite Dao taken from the
 * DatabaseHelper singleton. Each method catches SQLException and only prints the stack trace, so
 * callers never see the exception; on failure getHistorys returns null.
 */
package com.norrevan.model.login;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.norrevan.model.base.DatabaseHelper;
import com.norrevan.model.base.HistoryLocation;

import java.sql.SQLException;
import java.util.List;

public class LocationDao {
	private Dao<HistoryLocation, Integer> dao;

	public LocationDao(Context context) {
		try {
			DatabaseHelper helper = DatabaseHelper.getInstance(context);
			dao = helper.getDao(HistoryLocation.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(HistoryLocation location) {
		try {
			// Inserts the row, or updates the one whose id already exists.
			dao.createOrUpdate(location);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void delete(HistoryLocation location) {
		try {
			dao.deleteById(location.id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<HistoryLocation> getHistorys() {
		List<HistoryLocation> result = null;
		try {
			// Descending by id, so the highest id comes first.
			result = dao.queryBuilder().orderBy("id", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
