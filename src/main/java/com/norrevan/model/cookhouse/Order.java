/*
 * Mutable record with public fields and no methods or validation.
 */
package com.norrevan.model.cookhouse;

public class Order {
    public String order_box;
    public String order_come;
    public long order_date;
    public String order_id;
    public int order_items;
    public double order_price;
    public String order_sn;
    /**
     * A primitive int, so an unset status reads as 0.
     */
    public int order_status;
    public String order_supply_id;
    public long order_update;
    public String order_user_id;
    public String order_way;
}
