/*
 * Handles the compression outcome for one image message. On success, it hands the compressed
 * file's path to the activity. On failure, it sets the message's send type to 1 and redraws the
 * message list.
 */
package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.bean.LocalAppMessageBean;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/** Sends a shown image message once its picture is compressed. */
class CompressCallback implements OnCompressListener {
    final YsServiceActivity activity;
    final LocalAppMessageBean bean;

    CompressCallback(YsServiceActivity activity, LocalAppMessageBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        activity.replaceMediaPath(bean, file.getAbsolutePath());
    }

    @Override
    public void onError(Throwable throwable) {
        bean.localMessageSendType = 1;
        // Redrawing the whole list lets the message's row pick up its new send type.
        activity.messageAdapter.notifyDataSetChanged();
    }
}
