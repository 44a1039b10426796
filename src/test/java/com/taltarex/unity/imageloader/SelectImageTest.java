/*
 * Exercises the multi-image picker through the engine's SelectImage call. Setup inserts three
 * images into Robolectric's media store and calls AndroidPlugin.SelectImage(2). It then builds the
 * picker MainActivity from the intent YLActivity started. Tests act on the picker's grid and title
 * buttons, and returnToGame() passes the picker's result back to YLActivity so the
 * JNIOnSelectImage message can be read from Engine.received().
 */
package com.taltarex.unity.imageloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.taltarex.unity.R;
import com.taltarex.unity.YLActivity;
import com.taltarex.unity.plugin.AndroidPlugin;

import engine.Engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectImageTest {
    private YLActivity yl;
    private Intent request;
    private MainActivity picker;
    private final List<String> paths = new ArrayList<String>();

    @Before
    public void setUp() {
        yl = Robolectric.buildActivity(YLActivity.class).setup().get();
        // The stand-in device holds three images.
        for (String name : new String[] { "a.jpg", "b.jpg", "c.jpg" }) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            // Inserting returns a content URI, and querying it back for DATA yields the file path
            // the media store assigned; the grid is expected to list exactly these paths.
            Cursor row = yl.getContentResolver().query(yl.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                    new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            row.moveToFirst();
            paths.add(row.getString(0));
            row.close();
        }
        // Cleared after the media rows are added, so only picker replies are counted.
        Engine.clear();
        // The limit is 2, which the third tick in the first test runs into.
        AndroidPlugin.SelectImage(2);
        request = shadowOf(yl).getNextStartedActivityForResult().intent;
        picker = Robolectric.buildActivity(MainActivity.class, request).setup().get();
    }

    private void returnToGame() {
        // Hands the picker's result code and intent to YLActivity against the original request,
        // then idles so any message this posts reaches Engine.
        shadowOf(yl).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void twoTickedImagesReachTheEngineAndAThirdTickIsRefused() {
        GridView grid = (GridView) picker.findViewById(R.id.id_gridView);
        List<Object> shown = new ArrayList<Object>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            shown.add(grid.getAdapter().getItem(i));
        }
        // Compared as sets because the test does not fix the grid's order, only which paths
        // appear.
        assertEquals(new HashSet<Object>(paths), new HashSet<Object>(shown));
        for (int i = 0; i < 3; i++) {
            // Ticks positions 0, 1 and 2; the third goes past the limit of 2, so a toast refuses
            // it and the count stays at 2/2.
            grid.performItemClick(null, i, i);
        }
        assertEquals("At most 2 images", ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", ((TextView) picker.findViewById(R.id.id_total_count)).getText().toString());
        picker.findViewById(R.id.title_btn_ok).performClick();
        returnToGame();
        // The reply lists the first two shown paths in tick order, in List.toString form.
        assertEquals(Arrays.asList("JNIOnSelectImage(" + shown.subList(0, 2) + ")"), Engine.received());
    }

    @Test
    public void backReachesTheEngineAsNull() {
        // Going back with nothing chosen gives the literal null in the message.
        picker.findViewById(R.id.title_btn_back).performClick();
        returnToGame();
        assertEquals(Arrays.asList("JNIOnSelectImage(null)"), Engine.received());
    }
}
