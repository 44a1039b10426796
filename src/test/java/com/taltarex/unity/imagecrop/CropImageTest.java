/*
 * Drives the image-crop flow end to end under Robolectric. The game's AndroidPlugin.CropImage JSON
 * call makes YLActivity start a crop screen for a result. The test builds that screen from the
 * captured intent, presses its buttons, then hands the screen's result back to YLActivity so the
 * reply appears in Engine.received(). The request and out fields carry state from open() to
 * result(), so open() must run first. Separate tests call CropImageView directly to check how its
 * square frame maps onto image pixels and how the image springs back after a touch release.
 */
package com.taltarex.unity.imagecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.taltarex.unity.R;
import com.taltarex.unity.YLActivity;
import com.taltarex.unity.plugin.AndroidPlugin;

import engine.Engine;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics mode makes Bitmap drawing, PNG and JPEG encoding and pixel reads in these tests
 * produce real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private YLActivity yl;
    /**
     * The intent the plugin started for a result; result() hands the crop screen's reply back
     * against this same request.
     */
    private Intent request;
    /**
     * The save path given to the plugin; the done test decodes this file to check its format and
     * size.
     */
    private File out;

    @Before
    public void setUp() throws Exception {
        yl = Robolectric.buildActivity(YLActivity.class).setup().get();
        out = new File(tmp.getRoot(), "out.img");
        // Engine keeps messages across calls, so they are emptied here and crops() sees only this
        // test's replies.
        Engine.clear();
    }

    /** A source file: red, with a blue band at x 2200..2300. */
    private File image() throws Exception {
        // The image is 4400 wide so the crop screen has to shrink it for display; the done test
        // relies on a sample factor of 4, which gives 1100 shown pixels.
        Bitmap bitmap = Bitmap.createBitmap(4400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits drawColor to the band, so everything outside x 2200..2300 stays red.
        canvas.clipRect(2200, 0, 2300, 200);
        canvas.drawColor(Color.BLUE);
        File file = tmp.newFile("in.png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    /** The engine's CropImage call, up to the crop screen it starts. */
    private CropImageActivity open(File source, boolean png) {
        // A maxWidth of 64 and a maxHeight of 80 bound the saved image, so a square crop ends up
        // 64x64 under the tighter bound.
        AndroidPlugin.CropImage("{\"sourcePath\":\"" + source + "\",\"savePath\":\"" + out + "\",\"isPng\":" + png + ",\"maxWidth\":64,\"maxHeight\":80}");
        // Idling runs any work the plugin queued on the main looper before the started intent is
        // read.
        ShadowLooper.idleMainLooper();
        request = shadowOf(yl).getNextStartedActivityForResult().intent;
        // The crop screen is built from the exact intent the plugin sent, as the system would
        // build it.
        return Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
    }

    /** Waits for the crop screen to finish and hands its result back to the game. */
    private String result(CropImageActivity crop) throws Exception {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
        // posted work completes; after that the result is read whether or not the screen has
        // finished.
        for (int i = 0; i < 500 && !crop.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Delivers the crop screen's result code and intent to YLActivity against the original
        // request, and that delivery is what produces the JNIOnCropImage message.
        shadowOf(yl).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Joining with ';' means a duplicate reply would show up as a mismatch against the single
        // expected string.
        return String.join(";", crops());
    }

    /**
     * Keeps only crop replies, in arrival order, and drops any other engine messages.
     */
    private static List<String> crops() {
        List<String> crops = new ArrayList<>();
        for (String received : Engine.received()) {
            if (received.startsWith("JNIOnCropImage")) crops.add(received);
        }
        return crops;
    }

    @Test
    public void doneWritesSquareScaledCropInAskedFormat() throws Exception {
        File source = image();
        // Runs the same source through both formats; clearing Engine on each pass keeps the
        // previous pass's reply out of the comparison.
        for (boolean png : new boolean[] {true, false}) {
            Engine.clear();
            CropImageActivity crop = open(source, png);
            crop.findViewById(R.id.btn_done).performClick();
            assertEquals("JNIOnCropImage({\"result\":1})", result(crop));
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap saved = BitmapFactory.decodeFile(out.getPath(), options);
            // The decoded MIME type shows that the isPng flag chose the encoder, whatever the
            // file's .img extension.
            assertEquals(png ? "image/png" : "image/jpeg", options.outMimeType);
            assertEquals(64, saved.getWidth());
            assertEquals(64, saved.getHeight());
            // The shown image is sampled by 4, so the centred square is source x 2100..2300.
            assertTrue(Color.red(saved.getPixel(10, 32)) > 200);
            // The crop covers 200 source pixels in 64, or 3.125 each, so x 54 samples near source
            // 2269, inside the blue band, while x 10 samples near 2131, still red.
            assertTrue(Color.blue(saved.getPixel(54, 32)) > 200);
        }
    }

    @Test
    public void cancelReportsZero() throws Exception {
        CropImageActivity crop = open(image(), true);
        // Cancel replies with result 0 and no error field.
        crop.findViewById(R.id.btn_cancel).performClick();
        assertEquals("JNIOnCropImage({\"result\":0})", result(crop));
    }

    @Test
    public void unreadableSourceReportsError() throws Exception {
        // An empty .txt file cannot be decoded as an image, so the crop screen ends without any
        // button press.
        File source = tmp.newFile("in.txt");
        CropImageActivity crop = open(source, true);
        // The code is checked right after setup, so the failure result is already set while the
        // screen is being created.
        assertEquals(404, shadowOf(crop).getResultCode());
        assertTrue(result(crop).startsWith("JNIOnCropImage({\"result\":0,\"error\":\"Cannot decode image file:"));
    }

    @Test
    public void missingPathStartsNothing() {
        // Each call lacks one of the two paths, and neither may start an activity or reply to the
        // engine.
        AndroidPlugin.CropImage("{\"savePath\":\"/x.png\"}");
        AndroidPlugin.CropImage("{\"sourcePath\":\"/x.png\"}");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(yl).getNextStartedActivityForResult());
        assertEquals(Collections.emptyList(), crops());
    }

    /** A 200x100 image in a 100x100 view: shown 1:1, the square covers image x 50..150. */
    private CropImageView view() throws Exception {
        // The crop screen here only supplies a context, because the view's own bitmap replaces
        // what the screen shows.
        CropImageView view = new CropImageView(open(image(), true));
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // Layout gives the view its 100x100 size, from which the fit and the square frame are
        // computed.
        view.layout(0, 0, 100, 100);
        return view;
    }

    @Test
    public void cropRectMapsSquareIntoImage() throws Exception {
        CropImageView view = view();
        // Argument 2 scales the rect, so 50..150 doubles to 100..300, as for an image shown at
        // half its stored size.
        assertEquals(new Rect(50, 0, 150, 100), view.GetCropRect(1));
        assertEquals(new Rect(100, 0, 300, 200), view.GetCropRect(2));
        // Moving the image 20 pixels left shifts the frame 20 pixels right in image coordinates.
        view.move(-20, 0);
        assertEquals(new Rect(70, 0, 170, 100), view.GetCropRect(1));
        // Zoom 2 about the view centre halves the frame's span around image point 120,50, so x
        // 70..170 becomes 95..145 and y 0..100 becomes 25..75.
        view.zoomTo(2, 50, 50);
        assertEquals(new Rect(95, 25, 145, 75), view.GetCropRect(1));
    }

    @Test
    public void releaseSnapsImageBackOverSquare() throws Exception {
        CropImageView view = view();
        // The image first sits at x -50..150; dragging it 80 right and 10 down puts it at 30..230
        // by 10..110, which leaves part of the square uncovered.
        view.move(80, 10);
        // The release only starts the snap-back, so straight after it the rect is still where the
        // drag left it.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(new RectF(30, 10, 230, 110), view.getImageBitmapRect());
        // Advancing the clock 400 ms lets the snap-back finish, with the image's left and top
        // edges back at 0 so it covers the square again.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        RectF rect = view.getImageBitmapRect();
        assertEquals(0, rect.left, 0.01f);
        assertEquals(0, rect.top, 0.01f);
    }
}
