/*
 * Serializable video metadata. Duration and rotation are set by the constructor and stay public,
 * while the cover and video URLs start null and are filled through setters.
 */
package chat.ccsdk.com.chat.bean;

import java.io.Serializable;

public class VideoInfoBean implements Serializable {
    private String videoCoverUrl;//封面地址
    private String videoUrl; //视频地址

    public int duration; // 视频时长
    public  float rotation; // 视频旋转角度

    public VideoInfoBean(int duration, float rotation) {
        this.duration = duration;
        this.rotation = rotation;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
