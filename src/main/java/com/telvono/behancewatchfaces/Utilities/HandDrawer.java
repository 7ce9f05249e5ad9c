package com.telvono.behancewatchfaces.Utilities;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

/**
 * Draws watch hands. A hand runs along angle (radians, 0 at 12 o'clock, clockwise) from offset
 * (negative: behind the start point) to length from its start point. Its outline is built in
 * the hand's path, which the caller resets, and filled on the hand's canvas with its paint.
 */
public class HandDrawer {

    public static class Hand {
        Canvas canvas;
        Paint paint;
        Path path;
        Point start;
        float angle;
        int offset;
        int length;
        int width;

        public void setCanvas(Canvas canvas) {
            this.canvas = canvas;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public void setStart(Point start) {
            this.start = start;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Moves the path to, or draws a line to, the point distance along the hand and side to
         * its right.
         */
        void to(boolean first, float distance, float side) {
            float x = start.x + (float) (Math.sin(angle) * distance + Math.cos(angle) * side);
            float y = start.y + (float) (-Math.cos(angle) * distance + Math.sin(angle) * side);
            if (first) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }

        void fill() {
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * A bar width wide whose tip is pointerLength times width long, its base flared by
     * pointerSpread times length on each side.
     */
    public static class PointerHand extends Hand {
        double pointerSpread;
        int pointerLength;

        public void setPointerSpread(double pointerSpread) {
            this.pointerSpread = pointerSpread;
        }

        public void setPointerLength(int pointerLength) {
            this.pointerLength = pointerLength;
        }
    }

    /**
     * A triangle width wide at the offset end, narrowing to a point at length.
     */
    public static class TriangleHand extends Hand {
    }

    public static void drawPointerHand(PointerHand hand) {
        float half = hand.width / 2f;
        float tipBase = hand.length - hand.pointerLength * hand.width;
        float flare = half + (float) (hand.pointerSpread * hand.length);
        hand.to(true, hand.offset, -half);
        hand.to(false, tipBase, -half);
        hand.to(false, tipBase, -flare);
        hand.to(false, hand.length, 0);
        hand.to(false, tipBase, flare);
        hand.to(false, tipBase, half);
        hand.to(false, hand.offset, half);
        hand.fill();
    }

    public static void drawTriangleHand(TriangleHand hand) {
        float half = hand.width / 2f;
        hand.to(true, hand.offset, -half);
        hand.to(false, hand.length, 0);
        hand.to(false, hand.offset, half);
        hand.fill();
    }
}
