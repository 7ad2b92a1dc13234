// Stand-in for FlycoDialog (com.flyco.dialog): the base dialog that a subclass fills with
// onCreateView() and readies in setUiBeforShow(), sized as a share of the screen.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected float mWidthScale = 1;
    protected float mHeightScale;
    private boolean dimEnabled = true;
    private View createView;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView = onCreateView();
        setContentView(createView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(getGravity());
        if (!dimEnabled) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        // A widthScale of 0 gives a window of zero width here, while FlycoDialog wraps the content
        // for 0.
        int width = (int) (mDisplayMetrics.widthPixels * mWidthScale);
        int height = mHeightScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (mDisplayMetrics.heightPixels * mHeightScale);
        getWindow().setLayout(width, height);
    }

    /** The view that onCreateView() returned, once the dialog is created. */
    public View getCreateView() {
        return createView;
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    /** A share of the screen height; 0 wraps the content. */
    @SuppressWarnings("unchecked")
    public T heightScale(float heightScale) {
        mHeightScale = heightScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return (T) this;
    }

    public int dp2px(float dp) {
        return (int) (dp * mDisplayMetrics.density + 0.5f);
    }

    /** Dismisses at once, without the exit animation that dismiss() may play. */
    public void superDismiss() {
        super.dismiss();
    }
}
