package com.norrevan.model.event;

/**
 * 订单
 * 
 */
public class OrderEvent {
}
