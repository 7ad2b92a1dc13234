package chat.ccsdk.com.chat.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import chat.ccsdk.com.cc.activity.SupportActivity;
import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.utils.FileUtils2;
import chat.ccsdk.com.chat.utils.permission.PermissionHelper;
import chat.ccsdk.com.chat.view.IMVideoView;
import chat.ccsdk.com.chat.view.dialog.ActionDialog;

import java.io.File;
import java.io.IOException;

/**
 * Plays a message's video once the enter transition ends. A tap shows or hides the controls, a
 * long press offers to save the video.
 */
public class VideoPlayActivity extends SupportActivity {
    public IMVideoView videoView;
    public MediaController mediaController;
    public View coverLayout;
    /** Set once playback has been paused. */
    public boolean playing;
    public boolean showControls = true;
    public Handler mHandler = new Handler();
    /** The long press: offers to save the video. */
    public Runnable longPressTask = new ShowSaveDialogTask(this);
    public int savedPosition = -1;
    public int savedSeek = -1;
    public String videoPath;
    private PermissionHelper permissionHelper;
    private ActionDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        permissionHelper = new PermissionHelper(this);
        videoPath = getIntent().getStringExtra("key_video");
        String cover = getIntent().getStringExtra("key_video_cover");
        float rotation = getIntent().getFloatExtra("key_video_rotation", 90);
        setRequestedOrientation(rotation == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        videoView = findViewById(R.id.video_view);
        coverLayout = findViewById(R.id.iv_video_cover);
        if (!TextUtils.isEmpty(cover)) {
            ((ImageView) coverLayout).setImageBitmap(BitmapFactory.decodeFile(cover));
        }
        mediaController = new MediaController(this);
        videoView.setPlaybackListener(new VideoStateListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnTouchListener(new VideoTouchListener(this));
        videoView.setVideoPath(videoPath);

        VideoTransitionListener transitionListener = new VideoTransitionListener(this);
        Transition transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(transitionListener);
        } else {
            transitionListener.onTransitionEnd(null);
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(longPressTask);
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.dispatch(this, requestCode, permissions, grantResults);
    }

    public void toggleControls() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    /** The save dialog for the video at path. */
    public void showSaveDialog(String path) {
        if (dialog != null) {
            dialog.superDismiss();
        }
        dialog = new ActionDialog(this, new PlayDialogListener(this, path));
        dialog.show();
    }

    public void saveVideo(String path) {
        permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new SaveVideoPermissionCallback(this, path));
    }

    /** Runs on the IO thread: copies a local video or downloads one; null when that fails. */
    final File fetchVideoFile(String src, String dst) {
        if (TextUtils.isEmpty(src) || !src.startsWith("http")) {
            return FileUtils2.copyFile(src, dst) ? new File(dst) : null;
        }
        try {
            return FileUtils2.downloadFile(src, dst);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
