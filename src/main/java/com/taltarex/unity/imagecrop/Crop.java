package com.taltarex.unity.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the request for CropImageActivity and starts it for result. The activity answers
 * RESULT_OK once the crop is written to the destination, RESULT_CANCELED on cancel, and
 * RESULT_ERROR with the Throwable in EXTRA_ERROR when it fails.
 */
public class Crop {
    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_OUTPUT = "output";
    static final String EXTRA_SQUARE = "square";
    static final String EXTRA_PNG = "png";
    static final String EXTRA_MAX_WIDTH = "max_width";
    static final String EXTRA_MAX_HEIGHT = "max_height";
    static final String EXTRA_ERROR = "error";
    static final int RESULT_ERROR = 404;

    private Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        this.cropIntent = new Intent();
        this.cropIntent.putExtra(EXTRA_SOURCE, source);
        this.cropIntent.putExtra(EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop asSquare() {
        this.cropIntent.putExtra(EXTRA_SQUARE, true);
        return this;
    }

    public Crop asPng(boolean asPng) {
        this.cropIntent.putExtra(EXTRA_PNG, asPng);
        return this;
    }

    public Crop withMaxSize(int width, int height) {
        this.cropIntent.putExtra(EXTRA_MAX_WIDTH, width);
        this.cropIntent.putExtra(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        this.cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(this.cropIntent, requestCode);
    }
}
