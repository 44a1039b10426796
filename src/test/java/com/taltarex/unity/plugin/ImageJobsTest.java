/*
 * Exercises the plugin's static image jobs (QR code creation, thumbnail saving, album saving and
 * camera capture) with real Android graphics under Robolectric's native mode. Each result is
 * checked by reading the written file back. start() resumes a fresh activity and clears Engine's
 * record before each test, so message lists compared later hold only that test's callbacks.
 * savePng builds a two-coloured source, and isRed and isBlue use it to locate where pixels landed
 * after scaling or cropping. decodeQR reads a saved code back through ZXing. Camera results are
 * delivered through the shadow activity and come back as JNIOnPhotograph messages.
 */
package com.taltarex.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taltarex.unity.YLActivity;

import engine.Engine;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The engine's image jobs, drawn and decoded for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageJobsTest {
    private YLActivity activity;
    private File dir;

    @Before
    public void start() {
        // setup() runs the activity through its lifecycle to resume. Its cache directory holds
        // every file the tests write.
        activity = Robolectric.buildActivity(YLActivity.class).setup().get();
        dir = activity.getCacheDir();
        // Drops messages recorded by earlier tests, so lists compared later start empty.
        Engine.clear();
    }

    private String path(String name) {
        return new File(dir, name).getAbsolutePath();
    }

    // Left half red, right half blue.
    private String savePng(String name, int width, int height) throws Exception {
        // The whole bitmap is erased to red, then the columns from width / 2 onward are repainted
        // blue. For width 200, columns 0–99 are red and 100–199 are blue; an odd width gives blue
        // the extra column.
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.RED);
        for (int x = width / 2; x < width; x++)
            for (int y = 0; y < height; y++) bm.setPixel(x, y, Color.BLUE);
        FileOutputStream out = new FileOutputStream(path(name));
        // PNG is lossless, so both colours survive exactly; the quality argument has no effect on
        // PNG.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return path(name);
    }

    private static boolean isRed(int c) {
        // The thresholds are loose so that JPEG output and blending near the colour border still
        // count.
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    private static boolean isBlue(int c) {
        return Color.blue(c) > 200 && Color.red(c) < 60;
    }

    private static String decodeQR(String file) throws Exception {
        Bitmap bm = BitmapFactory.decodeFile(file);
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // RGBLuminanceSource takes packed ARGB ints in row-major order, which matches getPixels
        // with a stride equal to the width.
        RGBLuminanceSource source = new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px);
        // When no code is found, decode throws instead of returning null, so a lost QR code fails
        // the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void qrCodeDecodesBackToItsTextWithAndWithoutIcon() throws Exception {
        String icon = savePng("icon.png", 100, 100);
        // The JSON is built by concatenation, which works because these cache paths contain no
        // quotes. The non-ASCII text checks that the encoding survives the round trip.
        assertTrue(AndroidPlugin.CreateQRCode("{\"savePath\":\"" + path("plain.jpg") + "\",\"text\":\"hello 二维码\"}"));
        assertTrue(AndroidPlugin.CreateQRCode("{\"savePath\":\"" + path("icon.jpg") + "\",\"text\":\"https://a.b/c?d=1\",\"imagePath\":\"" + icon + "\"}"));
        assertEquals("hello 二维码", decodeQR(path("plain.jpg")));
        assertEquals("https://a.b/c?d=1", decodeQR(path("icon.jpg")));
        // The icon really sits in the centre: a red pixel left of the middle.
        assertTrue(isRed(BitmapFactory.decodeFile(path("icon.jpg")).getPixel(110, 128)));

        // A missing text, a missing savePath and a non-object JSON value must each return false.
        // The exists check after them confirms that nothing was written.
        assertFalse(AndroidPlugin.CreateQRCode("{\"savePath\":\"" + path("no.jpg") + "\"}"));
        assertFalse(AndroidPlugin.CreateQRCode("{\"text\":\"x\"}"));
        assertFalse(AndroidPlugin.CreateQRCode("[1]"));
        assertFalse(new File(path("no.jpg")).exists());
    }

    @Test
    public void thumbnailKeepsAspectCropsAndCircles() throws Exception {
        // The 200x100 source has a 2:1 aspect ratio.
        String src = savePng("src.png", 200, 100);
        String args = "{\"sourcePath\":\"" + src + "\",\"width\":100,\"height\":100,\"savePath\":\"";
        // Fitting 200x100 into 100x100 while keeping 2:1 scales by 0.5 to 100x50. So (10, 25)
        // falls in the red half and (90, 25) in the blue half.
        assertTrue(AndroidPlugin.SaveThumbnail(args + path("fit.jpg") + "\"}"));
        Bitmap fit = BitmapFactory.decodeFile(path("fit.jpg"));
        assertEquals(100, fit.getWidth());
        assertEquals(50, fit.getHeight());
        assertTrue(isRed(fit.getPixel(10, 25)) && isBlue(fit.getPixel(90, 25)));

        // Crop fills 100x100 with the middle of the source: its right quarter of red and left quarter of blue.
        assertTrue(AndroidPlugin.SaveThumbnail(args + path("crop.jpg") + "\",\"crop\":true}"));
        // Crop scales the source to height 100 (scale 1) and keeps the middle columns 50–149.
        // Columns 50–99 are red and 100–149 blue, so x=10 is red and x=90 is blue.
        Bitmap crop = BitmapFactory.decodeFile(path("crop.jpg"));
        assertEquals(100, crop.getHeight());
        assertTrue(isRed(crop.getPixel(10, 50)) && isBlue(crop.getPixel(90, 50)));

        // Circle with alpha is kept as PNG with transparent corners.
        assertTrue(AndroidPlugin.SaveThumbnail(args + path("circle.png") + "\",\"crop\":true,\"circle\":true,\"alpha\":true}"));
        Bitmap circle = BitmapFactory.decodeFile(path("circle.png"));
        // The corner (2, 2) is about 67.9 pixels from the centre (50, 50), outside the radius-50
        // circle, so it is fully transparent. The centre stays opaque.
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
        assertEquals(255, Color.alpha(circle.getPixel(50, 50)));

        // A zero height and a missing source file must both return false. The exists check below
        // confirms that neither wrote bad.jpg.
        assertFalse(AndroidPlugin.SaveThumbnail(args + path("bad.jpg") + "\",\"height\":0}"));
        assertFalse(AndroidPlugin.SaveThumbnail("{\"sourcePath\":\"" + path("none.png") + "\",\"width\":9,\"height\":9,\"savePath\":\"" + path("bad.jpg") + "\"}"));
        assertFalse(new File(path("bad.jpg")).exists());
    }

    @Test
    public void imageIsAddedToThePhotoAlbum() throws Exception {
        String src = savePng("album.png", 20, 20);
        // A missing file and null are passed before the real file. The single scan broadcast
        // counted below shows they trigger none.
        AndroidPlugin.SaveImageToPhotoAlbum(path("missing.png"));
        AndroidPlugin.SaveImageToPhotoAlbum(null);
        AndroidPlugin.SaveImageToPhotoAlbum(src);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        List<Intent> scans = new ArrayList<>();
        for (Intent i : shadowOf(activity.getApplication()).getBroadcastIntents())
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) scans.add(i);
        assertEquals(1, scans.size());
        assertEquals(Uri.parse("file://" + src), scans.get(0).getData());
    }

    @Test
    public void photographSavesTheCameraThumbnailAndReportsErrors() throws Exception {
        String save = path("photo.jpg");
        String args = "{\"savePath\":\"" + save + "\",\"width\":40,\"height\":40,\"crop\":true}";
        // Parameters without savePath and an empty string must not start the camera. The looper is
        // idled first so that any posted start would show up.
        AndroidPlugin.Photograph("{\"width\":40}");
        AndroidPlugin.Photograph("");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        AndroidPlugin.Photograph(args);
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // receiveResult calls the activity's onActivityResult with the 80x60 red shot. Covering
        // 40x40 scales it by 40/60 to about 53x40 and centre-crops to 40x40, so (20, 20) is red.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, cameraShot());
        Bitmap saved = BitmapFactory.decodeFile(save);
        assertEquals(40, saved.getWidth());
        assertEquals(40, saved.getHeight());
        assertTrue(isRed(saved.getPixel(20, 20)));

        // A second request is cancelled, which is reported as resultCode=0 (RESULT_CANCELED). The
        // extra OK result then finds no pending request and reports "photographParam is null "
        // with a trailing space.
        AndroidPlugin.Photograph(args);
        ShadowLooper.idleMainLooper();
        camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // A result with no Photograph call waiting for it.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, cameraShot());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("JNIOnPhotograph({\"result\":true})",
                "JNIOnPhotograph({\"result\":false,\"msg\":\"resultCode=0\"})",
                "JNIOnPhotograph({\"result\":false,\"msg\":\"photographParam is null \"})"), photographs());
    }

    // The camera's result: an 80x60 red thumbnail, which the plugin recycles.
    private static Intent cameraShot() {
        // The shot is wider than tall, so the cropped path has to trim its width.
        Bitmap shot = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        return new Intent().putExtra("data", shot);
    }

    private static List<String> photographs() {
        List<String> out = new ArrayList<>();
        // Other callbacks also land in Engine.received, so only the JNIOnPhotograph ones are kept.
        for (String s : Engine.received())
            if (s.startsWith("JNIOnPhotograph")) out.add(s);
        return out;
    }
}
