/*
 * Shows a full-screen translucent dialog holding a single edit field, placed and styled from a
 * UnityEditTextStyle over the game view, and reports its events through static
 * AndroidPluginCallback calls. onCreate builds the view tree first and then applies the text and
 * style, so SetText and SetEditStyle only work once the dialog has been created. After the dialog
 * shows, a delayed handler message focuses the field and opens the keyboard. Every text change is
 * reported. A tap outside the field or an editor action closes the dialog, and the show and
 * dismiss listeners report the dialog appearing and hiding. SetEditStyle keeps its computed
 * input-type parts in two fields between calls.
 */
package com.taltarex.unity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltarex.unity.YLActivity;
import com.taltarex.unity.plugin.AndroidPluginCallback;

public class UnityEditTextDialog extends Dialog
{
    private ImageButton clearButton;
    private EditText editText;
    /**
     * Initial text, used once in onCreate; later text goes through SetText.
     */
    private String text;
    private Handler handler;
    private RelativeLayout parentView;
    private LinearLayout rootView;
    /**
     * Position of the last touch on the root view, in that view's pixels; a passable tap outside
     * the field sends it on.
     */
    private float lastX;
    private float lastY;

    private UnityEditTextStyle editTextStyle;
    /**
     * Class and variation bits chosen from the style's input mode; the value stays in place when
     * the mode is not one of the listed codes.
     */
    private int mInputModeConstraints;
    /**
     * Flag bits chosen from the style's input flag; the first setInputType in SetEditStyle still
     * sees the value from the previous call, or 0 on the first.
     */
    private int mInputFlagConstraints;

    public UnityEditTextDialog(Context context, String text, UnityEditTextStyle editTextStyle)
    {
        // The translucent full-screen theme keeps the game visible while the root view spans the
        // whole screen to catch taps around the field.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.text = text;
        this.editTextStyle = editTextStyle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // View tree: rootView holds parentView, which holds the edit field and then the clear
        // button; the button is added later, so it draws over the field.
        rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);

        parentView = new RelativeLayout(getContext());
        editText = new EditText(getContext());
        clearButton = new ImageButton(getContext());

        parentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(parentView);
        parentView.addView(editText);
        parentView.addView(clearButton);

        this.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Style is applied after the views are attached, because SetEditStyle gives parentView
        // LinearLayout params that only its LinearLayout parent reads.
        this.SetText(text);
        this.SetEditStyle(editTextStyle);
        // The drawable is found by resource name at run time through YLActivity.GetIdentifier.
        clearButton.setImageDrawable(getContext().getResources().getDrawable(YLActivity.GetIdentifier("clear_button_selector", "drawable")));
        clearButton.setBackgroundColor(Color.TRANSPARENT);
        clearButton.setScaleType(ImageView.ScaleType.FIT_XY);

