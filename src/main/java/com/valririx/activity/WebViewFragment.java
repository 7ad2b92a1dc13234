/*
 * Hosts the H5 page inside a fragment, reading its setup from the arguments in onCreateView and
 * driving the views through a small status machine. Before the page loads, each package URL is
 * downloaded in turn. Progress and errors reach handleMessage on the main thread, and a finished
 * download is unzipped on a worker thread. A "decryptFinished" event on EventBus then starts the
 * next package or, once the queue is empty, loads the URL. onDestroyView stops the timer, pending
 * messages and EventBus delivery before the web view is destroyed.
 */
package com.valririx.activity;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valririx.activity.dialog.ExitDialog;
import com.valririx.activity.dialog.SelectDialog;
import com.valririx.webview.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

import okhttp3.Request;

/**
 * The H5 page as a fragment over the game (Webview2Helper.setUseFragment): the arguments, events
 * and game messages of WebViewActivity, with a back, reload and draggable close button.
 */
public class WebViewFragment extends Fragment {
    public View rootView;
    DSWebView webView;
    Handler handler;
    /**
     * zipPath is the local path of the package being fetched and stays set until its
     * "decryptFinished" event arrives; null means no package is in progress.
     */
    String url, name, resourceDir, password, relativePath, host, asset, photoPath, uploadUrl, zipPath;
    /**
     * destroyed is set once the view is torn down; loadingVisible chooses between a visible
     * loading screen and an invisible load.
     */
    boolean destroyed, timedOut, pageReady, loadingVisible, portrait, closeSecondConfirmation, drag, dragLoading;
    /**
     * A nonzero value shows the button; the Loading variants apply while the status is WEB_LOADING
     * or LOAD_INVISIBLE, and the others apply after.
     */
    int back, exit, backLoading, exitLoading;
    /**
     * Written only by updateStatus; handleMessage reads it to decide whether message 9 still
     * applies.
     */
    Status status;
    Timer timer;
    ProgressBar progressBar;
    TextView progressText;
    ViewGroup videoContainer;
    View loadingLayout, errorLayout, backButton, exitButton, dragButton;
    ValueCallback<Uri> singleFileCallback;
    ValueCallback<Uri[]> filePathCallback;
    /**
     * Package URLs still to be downloaded, taken from the front by downloadNext.
     */
    ArrayList<String> packages;

    enum Status {WEB_FINISH, WIFI_ERROR, WEB_LOADING, LOAD_INVISIBLE}

    public WebViewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        url = args.getString("url");
        portrait = args.getBoolean("portrait");
        back = args.getInt("back");
        exit = args.getInt("exit");
        backLoading = args.getInt("backLoading");
        exitLoading = args.getInt("exitLoading");
        name = args.getString("name");
        password = args.getString("password");
        drag = args.getBoolean("drag");
        dragLoading = args.getBoolean("dragLoading");
        closeSecondConfirmation = args.getBoolean("closeSecondConfirmation");
        // Without a "loadingVisible" argument, the loading screen is shown.
        loadingVisible = args.getBoolean("loadingVisible", true);
        asset = args.getString("asset");
        host = args.getString("host");
        relativePath = args.getString("relativePath");
        packages = WebViewActivity.packageUrls(args.getStringArrayList("listForUpdatePackageURL"), args.getString("buildInPackageURL"));
        // Packages are saved under the app's private files directory; mkdirs does nothing when the
        // directory already exists.
        resourceDir = getActivity().getFilesDir() + "/resources/";
        new java.io.File(resourceDir).mkdirs();
        // The handler runs on the main looper, so messages posted from download or timer threads
        // can touch views in handleMessage.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);

        rootView = inflater.inflate(R.layout.web_page, container, false);
        webView = rootView.findViewById(R.id.web_view);
        progressBar = rootView.findViewById(R.id.progress_horizontal);
        progressText = rootView.findViewById(R.id.tv_progress);
        videoContainer = rootView.findViewById(R.id.video_container);
        loadingLayout = rootView.findViewById(R.id.lay_loading);
        errorLayout = rootView.findViewById(R.id.lay_error);
        backButton = rootView.findViewById(R.id.iv_back);
        exitButton = rootView.findViewById(R.id.iv_exit);
        dragButton = rootView.findViewById(R.id.iv_drag);
        WebViewActivity.showLoadingPage(loadingLayout, args.getString("logo"), name,
                args.getBoolean("loadingProgressVisible"), args.getBoolean("loadNormalBgTrans"));
        backButton.setOnClickListener(new BackClickListener(this));
        exitButton.setOnClickListener(v -> exitWithConfirm());
        rootView.findViewById(R.id.btn_reload).setOnClickListener(new ReloadClickListener(this));
        initDragButton();

