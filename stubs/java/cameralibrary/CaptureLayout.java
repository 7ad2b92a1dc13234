// Stand-in for the CJT camera view's CaptureLayout (cameralibrary, not served): the back button and
// the capture button.
package cameralibrary;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CaptureLayout extends LinearLayout {
    public final Button btn_back;
    public final CaptureButton btn_capture;

    CaptureLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        btn_back = new Button(context);
        btn_back.setText("返回");
        btn_capture = new CaptureButton(context);
        addView(btn_back);
        addView(btn_capture);
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    public static class CaptureButton extends Button {
        CaptureButton(Context context) {
            super(context);
            resetState();
        }

        /** Back to the idle state: ready to take a picture. */
        public void resetState() {
            setText("拍照");
            setBackgroundColor(Color.WHITE);
            setTextColor(Color.BLACK);
        }
    }
}