        // The message content is ignored; any message focuses the field, puts the cursor at the
        // end (text "abc" gives selection 3) and asks for the keyboard.
        handler = new Handler(new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                editText.requestFocus();
                editText.setSelection(editText.length());
                OpenKeyboard();
                return false;
            }
        });

        // Returns false so the root view goes on to handle the event, which is how the click
        // listener below fires with the position already stored.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null)
                {
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return false;
            }
        });

        // Sends the final text and hides the keyboard. When the style is passable, it also passes
        // the tap point out so the tap can act on what lies beneath. Then it dismisses.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidPluginCallback.OnInputTextChanged(editText.getText().toString());
                CloseKeyboard();
                if (editTextStyle != null && editTextStyle.passable)
                    AndroidPluginCallback.OnEditDialogClick(lastX, lastY);
                dismiss();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires for SetText and the clear button, so programmatic changes are
                // reported too.
                AndroidPluginCallback.OnInputTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Ignore plain key events other than key-down
                if (actionId == EditorInfo.IME_NULL && (event == null || event.getAction() != KeyEvent.ACTION_DOWN))
                    return false;
                Close();
                AndroidPluginCallback.OnInputReturn();
                return true;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field triggers the watcher, which reports an empty string.
                editText.setText("");
            }
        });

        this.setOnShowListener(new OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                AndroidPluginCallback.OnEditDialogShow();
                // The 50 ms delay lets the shown window settle before focus and the keyboard
                // request.
                handler.sendEmptyMessageDelayed(1, 50);
            }
        });

        this.setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                AndroidPluginCallback.OnEditDialogHide();
            }
        });
    }

    /**
     * Relies on onCreate having made the field; the text watcher reports the new text.
     */
    public void SetText(String text)
    {
        this.editText.setText(text);
    }

    /**
     * A null style changes nothing and keeps the previous style.
     */
    public void SetEditStyle(UnityEditTextStyle editTextStyle)
    {
        if (editTextStyle != null)
        {
            this.editTextStyle = editTextStyle;
            // LinearLayout params because parentView's parent is rootView; width and height from
            // the style replace MATCH_PARENT and are in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            params.leftMargin = editTextStyle.left;
            params.topMargin = editTextStyle.top;
            params.width = editTextStyle.width;
            params.height = editTextStyle.height;
            parentView.setLayoutParams(params);

            editText.setPadding(0, 0, 0, 0);
            editText.setTypeface(Typeface.DEFAULT_BOLD);
            // The size is in raw pixels, not scaled units, so the style gives it in screen pixels.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextStyle.textSize);
            editText.setGravity(editTextStyle.alignment);
            // Each colour component is expected in the range 0 to 255.
            editText.setTextColor(Color.argb(editTextStyle.textColorA, editTextStyle.textColorR, editTextStyle.textColorG, editTextStyle.textColorB));
            editText.setBackgroundColor(Color.TRANSPARENT);

            int imeOptions = editText.getImeOptions();
            // No extract UI keeps the keyboard from covering the game with its own full-screen
            // editor in landscape.
            editText.setImeOptions(imeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            // Read again so that each return-type action below is ORed onto the no-extract flag.
            imeOptions = editText.getImeOptions();
            switch (editTextStyle.inputMode)
            {
                case INPUT_MODE_ANY:
                    mInputModeConstraints = InputType.TYPE_CLASS_TEXT;
                    break;
                case INPUT_MODE_EMAIL:
                    mInputModeConstraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                    break;
                case INPUT_MODE_NUM:
                    mInputModeConstraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
                    break;
                case INPUT_MODE_PHONE:
                    mInputModeConstraints = InputType.TYPE_CLASS_PHONE;
                    break;
                case INPUT_MODE_URL:
                    mInputModeConstraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
                    break;
                case INPUT_MODE_DECIMAL:
                    mInputModeConstraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
                    break;
            }
            editText.setInputType(mInputFlagConstraints | mInputModeConstraints);

            // A text class bit ORed onto the number class would make it the phone class, so the
            // number modes take the flags' number forms.
            boolean number = (mInputModeConstraints & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER;
            switch (editTextStyle.inputFlag)
            {
                case INPUT_FLAG_DEFAULT:
                    // For number modes, 0 leaves the mode's number class alone. For text modes, it
                    // repeats the text class bit that is already present.
                    mInputFlagConstraints = number ? 0 : InputType.TYPE_CLASS_TEXT;
                    break;
                case INPUT_FLAG_PASSWORD:
                    mInputFlagConstraints = number ? InputType.TYPE_NUMBER_VARIATION_PASSWORD
                            : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    break;
                case INPUT_FLAG_SENSITIVE:
                    // Only the no-suggestions bit is added, so the mode's class decides the
                    // keyboard.
                    mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                    break;
            }
            editText.setInputType(mInputModeConstraints | mInputFlagConstraints);

            // Default and any unknown code both set no action.
            switch (editTextStyle.inputReturn)
            {
                case RETURN_TYPE_DEFAULT:
                    editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_NONE);
                    break;
                case RETURN_TYPE_DONE:
                    editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_DONE);
                    break;
                case RETURN_TYPE_SEND:
                    editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_SEND);
                    break;
                case RETURN_TYPE_SEARCH:
                    editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_SEARCH);
                    break;
                case RETURN_TYPE_GO:
                    editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_GO);
                    break;
                default:
                    editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_NONE);
                    break;
            }

            // The clear button is a square half the box height, pinned to the right and centred
            // vertically; a height of 80 gives 40 by 40.
            if (editTextStyle.clearable)
            {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.width = editTextStyle.height / 2;
                layoutParams.height = layoutParams.width;
                clearButton.setPadding(0,0,0,0);
                clearButton.setLayoutParams(layoutParams);
                clearButton.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than hidden, so the button takes no space in the layout.
                clearButton.setVisibility(View.GONE);
            }
        }
    }

    private void OpenKeyboard()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    private void CloseKeyboard()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Used on an editor action; it reports the final text before dismissing, which is the same
     * order the outside tap uses.
     */
    private void Close()
    {
        AndroidPluginCallback.OnInputTextChanged(editText.getText().toString());
        CloseKeyboard();
        dismiss();
    }

    /**
     * Codes read from the style's inputMode field.
     */
    public final static int INPUT_MODE_ANY      = 0; // 文本
    public final static int INPUT_MODE_EMAIL    = 1; // 邮箱地址
    public final static int INPUT_MODE_NUM      = 2; // 整数
    public final static int INPUT_MODE_PHONE    = 3; // 电话号码
    public final static int INPUT_MODE_URL      = 4; // URL
    public final static int INPUT_MODE_DECIMAL  = 5; // 小数

    /**
     * Codes read from the style's inputFlag field.
     */
    public final static int INPUT_FLAG_DEFAULT = 0;
    public final static int INPUT_FLAG_PASSWORD = 1;
    public final static int INPUT_FLAG_SENSITIVE = 2;

    /**
     * Codes read from the style's inputReturn field.
     */
    public final static int RETURN_TYPE_DEFAULT = 0;
    public final static int RETURN_TYPE_DONE = 1;
    public final static int RETURN_TYPE_SEND = 2;
    public final static int RETURN_TYPE_SEARCH = 3;
    public final static int RETURN_TYPE_GO = 4;

    public static UnityEditTextDialog editBoxDialog = null;
}
