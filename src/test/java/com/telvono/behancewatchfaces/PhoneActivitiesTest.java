/*
 * Robolectric tests of the phone-side components. OpenArtistService turns a profile message into a
 * VIEW intent. GetBehanceActivity sends the user to the store, to the web store link or to the
 * profile. SetCustomBackgroundActivity stores a background value and sends a PNG asset to the
 * watch, and OpenArtistActivity shows a toast. Each test builds its component from an Intent, acts
 * on it, then checks either the intent the application started, read through viewed(), or what
 * Host recorded.
 */
package com.telvono.behancewatchfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhoneActivitiesTest {
    private static final String PROFILE = "https://example.com/kim";

    /**
     * getNextStartedActivity pops the oldest started intent, so each call consumes one intent in
     * the order they were started.
     */
    private Intent viewed() {
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    @Test
    public void openArtistServiceViewsTheProfileWhereTheAppIsInstalled() {
        // Installing the package named by network_app_package_name is what makes the service view
        // the profile directly instead of asking for the app.
        PackageInfo app = new PackageInfo();
        app.packageName = Host.app().getString(R.string.network_app_package_name);
        shadowOf(Host.app().getPackageManager()).installPackage(app);
        Robolectric.buildIntentService(OpenArtistService.class,
                new Intent().putExtra(BindListenerService.MESSAGE_KEY, PROFILE)).create().handleIntent();
        Intent view = viewed();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(PROFILE), view.getData());
    }

    private Activity getBehance() {
        return Robolectric.buildActivity(GetBehanceActivity.class,
                new Intent(Host.app(), GetBehanceActivity.class).putExtra(GetBehanceActivity.URL_KEY, PROFILE)).setup().get();
    }

    @Test
    public void getBehanceOpensTheStoreOrTheBrowser() {
        Activity dialog = getBehance();
        dialog.findViewById(R.id.get_behance).performClick();
        assertEquals(Uri.parse("market://details?id=com.behance.behance"), viewed().getData());
        assertTrue(dialog.isFinishing());

        // A fresh dialog is built because the first one finished after its click.
        dialog = getBehance();
        dialog.findViewById(R.id.dont_get_behance).performClick();
        assertEquals(Uri.parse(PROFILE), viewed().getData());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void getBehanceFallsBackToTheWebStore() {
        Uri webStore = Uri.parse("https://play.google.com/store/apps/details?id=com.behance.behance");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, webStore), browser);
        // With checkActivities(true), starting an intent that nothing resolves throws, so the
        // market: link fails. The activity must then fall back to the https store link, the only
        // one given a ResolveInfo.
        shadowOf(Host.app()).checkActivities(true);
        Activity dialog = getBehance();
        dialog.findViewById(R.id.get_behance).performClick();
        assertEquals(webStore, viewed().getData());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void setCustomBackgroundSendsTheValueAndTheImageToTheWatch() throws Exception {
        // NATIVE graphics mode lets the PNG really encode and decode pixels. The 8x6 image is
        // filled red so the received asset can be checked by its width of 8 and the red pixel at
        // (3,3).
        File png = new File(Host.app().getCacheDir(), "bg.png");
        Bitmap image = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildActivity(SetCustomBackgroundActivity.class,
                new Intent().putExtra("bgUrl", Uri.fromFile(png).toString())).setup();
        Host.idle(200);

        // Both checks run after Host.idle, so the background value and the bg asset under the
        // timecard custom_bg path must have been written by then.
        assertEquals(0x1A, Host.stored("/watch_face_config/window").getInt("background"));
        byte[] sent = Host.item("/watch_face_config/timecard/custom_bg").getAssets().get("bg").getData();
        Bitmap received = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(8, received.getWidth());
        assertEquals(Color.RED, received.getPixel(3, 3));
    }

    @Test
    public void openArtistActivityShowsItsToast() {
        Robolectric.buildActivity(OpenArtistActivity.class).setup();
        assertEquals("worked", ShadowToast.getTextOfLatestToast());
    }
}
