package com.norrevan.model.event;

/**
 * 通知记录
 * 
 */
public class NotificationEvent {
}
