/*
 * Robolectric tests of push notifications and the home drawer. push() sends the broadcast a JPush
 * message arrives as; the test then checks the unread count in Config, the drawer label, the
 * notifications list order and deleting a notification. The other tests check the drawer and the
 * cook button start the right pages, including the web page shown in ChromeActivity.
 */
package com.norrevan.food;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevan.core.Config;
import com.norrevan.core.NotificationAction;
import com.norrevan.food.ui.ChromeActivity;
import com.norrevan.food.ui.LoginActivity;
import com.norrevan.food.ui.MainActivity;
import com.norrevan.food.ui.NotificationActivity;
import com.norrevan.model.cookhouse.domain.Notification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static com.norrevan.food.AppTestSupport.loggedIn;
import static com.norrevan.food.AppTestSupport.server;
import static com.norrevan.food.AppTestSupport.tap;
import static com.norrevan.food.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushAndPagesTest {
    private Context context;

    @Before
    public void setUp() {
        server();
        context = RuntimeEnvironment.getApplication();
    }

    private void push(String id, String text) throws InterruptedException {
        // The broadcast carries the app's package as its category along with the message id and
        // text. The pause gives the receiver time to store it before the test reads the count.
        context.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_MSG_ID, id).putExtra(JPushInterface.EXTRA_MESSAGE, text));
        AppTestSupport.pause();
    }

    private static ListView drawer(Activity home) {
        // The drawer has its own list inside R.id.drawer, so the lookup starts there and not at
        // the activity root.
        return (ListView) home.findViewById(R.id.drawer).findViewById(R.id.list);
    }

    @Test
    public void pushesAreKeptCountedAndListedNewestFirst() throws Exception {
        loggedIn(context, "13200000001");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        push("1001", "订单已接单");
        push("1002", "订单已完成");
        // Two pushes give an unread count of 2, and drawer row 0 must then read "通知 (2)".
        assertEquals(2, Config.getUnread(context));
        final ListView rows = drawer(home);
        waitFor("the unread count", () -> ((TextView) rows.getChildAt(0)).getText().toString().equals("通知 (2)"));

        shadowOf(rows).performItemClick(0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());
        // The count is reset to 0 when the drawer row is clicked, before NotificationActivity is
        // even built.
        assertEquals(0, Config.getUnread(context));
        Activity notifications = Robolectric.buildActivity(NotificationActivity.class, started).setup().get();
        ListView list = (ListView) notifications.findViewById(R.id.listview);
        // Newest first: the second push is item 0.
        assertEquals("订单已完成", ((Notification) list.getAdapter().getItem(0)).alert);

        // A long press on item 0 opens a dialog, and its positive button deletes that notification
        // from both the adapter and storage, leaving 1 in each.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new NotificationAction(context).getAll().size());
    }

    @Test
    public void loggedOutNotificationsAskForLogin() {
        // This test makes no loggedIn call, and the notifications row must send the user to
        // LoginActivity.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(drawer(home)).performItemClick(0);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensTheServiceAndCookPages() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows 4 and 5 and the cook button each start a page. Each intent is taken right after its
        // tap, before the next one, so they are not mixed up.
        shadowOf(drawer(home)).performItemClick(4);
        Intent service = shadowOf(home).getNextStartedActivity();
        shadowOf(drawer(home)).performItemClick(5);
        Intent report = shadowOf(home).getNextStartedActivity();
        tap(home.findViewById(R.id.btn_cook));
        Intent cook = shadowOf(home).getNextStartedActivity();
        assertEquals("举报与奖励", report.getStringExtra("title"));
        assertEquals("http://mobile.example/m/jcf.html", cook.getStringExtra("url"));

        // The service intent is built into ChromeActivity, which must show the title in its action
        // bar and load the URL in the WebView placed first under android.R.id.content.
        AppCompatActivity page = (AppCompatActivity) Robolectric.buildActivity(ChromeActivity.class, service).setup().get();
        assertEquals("客服与投诉", page.getSupportActionBar().getTitle().toString());
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://mobile.example/m/kf.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(service.getComponent().getClassName().equals(ChromeActivity.class.getName()));
    }
}
