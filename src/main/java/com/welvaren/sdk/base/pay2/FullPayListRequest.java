package com.welvaren.sdk.base.pay2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the full pay list (/service/pay/list). On an answer the entries become the pay view's
 * list and the state returns to 1; on a failure the state becomes 3, leaving the list to the
 * owner. Either way the current page is unlocked and the list is refreshed for the last level.
 */
class FullPayListRequest extends PayListRequest {

    private final PayView payView;

    FullPayListRequest(PayView payView) {
        this.payView = payView;
    }

    @Override
    String getPath() {
        return "/service/pay/list";
    }

    @Override
    void onData(JSONObject data) {
        List entries = new ArrayList();
        JSONArray items = data.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            com.welvaren.sdk.pay.PayListEntry entry = new com.welvaren.sdk.pay.PayListEntry();
            entry.payType = item.optString("pay_type");
            entry.name = item.optString("name");
            entry.minLevel = item.optString("min_level");
            entries.add(entry);
        }
        payView.payListEntries = entries;
        finishLoad(1);
    }

    @Override
    void onError(String message) {
        finishLoad(3);
    }

    private void finishLoad(int state) {
        payView.pageState = state;
        payView.hideLoading();
        if (payView.currentPage != null) {
            payView.currentPage.unlockInput();
        }
        payView.refreshPayList(payView.getRequestState(), true);
    }
}
