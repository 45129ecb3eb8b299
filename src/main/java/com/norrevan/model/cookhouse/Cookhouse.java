/*
 * Holds one supplier record as public mutable fields, with no methods, checks or defaults beyond
 * Java's own. OrderData carries it next to an Order.
 */
package com.norrevan.model.cookhouse;

import java.util.List;

public class Cookhouse {
    /**
     * Boxed Double, so it reads null when never set, unlike the primitive fields below.
     */
    public Double distance;
    public String supply_account;
    public String supply_address;
    public String supply_approved;
    public String supply_ava;
    public String supply_birthday;
    public String supply_date;
    public String supply_desc;
    public String supply_fname;
    public String supply_gender;
    public String supply_id;
    public String supply_idcard;
    public String supply_identity;
    public String supply_ip;
    /**
     * Primitive doubles default to 0.0, so an unset value cannot be told from a real zero.
     */
    public double supply_lat;
    public double supply_lng;
    public long supply_login_time;
    public String supply_name;
    public String supply_native;
    public String supply_online;
    public String supply_other;
    public String supply_passwd;
    public String supply_pdesc;
    public String supply_phone;
    public String supply_pretime;
    public String supply_speed;
    public String supply_status;
    public String supply_tags;
    public String supply_token;
    public String supply_update;
    public String supply_way;
    /**
     * Starts null, not empty, until a list is assigned.
     */
    public List<String> supply_timer;
}
