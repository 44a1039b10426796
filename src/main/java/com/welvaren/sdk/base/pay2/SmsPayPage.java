package com.welvaren.sdk.base.pay2;

import android.content.Context;

/**
 * Page of the carrier SMS channels: an SMS pays one of the fixed amounts, so an amount must be
 * chosen from the options; the pay view asks for that when only the field is filled.
 */
class SmsPayPage extends PayPage {

    private static final String[] AMOUNTS = {"5", "10", "20", "30", "50", "100"};

    SmsPayPage(Context context) {
        super(context);
        optionGroup = new OptionGroup(context, inputField);
        for (int i = 0; i < AMOUNTS.length; i++) {
            optionGroup.addOption(AMOUNTS[i] + "元", AMOUNTS[i]);
        }
        contentView.addView(optionGroup.getView());
    }
}
