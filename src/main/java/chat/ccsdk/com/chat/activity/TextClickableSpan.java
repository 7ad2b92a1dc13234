package chat.ccsdk.com.chat.activity;

import android.view.View;

import chat.ccsdk.com.chat.utils.DebouncedClickListener;

class TextClickableSpan extends DebouncedClickListener {
    final YsServiceActivity activity;
    final String text;

    TextClickableSpan(YsServiceActivity activity,int interval,String text){
        super(interval);
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onSingleClick(View v) {
        activity.clearInputPending = true;
        activity.sendTextMessage(text);
    }
}
