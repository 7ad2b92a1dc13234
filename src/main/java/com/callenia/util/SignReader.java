package com.callenia.util;

import android.content.Context;

/**
 * Reads the sign field of the APK's channel block (see ChannelReader).
 */
class SignReader {
    static String read(Context context, String defValue) {
        // defValue is handed to ChannelReader as the fallback.
        return ChannelReader.field(context, "sign", defValue);
    }
}
