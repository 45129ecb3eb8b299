/*
 * Pairs one Order with one Cookhouse in a single object.
 */
package com.norrevan.model.cookhouse.domain;

public class OrderData {
	public Order order;
	public Cookhouse supply;
}
