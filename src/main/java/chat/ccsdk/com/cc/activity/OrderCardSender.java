/*
 * Sends the chosen order as a card message once the user confirms the send dialog. It closes the
 * order picker if it is open, marks the chat as awaiting a send, then builds and sends an EXTERNAL
 * server message from the order and viewModel2.
 */
package chat.ccsdk.com.cc.activity;

import android.app.Dialog;

import chat.ccsdk.com.cc.bean.OrderBean;
import chat.ccsdk.com.cc.utils.Util;
import chat.ccsdk.com.cc.view.dialog.OrderSendConfirmDialog;
import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

import org.json.JSONException;

class OrderCardSender implements OrderSendConfirmDialog.OrderSendConfirmCallback {
    final ChatActivity activity;
    final OrderBean bean;

    OrderCardSender(ChatActivity chatActivity, OrderBean orderBean) {
        this.activity = chatActivity;
        this.bean = orderBean;
    }

    @Override // chat.ccsdk.com.cc.view.dialog.OrderSendConfirmDialog.OrderSendConfirmCallback
    public void onConfirm() {
        Dialog dialog = this.activity.orderSelectDialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.orderSelectDialog.dismiss();
        }
        // The flag is set before the message is built, so it stays true even when the JSON
        // building below fails.
        this.activity.awaitingSend = true;
        try {
            // The session comes from the current appSession and the sender is the static
            // SessionManager.userId, so both must be set before confirming.
            this.activity.sendMessage(Imcore.AppMessage.newBuilder().setServerMessage(Imcore.Message.newBuilder().setType(Imcore.Message.MessageType.EXTERNAL).setContent(Util.strToJsonOrderCard(this.bean, this.activity.viewModel2)).setSession(this.activity.viewModel.appSession.getServerSession()).setSender(Imcore.User.newBuilder().setUserId(SessionManager.userId).build()).build()).build());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
