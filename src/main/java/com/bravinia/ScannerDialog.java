/*
 * Presents a full-screen dialog that scans codes with the CodeScanner library, or from an album
 * image through QrPicker, and holds a ScanCallback for results. The constructor inflates the
 * layout and then wires views, scanner, click handling and dialog in a fixed order. showDialog
 * either starts the preview and shows the dialog, or asks for camera permission. The host activity
 * must forward onPause, onResume, onRequestPermissionsResult and onActivityResult, because a
 * Dialog does not receive them. Two flags, cameraPermissionGranted and albumGranted, gate the
 * preview and album picking, and both are reset once a gallery result returns.
 */
package com.bravinia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.ScanMode;
import com.bravinia.media.ImagePicker;
import com.bravinia.media.QrPicker;
import com.bravinia.media.ThrottledClickListener;
import com.gun0912.tedpermission.TedPermission;
import com.telmezo.permission.PermissionUtils;
import com.qrcodeandbarcodescaner.R;

public class ScannerDialog {

    public static final String TAG = "";
    /**
     * Reused by every initDialog call: it is copied from the window's current attributes, then set
     * to full screen, centred and full brightness.
     */
    private final WindowManager.LayoutParams layoutParams;
    ScanCallback callback;
    Activity activity;
    Dialog dialog;
    ImageView scanFrame;
    /**
     * Set by checkPermissions when exactly one permission is requested, and cleared in
     * onActivityResult after a gallery result; it gates the preview in startPreview, onResume and
     * showDialog.
     */
    boolean cameraPermissionGranted = false;
    /**
     * Set by checkPermissions when the requested array has storagePermissions' length; it gates
     * openAlbum and whether onActivityResult forwards to QrPicker.
     */
    boolean albumGranted = false;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
     * built on a thread that has one, such as the main thread.
     */
    final Handler handler = new Handler();
    CodeScanner codeScanner;
    private View rootView;
    private CodeScannerView scannerView;
    private TextView backView;
    private TextView albumView;
    private boolean hasAutoFocus = false;
    private Toast toast = null;
    QrPicker imageHandler;
    String lastResult = "";
    /**
     * Dispatches by view id: back dismisses the dialog, the scanner view restarts the preview, and
     * the album view opens the picker.
     */
    private ThrottledClickListener clickListener = new ThrottledClickListener(activity) {
        @Override
        protected void onDebouncedClick(View view) {
            int id = view.getId();
            if (id == R.id.back) {
                dismiss();
            } else if (id == R.id.scannerView) {
                startPreview();
            } else if (id == R.id.get_album) {
                openAlbum();
            }

        }
    };
    private ImagePicker cameraHelper;

    /**
     * Builds everything at once through init, so the activity must already be able to inflate
     * layouts and answer package queries.
     */
    public ScannerDialog(Activity activity, @NonNull ScanCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.layoutParams = new WindowManager.LayoutParams();

        init();
    }

    /**
     * Uses the back camera, all formats and safe auto-focus. SINGLE scan mode stops the preview
     * after one decoded code, which is why tapping the scanner view calls startPreview again. This
     * method must run after findViews, since it needs scannerView.
     */
    private void initCodeScanner() {
        imageHandler = new QrPicker(activity, new ScanResultCallback(this));
        PackageManager pm = activity.getPackageManager();
        hasAutoFocus = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        codeScanner = new CodeScanner(activity, scannerView);
        codeScanner.setCamera(CodeScanner.CAMERA_BACK);
        codeScanner.setFormats(CodeScanner.ALL_FORMATS);
        codeScanner.setAutoFocusMode(AutoFocusMode.SAFE);
        codeScanner.setScanMode(ScanMode.SINGLE);
        codeScanner.setAutoFocusEnabled(true);
        codeScanner.setDecodeCallback(new ScannerResultListener(this));
        codeScanner.setErrorCallback(new ScanErrorListener(this));
    }

    /**
     * Creates the dialog only once but reapplies the window settings on every call, because
     * showDialog calls it again before each show.
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.DialogAnimation);
        }
        dialog.getWindow()
                .setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);//设置是否能通过触摸Dialog外部来使Dialog消失
        dialog.setCancelable(true);//设置是否能通过返回键使得Dialog消失
        dialog.setOnDismissListener(new ScanDismissListener(this));
        // Copying first means the lines below override only width, height, gravity and brightness,
        // and keep the rest of the window attributes.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        // 1.0f is full brightness for this window; while the window is visible it overrides the
        // user's brightness setting.
        layoutParams.screenBrightness = 1.0f;
        //设置 dialog 对焦和输入模式
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(rootView);
    }

    /**
     * @function：判断设备是否支持闪光灯
     */
    private boolean hasFlash() {
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        // A null package manager counts as no flash.
        if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * All three views share one listener, which tells them apart by view id.
     */
    private void setClickListeners() {
        scannerView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        albumView.setOnClickListener(clickListener);
    }

    /**
     * Must run before initCodeScanner and setClickListeners, which both read these view fields.
     */
    private void findViews() {
        scannerView = rootView.findViewById(R.id.scannerView);
        backView = rootView.findViewById(R.id.back);
        albumView = rootView.findViewById(R.id.get_album);
        scanFrame = rootView.findViewById(R.id.scanner);
        // View.post holds AnimationStarter until scanFrame is attached and its queue runs, so it
        // runs after the layout pass instead of during construction.
        scanFrame.post(new AnimationStarter(this));

    }

    /**
     * 根据屏幕密度将dip转换为像素
     */
    public int dpToPx(float dp) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The order matters: inflate the layout, find the views, build the scanner on scannerView,
     * attach the listeners, then wrap rootView in the dialog.
     */
    private void init() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.qrcode_scan_auto, null);
        findViews();
        initCodeScanner();
        setClickListeners();
        initDialog();

