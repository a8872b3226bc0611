package com.telrania.mirrormagic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;

/**
 * The eraser's view. It shows the photo fitted to the view and edits a full-size ARGB_8888 copy of
 * it, so the result keeps the photo's own size. The tool comes from NewErase's static flags:
 * zoom (pinch zooms, one finger pans), erase (a drag clears a circle brushSize px in radius held
 * offsetDistance px above the finger) and auto erase (a tap clears the connected pixels of a like
 * colour). Sizes are in view pixels. Each stroke or tap is one step for undo and redo.
 */
public class ScaleImageView extends ImageView {

    /** One erase step: a stroke (path, start point and radius, in bitmap pixels) or, for auto erase, the cleared pixel indices. */
    private static class Step {
        Path path = new Path();
        float x, y, radius;
        int[] pixels;
    }

    private Bitmap original;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Matrix matrix = new Matrix();
    private ArrayList<Step> steps = new ArrayList<Step>();
    // The first stepCount steps are on the bitmap; the ones after them can be redone.
    private int stepCount;
    private Step stroke;
    private Paint erasePaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint pointPaint = new Paint();

    // Defaults match the bars' start values in NewErase (brush 30, distance 100 + 50, threshold 20).
    private int brushSize = 30;
    private int offsetDistance = 150;
    private int threshold = 20;

    private boolean showCircle = true;
    private boolean touching;
    private float touchX, touchY;
    private float circleRadius = brushSize;
    private float drawnOffset = offsetDistance;
    private float pointRadius = 8;
    private float lastX, lastY, lastDistance;

