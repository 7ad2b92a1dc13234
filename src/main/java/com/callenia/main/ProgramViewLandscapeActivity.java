/*
 * Program view activity whose orientation hook requests fixed landscape; every other behaviour,
 * including onCreate, comes unchanged from the parent class.
 */
package com.callenia.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class ProgramViewLandscapeActivity extends ProgramViewActivity {

    @Override
    protected void setOrientation()
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
