/*
 * Handles the exchange choice. It switches to order page 3, loads the extract-money list with
 * true, then sends the trigger message built with argument 2.
 */
package chat.ccsdk.com.cc.activity;

import chat.ccsdk.com.cc.activity.vm.ChatVM;
import chat.ccsdk.com.cc.utils.Util;
import chat.ccsdk.com.cc.view.dialog.OrderChoiceDialog;

class OrderTriggerConfirmListener implements OrderChoiceDialog.ExchangeListener {
    final ChatActivity activity;

    OrderTriggerConfirmListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // chat.ccsdk.com.cc.view.dialog.OrderChoiceDialog.ExchangeListener
    public void onExchange() {
        ChatVM chatVM = this.activity.viewModel2;
        // pageCount is set first, so OrderItemClickListener checks extractMoneyOrders for the
        // items that arrive.
        chatVM.pageCount = 3;
        chatVM.loadExtractMoneyList(true);
        this.activity.sendExternalMessage(Util.formatJsonTriggerOrderListByPlus(2));
    }
}
