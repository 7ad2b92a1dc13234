/*
 * Handles the recharge choice. It switches to order page 2, starts observing the network session,
 * then sends the trigger message built with argument 1.
 */
package chat.ccsdk.com.cc.activity;

import chat.ccsdk.com.cc.utils.Util;
import chat.ccsdk.com.cc.view.dialog.OrderChoiceDialog;

class OrderTriggerCancelListener implements OrderChoiceDialog.RechargeListener {
    final ChatActivity activity;

    OrderTriggerCancelListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // chat.ccsdk.com.cc.view.dialog.OrderChoiceDialog.RechargeListener
    public void onRecharge() {
        // Page 2 matches the branch that OrderTypeRunnable takes for type 2.
        this.activity.viewModel2.pageCount = 2;
        this.activity.observeNetworkSession();
        this.activity.sendExternalMessage(Util.formatJsonTriggerOrderListByPlus(1));
    }
}
