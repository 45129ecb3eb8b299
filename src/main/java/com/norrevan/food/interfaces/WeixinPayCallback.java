package com.norrevan.food.interfaces;

/**
 * Told when WeChat has answered a payment.
 */
public interface WeixinPayCallback {
    /**
     * Called once WeChat has answered, so that the screen can open the order's details.
     */
    void enterOrderDetail();
}
