/*
 * Event carrying one integer type, set through its only constructor.
 */
package com.norrevan.model.event;

public class OrderStatusEvent {
	public int type;

	public OrderStatusEvent(int type) {
		this.type = type;
	}
}
