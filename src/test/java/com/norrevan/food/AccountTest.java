/*
 * Robolectric tests that drive the account screens through their views and check the effects
 * against the test server and stored state. Each test gets a fresh phone number. AppTestSupport
 * supplies server access, taps, waits, and helpers that register or log in directly. The tests
 * cover login validation and success, registration with an SMS code, password reset, and the
 * settings screen's login redirect, auto-locate switch, password change and logout. Assertions
 * made without a wait expect checks the screens make at once, while waitFor and waitForToast cover
 * answers that arrive later.
 */
package com.norrevan.food;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.norrevan.core.Config;
import com.norrevan.core.i.LocationAction;
import com.norrevan.food.ui.ChangePasswordActivity;
import com.norrevan.food.ui.ForgetPasswordActivity;
import com.norrevan.food.ui.LoginActivity;
import com.norrevan.food.ui.MainActivity;
import com.norrevan.food.ui.RegisterActivity;
import com.norrevan.food.ui.SettingActivity;
import com.norrevan.model.base.User;
import com.norrevan.model.base.UserDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static com.norrevan.food.AppTestSupport.loggedIn;
import static com.norrevan.food.AppTestSupport.register;
import static com.norrevan.food.AppTestSupport.server;
import static com.norrevan.food.AppTestSupport.tap;
import static com.norrevan.food.AppTestSupport.texts;
import static com.norrevan.food.AppTestSupport.waitFor;
import static com.norrevan.food.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Static, so its value carries across setUp calls.
     */
    private static int accounts;
    private Context context;
    private String phone;

    @Before
    public void setUp() {
        server();
        context = RuntimeEnvironment.getApplication();
        // Example: a counter of 1 formats to "0001", giving the phone 13400000001.
        phone = "1340000" + String.format("%04d", ++accounts);
    }

    /**
     * Returns the message AppTestSupport.login gets for this test's phone, which the tests compare
     * with "登录成功" or an error text.
     */
    private String login(String password) {
        return AppTestSupport.login(context, phone, password);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field has no error, so a missing error compares as null.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void loginChecksItsFieldsThenKeepsTheUser() {
        register(context, phone, "secret");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A four-digit phone draws a field error straight away, checked without waiting.
        type(login, R.id.et_phone, "1234");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("手机号码格式不正确", error(login, R.id.et_phone));
        type(login, R.id.et_phone, phone);
        tap(login.findViewById(R.id.btn_login));
        // With a valid phone, the empty password is the next field to be flagged.
        assertEquals("密码不能为空", error(login, R.id.et_password));
        type(login, R.id.et_password, "wrong");
        tap(login.findViewById(R.id.btn_login));
        // A wrong password comes back as a toast, and the screen stays open.
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "secret");
        tap(login.findViewById(R.id.btn_login));
        waitForToast("登录成功");
        // Success closes the screen and leaves a token whose stored user has this phone.
        assertTrue(login.isFinishing());
        String token = Config.getToken(context);
        User user = new UserDao(context).getUser(token);
        assertEquals(phone, user.user_phone);
        // The push tags are expected to come to include the user's id.
        waitFor("the push tag", () -> JPushInterface.getTags().contains(String.valueOf(user.user_id)));
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A newly built main screen shows the stored nickname in fname.
        assertEquals(user.user_nickname, ((TextView) home.findViewById(R.id.fname)).getText().toString());
    }

    @Test
    public void registerWithTheCodeSentToThePhone() {
        Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_phone, phone);
        tap(activity.findViewById(R.id.tv_getcode));
        // The code request answers with a toast, since RegisterActivity toasts every result.
        waitForToast("验证码已发送");
        type(activity, R.id.et_password, "secret");
        tap(activity.findViewById(R.id.btn_register));
        // An empty code fails as a toast rather than a field error.
        waitForToast("验证码不能为空");
        // The code the server issued for this phone is read back from the test server.
        type(activity, R.id.et_code, server().lastCode(phone));
        tap(activity.findViewById(R.id.btn_register));
        waitForToast("注册成功");
        // The new account then logs in with its password.
        assertEquals("登录成功", login("secret"));
    }

    @Test
    public void forgottenPasswordIsResetWithACode() {
        register(context, phone, "secret");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_forget));
        // The forgot link starts ForgetPasswordActivity, and the recorded intent is used to build
        // that screen.
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), started.getComponent().getClassName());

        final Activity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class, started).setup().get();
        type(forgot, R.id.et_phone, phone);
        tap(forgot.findViewById(R.id.tv_getcode));
        waitFor("the code", () -> server().lastCode(phone) != null);
        // Types a code that is sure to differ from the real one: if the server sent 000000 it
        // types 111111, otherwise 000000.
        type(forgot, R.id.et_code, "000000".equals(server().lastCode(phone)) ? "111111" : "000000");
        // The shared menu item submits each step of the reset screen.
        shadowOf(forgot).clickMenuItem(R.id.menu_common);
        waitFor("the code refused", () -> error(forgot, R.id.et_code) != null);
        type(forgot, R.id.et_code, server().lastCode(phone));
        shadowOf(forgot).clickMenuItem(R.id.menu_common);
        // After the right code is accepted, the new-password field appears.
        waitFor("the new password page", () -> forgot.findViewById(R.id.et_new_password) != null);

        type(forgot, R.id.et_password, "newsecret");
        type(forgot, R.id.et_new_password, "other");
        shadowOf(forgot).clickMenuItem(R.id.menu_common);
        // A mismatch is flagged at once on the repeat field.
        assertEquals("两次密码不一致", error(forgot, R.id.et_new_password));
        type(forgot, R.id.et_new_password, "newsecret");
        shadowOf(forgot).clickMenuItem(R.id.menu_common);
        waitFor("done", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the success dialog closes the reset screen.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(forgot.isFinishing());

        // Afterwards only the new password works.
        assertEquals("手机号或密码错误", login("secret"));
        assertEquals("登录成功", login("newsecret"));
    }

    @Test
    public void settingsChangePasswordLogoutAndAutoLocate() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_change_password));
        // With no token stored, the entry leads to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        Switch autoLocate = (Switch) settings.findViewById(R.id.sw_autonavi);
        // Auto-locate starts switched on; the toggle is expected to persist, as both a fresh
        // LocationAction and a fresh settings screen show.
        assertTrue(autoLocate.isChecked());
        tap(autoLocate);
        assertFalse(new LocationAction(context).autoNavi());
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.sw_autonavi)).isChecked());

        // Once loggedIn has run, the same entry opens the change-password screen, since the screen
        // checks the stored token on each tap.
        loggedIn(context, phone);
        tap(settings.findViewById(R.id.tv_change_password));
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), started.getComponent().getClassName());
        final Activity change = Robolectric.buildActivity(ChangePasswordActivity.class, started).setup().get();
        shadowOf(change).clickMenuItem(R.id.menu_common);
        // Submitting empty fields flags the old password first.
        assertEquals("旧密码不能为空", error(change, R.id.et_old_password));
        type(change, R.id.et_old_password, "wrong");
        type(change, R.id.et_new_password, "newsecret");
        type(change, R.id.et_password, "other");
        shadowOf(change).clickMenuItem(R.id.menu_common);
        assertEquals("两次密码不一致", error(change, R.id.et_password));
        type(change, R.id.et_password, "newsecret");
        shadowOf(change).clickMenuItem(R.id.menu_common);
        // A wrong old password is refused by the server and reported on the repeat field.
        waitFor("the server's answer", () -> "原密码错误".equals(error(change, R.id.et_password)));
        type(change, R.id.et_old_password, "secret");
        shadowOf(change).clickMenuItem(R.id.menu_common);
        waitFor("done", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Success shows a dialog containing "修改成功".
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("修改成功");
        });
        assertEquals("登录成功", login("newsecret"));

        // The main screen is built before logout so the test can see it update in place.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token is read before logout so the user row can be checked as gone afterwards.
        String token = Config.getToken(context);
        tap(settings.findViewById(R.id.btn_logout));
        // Logout is expected to clear the push tags, the token and the stored user.
        waitFor("no tags", () -> JPushInterface.getTags().isEmpty());
        assertNull(Config.getToken(context));
        assertNull(new UserDao(context).getUser(token));
        // The existing main screen must show "未登录" without being rebuilt.
        assertEquals("未登录", ((TextView) home.findViewById(R.id.fname)).getText().toString());
    }
}
