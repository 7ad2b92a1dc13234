/*
 * A Glide listener that invokes an ImageLoader.OnLoadFailListener when a drawable cannot be loaded
 * and leaves successful loads untouched.
 */
package chat.ccsdk.com.chat.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ImageLoadFailReporter implements RequestListener<Drawable> {

    final ImageLoader.OnLoadFailListener callback;

    ImageLoadFailReporter(ImageLoader.OnLoadFailListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e,
                                Object model, Target<Drawable> target, boolean isFirstResource) {

        if (callback != null)
            callback.onLoadFail();


        // False means Glide still treats the failure itself, e.g. showing any error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets the loaded drawable reach the target normally.
        return false;
    }


}
