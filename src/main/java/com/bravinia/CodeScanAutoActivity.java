/*
 * Hosts a full-screen code scanner that returns RESULT_OK and resultIntent to its caller however
 * it finishes. onCreate binds the views, sets up a CodeScanner on the back camera and a QrPicker
 * for images, attaches one throttled click listener to three views, then starts scanning. Each
 * camera or picker action first checks permissionGranted and otherwise asks for camera and storage
 * permission. The preview starts only after an OrientType extra has been read into orientType,
 * which also fixes portrait or landscape. onPause releases the camera, and onResume restarts the
 * preview once an orientation is known.
 */
package com.bravinia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.ScanMode;
import com.bravinia.data.OrientType;
import com.bravinia.media.QrPicker;
import com.bravinia.media.ThrottledClickListener;
import com.gun0912.tedpermission.TedPermission;
import com.qrcodeandbarcodescaner.R;

public class CodeScanAutoActivity extends FragmentActivity {
    public static final String TAG = "CodeScanAutoActivity";

    public static final String QR_CODE_LABEL = "QrCode";
    public static final int REQUEST_CODE = 0x6D;
    public static final String WARNING_MESSAGE = "请在光源充足的地方扫描，避免辨识错误!";
    public static final String RESULT_PREFIX = " 扫描的QR Code:";
    public static final String PERMISSION_FAILED_MESSAGE = "权限请求失败";

    private CodeScannerView scannerView;
    private TextView backButton;
    private TextView albumButton;
    ImageView scannerImage;
    CodeScanner codeScanner;
    private QrPicker cameraController;

    private boolean hasAutoFocus = false;

    /**
     * Gates the preview, image picking and the forwarding of activity results; it is
     * package-private, so the listener classes in this package can reach it.
     */
    boolean permissionGranted = false;

    /**
     * When true, requestPermissions returns without asking again.
     */
    boolean permissionRequested = false;

    /**
     * Built with no looper argument, so it posts to the thread that constructs the activity, which
     * is the main thread.
     */
    final Handler handler = new Handler();

    /**
     * Kept so that showWarning can cancel the previous toast before it shows a new one.
     */
    private Toast warningToast = null;

    /**
     * Null until applyOrientation reads the launching intent's extra; onResume treats a non-null
     * value as the sign that the preview may start.
     */
    private OrientType orientType = null;
    /**
     * setResultOk sends this back with RESULT_OK whenever the activity finishes.
     */
    final Intent resultIntent = new Intent();
    final Bundle resultBundle = new Bundle();

    /**
     * One instance serves the scanner view and both buttons; setClickListeners sets it on each of
     * them.
     */
    private ThrottledClickListener clickListener = new ScannerClickListener(
            this, this);

