// Stand-in for XhsEmoticonsKeyBoard (sj.keyboard): shows an emoticon image by its uri; app
// drawables by name, everything else through Glide.
package sj.keyboard.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    private static ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) instance = new ImageLoader(context);
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) {
        if (ImageBase.Scheme.DRAWABLE.belongsTo(uri)) {
            String name = ImageBase.Scheme.DRAWABLE.crop(uri);
            imageView.setImageResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        } else {
            Glide.with(imageView.getContext()).load(uri).into(imageView);
        }
    }
}
