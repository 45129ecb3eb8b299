/*
 * Login model adding a User data field to BaseModel.
 */
package com.norrevan.model.login;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.base.User;

/**
 * 登录api
 * 
 */
public class LoginModel extends BaseModel {
	User data;
}
