package com.welvaren.sdk.base.pay2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Answer of the notice query: the notices become the pay view's items, shown in the item bar of
 * the channels shown from then on. A failure keeps the items there were.
 */
class NoticeQueryCallback extends PayRequestCallback {

    private final PayView payView;

    NoticeQueryCallback(PayView payView) {
        this.payView = payView;
    }

    @Override
    void onData(JSONObject data) {
        ArrayList list = new ArrayList();
        JSONArray items = data.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject json = items.optJSONObject(i);
            PayItem item = new PayItem();
            item.payType = json.optString("pay_type");
            item.title = json.optString("title");
            item.defaultTitle = json.optString("default_title");
            list.add(item);
        }
        payView.payItemList = list;
        done();
    }

    @Override
    void onError(String message) {
        done();
    }

    private void done() {
        if (payView.noticeRequest == this) {
            payView.noticeRequest = null;
        }
    }
}
