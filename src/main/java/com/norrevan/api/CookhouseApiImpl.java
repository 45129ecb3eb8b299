/*
 * Sends each cookhouse, order, favorite, search and ad call to the server as a Volley request and
 * reports the result through the caller's CallbackListener. Every method follows one pattern: fill
 * a RealRequestParams with the call's fields, build a GsonRequest with an Api endpoint, the model
 * class the success listener receives and two anonymous listeners, then enqueue it on the Real
 * instance got from the stored Context. Each method returns once the request is queued, without
 * waiting for the reply, so the result exists only inside onSuccess or onFailure. The only state
 * shared between calls is the Context.
 */
package com.norrevan.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevan.api.network.GsonRequest;
import com.norrevan.api.network.L;
import com.norrevan.api.network.Real;
import com.norrevan.api.network.RealRequestParams;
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

/**
 * Keeps no per-request state: each method makes its own params, listeners and request objects, so
 * calls do not affect one another here.
 */
public class CookhouseApiImpl implements CookhouseApi {

	/**
	 * Set once by the constructor and passed to Real.getInstance by every method to reach the
	 * request queue.
	 */
	Context mContext;

	public CookhouseApiImpl(Context context) {
		this.mContext = context;
	}

	@Override
	public void getNearbyCookhouse(double lng, double lat, final CallbackListener<CookhouseModel> listener) {

		// Coordinates are added as doubles under lng and lat; search uses the same two keys.
		RealRequestParams params = new RealRequestParams();
		params.addParams("lng", lng);
		params.addParams("lat", lat);
		System.out.printf("wwwwwwwwwww" + lat + "," + lng);
		// The class argument fixes the type the success listener gets, here CookhouseModel; the
		// method is POST even though the call only reads data.
		GsonRequest<CookhouseModel> gsonRequest = new GsonRequest<CookhouseModel>(
				Method.POST, Api.SUPPLY_NEAR, params, CookhouseModel.class, new Response.Listener<CookhouseModel>() {

					@Override
					public void onResponse(CookhouseModel response) {
						// onResponse checks nothing inside the model and passes it on as received.
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Logs the Volley message, then reports the same fixed server-error text
						// in both arguments; whatever the cause, the caller gets only these two
						// strings.
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		// The request goes out only after this enqueue, and the method returns without waiting for
		// the response.
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	@Override
	public void getCookhouseDetail(String supply_id, String token, final CallbackListener<CookhouseDetailModel> listener) {
		RealRequestParams params = new RealRequestParams();
		params.addParams("supply_id", supply_id);
		// type is always sent as 1 for this lookup; callers cannot change it.
		params.addParams("type", 1);
		// TextUtils.isEmpty is true for both null and "", so in either case the body has no token
		// field at all, rather than an empty one.
		if (!TextUtils.isEmpty(token)) {
			params.addParams("token", token);
		}

		GsonRequest<CookhouseDetailModel> gsonRequest = new GsonRequest<CookhouseDetailModel>(
				Method.POST, Api.SUPPLY_DETAIL, params, CookhouseDetailModel.class, new Response.Listener<CookhouseDetailModel>() {

					@Override
					public void onResponse(CookhouseDetailModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	@Override
	public void getWeekmenu(String supply_id, String day, final CallbackListener<WmenuModel> listener) {
		RealRequestParams params = new RealRequestParams();
		params.addParams("supply_id", supply_id);
		// day is added without any check here, while getTimeStatus leaves an empty day out.
		params.addParams("day", day);
		GsonRequest<WmenuModel> gsonRequest = new GsonRequest<WmenuModel>(
				Method.POST, Api.WEEKMENU, params, WmenuModel.class, new Response.Listener<WmenuModel>() {

					@Override
					public void onResponse(WmenuModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	@Override
	public void getTimeStatus(String supply_id, String day, String token, int order_num,
			final CallbackListener<TimeStatusModel> listener) {

		RealRequestParams params = new RealRequestParams();
		params.addParams("supply_id", supply_id);
		params.addParams("order_num", order_num);
		// The caller's day is sent under the key date, and only when non-empty: day "2" adds
		// date=2, while null or "" adds no date field.
		if (!TextUtils.isEmpty(day)) {
			params.addParams("date", day);
		}
		L.d("day:" + day);
		// token is added without a check, unlike getCookhouseDetail, which drops an empty token.
		params.addParams("token", token);
		GsonRequest<TimeStatusModel> gsonRequest = new GsonRequest<TimeStatusModel>(
				Method.POST, Api.SUPPLY_TIMER_STATUS, params, TimeStatusModel.class, new Response.Listener<TimeStatusModel>() {

					@Override
					public void onResponse(TimeStatusModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	/**
	 * Adds the fixed order fields first, then the order_way "2" fields, then every entry of items.
	 * For order_way "2" with latlng {31.2, 121.5}, the body gets order_address, lat=31.2 and
	 * lng=121.5; for order_way "1", neither address nor coordinates are sent, even if they are
	 * given.
	 */
	@Override
	public void createOrder(String supply_id, String order_way, String order_come, String order_box, Map<String, String> items, double[] latlng,
			String addr, String token, final CallbackListener<OrderModel> listener) {

		RealRequestParams params = new RealRequestParams();
		params.addParams("token", token);
		params.addParams("supply_id", supply_id);
		params.addParams("order_way", order_way);
		params.addParams("order_come", order_come);
		params.addParams("order_box", order_box);
		// address and coordinates are only sent for order_way "2"
		if ("2".equals(order_way)) {
			params.addParams("order_address", addr);
			// latlng is read as {latitude, longitude}. A non-null array must hold at least two
			// elements, or indexing throws before any request is built.
			if (latlng != null) {
				params.addParams("lat", latlng[0]);
				params.addParams("lng", latlng[1]);
			}
		}

		// The item map is merged after all the named fields, and its keys come from the caller.
		params.addParams(items);
		GsonRequest<OrderModel> gsonRequest = new GsonRequest<OrderModel>(
				Method.POST, Api.ORDERS_CREATE, params, OrderModel.class, new Response.Listener<OrderModel>() {

					@Override
					public void onResponse(OrderModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// On the order and payment calls, the raw network response goes to
						// L.debugResonse before the message is logged.
						L.debugResonse(volleyError.networkResponse);
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	/**
	 * Sends order_id, token and type to ORDERS_PAY; weixinPay sends the same three fields to the
	 * same endpoint.
	 */
	@Override
	public void pay(String order_id, int type, String token, final CallbackListener<PayModel> listener) {

		RealRequestParams params = new RealRequestParams();
		params.addParams("order_id", order_id);
		params.addParams("token", token);
		params.addParams("type", type);
		GsonRequest<PayModel> gsonRequest = new GsonRequest<PayModel>(
				Method.POST, Api.ORDERS_PAY, params, PayModel.class, new Response.Listener<PayModel>() {

					@Override
					public void onResponse(PayModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						L.debugResonse(volleyError.networkResponse);
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	/**
	 * Same body and endpoint as pay. Only the reply type differs, so the success listener gets a
	 * WeixinPayModel.
	 */
	@Override
	public void weixinPay(String order_id, int type, String token, final CallbackListener<WeixinPayModel> listener) {

		RealRequestParams params = new RealRequestParams();
		params.addParams("order_id", order_id);
		params.addParams("token", token);
		params.addParams("type", type);
		GsonRequest<WeixinPayModel> gsonRequest = new GsonRequest<WeixinPayModel>(
				Method.POST, Api.ORDERS_PAY, params, WeixinPayModel.class, new Response.Listener<WeixinPayModel>() {

					@Override
					public void onResponse(WeixinPayModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						L.debugResonse(volleyError.networkResponse);
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	@Override
	public void getOrderList(int page, int type, String status, String token, final CallbackListener<OrderListModel> listener) {
		// All four fields are sent on every call, and nothing here tracks paging, so the caller
		// supplies page each time.
		RealRequestParams params = new RealRequestParams();
		params.addParams("page", page);
		params.addParams("type", type);
		params.addParams("status", status);
		params.addParams("token", token);
		GsonRequest<OrderListModel> gsonRequest = new GsonRequest<OrderListModel>(
				Method.POST, Api.ORDERS_LIST_BY_STATUS, params, OrderListModel.class, new Response.Listener<OrderListModel>() {

					@Override
					public void onResponse(OrderListModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	@Override
	public void getOrderDetail(String order_id, int type, String token, final CallbackListener<OrderDetailModel> listener) {

		// type is an int here, just as in getOrderList and pay.
		RealRequestParams params = new RealRequestParams();
		params.addParams("order_id", order_id);
		params.addParams("type", type);
		params.addParams("token", token);

		GsonRequest<OrderDetailModel> gsonRequest = new GsonRequest<OrderDetailModel>(
				Method.POST, Api.ORDERS_DETAIL, params, OrderDetailModel.class, new Response.Listener<OrderDetailModel>() {

					@Override
					public void onResponse(OrderDetailModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	@Override
	public void editOrder(String order_id, String token, Map<String, String> data, final CallbackListener<OrderDetailModel> listener) {

		// The caller's data map is merged after order_id and token.
		RealRequestParams params = new RealRequestParams();
		params.addParams("order_id", order_id);
		params.addParams("token", token);
		params.addParams(data);

		// The reply type is OrderDetailModel, the same type getOrderDetail gets, so the edit
		// result has the same shape as a detail lookup.
		GsonRequest<OrderDetailModel> gsonRequest = new GsonRequest<OrderDetailModel>(
				Method.POST, Api.ORDERS_EDIT, params, OrderDetailModel.class, new Response.Listener<OrderDetailModel>() {

					@Override
					public void onResponse(OrderDetailModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	@Override
	public void favoriteList(String token, final CallbackListener<FavoriteListModel> listener) {
		// The token is the only field sent.
		RealRequestParams params = new RealRequestParams();
		params.addParams("token", token);
		GsonRequest<FavoriteListModel> gsonRequest = new GsonRequest<FavoriteListModel>(
				Method.POST, Api.FAVORITES_LIST, params, FavoriteListModel.class, new Response.Listener<FavoriteListModel>() {

					@Override
					public void onResponse(FavoriteListModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	@Override
	public void createFavorite(String token, String supply_id, final CallbackListener<FavoriteModel> listener) {

		// Adds the same two fields as deleteFavorite; only the endpoint and the reply type differ.
		RealRequestParams params = new RealRequestParams();
		params.addParams("token", token);
		params.addParams("supply_id", supply_id);
		GsonRequest<FavoriteModel> gsonRequest = new GsonRequest<FavoriteModel>(
				Method.POST, Api.FAVORITES_CREATE, params, FavoriteModel.class, new Response.Listener<FavoriteModel>() {

					@Override
					public void onResponse(FavoriteModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	@Override
	public void deleteFavorite(String token, String supply_id, final CallbackListener<BaseModel> listener) {

		RealRequestParams params = new RealRequestParams();
		params.addParams("token", token);
		params.addParams("supply_id", supply_id);
		// The diamond operator takes BaseModel from the declared type, so the success listener
		// gets a plain BaseModel.
		GsonRequest<BaseModel> gsonRequest = new GsonRequest<>(
				Method.POST, Api.FAVORITES_DELETE, params, BaseModel.class,
				new Response.Listener<BaseModel>() {

					@Override
					public void onResponse(BaseModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

	@Override
	public void search(double longitude, double latitude, String keyword,
			final CallbackListener<SearchModel> listener) {
		RealRequestParams params = new RealRequestParams();
		params.addParams("lat", latitude);
		params.addParams("lng", longitude);
		// keyword is added as given; an empty keyword is not filtered out here.
		params.addParams("keyword", keyword);
		GsonRequest<SearchModel> gsonRequest = new GsonRequest<SearchModel>(
				Method.POST, Api.SUPPLIES_SEARCH, params, SearchModel.class, new Response.Listener<SearchModel>() {

					@Override
					public void onResponse(SearchModel response) {
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						L.e(volleyError.getMessage());
						listener.onFailure("服务器端错误", "服务器端错误");
					}
				});
		Real.getInstance(mContext).addToRequestQueue(gsonRequest);

	}

	@Override
	public void getAdlist(final CallbackListener<AdlistModel> listener) {

	    // The params object stays empty, and this is the only GET in the class.
	    RealRequestParams params = new RealRequestParams();
	    GsonRequest<AdlistModel> gsonRequest = new GsonRequest<AdlistModel>(
		    Method.GET, Api.USERS_ADLIST, params, AdlistModel.class, new Response.Listener<AdlistModel>() {

			@Override
			public void onResponse(AdlistModel response) {
			    listener.onSuccess(response);
			}
		    }, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
			    // Unlike the other methods here, the error goes straight to onFailure and is not
			    // logged.
			    listener.onFailure("服务器端错误", "服务器端错误");
			}
		    });
	    Real.getInstance(mContext).addToRequestQueue(gsonRequest);
	}

}
