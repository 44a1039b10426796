// Stand-in for the FNSDK platform's share result listener (FNShare.share).
package com.lanvelor.fnsdk.core.share;

public interface FNShareListener {
    void onSucceed(FNShareItem item);
    void onFail(FNShareItem item, String errMsg);
    void onCancel(FNShareItem item);
}
