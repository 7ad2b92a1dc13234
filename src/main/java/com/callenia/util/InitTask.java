package com.callenia.util;

import android.os.AsyncTask;

import com.callenia.jni.JniUtil;

/**
 * Warms the device id off the UI thread while the SDK starts, so the game's first query does not
 * read the id file.
 */
class InitTask extends AsyncTask<Void, Void, String> {
    @Override
    protected String doInBackground(Void... voids) {
        // With no onPostExecute, the id is dropped; only the read matters.
        return DeviceUtil.getUuid(JniUtil.getGameActivity());
    }
}
