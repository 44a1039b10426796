package com.taltarex.unity.imagecrop;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that pans and zooms its image through one display matrix. When the view is laid
 * out the image is fitted so that its shorter side spans the view's shorter side, centred, which
 * makes it cover the centred square of HighlightView.
 */
public class ImageViewTouchBase extends ImageView {
    // About one frame at 60 fps.
    private static final long FRAME_MS = 16L;

    private Matrix displayMatrix = new Matrix();
    private float[] matrixValues = new float[9];
    private Handler handler = new Handler();
    private Runnable moveRunnable;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable drawable = getDrawable();
        if (changed && drawable != null) {
            float imageWidth = drawable.getIntrinsicWidth();
            float imageHeight = drawable.getIntrinsicHeight();
            float viewWidth = right - left;
            float viewHeight = bottom - top;
            float scale = Math.min(viewWidth, viewHeight) / Math.min(imageWidth, imageHeight);
            this.displayMatrix.setScale(scale, scale);
            this.displayMatrix.postTranslate((viewWidth - imageWidth * scale) / 2, (viewHeight - imageHeight * scale) / 2);
            setImageMatrix(this.displayMatrix);
        }
    }

    /** Pans the image by dx, dy at once. */
    public void move(float dx, float dy) {
        this.displayMatrix.postTranslate(dx, dy);
        setImageMatrix(this.displayMatrix);
    }

    /** Pans the image by dx, dy over ms milliseconds, one step a frame. */
    public void move(final float dx, final float dy, final long ms) {
        clearTransform();
        final long startTime = SystemClock.uptimeMillis();
        this.moveRunnable = new Runnable() {
            private float movedX;
            private float movedY;

            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                float fraction = elapsed >= ms ? 1.0f : (float) elapsed / ms;
                move(dx * fraction - this.movedX, dy * fraction - this.movedY);
                this.movedX = dx * fraction;
                this.movedY = dy * fraction;
                if (fraction < 1.0f) {
                    ImageViewTouchBase.this.handler.postDelayed(this, FRAME_MS);
                }
            }
        };
        this.handler.post(this.moveRunnable);
    }

    /** Cancels a running animated move, leaving the image where it is. */
    public void clearTransform() {
        if (this.moveRunnable != null) {
            this.handler.removeCallbacks(this.moveRunnable);
            this.moveRunnable = null;
        }
    }

    /** Scales the image to the given zoom about the point cx, cy in view coordinates. */
    public void zoomTo(float scale, float cx, float cy) {
        float delta = scale / getScale();
        this.displayMatrix.postScale(delta, delta, cx, cy);
        setImageMatrix(this.displayMatrix);
    }

    /** The current zoom: displayed pixels per image pixel. */
    public float getScale() {
        this.displayMatrix.getValues(this.matrixValues);
        return this.matrixValues[Matrix.MSCALE_X];
    }

    /** Bounds of the shown image in view coordinates, or null when there is no image. */
    public RectF getImageBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.displayMatrix.mapRect(rect);
        return rect;
    }

    /** The matrix that maps image coordinates to view coordinates. */
    public Matrix getImageViewMatrix() {
        return this.displayMatrix;
    }
}
