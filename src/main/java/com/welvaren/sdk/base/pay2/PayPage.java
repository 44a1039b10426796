package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A channel's pay page: a pay type choice (shown when the channel id lists several types, e.g.
 * "29_52"), the page's own content, the amount field, a note line and the submit button. Submit
 * builds a PayRequest and hands it to the listener, only while the page is active.
 */
abstract class PayPage implements View.OnClickListener {

    private final LinearLayout rootView;

    /** The channel's pay types */
    final OptionGroup typeGroup;

    /** Where subclasses put their own views, above the amount field */
    final LinearLayout contentView;

    /** Amount field */
    final InputField inputField;

    /** Card pages' inputs; null on the other pages */
    EditText firstInput;
    EditText secondInput;

    /** Amount options; null on pages without them */
    OptionGroup optionGroup;

    final TextView noteView;

    final Button submitButton;

    private PageListener listener;

    com.welvaren.sdk.pay.PayChannel channel;

    private boolean active;

    PayPage(Context context) {
        rootView = new LinearLayout(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.setOrientation(LinearLayout.VERTICAL);

        typeGroup = new OptionGroup(context, null);
        rootView.addView(typeGroup.getView());

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(contentView);

        inputField = new InputField(context, "充值金额：", "请输入金额", InputType.TYPE_CLASS_NUMBER);
        rootView.addView(inputField.getView());

        noteView = new TextView(context);
        noteView.setVisibility(View.GONE);
        rootView.addView(noteView);

        submitButton = new Button(context);
        submitButton.setText("立即充值");
        submitButton.setOnClickListener(this);
        rootView.addView(submitButton);
        active = false;
    }

    void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * Lists the channel id's pay types, the first selected. The choice is shown only for two or more.
     * The settings hold nothing a page reads.
     */
    void bind(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings) {
        this.channel = channel;
        typeGroup.removeAll();
        String[] types = channel.id.split("_");
        for (int i = 0; i < types.length; i++) {
            typeGroup.addOption("" + com.welvaren.sdk.pay.PayTypes.nameOf(types[i]), types[i]);
        }
        typeGroup.select(0);
        typeGroup.getView().setVisibility(types.length > 1 ? View.VISIBLE : View.GONE);
    }

    View getView() {
        return rootView;
    }

    /** The page is on screen: the note of an earlier show goes. */
    void onShow() {
        noteView.setVisibility(View.GONE);
    }

    /** Clears what was entered. */
    void reset() {
        inputField.editText.setText("");
        if (firstInput != null) {
            firstInput.setText("");
        }
        if (secondInput != null) {
            secondInput.setText("");
        }
        if (optionGroup != null) {
            optionGroup.clearSelection();
        }
    }

    void setActive(boolean active) {
        this.active = active;
    }

    /** A pay result for this page: its message is shown in the note line. */
    void onResult(int code, String message) {
        showNote(message);
    }

    /** True while nothing is known of the channel's items. */
    boolean needsFullList() {
        return channel == null || channel.items == null || channel.items.size() == 0;
    }

    void showLoading() {
        showNote("正在加载...");
    }

    void lockInput() {
        inputField.editText.setEnabled(false);
        submitButton.setEnabled(false);
    }

    /** Ends showLoading and lockInput. */
    void unlockInput() {
        noteView.setVisibility(View.GONE);
        inputField.editText.setEnabled(true);
        submitButton.setEnabled(true);
    }

    private void showNote(String text) {
        noteView.setText(text);
        noteView.setVisibility(View.VISIBLE);
    }

    /**
     * The request of what is on the page: the selected pay type, the amount field as payMoney and
     * the selected amount option, if any, as selectMoney.
     */
    PayRequest buildRequest() {
        PayRequest request = new PayRequest();
        request.payType = typeGroup.getSelectedValue();
        request.payMoney = inputField.getText();
        request.selectMoney = optionGroup == null ? "" : optionGroup.getSelectedValue();
        request.subType = "";
        request.coupon = "";
        request.callbackInfo = "";
        return request;
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton && active && listener != null) {
            listener.onSubmit(this, buildRequest());
        }
    }
}
