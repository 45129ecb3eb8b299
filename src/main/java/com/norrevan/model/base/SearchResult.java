/*
 * Holds search results as two lists, one of Cookhouse entries and one of Wmenu entries.
 */
package com.norrevan.model.base;

import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.norrevan.model.cookhouse.domain.Wmenu;

import java.util.List;

public class SearchResult {
	public List<Cookhouse> supplies;
	public List<Wmenu> wmenus;
}
