/*
 * Response envelope whose data field carries a single Cookhouse.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.domain.Cookhouse;

public class CookhouseDetailModel extends BaseModel {
		public Cookhouse data;
}
