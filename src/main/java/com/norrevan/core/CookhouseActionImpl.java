/*
 * Turns callback-based CookhouseApi calls into domain results. Each method reads the stored token
 * where needed and calls the API with an anonymous CallbackListener. It then checks the response
 * model's status and forwards either its data or a failure to the caller's listener. Most methods
 * that need a login fail at once with Api.ERROR_EVENT_LOGIN when no token is stored. Order
 * creation and the pay variants without an order id read the cart and the current order from the
 * OrderManager singleton, so it must be filled before they run.
 */
package com.norrevan.core;

import android.content.Context;
import android.text.TextUtils;

import com.norrevan.api.Api;
import com.norrevan.api.CallbackListener;
import com.norrevan.api.CookhouseApi;
import com.norrevan.api.CookhouseApiImpl;
import com.norrevan.api.network.L;
import com.norrevan.api.network.PreferenceUtils;
import com.norrevan.core.i.CookhouseAction;
import com.norrevan.model.base.BaseModel;
import com.norrevan.model.base.UserDao;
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
import com.norrevan.model.cookhouse.domain.Adlist;
import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.norrevan.model.cookhouse.domain.Favorite;
import com.norrevan.model.cookhouse.domain.Order;
import com.norrevan.model.cookhouse.domain.OrderData;
import com.norrevan.model.cookhouse.domain.TimeStatus;
import com.norrevan.model.cookhouse.domain.WexinParam;
import com.norrevan.model.cookhouse.domain.Wmenu;
import com.norrevan.model.event.UserEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookhouseActionImpl implements CookhouseAction{
	
	/**
	 * Used both to build the API object and to read and clear the token stored in preferences.
	 */
	Context context;
	
	CookhouseApi cookhouseApi;
	
	public CookhouseActionImpl(Context c) {
		this.context = c;
		cookhouseApi = new CookhouseApiImpl(context);
	}

	/**
	 * Needs no login. A STATUS_ERROR response is reported as a failure with "0" as both the event
	 * and the message; any other status counts as success.
	 */
	@Override
	public void getNearbyCookhouse(double longitude, double latitude, final CallbackListener<List<Cookhouse>> listener) {
		
		cookhouseApi.getNearbyCookhouse(longitude, latitude, new CallbackListener<CookhouseModel>() {
			
			@Override
			public void onSuccess(CookhouseModel data) {
				if(Api.STATUS_ERROR.equals(data.status)){
					listener.onFailure("0", "0");
				}else{
					listener.onSuccess(data.data);
				}
			}
			
			@Override
			public void onFailure(String errorEvent, String message) {
				listener.onFailure(errorEvent, message);
			}
		});
	}

	@Override
	public void getCookhouseDetail(String supply_id, final CallbackListener<Cookhouse> listener) {
		// The token is not checked for emptiness here, so a null token is passed to the API as is.
		String token = Config.getToken(context);
		
		cookhouseApi.getCookhouseDetail(supply_id, token, new CallbackListener<CookhouseDetailModel>() {
			
			@Override
			public void onSuccess(CookhouseDetailModel data) {
				if(Api.STATUS_ERROR.equals(data.status)){
					listener.onFailure("服务器端错误", data.msg);
				}else{
					listener.onSuccess(data.data);
				}
			}
			
			@Override
			public void onFailure(String errorEvent, String message) {
				listener.onFailure(errorEvent, message);
			}
		});
	}
	
	@Override
	public void getWeekmenu(String supply_id, String current_day, final CallbackListener<List<Wmenu>> listener){
		
		cookhouseApi.getWeekmenu(supply_id, current_day, new CallbackListener<WmenuModel>() {
			
			@Override
			public void onSuccess(WmenuModel resp) {
				if(Api.STATUS_ERROR.equals(resp.status)){
					listener.onFailure("服务器端错误", resp.msg);
				}else{
					listener.onSuccess(resp.data);
				}
			}
			
			@Override
			public void onFailure(String errorEvent, String message) {
				listener.onFailure(errorEvent, message);
			}
		});
	}

	@Override
	public void getTimeStatus(String supply_id, String current_day, final CallbackListener<List<TimeStatus>> listener){
		
		String token = PreferenceUtils.getPrefString(context, "token", null);
		if(TextUtils.isEmpty(token)){
			listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
		}else{
			final OrderManager orderManager = OrderManager.getInstance();
			// The OrderManager total count is sent as total_prepare_time.
			int total_prepare_time = orderManager.getTotalCount();
			
			cookhouseApi.getTimeStatus(supply_id, current_day, token, total_prepare_time, new CallbackListener<TimeStatusModel>() {
				
				@Override
				public void onSuccess(TimeStatusModel data) {
					// Handles an expired login most broadly. Besides failing, it clears the stored
					// token, posts a UserEvent on the default EventBus and clears the stored user
					// through UserDao.
					if(Api.STATUS_LOGIN_ERROR.equals(data.status)){
						listener.onFailure(Api.ERROR_EVENT_LOGIN, data.msg);
						
						Config.setToken(context, null);
						EventBus.getDefault().post(new UserEvent());
						new UserDao(context).clear();
					}else{
						// Any status other than the login error, including STATUS_ERROR, takes
						// this branch and forwards data.data.
						listener.onSuccess(data.data);
					}
				}
				
				@Override
				public void onFailure(String errorEvent, String message) {
					listener.onFailure(errorEvent, message);
				}
			});
			
		}
	}

	/**
	 * Builds the whole order from OrderManager state: supply, order way, address, coordinates, box
	 * flag, take time and cart items.
	 */
	@Override
	public void createOrder(CallbackListener<OrderData> listener){
		// Each item's wmenu_id replaces "menu_id" in this template, so wmenu_id "42" with count 3
		// becomes items[42]=3. If two cart items share a wmenu_id, the later item's count
		// overwrites the earlier one in the map.
		String base_item_menu_id = "items[menu_id]";
		OrderManager orderManager = OrderManager.getInstance();
		
		String supply_id = orderManager.getCurrent_supply_id();
		String order_way = orderManager.order_way+"";
		String addr = orderManager.addr;
		double latlng[] = orderManager.latlng;
		// order_box is sent as "1" when OrderManager's box flag is set, otherwise "0".
		String order_box = "0";
		if(orderManager.isIsneedbox()){
			order_box = "1";
		}
		String order_come = orderManager.getFullTakeTime();
		
		// There is no empty-token check here, unlike pay. A missing login only shows up when the
		// server returns STATUS_LOGIN_ERROR, which is mapped to ERROR_EVENT_LOGIN.
		String token = PreferenceUtils.getPrefString(context, "token", null);
		
		L.d("order_box:"+order_box);
		L.d("order_way:"+order_way);
		L.d("supply_id:"+supply_id);
		L.d("order_come:"+order_come);
		
		List<OrderItem> items = orderManager.getOrders();
		
		Map<String, String> map = new HashMap<String, String>();
		for(OrderItem item : items){
			map.put(base_item_menu_id.replace("menu_id", item.wmenu.wmenu_id), item.count+"");
		}
		
		cookhouseApi.createOrder(supply_id, order_way, order_come, order_box, map, latlng, addr, token, new CallbackListener<OrderModel>() {
			
			@Override
			public void onSuccess(OrderModel data) {
				// Only STATUS_ERROR and STATUS_LOGIN_ERROR count as failures; any other status is
				// treated as success.
				if(Api.STATUS_ERROR.equals(data.status)){
					listener.onFailure("服务器端错误", data.msg);
				}else if(Api.STATUS_LOGIN_ERROR.equals(data.status)){
					listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
				}else{
					listener.onSuccess(data.data);
				}
			}
			
			@Override
			public void onFailure(String errorEvent, String message) {
				listener.onFailure(errorEvent, message);
			}
		});
	}

	/**
	 * Takes the order id from OrderManager's current order data. If getOrderData() or its order is
	 * null, this throws NullPointerException before any request is made.
	 */
	@Override
	public void pay(int paymode, CallbackListener<String> listener){
		
		OrderManager orderManager = OrderManager.getInstance();
		OrderData orderData = orderManager.getOrderData();
		String order_id = orderData.order.order_id;
		
		pay(order_id, paymode, listener);
		
	}
	
	/**
	 * Uses the same status mapping as createOrder, and the response's data string goes to the
	 * listener unchanged.
	 */
	@Override
	public void pay(String order_id, int paymode, final CallbackListener<String> listener){
		String token = PreferenceUtils.getPrefString(context, "token", null);
		if(TextUtils.isEmpty(token)){
			listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
		}else{
			cookhouseApi.pay(order_id, paymode, token, new CallbackListener<PayModel>() {
				
				@Override
				public void onSuccess(PayModel resp) {
					if(Api.STATUS_ERROR.equals(resp.status)){
						listener.onFailure("服务器端错误", resp.msg);
					}else if(Api.STATUS_LOGIN_ERROR.equals(resp.status)){
						listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
					}else{
						listener.onSuccess(resp.data);
					}
				}
				
				@Override
				public void onFailure(String errorEvent, String message) {
					listener.onFailure(errorEvent, message);
				}
			});
		
		}
	}
	
	/**
	 * Looks up the order id the same way as pay(int), with the same NullPointerException risk,
	 * then delegates to the overload below.
	 */
	@Override
	public void weixinPay(int paymode, CallbackListener<WexinParam> listener){
		
		OrderManager orderManager = OrderManager.getInstance();
		OrderData orderData = orderManager.getOrderData();
		String order_id = orderData.order.order_id;
		
		weixinPay(order_id, paymode, listener);
	}
	
	@Override
	public void weixinPay(String order_id, int paymode, final CallbackListener<WexinParam> listener){
		String token = PreferenceUtils.getPrefString(context, "token", null);
		if(TextUtils.isEmpty(token)){
			listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
		}else{
			// The response data is forwarded as WexinParam; STATUS_ERROR and STATUS_LOGIN_ERROR
			// map to failures as in pay.
			cookhouseApi.weixinPay(order_id, paymode, token, new CallbackListener<WeixinPayModel>() {
				
				@Override
				public void onSuccess(WeixinPayModel resp) {
					if(Api.STATUS_ERROR.equals(resp.status)){
						listener.onFailure("服务器端错误", resp.msg);
					}else if(Api.STATUS_LOGIN_ERROR.equals(resp.status)){
						listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
					}else{
						listener.onSuccess(resp.data);
					}
				}
				
				@Override
				public void onFailure(String errorEvent, String message) {
					listener.onFailure(errorEvent, message);
				}
			});
		}
	}
	
	/**
	 * Success requires STATUS_SUCCESS exactly, and any other status that is not the login error
	 * fails with the server's msg. On a login error the stored token is cleared, so later calls
	 * fail locally, but no UserEvent is posted here.
	 */
	@Override
	public void getOrderList(int page, String order_status, final CallbackListener<List<Order>> listener){
		String token = Config.getToken(context);
		if(TextUtils.isEmpty(token)){
			listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
		}else{
			cookhouseApi.getOrderList(page, 1, order_status, token, new CallbackListener<OrderListModel>() {
				
				@Override
				public void onSuccess(OrderListModel data) {
					if(Api.STATUS_LOGIN_ERROR.equals(data.status)){
						listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
						
						Config.setToken(context, null);
					}else if(Api.STATUS_SUCCESS.equals(data.status)){
						listener.onSuccess(data.data);
					}else{
						listener.onFailure("服务器端错误", data.msg);
					}
				}
				
				@Override
				public void onFailure(String errorEvent, String message) {
					listener.onFailure(errorEvent, message);
				}
			});
		
		}
	}
	
	@Override
	public void getOrderDetail(String order_id, final CallbackListener<Order> listener){
		String token = Config.getToken(context);
		
		if(TextUtils.isEmpty(token)){
			listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
		}else{
			// On an unexpected status it reports "0" as the event and a fixed server-error message
			// instead of data.msg. A login error leaves the token in place.
			cookhouseApi.getOrderDetail(order_id, 1, token, new CallbackListener<OrderDetailModel>() {
				
				@Override
				public void onSuccess(OrderDetailModel data) {
					if(Api.STATUS_LOGIN_ERROR.equals(data.status)){
						listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
						
					}else if(Api.STATUS_SUCCESS.equals(data.status)){
						listener.onSuccess(data.data);
					}else{
						listener.onFailure("0", "服务器端错误");
					}
				}
				
				@Override
				public void onFailure(String errorEvent, String message) {
					listener.onFailure(errorEvent, message);
				}
			});
		
		}
	}
	
	
	/**
	 * Cancelling is sent as an edit whose only field is data[order_status] with the value "3". The
	 * Order in the response is what reaches the listener.
	 */
	@Override
	public void cancelOrder(String order_id, final CallbackListener<Order> listener){
		String token = Config.getToken(context);
		
		if(TextUtils.isEmpty(token)){
			listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
		}else{
			Map<String, String> data = new HashMap<String, String>();
			data.put("data[order_status]", "3");
			cookhouseApi.editOrder(order_id, token, data, new CallbackListener<OrderDetailModel>() {
				
				@Override
				public void onSuccess(OrderDetailModel data) {
					if(Api.STATUS_LOGIN_ERROR.equals(data.status)){
						listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
						
					}else if(Api.STATUS_SUCCESS.equals(data.status)){
						listener.onSuccess(data.data);
					}else{
						listener.onFailure("服务器端错误", data.msg);
					}
				}
				
				@Override
				public void onFailure(String errorEvent, String message) {
					listener.onFailure(errorEvent, message);
				}
			});
		
		}
	}
	
	/**
	 * The favorite calls share one pattern: a local token check, then STATUS_LOGIN_ERROR gives a
	 * login failure, STATUS_SUCCESS gives the data, and anything else gives a fixed server-error
	 * message without the server's text.
	 */
	@Override
	public void favoriteList(final CallbackListener<List<Favorite>> listener){
		String token = Config.getToken(context);
		if(TextUtils.isEmpty(token)){
			listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
		}else{
			cookhouseApi.favoriteList(token, new CallbackListener<FavoriteListModel>() {
				
				@Override
				public void onSuccess(FavoriteListModel resp) {
					if(Api.STATUS_LOGIN_ERROR.equals(resp.status)){
						listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
						
					}else if(Api.STATUS_SUCCESS.equals(resp.status)){
						listener.onSuccess(resp.data);
					}else{
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				}
				
				@Override
				public void onFailure(String errorEvent, String message) {
					listener.onFailure(errorEvent, message);
				}
			});
		
		}
	}
	
	/**
	 * A token stored as an empty string also fails here, because TextUtils.isEmpty treats it like
	 * null.
	 */
	@Override
	public void createFavorite(String supply_id, final CallbackListener<Favorite> listener){
		 String token = Config.getToken(context);
		 if(TextUtils.isEmpty(token)){
				listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
		 }else{
			 cookhouseApi.createFavorite(token, supply_id, new CallbackListener<FavoriteModel>() {
					
					@Override
					public void onSuccess(FavoriteModel resp) {
						if(Api.STATUS_LOGIN_ERROR.equals(resp.status)){
							listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
							
						}else if(Api.STATUS_SUCCESS.equals(resp.status)){
							listener.onSuccess(resp.data);
						}else{
							listener.onFailure("服务器端错误", "服务器端错误");
						}
					}
					
					@Override
					public void onFailure(String errorEvent, String message) {
						listener.onFailure(errorEvent, message);
					}
				});
		 }
		 
	}
	
	@Override
	public void deleteFavorite(String supply_id, final CallbackListener<Void> listener){
		String token = Config.getToken(context);
		
		if(TextUtils.isEmpty(token)){
			listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
		}else{
			cookhouseApi.deleteFavorite(token, supply_id, new CallbackListener<BaseModel>() {
				
				@Override
				public void onSuccess(BaseModel resp) {
					if(Api.STATUS_LOGIN_ERROR.equals(resp.status)){
						listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
						
					}else if(Api.STATUS_SUCCESS.equals(resp.status)){
						// Success carries no payload, so the listener receives null.
						listener.onSuccess(null);
					}else{
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				}
				
				@Override
				public void onFailure(String errorEvent, String message) {
					listener.onFailure(errorEvent, message);
				}
			});
		}
		
	}
	
	/**
	 * Hands the caller's listener straight to the API, so it gets the raw SearchModel with no
	 * status check.
	 */
	@Override
	public void search(double longitude,double latitude,String key,CallbackListener<SearchModel> callbackListener){
		cookhouseApi.search(longitude, latitude, key, callbackListener);
	}
	@Override
	public void getAdlist(final CallbackListener<List<Adlist>> listener) {
		cookhouseApi.getAdlist(new CallbackListener<AdlistModel>() {
			
			@Override
			public void onSuccess(AdlistModel data) {
				// The ad list is forwarded without checking the response status.
				listener.onSuccess(data.data);
			}
			
			@Override
			public void onFailure(String errorEvent, String message) {
			}
		});
		
	}

}
