package com.welvaren.sdk.base.pay2;

/**
 * Parameters of one payment: pay_money, pay_type, sub_type, select_money, use_coupon (sent when
 * coupon is not empty) and callback_info.
 */
class PayRequest {
    String payType;
    String payMoney;
    String selectMoney;
    String subType;
    String coupon;
    String callbackInfo;
}
