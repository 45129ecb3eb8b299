package com.norrevan.model.cookhouse.domain;

/**
 * 收藏
 * 
 */
public class Favorite {
	/** id */
	public int favorite_id;
	/** 收藏人id */
	public int favorite_user_id;
	/** 收藏的订餐点id */
	public int favorite_supply_id;
	/** 收藏的时间 */
	public long favorite_date;

	/** 订餐点*/
	public Cookhouse supply;
}
