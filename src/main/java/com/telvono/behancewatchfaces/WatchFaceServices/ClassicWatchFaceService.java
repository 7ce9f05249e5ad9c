/*
 * Draws an analog watch face on a Wear device: a background picture, either fixed or shuffled at
 * random, twelve ticks, four hour labels, an optional date and hour, minute and second hands. The
 * framework calls the Engine for each event; while the face is visible and not ambient, a handler
 * loop redraws every 50 ms, and in ambient mode it redraws once a minute on onTimeTick. Settings
 * come from the Wearable Data API at the path /watch_face_config/classic, both from a fetch on
 * connect and from later data changes. Both feed updateUiForKey, which sets the fields that onDraw
 * reads on the next frame. The client connection and the time zone receiver are only held while
 * the face is visible.
 */
package com.telvono.behancewatchfaces.WatchFaceServices;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.TextPaint;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;

import com.telvono.behancewatchfaces.R;
import com.telvono.behancewatchfaces.Utilities.AnalyticsAgent;
import com.telvono.behancewatchfaces.Utilities.ApplicationConstants;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.BackgroundItem;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.Backgrounds;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.WatchFaceBackgroundUtil;
import com.telvono.behancewatchfaces.Utilities.HandDrawer;
import com.telvono.behancewatchfaces.Utilities.NotificationLauncher;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import java.util.Random;
import java.util.TimeZone;

/**
 * Analog watch face with a ticking second hand. In ambient mode, the second hand isn't
 * shown. On devices with low-bit ambient mode, the hands are drawn without anti-aliasing in ambient
 * mode.
 */
public class ClassicWatchFaceService extends CanvasWatchFaceService {
    private static final String TAG = "ClassicWatchFace";

    /*
     * Update rate in milliseconds for interactive mode, used to animate the second hand.
     */
    private static final long INTERACTIVE_UPDATE_RATE_MS = 50;

