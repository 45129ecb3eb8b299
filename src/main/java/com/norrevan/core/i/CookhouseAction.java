/*
 * Declares the cookhouse operations a caller can request: ads, weekly menus, favorites, nearby and
 * searched cookhouses, booking time status, orders and payment. Every method returns void and
 * hands its result to the CallbackListener passed last, so callers act on the result inside the
 * callback, not after the call.
 */
package com.norrevan.core.i;

import com.norrevan.api.CallbackListener;
import com.norrevan.model.cookhouse.SearchModel;
import com.norrevan.model.cookhouse.domain.Adlist;
import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.norrevan.model.cookhouse.domain.Favorite;
import com.norrevan.model.cookhouse.domain.Order;
import com.norrevan.model.cookhouse.domain.OrderData;
import com.norrevan.model.cookhouse.domain.TimeStatus;
import com.norrevan.model.cookhouse.domain.WexinParam;
import com.norrevan.model.cookhouse.domain.Wmenu;

import java.util.List;

/**
 * Methods about one cookhouse take its supp_id as a String, order methods take an order number or
 * id, and the pay calls come in String-with-gateway and int-only overloads.
 */
public interface CookhouseAction {
    void getAdlist(CallbackListener<List<Adlist>> callbackListener);

    /**
     * Menu and time-status lookups both pair a supp_id with a week_date string.
     */
    void getWeekmenu(String supp_id,String week_date,CallbackListener<List<Wmenu>> callbackListener);

    void favoriteList(CallbackListener<List<Favorite>> callbackListener);

    /**
     * Creating a favorite yields the Favorite object, whereas deleteFavorite below yields Void and
     * no object.
     */
    void createFavorite(String supp_id,  CallbackListener<Favorite> callbackListener);

    void deleteFavorite(String supp_id, CallbackListener<Void> callbackListener);

    //获取附近有餐厅
    void getNearbyCookhouse(double latitude, double longitude, CallbackListener<List<Cookhouse>> callbackListener);
    //获取餐厅详情
    void getCookhouseDetail(String supp_id, CallbackListener<Cookhouse> callbackListener);
    //搜索餐厅
    void search(double latitude, double longitude, String keyword, CallbackListener<SearchModel> callbackListener);
    //获取可预定时间状态
    void getTimeStatus(String supp_id, String week_date, CallbackListener<List<TimeStatus>> callbackListener);
    //创建订单
    void createOrder(CallbackListener<OrderData> callbackListener);
    //获取订单列表
    void getOrderList(int page,String status,CallbackListener<List<Order>> callbackListener);
    //获取订单详情
    void getOrderDetail(String order_no,CallbackListener<Order> callbackListener);
    //获取微信支付参数
    void weixinPay(String order_id, int gateway, CallbackListener<WexinParam> callbackListener);
    //获取微信支付参数
    void weixinPay(int orderId, CallbackListener<WexinParam> callbackListener);

    // alipay/weixinpay for order
    void pay(String order_id, int gateway, CallbackListener<String> callbackListener);

    // alipay/weixinpay for order
    void pay(int orderId, CallbackListener<String> callbackListener);

    // cancel order
    void cancelOrder(String order_id, CallbackListener<Order> callbackListener);

}
