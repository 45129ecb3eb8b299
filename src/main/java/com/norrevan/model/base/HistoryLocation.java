/*
 * Maps a saved location to the ORMLite table location. Each row has a generated integer id, city
 * and point-of-interest identifiers, latitude and longitude, an update time, and address parts
 * from country down to floor.
 */
package com.norrevan.model.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "location")
public class HistoryLocation {
	
	@DatabaseField(generatedId = true)
	public int id;

	@DatabaseField(columnName = "city_code")
	public String cityCode;

	@DatabaseField(columnName = "city")
	public String city;

	@DatabaseField(columnName = "poi_id")
	public String poiId;

	/**
	 * This column is unique on its own, so two rows cannot share a poi name even when their
	 * addresses differ.
	 */
	@DatabaseField(columnName = "poi_name", unique=true)
	public String poiName;

	/**
	 * This column is also unique on its own, so a repeated address is rejected regardless of the
	 * poi name.
	 */
	@DatabaseField(columnName = "address", unique=true)
	public String address;

	@DatabaseField(columnName = "latitude")
	public double latitude;

	@DatabaseField(columnName = "longitude")
	public double longitude;

	@DatabaseField(columnName = "updateTime")
	public long updateTime;

	@DatabaseField(columnName = "province")
	public String province;

	@DatabaseField(columnName = "country")
	public String country;

	@DatabaseField(columnName = "district")
	public String district;

	@DatabaseField(columnName = "street")
	public String street;

	@DatabaseField(columnName = "road")
	public String road;

	@DatabaseField(columnName = "floor")
	public String floor;

}
