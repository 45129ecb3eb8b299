/*
 * Declares the asynchronous operations a client can perform: locating and searching canteens,
 * reading their menus and time slots, creating, listing, editing and paying orders, managing
 * favourites, and fetching the ad list. Every method returns void and hands its outcome to a
 * CallbackListener typed to the matching model, so results arrive through onSuccess or onFailure
 * rather than a return value. Order and favourite methods take a user token, while browsing
 * methods take none.
 */
package com.norrevan.api;

import com.norrevan.model.base.BaseModel;
import com.norrevan.model.cookhouse.AdlistModel;
import com.norrevan.model.cookhouse.CookhouseDetailModel;
import com.norrevan.model.cookhouse.CookhouseModel;
import com.norrevan.model.cookhouse.FavoriteListModel;
import com.norrevan.model.cookhouse.FavoriteModel;
import com.norrevan.model.cookhouse.OrderDetailModel;
import com.norrevan.model.cookhouse.OrderListModel;
import com.norrevan.model.cookhouse.OrderModel;
import com.norrevan.model.cookhouse.PayModel;
import com.norrevan.model.cookhouse.SearchModel;
import com.norrevan.model.cookhouse.TimeStatusModel;
import com.norrevan.model.cookhouse.WeixinPayModel;
import com.norrevan.model.cookhouse.WmenuModel;

import java.util.Map;

public interface CookhouseApi {

    /**
     * Longitude comes before latitude here and in search, so callers must not pass coordinates
     * latitude-first.
     */
    void getNearbyCookhouse(double longitude, double latitude, CallbackListener<CookhouseModel> callback);
    void getTimeStatus(String cookhouseId, String day, String meal, int num, CallbackListener<TimeStatusModel> callback);
    void getCookhouseDetail(String cookhouseId, String day, CallbackListener<CookhouseDetailModel> callback);
    void getWeekmenu(String cookhouseId, String date, CallbackListener<WmenuModel> callback);

    void createOrder(String token, String supplyType, String day, String meal, Map<String, String> supplyId, double[] location, String address, String phone, CallbackListener<OrderModel> callback);
    /**
     * status is a String, the same type as the comma-joined lists Api.ORDER_UNFINISH ("0,1") and
     * Api.ORDER_FINISH ("2,3").
     */
    void getOrderList(int page, int pageSize, String status, String token, CallbackListener<OrderListModel> callback);
    void getOrderDetail(String token, int id, String timestamp, CallbackListener<OrderDetailModel> callback);
    void editOrder(String token, String orderId, Map<String, String> map, CallbackListener<OrderDetailModel> callback);
    /**
     * pay and weixinPay take identical arguments but deliver different models, PayModel and
     * WeixinPayModel.
     */
    void pay(String token, int orderType, String orderId, CallbackListener<PayModel> callback);
    void weixinPay(String token, int orderType, String orderId, CallbackListener<WeixinPayModel> callback);

    void favoriteList(String token, CallbackListener<FavoriteListModel> callback);
    void createFavorite(String token, String cookhouseId, CallbackListener<FavoriteModel> callback);
    void deleteFavorite(String token, String cookhouseId, CallbackListener<BaseModel> callback);

    void getAdlist(CallbackListener<AdlistModel> callback);
    void search(double longitude, double latitude, String name, CallbackListener<SearchModel> callback);
}
