package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom bar with the service hotline. The text is shown in phoneView, which dials on click.
 */
class HotlineBar {

    private final LinearLayout rootView;

    /** The clickable hotline text */
    final TextView phoneView;

    HotlineBar(Context context) {
        rootView = new LinearLayout(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.setGravity(Gravity.CENTER);

        phoneView = new TextView(context);
        phoneView.setTextColor(0xFF3366CC);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        phoneView.setPadding(pad, pad, pad, pad);
        rootView.addView(phoneView);
    }

    void setText(String text) {
        phoneView.setText(text);
    }

    View getView() {
        return rootView;
    }

    /**
     * The number after the "：" of the shown text, e.g. "客服热线：400-000-0000" gives "400-000-0000".
     */
    String getPhone() {
        String text = phoneView.getText().toString();
        int colon = text.indexOf('：');
        return colon < 0 ? text.trim() : text.substring(colon + 1).trim();
    }
}
