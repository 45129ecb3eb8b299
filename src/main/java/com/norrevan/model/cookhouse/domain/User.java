package com.norrevan.model.cookhouse.domain;

/**
 * 用户信息
 * 
 */
public class User {
	/** 用户真实姓名 */
	public String user_nickname;
	/** 手机号 */
	public String user_phone;
}
