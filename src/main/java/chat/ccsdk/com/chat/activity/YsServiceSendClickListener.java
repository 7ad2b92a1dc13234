package chat.ccsdk.com.chat.activity;

import android.text.TextUtils;
import android.view.View;

/** The send button: sends the typed text unless it is blank. */
class YsServiceSendClickListener implements View.OnClickListener {
    final YsServiceActivity activity;

    YsServiceSendClickListener(YsServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.emoticonsKeyBoard.getEtChat().getText().toString();
        if (!TextUtils.isEmpty(text.trim())) {
            activity.sendTextMessage(text);
        }
    }
}
