package com.tencent.mm.sdk.modelpay;

/**
 * Stand-in for the WeChat SDK (billing): a payment request built from the server's parameters.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
