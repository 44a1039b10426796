/*
 * Builds the bank transfer form page: five input fields with a submit button, and a "submitted"
 * note in the same vertical root. show and hide switch between the two, so exactly one of form and
 * note is visible after either call, and refresh empties every field before showing the form
 * again. A submit click copies the current field values into a new TransferInfo and passes it to
 * the listener given through setListener.
 */
package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Channel 104 page: the form a user fills in after a bank transfer (payer, contact, amount, bank,
 * time). show displays the form, hide replaces it with the "submitted" note, refresh clears it.
 */
class TransferPayPage implements View.OnClickListener {

    private final LinearLayout rootView;
    final LinearLayout formView;
    private final TextView doneView;

    final InputField payerField;
    final InputField contactField;
    final InputField moneyField;
    final InputField bankField;
    final InputField timeField;
    final Button submitButton;

    /**
     * Stays null until setListener runs; until then a submit click builds nothing and sends
     * nothing.
     */
    private TransferListener listener;

    TransferPayPage(Context context) {
        rootView = new LinearLayout(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.setOrientation(LinearLayout.VERTICAL);

        formView = new LinearLayout(context);
        formView.setOrientation(LinearLayout.VERTICAL);
        TextView tipView = new TextView(context);
        tipView.setText("转账后请填写以下信息，核实后为您到账。");
        formView.addView(tipView);
        payerField = new InputField(context, "付款人：", "转账人姓名", InputType.TYPE_CLASS_TEXT);
        contactField = new InputField(context, "联系方式：", "手机或QQ", InputType.TYPE_CLASS_TEXT);
        moneyField = new InputField(context, "转账金额：", "元", InputType.TYPE_CLASS_NUMBER);
        bankField = new InputField(context, "转账银行：", "银行名称", InputType.TYPE_CLASS_TEXT);
        timeField = new InputField(context, "转账时间：", "如 2024-01-01 12:00", InputType.TYPE_CLASS_TEXT);
        formView.addView(payerField.getView());
        formView.addView(contactField.getView());
        formView.addView(moneyField.getView());
        formView.addView(bankField.getView());
        formView.addView(timeField.getView());
        submitButton = new Button(context);
        submitButton.setText("提交");
        submitButton.setOnClickListener(this);
        formView.addView(submitButton);
        // The form is added before the note, so the form sits on top while the two are switched.
        rootView.addView(formView);

        doneView = new TextView(context);
        doneView.setText("转账信息已提交，核实后将为您到账。");
        // Starts hidden, so a fresh page shows the form until hide is called.
        doneView.setVisibility(View.GONE);
        rootView.addView(doneView);
    }

    void setListener(TransferListener listener) {
        this.listener = listener;
    }

    /** The form is the same for every transfer channel and its settings, so there is nothing to bind. */
    void bind(com.welvaren.sdk.pay.PayChannel channel, com.welvaren.sdk.pay.PaySettings settings) {
    }

    View getView() {
        return rootView;
    }

    void show() {
        formView.setVisibility(View.VISIBLE);
        doneView.setVisibility(View.GONE);
    }

    void hide() {
        formView.setVisibility(View.GONE);
        doneView.setVisibility(View.VISIBLE);
    }

    /**
     * All five fields are emptied, then show brings back the form even when the note was on
     * screen.
     */
    void refresh() {
        payerField.editText.setText("");
        contactField.editText.setText("");
        moneyField.editText.setText("");
        bankField.editText.setText("");
        timeField.editText.setText("");
        show();
    }

    /** The page is on screen: the form's first field takes the focus. */
    void onShow() {
        // Only the payer field, the first of the form, is given focus.
        payerField.editText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // The values are read at click time, exactly as InputField.getText returns them; no field
        // is checked here, so any checking falls to the listener.
        if (listener != null) {
            TransferInfo info = new TransferInfo();
            info.payer = payerField.getText();
            info.contact = contactField.getText();
            info.payMoney = moneyField.getText();
            info.payBank = bankField.getText();
            info.payTime = timeField.getText();
            listener.onSubmit(info);
        }
    }
}
