/*
 * Writes downloaded template bytes to the file that loadTemplate reads. The file name comes from
 * the view model's templateId at the moment run executes on the IO thread, not when the writer is
 * created.
 */
package chat.ccsdk.com.cc.activity.vm;

import chat.ccsdk.com.cc.utils.FileIOUtils;
import chat.ccsdk.com.cc.utils.FileUtils;

class TemplateWriter implements Runnable {

    final TemplateDownloadObserver observer;
    final byte[] templateBytes;

    TemplateWriter(TemplateDownloadObserver observer, byte[] templateBytes) {
        this.observer = observer;
        this.templateBytes = templateBytes;
    }

    @Override
    public void run() {
        FileIOUtils.writeFileFromBytesByStream(
                FileUtils.getFilesDir(observer.viewModel.getApplication(), observer.viewModel.templateId), templateBytes);
    }
}
