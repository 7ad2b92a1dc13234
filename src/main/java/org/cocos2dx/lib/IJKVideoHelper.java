/*
 * Plays one video stream or file in a SurfaceView placed in the game activity's FrameLayout, on
 * behalf of native game code. The constructor must run first, because it sets the static activity,
 * layout, message handler and selfObj that every other call uses. SetVideoPath and SetCGVideoPath
 * choose a source (network URL in mPath, or a local file in file) and post a create message to
 * VideoHandler. The handler builds the SurfaceView on first use; its surfaceChanged callback, or a
 * later create once the view exists, calls load, which rebuilds the player, sets the source and
 * prepares it asynchronously. Frame, transform and remove calls store values in static fields and
 * post the view changes to the main looper, while player events reach native code through
 * RendingStart.
 */
package org.cocos2dx.lib;

import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.callenia.controller.Webview2Helper;
import com.callenia.main.MainGameActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJKVideoHelper {

    public static ScheduledExecutorService service;
    /**
     * Last path segment of a local video path, used both as the file name under the Downloads
     * directory and as the target name when copying from assets.
     */
    public static String mUrl;
    /**
     * Local video file that load plays when mPath is null.
     */
    public static File file;
    /**
     * Network URL to play; setting it to null makes load use file instead.
     */
    public static String mPath = "";
    /**
     * Created by the constructor, so every static request that posts a message throws a
     * NullPointerException if called before an instance exists.
     */
    static VideoHandler mVideoHandler;
    /**
     * Last constructed instance; the pause, seek and time getters read the player through it and
     * return early or 0 while it is null.
     */
    public static IJKVideoHelper selfObj;
    /**
     * Same player instance as mIjkMediaPlayer, held through the generic interface; createPlayer
     * sets both together and JNI_RemoveView clears both.
     */
    private static IMediaPlayer mMediaPlayer;
    /**
     * Typed reference used for the player-specific statistics and speed calls; null means those
     * calls do nothing or return 0.
     */
    private static IjkMediaPlayer mIjkMediaPlayer;
    private static Cocos2dxActivity mActivity;
    private static FrameLayout mLayout;
    /**
     * Counter handed out by createVideoWidget, which returns the current value and then increments
     * it.
     */
    private static int videoTag;
    /**
     * Message codes dispatched by VideoHandler.handleMessage.
     */
    private static final int VideoTaskCreate = 0;
    private static final int VideoTaskRemove = 1;
    private static final int VideoTaskSetSource = 2;
    private static final int VideoTaskSetRect = 3;
    private static final int VideoTaskStart = 4;
    private static final int VideoTaskPause = 5;
    private static final int onlineReplay = 6;
    public static FileDescriptor fd;
    /**
     * The single video surface view; non-null means it has been added to mLayout and
     * _createVideoView will reload instead of creating a new one.
     */
    public static SurfaceView mtextureview;
    private static final int restart = 8;
    /**
     * Last transform requested by native code; applied when the view is created and reapplied by
     * JNI_SetScaleTranslation.
     */
    public static float mTranslationX = 0.0f;
    public static float mTranslationY = 0.0f;
    public static float mScaleX = 1.0f;
    public static float mScaleY = 1.0f;

    private static final int PlayCG = 7;

    public static int  GetTimeStamp(){
        return 0;
    }

    /**
     * Passed as the player "mediacodec" option each time createPlayer builds a player, so a new
     * value only affects the next player built.
     */
    public static int mediacodec = 0;

    /**
     * Optional outside listener that mInfoListener forwards every info event to before its own
     * handling.
     */
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;

    public static void setMediacodec(int mediacodec) {
        IJKVideoHelper.mediacodec = mediacodec;
    }

    public static int iTcpSum =0;
    public static int iTcpAeg =0;

    public static int iCount=0;

    /**
     * Stores the activity and layout in static fields and creates the handler on the calling
     * thread's looper, holding this instance only weakly.
     */
    IJKVideoHelper(Cocos2dxActivity activity, FrameLayout layout) {
        mActivity = activity;
        mLayout = layout;
        mLayout.setFocusable(true);
        mVideoHandler = new VideoHandler(this);
        selfObj = this;
    }

    public static void SetVideoPath(String path) {
        if (path.startsWith("rtmp")) {
            mPath = path;
            IJKVideoHelper.createVideoWidget();
        }
        else {
            SetCGVideoPath(path);
        }
    }

    /**
     * Float coordinates are truncated to int, so x = 10.7 gives a left margin of 10. The values
     * are kept in static fields so a view created later uses them, and an existing view is updated
     * on the main looper because views must be changed on the UI thread.
     */
    public static void JNI_SetFrame(float x, float y, float width, float height) {
        mWidth = (int) width;
        mHeight = (int) height;
        mTeft = (int) x;
        mTop = (int) y;
        final FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(mWidth, mHeight);
        System.out.println("======iLeft=" + mTeft + "==iTop=" + mTop + "==mWidth=" + mWidth + "==iHeight=" + height);
        if (mtextureview != null) {
            lParams.setMargins(mTeft, mTop, 0, 0);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    // Checked again because JNI_RemoveView may have cleared the view before this
                    // runnable runs.
                    if (mtextureview != null) {
                        System.out.println("====IJK HANDLER");
                        mtextureview.setLayoutParams(lParams);
                    }
                }
            });
        }
    }

    /**
     * Default size 720 by 500 is used until JNI_SetFrame supplies one; mTeft is the left margin.
     */
    public static int mWidth = 720;
    public static int mHeight = 500;
    public static int mTeft;
    public static int mTop;

    /**
     * The values are stored even when no view exists yet, so _createVideoView applies them on
     * creation.
     */
    public static void JNI_SetScaleTranslation(float scaleX, float scaleY, float transX, float transY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslationX = transX;
        mTranslationY = transY;
        if (mtextureview != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    if (mtextureview != null) {
                        mtextureview.setScaleX(mScaleX);
                        mtextureview.setScaleY(mScaleY);
                        mtextureview.setTranslationX(mTranslationX);
                        mtextureview.setTranslationY(mTranslationY);
                    }
                }
            });
        }
    }

    /**
     * Work is posted to the main looper: the typed player reference is dropped first so the
     * statistics getters return 0, then the view is removed and the player released. A later
     * create builds a fresh view and player.
     */
    public static void JNI_RemoveView() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                mIjkMediaPlayer = null;
                System.out.println("====IJK REMOVE");
                if (mtextureview != null) {
                    mtextureview.destroyDrawingCache();
                    mLayout.removeView(mtextureview);
                    mtextureview = null;
                }
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
        });
    }

    /**
     * Like the other player-specific calls below, this does nothing, or returns 0, while no player
     * exists.
     */
    public static void StartDrop(int value) {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.StartDrop(value);
        }
    }

    public static void SetPerDuration(int ms) {
        if (mIjkMediaPlayer != null) {
            System.out.println("-------------------    SetPerDuration ---------------");
            mIjkMediaPlayer.SetPerDuration(ms);
        }
    }

    public static float GetSpeed() {
        if (mIjkMediaPlayer != null) {
            return mIjkMediaPlayer.getSpeed();
        }
        return 0;
    }

    public static void ChangeSpeed(float speed) {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setSpeed(speed);
        }
    }

    public static void SetCDNSyn(int syn) {
        if (mIjkMediaPlayer != null) {
            System.out.println("-------------------    SetCDNSyn ---------------");
            mIjkMediaPlayer.SetCDNSyn(syn);
        }
    }

    public static int getDQLen() {
        if (mIjkMediaPlayer != null) {
            return (int) mIjkMediaPlayer.getPicPackets();
        }
        return 0;
    }

    public static int getFVFLatency() {
        return 0;
    }

    public static int getTcpSpeed() {

        if (mIjkMediaPlayer != null) {

            return (int) mIjkMediaPlayer.getTcpSpeed();
        }
        return 0;
    }

    public static int getTcpSpeedAeg() {
        return iTcpAeg;
    }

    public static int getVideoCachDuration() {
        if (mIjkMediaPlayer != null) {
            return (int) mIjkMediaPlayer.getVideoCachedDuration();
        }
        return 0;
    }

    public static int getPrepareDuration() {
        return 0;
    }

    public static int getVideoCachPackets() {
        if (mIjkMediaPlayer != null) {
            return (int) mIjkMediaPlayer.getVideoCachedPackets();
        }
        return 0;
    }

    public static int getVideoCachSize() {
        if (mIjkMediaPlayer != null) {
            return (int) mIjkMediaPlayer.getVideoCachedBytes();
        }
        return 0;
    }

    /**
     * The value is cast to int before being returned as a float, so 29.97 frames per second is
     * reported as 29.0.
     */
    public static float getDrawFPS() {
        if (mIjkMediaPlayer != null) {
            return (int) mIjkMediaPlayer.getVideoOutputFramesPerSecond();
        }
        return 0;
    }

    public static float getVDecodeFPS() {
        if (mIjkMediaPlayer != null) {
            return (int) mIjkMediaPlayer.getVideoDecodeFramesPerSecond();
        }
        return 0;
    }

    /**
     * Paths starting with "http" are played as URLs. Other paths clear mPath so load uses file: an
     * absolute path is used as is, while a relative one maps to the Downloads directory under its
     * last segment and, if missing, is copied from assets with its first segment stripped. For
     * example "res/video/a.mp4" gives mUrl "a.mp4", file Downloads/a.mp4 and asset "video/a.mp4".
     */
    public static void SetCGVideoPath(String path) {

        System.out.println("play url===="+path);
        if (path.startsWith("https") || path.startsWith("http")) {
            mPath = path;
        } else {
            //CG video
            mPath = null;
            mUrl = path.substring(path.lastIndexOf("/") + 1);
            if (path.startsWith("/")) {
                file = new File(path);
            } else {
                file = new File(MainGameActivity.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + mUrl);
                Log.d("IJKVideoHelper", "use getExternalFilesDir 1");
            }
            if (!file.exists() && !path.startsWith("/")) {
                // A relative path with no "/" gives indexOf -1, so the whole path is used as the
                // asset name.
                copyFile(path.substring(path.indexOf("/") + 1));
            }
        }
        // Posted for both URL and file sources.
        IJKVideoHelper.createVideoWidget();
    }

    public static void PauseVideo() {
        if (selfObj == null) {
            return;
        }
        if (selfObj.getmMediaPlayer() == null) {
            return;
        }
        selfObj.getmMediaPlayer().pause();
    }

    /**
     * value is in thousandths of the duration: with a duration of 120000 and value 250,
     * (long)120000 * 250 / 1000 = 30000.
     */
    public static void SeekVideo(int value) {
        if (selfObj == null) {
            return;
        }
        if (selfObj.getmMediaPlayer() == null) {
            return;
        }
        selfObj.getmMediaPlayer().seekTo((long) GetDuration() * value / 1000);
    }

    /**
     * The player's long duration is widened to float; 0 is returned when there is no instance or
     * player.
     */
    public static float GetDuration() {
        if (selfObj == null) {
            return 0;
        }
        if (selfObj.getmMediaPlayer() == null) {
            return 0;
        }
        return (selfObj.getmMediaPlayer().getDuration());
    }

    public static float GetCurrentPostion() {
        if (selfObj == null) {
            return 0;
        }
        if (selfObj.getmMediaPlayer() == null) {
            return 0;
        }
        return (selfObj.getmMediaPlayer().getCurrentPosition());
    }

    /**
     * Implemented in native code; this file passes 1 when the first video frame renders and 11
     * when playback completes.
     */
    public static native void RendingStart(int state);

    /**
     * Forwards to the outside listener first, logs the remaining events, notifies native code only
     * for the first video frame, and always returns true.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(tv.danmaku.ijk.media.player.IMediaPlayer iMediaPlayer, int what, int i1) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(iMediaPlayer, what, i1);
            }
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_UNKNOWN:
                    break;
                case IMediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    break;
                case IMediaPlayer.MEDIA_INFO_STARTED_AS_NEXT:
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    System.out.println("====第一次视频渲染前的回调");
                    Log.d("ContentValues", "MEDIA_INFO_VIDEO_RENDERING_START:");
                    RendingStart(1);
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    Log.d("ContentValues", "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    Log.d("ContentValues", "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + i1);
                    Log.d("ContentValues", "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.d("ContentValues", "MEDIA_INFO_BUFFERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.d("ContentValues", "MEDIA_INFO_BUFFERING_END:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    Log.d("ContentValues", "MEDIA_INFO_NETWORK_BANDWIDTH: " + i1);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    Log.d("ContentValues", "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    Log.d("ContentValues", "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    Log.d("ContentValues", "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    Log.d("ContentValues", "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    Log.d("ContentValues", "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    Log.d("ContentValues", "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
            }
            return true;
        }
    };
    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            RendingStart(11);
        }
    };

    /**
     * Copies the asset in 1 KB chunks to Downloads/mUrl, so mUrl must already be set, as
     * SetCGVideoPath does. Any exception is printed and not rethrown.
     */
    public static void copyFile(String path) {
        AssetManager am = mActivity.getAssets();
        InputStream is = null;
        try {
            is = am.open(path);
            String outPath = MainGameActivity.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + mUrl;
            Log.d("IJKVideoHelper", "use getExternalFilesDir 2");
            FileOutputStream fos = new FileOutputStream(outPath);
            int len = -1;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class VideoEventRunnable implements Runnable {

        private int mVideoTag;
        private int mVideoEvent;
        public VideoEventRunnable(int videoTag, int videoEvent) {
            this.mVideoTag = videoTag;
            this.mVideoEvent = videoEvent;
        }
        @Override
        public void run() {

        }
    }

    /**
     * The handler removes the view, plays mPath again through SetVideoPath, then falls through to
     * the restart action.
     */
    public static void RePlayOnline() {
        Message msg = new Message();
        msg.what = onlineReplay;
        mVideoHandler.sendMessage(msg);
    }

    public static void ReStart() {
        Message msg = new Message();
        msg.what = restart;
        mVideoHandler.sendMessage(msg);
    }

    /**
     * Returns the tag value before the increment, so the first call returns 0.
     */
    public static int createVideoWidget() {
        System.out.println("==========5555555");
        Message msg = new Message();
        msg.what = VideoTaskCreate;
        msg.arg1 = videoTag;
        mVideoHandler.sendMessage(msg);
        return videoTag++;
    }

    /**
     * On first use only the view is created and added; the player is loaded later from
     * surfaceChanged, once the surface holder can be given to setDisplay. When the view already
     * exists, load runs at once on the existing surface.
     */
    private void _createVideoView(final int tag) {
        System.out.println("==========666666");
        final FrameLayout.LayoutParams framel = new FrameLayout.LayoutParams(mWidth, mHeight);
        framel.setMargins(mTeft, mTop, 0, 0);
        if (mtextureview == null) {
            mtextureview = new SurfaceView(mActivity);
            mtextureview.getHolder().addCallback(new LmnSurfaceCallback());
            mtextureview.setLayoutParams(framel);
            mtextureview.setScaleX(mScaleX);
            mtextureview.setScaleY(mScaleY);
            mtextureview.setTranslationX(mTranslationX);
            mtextureview.setTranslationY(mTranslationY);
            // Keeps the video surface below the window rather than above it.
            mtextureview.setZOrderOnTop(false);
            mLayout.addView(mtextureview);
            Webview2Helper.bringFragmentToFront(mActivity);
        } else {
            load();
        }
    }

    /**
     * Only surfaceChanged acts: every size or format change, which resizing the view can cause,
     * calls load and so rebuilds the player and starts the source from the beginning.
     */
    private class LmnSurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {

        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            load();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        }
    }

    /**
     * Needs a player to exist; nothing here checks for null.
     */
    private void Start() {
        mMediaPlayer.start();
    }

    private IMediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * createPlayer first releases any previous player. An IOException from setDataSource is
     * printed and prepareAsync is still called.
     */
    private void load() {
        createPlayer();
        try {
            if (mPath != null) {
                mMediaPlayer.setDataSource(mPath);
            } else {
                mMediaPlayer.setDataSource(file.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Needs mtextureview to be non-null, which holds on both paths that call load.
        mMediaPlayer.setDisplay(mtextureview.getHolder());
        mMediaPlayer.prepareAsync();
        System.out.println("-------------------    333333333333333333 ---------------");
    }

    /**
     * The URL is read before the view is removed; the old player is not released here but by the
     * next createPlayer. Because SetVideoPath routes non-rtmp URLs through SetCGVideoPath, an http
     * URL takes that path again.
     */
    private void onlineReplay() {
        String url = mPath;
        if (mtextureview != null) {
            mLayout.removeView(mtextureview);
            mtextureview = null;
        }
        SetVideoPath(url);
    }

    /**
     * Releases any previous player, then configures a new one before load sets its source.
     * Buffering is kept small: probesize 15 * 1024 = 15360 bytes, packet-buffering and infbuf off,
     * at most 3 queued pictures, and a 5000 cached-duration limit.
     */
    private void createPlayer() {
        mIjkMediaPlayer = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        IjkMediaPlayer ijkMediaPlayer = null;
        ijkMediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 5000l);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 15 * 1024l);//设置探测的视频的大小
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1l);//设置立即缓冲包
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0l);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", mediacodec);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "video-pictq-size", 3);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 5000l);//最大缓存时长
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0l);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0l);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 0l);
        // Both static fields point to the same new instance from here on.
        mMediaPlayer = (IMediaPlayer) ijkMediaPlayer;
        mIjkMediaPlayer = ijkMediaPlayer;
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
    }


    /**
     * Holds the helper through a WeakReference and runs each posted request on the looper of the
     * thread that created the handler.
     */
    static class VideoHandler extends Handler {
        WeakReference<IJKVideoHelper> mReference;
        VideoHandler(IJKVideoHelper path) {
            mReference = new WeakReference<IJKVideoHelper>(path);
        }
        @Override
        public void handleMessage(Message msg) {
            System.out.println("=======msg.what===" + msg.what);
            switch (msg.what) {
                case VideoTaskCreate:
                    mReference.get()._createVideoView(msg.arg1);
                    break;
                case VideoTaskRemove:

                    break;
                case VideoTaskSetSource:

                    break;
                case VideoTaskSetRect:

                    break;
                case VideoTaskStart:

                    break;
                case VideoTaskPause:

                    break;
                case onlineReplay:
                    mReference.get().onlineReplay();
                    // falls through: replay also restarts playback
                case restart:
                    // The create message posted by onlineReplay has not been handled yet at this
                    // point, so Start acts on the player that already exists.
                    mReference.get().Start();
                // restart falls into default, which only breaks.
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
