/*
 * Response envelope whose data field carries a single User.
 */
package com.norrevan.model.base;

public class UserModel extends BaseModel {
	public User data;
}
