/*
 * Stores web view settings that native game code passes in through static setters, then opens the
 * page either as a separate activity or as a fragment placed over the Cocos2d-x frame layout,
 * depending on useFragment at call time. Launching and script evaluation are posted to the UI
 * thread, and closing is posted to the GL thread. The native methods are entry points into native
 * code for page, close and script events. It also copies an asset folder tree into a directory on
 * the filesystem, recursing into subfolders.
 */
package com.callenia.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.FrameLayout;

import com.valririx.activity.WebViewFragment;
import com.callenia.jni.JniUtil;
import com.callenia.main.MainGameActivity;
import com.callenia.util.DeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Webview2Helper {

	static String Tag="Webview2Helper";
	/**
	 * URLs are kept in the order they were added, duplicates included, until
	 * clearListForUpdatePackageURL empties the list.
	 */
	public static ArrayList<String> listForUpdatePackageURL=new ArrayList<String>();
	public static String name="";
	public static String icon="";
	
	public static String customUserAgent="custom-user-agent";
	public static int orientation;
	
	public static boolean enableSSLVerify=true;
	public static String updateZipPassword="";
    
	public static int buttonBackStyle;
	public static int buttonCloseStyle;
	public static int buttonCloseStyleLoading;
	public static int buttonBackStyleLoading;
	
	public static int preOrientation;
	public static boolean buttonDraggableVisible;
	public static boolean buttonDraggableVisibleLoading;
	
	public static boolean loadingProgressVisible;
	
	public static int mode;
	
	public static String buildInPackageURL="";
	
	public static boolean closeSecondConfirmation=false;
	public static boolean progressBarVisible=false;
	public static boolean loadingVisible=true;
	
	public static String assetPath="";
	public static String host="";
	public static String relativePath="";
	
	public static boolean useFragment=false;
	
	static boolean loadStatusBarModeLight=false;
	static boolean finishStatusBarModeLight=false;
	
	static boolean loadNormalBgTrans=false;
	
	public static void addUpdateFileURL(String updateZIPURL)
	{
		listForUpdatePackageURL.add(updateZIPURL);
	}
	public static void clearListForUpdatePackageURL()
	{
		listForUpdatePackageURL.clear();
	}

	public static void setProgramName(String value)
	{
		name=value;
	}
	public static void setProgramIcon(String path)
	{
		icon=path;
	}
	public static void setCustomUserAgent(String userAgent)
	{
		customUserAgent=userAgent;
	}

	
	public static void setOrientation(int value)
	{
		orientation=value;
	}
	public static void setEnableSSLVerify(boolean enabled)
	{
		enableSSLVerify=enabled;
	}
	public static void setUpdateZipPassword(String pwd)
	{
		updateZipPassword=pwd;
	}
	
	
	/**
	 * Only url is passed on: open decides between activity and fragment by reading useFragment at
	 * the moment of the call.
	 */
	public static void loadFileURL(String url, String allowingReadAccessTo)
	{
		
		Log.d(Tag, "url:"+url);
		
		open(url);
	}
	
	public static void setButtonBackStyle(int value)
	{
		buttonBackStyle=value;
	}
	public static void setButtonCloseStyle(int value)
	{
		buttonCloseStyle=value;
	}
	public static void setButtonCloseStyleLoading(int value)
	{
		buttonCloseStyleLoading=value;
	}
	public static void setButtonBackStyleLoading(int value)
	{
		buttonBackStyleLoading=value;
	}

	public static void setBtnCloseImage(String path)
	{
	}
	
	public static void setButtonDraggableVisible(boolean visible)
	{
		buttonDraggableVisible=visible;
	}		
	public static void setButtonDraggableVisibleLoading(boolean visible)
	{
		buttonDraggableVisibleLoading=visible;
	}

	public static void setLoadingProgressVisible(boolean visible)
	{
		loadingProgressVisible=visible;
	}
	public static void setLoadingVisible(boolean visible)
	{
		loadingVisible=visible;
	}
	public static void setProgressBarVisible(boolean visible)
	{
		progressBarVisible=visible;
	}
	public static void setStatusBarMode(int value)
	{
		mode=value;
	}	
	public static void setBuildInPackageURL(String url)
	{
		Log.d(Tag, "setBuildInPackageURL: "+url);
		buildInPackageURL=url;
	}
	
	public static void setCloseSecondConfirmation(boolean value)
	{
		closeSecondConfirmation=value;
	}
	
	/**
	 * Only one handler id is held here, so each evaluateJavaScript call overwrites the id stored
	 * by the previous one.
	 */
	public static int completionHandler=-1;
	public static void evaluateJavaScript(String text,int completionHandler)
	{
		Webview2Helper.completionHandler=completionHandler;
		
		// The task is posted with runOnUiThread, so this method returns before the script has run;
		// MainGameActivity.instance must already be set.
		MainGameActivity.instance.runOnUiThread(new PostScriptTask(text));
		
	}
	
	public static void bringFragmentToFront(Activity activity)
	{
		// The lookup uses the same "WEBVIEW_FRAGMENT" tag that switchFragment adds the fragment
		// under; if no fragment has been added, the result is null and nothing happens.
		WebViewFragment fragment = (WebViewFragment) activity.getFragmentManager().findFragmentByTag("WEBVIEW_FRAGMENT");
		if (fragment != null) {
			fragment.rootView.bringToFront();
		}
	}
	public static void close()
	{
	    // Closing is posted to the GL thread rather than the UI thread.
	    MainGameActivity.instance.runOnGLThread(new CloseTask());
	}
	/**
	 * These are implemented in native code, so the native library must be loaded before any of
	 * them is called.
	 */
	public static native void onClose();
	public static native void onPageStarted(String url);
	public static native void onPageFinished(String url);
	public static native void onReceivedError(int errorCode, String description);
	public static native void onDestroy(String url);
	public static native void onEvaluateJavaScript(int callbackId, String res);
	public static native void userContentControllerDidReceiveScriptMessage(String msg);
	
	public static native void slideInFinish();
	
	
	public static void setHost(String host)
	{
		Webview2Helper.host=host;
	}
	public static void setUseFragment(boolean value)
	{
		useFragment=value;
	}
	
	public static void printStaticFields() throws IllegalAccessException {
	    // getFields returns only public fields, so package-private statics such as Tag and
	    // loadStatusBarModeLight are not printed; get(null) works because each printed field is
	    // static.
	    Field[] fields = Webview2Helper.class.getFields();
	    for (Field field: fields) {
	        if (Modifier.isStatic(field.getModifiers())) {
	          System.out.print("=====>>>>> "+field.getName());
	          System.out.println(" : " + field.get(null));
	        }
	    }
	}
	
	public static void open(String url)
	{
		// useFragment is read at call time, so setUseFragment must be called before open for the
		// choice to take effect.
		if(useFragment)
		{
			openFragment(url);
		}
		else{
			openActivity(url);
		}
		
	}
	public static void openActivity(String url)
	{
		Log.d(Tag, "url:"+url);
		MainGameActivity.instance.runOnUiThread(new WebActivityLauncher(url));
	}
	public static void openFragment(String url)
	{
		Log.d(Tag, "url:"+url);
		MainGameActivity.instance.runOnUiThread(new FragmentLauncher(url));
	}
	
	@SuppressLint("ResourceType")
	  public static void switchFragment(Activity activity, Fragment fragment) {
	    
	    // The fragment is added rather than used as a replacement, so the game view stays in the
	    // container underneath it.
	    FragmentManager fgm = activity.getFragmentManager();
	    FragmentTransaction tm = fgm.beginTransaction();
	    
	    // This cast throws ClassCastException if the current Cocos activity is not a
	    // Cocos2dxActivity.
	    Cocos2dxActivity cocos=((Cocos2dxActivity) Cocos2dxActivity.getActivity());
	    FrameLayout frameLayout=cocos.getFrameLayout();
	    // The tag is what bringFragmentToFront later uses to find this fragment.
	    tm.add(frameLayout.getId(), fragment, "WEBVIEW_FRAGMENT");
	    
	    // Putting the transaction on the back stack lets the back button pop and remove the
	    // fragment.
	    tm.addToBackStack(null);
	    // commit only schedules the transaction, so the fragment is not attached when this method
	    // returns.
	    tm.commit();
	  }
	 
	  public static void setAssetPath(String assetPath2) {
		  assetPath=assetPath2;
	}
	public static void setLoadNormalBgTrans(boolean value) {
		loadNormalBgTrans=value;
	}
	
	public static void setLoadStatusBarModeLight(boolean value) {
		loadStatusBarModeLight=value;
	}
	public static void setFinishStatusBarModeLight(boolean value) {
		finishStatusBarModeLight=value;
	}
	public static void setRelativePath(String path)
	{
		Log.d(Tag, "setRelativePath: "+path);
		relativePath=path;
	}
	public static native void copyDirectory(String origin, String destination);
	
	public static void copyAssetsFolderToDownloads(String sourceFolder, String destinationFolder) {
	    Log.d("BASystem", "copyAssetsFolderToDownloads: " + sourceFolder + " to " + destinationFolder);
	    AssetManager assetManager = JniUtil.getGameActivity().getAssets();

	    // 获取源文件夹中的文件列表
	    String[] files = null;
	    try {
	        // If listing fails, files stays null: the destination folder is still created, but
	        // nothing is copied.
	        files = assetManager.list(sourceFolder);
	    } catch (IOException e) {
	        Log.e("BASystem", "Failed to get asset file list.", e);
	    }

	    // 创建目标文件夹
	    File folder = new File(destinationFolder);
	    if (!folder.exists()) {
	        // mkdir creates only the last path element, so the parent of destinationFolder must
	        // already exist; its boolean result is ignored.
	        folder.mkdir();
	    }

	    // 遍历源文件夹中的所有文件和子文件夹，复制到目标文件夹中
	    if (files != null) {
	        for (String filename : files) {
	            InputStream in = null;
	            FileOutputStream out = null;
	            try {
	                // 判断是否是文件夹
	                if (assetManager.list( sourceFolder + "/" + filename).length > 0) {
	                    // 创建子文件夹
	                    File folderRelative = new File(destinationFolder + "/" + filename);
	                    Log.d(Tag, "create dir:"+destinationFolder + "/" + filename);
	                    if (!folderRelative.exists()) {
	                        // This directory is created here and again checked by the recursive
	                        // call; because of the exists check, the second attempt does nothing.
	                        folderRelative.mkdir();
	                    }
	                    // 递归调用自身来复制子文件夹
	                    copyAssetsFolderToDownloads(sourceFolder + "/" + filename, destinationFolder + "/" + filename);
	                } else {
	                    // 复制文件
	                    in = assetManager.open(sourceFolder + "/" + filename);
	                    // Existing files with the same name are overwritten, because
	                    // FileOutputStream is opened without append.
	                    File outFile = new File(destinationFolder, filename);
	                    try {
	                        out = new FileOutputStream(outFile);
	                        Log.d(Tag, "=========>>>>>>>>>>>>>>3 ");
	                    } catch (IOException e) {
	                        Log.e("BASystem", "=========>>>>>>>>>>>>>>4: " + filename, e);
	                        // continue still runs the finally block, so the asset stream opened
	                        // above is closed before the next entry.
	                        continue;
	                    }
	                    DeviceUtil.copyStream(in, out);
	                }
	            } catch (IOException e) {
	                // A failure on one entry is only logged, and the loop goes on to the next
	                // entry.
	                Log.e("BASystem", "Failed to copy asset file: " + filename, e);
	            } finally {
	                // Close errors are ignored on purpose, so that closing one stream cannot stop
	                // the other from being closed.
	                if (in != null) {
	                    try {
	                        in.close();
	                    } catch (IOException e) {
	                    }
	                }
	                if (out != null) {
	                    try {
	                        out.close();
	                    } catch (IOException e) {
	                    }
	                }
	            }
	        }
	    }
	}
	
}
