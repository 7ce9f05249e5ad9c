package com.telvono.behancewatchfaces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests play of the watch and the phone: surfaces, time passing, started services, the data layer. */
final class Host {

    private Host() {
    }

    /** A surface that hands out the given canvas, as the watch gives one to an engine. */
    static SurfaceHolder surface(Canvas canvas, int width, int height) {
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "lockCanvas":
                            return canvas;
                        case "getSurfaceFrame":
                            return new Rect(0, 0, width, height);
                        default:
                            return null;
                    }
                });
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs each service started so far, and those they start, as the system would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<Intent> runStartedServices() throws ClassNotFoundException {
        List<Intent> ran = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class service = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(service)) {
                Robolectric.buildIntentService(service, intent).create().handleIntent();
            } else {
                Robolectric.buildService((Class<? extends Service>) service, intent).create().startCommand(0, 1);
            }
            ran.add(intent);
        }
        return ran;
    }

    private static GoogleApiClient client() {
        return new GoogleApiClient.Builder(app()).addApi(Wearable.API).build();
    }

    /** The data item stored at path on this watch, or null. */
    static DataItem item(String path) {
        GoogleApiClient client = client();
        String node = Wearable.NodeApi.getLocalNode(client).await().getNode().getId();
        return Wearable.DataApi.getDataItem(client, Uri.parse("wear://" + node + path)).await().getDataItem();
    }

    /** The config stored at path on this watch, or null. */
    static DataMap stored(String path) {
        DataItem item = item(path);
        return item == null ? null : DataMapItem.fromDataItem(item).getDataMap();
    }

    /** Stores int keys and values, in pairs, as the config at path. */
    static void store(String path, Object... keysAndValues) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            request.getDataMap().putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
        }
        Wearable.DataApi.putDataItem(client(), request.asPutDataRequest()).await();
    }

    /** A canvas that notes each thing drawn on it: "bitmap", "color", "line", "path", "circle", "rect" or the text. */
    static class RecordingCanvas extends Canvas {
        final List<String> drawn = new ArrayList<>();

        RecordingCanvas() {
            super(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            drawn.add("bitmap");
        }

        @Override
        public void drawColor(int color) {
            drawn.add("color");
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            drawn.add("line");
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            drawn.add("path");
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            drawn.add("circle");
        }

        @Override
        public void drawRect(Rect r, Paint paint) {
            drawn.add("rect");
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text);
        }
    }
}
