/*
 * Robolectric tests of ProfileActivity for a freshly logged-in account: editing the nickname, and
 * replacing the avatar through the gallery pick and crop intents. Results are read back from the
 * local UserDao record for the current token and from the server's uploads directory.
 */
package com.norrevan.food;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.norrevan.core.Config;
import com.norrevan.food.fragment.profile.ProfileFrag;
import com.norrevan.food.ui.MainActivity;
import com.norrevan.food.ui.ProfileActivity;
import com.norrevan.model.base.User;
import com.norrevan.model.base.UserDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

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
public class ProfileTest {
    /**
     * Incremented before each login, giving 13300000001, 13300000002 and so on within a run of
     * this class.
     */
    private static int accounts;
    private Context context;
    private Activity profile;

    @Before
    public void loggedInProfile() {
        server();
        context = RuntimeEnvironment.getApplication();
        loggedIn(context, "1330000" + String.format("%04d", ++accounts));
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    private User user() {
        // The record is fetched anew on every call, so waits and assertions see what the app saved
        // after the server answered.
        return new UserDao(context).getUser(Config.getToken(context));
    }

    @Test
    public void nicknameIsEditedOnTheServerAndShown() {
        assertTrue(texts(profile.findViewById(R.id.container)).contains(user().user_nickname));
        tap(profile.findViewById(R.id.rl_name));
        waitFor("the name page", () -> profile.findViewById(R.id.et_name) != null);
        ((EditText) profile.findViewById(R.id.et_name)).setText("   ");
        // The name field now holds only spaces, and saving it must still give the empty-name
        // toast.
        shadowOf(profile).clickMenuItem(R.id.menu_common);
        waitForToast("用户不能为空!");
        ((EditText) profile.findViewById(R.id.et_name)).setText("小王");
        shadowOf(profile).clickMenuItem(R.id.menu_common);
        waitFor("back on the profile", () -> profile.findViewById(R.id.rl_avatar) != null
                && ((TextView) profile.findViewById(R.id.tv_name)).getText().toString().equals("小王"));
        assertEquals("小王", user().user_nickname);
        // A newly built MainActivity must show the new name, so it has to come from storage and
        // not from the profile screen's own state.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("小王", ((TextView) home.findViewById(R.id.fname)).getText().toString());
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() {
        // A cancelled camera result is sent to the fragment first, and it must start nothing.
        ShadowActivity phone = shadowOf(profile);
        ((FragmentActivity) profile).getSupportFragmentManager().findFragmentById(R.id.container)
                .onActivityResult(ProfileFrag.PHOTO_REQUEST_CAREMA, Activity.RESULT_CANCELED, null);
        assertEquals(null, phone.getNextStartedActivityForResult());

        tap(profile.findViewById(R.id.rl_avatar));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("从相册选择"));
        // Item 1 of the avatar dialog's list is clicked; the dialog was checked above to contain
        // the gallery choice.
        shadowOf(((AlertDialog) dialog).getListView()).performItemClick(1);
        AppTestSupport.pause();

        Intent gallery = phone.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Any file URI serves as the picked image. The app must answer by asking for a crop, and
        // the crop result carries a 250×250 bitmap in the "data" extra.
        phone.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/me.jpg"))));
        Intent crop = phone.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap face = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        phone.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));

        // The upload is finished once user_ava starts with "upload/". The rest of it is the file
        // name under server().uploads(), so "upload/a.jpg" is checked as uploads/a.jpg and must
        // not be empty.
        waitFor("the new avatar", () -> user().user_ava != null && user().user_ava.startsWith("upload/"));
        assertEquals("上传成功!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Exactly one toast must have been shown in this test.
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());
        File stored = new File(server().uploads(), user().user_ava.substring("upload/".length()));
        assertTrue(stored.length() > 0);
    }
}
