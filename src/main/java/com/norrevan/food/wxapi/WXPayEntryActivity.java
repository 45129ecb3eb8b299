package com.norrevan.food.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.util.T;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Where WeChat hands back its pay answer: the screen that started the payment (BaseFrag.wpc) is
 * told, and this one closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat SDK reads the returned intent and calls onResp on this handler.
        WXAPIFactory.createWXAPI(this, Constants.APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is success. Any other code, a cancel included, reads as failure.
        T.showLong(this, resp.errCode == 0 ? "支付成功" : "支付失败");
        // wpc is null when no screen is waiting. It opens the order detail whatever the outcome.
        if (BaseFrag.wpc != null) {
            BaseFrag.wpc.enterOrderDetail();
        }
    }
}
