package com.norrevan.food;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevan.api.CallbackListener;
import com.norrevan.core.RegisterActionImpl;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the API stand-in, and waiting for the app's answers on the main looper.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static ApiServer server() {
        try {
            return ApiServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        // The deadline is wall-clock time. Each round runs looper tasks due within 20 ms, then
        // sleeps 20 ms so other threads can deliver their answers.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // The condition is checked only after an idle, so even one that already holds
                // costs a round. An exception it throws ends the wait at once rather than being
                // retried.
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fail("timed out waiting for " + what);
    }

    /** Registers an account through the app's own actions, with the code the SMS gateway sent. */
    public static void register(Context context, String phone, String password) {
        RegisterActionImpl action = new RegisterActionImpl(context);
        final List<String> answers = new ArrayList<>();
        CallbackListener<String> into = new CallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                answers.add("ok");
            }

            @Override
            public void onFailure(String status, String errorMsg) {
                answers.add(errorMsg);
            }
        };
        // Both calls share one listener, so the number of answers tracks progress: 1 after the
        // code, 2 after registration.
        action.sendSmsCode(1, phone, into);
        waitFor("the code", () -> answers.size() == 1);
        // lastCode must be read only after the first answer, since no code exists for the phone
        // before then.
        action.register(phone, password, server().lastCode(phone), into);
        waitFor("the account", () -> answers.size() == 2);
        // A failure puts its message here in place of "ok", so it shows in the assertion.
        assertEquals(Arrays.asList("ok", "ok"), answers);
    }

    /** Logs in as LoginActivity does; the answer, or the failure's message. */
    public static String login(Context context, String phone, String password) {
        final List<String> answers = new ArrayList<>();
        new RegisterActionImpl(context).login(phone, password, new CallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                answers.add(data);
            }

            @Override
            public void onFailure(String status, String errorMsg) {
                answers.add(errorMsg);
            }
        });
        waitFor("login", () -> !answers.isEmpty());
        return answers.get(0);
    }

    /** Registers and logs in. */
    public static void loggedIn(Context context, String phone) {
        register(context, phone, "secret");
        assertEquals("登录成功", login(context, phone, "secret"));
    }

    /** Taps the view as a person would: not in the same half second as the last tap. */
    public static void tap(View view) {
        // 510 ms rather than 500 keeps the gap strictly over half a second.
        pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets half a second pass, as between two taps of a person. */
    public static void pause() {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(final String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Every text shown under the view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is hidden or gone is skipped along with everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextViews too, so their texts are collected; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
