/*
 * Turns one reply to a withdrawal list request into a list of OrderBean and publishes it on
 * ChatVM.orders. A proxy failure, or a business failure inside AppUserExtractMoneyListResponse,
 * steps extractPage back and shows the server message as a toast. Neither failure touches loading
 * or errorMessage. OrderListObserver feeds the same orders value, so what a screen shows depends
 * on which reply arrived last.
 */
package chat.ccsdk.com.cc.activity.vm;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import chat.Chat;
import chat.ccsdk.com.cc.bean.OrderBean;
import chat.ccsdk.com.chat.lifecycle.OneShotObserver;
import chat.ccsdk.com.cc.utils.NoticeUtils;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import java.util.ArrayList;
import java.util.List;

class ExtractMoneyListObserver extends OneShotObserver<Imcore.TransparentProxyResponse> {

    final ChatVM viewModel;

    ExtractMoneyListObserver(ChatVM viewModel, LiveData<Imcore.TransparentProxyResponse> liveData, LifecycleOwner lifecycleOwner) {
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
                Chat.AppUserExtractMoneyListResponse orderListResponse = Chat.AppUserExtractMoneyListResponse.parseFrom(response.getBody());
                if (orderListResponse.getStatus().getCode() == Chat.StatusCode.Ok) {
                    List<OrderBean> list = new ArrayList<>();
                    // Each ExtractMoneyOrder goes into the second constructor slot with false.
                    // This is the reverse of OrderListObserver, which passes an AppUserOrder first
                    // and true.
                    for (int i = 0; i < orderListResponse.getOrderListList().size(); i++) {
                        Chat.ExtractMoneyOrder orderBean = orderListResponse.getOrderListList().get(i);
                        OrderBean extract = new OrderBean(null, orderBean, false);
                        list.add(extract);
                    }
                    // The page replaces the previous value rather than being appended to it; an
                    // empty page publishes an empty list.
                    viewModel.orders.setValue(list);
                } else {
                    // Errors are shown as a toast only; extractPage steps back so that the next
                    // load asks for the failed page again.
                    viewModel.extractPage--;
                    NoticeUtils.showToast(orderListResponse.getStatus().getMsg());
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else {
            viewModel.extractPage--;
            NoticeUtils.showToast(response.getStatus().getMsg());
        }
    }
}
