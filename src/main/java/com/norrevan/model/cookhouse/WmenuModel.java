/*
 * Response envelope whose data field carries a list of Wmenu entries.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.domain.Wmenu;

import java.util.List;

public class WmenuModel extends BaseModel {
	public List<Wmenu> data;
}
