/*
 * Reads every setting from the intent extras, builds the views, wires the bars and web clients,
 * registers on EventBus and starts the first load. Screen state runs through setStatus, which
 * picks the visible layer among loading, error and web and shows or hides the buttons. A 15-second
 * timer posts message 9 to the main-thread handler, which offers a reload dialog if loading is
 * still going. Update packages are downloaded first, and the url loads only once each has reported
 * decryptFinished. Picking, camera and image saving go out as activity or permission requests and
 * return as local paths.
 */
package com.valririx.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valririx.activity.dialog.ExitDialog;
import com.valririx.activity.dialog.PermissionDialog;
import com.valririx.activity.dialog.SelectDialog;
import com.valririx.webview.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Full-screen H5 page that Webview2Helper opens with the game's settings as extras. Its events
 * (onPageStarted, onPageFinished, onReceivedError, unzipFinished, close, onDestroy, slideInFinish)
 * go to the game as EventBus {method, argStr}; it answers the game's script and decryptFinished.
 */
public class WebViewActivity extends Activity {
    /**
     * Request code of the gallery and file pickers started by openMediaPicker.
     */
    static final int REQUEST_PICK = 1010;
    /**
     * One shared client for package downloads, image fetches and uploads.
     */
    static final OkHttpClient HTTP = new OkHttpClient();

    DSWebView webView;
    Handler handler;
    String url, name, resourceDir, password, relativePath, host, asset, capturedImagePath, uploadUrl,
            saveImageUrl, saveImageName;
    boolean destroyed, pendingFinish, isTimeoutFired, progressBarVisible, portrait, loadingVisible,
            closeSecondConfirmation, drag, dragLoading, finishModeLightStatusBar;
    /**
     * back, exit, backLoading and exitLoading are flags where nonzero shows the button, the
     * Loading ones while loading; pendingPackages counts packages not yet reported by
     * decryptFinished.
     */
    int statusMode, maxSelectCount = 1, back, exit, backLoading, exitLoading, pendingPackages;
    /**
     * Last state given to setStatus; handleMessage reads it to decide on the timeout dialog.
     */
    Status status;
    Timer timer;
    PortExtendBar portExtendBar;
    LandExtendBar landExtendBar;
    ProgressBar horizontalProgressBar;
    TextView progressText;
    ViewGroup videoContainer;
    View exitButton, exitLayout, backButton, dragButton, loadingLayout, errorLayout;
    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> uploadCallbacks;
    /**
     * Built-in package first, then the update packages, as packageUrls orders them.
     */
    ArrayList<String> packages = new ArrayList<>();

    enum Status {WEB_FINISH, WIFI_ERROR, WEB_LOADING, LOAD_INVISIBLE}

    enum StatusBarMode {FULL_SCREEN, FULL_SCREEN_LIGHT, FULL_SCREEN_DARK, NO_FULL_SCREEN_LIGHT, NO_FULL_SCREEN_DARK}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        url = in.getStringExtra("url");
        portrait = in.getBooleanExtra("portrait", false);
        back = in.getIntExtra("back", 0);
        exit = in.getIntExtra("exit", 0);
        backLoading = in.getIntExtra("backLoading", 0);
        exitLoading = in.getIntExtra("exitLoading", 0);
        name = in.getStringExtra("name");
        statusMode = in.getIntExtra("status", 0);
        password = in.getStringExtra("password");
        drag = in.getBooleanExtra("drag", false);
        dragLoading = in.getBooleanExtra("dragLoading", false);
        closeSecondConfirmation = in.getBooleanExtra("closeSecondConfirmation", false);
        progressBarVisible = in.getBooleanExtra("progressBarVisible", false);
        loadingVisible = in.getBooleanExtra("loadingVisible", true);
        asset = in.getStringExtra("asset");
        host = in.getStringExtra("host");
        relativePath = in.getStringExtra("relativePath");
        finishModeLightStatusBar = in.getBooleanExtra("finishModeLightStatusBar", false);
        packages = packageUrls(in.getStringArrayListExtra("listForUpdatePackageURL"), in.getStringExtra("buildInPackageURL"));
        // Unpacked package files go here; openLocal looks here before the assets.
        resourceDir = getFilesDir() + "/resources/";
        // mkdirs does nothing when the folder already exists.
        new File(resourceDir).mkdirs();
        // A main-looper handler, so messages sent from timer and network threads are handled on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);

