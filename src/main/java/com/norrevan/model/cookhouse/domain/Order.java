package com.norrevan.model.cookhouse.domain;

import java.util.List;

/**
 * 订单
 * 
 */
public class Order {
	/** id */
	public String order_id;
	/** 用户id */
	public String order_user_id;
	/** 清单 */
	public List<Item> items;
	/** 总餐点 */
	public int order_items;
	/** 总费用 */
	public double order_price;
	/** 取餐方式 */
	public String order_way;
	/** 订餐点id */
	public String order_supply_id;
	/** 是否需要饭盒 */
	public String order_box;
	/** 订单添加时间 */
	public long order_date;
	/** 全站流水单号 */
	public String order_sn;
	/** 订单来源【pc:PC端订单mobile:移动端订单api:API订单mobile_a:移动端ios订单mobile_e:移动端android订单】 */
	public String order_come;
	/** 当日流水号 */
	public int order_daysn;
	/**
	 * Last change time of the order, kept separately from order_date.
	 */
	public long order_update;
	/** 订单状态 */
	public int order_status;

	/** 用户信息 */
	public User user;
	/** 订餐点信息 */
	public Cookhouse supply;
}
