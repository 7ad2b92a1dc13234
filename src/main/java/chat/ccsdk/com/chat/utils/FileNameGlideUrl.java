package chat.ccsdk.com.chat.utils;

import android.text.TextUtils;

import com.bumptech.glide.load.a.l;

/**
 * Glide URL whose cache key is the file name instead of the full url.
 */
public class FileNameGlideUrl extends l {

    String url;
    public FileNameGlideUrl(String url) {
        super(url);
        this.url=url;
    }

    // Uses only the file name as the cache key
    @Override
    public String a() {
        if(!TextUtils.isEmpty(url)) {
            return url.substring(url.lastIndexOf("/") + 1);
        }else{
            return super.a();
        }
    }


}
