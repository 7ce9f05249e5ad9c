package com.telvono.behancewatchfaces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.telvono.behancewatchfaces.WatchFaceServices.ClassicWatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does the watch's part for the Classic face. It creates the service and its engine,
 * hands the engine a 320x320 surface, makes it visible, lets the data layer answer, draws one
 * frame into target/watch-face.png and prints the title of the notification the face posted.
 * Run with: mvn -B test -Dtest=WatchFaceStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceStart {

    @Test
    public void start() throws Exception {
        ClassicWatchFaceService service = Robolectric.setupService(ClassicWatchFaceService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        Bitmap screen = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        engine.onCreate(Host.surface(new Canvas(screen), 320, 320));
        engine.onVisibilityChanged(true);
        Host.idle(500);
        ((CanvasWatchFaceService.Engine) engine).invalidate();

        try (FileOutputStream png = new FileOutputStream("target/watch-face.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        System.out.println("Wrote target/watch-face.png; notification: "
                + posted.extras.getCharSequence(Notification.EXTRA_TITLE));
    }
}
