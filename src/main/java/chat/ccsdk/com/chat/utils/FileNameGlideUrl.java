/*
 * GlideUrl keyed by the text after the last "/", so ".../a/b.png" is cached as "b.png". An empty
 * URL falls back to Glide's own key.
 */
package chat.ccsdk.com.chat.utils;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

public class FileNameGlideUrl extends GlideUrl {

    String url;
    public FileNameGlideUrl(String url) {
        super(url);
        this.url=url;
    }

    // Uses only the file name as the cache key
    @Override
    public String getCacheKey() {
        if(!TextUtils.isEmpty(url)) {
            return url.substring(url.lastIndexOf("/") + 1);
        }else{
            return super.getCacheKey();
        }
    }


}
