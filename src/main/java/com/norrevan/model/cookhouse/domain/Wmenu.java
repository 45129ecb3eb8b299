package com.norrevan.model.cookhouse.domain;

/**
 * 每日餐单
 * 
 */
public class Wmenu {
	/** id */
	public String wmenu_id;
	/** 订餐点id */
	public String wmenu_supply_id;
	/** 餐点id */
	public String wmenu_menu_id;
	/** 餐点录入日期 */
	public String wmenu_day;
	/** 餐点库存【-1不限 */
	public int wmenu_store;
	/** 是否在前台上架【0禁止1启用】 */
	public String wmenu_enable;
	/** 录入时间 */
	public long wmenu_date;
	/** 用户编辑时间 */
	public long wmenu_update;

	/**
	 * Dish details for wmenu_menu_id. The field is null unless it is filled in.
	 */
	public Menu menu;
}
