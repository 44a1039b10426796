package com.welvaren.sdk.base.pay2;

import android.content.Context;

/**
 * Page of the direct pay channels: amount options that fill the amount field.
 */
class AmountPayPage extends PayPage {

    private static final String[] AMOUNTS = {"10", "20", "30", "50", "100", "200"};

    AmountPayPage(Context context) {
        super(context);
        optionGroup = new OptionGroup(context, inputField);
        for (int i = 0; i < AMOUNTS.length; i++) {
            optionGroup.addOption(AMOUNTS[i] + "元", AMOUNTS[i]);
        }
        contentView.addView(optionGroup.getView());
    }
}
