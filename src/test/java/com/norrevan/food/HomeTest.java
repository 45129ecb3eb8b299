package com.norrevan.food;

import android.widget.ListView;

import com.norrevan.food.ui.MainActivity;
import com.norrevan.model.cookhouse.domain.Cookhouse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.norrevan.food.AppTestSupport.server;
import static com.norrevan.food.AppTestSupport.texts;
import static com.norrevan.food.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherListsNearbyCanteensNearestFirst() {
        server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final ListView list = (ListView) controller.get().findViewById(R.id.list);
        waitFor("canteens", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        Cookhouse first = (Cookhouse) list.getAdapter().getItem(1);
        assertEquals("人民广场食堂", first.supply_name);
        System.out.println(texts(controller.get().getWindow().getDecorView()));
        assertTrue(texts(controller.get().getWindow().getDecorView()).contains("上海市黄浦区人民大道200号"));
    }
}
