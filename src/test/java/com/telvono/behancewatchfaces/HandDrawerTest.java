/*
 * Draws two hands onto a 200 by 200 bitmap with native graphics, so real pixels can be read back.
 * It checks that each hand starts behind the centre at (100, 100), reaches along its angle
 * clockwise from 12 and narrows towards its tip.
 */
package com.telvono.behancewatchfaces;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.telvono.behancewatchfaces.Utilities.HandDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandDrawerTest {

    /**
     * A new ARGB bitmap is fully transparent, so a pixel of 0 means nothing was drawn there.
     */
    private final Bitmap face = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
    private final Paint paint = new Paint();

    /**
     * Both hands share one geometry: width 6, running from 20 behind the centre to 80 ahead of it.
     */
    private void place(HandDrawer.Hand hand, float angle) {
        paint.setColor(Color.WHITE);
        hand.setCanvas(new Canvas(face));
        hand.setPaint(paint);
        hand.setPath(new Path());
        hand.setStart(new Point(100, 100));
        hand.setAngle(angle);
        hand.setOffset(-20);
        hand.setLength(80);
        hand.setWidth(6);
    }

    @Test
    public void handsRunFromBehindTheCentreAlongTheAngleClockwiseFromTwelve() {
        HandDrawer.PointerHand threeOClock = new HandDrawer.PointerHand();
        place(threeOClock, (float) (Math.PI / 2));
        threeOClock.setPointerSpread(0.024);
        threeOClock.setPointerLength(2);
        HandDrawer.drawPointerHand(threeOClock);
        // At π/2 the hand points right, ending at x = 180. x = 170 is 70 along, inside the tip,
        // which starts at 80 - 2 * 6 = 68. x = 85 is 15 behind the centre, while x = 30 lies
        // beyond the tail.
        assertEquals(Color.WHITE, face.getPixel(170, 100));
        assertEquals(Color.WHITE, face.getPixel(85, 100));
        assertEquals(0, face.getPixel(30, 100));
        assertEquals(0, face.getPixel(100, 30));

        HandDrawer.TriangleHand twelve = new HandDrawer.TriangleHand();
        place(twelve, 0);
        HandDrawer.drawTriangleHand(twelve);
        // At angle 0 the hand points up: y = 60 is 40 along and y = 115 is 15 behind.
        assertEquals(Color.WHITE, face.getPixel(100, 60));
        assertEquals(Color.WHITE, face.getPixel(100, 115));
        assertEquals(0, face.getPixel(100, 170));
        // 70 along, the half-width has shrunk from 3 to 3 * 10 / 100 = 0.3, so a point 2 to the
        // side is outside.
        assertEquals("narrowed towards the tip", 0, face.getPixel(102, 30));
    }
}