        // Orientation is fixed from the portrait extra before the layout is set.
        setRequestedOrientation(isPortraitLayout() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.web_page);
        webView = findViewById(R.id.web_view);
        horizontalProgressBar = findViewById(R.id.progress_horizontal);
        progressText = findViewById(R.id.tv_progress);
        videoContainer = findViewById(R.id.video_container);
        exitButton = findViewById(R.id.iv_exit);
        exitLayout = findViewById(R.id.lay_exit);
        backButton = findViewById(R.id.iv_back);
        dragButton = findViewById(R.id.iv_drag);
        loadingLayout = findViewById(R.id.lay_loading);
        errorLayout = findViewById(R.id.lay_error);
        portExtendBar = findViewById(R.id.port_extend_bar);
        landExtendBar = findViewById(R.id.land_extend_bar);
        // Fills the loading layer with the logo file, the name and the progress setting.
        showLoadingPage(loadingLayout, in.getStringExtra("logo"), name,
                in.getBooleanExtra("loadingProgressVisible", false), in.getBooleanExtra("loadNormalBgTrans", false));
        ExtendBarListener barListener = new ExtendBarListener(this);
        portExtendBar.setOnExtendBarClickListener(barListener);
        landExtendBar.setOnExtendBarClickListener(barListener);
        (isPortraitLayout() ? portExtendBar : landExtendBar).setVisibility(View.VISIBLE);
        // Modes above 1 keep the status bar, so the port bar starts below it.
        int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the resource is missing and the offset is then 0; status
        // modes 0 and 1 also get 0.
        portExtendBar.applyOrientation(getResources().getConfiguration().orientation,
                statusMode > 1 && statusBar > 0 ? getResources().getDimensionPixelSize(statusBar) : 0);
        backButton.setOnClickListener(v -> handleBackPress());
        exitButton.setOnClickListener(v -> exitWithConfirm());
        findViewById(R.id.btn_reload).setOnClickListener(v -> reload());
        // As shown, applyStatusBar sets full screen whatever flag it is given.
        applyStatusBar(in.getBooleanExtra("loadModeLightStatusBar", false));

