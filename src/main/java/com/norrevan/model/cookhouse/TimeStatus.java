/*
 * Pairs a timer string with a SubTimeStatus list that starts null.
 */
package com.norrevan.model.cookhouse;

import java.util.List;

public class TimeStatus {
    public String timer;
    public List<SubTimeStatus> childrens;
}
