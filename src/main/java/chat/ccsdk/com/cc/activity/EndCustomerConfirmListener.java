/*
 * Once the user confirms the end dialog, sends the end-customer external message through the chat
 * screen.
 */
package chat.ccsdk.com.cc.activity;

import chat.ccsdk.com.cc.utils.Util;
import chat.ccsdk.com.cc.view.dialog.OneTitleTwoButtonDialog;

import org.json.JSONException;

class EndCustomerConfirmListener implements OneTitleTwoButtonDialog.EndCustomerConfirmCallback {
    final ChatActivity activity;

    EndCustomerConfirmListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // chat.ccsdk.com.cc.view.dialog.OneTitleTwoButtonDialog.EndCustomerConfirmCallback
    public void onConfirm() {
        // If a JSONException is raised, it is only printed and the confirm does nothing more.
        try {
            this.activity.sendExternalMessage(Util.strToJsonEndCustomer());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
