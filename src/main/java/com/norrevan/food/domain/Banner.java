package com.norrevan.food.domain;

/**
 * Holds two public string fields, image and url, and has no behavior.
 */
public class Banner {
    public String image;
    public String url;
}
