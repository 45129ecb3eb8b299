/*
 * Covers the launcher and the screens it leads to: MainActivity's canteen list, which carries a
 * banner row ahead of the canteens, and its offline message. It also covers the stored place used
 * when auto-locate is off, picking a place in LocationActivity, listener handling in
 * LocationAction, and canteen search in SearchActivity. home() and firstCanteen are the shared
 * entry points, and each test starts the API server first.
 */
package com.norrevan.food;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.norrevan.core.i.LocationAction;
import com.norrevan.food.ui.CookActivity;
import com.norrevan.food.ui.LocationActivity;
import com.norrevan.food.ui.MainActivity;
import com.norrevan.food.ui.SearchActivity;
import com.norrevan.model.base.HistoryLocation;
import com.norrevan.model.cookhouse.domain.Cookhouse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.norrevan.food.AppTestSupport.server;
import static com.norrevan.food.AppTestSupport.tap;
import static com.norrevan.food.AppTestSupport.texts;
import static com.norrevan.food.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Context context;

    @Before
    public void setUp() {
        server();
        context = RuntimeEnvironment.getApplication();
    }

    /** The launcher, started by the intent the manifest declares for it. */
    static Activity home() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        final Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // More than two rows means the banner row plus at least two canteens.
        waitFor("canteens", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return activity;
    }

    static Cookhouse firstCanteen(Activity home) {
        // Position 0 holds the banner row, so the first canteen sits at position 1. Clicking
        // position 0 starts nothing, and an offline list still counts one row.
        return (Cookhouse) ((ListView) home.findViewById(R.id.list)).getAdapter().getItem(1);
    }

    @Test
    public void launcherListsNearbyCanteensNearestFirstUnderTheBanner() {
        final Activity activity = home();
        // Sorted nearest first from the located position, canteen 1 heads the list, and its street
        // address is shown.
        assertEquals("人民广场食堂", firstCanteen(activity).supply_name);
        shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("上海市黄浦区人民大道200号"));
        final LinearLayout dots = (LinearLayout) activity.findViewById(R.id.ll_dot_container);
        // Three dots means the banner holds three ads.
        waitFor("a dot per ad", () -> dots.getChildCount() == 3);
    }

    @Test
    public void offlineTheListEmptiesWithAMessage() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView nothing = (TextView) activity.findViewById(R.id.tv_nothing);
        waitFor("the offline message", () -> "网络不给力".equals(nothing.getText().toString()));
        // The banner row stays, so one row with no canteens is an empty list.
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount() - 1);
    }

    @Test
    public void withoutAutoLocateTheStoredPlaceIsUsed() {
        LocationAction locationAction = new LocationAction(context);
        // With auto-locate off, the stored place is used, so the nearest canteen becomes the one
        // by that park.
        locationAction.setAutoNavi(false);
        HistoryLocation xujiahui = new HistoryLocation();
        xujiahui.poiName = "徐家汇公园";
        xujiahui.latitude = 31.1960;
        xujiahui.longitude = 121.4380;
        locationAction.setCurrentLocation(xujiahui);
        Activity activity = home();
        assertEquals("徐家汇家常菜", firstCanteen(activity).supply_name);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("徐家汇公园"));
    }

    @Test
    public void pickedPlaceBecomesTheCurrentLocation() {
        final Activity home = home();
        tap(home.findViewById(R.id.rl_location));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), started.getComponent().getClassName());

        // Nothing is stored as current location before a place is picked.
        assertEquals(null, new LocationAction(context).getCurrentLocation());
        final Activity picker = Robolectric.buildActivity(LocationActivity.class, started).setup().get();
        ((EditText) picker.findViewById(R.id.et_search)).setText("没有的地方");
        // The menu item runs the search; a name with no match shows the empty view.
        shadowOf(picker).clickMenuItem(R.id.menu_common);
        waitFor("nothing found", () -> picker.findViewById(R.id.tv_nothing).isShown());

        ((EditText) picker.findViewById(R.id.et_search)).setText("公园");
        shadowOf(picker).clickMenuItem(R.id.menu_common);
        final ListView places = (ListView) picker.findViewById(R.id.listview);
        waitFor("the park", () -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
        assertEquals("徐家汇公园", ((PoiItem) places.getAdapter().getItem(0)).getTitle());
        // Picking the single result closes the picker and stores its coordinates as the current
        // location.
        shadowOf(places).performItemClick(0);
        assertTrue(picker.isFinishing());
        assertEquals(31.1960, new LocationAction(context).getCurrentLocation().latitude, 1e-6);

        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) ((android.support.v4.app.FragmentActivity) home)
                .getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        waitFor("canteens near the park", () -> "徐家汇家常菜".equals(firstCanteen(home).supply_name));
    }

    @Test
    public void eachLocationRequestAnswersOnlyItsOwnListener() {
        LocationAction locationAction = new LocationAction(context);
        final int[] heard = new int[2];
        // Each request's listener hears only its own answer: the first counts once, and the second
        // request does not call it again.
        locationAction.requestLocation(location -> heard[0]++, false);
        waitFor("the first fix", () -> heard[0] == 1);
        locationAction.requestLocation(location -> heard[1]++, false);
        waitFor("the second fix", () -> heard[1] == 1);
        assertEquals(1, heard[0]);
    }

    @Test
    public void searchListsMatchingCanteensAndOpensOne() {
        final Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = (EditText) search.findViewById(R.id.et_search);
        // Enter on an empty field starts no search, so after half a second the progress bar is
        // still hidden.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppTestSupport.pause();
        assertTrue(!search.findViewById(R.id.progressBar).isShown());

        field.setText("面");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        final ListView list = (ListView) search.findViewById(R.id.listview);
        // Searching "面" matches one canteen, which opens CookActivity with supply_id "2".
        waitFor("the noodle canteen", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("南京路小厨", ((Cookhouse) list.getAdapter().getItem(0)).supply_name);
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(CookActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("supply_id"));

        field.setText("披萨");
        // The menu item also searches; a name with no match shows the empty view.
        shadowOf(search).clickMenuItem(R.id.menu_common);
        waitFor("nothing found", () -> search.findViewById(R.id.tv_nothing).isShown());
    }
}
