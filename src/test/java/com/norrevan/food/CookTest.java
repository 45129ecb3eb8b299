/*
 * Exercises the canteen page under Robolectric: opening a canteen by its supply_id, the per-day
 * dish tabs, adding and removing dishes in the shared bowl, stock limits, and the one-day-per-bowl
 * dialog. It also covers the header details, the dish photo viewer, and favourites that need a
 * login. openCanteen, dishes and dishRow are also used by AddressTest to reach the bowl page.
 * Every test starts the API server and empties the OrderManager bowl so counts start at zero.
 */
package com.norrevan.food;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrevan.core.OrderManager;
import com.norrevan.food.ui.CookActivity;
import com.norrevan.food.ui.FavoriteActivity;
import com.norrevan.food.ui.LoginActivity;
import com.norrevan.food.ui.PhotoViewActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static com.norrevan.food.AppTestSupport.loggedIn;
import static com.norrevan.food.AppTestSupport.pause;
import static com.norrevan.food.AppTestSupport.server;
import static com.norrevan.food.AppTestSupport.tap;
import static com.norrevan.food.AppTestSupport.texts;
import static com.norrevan.food.AppTestSupport.waitFor;
import static com.norrevan.food.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CookTest {

    @Before
    public void emptyBowl() {
        server();
        OrderManager.getInstance().clear();
    }

    /**
     * Dishes arrive asynchronously, so the page counts as open only once the tab on screen shows
     * at least one row.
     */
    static Activity openCanteen(String supplyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookActivity.class).putExtra("supply_id", supplyId);
        final Activity activity = Robolectric.buildActivity(CookActivity.class, intent).setup().get();
        waitFor("the day's dishes", () -> dishes(activity) != null && dishes(activity).getChildCount() > 0);
        return activity;
    }

    /** The dish list of the tab on screen. */
    static RecyclerView dishes(Activity activity) {
        // ViewPager keeps neighbouring pages as laid-out children, so the visible page is the one
        // whose left edge equals the pager's scroll offset. For example, with 1080-pixel pages and
        // the second tab current, scrollX 1080 matches the page at left 1080. Zero width means a
        // page is not laid out, and null is returned until one is.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0) {
                return (RecyclerView) page.findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    /** The row of the dish at this position on the tab on screen, scrolled into view. */
    static View dishRow(final Activity activity, final int position) {
        // RecyclerView only makes holders for rows in view, so the row is scrolled to and then
        // awaited.
        dishes(activity).scrollToPosition(position);
        waitFor("dish " + position, () -> dishes(activity).findViewHolderForAdapterPosition(position) != null);
        return dishes(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void canteenPageShowsTheCanteenAndFillsTheBowl() {
        Activity activity = openCanteen("1");
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("人民广场食堂"));
        assertTrue(shown.toString(), shown.contains("请提前30分钟预定"));
        assertTrue(shown.toString(), shown.contains("川菜"));
        // The test expects seven day tabs in the pager.
        assertEquals(7, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());

        View row = dishRow(activity, 0);
        row.findViewById(R.id.iv_add).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unadd).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_unadd_disable).getVisibility());
        row.findViewById(R.id.iv_add).performClick();
        waitFor("the bowl", () -> "2".equals(((TextView) activity.findViewById(R.id.tv_bowl)).getText().toString()));
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        // Two units of the first dish make 36.0, so each costs 18.
        assertEquals(36.0, OrderManager.getInstance().getTotalPrice(), 0.001);
    }

    @Test
    public void stockAndOneDayPerBowl() {
        final Activity activity = openCanteen("1");
        View tomatoes = dishRow(activity, 1);
        // The second dish has a stock of three: the fourth tap is refused with a toast, the count
        // stays 3, and the remaining stock shows 0.
        for (int i = 0; i < 4; i++) tap(tomatoes.findViewById(R.id.iv_add));
        waitForToast("库存不足!");
        assertEquals("3", ((TextView) tomatoes.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("0", ((TextView) tomatoes.findViewById(R.id.tv_store)).getText().toString());
        tap(tomatoes.findViewById(R.id.iv_unadd));
        assertEquals(2, OrderManager.getInstance().getTotalCount());

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        waitFor("the next day's dishes", () -> dishes(activity) != null && dishes(activity).getChildCount() > 0);
        // The bowl holds the first day's dishes, so adding one from another day raises a dialog
        // offering to empty the bowl, and confirming leaves nothing in it.
        tap(dishRow(activity, 0).findViewById(R.id.iv_add));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("清空饭碗"));
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, OrderManager.getInstance().getTotalCount());
    }

    @Test
    public void canteenDetailsAndDishPhoto() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookActivity.class).putExtra("supply_id", "1");
        // The activity is only created and started, so the header tap happens before the canteen
        // has loaded. Finishing the lifecycle afterwards shows the page still comes up with its
        // header.
        ActivityController<CookActivity> loading = Robolectric.buildActivity(CookActivity.class, intent).create().start();
        loading.get().findViewById(R.id.rl_header).performClick();
        loading.postCreate(null).resume().visible();
        assertTrue(loading.get().findViewById(R.id.rl_header).isShown());

        final Activity activity = openCanteen("1");
        // Once loaded, tapping the header shows the canteen's details, among them its serving
        // times.
        tap(activity.findViewById(R.id.rl_header));
        waitFor("the canteen's times", () -> texts(activity.getWindow().getDecorView()).contains("17:00-19:00"));

        // Back leaves the details and returns to the dish menu rather than closing the page.
        activity.onBackPressed();
        waitFor("the menu again", () -> dishes(activity) != null && dishes(activity).getChildCount() > 0);
        // Tapping a dish image starts the photo viewer with the image's relative path in the url
        // extra.
        tap(dishRow(activity, 0).findViewById(R.id.iv_avatar));
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals("menu/11.jpg", photo.getStringExtra("url"));
        Activity photoView = Robolectric.buildActivity(PhotoViewActivity.class, photo).setup().get();
        View root = ((ViewGroup) photoView.findViewById(R.id.container)).getChildAt(0);
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(photoView.isFinishing());
    }

    @Test
    public void favouritesNeedLoginThenListAndOpenTheCanteen() {
        Activity loggedOut = openCanteen("2");
        // Logged out, the favourite menu item sends the user to LoginActivity.
        shadowOf(loggedOut).clickMenuItem(R.id.cook);
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        loggedIn(RuntimeEnvironment.getApplication(), "13600000001");
        final Activity activity = openCanteen("2");
        // Logged in, the same item marks canteen 2, so the favourites screen lists exactly one
        // entry, and clicking it opens that canteen by its supply_id.
        shadowOf(activity).clickMenuItem(R.id.cook);
        final Activity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        final ListView list = (ListView) favourites.findViewById(R.id.listview);
        waitFor("the favourites", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        assertEquals("2", shadowOf(favourites).getNextStartedActivity().getStringExtra("supply_id"));

        // A checked item means the canteen is already marked, so selecting it removes the
        // favourite. pause keeps this half a second apart from the earlier click, as tap does.
        RoboMenuItem favourite = new RoboMenuItem(R.id.cook);
        favourite.setChecked(true);
        pause();
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, favourite);
        final Activity none = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        waitFor("no favourites", () -> none.findViewById(R.id.tv_nothing).getVisibility() == View.VISIBLE);
    }
}
