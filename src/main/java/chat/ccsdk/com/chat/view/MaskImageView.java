package chat.ccsdk.com.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Picture bubble of a chat row: a frame whose inner picture fills it.
 */
public class MaskImageView extends FrameLayout {
    private final ImageView pic;

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pic = new ImageView(context);
        // CENTER_CROP fills the frame without distortion and cuts off what overflows. Adding the
        // picture at full size keeps it filling the frame.
        pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(pic, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getPic() {
        return pic;
    }
}
