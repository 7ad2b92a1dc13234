/*
 * Handles the reply to a template download and feeds it into the same cacheTemplate path used for
 * a local file. Bytes that parse and cache are then written to disk on the IO thread through
 * TemplateWriter, so later loadTemplate calls for that templateId find the file. Proxy or business
 * failures clear loading and publish an error message through messageOrDefault.
 */
package chat.ccsdk.com.cc.activity.vm;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import chat.Chat;
import chat.ccsdk.com.chat.lifecycle.OneShotObserver;
import chat.ccsdk.com.chat.base.WalletThread;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

class TemplateDownloadObserver extends OneShotObserver<Imcore.TransparentProxyResponse> {

    final ChatVM viewModel;

    TemplateDownloadObserver(ChatVM viewModel, LiveData<Imcore.TransparentProxyResponse> liveData, LifecycleOwner lifecycleOwner) {
        super(liveData, lifecycleOwner);
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Imcore.TransparentProxyResponse response) {
        super.onChanged(response);
        if (response == null) {
            return;
        }
        if (response.getStatus().getCode() == Imcore.StatusCode.Ok) {
            try {
                final Chat.DownloadContentTemplateResponse templateResponse = Chat.DownloadContentTemplateResponse.parseFrom(response.getBody());
                if (templateResponse.getStatus().getCode() == Chat.StatusCode.Ok) {
                    // The inner template message is serialized again, so the bytes have the same
                    // layout that cacheTemplate parses and the file stores.
                    final byte[] templateBytes = templateResponse.getTemplate().toByteArray();
                    // Writing only after a successful parse keeps unparsable bytes out of the
                    // template file.
                    if (viewModel.cacheTemplate(templateBytes)) {
                        WalletThread.runOn(WalletThread.ID.IO, new TemplateWriter(this, templateBytes));
                    }
                } else {
                    viewModel.loading.setValue(false);
                    viewModel.errorMessage.setValue(viewModel.messageOrDefault(templateResponse.getStatus().getMsg()));
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else {
            viewModel.loading.setValue(false);
            viewModel.errorMessage.setValue(viewModel.messageOrDefault(response.getStatus().getMsg()));
        }
    }
}
