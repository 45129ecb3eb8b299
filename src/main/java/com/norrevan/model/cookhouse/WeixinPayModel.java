/*
 * Response envelope whose data field carries a single WexinParam.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.domain.WexinParam;

public class WeixinPayModel extends BaseModel {
	public WexinParam data;
}
