/*
 * Base Cocos2d-x game activity. The first instance's onCreate sets the static currentActivity,
 * starts the native bridges and adds a full-screen RelativeLayout overlay, which getController
 * passes to one shared WebViewBridge; onDestroy clears both statics. MessageHandler turns numbered
 * messages into delayed tasks, payment dispatch through JniUtil, or GL-thread command callbacks.
 * Codes 30129, 30132 and 30135 are held in pendingMessage while paused and re-sent as code 141
 * from onResume. Lifecycle, permission and activity results go to JniUtil and to scanHelper when
 * it is set, and subclasses supply initGame, which runs before the overlay is created.
 */
package com.callenia.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.cache.constants.CodeConstants;
import app.cache.constants.DialogCodes;
import app.cache.constants.SharedState;
import app.cache.pay.OrderParams;

import com.cameraphotodemo.localnotificationfunction.LocalNotificationHelper;
import com.bravinia.ScannerDialog;
import com.callenia.controller.WebViewBridge;
import com.callenia.jni.JniUtil;
import com.callenia.util.DeviceUtil;
import com.callenia.util.LogUtil;
import com.telmezo.permission.PermissionUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public abstract class BaseGameActivity extends Cocos2dxActivity implements CodeConstants, DialogCodes {

	/**
	 * Static; released when the live activity is destroyed so a recreated activity builds its own.
	 */
	protected static WebViewBridge controller;
	
	/** The current activity. */
	static BaseGameActivity currentActivity;

	/**
	 * Created by the field initializer, so it uses the looper of the thread that builds the
	 * activity, and handleMessage and posted tasks run on that thread.
	 */
	public Handler handler = new MessageHandler();
	/**
	 * Value 1 requests sensor landscape in onCreate and onConfigurationChanged;
	 * changedActivityOrientation also accepts 2.
	 */
	public int orientation = 1;
	/** The busy. */
	public boolean busy = false;
	/**
	 * 0 means nothing is pending; only one code is kept, so a second deferred code overwrites the
	 * first.
	 */
	public int pendingMessage = 0;
	public boolean paused = false;

	/**
	 * Null until onCreate runs, after initGame returns.
	 */
	private RelativeLayout layout;
	ScannerDialog scanHelper;

	/**
	 * Stores the value on currentActivity and queues the matching task on the GL thread; values
	 * other than 1 and 2 are stored with no task queued. Needs currentActivity set, so it must run
	 * after onCreate.
	 */
	public static void changedActivityOrientation(int orientation) {
		currentActivity.orientation = orientation;
		switch (orientation) {
			case 1:
				currentActivity.runOnGLThread(new LandscapeRotateTask());
				break;

			case 2:
				currentActivity.runOnGLThread(new ReverseLandscapeTask());
				break;
		}


	}



	/**
	 * Inits the game.
	 */
	public abstract void initGame() ;



	/**
	 * 重启游戏
	 */
	public void restartApp() {
		PackageManager packageManager = getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
		// FLAG_ACTIVITY_CLEAR_TOP removes activities above the launch activity if it is already in
		// the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}




	/**
	 * Exit application.
	 */
	public void exitApp() {
		finish();
		// Finishes the activity, then ends the whole process with status 0.
		System.exit(0);
	}

	/**
	 * Gets the layout.
	 * 
	 * @return the layout
	 */
	public RelativeLayout getLayout() {
		return layout;
	}

	/** The overlay that the web views by id are added to. */
	public RelativeLayout getRootLayout() {
		return layout;
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Gets the controller.
	 * 
	 * @return the controller
	 */
	public WebViewBridge getController() {
		// Lazily builds the static bridge on first use; later calls get the same instance until
		// onDestroy nulls it.
		if (controller == null)
			controller = new WebViewBridge(layout);
		return controller;
	}

	public void onReady() {

	}

	public void showCodeScanner() {
		// Posted rather than run inline, so the scanner starts on the handler's thread.
		handler.post(new CodeScanStartTask(this));		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (scanHelper != null) {
			scanHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Sensor landscape is requested again after each configuration change while orientation is
		// 1.
		if (orientation == 1) {
			BaseGameActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}





	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A second instance created while one is live returns here and skips the window flags,
		// native setup, initGame and the overlay.
		if (currentActivity != null) {
			return;
		}
		if (orientation == 1) {
			BaseGameActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}


		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// If the player libraries fail to load, finish() is called but the rest of onCreate still
		// runs.
		try {
			IjkMediaPlayer.loadLibrariesOnce(null);
			IjkMediaPlayer.native_profileBegin("libijkplayer.so");
		} catch (Throwable e) {
			finish();
		}
		
		// Set before initGame and the JniUtil and DeviceUtil setup, so code reached from them can
		// use currentActivity.
		currentActivity = BaseGameActivity.this;

		JniUtil.setGameActivity(this);
		DeviceUtil.initSdk(this);
		initGame();
		// The overlay is added after initGame, on top of the content view already set.
		if (this.layout == null) {
			this.layout = new RelativeLayout(this);
			layout.setVisibility(View.VISIBLE);
			// -1 is MATCH_PARENT, so the overlay fills the window in both directions.
			addContentView(layout, new ViewGroup.LayoutParams(-1, -1));
		}

	}

	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Only id 100 builds a dialog; any other id returns null.
		case 100:
			dialog = createProgressDialog("提交订单中...");
			break;
		}
		return dialog;
	}
	

	@Override
	public void onCreateLayout(Cocos2dxGLSurfaceView gLSurfaceView, Cocos2dxEditText editText,
			FrameLayout frameLayout) {

	}

	public void onPrepare() {

	}


	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		
		glSurfaceView.setEGLConfigChooser(
		8,
		8,
		8, // 定义RGB通道的大小
		8, // 定义一个像素点内含的Alpha通道的平面的位数
		16, // 定义一个像素点内含的Depth通道的平面的位
		0); // 定义一个像素点内含的Stencil通道的平面的位数

		// Media-overlay Z order with a translucent surface format lets views behind the GL surface
		// show through transparent pixels.
		glSurfaceView.setZOrderMediaOverlay(true);
		glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		return glSurfaceView;
	}
	
	@Override
	protected void onDestroy() {
		// The native side is notified before the framework tears the activity down.
		JniUtil.notifyDestroy();
		super.onDestroy();
		// Only the live instance clears the shared bridge.
		if (currentActivity == this) {
			controller = null;
		}
		currentActivity = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent calls see the newest intent instead of the launch one.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JniUtil.notifyPause();
		if (scanHelper != null) {
			scanHelper.onPause();
		}
		// Set after the native and scanner pause calls; while true, MessageHandler defers 30129,
		// 30132 and 30135.
		paused = true;
		LogUtil.log("isPaused " + paused);
	}

	@Override
	public void onRequestPermissionsResult(int reqCode, @NonNull String[] p, @NonNull int[] grant) {
		super.onRequestPermissionsResult(reqCode, p, grant);
		if (scanHelper != null) {
			scanHelper.onRequestPermissionsResult(reqCode, p, grant);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JniUtil.notifyResume();
		if (scanHelper != null) {
			scanHelper.onResume();
		}
		LocalNotificationHelper.clearBadge(this);

		if (pendingMessage != 0) {
			LogUtil.log("sendMsgOnResume:" + pendingMessage);

			// Replays the deferred code as message 141 with an empty parameter, and zeroing it
			// afterwards sends it once.
			handler.obtainMessage(141, new Object[] { pendingMessage, "" }).sendToTarget();
			pendingMessage = 0;
		}
		
		paused = false;
	}

	/**
	 * 设置sessionId和appId和channelTag
	 */
	public void setSharedParams(String sessionId,String appId,String channelTag) {
		// Static fields, so the values are shared by the whole process.
		SharedState.sessionId = sessionId;
		SharedState.appId = appId;
		SharedState.channelTag = channelTag;
	}

	class MessageHandler extends Handler {
		final BaseGameActivity activity = BaseGameActivity.this;

		/**
		 * 显示SD卡写入权限不足的弹出信息
		 */
		public void showStoragePermissionError() {
			// Both listeners receive this handler.
			PermissionUtils.buildDialog(BaseGameActivity.this, "提示", "没有开启外部存储权限，无法进行更新",
					new PermissionSettingsListener(this),
					new DismissClickListener(this));
		}

		@Override
		public void handleMessage(Message msg) {
			String uri;
			switch (msg.what) {
				case 131:
					if (busy) {
						return;
					}
					busy = true;
					uri = (String) msg.obj;
					// The download task runs 50 ms later on this same handler.
					handler.postDelayed(new ApkDownloadTask(this, uri), 50);
					break;
				case 151:
					uri = (String) msg.obj;
					// new Handler() uses the current thread's looper, so the task runs on this
					// thread after 500 ms; the 121 case waits 200 ms.
					new Handler().postDelayed(new ScanErrorMessageTask(this, uri), 500);

					break;
				case 121:
					String result = (String) msg.obj;
					new Handler().postDelayed(new ScanResultMessageTask(this, result), 200);
					break;
				case 101:

					String json = (String) msg.obj;
					OrderParams params = new OrderParams(json);
					// The pay type parsed from the JSON picks the listener, and the raw JSON is
					// passed on unchanged.
					JniUtil.dispatchToListener(params.getPayType(), json);
					break;
				case 141:
					Object[] p = (Object[]) msg.obj;
					// p[0] must be an Integer; the index is (code - 123) / 3, so 30129 gives 30006
					// / 3 = 10002, 30132 gives 10003 and 30135 gives 10004.
					int index = ((Integer) p[0] - 123) / 3;
					LogUtil.log("java callback cmd " + p[0] + " param " + p[1]);
					runOnGLThread(new CcmdCallTask(this, index, p));
					break;
				case 30129:
				case 30132:
				case 30135:
					int num = msg.what;
					LogUtil.log("handleMessage:" + num + "isPaused:" + paused);
					// while paused, the message is kept and sent again from onResume
					if (paused) {
						pendingMessage = num;
					} else {

						LogUtil.log("sendMsg:" + num);

						handler.obtainMessage(141, new Object[] { num, "" }).sendToTarget();
					}
					break;
				default:
			}

		}
	}

	private ProgressDialog createProgressDialog(String message) {
		// Built on the Cocos2dx static context; indeterminate and not cancelable, so only code can
		// close it.
		ProgressDialog dialog = new ProgressDialog(Cocos2dxActivity.getContext());
		dialog.setTitle("");
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		return dialog;
	}

}
