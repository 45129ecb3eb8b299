/*
 * Robolectric tests of the "my orders" list, the order detail screen and WeChat payment from that
 * detail, all run against the local server started by AppTestSupport.server(). Each test logs in a
 * freshly numbered account in setUp. Orders are placed through order(), which fills the shared
 * OrderManager singleton and calls the app's own CookhouseActionImpl. Activities are then built
 * directly, and their views are polled with waitFor until the asynchronous loads settle.
 * visibleList picks the ListView on whichever ViewPager page is scrolled into view, so one helper
 * reads either tab.
 */
package com.norrevan.food;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.norrevan.api.CallbackListener;
import com.norrevan.core.Config;
import com.norrevan.core.CookhouseActionImpl;
import com.norrevan.core.OrderManager;
import com.norrevan.food.fragment.FoodOrderDetailFrag;
import com.norrevan.food.ui.FoodListActivity;
import com.norrevan.food.ui.LoginActivity;
import com.norrevan.food.ui.OrderDetailActivity;
import com.norrevan.food.wxapi.WXPayEntryActivity;
import com.norrevan.model.cookhouse.domain.Cookhouse;
import com.norrevan.model.cookhouse.domain.Menu;
import com.norrevan.model.cookhouse.domain.Order;
import com.norrevan.model.cookhouse.domain.OrderData;
import com.norrevan.model.cookhouse.domain.Wmenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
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
public class MyOrdersTest {
    /**
     * Incremented before use, so each setUp in a run of this class logs in a new account: the
     * first as 13500000001, the second as 13500000002. %04d keeps the number at eleven digits up
     * to 9999 accounts.
     */
    private static int accounts;
    private Context context;

    @Before
    public void setUp() {
        server();
        context = RuntimeEnvironment.getApplication();
        loggedIn(context, "1350000" + String.format("%04d", ++accounts));
    }

    /** Creates an unpaid dine-in order of noodles through the app's own order action. */
    static Order order(Context context) {
        // OrderManager is a singleton shared with the screens under test. Clearing it first means
        // the order holds only the noodles, and clearing it again before returning keeps them out
        // of the next test's bowl.
        OrderManager manager = OrderManager.getInstance();
        manager.clear();
        Wmenu noodles = new Wmenu();
        noodles.wmenu_id = "220";
        noodles.wmenu_supply_id = "2";
        noodles.wmenu_day = "0";
        noodles.menu = new Menu();
        noodles.menu.menu_price = 10.0;
        manager.add(noodles, new Cookhouse());
        // createOrder is given only a context and a callback, so everything it sends is read from
        // this manager: the bowl, the eating way and the take time set here.
        manager.order_way = 0;
        manager.setTake_time("11:30");
        // A final list holds the answer because the anonymous callback can only capture
        // effectively final locals; waitFor polls it until onSuccess has run.
        final List<Order> created = new ArrayList<>();
        new CookhouseActionImpl(context).createOrder(new CallbackListener<OrderData>() {
            @Override
            public void onSuccess(OrderData data) {
                created.add(data.order);
            }

            @Override
            public void onFailure(String status, String errorMsg) {
                // A refused order raises an AssertionError that carries the server's message.
                throw new AssertionError(errorMsg);
            }
        });
        waitFor("the order", () -> !created.isEmpty());
        manager.clear();
        return created.get(0);
    }

    @Test
    public void myOrdersPageOnOpenAnOrderAndCancelIt() {
        // Eleven orders make the list page: waitFor expects at least 10 rows first. Selecting
        // position 10 then loads the rest, and the adapter reaches 12, one more than the order
        // count, just as one order gives 2 in the next test.
        for (int i = 0; i < 11; i++) order(context);
        final Activity activity = Robolectric.buildActivity(FoodListActivity.class).setup().get();
        final ListView list = visibleList(activity);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 10);
        list.setSelection(10);
        waitFor("the second page", () -> list.getAdapter().getCount() == 12);
        // Scrolling back to the top lays out row 0 again, so getChildAt(0) below reads the first
        // order.
        list.setSelection(0);
        waitFor("the rows", () -> list.getChildCount() > 1);
        List<String> row = texts(list.getChildAt(0));
        // The listed total 11.0 is 1.0 above the 10.0 menu_price that order() sets on the dish.
        assertTrue(row.toString(), row.contains("南京路小厨") && row.contains("11.0") && row.contains("未付款"));

