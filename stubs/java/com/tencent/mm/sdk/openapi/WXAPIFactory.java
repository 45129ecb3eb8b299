package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK (billing). A payment request is answered as a user who leaves it
 * unpaid (errCode -2, cancelled); only a test's own call to setTestAnswerPaid(true) makes it answer
 * paid (0). As WeChat does, the answer goes to the app's &lt;package&gt;.wxapi.WXPayEntryActivity,
 * which reads it back through handleIntent.
 */
public class WXAPIFactory {
    private static volatile boolean testAnswerPaid;

    public static void setTestAnswerPaid(boolean paid) { testAnswerPaid = paid; }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Intent answer = new Intent().setComponent(new ComponentName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXPayEntryActivity"));
                answer.putExtra("_wxapi_baseresp_errcode", testAnswerPaid ? 0 : -2);
                answer.putExtra("_wxapi_payresp_prepayid", req.prepayId);
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("_wxapi_baseresp_errcode")) return false;
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
                resp.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
