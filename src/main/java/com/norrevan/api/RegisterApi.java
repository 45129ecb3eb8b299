/*
 * Declares the account calls: SMS code, register, login, code check, password reset and change,
 * and profile edit. Each reports later through a CallbackListener of its reply type. Three string
 * error-event codes are also declared.
 */
package com.norrevan.api;

import com.norrevan.api.network.RealRequestParams;
import com.norrevan.model.base.BaseModel;
import com.norrevan.model.base.UserModel;
import com.norrevan.model.login.RegisterModel;

public interface RegisterApi {

    String ERROR_EVENT_NULL_PHONE = "0"; // 手机号为空
    String ERROR_EVENT_NULL_CODE = "1"; // 验证码为空
    String ERROR_EVENT_NULL_PASSWORD = "3"; // 密码为空

    /**
     * 验证码获取
     */
    void sendSmsCode4Register(int type, String phoneNum, CallbackListener<RegisterModel> listener);


    void register(String phone, String passwd, String code, CallbackListener<UserModel> listener);

    void login(String phone, String passwd, CallbackListener<UserModel> listener);

    void checkcode(String phone, String code,
	    CallbackListener<BaseModel> listener);

    void forgot(String phone, String password, String code,
	    CallbackListener<BaseModel> listener);

    void changepasswd(String old, String password, String token,
	    CallbackListener<BaseModel> listener);

    /**
     * Unlike the other calls, this takes a ready-made RealRequestParams, so the caller chooses
     * every field that is sent.
     */
    void editUsername(RealRequestParams params,
	    CallbackListener<UserModel> listener);


}
