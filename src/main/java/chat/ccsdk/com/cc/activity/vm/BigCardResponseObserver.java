/*
 * Handles the reply to a big card request sent by ChatVM.loadBigCard. The reply is checked at two
 * levels: first the proxy status on the TransparentProxyResponse, then the business status inside
 * the parsed GetContentBigCardResponse. On success the card is cached and the view model goes on
 * to load its template. If either check fails, it clears loading and publishes an error message.
 */
package chat.ccsdk.com.cc.activity.vm;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import chat.Chat;
import chat.ccsdk.com.cc.data.ChatCache;
import chat.ccsdk.com.chat.lifecycle.OneShotObserver;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

class BigCardResponseObserver extends OneShotObserver<Imcore.TransparentProxyResponse> {

    final ChatVM viewModel;
    /**
     * merchantId and contentTypeId are kept from the request, so the card is cached under the same
     * key it was asked for.
     */
    final String merchantId;
    final int contentTypeId;

    BigCardResponseObserver(ChatVM viewModel, LiveData<Imcore.TransparentProxyResponse> liveData, LifecycleOwner lifecycleOwner, String merchantId, int contentTypeId) {
        super(liveData, lifecycleOwner);
        this.viewModel = viewModel;
        this.merchantId = merchantId;
        this.contentTypeId = contentTypeId;
    }

    @Override
    public void onChanged(@Nullable Imcore.TransparentProxyResponse response) {
        super.onChanged(response);
        if (response == null) {
            return;
        }
        if (response.getStatus().getCode() == Imcore.StatusCode.Ok) {
            try {
                final Chat.GetContentBigCardResponse bigCardResponse = Chat.GetContentBigCardResponse.parseFrom(response.getBody());
                if (bigCardResponse.getStatus().getCode() == Chat.StatusCode.Ok) {
                    final Chat.ContentBigCard bigCard = bigCardResponse.getBigCard();
                    // templateId must be set before loadTemplate, which reads it both to find the
                    // local template file and to build the download request.
                    viewModel.templateId = bigCard.getTemplateId();
                    ChatCache.getInstance().putBigCard(merchantId, contentTypeId, bigCard);
                    viewModel.loadTemplate();
                } else {
                    viewModel.loading.setValue(false);
                    viewModel.errorMessage.setValue(viewModel.messageOrDefault(bigCardResponse.getStatus().getMsg()));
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
