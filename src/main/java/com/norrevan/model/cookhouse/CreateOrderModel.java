/*
 * Adds to BaseModel one public data field holding an OrderData.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;

public class CreateOrderModel extends BaseModel {
    public OrderData data;
}