        WebViewActivity.setupWebView(webView, args.getString("agent"), new FragmentWebViewClient(this), new FragmentChromeClient(this));
        webView.addJavascriptObject(this, null);
        webView.setJavascriptCloseWindowListener(new FragmentCloseListener(this));
        // Registration comes before any download starts, so the "decryptFinished" event for the
        // first package cannot be missed.
        EventBus.getDefault().register(this);
        // Sets every view's visibility before the first load, so the buttons start in their
        // loading state.
        updateStatus(loadingVisible ? Status.WEB_LOADING : Status.LOAD_INVISIBLE, 0);
        startTimeoutTimer();
        // With no packages the page loads at once; otherwise loading waits until the last package
        // is done.
        if (packages.isEmpty()) {
            webView.loadUrl(url);
        } else {
            downloadNext();
        }
        return rootView;
    }

    /** The drag button closes the page; its place along the screen's edge is kept between pages. */
    private void initDragButton() {
        SharedPreferences prefs = getActivity().getSharedPreferences("webview_drag", 0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dragButton.getLayoutParams();
        // The limit runs along the screen's width in portrait and its height in landscape; on a
        // 1080 px wide portrait screen with a 120 px button, the button can go up to 960.
        int screen = portrait ? getResources().getDisplayMetrics().widthPixels : getResources().getDisplayMetrics().heightPixels;
        if (portrait) {
            // Portrait keeps the offset in leftMargin under "portX", landscape in topMargin under
            // "landX"; with nothing saved, the layout's own margin stays.
            params.leftMargin = prefs.getInt("portX", params.leftMargin);
        } else {
            params.topMargin = prefs.getInt("landX", params.topMargin);
        }
        dragButton.setLayoutParams(params);
        dragButton.setOnTouchListener(new DragTouchListener(this, params, screen - params.width, prefs));
        dragButton.setOnClickListener(v -> exitWithConfirm());
    }

    private void downloadNext() {
        // Needs at least one queued URL, since remove(0) throws on an empty list; both callers
        // check isEmpty first.
        String packageUrl = packages.remove(0);
        String fileName = Uri.parse(packageUrl).getLastPathSegment();
        // The local name is the URL's last path segment, so ".../a/pkg.zip" is saved as
        // resources/pkg.zip.
        zipPath = resourceDir + fileName;
        WebViewActivity.HTTP.newCall(new Request.Builder().url(packageUrl).build()).enqueue(new FileDownloadCallback(this, fileName));
    }

    boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 0 carries the download percentage as an Integer; at exactly 100, unzipping
            // zipPath starts on its own thread, keeping the main thread free.
            case 0:
                progressText.setText(msg.obj + "%");
                if ((int) msg.obj == 100) {
                    new Thread(new UnzipTask(this, zipPath)).start();
                }
                break;
            case 3:
                WebViewActivity.saveImage(getActivity(), (byte[]) msg.obj, null);
                break;
            // Messages 4, 5 and 6 all show the error screen, and the message code is passed along.
            case 4:
            case 5:
            case 6:
                updateStatus(Status.WIFI_ERROR, msg.what);
                break;
            case 9:
                // Message 9 closes the page only while it is still loading; after the page
                // finishes or fails, it is ignored.
                if (status == Status.WEB_LOADING || status == Status.LOAD_INVISIBLE) {
                    exitWithConfirm();
                }
                break;
        }
        // Returning true tells the Handler the message has been handled.
        return true;
    }

    void updateStatus(Status status, int errorCode) {
        this.status = status;
        boolean loading = status == Status.WEB_LOADING || status == Status.LOAD_INVISIBLE;
        loadingLayout.setVisibility(status == Status.WEB_LOADING ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(status == Status.WIFI_ERROR ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the web view laid out while it loads behind the loading
        // screen.
        webView.setVisibility(status == Status.WEB_FINISH ? View.VISIBLE : View.INVISIBLE);
        backButton.setVisibility((loading ? backLoading : back) != 0 ? View.VISIBLE : View.GONE);
        exitButton.setVisibility((loading ? exitLoading : exit) != 0 ? View.VISIBLE : View.GONE);
        // For example, while loading with backLoading 0 and exitLoading 1, only the exit button
        // shows.
        dragButton.setVisibility((loading ? dragLoading : drag) ? View.VISIBLE : View.GONE);
    }

    void startTimeoutTimer() {
        // Cancelling any earlier timer first leaves at most one pending timeout.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The timeout fires 15000 ms, that is 15 seconds, after this call.
        timer.schedule(WebViewActivity.timeoutTask(handler), 15000);
    }

    void postEvent(String method, String arg) {
        WebViewActivity.post(method, arg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JSONObject event) {
        String method = event.optString("method");
        if ("script".equals(method)) {
            webView.evaluateJavascript(event.optString("script"), new JsEvaluateCallback(this));
        } else if ("decryptFinished".equals(method) && zipPath != null) {
            zipPath = null;
            if (packages.isEmpty()) {
                webView.loadUrl(url);
            } else {
                downloadNext();
            }
        }
    }

    void exitWithConfirm() {
        // Without second confirmation the page closes at once; otherwise the dialog closes it only
        // on confirm, and cancel leaves it open.
        if (!closeSecondConfirmation) {
            closeWebView();
            return;
        }
        new ExitDialog(getActivity(), name, rootView.getSystemUiVisibility(), new ExitDialog.ExitCallback() {
            @Override
            public void onConfirm() {
                closeWebView();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /** Tells the game, then slides the page out and removes the fragment. */
    void closeWebView() {
        // The game is told before the animation starts; removing the fragment is left to the
        // animation listener.
        postEvent("close", "close webview");
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_top_to_bottom);
        animation.setAnimationListener(new FragmentRemoveListener(this));
        rootView.startAnimation(animation);
    }

    void showSaveDialog(String acceptType) {
        new SelectDialog(getActivity(), new FileChooserDialogListener(this, acceptType)).show();
    }

    void openFileChooser(String mime) {
        startActivityForResult(WebViewActivity.pickIntent(mime, 1), WebViewActivity.REQUEST_PICK);
    }

    void captureImage(int requestCode) {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    void recordVideo(int requestCode) {
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), requestCode);
    }

    JSONObject getTestMessageResult(String path) {
        return WebViewActivity.result(path);
    }

    InputStream openAssetOrFile(String relPath) {
        return WebViewActivity.openLocal(getActivity(), resourceDir, asset, relPath);
    }

    String guessMimeType(String path) {
        return WebViewActivity.mimeType(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are dropped, so the page gets nothing back.
        if (resultCode != android.app.Activity.RESULT_OK || data == null) {
            return;
        }
        // Request 1014 returns the camera's small preview bitmap in the "data" extra, which is
        // saved to a file before the page is told.
        if (requestCode == 1014) {
            photoPath = WebViewActivity.saveBitmap(getActivity(), (Bitmap) data.getExtras().get("data"));
            new TestMessageTask(this).run();
            return;
        }
        for (String path : WebViewActivity.copyResults(getActivity(), data)) {
            // Only request 10000 with a non-empty upload URL uploads each file; every other result
            // is handed to the page by path.
            if (requestCode == 10000 && uploadUrl != null && !uploadUrl.isEmpty()) {
                WebViewActivity.upload(uploadUrl, path, new FragmentStringCallback(this));
            } else {
                new ReceiveMessageRunnable(this, path).run();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Marked first, so work that finishes later can see that the view is gone.
        destroyed = true;
        if (timer != null) {
            timer.cancel();
        }
        // Drops queued progress, error and timeout messages, so none of them reaches the views
        // after this point.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        postEvent("onDestroy", url);
        // The web view is destroyed last, after the event that tells the game the page is gone.
        webView.destroy();
        super.onDestroyView();
    }

    // What the page asks of the app through the bridge.

    @JavascriptInterface
    public void postMessage(Object message) throws JSONException {
        // The message is turned into text and parsed as a JSON object; text that is not one throws
        // JSONException back to the bridge.
        EventBus.getDefault().post(new JSONObject(String.valueOf(message)));
    }

    @JavascriptInterface
    public void close(Object arg) {
        // Bridge calls arrive off the UI thread, so closing is moved onto it.
        getActivity().runOnUiThread(this::closeWebView);
    }

    @JavascriptInterface
    public void saveImage(Object imageUrl) {
        // The download runs on OkHttp's own threads, so no thread switch is needed here.
        WebViewActivity.HTTP.newCall(new Request.Builder().url(String.valueOf(imageUrl)).build()).enqueue(new ImageDownloadCallback(this));
    }

    /** "image" picks or takes a photo, anything else a video; {type, uploadUrl} uploads the video there. */
    @JavascriptInterface
    public void openCamera(Object arg) {
        // A bare value such as "image" is used as the type itself; uploadUrl is then empty, which
        // onActivityResult treats as no upload.
        JSONObject options = arg instanceof JSONObject ? (JSONObject) arg : new JSONObject();
        uploadUrl = options.optString("uploadUrl");
        String type = options.optString("type", String.valueOf(arg));
        getActivity().runOnUiThread(() -> showSaveDialog(type));
    }
}
