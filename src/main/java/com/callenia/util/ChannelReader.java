package com.callenia.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the channel from the block that ChannelCommentTool writes into the APK. The block holds a
 * JSON object with the fields channel, ksid and sign, or plain text that is the channel itself;
 * without a block the value given (the build's default) is returned.
 */
class ChannelReader {
    static String read(Context context, String defValue) {
        return field(context, "channel", defValue);
    }

    static String field(Context context, String key, String defValue) {
        String comment = ChannelCommentTool.readApkComment(context, null, "");
        try {
            // A JSON comment gives the field, or defValue when it lacks it.
            return new JSONObject(comment).optString(key, defValue);
        } catch (JSONException e) {
            // Text that isn't JSON counts only as the channel; other fields, and an empty comment,
            // give defValue.
            return "channel".equals(key) && !comment.isEmpty() ? comment : defValue;
        }
    }
}
