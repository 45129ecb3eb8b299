/*
 * Event carrying an integer what code and a result string.
 */
package com.norrevan.model.event;

public class PayEvent {
	
	public int what;
	public String result;

	public PayEvent(int what, String result) {
		this.what = what;
		this.result = result;
	}
}
