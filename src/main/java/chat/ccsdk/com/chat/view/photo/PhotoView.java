package chat.ccsdk.com.chat.view.photo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A picture of the viewer, shown whole in its page. */
public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER keeps the aspect ratio, so the whole picture shows with empty bands where it
        // doesn't fill the page.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
