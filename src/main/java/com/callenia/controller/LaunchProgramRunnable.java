/*
 * Opens a program page in a new activity and passes data as its URL extra.
 */
package com.callenia.controller;

import android.content.Context;
import android.content.Intent;

import com.callenia.main.ProgramViewActivity;
import com.callenia.main.ProgramViewLandscapeActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

final class LaunchProgramRunnable implements Runnable {

    final int type;
    final String data;

    LaunchProgramRunnable(int type, String data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
        Context context = Cocos2dxActivity.getContext();
        // A type of 1 picks ProgramViewActivity; any other value, such as 0 or 2, picks
        // ProgramViewLandscapeActivity.
        Class<?> clazz = ((type == 1)) ? (ProgramViewActivity.class) : (ProgramViewLandscapeActivity.class);
        Intent intent = new Intent(context, clazz);
        intent.putExtra(ProgramViewActivity.URL_EXTRA, data);
        // The new-task flag lets startActivity succeed even when the Cocos2dx context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
