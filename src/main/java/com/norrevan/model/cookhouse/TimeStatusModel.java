/*
 * Response envelope whose data field carries a list of TimeStatus entries.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.domain.TimeStatus;

import java.util.List;

public class TimeStatusModel extends BaseModel {
	public List<TimeStatus> data;
}
