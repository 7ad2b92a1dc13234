/*
 * A Glide RequestListener that only reports failure: a failed load calls the given
 * OnLoadFailListener, which may be null.
 */
package chat.ccsdk.com.chat.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ImageLoadFailNotifier implements RequestListener<Drawable> {

    final ImageLoader.OnLoadFailListener callback;

    ImageLoadFailNotifier(ImageLoader.OnLoadFailListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e,
                                Object model, Target<Drawable> target, boolean isFirstResource) {
        if (callback != null)
            callback.onLoadFail();


        // The failure is not consumed, so Glide still runs its own error handling after the
        // callback.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // A successful load is left to Glide, which sets the drawable on the target.
        return false;
    }


}
