/*
 * A Glide listener that, on a failed load, puts a default drawable in the image view, disables the
 * view and records the url in a shared list, and takes over Glide's own failure handling.
 */
package chat.ccsdk.com.chat.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import chat.ccsdk.com.chat.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

final class ImagePlaceholderListener implements RequestListener<Drawable> {

    final ImageView imageView;
    final ArrayList failedUrls;
    final String url;

    ImagePlaceholderListener(ImageView imageView, ArrayList failedUrls, String url) {
        this.imageView = imageView;
        this.failedUrls = failedUrls;
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e,
                                Object model, Target<Drawable> target, boolean isFirstResource) {
        // The default image replaces whatever Glide would show for the failure.
        imageView.setImageResource(R.drawable.img_default);
        imageView.setEnabled(false);
        // The list belongs to the caller and may be null; each failure appends the url again, so
        // repeats are possible.
        if (failedUrls != null)
            failedUrls.add(url);

        // True marks the failure as handled, so Glide does not pass it to the target and the
        // drawable set above stays.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
