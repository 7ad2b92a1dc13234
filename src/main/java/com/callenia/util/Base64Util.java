/*
 * Base64 over Android's codec: decoding takes default input, and encoding gives one line with no
 * line breaks.
 */
package com.callenia.util;

import android.util.Base64;

public class Base64Util {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
