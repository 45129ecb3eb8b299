/*
 * Declares the account operations: login, registration, SMS codes, password recovery and change,
 * profile edits and logout. Logout is the only one without a CallbackListener.
 */
package com.norrevan.core.i;

import android.graphics.Bitmap;

import com.norrevan.api.CallbackListener;
import com.norrevan.model.base.UserModel;

/**
 * The empty-input event codes are String constants, not ints, so callers compare them as strings.
 */
public interface RegisterAction{
    /**
     * empty phone event
     */
    final static String ERROR_EVENT_NULL_PHONE = "0";
    /**
     * empty code event
     */
    final static String ERROR_EVENT_NULL_CODE = "1";
    /**
     * empty password event
     */
    final static String ERROR_EVENT_NULL_PASSWORD = "3";

    /**
     * login and register deliver a String through the callback, while checkcode, forgot and
     * changepassword deliver Void.
     */
    void login(String phone,String password,CallbackListener<String> callbackListener);
    void register(String phone, String code, String newPassword,
            CallbackListener<String> callbackListener);
    void sendSmsCode(int type, String phone,
            CallbackListener<String> callbackListener);
    void fsendSmsCode(String phone, CallbackListener<String> callbackListener);
    void checkcode(String phone, String code,
            CallbackListener<Void> callbackListener);
    void forgot(String phone, String code, String newPassword,
            CallbackListener<Void> callbackListener);
    void changepassword(String phone, String oldPassword,
            CallbackListener<Void> callbackListener);
    void editUsername(String newName,
            CallbackListener<UserModel> callbackListener);
    /**
     * Both avatar calls deliver a UserModel; this one takes the image as a String named bytes,
     * while uploadImage takes a Bitmap.
     */
    void editUserava(String bytes,CallbackListener<UserModel> callbackListener);
    void uploadImage(Bitmap bitmap,
            CallbackListener<UserModel> callbackListener);
    void logout();
}
