/*
 * Sends account requests to the server through Volley: SMS code, register, login, code check,
 * password reset, password change and profile edit. Each method builds a RealRequestParams, wraps
 * it in a GsonRequest with an Api endpoint and a reply model class, and enqueues it; the result
 * comes later through onSuccess or onFailure. Two enqueue paths are used. sendSmsCode4Register,
 * register and login add to the queue of the Real instance cached by the constructor, and the
 * other four get Real again from the Context and call addToRequestQueue.
 */
package com.norrevan.api;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevan.api.network.GsonRequest;
import com.norrevan.api.network.L;
import com.norrevan.api.network.Real;
import com.norrevan.api.network.RealRequestParams;
import com.norrevan.model.base.BaseModel;
import com.norrevan.model.base.UserModel;
import com.norrevan.model.login.RegisterModel;

public class RegisterApiImpl implements RegisterApi {
    /**
     * Looked up once, at construction, and used through getRequestQueue() by sendSmsCode4Register,
     * register and login.
     */
    private final Real real;
    /**
     * Passed into the GsonRequest constructor by the first five methods, and used by checkcode,
     * forgot, changepasswd and editUsername to get Real again.
     */
    Context context;

    public RegisterApiImpl(Context context) {
        this.real = Real.getInstance(context);
        this.context = context;
    }

    @Override
    public void sendSmsCode4Register(int type, String phoneNum, final CallbackListener<RegisterModel> listener) {
        RealRequestParams params = new RealRequestParams();
        params.addParams("phone", phoneNum);
        params.addParams("type",type);
        // This is the only GET in the class; phone and type go with it.
        GsonRequest<RegisterModel> gsonRequest = new GsonRequest<RegisterModel>(context,
                Method.GET,
            Api.REGISTER_GET_CODE, params, RegisterModel.class, new Response.Listener<RegisterModel>() {
            @Override
            public void onResponse(RegisterModel response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                L.e(volleyError.getMessage());
                // The first three methods report failure with an empty first argument and a fixed
                // request-failed text as the second.
                listener.onFailure("", "请求失败");
            }
        });
        real.getRequestQueue().add(gsonRequest);
    }

    @Override
    public void register(String phone, String passwd, String code, final CallbackListener<UserModel> listener) {
        RealRequestParams params = new RealRequestParams();
        params.addParams("phone", phone);
        // The password goes under the key passwd, the same key that login and forgot use.
        params.addParams("passwd", passwd);
        params.addParams("code",code);


        GsonRequest<UserModel> gsonRequest = new GsonRequest<UserModel>(context,
                Method.POST, Api.REGISTER_REGISTER, params, UserModel.class, new Response.Listener<UserModel>() {

            @Override
            public void onResponse(UserModel response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                L.e(volleyError.getMessage());
                listener.onFailure("", "请求失败");
            }
        });
        real.getRequestQueue().add(gsonRequest);


    }

    @Override
    public void login(String phone, String passwd, final CallbackListener<UserModel> listener) {
        RealRequestParams params = new RealRequestParams();
        params.addParams("phone", phone);
        params.addParams("passwd", passwd);
        GsonRequest<UserModel> gsonRequest = new GsonRequest<UserModel>(context,
                Method.POST, Api.REGISTER_LOGIN, params, UserModel.class, new Response.Listener<UserModel>() {

            @Override
            public void onResponse(UserModel response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                L.e(volleyError.getMessage());
                listener.onFailure("", "请求失败");
            }
        });
        real.getRequestQueue().add(gsonRequest);
    }

    @Override
    public void checkcode(String phone, String code, final CallbackListener<BaseModel> listener) {
        RealRequestParams params = new RealRequestParams();
        params.addParams("code", code);
        params.addParams("phone", phone);
        GsonRequest<BaseModel> gsonRequest = new GsonRequest<BaseModel>(context,
                Method.POST, Api.USERS_CHECKCODE, params, BaseModel.class, new Response.Listener<BaseModel>() {

            @Override
            public void onResponse(BaseModel response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                L.e(volleyError.getMessage());
                // From checkcode on, failures report the server-error text in both arguments, not
                // the empty-first pair used above.
                listener.onFailure("服务器端错误", "服务器端错误");
            }
        });
        Real.getInstance(context).addToRequestQueue(gsonRequest);
    }

    @Override
    public void forgot(String phone, String password, String code, final CallbackListener<BaseModel> listener) {

        RealRequestParams params = new RealRequestParams();
        params.addParams("code", code);
        params.addParams("phone", phone);
        params.addParams("passwd", password);
        GsonRequest<BaseModel> gsonRequest = new GsonRequest<BaseModel>(context,
                Method.POST, Api.USERS_FORGOT, params, BaseModel.class, new Response.Listener<BaseModel>() {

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
        Real.getInstance(context).addToRequestQueue(gsonRequest);
    }

    @Override
    public void changepasswd(String old, String password, String token, final CallbackListener<BaseModel> listener) {

        RealRequestParams params = new RealRequestParams();
        // The current password goes under old and the new one under passwd, together with the
        // token.
        params.addParams("old", old);
        params.addParams("token", token);
        params.addParams("passwd", password);
        // This call and editUsername build GsonRequest without passing a Context, unlike the five
        // methods above.
        GsonRequest<BaseModel> gsonRequest = new GsonRequest<BaseModel>(
                Method.POST, Api.USERS_CHANGEPASSWD, params, BaseModel.class, new Response.Listener<BaseModel>() {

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
        Real.getInstance(context).addToRequestQueue(gsonRequest);
    }

    @Override
    public void editUsername(RealRequestParams params, final CallbackListener<UserModel> listener) {

        // Sends the caller's params unchanged and adds no field of its own, so every field the
        // server needs must already be in params.
        GsonRequest<UserModel> gsonRequest = new GsonRequest<UserModel>(
                Method.POST, Api.USERS_EDIT, params, UserModel.class, new Response.Listener<UserModel>() {

            @Override
            public void onResponse(UserModel response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                L.e(volleyError.getMessage());
                listener.onFailure("服务器端错误", "服务器端错误");
            }
        });
        Real.getInstance(context).addToRequestQueue(gsonRequest);
    }
}
