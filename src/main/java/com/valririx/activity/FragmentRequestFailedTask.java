/*
 * Runnable that shows a short toast with the upload-failure text, using the activity of the
 * fragment held by the given FragmentStringCallback.
 */
package com.valririx.activity;

import android.widget.Toast;

class FragmentRequestFailedTask implements Runnable {
    final FragmentStringCallback callback;

    FragmentRequestFailedTask(FragmentStringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.fragment.getActivity(), "上传视频失败", Toast.LENGTH_SHORT).show();
    }
}
