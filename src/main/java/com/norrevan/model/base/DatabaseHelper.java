/*
 * Opens the app's SQLite database through ORMLite as a lazily created singleton. The TABLES list
 * drives both callbacks: onCreate creates each table, and onUpgrade drops every one and then calls
 * onCreate. As a result, any version change erases stored users, locations and notifications. SQL
 * errors are rethrown as unchecked exceptions.
 */
package com.norrevan.model.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.norrevan.model.cookhouse.domain.Notification;

import java.sql.SQLException;

/**
 * The app's one ORMLite database: the user, history location and notification tables.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "food.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * A new table must be listed here, because onCreate and onUpgrade both loop over this list.
     */
    private static final Class<?>[] TABLES = {User.class, HistoryLocation.class, Notification.class};
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton from holding on to the activity
            // that first asked for it.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // Passing true ignores errors, so a table that does not exist yet does not stop
                // the rest from being dropped.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        onCreate(database, connectionSource);
    }
}
