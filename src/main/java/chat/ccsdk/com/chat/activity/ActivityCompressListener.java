/*
 * Luban compression callback for a picked image. On success it hands the compressed file's
 * absolute path to the activity's sendPickedImage; start and error do nothing, so a failed
 * compression sends nothing.
 */
package chat.ccsdk.com.chat.activity;

import java.io.File;

import top.zibin.luban.OnCompressListener;

class ActivityCompressListener implements OnCompressListener {
    final YsServiceActivity activity;

    ActivityCompressListener(YsServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        this.activity.sendPickedImage(file.getAbsoluteFile().toString());
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
