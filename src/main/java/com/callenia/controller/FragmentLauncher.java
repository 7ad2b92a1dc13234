/*
 * Builds a WebViewFragment for a url and shows it in the main activity. It copies the web view
 * settings held in Webview2Helper's static fields into the fragment's argument bundle, using the
 * same keys that WebActivityLauncher puts in its Intent. The fields are read when run executes,
 * not when the launcher is constructed, so Webview2Helper must be configured before this runnable
 * runs.
 */
package com.callenia.controller;

import android.app.Fragment;
import android.os.Bundle;

import com.valririx.activity.WebViewFragment;
import com.callenia.main.MainGameActivity;

final class FragmentLauncher implements Runnable
{
    final String url;

    FragmentLauncher(String url)
    {
        this.url = url;
    }

    public void run()
    {
        // printStaticFields declares IllegalAccessException, so the exception is rethrown
        // unchecked and the launch stops before any fragment is created.
        try
        {
            Webview2Helper.printStaticFields();
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
        Fragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);


        // True only when orientation is 1; 2 or any other value gives false.
        args.putBoolean("portrait", Webview2Helper.orientation == 1);

        args.putInt("back", Webview2Helper.buttonBackStyle);
        args.putInt("exit", Webview2Helper.buttonCloseStyle);
        args.putInt("backLoading", Webview2Helper.buttonBackStyleLoading);
        args.putInt("exitLoading", Webview2Helper.buttonCloseStyleLoading);
        args.putString("logo", Webview2Helper.icon);
        args.putString("name", Webview2Helper.name);
        args.putInt("status", Webview2Helper.mode);
        args.putBoolean("loadingProgressVisible", Webview2Helper.loadingProgressVisible);
        args.putStringArrayList("listForUpdatePackageURL", Webview2Helper.listForUpdatePackageURL);
        args.putString("password", Webview2Helper.updateZipPassword);
        args.putBoolean("isSSLVerifyEnable", Webview2Helper.enableSSLVerify);
        args.putString("buildInPackageURL", Webview2Helper.buildInPackageURL);
        args.putBoolean("drag", Webview2Helper.buttonDraggableVisible);
        args.putBoolean("dragLoading", Webview2Helper.buttonDraggableVisibleLoading);
        args.putString("agent", Webview2Helper.customUserAgent);
        args.putBoolean("closeSecondConfirmation", Webview2Helper.closeSecondConfirmation);

        args.putBoolean("progressBarVisible", Webview2Helper.progressBarVisible);//是否显示进度条
        args.putBoolean("loadingVisible", Webview2Helper.loadingVisible);//是否有loading页面
        args.putString("asset", Webview2Helper.assetPath);
        args.putString("host", Webview2Helper.host);
        args.putString("relativePath", Webview2Helper.relativePath);

        args.putBoolean("loadModeLightStatusBar", Webview2Helper.loadStatusBarModeLight);//loading页面状态栏颜色
        args.putBoolean("finishModeLightStatusBar", Webview2Helper.finishStatusBarModeLight);//finish页面状态栏颜色
        args.putBoolean("loadNormalBgTrans", Webview2Helper.loadNormalBgTrans);//loading页面背景透明度

        // Arguments are attached before switchFragment hands the fragment to
        // MainGameActivity.instance.
        fragment.setArguments(args);
        Webview2Helper.switchFragment(MainGameActivity.instance, fragment);
    }
}