        shadowOf(list).performItemClick(0);
        // The detail replaces the list inside the same activity instead of starting a new one, so
        // the check is that scrollView is shown and tabs_page hidden.
        waitFor("the order", () -> activity.findViewById(R.id.scrollView) != null && activity.findViewById(R.id.scrollView).isShown());
        assertTrue(!activity.findViewById(R.id.tabs_page).isShown());
        List<String> detail = texts(activity.findViewById(R.id.scrollView));
        assertTrue(detail.toString(), detail.contains("等待支付") && detail.contains("打包盒") && detail.contains("1份"));

        tap(activity.findViewById(R.id.btn_cancel));
        waitFor("cancelled", () -> texts(activity.findViewById(R.id.scrollView)).contains("已取消"));
        // Back from the detail must bring the tabs_page back in this same activity.
        activity.onBackPressed();
        AppTestSupport.pause();
        assertTrue(activity.findViewById(R.id.tabs_page).isShown());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Tab index 1 holds finished orders; the one cancelled order gives an adapter count of 2
        // there, while the other ten stay unfinished.
        final ListView finished = visibleList(activity);
        waitFor("the cancelled order", () -> finished.getAdapter() != null && finished.getAdapter().getCount() == 2);
    }

    @Test
    public void cancellingTheOnlyOrderMovesItToFinished() {
        order(context);
        final Activity activity = Robolectric.buildActivity(FoodListActivity.class).setup().get();
        final ListView list = visibleList(activity);
        // One order gives an adapter count of 2, the same one-extra rule as the eleven orders and
        // 12 rows above.
        waitFor("the order", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        waitFor("the row", () -> list.getChildCount() > 1);
        shadowOf(list).performItemClick(0);
        waitFor("the detail", () -> activity.findViewById(R.id.btn_cancel) != null && activity.findViewById(R.id.btn_cancel).isShown());
        tap(activity.findViewById(R.id.btn_cancel));
        waitFor("cancelled", () -> texts(activity.findViewById(R.id.scrollView)).contains("已取消"));
        activity.onBackPressed();
        // Once the only order is cancelled, the list's parent must show nothing but the
        // empty-state text, which is why the whole text list is compared with a single entry.
        final View unfinished = (View) visibleList(activity).getParent();
        waitFor("no unfinished order", () -> texts(unfinished).equals(Arrays.asList("暂无内容")));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        final ListView finished = visibleList(activity);
        waitFor("the cancelled order", () -> finished.getAdapter() != null && finished.getAdapter().getCount() == 2);
        List<String> shown = texts((View) finished.getParent());
        assertTrue(shown.toString(), shown.contains("已取消"));
    }

    /**
     * The page in view is the child whose left edge equals the pager's scrollX. The wait covers
     * pages that are not yet laid out, or not yet moved after setCurrentItem. The method returns
     * null only if no child matches after the wait.
     */
    static ListView visibleList(final Activity activity) {
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        waitFor("the tab", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return true;
            }
            return false;
        });
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) return (ListView) page.findViewById(R.id.list);
        }
        return null;
    }

    @Test
    public void loggedOutMyOrdersAsksForLogin() {
        // A null token means logged out: opening the list must start LoginActivity and finish the
        // list activity.
        Config.setToken(context, null);
        Activity activity = Robolectric.buildActivity(FoodListActivity.class).setup().get();
        waitFor("login", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailPagePaysTheOrderOnScreenWithWeChat() {
        // Two orders are made, but the detail is opened for the first. The order_sn check below
        // shows the screen loads the order named in the intent, not the newest one.
        Order shown = order(context);
        order(context);
        Intent intent = new Intent(context, OrderDetailActivity.class).putExtra("order_id", shown.order_id);
        final Activity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitFor("the order", () -> activity.findViewById(R.id.scrollView).isShown());
        assertTrue(texts(activity.findViewById(R.id.scrollView)).contains(shown.order_sn));
        String token = Config.getToken(context);
        // Appending "0" gives the server a token it does not know, so paying must be refused with
        // the login toast. The real token is restored before the WeChat attempt.
        Config.setToken(context, token + "0");
        tap(activity.findViewById(R.id.btn_pay));
        waitForToast("需要登录");
        Config.setToken(context, token);

        tap(activity.findViewById(R.id.rl_weixin));
        AppTestSupport.pause();
        // The button is clicked and the fragment's pay(null) is also called directly; the check
        // that follows reads whichever toast was shown last.
        activity.findViewById(R.id.btn_pay).performClick();
        ((FoodOrderDetailFrag) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container)).pay(null);
        assertEquals("正在获取支付数据！", ShadowToast.getTextOfLatestToast());
        waitFor("WeChat", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent weChat = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());
        // The WeChat answer's prepay id must be "wx" followed by the order's order_sn, so an
        // order_sn of 123 gives wx123.
        assertEquals("wx" + shown.order_sn, weChat.getStringExtra("_wxapi_payresp_prepayid"));
    }
}
