package com.norrevan.model.cookhouse.domain;

import java.util.List;

/**
 * 订餐点
 * 
 */
public class Cookhouse {

	/** id */
	public String supply_id;
	/** 订餐点行政区 */
	public String supply_ways;
	/** 订餐点名称 */
	public String supply_name;
	/** 订餐点电话 */
	public String supply_phone;
	/** 订餐点地址 */
	public Object supply_address;
	/** 订餐点地址 */
	public String supply_address2;
	/** 订餐点地址纬度【GPS】 */
	public double supply_lat;
	/** 订餐点地址经度【GPS】 */
	public double supply_lng;
	/** 点菜时间【如 "10:00"】 */
	public String supply_pretime;
	/**
	 * Time slots offered by this ordering point. Entries are plain strings and the order of the
	 * list is kept as given.
	 */
	public List<String> supply_timer;
	/** 订餐点头像 */
	public String supply_ava;
	/** 当前地址到订餐点距离 */
	public Double distance;
	/** 收藏 0未收藏1收藏 */
	public int isfav;
	/** 运费 */
	public double supply_transport;
	/** 饭盒实费 */
	public double supply_boxfee;
	/** 是否可选饭盒 */
	public short supply_mustbox;
	/** 订餐点特色标签 */
	public String supply_tags;
	/** 轮询时间 */
	public int supply_round;
}
