package com.callenia.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.cocos2dx.lib.GameRecorder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start (README, "Start"): the launcher that the manifest names, started through the
 * Application as a phone would, in Robolectric; prints what the screen holds and what the game
 * has been told.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Starts the manifest's launcher activity with its launch intent and runs the main thread. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        RuntimeEnvironment.setQualifiers("+land"); // the phone turns to the landscape that the manifest asks for
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the test follows whatever the manifest
        // names as launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        // A second of looper time lets the work posted during start-up run before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    @Test
    public void start() throws Exception {
        GameRecorder.clear();
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Launcher: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : " (running)"));
        System.out.println("Screen:");
        print(activity.getWindow().getDecorView(), "  ");
        Thread.sleep(500); // the game thread's tasks
        System.out.println("The game was told: " + GameRecorder.calls());
        controller.pause().stop().destroy();
    }

    private static void print(View view, String indent) {
        // Ids above 0x00ffffff carry a package part and name a resource; smaller, generated ids
        // have no entry name, and looking one up would throw.
        String id = view.getId() > 0x00ffffff ? " @" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getName() + id + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are printed one level deeper, so the indentation mirrors the view tree.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
