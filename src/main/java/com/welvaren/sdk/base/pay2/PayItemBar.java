/*
 * Builds a pale-background row holding one orange, single-line title with 6 dp padding. textView
 * is exposed so callers can reach the text view itself.
 */
package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One-line bar above the channel page showing a notice item's title.
 */
class PayItemBar {

    private final LinearLayout rootView;
    final TextView textView;

    PayItemBar(Context context) {
        rootView = new LinearLayout(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER_VERTICAL);
        rootView.setBackgroundColor(0xFFFFF4E0);

        textView = new TextView(context);
        textView.setSingleLine(true);
        // A long title is cut with an ellipsis at the end, so the bar always keeps one line.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(0xFFFF6600);
        // Padding in px is 6 dp times the density, truncated, e.g. 18 px at density 3.0 or 9 px at
        // 1.5.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        rootView.addView(textView);
    }

    View getView() {
        return rootView;
    }

    void setText(String text) {
        textView.setText(text);
    }
}