    public ScaleImageView(Context context, Bitmap bitmap) {
        super(context);
        original = bitmap;
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(this.bitmap);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(this.bitmap);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.RED);
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.BLUE);
    }

    /** Fits the whole bitmap in the view, centred, keeping its aspect ratio. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching && showCircle) {
            canvas.drawCircle(touchX, touchY - drawnOffset, circleRadius, circlePaint);
            canvas.drawCircle(touchX, touchY, pointRadius, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (NewErase.flag_zoom) {
            zoom(event);
        } else if (NewErase.flag_erase) {
            erase(event);
        } else if (NewErase.Auto_Erase && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            autoErase(event.getX(), event.getY());
        }
        return true;
    }

    private void zoom(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            lastX = (event.getX(0) + event.getX(1)) / 2;
            lastY = (event.getY(0) + event.getY(1)) / 2;
            lastDistance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // Go on panning from the finger that stays down.
            int stay = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(stay);
            lastY = event.getY(stay);
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount() > 1) {
                float x = (event.getX(0) + event.getX(1)) / 2;
                float y = (event.getY(0) + event.getY(1)) / 2;
                float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                matrix.postScale(distance / lastDistance, distance / lastDistance, x, y);
                matrix.postTranslate(x - lastX, y - lastY);
                lastDistance = distance;
                lastX = x;
                lastY = y;
            } else {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
            }
            setImageMatrix(matrix);
            break;
        }
    }

    private void erase(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // The circle is offsetDistance px above the finger; that is where the pixels go.
        float[] p = toBitmap(touchX, touchY - offsetDistance);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            touching = true;
            stroke = new Step();
            stroke.x = p[0];
            stroke.y = p[1];
            stroke.radius = toBitmapRadius(brushSize);
            stroke.path.moveTo(p[0], p[1]);
            addStep(stroke);
            applyStep(stroke);
            break;
        case MotionEvent.ACTION_MOVE:
            if (stroke != null) {
                Path segment = new Path();
                segment.moveTo(lastX, lastY);
                segment.lineTo(p[0], p[1]);
                drawPath(segment, stroke.radius);
                stroke.path.lineTo(p[0], p[1]);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            stroke = null;
            touching = false;
            break;
        }
        lastX = p[0];
        lastY = p[1];
        invalidate();
    }

    /**
     * Clears the pixels 4-connected to the tapped one whose red, green and blue each differ from
     * the tapped pixel's by at most threshold (a per-channel rule). Transparent pixels are neither
     * taken nor crossed, and a tap on one does nothing.
     */
    private void autoErase(float x, float y) {
        float[] p = toBitmap(x, y);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (p[0] < 0 || p[1] < 0 || p[0] >= w || p[1] >= h) {
            return;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int start = (int) p[1] * w + (int) p[0];
        int seed = pixels[start];
        if (Color.alpha(seed) == 0) {
            return;
        }
        // Each pixel enters the queue once, so the queue ends up listing the pixels to clear.
        int[] queue = new int[w * h];
        BitSet seen = new BitSet(w * h);
        int tail = 0;
        queue[tail++] = start;
        seen.set(start);
        for (int head = 0; head < tail; head++) {
            int i = queue[head];
            int px = i % w;
            int[] next = { px > 0 ? i - 1 : -1, px < w - 1 ? i + 1 : -1, i >= w ? i - w : -1, i < w * (h - 1) ? i + w : -1 };
            for (int n : next) {
                if (n >= 0 && !seen.get(n) && alike(pixels[n], seed)) {
                    seen.set(n);
                    queue[tail++] = n;
                }
            }
        }
        Step step = new Step();
        step.pixels = Arrays.copyOf(queue, tail);
        addStep(step);
        applyStep(step);
        invalidate();
    }

    private boolean alike(int color, int seed) {
        return Color.alpha(color) != 0
                && Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold;
    }

    private float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = { x, y };
        inverse.mapPoints(p);
        return p;
    }

    private float toBitmapRadius(float radius) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        return inverse.mapRadius(radius);
    }

    /** A new step drops the steps that were undone. */
    private void addStep(Step step) {
        while (steps.size() > stepCount) {
            steps.remove(steps.size() - 1);
        }
        steps.add(step);
        stepCount++;
    }

    private void applyStep(Step step) {
        if (step.pixels != null) {
            int w = bitmap.getWidth();
            int[] pixels = new int[w * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, bitmap.getHeight());
            for (int i : step.pixels) {
                pixels[i] = Color.TRANSPARENT;
            }
            bitmap.setPixels(pixels, 0, w, 0, 0, w, bitmap.getHeight());
        } else if (step.radius > 0) {
            erasePaint.setStyle(Paint.Style.FILL);
            bitmapCanvas.drawCircle(step.x, step.y, step.radius, erasePaint);
            drawPath(step.path, step.radius);
        }
    }

    private void drawPath(Path path, float radius) {
        // A stroke width of 0 would still clear a one-pixel hairline.
        if (radius > 0) {
            erasePaint.setStyle(Paint.Style.STROKE);
            erasePaint.setStrokeWidth(radius * 2);
            bitmapCanvas.drawPath(path, erasePaint);
        }
    }

    /** 1 zoom, 2 erase, 3 auto erase, 0 none. */
    public int ButtonColorShow() {
        if (NewErase.flag_zoom) {
            return 1;
        } else if (NewErase.flag_erase) {
            return 2;
        } else if (NewErase.Auto_Erase) {
            return 3;
        }
        return 0;
    }

    /** Takes back the last step: the photo is redrawn and the steps before it applied again. */
    public void reDrawUndo() {
        if (stepCount > 0) {
            stepCount--;
            bitmap.eraseColor(Color.TRANSPARENT);
            bitmapCanvas.drawBitmap(original, 0, 0, null);
            for (int i = 0; i < stepCount; i++) {
                applyStep(steps.get(i));
            }
            invalidate();
        }
    }

    public void reDrawRedo() {
        if (stepCount < steps.size()) {
            applyStep(steps.get(stepCount));
            stepCount++;
            invalidate();
        }
    }

    /** Whether any erase step is on the bitmap. */
    public boolean sendvalue() {
        return stepCount > 0;
    }

    /** Erasing works on a full-size copy of the photo, so the bitmap already has the photo's size. */
    public void ResizeBitmap() {
    }

    /** The erased bitmap, or null when nothing is erased. */
    public Bitmap getBitmap2() {
        return sendvalue() ? bitmap : null;
    }

    public void setBrushSize(int size) {
        brushSize = size;
        resizePontCircle_OffsetCircle();
    }

    public void setOffsetDistanceSize(int size) {
        offsetDistance = size;
        ResizeDustanceOffset();
    }

    public void sethresoldSize(int size) {
        threshold = size;
    }

    /** Whether the erase circle and touch point are drawn while erasing. */
    public void setbooleanflag_erase(boolean flag) {
        showCircle = flag;
        invalidate();
    }

    /** Sizes the drawn circle to the brush size. */
    public void resizePontCircle_OffsetCircle() {
        circleRadius = brushSize;
        invalidate();
    }

    /** Puts the drawn circle offsetDistance px above the touch point. */
    public void ResizeDustanceOffset() {
        drawnOffset = offsetDistance;
        invalidate();
    }

    public void setimageInvisible() {
        showCircle = false;
        invalidate();
    }
}
