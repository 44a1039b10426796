package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.text.InputType;

/**
 * Page of the card channels: card number and card password, then the card's amount.
 */
class CardPayPage extends PayPage {

    CardPayPage(Context context) {
        super(context);
        InputField numberField = new InputField(context, "卡号：", "请输入卡号", InputType.TYPE_CLASS_NUMBER);
        InputField passwordField = new InputField(context, "密码：", "请输入卡密码",
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        firstInput = numberField.editText;
        secondInput = passwordField.editText;
        contentView.addView(numberField.getView());
        contentView.addView(passwordField.getView());
    }
}
