/*
 * Shows one order, loaded by id, and lets the user pay for it or cancel it. initData reads the id
 * and calls refresh, which fetches the Order through CookhouseAction and hands it to setUpView to
 * fill the labels, the item rows and the status-dependent buttons. pay sends a server request on
 * the channel chosen by choiceZhifubao or choiceWeixin, then passes the result to the Alipay
 * PayTask on a worker thread or to the WeChat SDK. Outcomes return through EventBus: a PayEvent is
 * handled on the main thread, and success or cancel posts an OrderStatusEvent whose handler calls
 * refresh. cookhouseAction is created in initData, so no click handler works before it runs.
 */
package com.norrevan.food.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.norrevan.api.Api;
import com.norrevan.api.CallbackListener;
import com.norrevan.core.CookhouseActionImpl;
import com.norrevan.core.i.CookhouseAction;
import com.norrevan.food.R;
import com.norrevan.food.base.BaseFrag;
import com.norrevan.food.interfaces.WeixinPayCallback;
import com.norrevan.food.util.L;
import com.norrevan.food.util.T;
import com.norrevan.food.util.TimeExchange;
import com.norrevan.food.widget.LoadingDialog;
import com.norrevan.model.cookhouse.domain.Item;
import com.norrevan.model.cookhouse.domain.Order;
import com.norrevan.model.cookhouse.domain.PayResult;
import com.norrevan.model.cookhouse.domain.WexinParam;
import com.norrevan.model.event.OrderStatusEvent;
import com.norrevan.model.event.PayEvent;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class FoodOrderDetailFrag extends BaseFrag implements WeixinPayCallback {
	
	
	@Bind(R.id.ll_food_container)
	LinearLayout ll_food_container;
	
	@Bind(R.id.scrollView)
	ScrollView scrollView;
	
	/** 支付 */
	@Bind(R.id.btn_pay)
	Button btn_pay;
	
	/** 取消 */
	@Bind(R.id.btn_cancel)
	Button btn_cancel;
	
	@Bind(R.id.tv_status)
	TextView tv_status;
	
	@Bind(R.id.tv_update_time)
	TextView tv_update_time;
	
	/** 订单号 */
	@Bind(R.id.tv_sn)
	TextView tv_sn;
	
	/** 取餐方式 */
	@Bind(R.id.tv_method)
	public TextView tv_way;
	
	/** 店名 */
	@Bind(R.id.tv_name)
	TextView tv_name;
	
	/** 店铺位置 */
	@Bind(R.id.tv_location)
	TextView tv_location;
	
	/** 店铺电话 */
	@Bind(R.id.tv_phone)
	TextView tv_phone;
	
	/** 用餐时间 */
	@Bind(R.id.tv_come)
	TextView tv_come;
	
	/** 订单号 */
	@Bind(R.id.tv_number)
	TextView tv_number;
	
	/** 下单时间 */
	@Bind(R.id.tv_time)
	TextView tv_time;
	
	/** 加载中 */
	@Bind(R.id.progressBar)
	ProgressBar progressBar; 
	
	@Bind(R.id.tv_total_count)
	TextView tv_total_count;
	
	@Bind(R.id.tv_total_money)
	TextView tv_total_money;
	
	/**
	 * Created in initData; it is used by refresh, calcelOrder and pay.
	 */
	CookhouseAction cookhouseAction;
	
	String order_id;
	
	@Bind(R.id.cb_weinxin)
	CheckBox cb_weixin;
	
	@Bind(R.id.cb_zhifubao)
	CheckBox cb_zhifubao;
	
	/**
	 * Payment-method chooser; setUpView makes it visible only while the order is waiting for
	 * payment.
	 */
	@Bind(R.id.pay_sel)
	LinearLayout pay_sel;

	/**
	 * Stores the id under the key "order_id", which initData reads back; a fragment created
	 * without these arguments fails in initData.
	 */
	public static FoodOrderDetailFrag newInstance(String order_id){
		FoodOrderDetailFrag frag = new FoodOrderDetailFrag();
		Bundle bundle = new Bundle();
		bundle.putString("order_id", order_id);
		frag.setArguments(bundle);
		return frag;
	}
	
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_foodorder_detail, container, false);
	}
	
	@Override
	protected void initData() {
		// Kept invisible until setUpView has filled every view, so a failed or partial load never
		// shows stale or empty fields.
		scrollView.setVisibility(View.INVISIBLE);
		cookhouseAction = new CookhouseActionImpl(mContext);
		setupActionbar("饭单详情");
		order_id = getArguments().getString("order_id");
		refresh();
	}
	
	public void refresh() {
		// Both callbacks hide the progress bar behind a null check because the reply can arrive
		// after unbind has cleared the views. On failure only a log line is written and the scroll
		// view stays hidden.
		cookhouseAction.getOrderDetail(order_id, new CallbackListener<Order>() {

			@Override
			public void onSuccess(Order data) {
				if(progressBar != null){
					progressBar.setVisibility(View.GONE);
				}
				setUpView(data);
			}
			
			@Override
			public void onFailure(String errorEvent, String message) {
				L.e(message);
				if(progressBar != null){
					progressBar.setVisibility(View.GONE);
				}
			}
		});
	}
	
	private void setUpView(Order order) {
		// The whole body is in one try: an exception such as a missing supply object stops it
		// before scrollView is shown, and the error is only printed.
		try {
			StringBuilder builder = new StringBuilder();
			// Left-pads the daily number to four digits: 7 becomes "0007", 42 becomes "0042", 123
			// becomes "0123", and 1234 or more is left as is.
			if(order.order_daysn<10){
				builder.append("000");
			}else if(order.order_daysn<100){
				builder.append("00");
			}else if(order.order_daysn<1000){
				builder.append("0");
			}
			builder.append(order.order_daysn);
			tv_sn.setText(builder.toString());
			// order_way is matched as the strings "0", "1" and "2"; any other value leaves tv_way
			// with whatever text it already had.
			if("0".equals(order.order_way)){
				tv_way.setText("堂吃");
			}else if("1".equals(order.order_way)){
				tv_way.setText("自取"); 
			}else if("2".equals(order.order_way)){
				tv_way.setText("外送");
			}
			tv_name.setText(order.supply.supply_name);
			tv_update_time.setText(TimeExchange.timestampToString(order.order_update));
			tv_come.setText(order.order_come);
			tv_location.setText(order.supply.supply_address2);
			tv_phone.setText(order.supply.supply_phone);
			tv_number.setText(String.valueOf(order.order_sn)); 
			tv_time.setText(TimeExchange.timestampToString(order.order_date));
			
			// Everything status-dependent is hidden first, so a later refresh after payment or
			// cancellation removes the buttons; only the waiting-for-payment case shows them
			// again.
			btn_cancel.setVisibility(View.INVISIBLE);
			btn_pay.setVisibility(View.INVISIBLE);
			pay_sel.setVisibility(View.INVISIBLE);
			// 0-等待支付， 1-支付成功，2-完成订单， 3-取消订单
			switch (order.order_status) {
			case Api.ORDER_STATUS_WAIT_PAY:
				tv_status.setText("等待支付"); 
				btn_cancel.setVisibility(View.VISIBLE);
				btn_pay.setVisibility(View.VISIBLE);
				pay_sel.setVisibility(View.VISIBLE);
				break;
			case Api.ORDER_STATUS_WAIT_FINISH:
				tv_status.setText(R.string.order_success);
				break;
			case Api.ORDER_STATUS_FINISH:
				tv_status.setText(R.string.order_finish);
				break;
			case Api.ORDER_STATUS_CAHCEL:
				tv_status.setText(R.string.order_cancel);
				break;
			default:
				break;
			}
			
			List<Item> items = order.items;
			// Cleared on every call, otherwise each refresh would append a second copy of the item
			// rows.
			ll_food_container.removeAllViews();
			if(items != null && !items.isEmpty()){
				for (Item item : items) {
					View v = View.inflate(mContext, R.layout.item_food_detail, null);
					TextView tv_count = (TextView) v.findViewById(R.id.tv_count);
					TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
					TextView tv_money = (TextView) v.findViewById(R.id.tv_money);
					tv_count.setText(String.valueOf(item.item_num));
					tv_name.setText(String.valueOf(item.item_name));
					tv_money.setText(String.valueOf(item.item_tprice));
					ll_food_container.addView(v);
				}
				
				// A packing-box row with a blank count and an amount of 1 is added only when
				// order_box is "1" and the item list is non-empty.
				if("1".equals(order.order_box)){
					View v = View.inflate(mContext, R.layout.item_food_detail, null);
					TextView tv_count = (TextView) v.findViewById(R.id.tv_count);
					TextView tv = (TextView) v.findViewById(R.id.tv);
					TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
					TextView tv_money = (TextView) v.findViewById(R.id.tv_money);
					tv.setVisibility(View.GONE);
					tv_name.setText(String.valueOf("打包盒"));
					tv_count.setText(String.valueOf(""));
					tv_money.setText(String.valueOf(1));
					ll_food_container.addView(v);
				}
			}
			// Appends the unit suffix to the count, so 3 items display as "3份".
			tv_total_count.setText(String.valueOf(order.order_items)+"份");
			tv_total_money.setText(String.valueOf(order.order_price));
			scrollView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Any status event reloads the order, including the ones this fragment posts itself from
	 * calcelOrder and paySuccess.
	 */
	@Subscribe
	public void onEvent(OrderStatusEvent event){
		refresh();
	}
	
	@OnClick(R.id.btn_cancel)
	public void calcelOrder(View view){
		// On success the screen is not updated directly; posting OrderStatusEvent(3), the
		// cancelled status in the code's status list, makes onEvent call refresh.
		cookhouseAction.cancelOrder(order_id, new CallbackListener<Order>() {

			@Override
			public void onSuccess(Order data) {
				L.d("取消成功:"+data.order_status);
				EventBus.getDefault().post(new OrderStatusEvent(3));
			}
			
			@Override
			public void onFailure(String errorEvent, String message) {
				L.e("取消失败");
				T.showLong(mContext, message);
			}
		});
	}
	
	/**
	 * Set before a payment request and cleared in every callback, so a tap while a request is
	 * pending only shows a toast.
	 */
	boolean ispaying = false;
	@OnClick(R.id.btn_pay)
	public void pay(View view){
		if(ispaying){
			Toast.makeText(mContext, "正在获取支付数据！", Toast.LENGTH_LONG).show();
		}else{
			ispaying = true;
			if(progressBar != null){
				progressBar.setVisibility(View.VISIBLE);
			}
			// The Alipay request passes channel 0, while the WeChat request passes currentPay,
			// which is 1 on that branch.
			if(currentPay==PAY_ZHIFUBAO){
				cookhouseAction.pay(order_id, 0, new CallbackListener<String>() {

					@Override
					public void onSuccess(String data) {
						if(progressBar != null){
							progressBar.setVisibility(View.GONE);
						}
						ispaying = false;
						onPay(data);
					}
					
					@Override
					public void onFailure(String errorEvent, String message) {
						if(progressBar != null){
							progressBar.setVisibility(View.GONE);
						}
						ispaying = false;
						T.showLong(mContext, message);
						L.e(message);
					}
				});
			}else if(currentPay==PAY_WEIXIN){
				// The WeChat callbacks also dismiss the shared LoadingDialog, which the Alipay
				// callbacks do not touch.
				cookhouseAction.weixinPay(order_id, currentPay, new CallbackListener<WexinParam>() {

					@Override
					public void onSuccess(WexinParam data) {
						if(progressBar != null){
							progressBar.setVisibility(View.GONE);
						}
						LoadingDialog.getInstance().dismiss();
						ispaying = false;
						wixin_pay(data);
					}
					
					@Override
					public void onFailure(String errorEvent, String message) {
						if(progressBar != null){
							progressBar.setVisibility(View.GONE);
						}
						LoadingDialog.getInstance().dismiss();
						L.e(message);
						ispaying = false;
						T.showLong(mContext, "支付失败");
					}
				});
			}
		}
		
	}
	
	private void wixin_pay(WexinParam data){
		// Builds the PayReq from the server's WexinParam fields, with the fixed package value
		// "Sign=WXPay" and the timestamp converted to a string. sendReq then opens WeChat.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
		// 将该app注册到微信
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
	
	
	/**
	 * Values of PayEvent.what, dispatched in onEvent(PayEvent): SDK_PAY_FLAG carries an Alipay
	 * result string and SDK_CHECK_FLAG a check result.
	 */
	private static final int SDK_PAY_FLAG = 1;
	
	private static final int SDK_CHECK_FLAG = 2;
	
	/**
	 * 在子线程中调用支付宝支付，结果通过 PayEvent 发出
	 */
	public void onPay(final String pay) {
		// PayTask.pay blocks until the user finishes in Alipay, so it runs on its own thread. A
		// failure posts its toast through the main looper because toasts must be shown on the main
		// thread.
		final String orderInfo = pay;
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					PayTask alipay = new PayTask(getActivity());
					String result = alipay.pay(orderInfo);

					// Posted from the worker thread; the PayEvent subscriber is declared
					// ThreadMode.MainThread, so its toasts run on the main thread.
					EventBus.getDefault().post(new PayEvent(SDK_PAY_FLAG, result));
				} catch (Exception e) {
					new Handler(mContext.getMainLooper()).post
					(new Runnable() {

						@Override
						public void run() {
							T.showLong(mContext, "订单异常，支付失败!");
						}

					});
				}
			}

		};

		// ispaying was already cleared before onPay was called, so that flag covers only the
		// server request, not the SDK call on this thread.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	private static final int PAY_ZHIFUBAO = 0x000;
	private static final int PAY_WEIXIN = 0x0001;
	/**
	 * Alipay is the default channel until one of the choice methods changes it.
	 */
	private int currentPay = PAY_ZHIFUBAO;
	
	@OnClick(R.id.rl_zhifubao)
	public void choiceZhifubao(){
		cb_weixin.setVisibility(View.GONE);
		cb_zhifubao.setVisibility(View.VISIBLE);
		cb_zhifubao.setChecked(true);
		currentPay = PAY_ZHIFUBAO;
	}
	
	@OnClick(R.id.rl_weixin)
	public void choiceWeixin(){
		cb_zhifubao.setVisibility(View.GONE);
		cb_weixin.setVisibility(View.VISIBLE);
		cb_weixin.setChecked(true);
		currentPay = PAY_WEIXIN;
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEvent(PayEvent event){
		// As the code's own comments state, "9000" means paid and "8000" means awaiting
		// confirmation; only "9000" goes on to paySuccess and a refresh.
		switch (event.what) {
		case SDK_PAY_FLAG: {
			PayResult payResult = new PayResult(event.result);
			// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
				paySuccess();
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

				}
			}
			break;
		}
		case SDK_CHECK_FLAG: {
			// Shows the raw result string without interpreting it.
			Toast.makeText(mContext, "检查结果为：" + event.result, Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}
	
	private void paySuccess(){
		// Status 1, paid in the code's status list, reaches onEvent(OrderStatusEvent), which
		// reloads the order so the pay buttons disappear.
		EventBus.getDefault().post(new OrderStatusEvent(1));
	}
	
	@Override
	public void enterOrderDetail() {
		this.refresh();
	}


}
