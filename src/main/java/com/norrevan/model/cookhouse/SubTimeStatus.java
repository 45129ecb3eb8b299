/*
 * Two public string fields. TimeStatus keeps a list of these.
 */
package com.norrevan.model.cookhouse;

public class SubTimeStatus {
    public String status;
    public String timer;
}
