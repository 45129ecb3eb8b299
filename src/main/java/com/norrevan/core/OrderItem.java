/*
 * One cart line: a Wmenu, how many were ordered and the summed price for them. addPrice and
 * unAddPrice move price by one menu_price and leave count to the caller.
 */
package com.norrevan.core;

import com.norrevan.model.cookhouse.domain.Wmenu;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class OrderItem {
	
	public Wmenu wmenu;
	public int count;
	public double price;//相同菜品的价格
	
	/**
	 * Adds through BigDecimal, then rounds to two decimals through "#.00". For example, price 12.5
	 * plus menu_price 6.25 formats as "18.75" and is parsed back to 18.75.
	 */
	public void addPrice(){
		BigDecimal d0 = new BigDecimal(price);
		BigDecimal d1 = new BigDecimal(wmenu.menu.menu_price);
		
		d0 = d0.add(d1);
		
		DecimalFormat df = new DecimalFormat("#.00");
		
		String result = df.format(d0);
		price = Double.parseDouble(result);
	}
	
	/**
	 * Mirrors addPrice with subtraction. For example, 18.75 minus 6.25 formats as "12.50" and is
	 * parsed back as 12.5.
	 */
	public void unAddPrice(){
		BigDecimal d0 = new BigDecimal(price);
		BigDecimal d1 = new BigDecimal(wmenu.menu.menu_price);
		
		d0 = d0.subtract(d1);
		
		DecimalFormat df = new DecimalFormat("#.00");
		
		String result = df.format(d0);
		price = Double.parseDouble(result);
	}
	
}
