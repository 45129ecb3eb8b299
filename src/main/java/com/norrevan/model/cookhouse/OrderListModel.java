/*
 * Response envelope whose data field carries a list of Order entries.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.domain.Order;

import java.util.List;

public class OrderListModel extends BaseModel {
	public List<Order> data;
}
