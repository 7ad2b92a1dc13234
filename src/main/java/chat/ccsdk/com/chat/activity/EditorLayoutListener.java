package chat.ccsdk.com.chat.activity;

import sj.keyboard.widget.EmoticonsEditText;

class EditorLayoutListener implements EmoticonsEditText.OnSizeChangedListener {
    final YsServiceActivity activity;

    EditorLayoutListener(YsServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        activity.scrollToBottom();
    }
}
