package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Page paying from a coin balance: the balance line with a refresh action, then the amount.
 */
abstract class CoinPayPage extends PayPage {

    /** Shown instead of the balance while it loads */
    static final String BALANCE_PLACEHOLDER = "--";

    final PayView payView;

    private final TextView balanceView;

    private final TextView refreshView;

    private int balance;

    CoinPayPage(PayView payView, Context context) {
        super(context);
        this.payView = payView;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        balanceView = new TextView(context);
        row.addView(balanceView);
        refreshView = new TextView(context);
        refreshView.setText("  刷新");
        refreshView.setTextColor(0xFF3366CC);
        refreshView.setOnClickListener(this);
        row.addView(refreshView);
        contentView.addView(row);
        balance = 0;
    }

    /**
     * Shows "label：value"; the balance is the value as an integer, 0 when it is not one.
     */
    void showBalance(String label, String value) {
        balanceView.setText(label + "：" + value);
        balance = com.welvaren.sdk.base.util.StringUtils.toInt(value, 0);
    }

    int getBalance() {
        return balance;
    }

    /** Asks the pay view for this page's balance. */
    abstract void refresh();

    @Override
    public void onClick(View v) {
        if (v == refreshView) {
            refresh();
        } else {
            super.onClick(v);
        }
    }
}
