package chat.ccsdk.com.chat.utils.net;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import chat.ccsdk.com.cc.activity.SupportActivity;
import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.utils.permission.PermissionHelper;
import chat.ccsdk.com.chat.view.dialog.ConfirmDialog;
import chat.ccsdk.com.chat.view.dialog.LoadingDialog;

/**
 * Base of the chat screens: tells the screen when the network drops and when it moves to the
 * background or foreground, cleans up once when it leaves, and offers the swipe-back from the left
 * edge, the permission dialog and the loading dialog.
 */
public abstract class NetActivity extends SupportActivity {
    /** True between onStart and onStop. */
    public boolean visible;
    /** True when the screen is leaving through the swipe-back. */
    public boolean swipeFinishing;
    /** On in this app: its camera activity records photo and video, and the album offers videos. */
    public boolean permissionDialogEnabled = true;
    public Dialog permissionDialog;
    private LoadingDialog loadingDialog;
    private boolean cleanedUp;
    private boolean swipeBack;
    private float swipeStartX = -1;
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a lost network is reported; a reconnect calls nothing.
            if (!NetWorkUtils.isNetworkAvailable(context)) {
                onNetDisConnect();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy; the receiver lives for the whole screen.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
        // Called on every start, whatever the network state.
        onNetAvailable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
        // Called on every stop, whatever the network state.
        onNetUnavailable();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netReceiver);
        // finishActivity may already have cleaned up; the flag keeps onCleanup to one call.
        cleanUp();
        // Dismissed before super.onDestroy so the dialog is not left on a destroyed screen.
        dismissLoading();
        super.onDestroy();
    }

    /** Releases what the screen holds; runs once, when the screen leaves. */
    public abstract void onCleanup();

    public void finishSelf() {
        finish();
    }

    public void finishActivity() {
        cleanUp();
        finishSelf();
    }

    private void cleanUp() {
        // Both onDestroy and finishActivity come here; only the first call runs onCleanup.
        if (!cleanedUp) {
            cleanedUp = true;
            onCleanup();
        }
    }

    /** The network was lost. */
    public void onNetDisConnect() {
    }

    /** The screen moved to the background. */
    public void onNetUnavailable() {
    }

    /** The screen came to the foreground. */
    public void onNetAvailable() {
    }

    /** A swipe from the left edge to the right, over a third of the width, leaves the screen. */
    public void attachSwipeBack() {
        swipeBack = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBack) {
            int width = getResources().getDisplayMetrics().widthPixels;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A swipe starts only on a down within the left twentieth, e.g. 54 px of a 1080 px
                // width; any other down clears it.
                swipeStartX = ev.getX() < width / 20f ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                // The finger must travel more than a third of the width, e.g. 360 px on 1080,
                // between down and up.
                boolean leave = ev.getX() - swipeStartX > width / 3f;
                swipeStartX = -1;
                if (leave) {
                    swipeFinishing = true;
                    finishActivity();
                    // The up is consumed so the views below do not treat it as a tap.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Explains a refused permission and offers the app's settings page. */
    public void showPermissionDialog(String message) {
        // At most one permission dialog at a time; a second call while it shows does nothing.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
            }
        });
        permissionDialog = dialog;
        dialog.show();
        dialog.setTitleWithButtonIds(message, R.string.dialog_cancel, R.string.dialog_go_settings);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The dialog is kept but not shown once the screen is finishing.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper ignores other request codes, so PermissionHelper2's answers also pass
        // through here harmlessly.
        PermissionHelper.dispatch(this, requestCode, permissions, grantResults);
    }
}
