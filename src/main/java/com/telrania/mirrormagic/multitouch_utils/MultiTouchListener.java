package com.telrania.mirrormagic.multitouch_utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the touched view with one finger and scales and rotates it with two, through its
 * translationX/Y, scaleX/Y and rotation. A touch that neither moves past the touch slop nor uses a
 * second finger is handed on as a click.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, downX, downY;
    private float startSpan, startAngle, startScale, startRotation;
    private boolean moved;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The event's coordinates are local to the view, which this listener itself transforms;
        // mapping them through the view's matrix gives positions in the parent, which stay put.
        float[] points = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = points[0];
                downY = lastY = points[1];
                moved = false;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                startPinch(view, points[0], points[1], points[2], points[3]);
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(points[0], points[1], points[2], points[3]);
                    if (startSpan > 0) {
                        float scale = startScale * span / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(startRotation + angle(points[0], points[1], points[2], points[3]) - startAngle);
                } else {
                    view.setTranslationX(view.getTranslationX() + points[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + points[1] - lastY);
                    lastX = points[0];
                    lastY = points[1];
                    if (span(downX, downY, lastX, lastY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop())
                        moved = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Carries on with the fingers that stay down (in their order), so nothing jumps.
                int up = event.getActionIndex();
                int a = up == 0 ? 1 : 0;
                if (event.getPointerCount() > 2) {
                    int b = (up == 0 || up == 1) ? 2 : 1;
                    startPinch(view, points[2 * a], points[2 * a + 1], points[2 * b], points[2 * b + 1]);
                } else {
                    lastX = points[2 * a];
                    lastY = points[2 * a + 1];
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!moved)
                    view.performClick();
                break;
        }
        return true;
    }

    private void startPinch(View view, float x0, float y0, float x1, float y1) {
        startSpan = span(x0, y0, x1, y1);
        startAngle = angle(x0, y0, x1, y1);
        startScale = view.getScaleX();
        startRotation = view.getRotation();
    }

    private static float span(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
