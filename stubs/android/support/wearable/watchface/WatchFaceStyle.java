/*
 * Stand-in for the Wearable support library's WatchFaceStyle, which no registry reached here
 * serves: how the system is to show its UI over a watch face, as the Builder's values.
 */
package android.support.wearable.watchface;

import android.app.Service;
import android.os.Bundle;

/**
 * Only a copy of the Builder's Bundle is kept, and only toString reads it, whereas the library's
 * style is Parcelable and has a getter for each setting.
 */
public class WatchFaceStyle {
    public static final int PEEK_MODE_SHORT = 1;
    public static final int PEEK_OPACITY_MODE_TRANSLUCENT = 1;
    public static final int AMBIENT_PEEK_MODE_VISIBLE = 0;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PROTECT_STATUS_BAR = 1;
    public static final int PROTECT_HOTWORD_INDICATOR = 2;

    private final Bundle values;

    private WatchFaceStyle(Bundle values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "WatchFaceStyle" + values;
    }

    public static class Builder {
        private final Bundle values = new Bundle();

        public Builder(Service service) {
            // Only the service's class name is stored, where the library's style keeps the service
            // as a ComponentName.
            values.putString("component", service.getClass().getName());
        }

        public Builder setCardPeekMode(int mode) {
            values.putInt("cardPeekMode", mode);
            return this;
        }

        public Builder setPeekOpacityMode(int mode) {
            values.putInt("peekOpacityMode", mode);
            return this;
        }

        public Builder setAmbientPeekMode(int mode) {
            values.putInt("ambientPeekMode", mode);
            return this;
        }

        public Builder setBackgroundVisibility(int visibility) {
            values.putInt("backgroundVisibility", visibility);
            return this;
        }

        public Builder setShowSystemUiTime(boolean show) {
            values.putBoolean("showSystemUiTime", show);
            return this;
        }

        public Builder setStatusBarGravity(int gravity) {
            values.putInt("statusBarGravity", gravity);
            return this;
        }

        public Builder setHotwordIndicatorGravity(int gravity) {
            values.putInt("hotwordIndicatorGravity", gravity);
            return this;
        }

        public Builder setViewProtection(int protection) {
            values.putInt("viewProtection", protection);
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(new Bundle(values));
        }
    }
}
