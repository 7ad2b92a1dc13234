// Stand-in for ijkplayer's IjkMediaPlayer with the game's fork members (the video player is a host
// that can't be had): a player state machine without decoding. Prepare reads the duration of a
// local file when the platform can (a local file that isn't there doesn't prepare: the error
// listener hears of it), starts on prepared (first frame reported), keeps the position by the
// clock at the set speed and reports completion at the end of a known duration.
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int IJK_LOG_ERROR = 6;

    final Map<String, Long> options = new HashMap<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    String path;
    SurfaceHolder display;
    boolean prepared, playing, released;
    long duration, position, startedAt;
    float speed = 1f;
    OnInfoListener onInfo;
    OnCompletionListener onCompletion;
    OnErrorListener onError;

    /**
     * Loads nothing: ijkplayer loads its native libraries here, but this stub has none to load.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /**
     * Does nothing, where ijkplayer makes a native call into its player library.
     */
    public static void native_profileBegin(String libName) {
    }

    /**
     * The level is ignored: ijkplayer passes it to its native logging, and this stub has no native
     * side.
     */
    public static void native_setLogLevel(int level) {
    }

    /**
     * Options are only recorded under "category:name" keys. In ijkplayer they configure the native
     * player, but none of them changes how this stub plays.
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        this.path = path;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    @Override
    public void prepareAsync() {
        handler.post(() -> {
            if (released) return;
            if (path == null || !path.contains("://") && !new File(path).isFile()) {
                if (onError != null) onError.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                return;
            }
            // Only a local path gets a duration. A network uri, or a file whose metadata can't be
            // read, keeps 0, so it never completes and its position grows without bound; ijkplayer
            // reads the duration from the stream.
            if (!path.contains("://")) {
                MediaMetadataRetriever r = new MediaMetadataRetriever();
                try {
                    r.setDataSource(path);
                    String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    duration = d == null ? 0 : Long.parseLong(d);
                    r.release();
                } catch (Exception ignored) {
                }
            }
            prepared = true;
            start();
            if (onInfo != null) onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        });
    }

    @Override
    public void start() {
        if (!prepared || playing || released) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, msec);
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        // Position comes from the clock since the last start, seek or speed change, scaled by
        // speed, not from decoded frames as in ijkplayer. For example, 2000 ms at speed 1.5 from
        // position 1000 gives 4000, capped at a known duration.
        long p = position + (playing ? (long) ((SystemClock.uptimeMillis() - startedAt) * speed) : 0);
        return duration > 0 ? Math.min(p, duration) : p;
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    void scheduleCompletion() {
        handler.removeCallbacksAndMessages(null);
        if (!playing || duration <= 0) return;
        handler.postDelayed(() -> {
            position = duration;
            playing = false;
            if (onCompletion != null) onCompletion.onCompletion(this);
        }, (long) ((duration - position) / speed));
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleCompletion();
    }

    public float getSpeed() {
        return speed;
    }

    public void StartDrop(int value) {
        options.put("drop", (long) value);
    }

    public void SetPerDuration(int ms) {
        options.put("per-duration", (long) ms);
    }

    public void SetCDNSyn(int syn) {
        options.put("cdn-syn", (long) syn);
    }

    /** Nothing is downloaded or decoded: the network and decoder figures are all zero. */
    public long getTcpSpeed() {
        return 0;
    }

    public long getVideoCachedDuration() {
        return 0;
    }

    public long getVideoCachedPackets() {
        return 0;
    }

    public long getVideoCachedBytes() {
        return 0;
    }

    public long getPicPackets() {
        return 0;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0;
    }

    public float getVideoDecodeFramesPerSecond() {
        return 0;
    }
}
