/*
 * Boots the app under Robolectric with native graphics. The backend is reset, the logo screen is
 * set up, and its next started intent is followed into MainActivity. The test then waits for a
 * seeded text before printing the screen texts and writing a PNG of the decor view. launch is
 * public and static and returns the MainActivity once that text is showing.
 */
package com.selnolio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.selnolio.client.ui.LogoActivity;
import com.selnolio.client.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: `mvn -q test -Dtest=AppLauncher`. Android's part is played by Robolectric, the
 * backend's by the stand-in: AppContext from the manifest, then LogoActivity, its 1 s timer, and
 * the MainActivity it opens; prints the texts on screen and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** Launches LogoActivity, lets its timer run and opens the MainActivity it starts. */
    public static MainActivity launch() {
        // Must come first: it points BaseApi.BASE_URL at the local backend and resets its data
        // before any screen is created.
        Host.backend();
        ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
        // Advances looper time by 1 s so the logo screen's delayed start runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric records the started intent instead of launching it, so the main screen is
        // started by hand with that intent, extras and all.
        Intent next = shadowOf(logo.get()).getNextStartedActivity();
        final MainActivity main = Host.start(MainActivity.class, next);
        // Waits for a text from the backend's seed data, so the first content load has reached the
        // screen.
        Host.waitFor(() -> Host.texts(main.getWindow().getDecorView()).contains("朝阳东坝物流园A库"));
        return main;
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        View root = main.getWindow().getDecorView();
        System.out.println("== MainActivity ==\n" + Host.texts(root));
        // Sized from the decor view, laid out by setup; NATIVE graphics mode lets draw and
        // compress produce real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // A relative path resolved against the working directory, so target/ must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
