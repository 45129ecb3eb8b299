/*
 * Response envelope whose data field carries a list of Cookhouse entries.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.domain.Cookhouse;

import java.util.List;

public class CookhouseModel extends BaseModel {
	public List<Cookhouse> data;
}
