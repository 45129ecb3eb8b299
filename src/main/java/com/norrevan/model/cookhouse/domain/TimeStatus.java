/*
 * Groups a timer string with its list of SubTimeStatus children.
 */
package com.norrevan.model.cookhouse.domain;

import java.util.List;

public class TimeStatus {
	public String timer;
	public List<SubTimeStatus> childrens;
}
