/*
 * Response envelope whose data field carries a list of Favorite entries.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.domain.Favorite;

import java.util.List;

public class FavoriteListModel extends BaseModel {
	public List<Favorite> data;
}
