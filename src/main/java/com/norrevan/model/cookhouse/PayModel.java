/*
 * Response envelope whose data field is a plain string.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;

public class PayModel extends BaseModel {
	public String data;
}
