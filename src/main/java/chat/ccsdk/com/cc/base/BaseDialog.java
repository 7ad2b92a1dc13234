package chat.ccsdk.com.cc.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the customer-care dialogs: the subclass builds its view in b() and binds it in c(),
 * just before the dialog shows; the window is a share c(float) of the screen width.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    /** The context the dialog was made with. */
    protected Context b;
    boolean showAnimating;
    boolean hideAnimating;
    boolean dismissOnClick;
    /**
     * The whole screen width until c(float) sets a share: 0.8 on a 1080-pixel screen gives 864
     * pixels.
     */
    private float widthScale = 1f;
    /**
     * Read in onCreate, so b(boolean) only takes effect when called before the first show.
     */
    private boolean dimEnabled = true;

    public BaseDialog(Context context) {
        super(context);
        // Must come before any content is set; the window has no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        b = context;
    }

    /** Builds the content view. */
    public abstract View b();

    /** Readies the views before each show. */
    public abstract void c();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // b() runs once, when the dialog is first created; c() runs on every show.
        setContentView(b());
        Window window = getWindow();
        // A transparent window, so only the content view's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!dimEnabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after the view exists and on every show, so per-show data belongs in c().
        c();
        // Set on every start, so a changed share applies at the next show; the height follows the
        // content.
        getWindow().setLayout((int) (b.getResources().getDisplayMetrics().widthPixels * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The window width as a share of the screen width. */
    @SuppressWarnings("unchecked")
    public T c(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    /** Whether the screen behind the dialog is dimmed. */
    @SuppressWarnings("unchecked")
    public T b(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return (T) this;
    }

    /** dp to pixels. */
    public int a(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * b.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Dismisses at once. */
    public void d() {
        // Calls Dialog.dismiss directly, bypassing any dismiss override in this class or a
        // subclass.
        super.dismiss();
    }

    /** The show animation has ended. */
    void onShown() {
        showAnimating = false;
    }

    /** The hide animation has ended: the dialog goes. */
    void onHidden() {
        d();
    }
}
