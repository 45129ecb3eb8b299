/*
 * Holds one shared shopping cart for meal orders. Menu entries are grouped by wmenu_id in a static
 * map, and running count and price totals change with each add and unAdd. The first add binds the
 * cart to one cookhouse and one weekday, and later adds from any other cookhouse or day are
 * refused with a status code. add, unAdd, clear and reset post an OrderEvent on the default
 * EventBus so listeners can refresh. Delivery details sit beside the cart, and the bound weekday
 * plus take_time become a dated string.
 */
package com.norrevan.core;

import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.norrevan.model.cookhouse.domain.OrderData;
import com.norrevan.model.cookhouse.domain.Wmenu;
import com.norrevan.model.event.OrderEvent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderManager {

	private static OrderManager instance;

	/**
	 * Static, so the cart is kept apart from the singleton's instance fields. Each list holds one
	 * Wmenu per unit ordered, so two of the same dish give a list of size two.
	 */
	private static Map<String, List<Wmenu>> orders = new HashMap<String, List<Wmenu>>();

	private String current_supply_id;
	private String current_day;

	private Cookhouse currentCookhouse;

	private String take_time;// 取餐时间

	/**
	 * -1 is the value clear restores.
	 */
	public int order_way = -1;

	public String addr = "";// 收货位置

	public String fname;// 收货人名字

	public double[] latlng;// 收货人位置

	/**
	 * Running total kept by add and unAdd; getTotalPrice recomputes its total from orders and does
	 * not read this field.
	 */
	private double price;

	private int count;

	private String supply_name;

	/**
	 * Two fraction digits with no forced integer digit, so 0.5 formats as ".50", which
	 * Double.parseDouble still reads as 0.5.
	 */
	DecimalFormat decimalFormat = new DecimalFormat("#.00");

	public String getSupply_name() {
		return supply_name;
	}

	public void setSupply_name(String supply_name) {
		this.supply_name = supply_name;
	}

	public Cookhouse getCurrentCookhouse() {
		return currentCookhouse;
	}

	public void setCurrentCookhouse(Cookhouse currentCookhouse) {
		this.currentCookhouse = currentCookhouse;
	}

	private OrderData orderData;

	public OrderData getOrderData() {
		return orderData;
	}

	public void setOrderData(OrderData orderData) {
		this.orderData = orderData;
	}

	public void setTake_time(String take_time) {
		this.take_time = take_time;
	}

	/**
	 * Builds "yyyy-MM-dd <take_time>". Day offset is (current_day - (DAY_OF_WEEK - 1)) mod 7, so
	 * Sunday counts as 0 and a day earlier in the week falls in the next week; e.g. today Tuesday
	 * (3 - 1 = 2) and current_day "5" adds 3 days, current_day "1" adds 6. Throws
	 * NumberFormatException when current_day is null, which is the case after clear().
	 */
	public String getFullTakeTime() {
		Calendar calendar = Calendar.getInstance();
		int today = getWeek() - 1;
		int currentday = Integer.parseInt(current_day);

		int delta = (currentday - today + 7) % 7;
		calendar.add(Calendar.DATE, delta);
		Date time = calendar.getTime();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = simpleDateFormat.format(time);

		String full_take_time = date + " " + take_time;
		return full_take_time;
	}

	/**
	 * Uses the same weekday offset as getFullTakeTime but returns only the yyyy-MM-dd date, with
	 * no take time.
	 */
	public String getDateByWeek() {
		Calendar calendar = Calendar.getInstance();
		int today = getWeek() - 1;
		int currentday = Integer.parseInt(current_day);

		int delta = (currentday - today + 7) % 7;
		calendar.add(Calendar.DATE, delta);
		Date time = calendar.getTime();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = simpleDateFormat.format(time);
		return date;
	}

	/**
	 * Returns 1 for Sunday up to 7 for Saturday in the default time zone; callers subtract 1 to
	 * get 0 to 6.
	 */
	public static int getWeek() {
		Calendar c = Calendar.getInstance();

		c.setTime(new Date(System.currentTimeMillis()));

		return c.get(Calendar.DAY_OF_WEEK);

	}

	public String getCurrent_supply_id() {
		return current_supply_id;
	}

	/**
	 * Rounds the running total to two decimals by formatting and reparsing, then drops any sign;
	 * e.g. 7.5 becomes "7.50" and then 7.5.
	 */
	public double getPrice() {
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		String s = decimalFormat.format(price);
		double v = Double.valueOf(s);
		return Math.abs(v);
	}

	public void setIsneedbox(boolean isneedbox) {
		this.isneedbox = isneedbox;
	}

	public boolean isIsneedbox() {
		return isneedbox;
	}

	boolean isneedbox;

	public int getCount() {
		return count;
	}

	/**
	 * Creates the instance lazily on the first call, with no locking.
	 */
	public static OrderManager getInstance() {
		if (null == instance) {
			instance = new OrderManager();
		}
		return instance;
	}

	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_NOT_CURRENT_COOKHOUSE = 1;
	public static final int STATUS_NOT_CURRENT_DAY = 2;

	public int add(Wmenu wmenu, Cookhouse supply) {
		// Cookhouse is checked before day, so an entry wrong on both returns
		// STATUS_NOT_CURRENT_COOKHOUSE, and a refused entry changes nothing.
		if (!orders.isEmpty()) {
			if (!isCurrentCookhouse(wmenu)) {
				return STATUS_NOT_CURRENT_COOKHOUSE;
			}

			if (!isCurrentDay(wmenu)) {
				return STATUS_NOT_CURRENT_DAY;
			}

		} else {
			// An empty cart, including one emptied by unAdd, rebinds to this entry's day and
			// cookhouse; supply must be non-null here.
			current_day = wmenu.wmenu_day;
			current_supply_id = wmenu.wmenu_supply_id;
			supply_name = supply.supply_name;
			setCurrentCookhouse(supply);
		}
		List<Wmenu> wmenus = orders.get(wmenu.wmenu_id);
		if (null == wmenus) {
			wmenus = new ArrayList<Wmenu>();
			orders.put(wmenu.wmenu_id, wmenus);
		}
		wmenus.add(wmenu);
		count++;
		// Adds through a BigDecimal built from the double, so the sum starts from the exact binary
		// value of price.
		BigDecimal bigDecimal = new BigDecimal(price);
		price = bigDecimal.add(new BigDecimal(wmenu.menu.menu_price))
				.doubleValue();
		onChange();
		// 0 equals STATUS_SUCCESS.
		return 0;
	}

	public int unAdd(Wmenu wmenu) {
		// Precondition: at least one copy of this wmenu_id is in the cart; otherwise get returns
		// null and the remove call throws NullPointerException.
		List<Wmenu> wmenus = orders.get(wmenu.wmenu_id);
		wmenus.remove(0);
		// Dropping the empty key keeps getWmenuCount at 0 and lets orders.isEmpty() trigger
		// rebinding on the next add.
		if (wmenus.isEmpty()) {
			orders.remove(wmenu.wmenu_id);
		}
		count--;
		BigDecimal bigDecimal = new BigDecimal(price);
		price = bigDecimal.subtract(new BigDecimal(wmenu.menu.menu_price))
				.doubleValue();
		onChange();
		return 0;
	}

	public boolean isCurrentDay(Wmenu wmenu) {
		return wmenu.wmenu_day.equals(current_day);
	}

	private void onChange() {
		EventBus.getDefault().post(new OrderEvent());
	}

	/**
	 * Empties the cart and the delivery fields but leaves supply_name, currentCookhouse,
	 * orderData, addr, fname and isneedbox as they are.
	 */
	public void clear() {
		orders.clear();
		current_day = null;
		current_supply_id = null;
		take_time = null;
		order_way = -1;
		latlng = null;
		count = 0;
		price = 0;
		onChange();
	}

	public void orderFinish() {
		// Unlike reset, posts no OrderEvent.
		orderData = null;
	}

	/**
	 * Keeps the cart and drops only the take time and the order data.
	 */
	public void reset() {
		take_time = null;
		orderData = null;
		onChange();
	}

	public String getTake_time() {
		return take_time;
	}

	public boolean isCurrentCookhouse(Wmenu wmenu) {
		return wmenu.wmenu_supply_id.equals(current_supply_id);
	}

	public int getWmenuCount(String wmenu_id) {
		return orders.containsKey(wmenu_id) ? orders.get(wmenu_id).size() : 0;
	}

	public int getWmenuStore(String wmenu_id) {
		// Reads stock from the first copy stored for this id, or returns 0 when none is held.
		return orders.containsKey(wmenu_id) ? orders.get(wmenu_id).get(0).wmenu_store
				: 0;
	}

	public List<OrderItem> getOrders() {
		List<OrderItem> items = new ArrayList<OrderItem>();
		// Iterates in HashMap order, so the order of items is not fixed between calls.
		for (Map.Entry<String, List<Wmenu>> entity : orders.entrySet()) {
			OrderItem item = new OrderItem();
			List<Wmenu> value = entity.getValue();
			item.wmenu = value.get(0);
			item.count = value.size();

			// Line price is unit price times copies, rounded to two decimals; e.g. unit 3.5 with 3
			// copies gives 10.5, formatted "10.50", parsed back to 10.5.
			BigDecimal bigDecimal = new BigDecimal(item.wmenu.menu.menu_price);
			BigDecimal valueOf = bigDecimal.multiply(new BigDecimal(item.count));
			String format = decimalFormat.format(valueOf);
			item.price = Double.parseDouble(format);
			items.add(item);
		}
		return items;
	}

	public double getTotalPrice() {
		// Sums the rounded line prices rebuilt from the map, not the running price field.
		List<OrderItem> orders = getOrders();
		double value = 0f;
		BigDecimal bigDecimal = new BigDecimal(value);
		for (OrderItem item : orders) {
			bigDecimal = bigDecimal.add(new BigDecimal(item.price));
		}

		String format = decimalFormat.format(bigDecimal);// 两位小数

		return Double.parseDouble(format);
	}

	public int getTotalCount() {
		int value = 0;

		// Counts copies from the map rather than reading the count field.
		List<OrderItem> orders = getOrders();
		for (OrderItem item : orders) {
			value += item.count;
		}

		return value;
	}

}
