/*
 * Maps a user record to the ORMLite table user. user_id is the primary key and user_phone is
 * unique, while the other fields are plain columns.
 */
package com.norrevan.model.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user")
public class User {

	/**
	 * The id is assigned rather than generated, so it has to be set before the row is created.
	 */
	@DatabaseField(id = true)
	public int user_id;

	@DatabaseField
	public String user_account;

	@DatabaseField(unique = true)
	public String user_phone;

	@DatabaseField
	public String user_passwd;

	@DatabaseField
	public String user_token;

	@DatabaseField
	public String user_nickname;

	@DatabaseField
	public String user_ava;

	@DatabaseField
	public String user_enable;

	@DatabaseField
	public long user_date;

	@DatabaseField
	public long user_login_time;

	@DatabaseField
	public String user_ip;

}
