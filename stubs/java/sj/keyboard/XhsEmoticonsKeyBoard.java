// Stand-in for XhsEmoticonsKeyBoard (sj.keyboard): the chat input bar (emoticon toggle, input
// field, apps toggle, send button) over a panel that shows the emoticon pages or the apps view in
// place of the soft keyboard.
package sj.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.utils.imageloader.ImageLoader;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * This stub builds its views in code and has no voice button. The library inflates the bar and
 * panel from its own layout resource.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;

    protected final ImageView mBtnFace;
    protected final EmoticonsEditText mEtChat;
    protected final Button mBtnMultimedia;
    protected final Button mBtnSend;
    protected final FuncLayout mLyKvml;
    protected final ViewPager mEmoticonsPager;

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mBtnFace = new ImageView(context);
        mEtChat = new EmoticonsEditText(context);
        mBtnMultimedia = new Button(context);
        mBtnMultimedia.setText("+");
        mBtnSend = new Button(context);
        bar.addView(mBtnFace, new LayoutParams(size, size));
        bar.addView(mEtChat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mBtnMultimedia, new LayoutParams(size, size));
        bar.addView(mBtnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLyKvml = new FuncLayout(context);
        addView(mLyKvml, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEmoticonsPager = new ViewPager(context);
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, mEmoticonsPager);

        mBtnFace.setOnClickListener(v -> toggleFuncView(FUNC_TYPE_EMOTION));
        mBtnMultimedia.setOnClickListener(v -> toggleFuncView(FUNC_TYPE_APPPS));
        mEtChat.setOnClickListener(v -> mLyKvml.hideAllFuncView());
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showSendButton(!TextUtils.isEmpty(s));
            }
        });
        showSendButton(false);
    }

    private void showSendButton(boolean show) {
        mBtnSend.setVisibility(show ? VISIBLE : GONE);
        mBtnMultimedia.setVisibility(show ? GONE : VISIBLE);
    }

    /** Opens the panel on the view of key in place of the soft keyboard, or back again. */
    protected void toggleFuncView(int key) {
        if (mLyKvml.isFuncShowing() && mLyKvml.getCurrentFuncKey() == key) {
            mLyKvml.hideAllFuncView();
            EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
        } else {
            EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
            mLyKvml.showFuncView(key);
        }
    }

    /**
     * This stub has no tab bar or page indicator. It only sets the pager and puts the first set
     * icon it finds on the face button, while the library also fills a toolbar with one tab per
     * set.
     */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        mEmoticonsPager.setAdapter(pageSetAdapter);
        for (EmoticonPageSetEntity set : pageSetAdapter.getPageSetEntityList()) {
            if (set.getIconUri() != null) {
                ImageLoader.getInstance(getContext()).displayImage(set.getIconUri(), mBtnFace);
                break;
            }
        }
    }

    public void addFuncView(View view) {
        mLyKvml.addFuncView(FUNC_TYPE_APPPS, view);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    /** Closes the soft keyboard and the panel. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
        mLyKvml.hideAllFuncView();
    }

    /** Back closes an open panel; answers whether the key was used. */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mLyKvml.isFuncShowing()) {
            if (event.getAction() == KeyEvent.ACTION_UP) reset();
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return dispatchKeyEventInFullScreen(event) || super.dispatchKeyEvent(event);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }
}
