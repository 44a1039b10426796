/*
 * Lays out buttons three per row in a vertical root and tracks one selected index, -1 meaning
 * none. select marks a button and writes its value into the target field's edit text. The group
 * also watches that text, so an edit that no longer matches the selected value drops the
 * selection. removeAll empties the group before a new set of options is added.
 */
package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of buttons of which one at a time is selected. Selecting an option writes its value into
 * the target field, when there is one; typing another value there clears the selection.
 */
class OptionGroup implements View.OnClickListener, TextWatcher {

    /**
     * Buttons per row, so a fourth option starts a second row.
     */
    private static final int PER_ROW = 3;
    /** The selected option is white on blue, the others dark grey on light grey. */
    private static final int[][] SELECTED_OR_NOT = {{android.R.attr.state_selected}, {}};

    private final Context context;
    private final LinearLayout rootView;
    private final InputField target;
    private final List<Button> buttons = new ArrayList<Button>();
    private final List<String> values = new ArrayList<String>();
    private int selected = -1;

    OptionGroup(Context context, InputField target) {
        this.context = context;
        this.target = target;
        rootView = new LinearLayout(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.setOrientation(LinearLayout.VERTICAL);
        if (target != null) {
            target.editText.addTextChangedListener(this);
        }
    }

    View getView() {
        return rootView;
    }

    void addOption(String label, String value) {
        LinearLayout row;
        // A new row starts at every multiple of PER_ROW; otherwise the root's last child is the
        // open row. For example, the fifth option (size 4, 4 % 3 = 1) joins the row that holds the
        // fourth.
        if (buttons.size() % PER_ROW == 0) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            rootView.addView(row);
        } else {
            row = (LinearLayout) rootView.getChildAt(rootView.getChildCount() - 1);
        }
        Button button = new Button(context);
        button.setText(label);
        button.setBackgroundTintList(new ColorStateList(SELECTED_OR_NOT, new int[] {0xFF3366CC, 0xFFE0E0E0}));
        button.setTextColor(new ColorStateList(SELECTED_OR_NOT, new int[] {0xFFFFFFFF, 0xFF333333}));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        button.setLayoutParams(params);
        // The tag is the option's index in both buttons and values; onClick reads it back to
        // select that option.
        button.setTag(buttons.size());
        button.setOnClickListener(this);
        row.addView(button);
        buttons.add(button);
        values.add(value);
    }

    @Override
    public void onClick(View v) {
        select((Integer) v.getTag());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed text is compared with the selected value: typing 25 after picking 20 clears
        // the selection, while " 20 " keeps it.
        if (selected >= 0 && !values.get(selected).equals(s.toString().trim())) {
            clearSelection();
        }
    }

    /**
     * Resets the index along with the views and lists, so no stale index can point past the
     * emptied lists; the watcher on the target stays attached.
     */
    void removeAll() {
        rootView.removeAllViews();
        buttons.clear();
        values.clear();
        selected = -1;
    }

    void select(int index) {
        // The old button is unselected first, so at most one button shows as selected.
        clearSelection();
        // selected is set before the text is written, so the watcher that setText triggers finds a
        // match and keeps this selection.
        selected = index;
        buttons.get(index).setSelected(true);
        if (target != null) {
            target.editText.setText(values.get(index));
        }
    }

    void clearSelection() {
        if (selected >= 0) {
            buttons.get(selected).setSelected(false);
        }
        selected = -1;
    }

    /** The selected option's value, or "" when none is selected */
    String getSelectedValue() {
        return selected < 0 ? "" : values.get(selected);
    }
}
