package com.callenia.util;

import android.content.Context;

/**
 * Reads the ksid field of the APK's channel block (see ChannelReader).
 */
class KsidReader {
    static String read(Context context, String defValue) {
        // defValue is handed to ChannelReader as the fallback.
        return ChannelReader.field(context, "ksid", defValue);
    }
}
