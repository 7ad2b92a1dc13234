/*
 * A panel of app buttons that reports taps to an AppSelectListener as integer codes: 1 for the
 * picture button, 0 for the take-picture button and 2 for the order-choose button. The layout is
 * inflated straight into this LinearLayout. The order-choose container is made visible only when
 * the constructor flag is true. Otherwise it keeps whatever visibility the layout gives it.
 */
package chat.ccsdk.com.chat.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import chat.ccsdk.com.chat.R;

/**
 * @desc：表情面板上按钮包括图片、拍照等
 */

public class SimpleAppsGridView extends LinearLayout implements View.OnClickListener {

    private LinearLayout pictureLayout;
    private LinearLayout takePictureLayout;
    private LinearLayout orderChooseLayout;
    private LinearLayout orderChooseContainer;
    private AppSelectListener listener;

    public interface AppSelectListener {
        public void onAppSelected(int resid);
    }

    public void setOnclickListener(AppSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Passes null attributes to the main constructor, for creating the panel from code.
     */
    public SimpleAppsGridView(Context context, boolean isImageMediator) {
        this(context, null, isImageMediator);

    }

    public SimpleAppsGridView(Context context, AttributeSet attrs, boolean isImageMediator) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_apps, this);
        initViews(isImageMediator);
    }

    protected void initViews(boolean isImageMediator) {
        pictureLayout = findViewById(R.id.iv_picture);
        takePictureLayout = findViewById(R.id.iv_take_picture);
        orderChooseLayout = findViewById(R.id.iv_order_choose);
        orderChooseContainer = findViewById(R.id.ll_order_choose);
        // There is no else branch, so a false flag does not hide the container; it keeps the
        // layout's visibility.
        if (isImageMediator) {
            orderChooseContainer.setVisibility(View.VISIBLE);
        }

        pictureLayout.setOnClickListener(this);
        takePictureLayout.setOnClickListener(this);
        // The order-choose button gets a listener whatever the flag, even when its container is
        // not shown.
        orderChooseLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps from any other view are ignored. Each branch checks for a listener, so taps before
        // setOnclickListener do nothing.
        int id = v.getId();
        if (id == R.id.iv_picture) {
            if (listener != null) {
                listener.onAppSelected(1);
            }
        } else if (id == R.id.iv_take_picture) {
            if (listener != null) {
                listener.onAppSelected(0);
            }
        } else if (id == R.id.iv_order_choose) {
            if (listener != null) {
                listener.onAppSelected(2);
            }
        }

    }
}
