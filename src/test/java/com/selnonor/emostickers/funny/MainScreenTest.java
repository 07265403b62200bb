/*
 * Serves stickers from an empty temporary folder through the stickers.server property and lets
 * SplashScreen's delay elapse. It then builds TabHostActivity from the intent the splash started
 * and checks tabs, colours, icons, ads, menu and tab content. The finally block stops the server
 * and clears the property even when an assertion fails.
 */
package com.selnonor.emostickers.funny;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import stickerserver.StickerServer;

// Also the app's start (README): SplashScreen through to the tabs, with a screenshot in target/main-screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    @Test
    public void splashOpensTheTabs() throws Exception {
        StickerServer server = new StickerServer(Files.createTempDirectory("stickers").toFile());
        System.setProperty("stickers.server", server.url());
        try {
            // Cleared first so that the later assertTrue proves this TabHostActivity set the
            // static flag.
            TabHostActivity.isEnterShown = false;
            SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
            // Advancing the main looper by exactly SPLASH_TIME runs the delayed Runnable.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_TIME));
            assertTrue(splash.isFinishing());
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Robolectric only records started activities, so the tabs are built by hand from the
            // recorded intent.
            TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class, next).setup().get();

            TabWidget widget = tabs.getTabWidget();
            assertEquals(4, widget.getTabCount());
            assertColours(widget, 0);
            for (int i = 0; i < 4; i++) {
                assertNotNull(((ImageView) widget.getChildTabViewAt(i).findViewById(android.R.id.icon)).getDrawable());
            }
            assertNotNull(tabs.findViewById(R.id.adView));
            assertTrue(TabHostActivity.isEnterShown);
            assertNotNull(tabs.ads_enter);
            assertTrue(tabs.onCreateOptionsMenu(new RoboMenu(tabs)));
            assertTrue(tabs.getCurrentActivity() instanceof AlienGrid);

            // Selecting tab 2 must move the light colour to it and show GumballGrid.
            tabs.getTabHost().setCurrentTab(2);
            assertColours(widget, 2);
            assertTrue(tabs.getCurrentActivity() instanceof GumballGrid);

            // A second TabHostActivity, created while isEnterShown is already true, must have no
            // entry ad.
            assertNull(Robolectric.setupActivity(TabHostActivity.class).ads_enter);

            tabs.getTabHost().setCurrentTab(0);
            // Idled so that the first tab's layout and drawing are done before the screenshot.
            shadowOf(getMainLooper()).idle();
            View root = tabs.getWindow().getDecorView();
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            // FileOutputStream throws if the target folder doesn't exist in the working directory.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop();
            System.clearProperty("stickers.server");
        }
    }

    /**
     * Every tab background has to be a ColorDrawable or the cast fails; the selected tab must be
     * #d1e1fa and the rest #9ec0f4.
     */
    static void assertColours(TabWidget widget, int selected) {
        for (int i = 0; i < widget.getTabCount(); i++) {
            int colour = ((ColorDrawable) widget.getChildTabViewAt(i).getBackground()).getColor();
            assertEquals(Color.parseColor(i == selected ? "#d1e1fa" : "#9ec0f4"), colour);
        }
    }
}
