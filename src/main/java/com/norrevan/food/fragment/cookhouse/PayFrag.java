/*
 * Settles payment for the order held in OrderManager, within a 120-second countdown. initData
 * fills the views from that order and starts a one-thread scheduler that decrements time every
 * second and messages the handler. The handler updates the pay button and, at zero, stops the
 * scheduler and cancels the order. pay asks cookhouseAction for payment data by the chosen method:
 * the zhifubao path runs the Alipay PayTask on a background thread and hands its result back as a
 * PayEvent, and the weixin path sends a WeChat PayReq. Every exit goes through enterOrderDetail,
 * which opens the order detail screen and finishes the host activity.
 */
package com.norrevan.food.fragment.cookhouse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.norrevan.api.CallbackListener;
import com.norrevan.core.CookhouseActionImpl;
import com.norrevan.core.OrderManager;
import com.norrevan.core.i.CookhouseAction;
import com.norrevan.food.R;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.interfaces.WeixinPayCallback;
import com.norrevan.food.ui.OrderDetailActivity;
import com.norrevan.food.util.L;
import com.norrevan.food.util.T;
import com.norrevan.food.widget.LoadingDialog;
import com.norrevan.model.cookhouse.domain.Order;
import com.norrevan.model.cookhouse.domain.OrderData;
import com.norrevan.model.cookhouse.domain.PayResult;
import com.norrevan.model.cookhouse.domain.WexinParam;
import com.norrevan.model.event.PayEvent;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 结算支付
 */
