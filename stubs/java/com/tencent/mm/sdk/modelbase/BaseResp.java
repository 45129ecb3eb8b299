package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (billing): the answer WeChat hands back to the app.
 */
public class BaseResp {
    public int errCode;
    /**
     * WeChat keeps prepayId on PayResp, a subclass, not on BaseResp itself.
     */
    public String prepayId;
}
