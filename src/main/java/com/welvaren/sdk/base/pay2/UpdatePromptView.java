/*
 * Builds a vertical prompt panel with a title, a message, a grey detail line and a row of two
 * buttons. The setters fill it after construction: each text setter writes one view, and each
 * button setter gives one button its label and click listener. Both buttons stay visible whether
 * or not their setter is ever called, and only the detail line hides itself, when its text is
 * empty.
 */
package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt shown in place of a pay page: title, message, detail and two buttons.
 */
class UpdatePromptView {

    private final LinearLayout rootView;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView detailView;
    final Button positiveButton;
    final Button negativeButton;

    UpdatePromptView(Context context) {
        rootView = new LinearLayout(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The root carries this object as its tag, so getTag on the view from getView yields this
        // UpdatePromptView.
        rootView.setTag(this);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        rootView.addView(titleView);
        messageView = new TextView(context);
        rootView.addView(messageView);
        detailView = new TextView(context);
        detailView.setTextColor(0xFF999999);
        rootView.addView(detailView);

        // Buttons are added in a horizontal row, positive first, so it sits left of negative.
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        positiveButton = new Button(context);
        negativeButton = new Button(context);
        buttons.addView(positiveButton);
        buttons.addView(negativeButton);
        rootView.addView(buttons);
    }

    void setTitle(String title) {
        titleView.setText(title);
    }

    void setMessage(String message) {
        messageView.setText(message);
    }

    void setDetail(String detail) {
        detailView.setText(detail);
        // The detail must not be null, since length is called on it; an empty string hides the
        // line.
        detailView.setVisibility(detail.length() == 0 ? View.GONE : View.VISIBLE);
    }

    void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        // The listener replaces any earlier one on this button; the negative button setter works
        // the same way.
        positiveButton.setOnClickListener(listener);
    }

    void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    View getView() {
        return rootView;
    }
}