public class PayFrag extends BaseFrag implements WeixinPayCallback {
    /**
     * Read from OrderManager in initData, so OrderManager must hold the order before this fragment
     * starts, which TaketimeFrag ensures before switching here.
     */
    OrderData orderData;
    CookhouseAction cookhouseAction;
    @Bind(R.id.tv_name_small)
    TextView tv_name_small;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_location)
    TextView tv_location;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_food_price)
    TextView tv_food_price;
    @Bind(R.id.tv_box_price)
    TextView tv_box_price;
    @Bind(R.id.ll_box)
    LinearLayout ll_box;
    @Bind(R.id.btn_ok)
    TextView btn_ok;
    @Bind(R.id.cb_weinxin)
    CheckBox cb_weixin;
    @Bind(R.id.cb_zhifubao)
    CheckBox cb_zhifubao;
    @Bind(R.id.t1)
    TextView way_text;

    /**
     * Single-thread scheduler that drives the countdown, created in initData and shut down by
     * stop.
     */
    private ScheduledExecutorService threadPool;
    /**
     * Tags on PayEvent that onEvent switches on; onPay posts SDK_PAY_FLAG, and nothing in this
     * class posts SDK_CHECK_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Values of currentPay, which are also passed to cookhouseAction as the pay type.
     */
    private static final int PAY_ZHIFUBAO = 0;//支付宝支付
    private static final int PAY_WEIXIN = 1;//微信支付
    /**
     * Set to the fragment most recently run through initData.
     */
    public static PayFrag instance;
    /**
     * Seconds left to pay; the scheduler thread decrements it and the handler reads it.
     */
    int time;

    /**
     * Runs on the looper of the thread that constructs the fragment and reads the shared time
     * field rather than the message's what value. Padding gives three digits, for example 120
     * shows as "120", 45 as "045" and 7 as "007".
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (time > 0) {
                // btn_ok is null once the view fields are unbound, and then ticks skip the text
                // update.
                if(btn_ok!=null){
                    String time_str = "";
                    if (time > 99) {
                        time_str = "" + time;
                    } else if (time > 9) {
                        time_str = "0" + time;
                    } else {
                        time_str = "00" + time;
                    }
                    btn_ok.setText("确认并支付(" + time_str + "s)");
                }
            } else {
                // The scheduler is stopped first so that it posts no further ticks, and then
                // paySuccess(0) cancels the order.
                stop();
                paySuccess(0);
            }
            return true;
        }
    });

    @Override
    protected void initData() {
        instance=this;
        // Allows a 120-second window, so the first tick shows 119.
        time = 120;
        setupActionbar("支付结算");

        orderData = OrderManager.getInstance().getOrderData();
        cookhouseAction = new CookhouseActionImpl(mContext);
        // Exceptions raised inside are caught there and leave the remaining views unset.
        setViewWithData();

        // The first tick comes one second after start and then one every second. Each tick
        // pre-decrements time on the scheduler thread, so after three ticks time is 117.
        threadPool = Executors
                .newScheduledThreadPool(1);
        threadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(--time);
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Calling it twice is harmless, since the isShutdown check skips the second call, and
     * shutdownNow also interrupts a tick that is running.
     */
    private void stop() {
        if (threadPool != null && !threadPool.isShutdown()) {
            threadPool.shutdownNow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here keeps the scheduler from posting ticks to the handler after the fragment
        // is destroyed.
        stop();
    }


    /**
     * 设置数据
     */
    private void setViewWithData() {
        // A missing supply or order makes the code stop at the first failing line, print the
        // trace, and leave the later views unset.
        try {
            tv_name.setText(orderData.supply.supply_name);
            tv_name_small.setText(orderData.supply.supply_name);
            tv_location.setText(orderData.supply.supply_address2);
            tv_phone.setText(orderData.supply.supply_phone);
            tv_money.setText(String.valueOf(orderData.order.order_price));
            tv_time.setText(String.valueOf(orderData.order.order_come));
            // order_way is a string code, and any value other than "0", "1" or "2" leaves way_text
            // as it was.
            if ("0".equals(orderData.order.order_way)) {//堂吃
                way_text.setText("堂吃");
            } else if ("1".equals(orderData.order.order_way)) {//自取
                way_text.setText("自取");
            } else if ("2".equals(orderData.order.order_way)) {//外送
                way_text.setText("外送");
            }
            double price = orderData.order.order_price;
            double foodprice = price;
            // The box row is hidden only for "0", and any other value, including null, shows it
            // and takes 1 off the total for the food price. Example: order_price 25.5 gives 24.5,
            // which formats to "24.50" and parses back to 24.5.
            if ("0".equals(orderData.order.order_box)) {
                ll_box.setVisibility(View.GONE);
            } else {
                ll_box.setVisibility(View.VISIBLE);
                //计算餐盒价格以及菜品价格
                BigDecimal decimal1 = new BigDecimal(price);
                BigDecimal decimal2 = new BigDecimal(1);
                foodprice = decimal1.subtract(decimal2).doubleValue();
                // Locale.US keeps '.' as the decimal separator, so Double.parseDouble can read the
                // formatted text in locales that use a comma.
                DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                foodprice = Double.parseDouble(decimalFormat.format(foodprice));
            }
            // String.valueOf on a double drops trailing zeros, so 24.5 shows as "24.5" and the box
            // price on the next line shows as "1.0".
            tv_food_price.setText(String.valueOf(foodprice));
            tv_box_price.setText(String.valueOf(1.00));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_pay, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the host activity, and every item returns true, so none is passed on.
        if (id == android.R.id.home) {
            getActivity().finish();
        }
        return true;
    }

    @OnClick(R.id.rl_zhifubao)
    public void choiceZhifubao() {
        cb_weixin.setVisibility(View.GONE);
        cb_zhifubao.setVisibility(View.VISIBLE);
        cb_zhifubao.setChecked(true);
        currentPay = PAY_ZHIFUBAO;
    }

    @OnClick(R.id.rl_weixin)
    public void choiceWeixin() {
        cb_zhifubao.setVisibility(View.GONE);
        cb_weixin.setVisibility(View.VISIBLE);
        cb_weixin.setChecked(true);
        currentPay = PAY_WEIXIN;
    }

    /**
     * Stays on zhifubao until the user taps rl_weixin.
     */
    private int currentPay = PAY_ZHIFUBAO;

    @OnClick(R.id.btn_ok)
    public void pay() {
        if(!ispaying){
            ispaying = true;
            LoadingDialog.getInstance().show(getFragmentManager(), "");
            if (currentPay == PAY_ZHIFUBAO) {
                // The string the server returns is the order info that onPay hands to PayTask.
                cookhouseAction.pay(currentPay, new CallbackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LoadingDialog.getInstance().dismiss();
                        onPay(data);
                    }

                    @Override
                    public void onFailure(String errorEvent, String message) {
                        LoadingDialog.getInstance().dismiss();
                        L.e(message);
                        ispaying=false;
                        T.showLong(mContext, "支付失败");
                    }
                });
            } else if (currentPay == PAY_WEIXIN) {
                cookhouseAction.weixinPay(currentPay, new CallbackListener<WexinParam>() {
                    @Override
                    public void onSuccess(WexinParam data) {
                        LoadingDialog.getInstance().dismiss();
                        // The parameters are kept in the data field because wixin_pay reads them
                        // from there.
                        PayFrag.this.data = data;
                        wixin_pay();
                    }

                    @Override
                    public void onFailure(String errorEvent, String message) {
                        LoadingDialog.getInstance().dismiss();
                        L.e(message);
                        ispaying=false;
                        T.showLong(mContext, "支付失败");
                    }
                });
            }
        }
    }
    boolean ispaying = false;
    private WexinParam data;

    /**
     * PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread. Its result is
     * posted through EventBus so that onEvent can handle it on the main thread.
     */
    public void onPay(String pay) {
        final String orderInfo = pay;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(orderInfo);
                EventBus.getDefault().post(new PayEvent(SDK_PAY_FLAG, result));
            }
        };

        final Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PayEvent event) {
        switch (event.what) {
            case SDK_PAY_FLAG: {
                PayResult payResult = new PayResult(event.result);
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    // Passing 1 skips cancellation and goes straight to the order detail.
                    paySuccess(1);
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败
                        ispaying = false;
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case SDK_CHECK_FLAG: {
                // Shows the event's result text with no further action.
                Toast.makeText(mContext, "检查结果为：" + event.result, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * ckick 0 comes from the countdown running out: the order is cancelled and the detail opens
     * whether the cancel succeeds or fails. Any other value opens the detail at once, and an
     * exception also ends in the detail.
     */
    private void paySuccess(int ckick) {
        try {
            //如果是倒计时结束了，就算支付了也要取消订单
            if (ckick == 0) {
                // The dialog shown here is dismissed by enterOrderDetail on both cancel outcomes.
                LoadingDialog.getInstance().show(getFragmentManager(), "");
                cookhouseAction.cancelOrder(orderData.order.order_id, new CallbackListener<Order>() {
                    @Override
                    public void onSuccess(Order data) {
                        enterOrderDetail();
                    }

                    @Override
                    public void onFailure(String errorEvent, String message) {
                        T.showLong(mContext, message);
                        enterOrderDetail();
                    }
                });
            } else {
                enterOrderDetail();
            }

        } catch (Exception e) {
            enterOrderDetail();
            e.printStackTrace();
        }
    }

    @Override
    public void enterOrderDetail() {
        try {
            LoadingDialog.getInstance().dismiss();
            String order_id = orderData.order.order_id;
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("order_id", order_id);
            startActivity(intent);
            OrderManager.getInstance().orderFinish();
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the server-signed fields from data into the PayReq, with packageValue fixed and the
     * timestamp turned into a string, and points wpc at this fragment before the request is sent.
     */
    private void wixin_pay() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(
                mContext, null);
        msgApi.registerApp("YOUR_WEIXIN_APP_ID");

        PayReq req = new PayReq();
        req.appId = data.appid;
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.noncestr;
        req.timeStamp = String.valueOf(data.timestamp);
        req.sign = data.sign;
        wpc = this;
        msgApi.registerApp("YOUR_WEIXIN_APP_ID");
        msgApi.sendReq(req);
    }

    @Override
    public boolean onBackPressed() {
        return true;//什么都不做，外层也不接受，不需要回退
    }
}