        // The two clients get this activity so they can report page events back.
        setupWebView(webView, in.getStringExtra("agent"), new ActivityWebViewClient(this), new ActivityChromeClient(this));
        webView.addJavascriptObject(new JsApi(this), null);
        // A window close from the page closes the activity the same way the exit button does.
        webView.setJavascriptCloseWindowListener(() -> {
            closeActivity();
            return false;
        });
        // Registered before the first load so decryptFinished events from the downloads reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
        reload();
    }

    /** Loads the page, after downloading and unpacking the update packages when there are any. */
    void reload() {
        // loadingVisible false keeps the loading layer hidden while the buttons still follow their
        // loading settings.
        setStatus(loadingVisible ? Status.WEB_LOADING : Status.LOAD_INVISIBLE, 0);
        // Every reload restarts the timeout.
        startTimeoutTimer();
        // Once a page has loaded, a reload just reloads it; packages are fetched only on the first
        // load.
        if (webView.getUrl() != null) {
            webView.reload();
            return;
        }
        // Each package must report decryptFinished before the url loads; with none, it loads at
        // once.
        pendingPackages = packages.size();
        if (pendingPackages == 0) {
            webView.loadUrl(url);
        }
        for (String packageUrl : packages) {
            // Downloads run in parallel on OkHttp's threads; each file is named after the last
            // segment of its url.
            HTTP.newCall(new Request.Builder().url(packageUrl).build())
                    .enqueue(new FileDownloadCallback2(this, Uri.parse(packageUrl).getLastPathSegment()));
        }
    }

    void startTimeoutTimer() {
        // Cancels an earlier timer so only the newest load can time out.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Fires once, 15000 ms later, and only posts message 9; whether to show the dialog is
        // decided on the main thread.
        timer.schedule(timeoutTask(handler), 15000);
    }

    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Message 0 carries the loading progress, e.g. obj 42 shows 42%.
                progressText.setText(msg.obj + "%");
                break;
            case 3:
                // Message 3 carries the downloaded image bytes, saved under saveImageName.
                saveImage(this, (byte[]) msg.obj, saveImageName);
                break;
            case 4:
            case 5:
            case 6:
                // Codes 4, 5 and 6 all show the error layer.
                setStatus(Status.WIFI_ERROR, msg.what);
                break;
            case 9:
                // The timeout only matters while still loading; after WEB_FINISH or an error it is
                // ignored.
                if (status == Status.WEB_LOADING || status == Status.LOAD_INVISIBLE) {
                    new ExitDialog(this, name, uiFlags(), new ReloadDialogListener(this)).show();
                }
                break;
        }
        // Every message counts as handled.
        return true;
    }

    void setStatus(Status status, int errorCode) {
        this.status = status;
        // LOAD_INVISIBLE counts as loading for the buttons but keeps the loading layer hidden.
        boolean loading = status == Status.WEB_LOADING || status == Status.LOAD_INVISIBLE;
        loadingLayout.setVisibility(status == Status.WEB_LOADING ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(status == Status.WIFI_ERROR ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the web view laid out while it loads behind the other
        // layers.
        webView.setVisibility(status == Status.WEB_FINISH ? View.VISIBLE : View.INVISIBLE);
        // e.g. backLoading 1 and back 0 show back while loading and hide it once the page
        // finishes.
        backButton.setVisibility((loading ? backLoading : back) != 0 ? View.VISIBLE : View.GONE);
        exitButton.setVisibility((loading ? exitLoading : exit) != 0 ? View.VISIBLE : View.GONE);
        // Re-evaluates the drag button for the new state.
        initDragButton(loading);
        if (status == Status.WEB_FINISH) {
            // The finished page gets its own status bar setting.
            applyStatusBar(finishModeLightStatusBar);
        }
    }

    /** Shows the drag button when the settings ask for it in this state; a tap brings the bar back. */
    void initDragButton(boolean loading) {
        dragButton.setVisibility((loading ? dragLoading : drag) ? View.VISIBLE : View.GONE);
        // Set again on every state change; brings back whichever bar was hidden, with show on the
        // port bar and expand on the land bar.
        dragButton.setOnClickListener(v -> {
            portExtendBar.show();
            landExtendBar.expand();
        });
    }

    void sendEventToJs(String method, String arg) {
        // Posts on EventBus for the game; nothing is sent into the page itself.
        post(method, arg);
    }

    public boolean isPortraitLayout() {
        return portrait;
    }

    protected void applyStatusBar(boolean darkMode) {
        setStatusBarMode(StatusBarMode.FULL_SCREEN);
    }

    void setStatusBarMode(StatusBarMode mode) {
        // The three FULL_SCREEN modes hide the status bar; the two NO_FULL_SCREEN modes show it.
        boolean full = mode == StatusBarMode.FULL_SCREEN || mode == StatusBarMode.FULL_SCREEN_LIGHT
                || mode == StatusBarMode.FULL_SCREEN_DARK;
        if (full) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Only the DARK modes set the light-status-bar flag, which draws dark icons.
        boolean darkIcons = mode == StatusBarMode.FULL_SCREEN_DARK || mode == StatusBarMode.NO_FULL_SCREEN_DARK;
        View decor = getWindow().getDecorView();
        // The flag is cleared first, so switching from a dark mode to a light one removes it.
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
    }

    int uiFlags() {
        return getWindow().getDecorView().getSystemUiVisibility();
    }

    protected void closeActivity() {
        // The close event is posted before finish so the game hears of it as the activity goes.
        sendEventToJs("close", "close webview");
        finish();
        // The exit animation has to be set right after finish to take effect.
        overridePendingTransition(R.anim.anim_keep, R.anim.anim_top_to_bottom);
    }

    void exitWithConfirm() {
        // Without second confirmation the close is immediate; with it, only the dialog's confirm
        // closes, and cancel does nothing.
        if (!closeSecondConfirmation) {
            closeActivity();
            return;
        }
        new ExitDialog(this, name, uiFlags(), new ExitDialog.ExitCallback() {
            @Override
            public void onConfirm() {
                closeActivity();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    void handleBackPress() {
        // Page history comes first; back leads to the exit path only at its start.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitWithConfirm();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Tells the game the slide-in finished, with the url as argument.
        sendEventToJs("slideInFinish", url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JSONObject event) {
        String method = event.optString("method");
        if ("script".equals(method)) {
            // The script's result goes to JsResultCallback.
            webView.evaluateJavascript(event.optString("script"), new JsResultCallback(this));
        } else if ("decryptFinished".equals(method) && --pendingPackages == 0) {
            webView.loadUrl(url);
        }
    }

    void showDownloadDialog(String acceptType) {
        // SelectDialog's choice goes to ChooserListener, which keeps the accepted type.
        new SelectDialog(this, new ChooserListener(this, acceptType)).show();
    }

    void openImagePicker(int count) {
        // Kept so openMediaPicker and the retry after a permission answer use the same count.
        maxSelectCount = count;
        openMediaPicker("image/*");
    }

    void openMediaPicker(String mime) {
        startActivityForResult(pickIntent(mime, maxSelectCount), REQUEST_PICK);
    }

    void captureImage(int requestCode) {
        // Without an output file the camera returns a thumbnail in the data extras, which
        // onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    void recordVideo(int requestCode) {
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), requestCode);
    }

    void handleSaveImage(String imageUrl, String imageName) {
        // Kept so the fetch can be retried after the permission answer and so message 3 knows the
        // file name.
        saveImageUrl = imageUrl;
        saveImageName = imageName;
        // ImageResponseCallback receives the response on an OkHttp thread.
        HTTP.newCall(new Request.Builder().url(imageUrl).build()).enqueue(new ImageResponseCallback(this));
    }

    void unzipPackage(boolean builtIn, String zipPath) {
        // Unpacking runs on a new thread, off the main thread.
        new Thread(new UnzipRunnable(this, zipPath)).start();
    }

    InputStream openAssetStream(String relPath) {
        return openLocal(this, resourceDir, asset, relPath);
    }

    String guessMimeType(String path) {
        return mimeType(path);
    }

    JSONObject buildSuccessJson(String path) {
        return result(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Both camera codes return a thumbnail bitmap; it is saved as a JPEG in the cache and its
        // path reported.
        if (requestCode == 1009 || requestCode == 1014) {
            capturedImagePath = saveBitmap(this, (Bitmap) data.getExtras().get("data"));
            new ActivityMessageRunnable(this).run();
            return;
        }
        // Each file is handled alone: a recorded video (code 10000) with an upload url is
        // uploaded, otherwise its path is reported, once per file.
        for (String path : copyResults(this, data)) {
            if (requestCode == 10000 && uploadUrl != null && !uploadUrl.isEmpty()) {
                upload(uploadUrl, path, new ActivityMessageCallback(this));
            } else {
                capturedImagePath = path;
                new ActivityMessageRunnable(this).run();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // One refusal makes the whole request fail.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            // The dialog type follows the request code: 1000 and 1015 give 1, 1001 and 1016 give
            // 3, every other code gives 2.
            int type = requestCode == 1000 || requestCode == 1015 ? 1 : requestCode == 1001 || requestCode == 1016 ? 3 : 2;
            new PermissionDialog(this, type).show();
            return;
        }
        // On success the action that needed the permission is started again; other codes do
        // nothing.
        switch (requestCode) {
            case 1000:
                // Request 1000 returns as 1009 and 1015 as 1014, both handled as captured photos.
                captureImage(1009);
                break;
            case 1015:
                captureImage(1014);
                break;
            case 1001:
            case 1016:
                recordVideo(10000);
                break;
            case 1002:
            case 1003:
                openImagePicker(maxSelectCount);
                break;
            case 1004:
                handleSaveImage(saveImageUrl, saveImageName);
                break;
            case 1012:
                openMediaPicker("image/*");
                break;
            case 1013:
                openMediaPicker("video/*");
                break;
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (timer != null) {
            timer.cancel();
        }
        // Drops pending messages, including an already posted timeout, so nothing touches the
        // views after destroy.
        handler.removeCallbacksAndMessages(null);
        // Unregistered before onDestroy is posted, so this activity does not receive its own
        // event.
        EventBus.getDefault().unregister(this);
        sendEventToJs("onDestroy", url);
        // The web view is destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }

    // What the activity and the fragment share.

    static void post(String method, String arg) {
        try {
            // Events are {method, argStr}; put throws only for a null name or a non-finite number,
            // neither possible here.
            EventBus.getDefault().post(new JSONObject().put("method", method).put("argStr", arg));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    static JSONObject result(String path) {
        try {
            // Success reply of the form {code: 0, msg: success, data: path}.
            return new JSONObject().put("code", 0).put("msg", "success").put("data", path);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    static ArrayList<String> packageUrls(ArrayList<String> updates, String buildIn) {
        // e.g. built-in a with updates [b, c] gives [a, b, c]; a null or empty built-in url with
        // null updates gives an empty list.
        ArrayList<String> urls = new ArrayList<>();
        if (buildIn != null && !buildIn.isEmpty()) {
            urls.add(buildIn);
        }
        if (updates != null) {
            urls.addAll(updates);
        }
        return urls;
    }

    static void setupWebView(DSWebView webView, String agent, WebViewClient client, WebChromeClient chrome) {
        // DOM storage is on for the page's storage, and media may play without a user tap.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A null or empty agent keeps the default user agent.
        if (agent != null && !agent.isEmpty()) {
            webView.getSettings().setUserAgentString(agent);
        }
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chrome);
    }

    static void showLoadingPage(View loading, String logo, String name, boolean progressVisible, boolean transparent) {
        // logo is a file path; an unreadable file leaves the layout's own logo.
        Bitmap bitmap = logo == null || logo.isEmpty() ? null : BitmapFactory.decodeFile(logo);
        if (bitmap != null) {
            ((ImageView) loading.findViewById(R.id.iv_logo)).setImageBitmap(bitmap);
        }
        ((TextView) loading.findViewById(R.id.tv_name)).setText(name);
        loading.findViewById(R.id.tv_progress).setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        if (transparent) {
            // Only ever made transparent; otherwise the layout's background stays.
            loading.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    static TimerTask timeoutTask(Handler handler) {
        return new TimerTask() {
            @Override
            public void run() {
                // Only posts to the handler, because a TimerTask runs on the Timer's own thread.
                handler.sendEmptyMessage(9);
            }
        };
    }

    /** A file of the unpacked packages under resourceDir, else the asset under the asset root. */
    static InputStream openLocal(Context context, String resourceDir, String asset, String relPath) {
        // Unpacked files win over assets with the same relative path; e.g. relPath index.html with
        // asset web opens web/index.html when nothing was unpacked under that name.
        File file = new File(resourceDir, relPath);
        try {
            if (file.isFile()) {
                return new FileInputStream(file);
            }
            return context.getAssets().open(asset == null || asset.isEmpty() ? relPath : asset + "/" + relPath);
        } catch (IOException e) {
            // A missing asset gives null rather than an exception.
            return null;
        }
    }

    static String mimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        // Unknown types fall back: .js files to application/javascript, everything else to
        // text/html.
        return type != null ? type : path.endsWith(".js") ? "application/javascript" : "text/html";
    }

    static Intent pickIntent(String mime, int count) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType(mime).addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
    }

    /** Copies each picked or recorded item into the cache folder and gives back the files' paths. */
    static ArrayList<String> copyResults(Context context, Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        // A multiple selection arrives as clip data; the single data uri is used only when the
        // clip gave nothing.
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // A time prefix keeps copies of same-named items apart.
            File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + uri.getLastPathSegment());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                paths.add(file.getPath());
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    static String saveBitmap(Context context, Bitmap bitmap) {
        // JPEG at quality 90 in the cache folder, named by the current time.
        File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getPath();
    }

    /** Writes the image into the pictures folder and has the media scanner add it to the album. */
    static void saveImage(Context context, byte[] bytes, String imageName) {
        // Without a name, a time-based .png name is used.
        String fileName = imageName == null || imageName.isEmpty() ? "image_" + System.currentTimeMillis() + ".png" : imageName;
        // The app's own external pictures folder, which needs no storage permission.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scan makes the gallery list the new file.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        Toast.makeText(context, "图片已保存", Toast.LENGTH_SHORT).show();
    }

    static void upload(String uploadUrl, String path, Callback callback) {
        // The part's content type comes from mimeType, so an unknown extension is sent as
        // text/html.
        RequestBody file = RequestBody.create(MediaType.parse(mimeType(path)), new File(path));
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", new File(path).getName(), file).build();
        // Asynchronous; callback gets the response on an OkHttp thread.
        HTTP.newCall(new Request.Builder().url(uploadUrl).post(body).build()).enqueue(callback);
    }
}
