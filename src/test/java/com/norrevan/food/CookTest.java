package com.norrevan.food;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrevan.core.OrderManager;
import com.norrevan.food.ui.CookActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.norrevan.food.AppTestSupport.server;
import static com.norrevan.food.AppTestSupport.texts;
import static com.norrevan.food.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CookTest {

    @Before
    public void emptyBowl() {
        server();
        OrderManager.getInstance().clear();
    }

    static Activity openCanteen(String supplyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookActivity.class).putExtra("supply_id", supplyId);
        final Activity activity = Robolectric.buildActivity(CookActivity.class, intent).setup().get();
        waitFor("the day's dishes", () -> dishes(activity) != null && dishes(activity).getChildCount() > 0);
        return activity;
    }

    /** The dish list of the tab on screen. */
    static RecyclerView dishes(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0) {
                return (RecyclerView) page.findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    @Test
    public void canteenPageShowsTheCanteenAndFillsTheBowl() {
        Activity activity = openCanteen("1");
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("人民广场食堂"));
        assertTrue(shown.toString(), shown.contains("请提前30分钟预定"));
        assertTrue(shown.toString(), shown.contains("川菜"));
        assertEquals(7, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());

        View row = dishes(activity).getChildAt(0);
        row.findViewById(R.id.iv_add).performClick();
        row.findViewById(R.id.iv_add).performClick();
        waitFor("the bowl", () -> "2".equals(((TextView) activity.findViewById(R.id.tv_bowl)).getText().toString()));
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(36.0, OrderManager.getInstance().getTotalPrice(), 0.001);
    }
}
