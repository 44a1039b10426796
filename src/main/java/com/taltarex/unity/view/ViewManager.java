package com.taltarex.unity.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.taltarex.unity.plugin.AndroidPluginCallback;

public class ViewManager
{
    private Activity context;
    /**
     * One dialog is created and then reused for every later show.
     */
    private UnityEditTextDialog editDialog;
    private int keyboardHeight = 0;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public ViewManager(Activity context)
    {
        this.context = context;
    }

    public void ShowEditDialog(String text, final UnityEditTextStyle editTextStyle)
    {
        // A request made while the dialog is showing is dropped, so the text and style are not
        // changed mid-edit.
        if (editDialog == null || !editDialog.isShowing())
        {
            final String fText = text;
            this.context.runOnUiThread(new Runnable() {
                public void run() {
                    // Checked again here, as an earlier show posted before this one may have run.
                    if (editDialog != null && editDialog.isShowing())
                        return;
                    // The null case is handled on the UI thread too, because the dialog must be
                    // built there.
                    if (editDialog == null)
                    {
                        editDialog = new UnityEditTextDialog(context, fText, editTextStyle);
                        // The keyboard covers the bottom of the dialog's window, so its height is
                        // what the visible frame leaves out. Less than a quarter of the window is
                        // taken for a system bar, not a keyboard.
                        final View root = editDialog.getWindow().getDecorView();
                        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                            public void onGlobalLayout() {
                                Rect frame = new Rect();
                                root.getWindowVisibleDisplayFrame(frame);
                                int height = root.getHeight() - frame.bottom;
                                if (height > root.getHeight() / 4)
                                    SetKeyboardHeight(height);
                            }
                        };
                    }
                    else
                    {
                        // The reused dialog gets the new text and style before it is shown again.
                        editDialog.SetText(fText);
                        editDialog.SetEditStyle(editTextStyle);
                    }

                    editDialog.show();
                    // Each show attaches a new window with its own observer, which gets the listener
                    // once; a show of a dialog already showing leaves it as it is.
                    ViewTreeObserver observer = editDialog.getWindow().getDecorView().getViewTreeObserver();
                    observer.removeOnGlobalLayoutListener(keyboardListener);
                    observer.addOnGlobalLayoutListener(keyboardListener);
                }
            });
        }
    }

    public void HideEditDialog()
    {
        // Checked on the UI thread, after a show posted before this hide has run.
        this.context.runOnUiThread(new Runnable() {
            public void run() {
                if (editDialog != null && editDialog.isShowing())
                    editDialog.dismiss();
            }
        });
    }

    public void SetEditText(String text)
    {
        if (editDialog != null)
        {
            final String fText = text;
            this.context.runOnUiThread(new Runnable() {
                public void run()
                {
                    // Checked again because the runnable runs later on the UI thread.
                    if (editDialog != null)
                        editDialog.SetText(fText);
                }
            });
        }
    }

    public void SetKeyboardHeight(int height)
    {
        // Zero, negative and repeated heights are ignored, so the callback fires only on a real
        // change.
        if (height > 0 && this.keyboardHeight != height)
        {
            this.keyboardHeight = height;
            AndroidPluginCallback.OnGetKeyboardHeight(this.keyboardHeight);
            // Stored so a later launch can report a height before the keyboard is measured again.
            SharedPreferences preferences = context.getSharedPreferences("Taltarex", Context.MODE_PRIVATE);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("KeyboardHeight", height);
                editor.apply();
            }
        }
    }

    public int GetKeyboardHeight()
    {
        // Zero means no height is known yet. The stored value is loaded once, and 0 is returned if
        // none was ever saved.
        if (this.keyboardHeight == 0)
        {
            SharedPreferences preferences = context.getSharedPreferences("Taltarex", Context.MODE_PRIVATE);
            if (preferences != null)
            {
                this.keyboardHeight = preferences.getInt("KeyboardHeight", 0);
            }
        }

        return this.keyboardHeight;
    }
}
