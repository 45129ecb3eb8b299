package com.norrevan.model.cookhouse.domain;

/**
 * 餐点
 * 
 */
public class Menu {
	/** id */
	public String menu_id;
	/** 订餐点id */
	public String menu_supply_id;
	/** 餐点名称 */
	public String menu_name;
	/** 餐点描述 */
	public String menu_desc;
	/** 餐点类型 */
	public String menu_type;
	/** 餐点标签 */
	public String menu_keyword;
	/** 餐点库存 */
	public int menu_store;
	/** 餐点价格 */
	public double menu_price;
	/** 餐点图片 */
	public String menu_imgs;
	/** 状态0禁用1启用 */
	public String menu_enable;
	/** 录入时间 */
	public long menu_date;
	/** 用户编辑时间 */
	public long menu_update;
}
