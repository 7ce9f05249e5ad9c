/*
 * Stand-in for the Wearable support library's WatchFaceService, which no registry reached here
 * serves. The host (the watch) is whoever calls the Engine's methods: the start example and the
 * tests. The Engine keeps what the host tells it: its surface, whether it is visible and whether
 * it is in ambient mode. No card peeks.
 */
package android.support.wearable.watchface;

import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class WatchFaceService extends WallpaperService {
    public static final int INTERRUPTION_FILTER_NONE = 3;
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";

    public abstract class Engine extends WallpaperService.Engine {
        private SurfaceHolder surfaceHolder;
        private boolean visible;
        private boolean ambient;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            surfaceHolder = holder;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return surfaceHolder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            ambient = inAmbientMode;
        }

        public boolean isInAmbientMode() {
            return ambient;
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        /** The hosts here show no system UI over the face, so the style is not kept. */
        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
        }

        public Rect getPeekCardPosition() {
            return new Rect();
        }
    }
}
