/*
 * Robolectric tests of booking at a canteen: filling the bowl, choosing the eating way and a time
 * slot, then paying with Alipay or WeChat against the local server. The helpers build on each
 * other: bowlPage adds a dish and opens the bowl page, book also chooses the way by driving
 * WaysActivity by hand, and createOrder picks the first slot and submits until the pay page shows.
 * The bowl and way live in the OrderManager singleton across these steps, so @Before clears it and
 * sets order_way to -1. Payment SDK answers are switched with setTestAnswerPaid, and @After sets
 * both back to unpaid.
 */
package com.norrevan.food;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norrevan.api.CallbackListener;
import com.norrevan.core.CookhouseActionImpl;
import com.norrevan.core.OrderManager;
import com.norrevan.food.fragment.cookhouse.PayFrag;
import com.norrevan.model.cookhouse.domain.Order;
import com.norrevan.model.event.PayEvent;
import com.norrevan.food.ui.OrderDetailActivity;
import com.norrevan.food.ui.WaysActivity;
import com.norrevan.food.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;

import static com.norrevan.food.AppTestSupport.loggedIn;
import static com.norrevan.food.AppTestSupport.server;
import static com.norrevan.food.AppTestSupport.tap;
import static com.norrevan.food.AppTestSupport.texts;
import static com.norrevan.food.AppTestSupport.waitFor;
import static com.norrevan.food.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    /**
     * Incremented before each login, so accounts run 13900000001, 13900000002 and so on within a
     * run of this class.
     */
    private static int accounts;

    @Before
    public void freshAccountAndBowl() {
        server();
        OrderManager.getInstance().clear();
        // -1 leaves no eating way chosen; emptyBowlAndMissingWayAreRefused depends on this to get
        // the missing-way toast.
        OrderManager.getInstance().order_way = -1;
        loggedIn(RuntimeEnvironment.getApplication(), "1390000" + String.format("%04d", ++accounts));
    }

    @After
    public void unpaid() {
        PayTask.setTestAnswerPaid(false);
        WXAPIFactory.setTestAnswerPaid(false);
    }

    /** Puts one dish in the bowl and books it, choosing the way through WaysActivity. */
    static Activity book(String way) {
        final Activity cook = bowlPage("1", 0, 0);
        tap(cook.findViewById(R.id.sel_way));
        // Robolectric records the intent from the sel_way tap but does not open WaysActivity. The
        // test builds WaysActivity from that intent and passes its result code and intent back
        // with receiveResult, as the system would.
        Intent started = shadowOf(cook).getNextStartedActivity();
        assertEquals(WaysActivity.class.getName(), started.getComponent().getClassName());
        Activity ways = Robolectric.buildActivity(WaysActivity.class, started).setup().get();
        // "堂吃" taps btn_in; any other string taps btn_self.
        tap(ways.findViewById(way.equals("堂吃") ? R.id.btn_in : R.id.btn_self));
        shadowOf(cook).receiveResult(started, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
        assertEquals(way, ((TextView) cook.findViewById(R.id.show_ways)).getText().toString());
        return cook;
    }

    /** Puts the dish at this row of this day tab in the bowl and opens the bowl page. */
    static Activity bowlPage(String supplyId, int tab, int row) {
        final Activity cook = CookTest.openCanteen(supplyId);
        ((ViewPager) cook.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        // Row is counted within the tab selected just above; tv_ok then moves from the dish list
        // to the bowl page, which is ready once sel_way exists.
        tap(CookTest.dishRow(cook, row).findViewById(R.id.iv_add));
        tap(cook.findViewById(R.id.tv_ok));
        waitFor("the bowl page", () -> cook.findViewById(R.id.sel_way) != null);
        return cook;
    }

    /** From the bowl page: picks the first free slot and creates the order. */
    static void createOrder(final Activity cook) {
        tap(cook.findViewById(R.id.btn_next));
        waitFor("the time slots", () -> cook.findViewById(R.id.expand_list) != null
                && ((ExpandableListView) cook.findViewById(R.id.expand_list)).getExpandableListAdapter() != null);
        // Submitting before any slot is chosen must be refused with a toast. Child 0 of group 0 is
        // then turned from a packed position into a flat list position, because performItemClick
        // takes flat positions.
        tap(cook.findViewById(R.id.tv_submit));
        waitForToast("请选择上门时间");
        ExpandableListView slots = (ExpandableListView) cook.findViewById(R.id.expand_list);
        int position = slots.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        slots.performItemClick(null, position, 0);
        tap(cook.findViewById(R.id.tv_submit));
        // The pay page is recognised by the btn_ok label that starts with "确认并支付(".
        waitFor("the pay page", () -> cook.findViewById(R.id.btn_ok) != null
                && ((TextView) cook.findViewById(R.id.btn_ok)).getText().toString().startsWith("确认并支付("));
    }

    /** Counts the answers of the Alipay payments started. */
    public static class PayAnswers {
        /**
         * volatile makes an increment done on another thread visible to the assertion on the test
         * thread.
         */
        volatile int count;

        @Subscribe
        public void onEvent(PayEvent event) {
            count++;
        }
    }

    @Test
    public void bookChooseWayAndTimeThenPayWithAlipay() {
        Activity cook = book("堂吃");
        createOrder(cook);
        List<String> shown = texts(cook.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("人民广场食堂"));
        assertTrue(shown.toString(), shown.contains("堂吃"));
        assertTrue(shown.toString(), shown.contains("19.0"));
        String orderId = OrderManager.getInstance().getOrderData().order.order_id;

        PayAnswers answers = new PayAnswers();
        EventBus.getDefault().register(answers);
        AppTestSupport.pause();
        // The button is clicked and the PayFrag's pay() is also called directly; with the Alipay
        // answer still unpaid, the attempt ends in the failure toast.
        cook.findViewById(R.id.btn_ok).performClick();
        ((PayFrag) ((FragmentActivity) cook).getSupportFragmentManager().findFragmentById(R.id.container)).pay();
        waitForToast("支付失败");
        AppTestSupport.pause();
        EventBus.getDefault().unregister(answers);
        // Exactly one PayEvent must reach the subscriber, and a failed payment must start no
        // activity.
        assertEquals(1, answers.count);
        assertEquals(null, shadowOf(cook).getNextStartedActivity());

        // With the Alipay answer switched to paid, tapping again must show the success toast and
        // open OrderDetailActivity for the same order_id read before paying.
        PayTask.setTestAnswerPaid(true);
        tap(cook.findViewById(R.id.btn_ok));
        waitForToast("支付成功");
        Intent detail = shadowOf(cook).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("order_id"));
    }

    @Test
    public void weChatAnswerReachesThePayPage() {
        Activity cook = book("自取");
        createOrder(cook);
        tap(cook.findViewById(R.id.rl_weixin));
        tap(cook.findViewById(R.id.btn_ok));
        final Activity payPage = cook;
        waitFor("WeChat", () -> shadowOf(payPage).peekNextStartedActivity() != null);
        Intent answer = shadowOf(cook).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building WXPayEntryActivity from the intent the WeChat call started delivers the payment
        // answer, and the pay page must then open OrderDetailActivity.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        Intent detail = shadowOf(cook).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void emptyBowlAndMissingWayAreRefused() {
        final Activity cook = CookTest.openCanteen("1");
        // With nothing in the bowl, tv_ok must be refused. After one dish is added, btn_next is
        // refused instead, because order_way is still -1 from @Before.
        tap(cook.findViewById(R.id.tv_ok));
        waitForToast("至少选择一个菜");
        tap(CookTest.dishRow(cook, 0).findViewById(R.id.iv_add));
        tap(cook.findViewById(R.id.tv_ok));
        waitFor("the bowl page", () -> cook.findViewById(R.id.btn_next) != null);
        tap(cook.findViewById(R.id.btn_next));
        waitForToast("请选择就餐方式！");
    }

    @Test
    public void payTimeRunningOutCancelsTheOrder() throws Exception {
        final Activity cook = book("堂吃");
        createOrder(cook);
        String orderId = OrderManager.getInstance().getOrderData().order.order_id;
        // Back on the pay page must not leave it; btn_ok stays shown.
        cook.onBackPressed();
        assertTrue(cook.findViewById(R.id.btn_ok).isShown());

        // The private int field time is set to 1 on PayFrag.instance by reflection, so the pay
        // countdown ends almost at once. The app must then open the order's page, and the server
        // must report order_status 3 for that order.
        Field time = PayFrag.class.getDeclaredField("time");
        time.setAccessible(true);
        time.setInt(PayFrag.instance, 1);
        waitFor("the order's page", () -> shadowOf(cook).peekNextStartedActivity() != null);
        assertEquals(orderId, shadowOf(cook).getNextStartedActivity().getStringExtra("order_id"));
        final List<Order> answer = new ArrayList<>();
        new CookhouseActionImpl(cook).getOrderDetail(orderId, new CallbackListener<Order>() {
            @Override
            public void onSuccess(Order data) {
                answer.add(data);
            }

            @Override
            public void onFailure(String status, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitFor("the order", () -> !answer.isEmpty());
        assertEquals(3, answer.get(0).order_status);
    }

    @Test
    public void aFullSlotCannotBeChosen() {
        // Six orders are placed through MyOrdersTest.order with supply 2, wmenu_day 0 and 11:30,
        // and the test expects them to make the slot it picks full.
        for (int i = 0; i < 6; i++) MyOrdersTest.order(RuntimeEnvironment.getApplication());
        OrderManager.getInstance().order_way = 0;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this is the number of days until Sunday.
        // Wednesday (4) gives 4 and Sunday (1) gives 7 % 7 = 0, i.e. today's tab.
        int sundayTab = (8 - Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) % 7;
        final Activity cook = bowlPage("2", sundayTab, 1);
        tap(cook.findViewById(R.id.btn_next));
        waitFor("the time slots", () -> cook.findViewById(R.id.expand_list) != null
                && ((ExpandableListView) cook.findViewById(R.id.expand_list)).getExpandableListAdapter() != null);
        ExpandableListView slots = (ExpandableListView) cook.findViewById(R.id.expand_list);
        slots.performItemClick(null, slots.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // Choosing the full slot must show the refusal toast and leave the take time unset.
        waitForToast("当前时间不可选");
        assertEquals(null, OrderManager.getInstance().getTake_time());
    }
}
