package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK (billing): receives WeChat's answer in the app's entry activity.
 */
public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
