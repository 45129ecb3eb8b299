/*
 * Starts the API server and the launcher under Robolectric with native graphics, and waits until
 * the nearby canteen list has rows. It then prints every visible text and draws the window into a
 * PNG, whose path comes from the start.out system property, start.png by default.
 */
package com.norrevan.food;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.norrevan.food.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static com.norrevan.food.AppTestSupport.server;
import static com.norrevan.food.AppTestSupport.texts;
import static com.norrevan.food.AppTestSupport.waitFor;

/**
 * The start command (mvn -Pstart test): the API stand-in plus the launcher in Robolectric, the
 * phone here. Prints the texts on the first screen and writes a PNG of it (start.out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        server();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // The adapter is null until the app's first answer arrives, so both checks are needed.
        waitFor("the nearby canteens", () -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        View screen = activity.getWindow().getDecorView();
        System.out.println("On screen: " + texts(screen));
        String out = System.getProperty("start.out", "start.png");
        snapshot(screen, out);
        System.out.println("Screen drawn to " + out);
    }

    static void snapshot(View screen, String file) throws Exception {
        // The bitmap takes the laid-out window's size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
