/*
 * Tests the text input dialog opened by AndroidPlugin.ShowEditDialog. It covers the dialog's view
 * tree, the exact message sequence sent to Engine, the input type flags for number modes and the
 * keyboard height measured on global layout. sent() idles the main looper before filtering
 * Engine.received by prefix, so messages from pending dialog work are counted. The dialog object
 * is reused across shows, which lets a test keep its view references after hide and show.
 */
package com.taltarex.unity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taltarex.unity.YLActivity;
import com.taltarex.unity.plugin.AndroidPlugin;

import engine.Engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

/** The engine's text input box and the keyboard height measured while it shows. */
@RunWith(RobolectricTestRunner.class)
public class EditDialogTest {
    @Before
    public void start() {
        // The activity is built but never passed to AndroidPlugin.
        Robolectric.buildActivity(YLActivity.class).setup();
        Engine.clear();
    }

    private static List<String> sent(String... prefixes) {
        // Runs pending main-thread work so its messages are in Engine before reading.
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        for (String s : Engine.received())
            for (String p : prefixes)
                if (s.startsWith(p)) out.add(s);
        return out;
    }

    @Test
    public void editDialogReportsTextReturnTapAndHide() {
        UnityEditTextStyle style = AndroidPlugin.NewEditTextStyle();
        style.width = 300;
        style.height = 80;
        style.textSize = 30;
        style.textColorA = 255;
        style.clearable = true;
        style.passable = true;
        style.inputReturn = UnityEditTextDialog.RETURN_TYPE_DONE;
        // No dialog exists yet, so this text produces no message; the expected list starts with
        // JNIOnEditDialogShow.
        AndroidPlugin.SetEditText("before any dialog");
        AndroidPlugin.ShowEditDialog("abc", style);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content frame's first child is the root, and the root's first child is the box
        // holding the EditText and the clear button.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup box = (ViewGroup) root.getChildAt(0);
        EditText edit = (EditText) box.getChildAt(0);
        View clear = box.getChildAt(1);
        assertEquals("abc", edit.getText().toString());
        assertEquals(300, box.getLayoutParams().width);
        assertEquals(40, clear.getLayoutParams().width);

        // The expected list shows this change reported twice as JNIOnInputTextChanged(xyz).
        AndroidPlugin.SetEditText("xyz");
        ShadowLooper.idleMainLooper();
        // Done sends JNIOnInputReturn, then JNIOnEditDialogHide, and closes the dialog.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        // The dialog is reused; a tap outside the box closes it and is passed on.
        AndroidPlugin.ShowEditDialog("again", style);
        // On the reused dialog the new text is reported before JNIOnEditDialogShow, while the
        // first show reported no text for "abc".
        ShadowLooper.idleMainLooper();
        // Clearing is followed by two JNIOnInputTextChanged() messages in the expected list.
        clear.performClick();
        // (310, 200) lies outside the 300-wide box, so the tap is reported as JNIOnEditDialogClick
        // with float coordinates and then hides the dialog.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 310, 200, 0));
        root.performClick();
        ShadowLooper.idleMainLooper();

        AndroidPlugin.ShowEditDialog("third", style);
        ShadowLooper.idleMainLooper();
        // A show while the dialog is visible is ignored and sends nothing. The hide right after it
        // still sends JNIOnEditDialogHide without idling first.
        AndroidPlugin.ShowEditDialog("dropped while showing", style);
        AndroidPlugin.HideEditDialog();
        assertEquals(Arrays.asList("JNIOnEditDialogShow()", "JNIOnInputTextChanged(xyz)",
                "JNIOnInputTextChanged(xyz)", "JNIOnInputReturn()", "JNIOnEditDialogHide()",
                "JNIOnInputTextChanged(again)", "JNIOnEditDialogShow()", "JNIOnInputTextChanged()",
                "JNIOnInputTextChanged()", "JNIOnEditDialogClick(310.0, 200.0)", "JNIOnEditDialogHide()",
                "JNIOnInputTextChanged(third)", "JNIOnEditDialogShow()", "JNIOnEditDialogHide()"),
                sent("JNIOnEditDialog", "JNIOnInput"));
    }

    @Test
    public void numberModesKeepTheNumberClassWithDefaultAndPasswordFlags() {
        UnityEditTextStyle style = AndroidPlugin.NewEditTextStyle();
        style.inputMode = UnityEditTextDialog.INPUT_MODE_NUM;
        AndroidPlugin.ShowEditDialog("12", style);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup box = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        EditText edit = (EditText) box.getChildAt(0);
        // The number mode gives the number class with the signed flag.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, edit.getInputType());

        style.inputMode = UnityEditTextDialog.INPUT_MODE_DECIMAL;
        style.inputFlag = UnityEditTextDialog.INPUT_FLAG_PASSWORD;
        // Hiding and showing again reuses the same EditText, so edit still points at the live
        // view.
        AndroidPlugin.HideEditDialog();
        AndroidPlugin.ShowEditDialog("1.5", style);
        ShadowLooper.idleMainLooper();
        // Decimal plus password adds the decimal flag and the number password variation on top of
        // number and signed.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_VARIATION_PASSWORD, edit.getInputType());
    }

    @Test
    public void keyboardHeightIsMeasuredWhileTheDialogShowsAndKept() {
        // The keyboard height is 0 until a measurement has been taken.
        assertEquals(0, AndroidPlugin.GetKeyboardHeight());
        AndroidPlugin.ShowEditDialog("", new UnityEditTextStyle());
        ShadowLooper.idleMainLooper();
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int full = decor.getHeight();
        // Under Robolectric the visible frame is the display, so a shorter display stands for the
        // keyboard covering the bottom of the dialog's window.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(full - 300);
        // A global layout triggers the measurement: the 300-pixel gap is taken as the keyboard.
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        // A gap the size of a system bar is not a keyboard.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(full - 20);
        // The 20-pixel gap is ignored, so the height stays 300 and only one message is sent.
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(300, AndroidPlugin.GetKeyboardHeight());
        assertEquals(Arrays.asList("JNIOnGetKeyboardHeight(300)"), sent("JNIOnGetKeyboardHeight"));

        // A later show attaches a new window, and the keyboard is measured there too.
        AndroidPlugin.HideEditDialog();
        ShadowLooper.idleMainLooper();
        // The full height is restored so that the next show starts with no keyboard gap.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(full);
        AndroidPlugin.ShowEditDialog("", new UnityEditTextStyle());
        AndroidPlugin.ShowEditDialog("dropped while showing", new UnityEditTextStyle());
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(full - 410);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        // The new 410-pixel gap replaces 300 and sends a second message.
        assertEquals(410, AndroidPlugin.GetKeyboardHeight());
        assertEquals(Arrays.asList("JNIOnGetKeyboardHeight(300)", "JNIOnGetKeyboardHeight(410)"),
                sent("JNIOnGetKeyboardHeight"));

        // A freshly created activity does not reset the stored height; the plugin keeps it.
        Robolectric.buildActivity(YLActivity.class).setup();
        assertEquals(410, AndroidPlugin.GetKeyboardHeight());
    }
}
