/*
 * Drives the saved-address screens under Robolectric: a place is stored as the current location,
 * the list's add or edit button starts the form, and the form is filled, saved and its result
 * handed back to the list by hand. One test checks the rows and what AddrActivity.load reads back
 * after an edit. The other saves two far-apart addresses and picks each as the delivery target on
 * a canteen's bowl page.
 */
package com.norrevan.food;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevan.core.OrderManager;
import com.norrevan.core.i.LocationAction;
import com.norrevan.food.ui.AddrActivity;
import com.norrevan.food.ui.AddrListActivity;
import com.norrevan.food.ui.WaysActivity;
import com.norrevan.model.base.HistoryLocation;
import com.norrevan.model.base.Positions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.norrevan.food.AppTestSupport.loggedIn;
import static com.norrevan.food.AppTestSupport.server;
import static com.norrevan.food.AppTestSupport.tap;
import static com.norrevan.food.AppTestSupport.texts;
import static com.norrevan.food.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private Context context;

    @Before
    public void setUp() {
        server();
        context = RuntimeEnvironment.getApplication();
        // OrderManager is a singleton, so without clearing it, dishes and a delivery address
        // chosen in an earlier test would carry over.
        OrderManager.getInstance().clear();
    }

    /**
     * As the later assertions show, a new address saved after this call takes the place name as
     * its position_address.
     */
    private void standAt(String place, double lat, double lng) {
        HistoryLocation here = new HistoryLocation();
        here.poiName = place;
        here.latitude = lat;
        here.longitude = lng;
        new LocationAction(context).setCurrentLocation(here);
    }

    /** Fills AddrActivity as the list started it, saves, and hands the result back to the list. */
    private void fillAndSave(Activity list, String contact, String detail) {
        // The form must be built from the very intent the list started, because receiveResult
        // matches on it. The call also takes that intent off the queue, so each add or edit tap
        // needs exactly one call here.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(AddrActivity.class, started).setup().get();
        // A null contact means an edit: name and phone keep what the form loaded, and only the
        // detail line is replaced.
        if (contact != null) ((EditText) form.findViewById(R.id.et_fname)).setText(contact);
        if (contact != null) ((EditText) form.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) form.findViewById(R.id.et_addr2)).setText(detail);
        tap(form.findViewById(R.id.btn_save));
        assertTrue(form.isFinishing());
        shadowOf(list).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void addressesAreAddedAndEditedOnTheDevice() {
        Activity list = Robolectric.buildActivity(AddrListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list);
        assertEquals(0, rows.getAdapter().getCount());

        standAt("人民广场", 31.2317, 121.4752);
        tap(list.findViewById(R.id.btn_add));
        fillAndSave(list, "张三", "3号楼101");
        standAt("南京东路步行街", 31.2376, 121.4810);
        tap(list.findViewById(R.id.btn_add));
        fillAndSave(list, "李四", "5号楼");
        assertEquals(2, rows.getAdapter().getCount());
        // The adapter counts data at once, but rows exist as child views only after the list lays
        // them out, so the test waits before reading them.
        waitFor("the rows", () -> rows.getChildCount() == 2);
        List<String> first = texts(rows.getChildAt(0));
        // The first row joins contact name, a fixed title and phone in one text, and shows the
        // place and detail line as separate texts.
        assertTrue(first.toString(), first.contains("张三 先生 13800138000") && first.contains("人民广场") && first.contains("3号楼101"));

        tap(rows.getChildAt(0).findViewById(R.id.edit_btn));
        fillAndSave(list, null, "3号楼202");
        // The saved list keeps adding order, so index 0 is the first address: its contact and
        // place survive the edit, and the second address is untouched.
        List<Positions> saved = AddrActivity.load(context);
        assertEquals("3号楼202", saved.get(0).position_address2);
        assertEquals("张三", saved.get(0).position_contact);
        assertEquals("人民广场", saved.get(0).position_address);
        assertEquals("5号楼", saved.get(1).position_address2);
    }

    /** From the bowl page, chooses delivery to the saved address at this position. */
    private static void deliverTo(Activity cook, int address) {
        tap(cook.findViewById(R.id.sel_way));
        Intent started = shadowOf(cook).getNextStartedActivity();
        Activity ways = Robolectric.buildActivity(WaysActivity.class, started).setup().get();
        shadowOf((ListView) ways.findViewById(R.id.list)).performItemClick(address);
        shadowOf(cook).receiveResult(started, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
    }

    @Test
    public void deliveryGoesToASavedAddressWithinTheCanteensRange() {
        Activity list = Robolectric.buildActivity(AddrListActivity.class).setup().get();
        standAt("人民广场", 31.2317, 121.4752);
        tap(list.findViewById(R.id.btn_add));
        fillAndSave(list, "张三", "3号楼101");
        // The second address lies in Beijing, outside the canteen's delivery range, as the last
        // assertions show.
        standAt("天安门广场", 39.9055, 116.3976);
        tap(list.findViewById(R.id.btn_add));
        fillAndSave(list, "王五", "北京");
        loggedIn(context, "13100000001");

        final Activity cook = CookTest.openCanteen("1");
        tap(CookTest.dishRow(cook, 0).findViewById(R.id.iv_add));
        tap(cook.findViewById(R.id.tv_ok));
        waitFor("the bowl page", () -> cook.findViewById(R.id.sel_way) != null);
        deliverTo(cook, 1);
        deliverTo(cook, 0);
        assertEquals("外送 张三", ((TextView) cook.findViewById(R.id.show_ways)).getText().toString());
        // The chosen address's latitude lands in latlng[0], and addr joins place and detail with
        // no separator: "人民广场" + "3号楼101".
        assertEquals(31.2317, OrderManager.getInstance().latlng[0], 1e-6);
        assertEquals("人民广场3号楼101", OrderManager.getInstance().addr);
        assertTrue(cook.findViewById(R.id.btn_next).isEnabled());

        // Switching to the Beijing address disables the next button and puts an out-of-range
        // message in its text.
        deliverTo(cook, 1);
        assertFalse(cook.findViewById(R.id.btn_next).isEnabled());
        assertEquals("您的地址超出配送范围", ((TextView) cook.findViewById(R.id.btn_next)).getText().toString());
    }
}
