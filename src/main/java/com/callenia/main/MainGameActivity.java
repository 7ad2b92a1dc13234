/*
 * Hosts the native game and connects it to an SDK plugin, embedded web views and a photo or video
 * picker. Each SDK method here first calls initPluginHelper, and SDK results come back through
 * onComplete and onError to LarryBirdHelper. Web view events arrive on the EventBus as
 * JSONObjects, are dispatched by their "method" field, and most become runnables on the GL thread.
 * A static weak reference keeps one live instance, and file chooser requests go to a
 * PhotoPickerHelper whose results return through onActivityResult.
 */
package com.callenia.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.cache.webview.callback.FileChooserListener;

import com.callenia.controller.ImagePickerHelper;
import com.callenia.controller.Webview2Helper;
import com.callenia.util.LogUtil;
import com.sportlottery.sdk.replugin.SDKListener;
import com.sportlottery.sdk.replugin.SDKPluginHelper;
import com.tencent.bugly.crashreport.BuglyLog;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.LarryBirdHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainGameActivity extends BaseGameActivity implements SDKListener, FileChooserListener
{
    static
    {
        // Runs when the class is initialized, so the native game library is loaded before any
        // instance can call into it.
        System.loadLibrary("game");
    }
    /**
     * True only for a duplicate instance that onCreate is finishing; it makes that instance skip
     * setting instance, immersive mode and logging.
     */
    private boolean finishing = false;
    /**
     * Set in onCreate by the non-duplicate instance and never cleared here; PhotoPickerHelper
     * reads its files directory when handling results.
     */
    public static MainGameActivity instance;
    public SDKPluginHelper pluginHelper = null;
    private PhotoPickerHelper photoHelper = new PhotoPickerHelper();
    /**
     * Weak so it does not keep a destroyed activity alive; onCreate uses it to detect a live
     * instance and onDestroy clears it.
     */
    private static WeakReference<MainGameActivity> instanceRef;

    public boolean isForwardLandscape = true;

    public void startGame(String loginInfo, int serverID, long workerID, String nickName, String gameObjectName,
                          String gameCallBackName, String strsdk, int screenDirection, int editBoxInputMode, int editBoxInputFlag,
                          float screenScale)
    {
        initPluginHelper();

        // The arguments reach SDKPluginHelper.startGame in a different order from this method's
        // parameters, so a change to either signature must keep this mapping.
        pluginHelper.startGame(workerID, nickName, loginInfo, serverID, editBoxInputFlag, gameObjectName,
            gameCallBackName, strsdk, screenDirection, editBoxInputMode,
            screenScale);
    }

    @Override
    public void onPrepare()
    {
        // runOnUiThread runs ExitRunnable at once when called on the UI thread and posts it
        // otherwise, so it may run before or after the base onPrepare.
        this.runOnUiThread(new ExitRunnable(this));
        super.onPrepare();
    }

    @Override
    public void onReady()
    {
        super.onReady();
    }
    public String getVersionString()
    {
        initPluginHelper();
     return pluginHelper.getVersionString();
    }

    public void initPluginHelper()
    {
        // The first SDK call creates the helper and later calls reuse it; the activity is passed
        // for both constructor arguments and implements SDKListener.
        if(pluginHelper == null)
        {
           System.out.println("=======initLarryBirdHelper");
            pluginHelper = new SDKPluginHelper(this, this);
        }
    }

    public void killProcess()
    {
        initPluginHelper();
        pluginHelper.killProcess(this);
    }

    public void removeGame()
    {
        initPluginHelper();
        pluginHelper.removeGame();
    }

    public void restartApplication()
    {
        System.out.println("restartApplication");
        // makeRestartActivityTask builds an intent that relaunches the launcher activity in a
        // cleared task; exiting the runtime right after ends this process, so the relaunch comes
        // up in a new one.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        ComponentName cn = intent.getComponent();
        Intent mainintent = Intent.makeRestartActivityTask(cn);
        startActivity(mainintent);
        java.lang.Runtime.getRuntime().exit(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MainGameActivity", "requestCode = "+requestCode);
        // Branch order matters: a result code that is neither OK nor cancelled and carries extras
        // is checked first, then OK with data, then cancelled with data, which is ignored.
        // Anything else, such as OK with null data, reports code 0 with placeholder values.
        if(requestCode == 900)
        {
            if(resultCode != RESULT_OK && resultCode != RESULT_CANCELED && data != null && data.getExtras() != null)
            {
                String reason = data.getExtras().getString("message");
            }
            else if (resultCode == RESULT_OK && data != null)
            {
               // Integer.parseInt throws NumberFormatException when this extra is missing or not
               // numeric, and nothing here catches it; the same holds for port, serverType and
               // serverId.
               int code = Integer.parseInt(data.getStringExtra("code"));
                // Only code 1000 is forwarded; an OK result with any other code does nothing.
                if (code == 1000)
                {
                  String desc = data.getStringExtra("desc");
                  String ip = data.getStringExtra("ip");
                  int port = Integer.parseInt(data.getStringExtra("port"));
                  int serverType = Integer.parseInt(data.getStringExtra("serverType"));
                  String subType = data.getStringExtra("subType");
                  // subType is optional and defaults to 1 when the extra is absent; the other
                  // numeric extras are required.
                  int sub_type = 1;
                  if(subType!=null)
                  {
                    sub_type = Integer.parseInt(subType);
                  }
                  int serverId = Integer.parseInt(data.getStringExtra("serverId"));
                    LarryBirdHelper.larryBirdAbnormalExitCallBack(code,ip, port, serverType, sub_type,serverId);
                }
            }
            else if(resultCode== RESULT_CANCELED && data != null)
            {

            }
            else
            {
                LarryBirdHelper.larryBirdAbnormalExitCallBack(0,"ip",0,0,0,0);
            }
        } else if (requestCode == PhotoPickerHelper.REQUEST_CODE_PICK_IMAGE
                || requestCode == PhotoPickerHelper.REQUEST_CODE_TAKE_CAMERA
                || requestCode == PhotoPickerHelper.REQUEST_CODE_PICK_IMAGE_LEGACY) {
            Log.d("MainGameActivity", "REQUEST_CODE_TAKE_CAMERAor REQUEST_CODE_PICK_IMAGE");
            // Both this activity's helper and ImagePickerHelper.photoPickerHelper get every picker
            // result; this activity's helper returns without acting when it has no pending
            // callback.
            photoHelper.handleActivityResult(requestCode, resultCode, data);
            ImagePickerHelper.photoPickerHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onComplete(int code, String msg, boolean rLogout)
    {
        // On logout it calls killProcess and then restartApplication instead of reporting to the
        // game; other results go to LarryBirdHelper.larryBirdCallBack.
        if (rLogout)
        {
            killProcess();
            restartApplication();
        }
        else
        {
            LarryBirdHelper.larryBirdCallBack(code, msg, rLogout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // If the weak reference still points to an activity, this one finishes without a
        // transition animation. The window setup, orientation listener and EventBus registration
        // below still run for the finishing duplicate.
        if (instanceRef != null && instanceRef.get() != null)
        {
            finishing = true;
            finish();
            overridePendingTransition(0, 0);
        }
        else
        {
            instanceRef = new WeakReference<>(this);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        if (!finishing)
        {
            instance=this;
            applyImmersiveMode();
            LogUtil.log("onCreate");
        }

        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // On Android 9 and later, SHORT_EDGES lets the window lay out into a display cutout on
            // the short edges.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }

        orientationListener = new OrientationChangeListener(this, this);

        // Registers for onMessageEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }
    /**
     * Created in onCreate; onResume enables and onPause disables it, so it only receives
     * orientation updates while the activity is in the foreground.
     */
    public OrientationEventListener orientationListener;

    /**
     * 设置全屏模式，隐藏底部状态栏
     */
    private void applyImmersiveMode()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(
                //当 SYSTEM_UI_FLAG_HIDE_NAVIGATION 标记被设置时，
                //软件按键并不会自动的复原（包括按 Menu 键），需要用户在屏幕上发出一个动作才可以显示出来。
                 View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // hide nav bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // hide status bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    @Override
    public void initGame()
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the reference only when it points to this activity, so destroying a finishing
        // duplicate does not drop the live instance's entry.
        if (instanceRef != null && instanceRef.get() == this)
        {
            instanceRef = null;
        }
        LogUtil.log("onDestroy");
    }

    @Override
    public void onError(int code, String msg)
    {
        LarryBirdHelper.larryBirdCallBack(code, msg, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is always consumed: the web view goes back a page when it can, and
        // otherwise nothing happens. Other keys fall through to the base class.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
                if (getController().canGoBack()) {
                   getController().goBack();
                }
        }
        else
        return super.onKeyDown(keyCode, event);

        return true;
    }

    /**
     * Runs on the main thread and receives every event on the default bus, cast to JSONObject, so
     * another event type throws ClassCastException. The decryptFinished and closeGame events
     * posted below also come back here and fall to the default case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) throws JSONException
    {
        LogUtil.log("onMessageEvent " + event.toString());
        String method = null;
        String argStr = null;
        JSONObject jsonObject = (JSONObject)event;
        // A missing method leaves it null and the event is ignored; a missing argStr is passed on
        // as null.
        if (jsonObject.has("method"))
        {
            method = jsonObject.getString("method");
        }

        if (jsonObject.has("argStr"))
        {
            argStr = jsonObject.getString("argStr");
        }

        if (method != null)
        {
            switch (method)
            {
                case "onPageStarted":
                {
                    runOnGLThread(new PageStartedRunnable(this, argStr));
                    break;
                }
                case "onPageFinished":
                {
                    runOnGLThread(new PageFinishedRunnable(this, argStr));
                    break;
                }
                case "onReceivedError":
                {
                    runOnGLThread(new ReceivedErrorRunnable(this, argStr));
                    break;
                }
                case "unzipFinished":
                {
                    // The copy runs synchronously on the main thread, and decryptFinished is
                    // posted only after it returns; an argStr of "abc" copies
                    // <filesDir>/resources/temp/res_e/abc to <filesDir>/resources/res_e/abc.
                    double startTime = System.currentTimeMillis();
                    Webview2Helper.copyDirectory(getFilesDir() + "/resources/temp/res_e/" + argStr, getFilesDir() + "/resources/res_e/" + argStr);
                    double endTime = System.currentTimeMillis();
                    Log.d("decryptTime", "time:" + (endTime - startTime));
                    JSONObject obj = new JSONObject();
                    obj.put("method", "decryptFinished");
                    obj.put("decrypt", true);
                    EventBus.getDefault().post(obj);
                    break;
                }
                case "onDestroy":
                {
                    runOnGLThread(new WebviewDestroyRunnable(this, argStr));
                    break;
                }
                case "evaluateJavaScriptResult":
                {
                    runOnGLThread(new EvaluateScriptRunnable(this, jsonObject));
                    break;
                }
                case "close":
                {
                    Log.d("MainGameActivity", "close");
                    Webview2Helper.close();
                    break;
                }
                case "closeH5":
                {
                    JSONObject obj = new JSONObject();
                    obj.put("method", "closeGame");
                    obj.put("isForwardLandscape", isForwardLandscape);
                    EventBus.getDefault().post(obj);
                    break;
                }
                case "slideInFinish": {
                    runOnGLThread(new SlideInFinishedRunnable(this));
                    break;
                }
                default:
                {
                    runOnGLThread(new ScriptMessageRunnable(this, event));
                    break;
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LogUtil.log("onPause");
        if (orientationListener != null)
        {
            orientationListener.disable();
    }
    }


    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.log("onResume");
        if (orientationListener != null)
        {
            orientationListener.enable();
        }
    }

    /**
     * Static, so the display size check below runs once per process, not once per activity
     * instance.
     */
    static boolean firstFocus = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        if (firstFocus)
        {
            firstFocus = false;
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            float screenHeight = display.getHeight();
            float screenWidth = display.getWidth();
            // The activity requests landscape, so a height larger than the width on first focus is
            // logged to Bugly as a wrong display size.
            if (screenHeight > screenWidth) 
            {
                BuglyLog.d("_N1_BUGLY_ANDROID_","wrong display size(" + screenWidth + "," + screenHeight + ") in Android");
            }
            
        }
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            this.applyImmersiveMode();
        }
    }

    public void updateGame(String url1, String url2, boolean rFlag)
    {
        initPluginHelper();
        pluginHelper.update(url1, url2, rFlag);
    }


    @Override
    public void handleFileResult(ValueCallback<Uri> valueCallback, String acceptType) {
        Log.e("FileChooser", "openFileChooserCallBack 111"+acceptType);
        // videoMode is not changed on this path, so it keeps the value set by the last
        // onShowFileChooser call.
        photoHelper.setActivity(this);
        photoHelper.setSingleCallback(valueCallback);
        photoHelper.showChoiceDialog();
    }

    @Override
    public void showFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.e("FileChooser", "openFileChooser5CallBack");

        photoHelper.onShowFileChooser(this, filePathCallback, fileChooserParams);
    }
}
