/*
 * Response envelope whose data field carries a list of Adlist entries.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.domain.Adlist;

import java.util.List;

public class AdlistModel extends BaseModel {
	public List<Adlist> data;
}
