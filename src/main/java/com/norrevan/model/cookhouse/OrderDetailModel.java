/*
 * Response envelope whose data field carries a single Order.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.domain.Order;

public class OrderDetailModel extends BaseModel {
	public Order data;
}
