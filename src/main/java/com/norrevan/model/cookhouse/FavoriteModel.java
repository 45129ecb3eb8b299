/*
 * Response envelope whose data field carries a single Favorite.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.domain.Favorite;

public class FavoriteModel extends BaseModel {
	public Favorite data;
}
