/*
 * Asynchronous result callback: typed data on success, status and message on failure.
 */
package com.norrevan.api;

public interface CallbackListener<T> {

    void onSuccess(T data);
    void onFailure(String status, String errorMsg);

}
