/*
 * Lets the user pick a square of an image and writes it out. onCreate reads the source,
 * destination, format and max size from the intent Crop builds, and LoadImage shows a sampled-down
 * copy in the CropImageView while keeping the source's full size in sourceWidth and sourceHeight.
 * Done runs SaveCrop, which turns the on-screen square into source coordinates on the UI thread
 * and hands it to WriteCrop on a worker thread, which re-reads only the needed region of the
 * source. Every outcome ends the activity through setResult and finish, failures through Fail.
 */
package com.taltarex.unity.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.taltarex.unity.R;
import com.taltarex.unity.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the source image under the crop square. Done writes the square, scaled down to the max
 * size, to the destination and answers RESULT_OK; Cancel answers RESULT_CANCELED; a failure
 * answers Crop.RESULT_ERROR with the Throwable in Crop.EXTRA_ERROR.
 */
public class CropImageActivity extends Activity {
    // The shown image is sampled down to this side, the texture limit of many devices; the crop
    // itself is read from the source.
    private static final int MAX_SHOWN_SIDE = 2048;

    private CropImageView cropImageView;
    private Uri sourceUri;
    private Uri saveUri;
    private boolean isPng;
    private int maxWidth;
    private int maxHeight;
    /**
     * Full source dimensions from the bounds pass, not those of the sampled bitmap on screen;
     * SaveCrop scales by them and WriteCrop clips against them.
     */
    private int sourceWidth;
    private int sourceHeight;
    /**
     * Set by the first Done tap and never cleared, so later taps, and through isSaving touches,
     * are ignored until the activity finishes.
     */
    private volatile boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Intent intent = getIntent();
        this.sourceUri = intent.getParcelableExtra(Crop.EXTRA_SOURCE);
        this.saveUri = intent.getParcelableExtra(Crop.EXTRA_OUTPUT);
        this.isPng = intent.getBooleanExtra(Crop.EXTRA_PNG, false);
        // 0 unless the caller used withMaxSize.
        this.maxWidth = intent.getIntExtra(Crop.EXTRA_MAX_WIDTH, 0);
        this.maxHeight = intent.getIntExtra(Crop.EXTRA_MAX_HEIGHT, 0);
        this.cropImageView = findViewById(R.id.crop_image);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveCrop();
            }
        });
        // A source that can't be opened or decoded ends the activity at once with
        // Crop.RESULT_ERROR instead of leaving an empty view.
        try {
            LoadImage();
        } catch (Throwable t) {
            Fail(t);
        }
    }

    /** True while the crop is being written; CropImageView ignores touches then. */
    boolean isSaving() {
        return this.saving;
    }

    private void LoadImage() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header: no pixels are allocated, only outWidth and
        // outHeight are filled, and they are not positive when the stream can't be decoded.
        options.inJustDecodeBounds = true;
        Decode(options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot decode image " + this.sourceUri);
        }
        this.sourceWidth = options.outWidth;
        this.sourceHeight = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: a 5000 x 3000 source tries 5000,
        // then 2500, then stops at 1250 with size 4, so a 1250 x 750 bitmap is shown.
        while (Math.max(this.sourceWidth, this.sourceHeight) / options.inSampleSize > MAX_SHOWN_SIDE) {
            options.inSampleSize *= 2;
        }
        this.cropImageView.setImageBitmap(Decode(options));
    }

    private Bitmap Decode(BitmapFactory.Options options) throws IOException {
        // Each pass opens a fresh stream because the previous pass has consumed its own.
        InputStream in = getContentResolver().openInputStream(this.sourceUri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void SaveCrop() {
        if (this.saving) {
            return;
        }
        this.saving = true;
        // The crop square in the shown image's coordinates, scaled to the source's.
        final Rect rect = this.cropImageView.GetCropRect((float) this.sourceWidth / this.cropImageView.getDrawable().getIntrinsicWidth());
        // The rect is taken on the UI thread before the worker starts, because it reads the view;
        // the worker touches only the source and destination. With the 5000-wide source above, the
        // factor is 5000 / 1250 = 4.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WriteCrop(rect);
                    // setResult and finish run back on the UI thread; a failure while writing
                    // reaches Fail the same way.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } catch (final Throwable t) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Fail(t);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reads the square rect of the source and writes it, scaled down to the max size, to the
     * destination. Parts of the square outside the source stay empty.
     */
    private void WriteCrop(Rect rect) throws IOException {
        // The output side is the square's side capped by the smaller max: a 2000 px square with
        // max 512 x 512 gives 512.
        int side = Math.min(rect.width(), Math.min(this.maxWidth, this.maxHeight));
        Bitmap cropped = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Rect part = new Rect(rect);
        // intersect clips part to the source and returns false when the square lies wholly outside
        // it; then nothing is decoded and the blank bitmap is written.
        if (part.intersect(0, 0, this.sourceWidth, this.sourceHeight)) {
            // Read no more pixels than the output needs.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Takes the largest power of two that still leaves at least side pixels across: for
            // 2000 and 512, 2000 / 2 = 1000 passes and 2000 / 4 = 500 fails, so size 2 decodes
            // about 1000 px.
            while (rect.width() / (options.inSampleSize * 2) >= side) {
                options.inSampleSize *= 2;
            }
            InputStream in = getContentResolver().openInputStream(this.sourceUri);
            BitmapRegionDecoder decoder;
            try {
                // newInstance reads the encoded data from the stream, so the stream can be closed
                // before the region is decoded.
                decoder = BitmapRegionDecoder.newInstance(in, false);
            } finally {
                in.close();
            }
            Bitmap region = decoder.decodeRegion(part, options);
            decoder.recycle();
            // k maps source pixels to output pixels, and target puts the clipped part where it
            // sits inside the square: for a 2000 px square at side 512, k is 0.256, and rect left
            // -100 with part left 0 gives target left 25.6.
            float k = (float) side / rect.width();
            RectF target = new RectF((part.left - rect.left) * k, (part.top - rect.top) * k, (part.right - rect.left) * k, (part.bottom - rect.top) * k);
            // A null source rect stretches the whole sampled region into target, so the sample
            // size need not equal 1 / k; the filter flag smooths that scaling.
            new Canvas(cropped).drawBitmap(region, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        OutputStream out = getContentResolver().openOutputStream(this.saveUri);
        try {
            // Quality 90 matters for JPEG; PNG is lossless and ignores it.
            cropped.compress(this.isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private void Fail(Throwable t) {
        Logger.Error("CropImageActivity " + t.toString());
        Intent data = new Intent();
        // The Throwable goes back as a Serializable extra for the caller to read.
        data.putExtra(Crop.EXTRA_ERROR, t);
        setResult(Crop.RESULT_ERROR, data);
        finish();
    }
}
