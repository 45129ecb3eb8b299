package com.norrevan.model.event;

/**
 * 事件基类
 * 
 */
public class BaseEvent {
}
