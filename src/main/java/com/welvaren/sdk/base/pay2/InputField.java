/*
 * Builds a horizontal row of a label and a single-line EditText that takes the remaining width.
 * Pages read editText directly, or read the trimmed text through getText.
 */
package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A labelled one-line input of a pay page.
 */
class InputField {

    private final LinearLayout rootView;

    final EditText editText;

    InputField(Context context, String label, String hint, int inputType) {
        rootView = new LinearLayout(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER_VERTICAL);

        TextView labelView = new TextView(context);
        labelView.setText(label);
        rootView.addView(labelView);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(hint);
        // The input type comes from the caller, e.g. plain numbers for amounts, or a numeric
        // password for a card password.
        editText.setInputType(inputType);
        // Zero width with weight 1 lets the edit text fill whatever width the label leaves.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.weight = 1;
        editText.setLayoutParams(editParams);
        rootView.addView(editText);
    }

    View getView() {
        return rootView;
    }

    String getText() {
        // Surrounding spaces are dropped, so " 50 " is read as "50" and a blank field as the empty
        // string.
        return editText.getText().toString().trim();
    }
}
