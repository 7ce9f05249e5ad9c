/*
 * Runs ClassicWatchFaceService's engine under Robolectric the way the watch would. start() fixes
 * the time zone so that the local hour is known, replaces the engine's random with one that
 * returns chosen indexes, and hands the engine a recording canvas. Each test can then read what a
 * frame draws, which notifications were posted, which services were started and what config is
 * stored at the Classic path. Config changes go in through Host.store, and the main looper is then
 * idled so that they are handled. The default zone is restored after each test, because start()
 * changes it for the whole process.
 */
package com.telvono.behancewatchfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.text.format.Time;

import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.telvono.behancewatchfaces.Activities.ArtistNotificationActivity;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.Backgrounds;
import com.telvono.behancewatchfaces.WatchFaceServices.ClassicWatchFaceService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ClassicWatchFaceServiceTest {
    /**
     * The Classic face's config path; writes to other faces' paths must leave this face alone.
     */
    private static final String PATH = "/watch_face_config/classic";

    /**
     * Captured when the test object is built, before any start() changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ClassicWatchFaceService service;
    private CanvasWatchFaceService.Engine engine;
    /**
     * One canvas for the whole test; frame() clears its record before each draw.
     */
    private final Host.RecordingCanvas canvas = new Host.RecordingCanvas();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Starts the face as the watch does, in a time zone where it is now the given hour, with
     * shuffle picking the given indexes of the Classic list, the first one by default.
     */
    private void start(int hour, int... picks) throws ReflectiveOperationException {
        // Hours the zone must be ahead of UTC, kept in 0..23 by the double modulo. Example: wanted
        // 10 with UTC at 22 gives (10 - 22) % 24 = -12, then +24 = 12, then % 24 = 12.
        int offset = ((hour - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
        // Etc zone names invert the sign, so Etc/GMT-12 is UTC+12 (22 + 12 gives 10 o'clock).
        // Offsets above 14 have no eastern Etc zone and are written as west: an offset of 20
        // becomes Etc/GMT+4, which is UTC-4 and gives the same hour.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT" + (offset > 14 ? "+" + (24 - offset) : "-" + offset)));
        service = Robolectric.setupService(ClassicWatchFaceService.class);
        engine = (CanvasWatchFaceService.Engine) service.onCreateEngine();
        // The field is set before the engine is created and shown, so its picks come from the
        // picks list.
        field("random").set(engine, new Random() {
            private int next;

            @Override
            public int nextInt(int bound) {
                // Once the list runs out every pick is index 0; for example, start(10) with no
                // picks always lands on the first Classic background.
                return next < picks.length ? picks[next++] : 0;
            }
        });
        // 320 by 320 matches the RecordingCanvas bitmap.
        engine.onCreate(Host.surface(canvas, 320, 320));
        engine.onVisibilityChanged(true);
        // Lets the connection, the stored config and the first timer ticks run before the test
        // looks.
        Host.idle(200);
    }

    private Field field(String name) throws NoSuchFieldException {
        Field field = engine.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private List<String> frame() {
        canvas.drawn.clear();
        engine.invalidate();
        // Returns the live list, so anything drawn later also lands in it until the next clear.
        return canvas.drawn;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void clearNotifications() {
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private void apply(Object... keysAndValues) {
        // A fresh data map replaces the whole stored item, so keys not given here are dropped. The
        // idle lets the change reach the engine.
        Host.store(PATH, keysAndValues);
        Host.idle(100);
    }

    @Test
    public void drawsTheFaceAndTicksWhileVisible() throws Exception {
        start(10);
        // A full visible frame at 10 o'clock: the background bitmap, then each quarter's label
        // followed by three lines, then three hand paths and two circles.
        assertEquals(Arrays.asList("bitmap", "3", "line", "line", "line", "6", "line", "line", "line", "9", "line",
                "line", "line", "12", "line", "line", "line", "path", "path", "path", "circle", "circle"), frame());
        // Being visible registers a receiver; hiding must unregister it.
        assertFalse(shadowOf(Host.app()).getRegisteredReceivers().isEmpty());

        canvas.drawn.clear();
        Host.idle(100);
        // At least two background draws in 100 ms fits a timer firing every 50 ms.
        assertTrue("the 50 ms timer redraws", Collections.frequency(canvas.drawn, "bitmap") >= 2);

        engine.onVisibilityChanged(false);
        assertTrue(shadowOf(Host.app()).getRegisteredReceivers().isEmpty());
        canvas.drawn.clear();
        Host.idle(200);
        assertTrue(canvas.drawn.isEmpty());
    }

    @Test
    public void ambientModeDrawsTheAmbientColourWithoutSecondHandAndStopsTheTimer() throws Exception {
        start(10);
        engine.onAmbientModeChanged(true);
        List<String> drawn = frame();
        assertEquals("color", drawn.get(0));
        assertFalse(drawn.contains("bitmap"));
        // Only two hand paths: the second hand is left out in ambient mode.
        assertEquals(2, Collections.frequency(drawn, "path"));
        assertEquals("rect", drawn.get(drawn.size() - 1));

        canvas.drawn.clear();
        Host.idle(200);
        assertTrue(canvas.drawn.isEmpty());

        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        Host.idle(200);
        // A pending what=0 message on the update handler would mean the tick timer is running.
        assertFalse("showing in ambient mode starts no timer", ((Handler) field("mUpdateTimeHandler").get(engine)).hasMessages(0));
    }

    @Test
    public void onConnectWritesTheDefaultsAndStartsShuffle() throws Exception {
        start(10);
        DataMap stored = Host.stored(PATH);
        // Both defaults are 0, and background 0 means shuffle. With no picks, shuffle lands on
        // index 0, whose artist titles the notification.
        assertEquals(0, stored.getInt("background"));
        assertEquals(0, stored.getInt("time_format"));
        assertEquals(1, notifications().size());
        assertEquals("By Silvia Guerra", title(notifications().get(0)));
        assertTrue(Host.runStartedServices().stream().anyMatch(intent ->
                "Classic face set with Shuffle background".equals(intent.getStringExtra("analytics_message"))));
    }

    @Test
    public void aTagSetsItsBackgroundAndNotifiesOnce() throws Exception {
        start(10);
        // Clears the notifications and drains the started services, so the checks below see only
        // what the apply call causes.
        clearNotifications();
        Host.runStartedServices();

        apply("background", 1);
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("By Battersby", title(notification));
        assertNotNull(notification.getLargeIcon());
        Intent action = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(ArtistNotificationActivity.class.getName(), action.getComponent().getClassName());
        assertEquals("https://example.com/battersby", action.getStringExtra("ARTIST_PROFILE_URL"));
        assertTrue(Host.runStartedServices().stream().anyMatch(intent ->
                "Classic face set with Battersby background".equals(intent.getStringExtra("analytics_message"))));

        clearNotifications();
        // The same background with another key changed must post nothing and start nothing; only a
        // change of background notifies.
        apply("background", 1, "date", 1);
        assertTrue(notifications().isEmpty());
        assertTrue(Host.runStartedServices().isEmpty());
    }

    @Test
    public void shuffleStartsOnceAndNeverPicksTheLastBackgroundAgain() throws Exception {
        int battersby = Backgrounds.getClassicBGItems().indexOf(Backgrounds.getClassicBGItemByTag(1));
        // Trace: the first shuffle takes pick 0. Applying 0 again does not restart shuffle, so no
        // pick is used. After Battersby is set and shuffle is applied again, the next pick
        // (Battersby's index) is the current background and is passed over, so pick 2 gives Luke
        // Choice.
        start(10, 0, battersby, 2);
        clearNotifications();
        apply("background", 0, "date", 1);
        assertTrue("shuffle again changes nothing", notifications().isEmpty());

        apply("background", 1);
        clearNotifications();
        apply("background", 0);
        assertEquals("By Luke Choice", title(notifications().get(0)));
    }

    @Test
    public void aStoredIntervalShufflesOncePerIntervalAndNotOnEveryWake() throws Exception {
        // Stored before start, so the engine reads an interval of 1 on connect; the backdating
        // below shows it is counted in hours.
        Host.store(PATH, "shuffle_interval", 1);
        start(10, 0, 1, 2);
        assertEquals(1, notifications().size());
        clearNotifications();
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        Host.idle(200);
        assertTrue("waking does not shuffle", notifications().isEmpty());

        // Backdates the shuffle start; drawing a frame is enough for a due shuffle to happen, with
        // no waiting.
        field("shuffleLastStart").setLong(engine, System.currentTimeMillis() - 30 * 60 * 1000);
        frame();
        assertTrue("within the hour", notifications().isEmpty());
        field("shuffleLastStart").setLong(engine, System.currentTimeMillis() - 61 * 60 * 1000);
        frame();
        assertEquals(1, notifications().size());
    }

    @Test
    public void labelsAndDateFollowTheConfigOfThisFaceOnly() throws Exception {
        start(14);
        // Written to the phrase face's path, so the Classic labels must stay the 12-hour ones.
        Host.store("/watch_face_config/phrase", "time_format", 1);
        Host.idle(100);
        assertFalse(frame().contains("15"));
        apply("time_format", 1, "date", 1);
        List<String> drawn = frame();
        // At 14 o'clock the 24-hour labels are 15, 18, 21 and 24.
        for (String label : new String[] {"15", "18", "21", "24"}) {
            assertTrue(drawn.contains(label));
        }
        Time now = new Time();
        now.set(System.currentTimeMillis());
        String[] days = service.getResources().getStringArray(R.array.day_week);
        // The date text is the day_week entry for weekDay, a space, then the day of the month.
        assertTrue(drawn.contains(days[now.weekDay] + " " + now.monthDay));

        apply("time_format", 0, "date", 0);
        drawn = frame();
        assertTrue(drawn.contains("3") && drawn.contains("12") && !drawn.contains("15"));
        assertFalse(drawn.contains(days[now.weekDay] + " " + now.monthDay));
    }

    @Test
    public void noonStillShowsTwelveHourLabelsInTwentyFourHourMode() throws Exception {
        start(12);
        apply("time_format", 1);
        List<String> drawn = frame();
        // At exactly 12 the 12-hour set is still drawn, unlike at 14, so the 24-hour labels start
        // only after the noon hour.
        assertTrue(drawn.contains("3") && drawn.contains("12") && !drawn.contains("24"));
    }

    @Test
    public void aDeletedItemIsIgnored() throws Exception {
        // The event's getDataItem throws, so the test passes only if the engine checks the event
        // type before reading the item.
        start(10);
        ((DataApi.DataListener) engine).onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent() {
            @Override
            public int getType() {
                return DataEvent.TYPE_DELETED;
            }

            @Override
            public DataItem getDataItem() {
                throw new AssertionError("a deleted item is read");
            }
        })));
    }
}
