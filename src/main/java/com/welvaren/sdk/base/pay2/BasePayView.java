package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * Base of the pay views: keeps the context and the sizes and colours the pages share. It is not a
 * View itself; getView returns the view tree a subclass builds.
 */
public abstract class BasePayView {

    private final Context context;

    /** Text size in dp of the tip lines on status pages */
    int tipTextSize;

    /** Colour of highlighted text */
    int highlightColor;

    BasePayView(Context context) {
        this.context = context;
        tipTextSize = 13;
        highlightColor = 0xFFFF6600;
    }

    Context getContext() {
        return context;
    }

    int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Compact mode is landscape: the view is short there, so the owner shows the hotline instead
     * of the bottom bar.
     */
    boolean isCompactMode() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    abstract View getView();
}
