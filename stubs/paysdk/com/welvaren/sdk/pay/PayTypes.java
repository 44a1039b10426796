// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.pay), which no registry serves.
package com.welvaren.sdk.pay;

/**
 * Pay types and the channels that show them. A channel id is one pay type, or several joined by
 * "_" when they share a page ("29_52", "28_30_41", "32_33_34").
 */
public class PayTypes {
    /** pay type, channel id, stat key (shared by the channel), name (of the pay type) */
    private static final String[][] TYPES = {
        {"29", "29_52", "web", "web29"},
        {"52", "29_52", "web", "web52"},
        {"43", "43", "web43", "web43"},
        {"81", "81", "plugin81", "plugin81"},
        {"86", "86", "plugin86", "plugin86"},
        {"87", "87", "wechat", "wechat"},
        {"520", "520", "alipay", "alipay"},
        {"101", "101", "qq", "qq"},
        {"70", "70", "wechat_h5", "wechat_h5"},
        {"28", "28_30_41", "card", "card28"},
        {"30", "28_30_41", "card", "card30"},
        {"41", "28_30_41", "card", "card41"},
        {"31", "31", "card31", "card31"},
        {"20", "20", "card20", "card20"},
        {"96", "96", "mobile_coin", "mobile_coin"},
        {"65", "65", "game_coin", "game_coin"},
        {"110", "110", "box_coin", "box_coin"},
        {"32", "32_33_34", "sms", "sms32"},
        {"33", "32_33_34", "sms", "sms33"},
        {"34", "32_33_34", "sms", "sms34"},
        {"104", "104", "transfer", "transfer"},
    };

    /** The channel showing this pay type, e.g. "52" gives "29_52"; anything else ("0", "", null) is returned as it is. */
    public static String channelOf(String payType) {
        for (String[] type : TYPES) {
            if (type[0].equals(payType)) {
                return type[1];
            }
        }
        return payType;
    }

    /** The stat key of a pay type or channel id, e.g. "30" and "28_30_41" give "card"; anything else is returned as it is. */
    public static String keyOf(String payTypeOrChannel) {
        for (String[] type : TYPES) {
            if (type[0].equals(payTypeOrChannel) || type[1].equals(payTypeOrChannel)) {
                return type[2];
            }
        }
        return payTypeOrChannel;
    }

    /** The name of a pay type, e.g. "34" gives "sms34"; anything else is returned as it is. */
    public static String nameOf(String payType) {
        for (String[] type : TYPES) {
            if (type[0].equals(payType)) {
                return type[3];
            }
        }
        return payType;
    }
}
