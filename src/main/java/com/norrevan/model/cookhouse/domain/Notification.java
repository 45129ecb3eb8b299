/*
 * Maps a notification to the ORMLite table "notification", keyed by notification_id, so each entry
 * can be stored and read back as one row.
 */
package com.norrevan.model.cookhouse.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 通知
 * 
 */
@DatabaseTable(tableName = "notification")
public class Notification {

	/** id */
	@DatabaseField(id = true)
	public int notification_id;

	/**
	 * Defaults to the creation time in epoch milliseconds.
	 */
	@DatabaseField
	public long time=System.currentTimeMillis();

	/** push中类型 */
	@DatabaseField
	public int type;
	@DatabaseField
	public String msg_id;
	@DatabaseField
	public String push_id;

	/** 内容 */
	@DatabaseField
	public String notification_content_title;
	@DatabaseField
	public String alert;
	@DatabaseField
	public int order_id;
}
