/*
 * Shows an image the user can drag and pinch-zoom behind a square crop frame, and converts that
 * frame into bitmap coordinates. Touch events go to a scroll detector that moves the image and to
 * a scale detector that zooms it from the scale captured when the pinch began. Lifting the finger
 * posts a runnable that animates the image back over the centered square. Drawing layers the
 * highlight frame over the image, and GetCropRect inverts the current image matrix to map that
 * frame into image space. Touch is ignored while the hosting activity reports that it is saving.
 */
package com.taltarex.unity.imagecrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class CropImageView extends ImageViewTouchBase {
    private Context context;
    private GestureDetector gestureDetector;
    private Handler handler;
    public HighlightView highlightView;
    /**
     * Scale captured in onScaleBegin; onScale multiplies it by the detector's factor and zooms
     * around the pinch focus point.
     */
    private float scale;
    private ScaleGestureDetector scaleGestureDetector;
    private Runnable updateRunnable;

    public CropImageView(Context context) {
        super(context);
        this.context = context;
        Init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    private void Init() {
        this.highlightView = new HighlightView(this);
        this.gestureDetector = new GestureDetector(this.context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distances are measured as previous position minus current, so
                // negating them makes the image follow the finger.
                CropImageView.this.move(-distanceX, -distanceY);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        this.scaleGestureDetector = new ScaleGestureDetector(this.context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                float centerX = detector.getFocusX();
                float centerY = detector.getFocusY();
                CropImageView.this.zoomTo(CropImageView.this.scale * scaleFactor, centerX, centerY);
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                CropImageView.this.scale = CropImageView.this.getScale();
                // Returning true lets the detector go on delivering onScale calls for this
                // gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
        this.handler = new Handler();
        // Moves the image back so that it covers the centered square crop area.
        this.updateRunnable = new Runnable() {
            @Override
            public void run() {
                float x = 0.0f;
                float y = 0.0f;
                RectF rect = CropImageView.this.getImageBitmapRect();
                if (rect != null) {
                    int viewWidth = CropImageView.this.getWidth();
                    int viewHeight = CropImageView.this.getHeight();
                    // The crop square is the largest centered square in the view. For example, a
                    // 1080x1920 view gives length 1080, left 0, right 1080, top 420 and bottom
                    // 1500, so an image whose top sits at 500 gets y = 420 - 500 = -80 and moves
                    // up 80.
                    int length = Math.min(viewWidth, viewHeight);
                    int left = (viewWidth - length) / 2;
                    int right = (viewWidth + length) / 2;
                    int top = (viewHeight - length) / 2;
                    int bottom = (viewHeight + length) / 2;
                    // The left edge is tested first, so an image narrower than the square is
                    // pulled to the left edge and the right edge is not checked.
                    if (rect.left > left) {
                        x = left - rect.left;
                    } else if (rect.right < right) {
                        x = right - rect.right;
                    }
                    if (rect.top > top) {
                        y = top - rect.top;
                    } else if (rect.bottom < bottom) {
                        y = bottom - rect.bottom;
                    }
                    // The move is animated over 300 ms, and it is still called when both offsets
                    // are zero.
                    CropImageView.this.move(x, y, 300L);
                }
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast requires the view to be hosted by a CropImageActivity; any other context throws
        // ClassCastException on the first touch.
        CropImageActivity cropImageActivity = (CropImageActivity) this.context;
        if (cropImageActivity.isSaving()) {
            return false;
        }
        this.gestureDetector.onTouchEvent(event);
        this.scaleGestureDetector.onTouchEvent(event);
        // The snap-back is posted once the finger lifts, and any other event cancels a pending one.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.handler.post(this.updateRunnable);
            return true;
        }
        this.handler.removeCallbacks(this.updateRunnable);
        clearTransform();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.highlightView.draw(canvas);
    }

    public Rect GetCropRect(float scale) {
        // The highlight's draw rectangle is in view coordinates.
        Rect rect = this.highlightView.GetDrawRect();
        RectF rectf = new RectF(rect.left, rect.top, rect.right, rect.bottom);
        Matrix imageMatrix = new Matrix(getImageViewMatrix());
        Matrix inverse = new Matrix();
        // Inverting the view-to-image matrix maps the rectangle back into the displayed bitmap's
        // own pixels.
        imageMatrix.invert(inverse);
        inverse.mapRect(rectf);
        // The scale argument carries the rectangle to another resolution. For example, a view rect
        // of 0..1080 under an image matrix that scales by 2 becomes 0..540, and with scale 2.5
        // that gives 0..1350. The int casts truncate toward zero.
        return new Rect((int) (rectf.left * scale), (int) (rectf.top * scale), (int) (rectf.right * scale), (int) (rectf.bottom * scale));
    }
}
