/*
 * Runs the scan flow end to end. A QR image made by CreateQRCode is copied into NV21 preview
 * frames fed to ActivityCapture. The capture result is handed back to YLActivity, which must send
 * the decoded text to Engine. A frame without a code must leave the capture activity running.
 */
package com.taltarex.unity.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.taltarex.unity.R;
import com.taltarex.unity.YLActivity;
import com.taltarex.unity.plugin.AndroidPlugin;

import engine.Engine;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQRCodeTest {
    // The stand-in camera's preview size.
    private static final int WIDTH = 640, HEIGHT = 480;

    @Test
    public void scanningReturnsTheTextOfTheFirstFrameHoldingAQrCode() {
        YLActivity yl = Robolectric.buildActivity(YLActivity.class).setup().get();
        File png = new File(yl.getCacheDir(), "qr.png");
        assertTrue(AndroidPlugin.CreateQRCode("{\"savePath\":\"" + png + "\",\"text\":\"hello 二维码\"}"));
        // Robolectric has no cameras by default. Adding camera 0 with default info (back-facing)
        // lets the capture activity open it.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // a back camera
        Engine.clear();

        AndroidPlugin.ScanQRCode();
        // The intent that ScanQRCode started for a result is reused to launch ActivityCapture.
        Intent request = shadowOf(yl).getNextStartedActivityForResult().intent;
        ActivityCapture capture = Robolectric.buildActivity(ActivityCapture.class, request).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // The fake holder never calls its callbacks itself, so surfaceCreated is invoked by hand
        // to open the camera and start the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        ShadowCamera camera = shadowOf(capture.camera);
        assertTrue(camera.isPreviewing());

        // An all-white frame holds no code, so the capture activity must keep running.
        camera.invokePreviewCallback(frame(null));
        assertFalse(capture.isFinishing());
        camera.invokePreviewCallback(frame(BitmapFactory.decodeFile(png.getPath())));
        // Robolectric does not route results between activities, so the capture result is passed
        // back to YLActivity by hand.
        shadowOf(yl).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("JNIOnScanQRCode(hello 二维码)"), Engine.received());
    }

    // A white NV21 frame with the bitmap's luminance (its red channel, as it is black and white)
    // at (100, 100).
    private static byte[] frame(Bitmap bitmap) {
        // NV21 is a WIDTH*HEIGHT luminance plane followed by an interleaved chroma plane of half
        // that size: 640*480*3/2 = 460800 bytes. 0xFF fills it all with white.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(nv21, (byte) 0xFF);
        for (int y = 0; bitmap != null && y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The bitmap is copied into the luminance plane at offset (100, 100). It must fit
                // within 540 columns and 380 rows, or rows wrap or the index runs past the array.
                nv21[(y + 100) * WIDTH + x + 100] = (byte) Color.red(bitmap.getPixel(x, y));
            }
        }
        return nv21;
    }
}
