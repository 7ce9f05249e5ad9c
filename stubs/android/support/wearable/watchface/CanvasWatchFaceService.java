/*
 * Stand-in for the Wearable support library's CanvasWatchFaceService, which no registry reached
 * here serves: invalidate() draws one frame at once on the surface the host gave the Engine.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    public class Engine extends WatchFaceService.Engine {

        public void invalidate() {
            SurfaceHolder holder = getSurfaceHolder();
            if (holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    onDraw(canvas, holder.getSurfaceFrame());
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        public void onDraw(Canvas canvas, android.graphics.Rect bounds) {
        }
    }
}
