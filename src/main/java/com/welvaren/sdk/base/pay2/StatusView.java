/*
 * Builds a vertical status panel holding a title, a message and one action button, then fills and
 * shows it on demand. show must run before the panel means anything: it sets the title colour by
 * type, the texts, which parts are visible, and the listener that button clicks are forwarded to.
 */
package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Status page shown in place of a pay page: a title coloured by type, a message and one button
 * whose click runs the action. Without button text there is no button.
 */
class StatusView implements View.OnClickListener {

    static final String TYPE_INFO = "info";
    static final String TYPE_SUCCESS = "success";
    static final String TYPE_FAILURE = "failure";

    private final LinearLayout rootView;
    final TextView titleView;
    final TextView messageView;
    final Button actionButton;
    private StatusActionListener listener;

    StatusView(Context context) {
        rootView = new LinearLayout(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The root carries this object as its tag, so getTag on the view from getView yields this
        // StatusView.
        rootView.setTag(this);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        rootView.addView(titleView);

        messageView = new TextView(context);
        rootView.addView(messageView);

        actionButton = new Button(context);
        actionButton.setOnClickListener(this);
        rootView.addView(actionButton);
    }

    /**
     * Each call replaces the listener, so a click reaches only the listener of the latest show;
     * with a null listener a click does nothing.
     */
    void show(String type, CharSequence title, CharSequence message, String buttonText, StatusActionListener listener) {
        this.listener = listener;
        // The type is compared with equals on the constants, so a null or unknown type falls to
        // the dark grey of the last branch.
        if (TYPE_SUCCESS.equals(type)) {
            titleView.setTextColor(0xFF339933);
        } else if (TYPE_FAILURE.equals(type)) {
            titleView.setTextColor(0xFFCC3333);
        } else {
            titleView.setTextColor(0xFF333333);
        }
        titleView.setText(title);
        messageView.setText(message);
        // The message row is hidden for both null and empty text.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        actionButton.setText(buttonText);
        // Only a null text hides the button; an empty string leaves a visible button with no
        // label.
        actionButton.setVisibility(buttonText == null ? View.GONE : View.VISIBLE);
    }

    View getView() {
        return rootView;
    }

    /** The page is on screen: its button, if any, takes the focus. */
    void onShow() {
        // A hidden button is left alone, so a panel without a button takes no focus here.
        if (actionButton.getVisibility() == View.VISIBLE) {
            actionButton.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onAction();
        }
    }
}
