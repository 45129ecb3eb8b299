/*
 * Response envelope whose data field carries a single Menu.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.domain.Menu;

public class MenuModel extends BaseModel {
	public Menu data;
}
