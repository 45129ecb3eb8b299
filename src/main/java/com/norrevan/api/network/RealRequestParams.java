/*
 * Collects request parameters as string key/value pairs in one HashMap. Each addParams overload
 * turns its value into text with String.valueOf, addQueryParams also URL-encodes it, and getParams
 * hands the map itself to the caller.
 */
package com.norrevan.api.network;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RealRequestParams {

    private HashMap<String, String> params;
    
    public RealRequestParams() {
    	this.params = new HashMap<String, String>();
    }
    
    /**
     * Stores the value unchanged, so a null value stays null in the map; the String overload of
     * addParams would store the text "null" instead.
     */
    public void put(String key, String value) {
    	this.params.put(key, value);
    }
    
    public void addParams(String key, int value) {
        params.put(key, String.valueOf(value));
    }
    
    /**
     * The value is URL-encoded before it is stored, so callers must not encode it again.
     */
    public void addQueryParams(String key, String value){
    	params.put(key, URLEncoder.encode(String.valueOf(value)));
    }

    public void addParams(String key, String value) {
        params.put(key, String.valueOf(value));
    }

    public void addParams(String key, double value) {
        params.put(key, String.valueOf(value));
    }

    public void addParams(String key, long value) {
        params.put(key, String.valueOf(value));
    }

    public void addParams(String key, float value) {
        params.put(key, String.valueOf(value));
    }

    public void addParams(String key, char value) {
        params.put(key, String.valueOf(value));
    }

    public void addParams(Map<String, String> value) {
        params.putAll(value);
    }
    
    /**
     * Returns the live map, not a copy, so later puts still show up in it.
     */
    public HashMap<String, String> getParams() {
        return params;
    }
}
