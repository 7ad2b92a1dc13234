/*
 * Wraps Glide requests for chat images. Before most loads, resolveLocalPath swaps a remote URL for
 * a local file with the same file name. As a side effect it sets the static signature that those
 * loads then put into their cache key; setLocalPaths and setCacheVersion feed that lookup. Other
 * methods load bytes, circle and rounded images, clear caches and attach a MIME-based signature.
 */
package chat.ccsdk.com.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import chat.ccsdk.com.chat.base.WalletThread;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.List;

public class ImageLoader {
    /**
     * Candidate local files, matched by file name in resolveLocalPath; setLocalPaths replaces the
     * list reference.
     */
    public static List<String> localPaths=new ArrayList<>();

    /**
     * Set by resolveLocalPath: cacheVersion after a local match, 0 otherwise. Every call shares
     * it, so it must be read right after resolving the same URL.
     */
    public static long signature=0;
    public static long cacheVersion;

    public static void loadImage(String url,ImageView imageView, final OnLoadFailListener onLoadFailListener){
        // Resolve first: signature is set here and read when the request is built, so reversing
        // the order would key the request with the previous call's value.
        url=resolveLocalPath(url);
        com.bumptech.glide.Glide.with(imageView.getContext().getApplicationContext())
                .load(url)
                .signature(new ObjectKey(signature))
                .listener(new ImageLoadFailCallback(onLoadFailListener))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontAnimate()
                .centerCrop()
                .into(imageView);
    }

    /**
     * Circle-cropped load of the URL as given, with no local-path lookup and no disk caching; only
     * the memory cache can spare a refetch.
     */
    public static void loadImageWithListener(ImageView imageView,final String url, final OnLoadFailListener onLoadFailListener) {
        RequestOptions requestOptions = new RequestOptions()
                 .transform(new CircleCrop())
                 .diskCacheStrategy(DiskCacheStrategy.NONE)
                 .skipMemoryCache(false);
        com.bumptech.glide.Glide.with(imageView.getContext())
                .load(url)
                .apply(requestOptions)
                .listener(new ImageLoadFailReporter(onLoadFailListener))
                .into(imageView);
    }

    public static void loadCachedImage(ImageView imageView,String url,OnLoadFailListener onLoadFailListener){
        url=resolveLocalPath(url);
        com.bumptech.glide.Glide.with(imageView.getContext().getApplicationContext())
                .load(url)
                .signature(new ObjectKey(signature))
                .listener(new ImageLoadFailHandler(onLoadFailListener))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * Decodes in-memory image bytes as a bitmap, with the disk cache off.
     */
    public static void loadBytes(byte[] data,ImageView imageView){
        com.bumptech.glide.Glide.with(imageView.getContext().getApplicationContext())
                .asBitmap()
                .load(data)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    public static void loadCircleImage(ImageView avatarIv,String url,OnLoadFailListener onLoadFailListener){
        url=resolveLocalPath(url);
        // FileNameGlideUrl keys the cache by file name only, so the same avatar under different
        // folders shares one entry.
        com.bumptech.glide.Glide.with(avatarIv.getContext().getApplicationContext())
                .load(new FileNameGlideUrl(url))
                .signature(new ObjectKey(signature))
                .listener(new ImageLoadFailNotifier(onLoadFailListener))
                .centerCrop()
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(avatarIv);
    }

    /**
     * Example: "photo.JPG" gives the suffix "jpg" for MimeTypeMap. That MIME type and fileSize
     * build a MediaStoreSignature passed to requestOptions.signature, whose return value is
     * discarded. Empty or dotless URLs return early, and any exception is swallowed.
     */
    public static void applyMimeType(RequestOptions requestOptions, String url, long fileSize) {
        if (TextUtils.isEmpty(url) || !url.contains(".")) {
            return;
        }
        try {
            String suffix=url.substring(url.lastIndexOf(".") + 1).toLowerCase();
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
            requestOptions.signature(new MediaStoreSignature(mimeType, fileSize,0));
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Glide requires clearMemory on the main thread and forbids disk clearing there, so the disk
     * part is queued on the IO thread through DiskCacheClearTask.
     */
    public static void clearCache(final Context context){
        com.bumptech.glide.Glide.get(context).clearMemory();
        WalletThread.execute(WalletThread.ID.IO, new DiskCacheClearTask(context));
    }

    /**
     * space is the corner radius in pixels; the listener receives the view, pathList and URL.
     */
    public static void loadRoundedImage(final ImageView imageview,String imageUrl,final int space,final ArrayList<String>pathList) {
        com.bumptech.glide.Glide.with(imageview.getContext().getApplicationContext())
                .load(imageUrl)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(space)))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new ImagePlaceholderListener(imageview,pathList,imageUrl))
                .into(imageview);
    }

    public static void setLocalPaths(List<String> localPaths) {
        ImageLoader.localPaths=localPaths;
    }

    public static void setCacheVersion(long cacheVersion) {
        ImageLoader.cacheVersion=cacheVersion;
    }

    /**
     * Returns "" for an empty url. Otherwise it returns the first local path whose last path
     * segment is the url's last path segment, or the url unchanged.
     */
    public static String resolveLocalPath(String url){
        if (TextUtils.isEmpty(url)){
            return "";
        }
        String key=url.substring(url.lastIndexOf("/") + 1);

        if(localPaths.size()>0) {
            for (int i = 0; i < localPaths.size(); i++) {
                // The first match in list order wins.
                if(localPaths.get(i).substring(localPaths.get(i).lastIndexOf("/") + 1).equals(key)){
                    // Example: url ".../img/a.png" has the key "a.png". A local path "/data/a.png"
                    // matches, and its signature becomes cacheVersion.
                    signature=cacheVersion;
                    return localPaths.get(i);
                }
            }
        }
        signature=0;
        return url;
    }

    public interface OnLoadFailListener{
        void onLoadFail();
    }

}
