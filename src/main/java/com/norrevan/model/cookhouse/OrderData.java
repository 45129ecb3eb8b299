/*
 * Groups one Order with one Cookhouse. Either stays null until assigned.
 */
package com.norrevan.model.cookhouse;

public class OrderData {
    public Order order;
    public Cookhouse supply;
}