    /**
     * Asks for CAMERA and READ_EXTERNAL_STORAGE in a single request, and the outcome goes to
     * ScanPermissionListener.
     */
    @SuppressLint("CheckResult")
    private void requestPermissions() {
        if (permissionRequested) {
            return;
        }
        TedPermission.with(this).setPermissionListener(new ScanPermissionListener(
                this)).setPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE).check();
    }

    private boolean hasFlashFeature() {
        PackageManager pm = getApplicationContext().getPackageManager();
        // Gives false when no PackageManager is available, instead of dereferencing null.
        return pm != null && pm
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private void initScanner() {
        // QrPicker decodes codes from picked images and reports them to ImageResultListener.
        cameraController = new QrPicker(this, new ImageResultListener(this));


        hasAutoFocus = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_AUTOFOCUS);

        codeScanner = new CodeScanner(this, scannerView);
        codeScanner.setCamera(CodeScanner.CAMERA_BACK);
        codeScanner.setFormats(CodeScanner.ALL_FORMATS);
        codeScanner.setAutoFocusMode(AutoFocusMode.SAFE);
        // SINGLE mode stops after the first decoded code, so a later startPreview is needed to
        // scan again.
        codeScanner.setScanMode(ScanMode.SINGLE);
        codeScanner.setAutoFocusEnabled(true);

        // Decoded codes go to the first of these callbacks and camera errors to the second.
        codeScanner.setDecodeCallback(new ScanResultCallback2(this));
        codeScanner.setErrorCallback(new ScanErrorCallback(this));
    }

    private void setClickListeners() {
        scannerView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
    }

    private void bindViews() {
        scannerView = findViewById(R.id.scannerView);
        backButton = findViewById(R.id.back);
        albumButton = findViewById(R.id.get_album);
        scannerImage = findViewById(R.id.scanner);

        // Posting defers the animation to the UI thread's queue, so it runs after the rest of
        // onCreate's setup has finished.
        scannerImage.post(new ScrollAnimationTask(this));
    }

    private void finishWithResult() {
        setResultOk();
        // Calls super.finish because this class's own finish calls back into this method and would
        // recurse.
        super.finish();
    }

    /**
     * Only runs when the launching intent has extras. If the OrientType extra itself is missing,
     * orientType stays null and nothing is applied, as when there are no extras.
     */
    final void applyOrientation() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            orientType = getIntent().getParcelableExtra(OrientType.TAG);
            if (orientType == null) {
                return;
            }
            Log.d(TAG, "setOrientation orientType " + orientType.name());

            switch (orientType) {
                case Portrait:
                    setPortrait();
                    break;
                case LandScape:
                    setLandscape();
                    break;
                default:
                    break;
            }

            // Reached for any non-null orientType, including values the switch leaves alone.
            startPreview();
        }
    }

    /**
     * Every finish goes through finishWithResult, so the caller gets RESULT_OK with resultIntent
     * each time.
     */
    @Override
    public void finish() {
        finishWithResult();
    }

    /**
     * When called from onCreate, permissionGranted is still false, so the first call requests
     * permissions instead of reading the orientation.
     */
    public void startScanning() {
        if (permissionGranted) {
            applyOrientation();
        } else {
            requestPermissions();
        }
    }

    public void setResultOk() {
        setResult(RESULT_OK, resultIntent);
    }

    public void setLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The first log line calls orientType.name(), so this method expects applyOrientation to have
     * set orientType already.
     */
    public void startPreview() {
        Log.d(TAG, "startPreview orientType " + orientType.name());
        Log.d(TAG, "startPreview mPermissionGranted " + permissionGranted);
        if (permissionGranted) {
            codeScanner.startPreview();
        } else {
            requestPermissions();
        }
    }

    /**
     * Decodes from a picked image through QrPicker once access has been granted, and otherwise
     * asks for permission.
     */
    public void beginDecode() {
        if (permissionGranted) {
            cameraController.launchPicker();
        } else {
            requestPermissions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results reach QrPicker only after permission is granted; otherwise only the superclass
        // sees them.
        if (permissionGranted) {
            cameraController.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged orientType " + orientType.name());
        // Restarts the preview after a configuration change is delivered to this activity.
        startPreview();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views must be bound before the scanner is built on scannerView and
        // before the listeners are attached to them.
        setContentView(R.layout.qrcode_scan_auto);
        bindViews();
        initScanner();
        setClickListeners();
        startScanning();
        showWarning(WARNING_MESSAGE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with RESULT_OK, and the event is then still handed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                || event.getAction() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, resultIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Frees the camera while the activity is out of the foreground; onResume starts the
        // preview again.
        codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the restart until an orientation has been read, because startPreview needs
        // orientType.
        if (orientType != null) {
            startPreview();
        }
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5, adding 0.5 makes 5.0, and the
     * cast yields 5.
     */
    public int dpToPx(float dp) {
        final float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    protected void showWarning(String warning) {
        // Cancelling the previous toast keeps warnings from queueing up behind one another.
        if (warningToast != null)
            warningToast.cancel();

        View view = getLayoutInflater().inflate(R.layout.toast_warning, null);
        ((TextView) view.findViewById(R.id.text)).setText(warning + "");

        warningToast = new Toast(getApplicationContext());
        // Anchored at the bottom and raised by 40 dp converted to pixels.
        warningToast.setGravity(Gravity.BOTTOM, 0, dpToPx(40));
        warningToast.setDuration(Toast.LENGTH_LONG);
        warningToast.setView(view);
        warningToast.show();
    }
}
