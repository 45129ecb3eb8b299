package com.norrevan.model.event;

/**
 * 定位事件
 * 
 */
public class LocationEvent {
}
