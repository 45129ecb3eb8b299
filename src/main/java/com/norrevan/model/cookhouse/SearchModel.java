/*
 * Response envelope whose data field carries a single SearchResult.
 */
package com.norrevan.model.cookhouse;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.base.SearchResult;

public class SearchModel extends BaseModel {
	public SearchResult data;
}