    /**
     * Each call returns a new Engine, so all drawing and config state lives in the engine rather
     * than in the service.
     */
    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * Holds the drawing state and also acts as the Data API listener and the Google API client
     * callbacks, so config updates and redraws share the same fields.
     */
    private class Engine extends CanvasWatchFaceService.Engine
            implements DataApi.DataListener,
            GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener{
        /**
         * The only message the update handler handles; it is both sent and removed by this value.
         */
        static final int MSG_UPDATE_TIME = 0;
        /**
         * Holds a color resource ID until onCreate replaces it with the resolved color, so it must
         * not be used as a color before onCreate runs. The same holds for secondHandColor and
         * ambientBackground.
         */
        int everyThingColor = R.color.classic_everything_color;
        int secondHandColor = R.color.classic_second_hand_color;
        /**
         * After onCreate this is the solid fill for ambient mode and the color of the peek card
         * overlay.
         */
        int ambientBackground = R.color.background;
        /**
         * Time in epoch milliseconds of the last successful shuffle pick. Starting at 0 makes the
         * first interval check pass at once.
         */
        long shuffleLastStart = 0;
        /**
         * Milliseconds between shuffle picks. It is added to the long shuffleLastStart, so the sum
         * is done in long and Integer.MAX_VALUE cannot overflow it.
         */
        int shuffleInterval = (int)AlarmManager.INTERVAL_DAY;
        /**
         * Set by onInterruptionFilterChanged when the interruption filter is NONE.
         */
        boolean mMute;
        /**
         * Shared by onDraw, the time zone receiver and onVisibilityChanged; onDraw resets it to
         * the current time on every frame.
         */
        Time mTime;
        /**
         * The full-size source picture; mBackgroundScaledBitmap caches it scaled to the canvas and
         * is set to null to force a rescale.
         */
        Bitmap mBackgroundBitmap;
        Bitmap mBackgroundScaledBitmap;
        /**
         * Drawn over the peek card area in ambient mode: alpha 150 of 255 normally, fully opaque
         * on low-bit screens.
         */
        Paint ambientNotificationBG;
        Paint dot;
        Paint bigDot;
        Paint hourHandPaint;
        Paint minuteHandPaint;
        Paint tickPaint;
        Paint dateCircle;
        Paint hourTextPaint;
        Paint mDateTextPaint;
        /**
         * These three flags are set only from config keys and are read by onDraw.
         */
        boolean shuffle = false;
        boolean in24Mode = false;
        boolean displayDate = false;

        /**
         * Handler to update the time periodically in interactive mode.
         */
        final Handler mUpdateTimeHandler = new Handler() {
            // Redraws, then schedules the next tick on the next 50 ms boundary of wall time. For
            // example, at timeMs % 50 == 13 the delay is 37 ms. The loop ends once the face is
            // hidden or enters ambient mode, because no further message is sent.
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_UPDATE_TIME:
                        if (Log.isLoggable(TAG, Log.VERBOSE)) {
                            Log.v(TAG, "updating time");
                        }
                        invalidate();
                        if (shouldTimeBeRunning()) {
                            long timeMs = System.currentTimeMillis();
                            long delayMs =
                                    INTERACTIVE_UPDATE_RATE_MS - (timeMs % INTERACTIVE_UPDATE_RATE_MS);
                            mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                        }
                        break;
                }
            }
        };
        /**
         * mAmbient tracks the last mode seen in onAmbientModeChanged; mLowBitAmbient comes from
         * the device properties.
         */
        boolean mAmbient;
        boolean mLowBitAmbient;
        /**
         * Built along with the engine but connected only while the face is visible; onConnected
         * then adds the data listener.
         */
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(ClassicWatchFaceService.this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();

        /**
         * The hand objects are created once and reconfigured on every frame before they are drawn.
         */
        HandDrawer.PointerHand hourHand;
        HandDrawer.PointerHand minuteHand;
        HandDrawer.TriangleHand secondHand;

        /**
         * One Path and one Point are shared by all three hands; the path is reset before each hand
         * so shapes do not pile up.
         */
        Path path;
        Point point;
        /**
         * Rebuilds mTime in the new zone named by the broadcast, then reloads the current time.
         */
        final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mTime.clear(intent.getStringExtra("time-zone"));
                mTime.setToNow();
            }
        };
        /**
         * Guards register and unregister so the receiver is never registered twice and never
         * unregistered while not registered, which Context.unregisterReceiver rejects with an
         * exception.
         */
        boolean mRegisteredTimeZoneReceiver = false;
        Random random = new Random();
        /**
         * Tag of the background shown last, by shuffle or by config; 0 until one has been chosen.
         * It is used to avoid repeat picks and repeat artist notifications.
         */
        private int lastDisplayedBG = 0;

        /**
         * Drops any pending tick so the handler does not call invalidate after the engine is gone.
         */
        @Override
        public void onDestroy() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);

            super.onDestroy();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onCreate");
            }
            super.onCreate(holder);

            Resources resources = ClassicWatchFaceService.this.getResources();

            // Records through AnalyticsAgent that this face was set, each time an engine is
            // created.
            AnalyticsAgent.logFaceSet(getBaseContext(), resources.getString(R.string.classic));

            // Hides the system clock, since the face draws its own, and centers the status bar
            // with the hotword indicator at the top, both drawn with protection over the picture.
            setWatchFaceStyle(new WatchFaceStyle.Builder(ClassicWatchFaceService.this)
                    .setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
                    .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT)
                    .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_VISIBLE)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setShowSystemUiTime(false)
                    .setStatusBarGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL)
                    .setHotwordIndicatorGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP)
                    .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)
                    .build());

            // Loads the first classic background so onDraw has a bitmap before any config arrives.
            mBackgroundBitmap = Backgrounds.getClassicBGItem(0).getBitmap(resources);
            // Each color field is resolved from its resource ID here, replacing the ID.
            ambientBackground = resources.getColor(ambientBackground);
            ambientNotificationBG = new Paint();
            ambientNotificationBG.setColor(ambientBackground);
            ambientNotificationBG.setAlpha(150);
            everyThingColor = resources.getColor(everyThingColor);
            secondHandColor = resources.getColor(secondHandColor);
            dot = new Paint();
            // The small inner center dot uses the background color, so it reads as a hole in the
            // larger dot.
            dot.setColor(resources.getColor(R.color.background));
            dot.setAntiAlias(true);
            bigDot = new Paint();
            // The larger center dot matches the second hand while interactive;
            // onAmbientModeChanged switches it to the main color in ambient mode.
            bigDot.setColor(secondHandColor);
            bigDot.setAntiAlias(true);
            hourHandPaint = new Paint();
            hourHandPaint.setColor(everyThingColor);
            hourHandPaint.setStrokeWidth(1.0f);
            hourHandPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            hourHandPaint.setAntiAlias(true);
            hourHand = new HandDrawer.PointerHand();

            minuteHandPaint = new Paint();
            minuteHandPaint.setColor(everyThingColor);
            minuteHandPaint.setStrokeWidth(1.0f);
            minuteHandPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            minuteHandPaint.setAntiAlias(true);
            minuteHand = new HandDrawer.PointerHand();
            Paint secondhandPaint = new Paint();
            secondhandPaint.setColor(secondHandColor);
            secondhandPaint.setStrokeWidth(1.0f);
            secondhandPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            secondhandPaint.setAntiAlias(true);
            secondHand = new HandDrawer.TriangleHand();
            // Only the second hand gets its paint once here; the hour and minute hands get theirs
            // on every frame in onDraw.
            secondHand.setPaint(secondhandPaint);

            // Hour labels are centered on their x position; onDraw centers them vertically by
            // hand.
            hourTextPaint = new TextPaint();
            hourTextPaint.setColor(everyThingColor);
            hourTextPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.analog_four_hour_text_size));
            hourTextPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            hourTextPaint.setTextAlign(Paint.Align.CENTER);
            hourTextPaint.setAntiAlias(true);

            tickPaint = new Paint();
            tickPaint.setColor(everyThingColor);
            tickPaint.setStrokeWidth(4.0f);
            tickPaint.setAntiAlias(true);

            dateCircle = new Paint();
            dateCircle.setColor(everyThingColor);
            dateCircle.setStrokeWidth(2.0f);
            dateCircle.setAntiAlias(true);
            dateCircle.setStyle(Paint.Style.STROKE);

            mDateTextPaint = new TextPaint();
            mDateTextPaint.setColor(everyThingColor);
            mDateTextPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.analog_date_text_size));
            mDateTextPaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            mDateTextPaint.setTextAlign(Paint.Align.CENTER);
            mDateTextPaint.setAntiAlias(true);

            point = new Point();
            path = new Path();

            mTime = new Time();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // When the property is absent, low-bit mode is assumed off.
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            if(mLowBitAmbient) {
                // On low-bit screens the peek card overlay becomes opaque, since partial alpha
                // cannot be shown there.
                ambientNotificationBG.setAlpha(255);
            }
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onPropertiesChanged: low-bit ambient = " + mLowBitAmbient);
            }
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onTimeTick: ambient = " + mAmbient);
            }
            // In ambient mode the handler loop is stopped, so this once-a-minute tick is what
            // moves the hands.
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            // Runs only on a real change, so repeated calls with the same mode do nothing.
            if (mAmbient != inAmbientMode) {
                mAmbient = inAmbientMode;
                // The center dot loses the second hand color in ambient mode, when the second hand
                // is not drawn.
                bigDot.setColor(mAmbient ? everyThingColor : secondHandColor);
                // Anti-aliasing is turned off for every paint on low-bit ambient screens and back
                // on when leaving ambient mode.
                if (mLowBitAmbient) {
                    hourHandPaint.setAntiAlias(!inAmbientMode);
                    hourTextPaint.setAntiAlias(!inAmbientMode);
                    minuteHandPaint.setAntiAlias(!inAmbientMode);
                    tickPaint.setAntiAlias(!inAmbientMode);
                    mDateTextPaint.setAntiAlias(!inAmbientMode);
                    dateCircle.setAntiAlias(!inAmbientMode);
                    dot.setAntiAlias(!inAmbientMode);
                    bigDot.setAntiAlias(!inAmbientMode);

                }
                invalidate();

                // Whether the timer should be running depends on whether we're in ambient mode (as well
                // as whether we're visible), so we may need to start or stop the timer.
                updateTimer();
            }
        }

        private void updateTimer() {
            // Each MSG_UPDATE_TIME reschedules itself while the timer should run, so any pending
            // one is dropped first. Otherwise two loops would run side by side and double the
            // redraw rate.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimeBeRunning()) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        /**
         * The 50 ms loop runs only when both checks hold: the face is visible and not in ambient
         * mode.
         */
        private boolean shouldTimeBeRunning() {
            return isVisible() && !isInAmbientMode();
        }

        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);
            boolean inMuteMode = (interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE);

            if (mMute != inMuteMode) {
                mMute = inMuteMode;
            }
        }

        /**
         * Each frame fills the background, draws ticks and labels, then the date, the hands and
         * the center dots, and in ambient mode the peek card overlay last. Later layers are drawn
         * over earlier ones.
         */
        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            long now = System.currentTimeMillis();
            mTime.set(now);

            // Milliseconds within the current second, used below to step the second hand.
            int milliseconds = (int) (now % 1000);

            if (milliseconds < 800 && milliseconds >= 50) {
                milliseconds = 0;
            }
 
            // Shuffling is checked on every frame, so a new background appears on the first frame
            // after the interval has passed.
            if (shuffle && now > shuffleLastStart + shuffleInterval) {
                shuffleNextBG();
            }
            int width = bounds.width();
            int height = bounds.height();
            if (!mAmbient) {
                // Rescales only when there is no cached copy or the canvas size changed; setting
                // the cache to null elsewhere forces a rescale.
                if (mBackgroundScaledBitmap == null
                        || mBackgroundScaledBitmap.getWidth() != width
                        || mBackgroundScaledBitmap.getHeight() != height) {
                    mBackgroundScaledBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap,
                            width, height, true /* filter */);
                }
                canvas.drawBitmap(mBackgroundScaledBitmap, 0, 0, null);
            } else {
                canvas.drawColor(ambientBackground);
            }


            float centerX = width / 2f;
            float centerY = height / 2f;

            // Inner end of each tick, 15 px in from the edge; the outer end lies on the radius
            // centerX.
            float dash1_begin = centerX - 15;

            for (int i = 0; i < 12; i++) {
                // Steps of 30 degrees. With sin for x and -cos for y, tick i = 0 points straight
                // up from the center.
                float angle = (float) (i * Math.PI * 2 / 12);
                float a1, b1, a2, b2;
                a1 = (float) Math.sin(angle) * centerX;
                b1 = (float) -Math.cos(angle) * centerX;

                // Hour label for this position; the text angle starts at 3 o'clock
                int timeHour = i + 3;
                if(timeHour > 12 ) {
                    if (timeHour == 13) {
                        timeHour = 1;
                    } else {
                        timeHour = 2;
                    }
                }

                if (timeHour % 3 == 0) {
                    // In 24-hour mode, while mTime.hour is past 12, the four labels read 15, 18,
                    // 21 and 24.
                    if(in24Mode) {
                        if (mTime.hour > 12) {
                            timeHour += 12;
                        }
                    }
                    // Labels sit at 80% of the radius. Subtracting half of descent plus ascent
                    // moves the baseline so the text is centered on that point vertically.
                    canvas.drawText(String.valueOf(timeHour), (float) (centerX + 0.8 * centerX * Math.cos(angle)), (float) (centerY + 0.8 * centerY * Math.sin(angle) - (hourTextPaint.descent() + hourTextPaint.ascent()) / 2), hourTextPaint);
                }
                // Ticks are drawn in every case except low-bit ambient mode.
                if (!mAmbient || !mLowBitAmbient) {
                    a2 = (float) Math.sin(angle) * dash1_begin;
                    b2 = (float) -Math.cos(angle) * dash1_begin;
                    canvas.drawLine(centerX + a2, centerY + b2, centerX + a1, centerY + b1, tickPaint);
                }
            }
            // The day name is taken from an array indexed by mTime.weekDay, followed by the day of
            // the month, and drawn at 72% of the height.
            if (displayDate)
                canvas.drawText(ClassicWatchFaceService.this.getResources().getStringArray(R.array.day_week)[mTime.weekDay] + " " + mTime.monthDay, centerX, height * 0.72f, mDateTextPaint);

            // The second hand holds still for most of each second, then steps forward in the last
            // 200 ms. For example, 870 ms gives (120 / 50) * 200 = 400, a 0.4 s offset, and 950 to
            // 999 ms give 800. Values under 800 give 0.
            if (milliseconds >= 800) {
                milliseconds = (((milliseconds - 750) / 50) * 200);
            } else{
                milliseconds = 0;
            }

            // The angles are in radians and reach 2π at 60 s, 60 min and 12 h. For example, 15 s
            // gives π/2, and hour 15:30 gives 15.5 / 6 π, which is the same as 3.5 / 6 π.
            final float seconds = (mTime.second + milliseconds / 1000f) / 30f * (float) Math.PI;
            final float minutes = (mTime.minute + mTime.second / 60f) / 30f * (float) Math.PI;
            final float hour = (mTime.hour + mTime.minute / 60f) / 6f * (float) Math.PI;

            // Each hand is 20 px shorter than the next faster one, measured from the horizontal
            // radius.
            int secLength = (int) (centerX - 20);
            int minLength = (int) (centerX - 40);
            int hrLength = (int) (centerX - 60);

            // The shared start point is the center of the canvas, cut to whole pixels.
            point.x = (int) centerX;
            point.y = (int) centerY;

            // Every setting is applied again on each frame because the hand objects are reused;
            // the hour hand differs from the minute hand only in length and pointer spread.
            hourHand.setOffset(-20);
            hourHand.setCanvas(canvas);
            hourHand.setAngle(hour);
            hourHand.setStart(point);
            hourHand.setLength(hrLength);
            hourHand.setWidth(6);
            hourHand.setPointerSpread(0.024);
            hourHand.setPointerLength(2);
            hourHand.setPaint(hourHandPaint);
            path.reset();
            hourHand.setPath(path);
            HandDrawer.drawPointerHand(hourHand);

            minuteHand.setOffset(-20);
            minuteHand.setCanvas(canvas);
            minuteHand.setAngle(minutes);
            minuteHand.setStart(point);
            minuteHand.setLength(minLength);
            minuteHand.setWidth(6);
            minuteHand.setPointerSpread(0.01);
            minuteHand.setPointerLength(2);
            minuteHand.setPaint(minuteHandPaint);
            path.reset();
            minuteHand.setPath(path);
            HandDrawer.drawPointerHand(minuteHand);
            // The second hand is skipped in ambient mode, in line with the stopped update loop.
            if (!mAmbient) {
                secondHand.setOffset(-24);
                secondHand.setCanvas(canvas);
                secondHand.setAngle(seconds);
                secondHand.setStart(point);
                secondHand.setLength(secLength);
                secondHand.setWidth(8);
                path.reset();
                secondHand.setPath(path);
                HandDrawer.drawTriangleHand(secondHand);
            }

            // Drawn after the hands so the center dots cover where the hands meet.
            canvas.drawCircle(centerX, centerY, 6, bigDot);
            canvas.drawCircle(centerX, centerY, 2, dot);

            if(mAmbient) {
                // Darkens the area where a notification card peeks, so the card stays readable
                // over the face.
                canvas.drawRect(getPeekCardPosition(), ambientNotificationBG);
            }

        }

        private void showArtistNotification(int backgroundTag) {
            // Looks the background item up by tag and hands it to NotificationLauncher to show who
            // made the picture.
            NotificationLauncher.launchArtistAttributionNotification(getApplicationContext(), Backgrounds.getClassicBGItemByTag(backgroundTag));
        }

        /**
         * Picks a random classic background, index 0 to count - 1. If it has the same tag as the
         * last one shown, it calls itself again until a different tag comes up. A null item leaves
         * the bitmap and timer unchanged, but the scaled cache is still cleared.
         */
        private void shuffleNextBG() {
            mBackgroundScaledBitmap = null;
            BackgroundItem currentBG = Backgrounds.getClassicBGItem(random.nextInt(Backgrounds.getClassicBGItemsCount()));
            if(currentBG != null) {

                if (lastDisplayedBG != currentBG.getTag()) {
                    mBackgroundBitmap = currentBG.getBitmap(ClassicWatchFaceService.this.getResources());
                    // The interval is restarted only when a new picture is in fact chosen.
                    shuffleLastStart = System.currentTimeMillis();
                    showArtistNotification(currentBG.getTag());
                    lastDisplayedBG = currentBG.getTag();
                } else {
                    shuffleNextBG();
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Connecting leads to onConnected, which adds the data listener and loads the
                // stored config.
                mGoogleApiClient.connect();
                registerReceiver();

                // Update time zone in case it changed while we weren't visible.
                mTime.clear(TimeZone.getDefault().getID());
                mTime.setToNow();
                // Draws at once. The handler reschedules itself only while the face is visible
                // and not in ambient mode.
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            } else {
                // Hidden: the loop stops and the receiver is released. The listener is removed
                // before disconnecting, while the client is still connected.
                mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
                unregisterReceiver();

                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    Wearable.DataApi.removeListener(mGoogleApiClient, this);
                    mGoogleApiClient.disconnect();
                }
            }
        }

        private void registerReceiver() {
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            ClassicWatchFaceService.this.registerReceiver(mTimeZoneReceiver, filter);
        }

        private void unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            ClassicWatchFaceService.this.unregisterReceiver(mTimeZoneReceiver);
        }

        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
            try {
                for (DataEvent dataEvent : dataEvents) {
                    // Only changed items are handled; deletions are ignored.
                    if (dataEvent.getType() != DataEvent.TYPE_CHANGED) {
                        continue;
                    }

                    DataItem dataItem = dataEvent.getDataItem();
                    // The other faces' configs live at their own paths and are not for this face.
                    if (!"/watch_face_config/classic".equals(dataItem.getUri().getPath())) {
                        continue;
                    }
                    // Each matching item is read as a DataMap and all of its keys are applied.
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                    DataMap config = dataMapItem.getDataMap();
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Config DataItem updated:" + config);
                    }
                    updateUiForConfigDataMap(config);
                }
            } finally {
                // The buffer is closed even when handling throws.
                dataEvents.close();
            }
        }

        /**
         * Applies every key in the map and redraws once at the end if any key changed something.
         * Keys are applied one by one, so when both "background" 0 and "shuffle_interval" 0 are
         * present, the shuffle flag ends up as the last one applied set it.
         */
        private void updateUiForConfigDataMap(final DataMap config) {
            boolean uiUpdated = false;
            for (String configKey : config.keySet()) {
                if (!config.containsKey(configKey)) {
                    continue;
                }
                // Every value is read as an int, so each key is expected to hold an int.
                int configValue = config.getInt(configKey);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Found watch face config key: " + configKey + " -> "
                            + configValue);
                }
                if (updateUiForKey(configKey, configValue)) {
                    uiUpdated = true;
                }
            }
            if (uiUpdated) {
                invalidate();
            }
        }

        /**
         * For "background", 0 means shuffle and any other value is a background tag. For
         * "time_format" and "date", 1 means on. Returns whether a redraw is needed. Asking for
         * shuffle while it is already on changes nothing.
         */
        private boolean updateUiForKey(String configKey, int configValue) {
            boolean uiUpdated = true;
            if (configKey.equalsIgnoreCase("background")) {
                // Any background key clears the scaled cache so the next frame rescales the
                // current bitmap.
                mBackgroundScaledBitmap = null;
                if(configValue == 0){
                    if(shuffle == false){
                        shuffle = true;
                        shuffleNextBG();
                        Resources resources = ClassicWatchFaceService.this.getResources();
                        AnalyticsAgent.logFaceAndBackgroundSet(ClassicWatchFaceService.this, resources.getString(R.string.classic), resources.getString(R.string.bg_shuffle));
                    } else {
                        uiUpdated = false;
                    }
                } else {
                    // A specific background turns shuffling off. The picture is loaded each time,
                    // but the notification and analytics only fire when the tag differs from the
                    // last one shown.
                    shuffle = false;
                    Resources resources = ClassicWatchFaceService.this.getResources();
                    BackgroundItem currentBG = Backgrounds.getClassicBGItemByTag(configValue);
                    mBackgroundBitmap = currentBG.getBitmap(resources);

                    if (lastDisplayedBG != currentBG.getTag()) {
                        showArtistNotification(currentBG.getTag());
                        lastDisplayedBG = currentBG.getTag();
                        AnalyticsAgent.logFaceAndBackgroundSet(ClassicWatchFaceService.this, resources.getString(R.string.classic), resources.getString(currentBG.getArtistNameResource()));
                    }

                }

            } else if(configKey.equalsIgnoreCase("time_format")) {
                // Any value other than 1 turns these settings off.
                in24Mode = (configValue == 1);
            } else if(configKey.equalsIgnoreCase("date")) {
                displayDate = (configValue == 1);
            } else if(configKey.equalsIgnoreCase("shuffle_interval")) {
                Log.d("test2","interval " + configValue);
                // A value of 0 turns shuffling off. Any other value turns it on, including values
                // not listed here, and picks a new background if the interval has passed since
                // the last pick, so reconnecting on every wake-up does not pick again.
                switch(configValue) {
                    case 0:
                        // Values not listed leave the interval as it was.
                        shuffleInterval = Integer.MAX_VALUE;
                        break;
                    case 1:
                        shuffleInterval = ApplicationConstants.SHUFFLE_BG_TIME_MS_HOURLY;
                        break;
                    case 2:
                        shuffleInterval = ApplicationConstants.SHUFFLE_BG_TIME_MS_DAILY;
                        break;
                }
                shuffle = (configValue != 0);
                if(shuffle && System.currentTimeMillis() > shuffleLastStart + shuffleInterval) {
                    shuffleNextBG();
                }
            }
            else {
                uiUpdated = false;
            }
            return uiUpdated;
        }

        @Override  // GoogleApiClient.ConnectionCallbacks
        public void onConnected(Bundle connectionHint) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onConnected: " + connectionHint);
            }
            Wearable.DataApi.addListener(mGoogleApiClient, this);
            updateConfigDataItemAndUiOnStartup();
        }

        @Override  // GoogleApiClient.ConnectionCallbacks
        public void onConnectionSuspended(int cause) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onConnectionSuspended: " + cause);
            }
        }

        @Override  // GoogleApiClient.OnConnectionFailedListener
        public void onConnectionFailed(ConnectionResult result) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onConnectionFailed: " + result);
            }
        }

        private void updateConfigDataItemAndUiOnStartup() {
            // Reads the stored config at this face's path and passes it to the callback once it is
            // fetched.
            WatchFaceBackgroundUtil.fetchConfigDataMap(mGoogleApiClient,
                    new WatchFaceBackgroundUtil.FetchConfigDataMapCallback() {
                        @Override
                        public void onConfigDataMapFetched(DataMap startupConfig) {
                            // If the DataItem hasn't been created yet or some keys are missing,
                            // use the default values.
                            setDefaultValuesForMissingConfigKeys(startupConfig);
                            // The map, now filled with defaults, is written back to the data layer
                            // before it is applied, so the stored item holds at least these keys.
                            WatchFaceBackgroundUtil.putConfigDataItem(mGoogleApiClient, startupConfig, "/watch_face_config/classic");

                            updateUiForConfigDataMap(startupConfig);
                        }
                    }, "/watch_face_config/classic"
            );
        }

        /**
         * Only background, which defaults to shuffle, and time format, which defaults to 12-hour,
         * get defaults. A missing "date" leaves the date hidden, and a missing "shuffle_interval"
         * leaves the one-day interval.
         */
        private void setDefaultValuesForMissingConfigKeys(DataMap config) {
            addIntKeyIfMissing(config, "background", 0);
            addIntKeyIfMissing(config, "time_format", 0);
        }

        private void addIntKeyIfMissing(DataMap config, String key, int value) {
            // Existing values are never overwritten; only absent keys are filled.
            if (!config.containsKey(key)) {
                config.putInt(key, value);
            }
        }
    }
}
