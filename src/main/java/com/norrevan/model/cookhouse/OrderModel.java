/*
 * Response envelope whose data field carries a single OrderData.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.domain.OrderData;

public class OrderModel extends BaseModel {
	public OrderData data;
}
