// Stand-in for the FNSDK platform's share item factory (links and images).
package com.lanvelor.fnsdk.core.share;

public class FNShareFactory {
    public static FNShareItem createLink(String title, String desc, String url, String imagePath) {
        return new FNShareItem();
    }

    public static FNShareItem createImage(String imagePath) {
        return new FNShareItem();
    }
}
