/*
 * Builds weekday tab labels and their indexes relative to the current day. Both builders read
 * Calendar.DAY_OF_WEEK (1 for Sunday to 7 for Saturday) and walk the next six days with (week +
 * idx) % 7, where 0 stands for Saturday and 1 to 6 stand for Sunday to Friday.
 */
package com.norrevan.food.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateUtil {
	public static final String TODAY ="今日菜单";
	public static final String MONDAY ="星期一";
	public static final String TUESDAY ="星期二";
	public static final String WEDNESDAY ="星期三";
	public static final String THURSDAY ="星期四";
	public static final String FRIDAY ="星期五";
	public static final String SATURDAY ="星期六";
	public static final String SUNDAY ="星期日";

	// 周日 周六 周五 周四 周三 周二 周一 1-7
	public static int getWeek() {
		// 设置记录时间
		Calendar c = Calendar.getInstance();
		Date d = new Date(System.currentTimeMillis());
		c.setTime(d);
		return c.get(Calendar.DAY_OF_WEEK);
	}
	
	/**
	 * Returns today's label followed by the next six weekday names in order, so today's own
	 * weekday name is never in the list; on a Wednesday (week 4) the list is today, Thursday,
	 * Friday, Saturday, Sunday, Monday, Tuesday.
	 */
	public static List<String> getWeekList() {
		int week = getWeek();
		List<String> list = new ArrayList<String>();
		Map<Integer,String> dayMap = new HashMap<Integer,String>();
		list.add(TODAY); 
		for(int idx = 1; idx < 7; idx++){
			// With week 4 and idx 3 this gives 0, which the switch treats as Saturday.
			int day = (week + idx)%7;
			switch (day) {
			case 0: // SAT
				dayMap.put(6,SATURDAY);
				list.add(SATURDAY);
				break;
			case 1: // SUN
				dayMap.put(0,SUNDAY);
				list.add(SUNDAY);
				break;
			case 2: // MON
				dayMap.put(1,MONDAY);
				list.add(MONDAY);
				break;
			case 3: // TUE
				dayMap.put(2,TUESDAY);
				list.add(TUESDAY);
				break;
			case 4: // WED
				dayMap.put(3,WEDNESDAY);
				list.add(WEDNESDAY);
				break;
			case 5: // THU
				dayMap.put(4,THURSDAY);
				list.add(THURSDAY);
				break;
			case 6: // FRI
				dayMap.put(5,FRIDAY);
				list.add(FRIDAY);
				break;
			default:
				list.add(week-1, TODAY);
				break;
			}
		}
	
		return list;
	}
	
	// 周日 周六 周五 周四 周三 周二 周一 文案,index
	public static Map<String,Integer> getWeekMap() {
		// Maps each label to an index running from Sunday as 0 to Saturday as 6, and today's label
		// gets week - 1; on a Wednesday, today maps to 3 and Tuesday maps to 2.
		int week = getWeek();
		Map<String,Integer> map = new HashMap<String,Integer>();
		map.put(TODAY,week-1);
		for(int idx = 1; idx < 7; idx++){
			int day = (week + idx)%7;
			switch (day) {
			case 0: // SAT
				map.put(SATURDAY,6);
				break;
			case 1: // SUN
				map.put(SUNDAY,0);
				break;
			case 2: // MON
				map.put(MONDAY,1);
				break;
			case 3: // TUE
				map.put(TUESDAY,2);
				break;
			case 4: // WED
				map.put(WEDNESDAY,3);
				break;
			case 5: // THU
				map.put(THURSDAY,4);
				break;
			case 6: // FRI
				map.put(FRIDAY,5);
				break;
			default:
				map.put(TODAY,week-1);
				break;
			}
		}
		return map;
	}
}
