/*
 * Decides what happens when an order in the picker is tapped: a toast or the send-confirm dialog.
 */
package chat.ccsdk.com.cc.activity;

import android.view.View;

import chat.ccsdk.com.cc.bean.OrderBean;
import chat.ccsdk.com.cc.utils.NoticeUtils;
import chat.ccsdk.com.cc.view.dialog.OrderSelectDialog;

class OrderItemClickListener implements OrderSelectDialog.OnOrderItemClickListener {
    final ChatActivity activity;

    OrderItemClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // chat.ccsdk.com.cc.view.dialog.OrderSelectDialog.OnOrderItemClickListener
    public void onOrderItemClick(View view, OrderBean orderBean) {
        // On page 2 the appUserOrders flag is checked, and on page 3 the extractMoneyOrders flag.
        // A set flag shows a toast saying a work order already exists for this order. Any other
        // page count goes straight to the confirm dialog.
        if ((this.activity.viewModel2.pageCount == 2 && orderBean.appUserOrders.getOrder()) || (this.activity.viewModel2.pageCount == 3 && orderBean.extractMoneyOrders.getOrder())) {
            NoticeUtils.showToastForOrder("已为该订单创建工单并正在处理中，无需重复提交");
        } else {
            this.activity.showOrderConfirmDialog(orderBean);
        }
    }
}
