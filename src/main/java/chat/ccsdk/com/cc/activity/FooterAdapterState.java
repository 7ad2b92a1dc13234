/*
 * When the adapter reports state 1 or 5, adds the bottom footer view to the list in the order
 * selection dialog. State 2 and every other value leave the list untouched.
 */
package chat.ccsdk.com.cc.activity;

import android.view.LayoutInflater;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.utils.AdapterUtils;

class FooterAdapterState implements AdapterUtils.AdapterState {
    final ChatActivity activity;

    FooterAdapterState(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // chat.ccsdk.com.cc.utils.AdapterUtils.AdapterState
    public void adapterState(int i) {
        if (i == 1) {
            ChatActivity chatActivity = this.activity;
            // Inflating against rv_orders with attachToRoot false gives the footer the list's
            // layout params while leaving the attaching to the adapter.
            chatActivity.orderSelectDialog.adapter.addFooterView(LayoutInflater.from(chatActivity).inflate(R.layout.item_bottom_view, this.activity.orderSelectDialog.rv_orders, false));
        } else if (i != 2 && i == 5) {
            ChatActivity chatActivity2 = this.activity;
            chatActivity2.orderSelectDialog.adapter.addFooterView(LayoutInflater.from(chatActivity2).inflate(R.layout.item_bottom_view, this.activity.orderSelectDialog.rv_orders, false));
        }
    }
}
