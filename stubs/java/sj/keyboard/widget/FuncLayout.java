// Stand-in for XhsEmoticonsKeyBoard (sj.keyboard): the panel under the keyboard bar that shows one
// function view at a time (the emoticon pages, the apps) and tells its listeners when it opens
// and closes.
package sj.keyboard.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends LinearLayout {
    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<>();
    private int currentFuncKey = DEF_KEY;
    private int height;

    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    public FuncLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        height = (int) (250 * context.getResources().getDisplayMetrics().density);
        setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        if (funcViews.get(key) != null) return;
        funcViews.put(key, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        view.setVisibility(GONE);
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        listeners.add(listener);
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    public boolean isFuncShowing() {
        return getVisibility() == VISIBLE;
    }

    /** Shows the view of key, or closes the panel when that view is already shown. */
    public void toggleFuncView(int key) {
        if (isFuncShowing() && currentFuncKey == key) {
            hideAllFuncView();
        } else {
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(VISIBLE);
        for (OnFuncKeyBoardListener listener : listeners) listener.OnFuncPop(height);
    }

    public void hideAllFuncView() {
        boolean wasShowing = isFuncShowing();
        for (int i = 0; i < funcViews.size(); i++) funcViews.valueAt(i).setVisibility(GONE);
        currentFuncKey = DEF_KEY;
        setVisibility(GONE);
        if (wasShowing) {
            for (OnFuncKeyBoardListener listener : listeners) listener.OnFuncClose();
        }
    }
}
