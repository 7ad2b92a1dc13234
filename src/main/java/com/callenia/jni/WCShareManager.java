/*
 * Shares text, images, music, video, web pages and mini programs through the WeChat open SDK. init
 * lazily takes MainGameActivity.instance as the context and creates the shared IWXAPI once.
 * isWXAppInstalled and regToWx call init, but the share methods use api directly, so one of those
 * must run first. Pictures load from disk when the path starts with "/" and from assets otherwise.
 * Thumbnails are scaled to a THUMB_SIZE square and JPEG-encoded by bmpToByteArray. Each request
 * carries a transaction id made of a type prefix followed by the current milliseconds.
 */
package com.callenia.jni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.callenia.main.MainGameActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class WCShareManager {

    private static Context context;
    private static final int THUMB_SIZE = 150;
    private static IWXAPI api;

    /**
     * Crops the top-left square whose side is the shorter edge; a 300x200 bitmap gives a 200x200
     * crop from (0,0). The crop is drawn into RGB_565, so alpha is dropped, and encoded as JPEG at
     * quality 100. When needRecycle is true, the source bitmap is recycled after drawing.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {

        int nHeight = bmp.getHeight();
        int nWidth = bmp.getWidth();
        int nLength = 0;
        if (nHeight > nWidth) {
            nLength = nWidth;
        } else {
            nLength = nHeight;
        }
        Bitmap bm = Bitmap.createBitmap(nLength, nLength, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        // 关闭输出流失败时按原图高度重新绘制
        while (true) {
            canvas.drawBitmap(bmp, new Rect(0, 0, nLength, nLength), new Rect(0, 0, nLength, nLength), null);

            if (needRecycle) {
                bmp.recycle();
            }

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, output);
            bm.recycle();

            byte[] result = output.toByteArray();
            try {
                output.close();
                return result;
            } catch (Exception e) {
                nLength = bmp.getHeight();
            }
        }
    }

    private static String buildTransaction(final String type) {
        // A null type gives just the milliseconds; "img" gives "img" followed by the milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /** The THUMB_SIZE square thumbnail of the picture at path, or null when it can't be read. */
    private static byte[] thumbData(String path) {
        Bitmap bmp = getBitmapFromPath(path);
        if (bmp == null) {
            return null;
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        return bmpToByteArray(thumbBmp, true);
    }

    /**
     * Absolute paths are decoded from the file as ARGB_8888, while other paths are opened from the
     * app's assets. An asset that cannot be opened returns null.
     */
    private static Bitmap getBitmapFromPath(String path) {
        Bitmap bitmap = null;
        InputStream input = null;
        if (isAbsoulatePath(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFile(new File(path).getAbsolutePath(), options);
        } else {
            try {
                input = context.getAssets().open(path);
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return bitmap;
    }

    /**
     * Each field is set only while still null, so the app id from the first call is kept and later
     * ids do not recreate api.
     */
    private static void init(String appId) {
        if (context == null) {
            context = MainGameActivity.instance;
        }
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appId, true);
        }
    }

    /**
     * Only a leading '/' counts; "img/a.png" is treated as an asset path.
     */
    public static boolean isAbsoulatePath(String path) {
        if (path.startsWith("/")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isWXAppInstalled(String appId) {
        init(appId);
        return api.isWXAppInstalled();
    }

    public static boolean regToWx(String appId) {
        init(appId);
        // Registration is attempted only when the WeChat app is installed; otherwise false is
        // returned without registering.
        if (!api.isWXAppInstalled()) {
            return false;
        }
        return api.registerApp(appId);
    }

    public static boolean shareImage(String path, String thumb, int scene) {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        Bitmap bitmap = getBitmapFromPath(path);
        if (bitmap == null) {
            return false;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        // An empty thumb means no thumbnail; a thumb that fails to decode leaves thumbData unset.
        if (!thumb.equals("")) {
            Bitmap bitmap1 = getBitmapFromPath(thumb);
            if (bitmap1 != null) {
                Bitmap cropped = Bitmap.createScaledBitmap(bitmap1, THUMB_SIZE, THUMB_SIZE, true);
                bitmap.recycle();
                message.thumbData = bmpToByteArray(cropped, true);
            }
        }
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = buildTransaction("img");
        request.message = message;
        // The scene value is passed to the SDK unchanged.
        request.scene = scene;
        return api.sendReq(request);
    }

    public static boolean shareMusic(String musicUrl, String musicLowBandUrl, String musicDataUrl, String musicLowBandDataUrl, String title, String desc, String thumb, int scene) {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;
        music.musicLowBandUrl = musicLowBandUrl;
        music.musicDataUrl = musicDataUrl;
        music.musicLowBandDataUrl = musicLowBandDataUrl;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = music;
        message.title = title;
        message.description = desc;
        // thumbData returns null for an unreadable picture, so the message then has no thumbnail.
        if (!thumb.equals("")) {
            message.thumbData = thumbData(thumb);
        }

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = buildTransaction("music");
        request.message = message;
        request.scene = scene;
        return api.sendReq(request);
    }

    public static boolean shareText(String text, int scene) {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObj;
        // The text is also used as the description.
        message.description = text;

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = buildTransaction("text");
        request.message = message;
        request.scene = scene;
        return api.sendReq(request);
    }

    public static boolean shareVideo(String videoUrl, String videoLowBandUrl, String title, String des, String thumb, int scene) {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        video.videoLowBandUrl = videoLowBandUrl;

        // This constructor takes the video as the media object directly instead of assigning
        // mediaObject.
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = des;
        if (!thumb.equals("")) {
            msg.thumbData = thumbData(thumb);
        }

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = buildTransaction("video");
        request.message = msg;
        request.scene = scene;
        return api.sendReq(request);
    }

    /**
     * hdImagePath and scene are accepted but not read; the scene sent is fixed below.
     */
    public static boolean shareWXMiniProgram(String webpageUrl, String userName, String path, String thumb, boolean hdImagePath, int programType, String title, String desc, int scene) {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = programType;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = desc;               // 小程序消息desc
        if (!thumb.equals("")) {
            msg.thumbData = thumbData(thumb);  // 小程序消息封面图片
        }

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = buildTransaction("miniProgram");
        request.message = msg;
        request.scene = 0;// 固定发送到会话
        return api.sendReq(request);
    }

    public static boolean shareWebpage(String webpageUrl, String title, String description, String thumb, int scene) {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        // The message's thumbnail, when given, comes from thumbData and is capped at the
        // THUMB_SIZE square like the other share types.
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (!thumb.equals("")) {
            msg.thumbData = thumbData(thumb);
        }
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = buildTransaction("webpage");
        request.message = msg;
        request.scene = scene;
        return api.sendReq(request);
    }
}
