package com.taltarex.unity.imagecrop;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The crop frame: a square of side min(width, height) centred in the view. The area outside it
 * is dimmed and the square is outlined.
 */
public class HighlightView {
    private View view;
    private Paint outsidePaint;
    private Paint outlinePaint;

    public HighlightView(View view) {
        this.view = view;
        this.outsidePaint = new Paint();
        this.outsidePaint.setColor(0x99000000);
        this.outlinePaint = new Paint();
        this.outlinePaint.setColor(0xffffffff);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(2.0f);
    }

    public void draw(Canvas canvas) {
        Rect rect = GetDrawRect();
        int width = this.view.getWidth();
        int height = this.view.getHeight();
        canvas.drawRect(0, 0, width, rect.top, this.outsidePaint);
        canvas.drawRect(0, rect.bottom, width, height, this.outsidePaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, this.outsidePaint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, this.outsidePaint);
        canvas.drawRect(rect, this.outlinePaint);
    }

    /**
     * The crop square in view coordinates, the same square CropImageView moves the image back
     * to cover.
     */
    public Rect GetDrawRect() {
        int width = this.view.getWidth();
        int height = this.view.getHeight();
        int length = Math.min(width, height);
        return new Rect((width - length) / 2, (height - length) / 2, (width + length) / 2, (height + length) / 2);
    }
}
