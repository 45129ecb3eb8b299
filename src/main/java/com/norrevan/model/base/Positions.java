/*
 * Reads an address record from a JSON object into public fields: an id, a title, coordinates, a
 * gender code, a phone number, a contact name and two address lines.
 */
package com.norrevan.model.base;

import org.json.JSONException;
import org.json.JSONObject;

public class Positions {
	public int position_id;
	public String position_title;
	public double position_lat;
	public double position_lng;
	public int position_gender; // 0 male  1 female
	public String position_phone;
	public String position_contact;
	public String position_address;
	public String position_address2;
	public Positions(JSONObject json) {
		// A missing or mistyped key throws JSONException at that step, so the fields read before
		// it keep their values and the later ones stay 0, 0.0 or null.
		try {
			this.position_id = json.getInt("position_id");
			this.position_title = json.getString("position_title");
			this.position_lat = json.getDouble("position_lat");
			this.position_lng = json.getDouble("position_lng");
			this.position_gender = json.getInt("position_gender");
			this.position_phone = json.getString("position_phone");
			this.position_contact = json.getString("position_contact");
			this.position_address = json.getString("position_address");
			this.position_address2 = json.getString("position_address2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String gender() {
		// Code 0 gives the male honorific, and any other value gives the female one.
		return this.position_gender == 0 ? "先生" : "女士";
	}
}
