/*
 * Registration model whose data field is a plain string.
 */
package com.norrevan.model.login;

import com.norrevan.model.base.BaseModel;

/**
 * 注册api
 * 
 */
public class RegisterModel extends BaseModel {
	public String data;
}
