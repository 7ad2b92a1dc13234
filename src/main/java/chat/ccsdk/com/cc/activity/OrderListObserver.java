/*
 * Receives each loaded order list and hands it to the order picker's adapter, with an
 * EmptyViewAdapterState handling the empty case. When the picker is not on screen and a refresh is
 * running, it first closes the soft keyboard and calls initData.
 */
package chat.ccsdk.com.cc.activity;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import chat.ccsdk.com.cc.bean.OrderBean;
import chat.ccsdk.com.cc.utils.AdapterUtils;

import java.util.List;

class OrderListObserver implements Observer<List<OrderBean>> {
    final ChatActivity activity;

    OrderListObserver(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(@Nullable List<OrderBean> list) {
        Dialog dialog = this.activity.orderSelectDialog;
        // A null dialog and a hidden one both count as not showing.
        if (dialog == null || !dialog.isShowing()) {
            if (this.activity.viewModel2.refreshing) {
                sj.keyboard.utils.EmoticonsKeyboardUtils.closeSoftKeyboard((Context) this.activity.activity);
                this.activity.initData();
            }
        }
        // refreshing is read again here, after initData, so any change initData makes to it
        // reaches setData.
        ChatActivity chatActivity = this.activity;
        // Uses orderSelectDialog without a null check, so the dialog must exist by the time a list is
        // posted.
        AdapterUtils.setData(chatActivity.orderSelectDialog.adapter, list, 5, chatActivity.viewModel2.refreshing, false, new EmptyViewAdapterState(this));
    }
}
