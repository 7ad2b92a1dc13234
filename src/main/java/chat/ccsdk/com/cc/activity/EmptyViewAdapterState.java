package chat.ccsdk.com.cc.activity;

import chat.ccsdk.com.cc.utils.AdapterUtils;

/**
 * For adapter state 2, clears the order list and shows the view from createEmptyOrderView as
 * its empty view.
 */
class EmptyViewAdapterState implements AdapterUtils.AdapterState {
    final OrderListObserver observer;

    EmptyViewAdapterState(OrderListObserver orderListObserver) {
        this.observer = orderListObserver;
    }

    @Override // chat.ccsdk.com.cc.utils.AdapterUtils.AdapterState
    public void adapterState(int i) {
        if (i == 2) {
            this.observer.activity.orderSelectDialog.adapter.setNewData(null);
            ChatActivity chatActivity = this.observer.activity;
            chatActivity.orderSelectDialog.adapter.setEmptyView(chatActivity.createEmptyOrderView());
        }
    }
}
