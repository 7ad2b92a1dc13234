/*
 * Shows a modal work-order warning with a rounded white background that closes only through its OK
 * button. onCreate inflates the layout, paints the rounded background and sizes the window to 80%
 * of screen width with a 0.6 dim. It then wires the button, which must come after setContentView
 * so findViewById can find it. Touches outside the window do not cancel it.
 */
package chat.ccsdk.com.cc.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import chat.ccsdk.com.cc.R;

public class WorkOrderWarningDialog extends Dialog implements View.OnClickListener {
    private Activity activity;


    public WorkOrderWarningDialog(@NonNull Context context) {
        // Theme, layout, ids and colours come from the SDK's own R.
        super(context, R.style.Theme_Warning);
        // Because of this cast, the context passed in must be an Activity. Its resources and
        // window manager are later used for dp conversion and window sizing.
        activity = (Activity) context;
    }

    public void bindOkListener() {
        findViewById(chat.ccsdk.com.cc.R.id.iv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View inflate = View.inflate(activity, chat.ccsdk.com.cc.R.layout.dialog_work_order_handling_warning, null);
        inflate.setBackgroundDrawable(createBackground(ContextCompat.getColor(getContext(), chat.ccsdk.com.cc.R.color.colorWhite), dpToPx(11)));
        setContentView(inflate);

        setWindowSize(0.8, 0, 0.6f);
        bindOkListener();
    }

    public Drawable createBackground(int bgColor, float radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(radius);
        gd.setColor(bgColor);
        return gd;
    }

    public int dpToPx(int dpValue) {
        float scale = activity.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 11dp at density 2.75 gives 30.25 + 0.5 = 30.75, truncated to
        // 30.
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    public void setWindowSize(double widthPercent, double heightPercent, float alpha) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (width * widthPercent);
        // A height percent of 0, as onCreate passes, leaves the window height at whatever the
        // attributes already hold.
        if (heightPercent != 0) {
            attributes.height = (int) (height * heightPercent);
        }
        attributes.dimAmount = alpha;
        setCanceledOnTouchOutside(false);
    }
}
