package com.amap.api.services.poisearch;

/**
 * Stand-in for AMap's search SDK: the detail of one place (no search here asks for it).
 */
public class PoiItemDetail {
}
