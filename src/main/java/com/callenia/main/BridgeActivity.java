package com.callenia.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;

/**
 * Starts Camera2Activity a moment after it opens, then hands the camera's result back to the
 * activity that started it.
 */
public class BridgeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After recreation the camera was already launched and its result
        // is still to come.
        if (savedInstanceState == null) {
            Timer timer = new Timer();
            // The camera starts 100 ms later.
            timer.schedule(new OneShotTimerTask(this, new CameraLaunchHandler(this), timer), 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the camera returns, including a cancel, is passed back, and this activity
        // closes.
        setResult(resultCode, data);
        finish();
    }
}
