/*
 * Turns one reply to an order list request into OrderBean items and publishes them on
 * ChatVM.orders. The reply passes two checks, the proxy status and then the status inside the
 * parsed AppUserOrderListResponse. The page is published only when both are Ok.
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

class OrderListObserver extends OneShotObserver<Imcore.TransparentProxyResponse> {

    final ChatVM viewModel;

    OrderListObserver(ChatVM viewModel, LiveData<Imcore.TransparentProxyResponse> liveData, LifecycleOwner lifecycleOwner) {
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
                Chat.AppUserOrderListResponse orderListResponse = Chat.AppUserOrderListResponse.parseFrom(response.getBody());
                if (orderListResponse.getStatus().getCode() == Chat.StatusCode.Ok) {
                    List<OrderBean> list = new ArrayList<>();
                    for (int i = 0; i < orderListResponse.getOrderListList().size(); i++) {
                        Chat.AppUserOrder orderBean = orderListResponse.getOrderListList().get(i);
                        // An AppUserOrder in the first slot together with true sets these beans
                        // apart from the withdrawal beans, which are built with null first and
                        // false.
                        OrderBean extract = new OrderBean(orderBean, null, true);
                        list.add(extract);
                    }
                    // Replaces the current orders value with this page alone, so paged results are
                    // not merged here.
                    viewModel.orders.setValue(list);
                } else {
                    // Errors are shown as a toast, not through errorMessage; orders stays
                    // unchanged and orderPage steps back to the failed page.
                    viewModel.orderPage--;
                    NoticeUtils.showToast(orderListResponse.getStatus().getMsg());
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else {
            // Example: loadOrderList(false) sent page 2 and moved orderPage to 3; this failure
            // sets it back to 2, so the next load asks for page 2 again.
            viewModel.orderPage--;
            NoticeUtils.showToast(response.getStatus().getMsg());
        }
    }
}
