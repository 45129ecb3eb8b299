package com.norrevan.model.event;

/**
 * 用户
 * 
 */
public class UserEvent {
}
