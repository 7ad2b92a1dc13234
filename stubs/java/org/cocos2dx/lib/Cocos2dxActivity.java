// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is a host that can't be had):
// a frame layout holding the GL view and the edit text, the layout hooks, and the game thread.
// Nothing is rendered.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    private static Activity sActivity;
    protected FrameLayout mFrameLayout;
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    public static Context getContext() {
        return sActivity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setId(android.view.View.generateViewId()); // Webview2Helper adds its fragment to it by id
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        Cocos2dxEditText editText = new Cocos2dxEditText(this);
        mFrameLayout.addView(editText, new ViewGroup.LayoutParams(-1, -2));
        mGLSurfaceView = onCreateView();
        mFrameLayout.addView(mGLSurfaceView);
        onCreateLayout(mGLSurfaceView, editText, mFrameLayout);
        setContentView(mFrameLayout);
        new IJKVideoHelper(this, mFrameLayout);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void onCreateLayout(Cocos2dxGLSurfaceView glSurfaceView, Cocos2dxEditText editText, FrameLayout frameLayout) {
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    /** Runs the task on the one game thread, as the engine runs native calls. */
    public void runOnGLThread(Runnable task) {
        Cocos2dxGLSurfaceView.GAME_THREAD.execute(task);
    }
}
