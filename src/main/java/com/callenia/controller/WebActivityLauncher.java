/*
 * Starts a full-screen web activity for a url. It chooses the activity class from
 * Webview2Helper.orientation and passes each web view setting held in Webview2Helper's static
 * fields as an Intent extra, using the same keys that FragmentLauncher puts in its bundle. After
 * startActivity it sets the transition animation on the main activity. The animation is chosen
 * from the orientation and, for orientation 1, from whether the main activity is in landscape. The
 * settings are read when run executes.
 */
package com.callenia.controller;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valririx.activity.WebGameActivity;
import com.valririx.activity.WebViewActivity;
import com.callenia.main.MainGameActivity;
import com.lppq312.cs.R;

import org.cocos2dx.lib.Cocos2dxActivity;

final class WebActivityLauncher implements Runnable
{
    final String url;

    WebActivityLauncher(String url)
    {
        this.url = url;
    }

    public void run()
    {
        // printStaticFields declares IllegalAccessException, so the exception is rethrown
        // unchecked and nothing is launched.
        try
        {
            Webview2Helper.printStaticFields();
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }


        // The activity is started from the Cocos2dx context, while the transition below is applied
        // to MainGameActivity.instance.
        Context context = Cocos2dxActivity.getContext();
        //判断横屏还是竖屏
        Class<?> activityClass = WebGameActivity.class;
        // Orientation 2 picks WebViewActivity; 1, 0 or any other value keeps WebGameActivity.
        if (Webview2Helper.orientation == 2) {
            activityClass = WebViewActivity.class;
        }
        Log.d("Webview2Helper", "Webview2Helper.orientation "+Webview2Helper.orientation);
        Log.d(Webview2Helper.Tag, "Webview2Helper.name:"+Webview2Helper.name);
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("url", url);

        // Always false here, whatever orientation holds.
        intent.putExtra("portrait", false);

        intent.putExtra("back", Webview2Helper.buttonBackStyle);
        intent.putExtra("exit", Webview2Helper.buttonCloseStyle);
        intent.putExtra("backLoading", Webview2Helper.buttonBackStyleLoading);
        intent.putExtra("exitLoading", Webview2Helper.buttonCloseStyleLoading);
        intent.putExtra("logo", Webview2Helper.icon);
        intent.putExtra("name", Webview2Helper.name);
        intent.putExtra("status", Webview2Helper.mode);
        intent.putExtra("loadingProgressVisible", Webview2Helper.loadingProgressVisible);
        intent.putStringArrayListExtra("listForUpdatePackageURL", Webview2Helper.listForUpdatePackageURL);
        intent.putExtra("password", Webview2Helper.updateZipPassword);
        intent.putExtra("isSSLVerifyEnable",Webview2Helper.enableSSLVerify );
        intent.putExtra("buildInPackageURL", Webview2Helper.buildInPackageURL);
        intent.putExtra("drag", Webview2Helper.buttonDraggableVisible);
        intent.putExtra("dragLoading", Webview2Helper.buttonDraggableVisibleLoading);
        intent.putExtra("agent", Webview2Helper.customUserAgent);//用户代理字段
        intent.putExtra("closeSecondConfirmation", Webview2Helper.closeSecondConfirmation);//用户退出二次确认

        intent.putExtra("progressBarVisible", Webview2Helper.progressBarVisible);//是否显示进度条
        intent.putExtra("loadingVisible", Webview2Helper.loadingVisible);//是否有loading页面
        intent.putExtra("asset", Webview2Helper.assetPath);
        intent.putExtra("host", Webview2Helper.host);
        intent.putExtra("relativePath", Webview2Helper.relativePath);//相对路径

        intent.putExtra("loadModeLightStatusBar", Webview2Helper.loadStatusBarModeLight);//loading页面状态栏颜色
        intent.putExtra("finishModeLightStatusBar", Webview2Helper.finishStatusBarModeLight);//finish页面状态栏颜色
        intent.putExtra("loadNormalBgTrans", Webview2Helper.loadNormalBgTrans);//loading页面背景透明度

        context.startActivity(intent);

        // overridePendingTransition comes right after startActivity so that it replaces the
        // default animation for this launch.
        boolean isLandscape = MainGameActivity.instance.isForwardLandscape;
        //竖屏
        if (Webview2Helper.orientation == 1) {
            // For orientation 1, isForwardLandscape true uses the right-to-left animation and
            // false uses the left-to-right one; every other orientation slides up from the bottom.
            if (isLandscape) {
                //横屏
                MainGameActivity.instance.overridePendingTransition(R.anim.anim_rght_to_left_land, R.anim.anim_keep);
            } else {
                MainGameActivity.instance.overridePendingTransition(R.anim.anim_left_to_right_land, R.anim.anim_keep);
            }
        } else {
            //横屏
            MainGameActivity.instance.overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_keep);
        }

    }
}
