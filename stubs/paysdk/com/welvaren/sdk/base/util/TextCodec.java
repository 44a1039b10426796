// Stand-in: part of the replacement for the pay SDK (com.welvaren.sdk.base.util), which no registry serves.
package com.welvaren.sdk.base.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes free text for a request parameter.
 */
public class TextCodec {
    /** Base64 of the UTF-8 bytes, URL-safe alphabet, on one line. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