        cameraHelper = new ImagePicker(activity);

    }

    /**
     * Releases the camera whenever the host pauses; onResume restarts it only if the camera flag
     * is set and the dialog is showing.
     */
    public void onPause() {
        codeScanner.releaseResources();
    }

    public void onResume() {
        if (cameraPermissionGranted && isShowing()) {
            codeScanner.startPreview();
        }
    }


    /**
     * When the activity is missing or finishing, or the dialog is already showing, this only
     * returns the dialog. Without the camera flag it starts a permission request and does not show
     * the dialog.
     */
    public Dialog showDialog() {
        if (canShow(dialog)) {
            initDialog();
            lastResult = ""; // a new scan; closing it unread must not hand back the previous code
            if (cameraPermissionGranted) {
                startPreview();
                dialog.show();
            } else {
                checkPermissions();
            }
        }
        return this.dialog;

    }

    /**
     * Launches QrPicker's picker when albumGranted is set; otherwise it asks for
     * storagePermissions instead.
     */
    public void openAlbum() {
        if (albumGranted) {
            imageHandler.launchPicker();
        } else {
            checkPermissions(PermissionUtils.storagePermissions);
        }
    }

    /**
     * Never sees a null dialog, since the constructor's initDialog always creates one.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return dialog;
    }

    /**
     * Without the camera flag this asks for camera permission instead of opening the camera.
     */
    public void startPreview() {
        Log.d(TAG, "startPreview mPermissionGranted " + cameraPermissionGranted);
        if (cameraPermissionGranted) {
            codeScanner.startPreview();
        } else {
            checkPermissions();
        }
    }

    /**
     * @param : final int requestCode,  // 权限请求码
     * @param : @NonNull String[] permissions,  // 请求的权限
     * @param : @NonNull int[] grantResults
     * @return : void
     * @Description: 处理权限申请回调
     */
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // granted starts true and becomes false at the first result that is not PERMISSION_GRANTED
        // (0). For results {0, -1} the loop stops at index 1; an empty array leaves granted true.
        boolean granted = true;
        for (int i = 0; i < permissions.length; i++) {
            Log.d(TAG, "onRequestPermissionsResult each permissions " + permissions[i]);
            Log.d(TAG, "onRequestPermissionsResult each grantResults " + grantResults[i]);

            if (grantResults[i] == 0) {
                continue;
            } else {
                granted = false;
                Log.d(TAG, "onRequestPermissionsResult permissions " + permissions[i]);
                Log.d(TAG, "onRequestPermissionsResult grantResults " + grantResults[i]);

                break;
            }
        }
        // A single refusal re-requests the whole permissions array, not just the refused entry.
        if (!granted) {
            PermissionUtils.requestPermissions(activity, permissions);
        }

    }


    /**
     * With no arguments, the request is for the camera permission alone.
     */
    private void checkPermissions() {
        checkPermissions(android.Manifest.permission.CAMERA);
    }

    /**
     * Uses TedPermission when canRequestPermission allows asking inside the app, and falls back to
     * PermissionUtils.requestPermissions otherwise.
     */
    @SuppressLint("CheckResult")
    private void checkPermissions(String... permissions) {
        Log.d(TAG, "checkPermissions TedPermission.canRequestPermission(act, permissions)...." + TedPermission.canRequestPermission(activity, permissions));
        /**
         * 如果无法启动权限申请,提示是否开启
         */
        boolean canRequest = TedPermission.canRequestPermission(activity, permissions);
        Log.d(TAG, "checkPermissions canRequest...." + canRequest);


        if (canRequest) {

            // The flags are set from the array length alone, before TedPermission answers: a
            // storage request is recognised by matching storagePermissions' length, and a camera
            // request by length 1.
            if (permissions.length == PermissionUtils.storagePermissions.length) {
                albumGranted = true;
            }
            if (permissions.length == 1) {
                cameraPermissionGranted = true;
            }
            TedPermission.with(activity)
                    .setPermissionListener(new PermissionCallback(this, permissions))
                    .setPermissions(permissions)
                    .check();
        } else {
            PermissionUtils.requestPermissions(activity, permissions);
        }


    }

    /**
     * Forwards the result to QrPicker only while albumGranted is set. A gallery request code then
     * resets both flags and dismisses the dialog, so the next show asks for permission again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult albumGranted " + albumGranted);

        if (albumGranted) {
            imageHandler.handleActivityResult(requestCode, resultCode, data);
        }
        Log.d(TAG, "onActivityResult requestCode " + requestCode);

        // The flags are cleared only after forwarding, because forwarding itself depends on
        // albumGranted.
        if (requestCode == ImagePicker.REQUEST_CODE_GALLERY) {
            cameraPermissionGranted = false;
            albumGranted = false;

            dismiss();
        }

    }

    /**
     * Checks the dialog passed in, not the field; the result is false for a null dialog and for a
     * finishing activity.
     */
    public boolean canShow(Dialog dialog) {
        return this.activity != null && !this.activity.isFinishing() && dialog != null && !dialog.isShowing();
    }


    /**
     * Each method receives the dialog together with the text: a decoded code, an error message or
     * a cancel message.
     */
    public interface ScanCallback {
        void onSuccess(Dialog dialog, String data);

        void onError(Dialog dialog, String message);

        void onCancel(Dialog dialog, String message);
    }





}
