package com.norrevan.model.cookhouse.domain;

/**
 * 订单菜品
 * 
 */
public class Item {
	/** id */
	public String item_id;
	/** 订单id */
	public String item_order_id;
	/** 菜谱id */
	public String item_menu_id;
	/** 餐点名称 */
	public String item_name;
	/** 餐点单价 */
	public double item_price;
	/** 餐点总价 */
	public double item_tprice;
	/** 餐点份数 */
	public int item_num;
	/** 添加时间 */
	public long item_date;
	/** 制作进度 */
	public String item_finish;
}
