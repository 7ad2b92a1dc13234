/*
 * Chooses the preview text shown for a session's last message. Messages that are not EXTERNAL, and
 * EXTERNAL ones whose JSON parses to null or has an unlisted type, get the base TitleProvider
 * text. Listed types map to fixed string resources, except SEND_ORDER_TEXT_TIPS and CUSTOMER_BUSY,
 * whose nested JSON content supplies the text. WELCOME and CUSTOMER_RESET_TIPS show text only in
 * servant chats, whose team id starts with CS_SERVANT.
 */
package chat.ccsdk.com.cc.session;

import android.content.Context;
import android.text.TextUtils;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.bean.CustomerBusyBean;
import chat.ccsdk.com.cc.bean.SendOrderTipsBean;
import chat.ccsdk.com.chat.style.TitleProvider;
import chat.ccsdk.com.chat.bean.ExternalBean;

import com.google.gson.Gson;

import imcore.Imcore;

final class LastMessageTextProvider extends TitleProvider {
    @Override
    public String getLastMessageText(Context context, Imcore.AppSession session) {
        // Stays empty only for WELCOME or CUSTOMER_RESET_TIPS outside a servant chat; every other
        // branch that reaches the final return sets a string resource.
        String lastContent = "";
        if (session.getLastMessage().getServerMessage().getType() == Imcore.Message.MessageType.EXTERNAL) {
            // The content is JSON; empty content or a missing type falls back to the default
            // preview text.
            ExternalBean externalBean = new Gson().fromJson(session.getLastMessage().getServerMessage().getContent(), ExternalBean.class);
            if (externalBean == null) {
                return super.getLastMessageText(context, session);
            }
            String teamId = session.getServerSession().getTeam().getTeamId();
            // TextUtils.isEmpty covers both null and empty ids, so startsWith never runs on null.
            // This test uses startsWith, while the avatar adapters use contains, so an id such as
            // X_CS_SERVANT counts as servant there but not here.
            boolean isServantChat = !TextUtils.isEmpty(teamId) && teamId.startsWith("CS_SERVANT");
            // The literal is compared first, so a null type matches no branch instead of throwing,
            // and ends in the base text.
            if ("WELCOME".equals(externalBean.type)) {
                if (isServantChat) {
                    lastContent = context.getString(R.string.last_message_welcome);
                }
            } else if ("NOTIFY_END_MANUAL_SERVICE".equals(externalBean.type)) {
                // Several types share one resource: ending manual service, starting manual service
                // and robot FAQ all show the system text.
                lastContent = context.getString(R.string.last_message_system);
            } else if ("TRIGGER_EVALUATE".equals(externalBean.type)) {
                lastContent = context.getString(R.string.last_message_evaluation);
            } else if ("START_MANUAL_SERVICE".equals(externalBean.type)) {
                lastContent = context.getString(R.string.last_message_system);
            } else if ("WORK_ORDER_CARD".equals(externalBean.type)) {
                // Both work-order card types show the same work-order text, and the three order
                // card types below share the order text.
                lastContent = context.getString(R.string.last_message_work_order);
            } else if ("ALL_WORK_ORDER_LIST_CARD".equals(externalBean.type)) {
                lastContent = context.getString(R.string.last_message_work_order);
            } else if ("ALL_ORDER_LIST_CARD".equals(externalBean.type)) {
                lastContent = context.getString(R.string.last_message_order);
            } else if ("APP_USER_ORDER_CARD".equals(externalBean.type)) {
                lastContent = context.getString(R.string.last_message_order);
            } else if ("EXTRACT_MONEY_ORDER_CARD".equals(externalBean.type)) {
                lastContent = context.getString(R.string.last_message_order);
            } else if ("SEND_ORDER_TEXT_TIPS".equals(externalBean.type)) {
                // The inner JSON in externalBean.content supplies the text, which is returned as
                // is without the servant-chat check.
                SendOrderTipsBean sendOrderTipsBean = new Gson().fromJson(externalBean.content,SendOrderTipsBean.class);
                return sendOrderTipsBean.content;
            } else if ("CUSTOMER_BUSY".equals(externalBean.type)) {
                // Same pattern as the order tips: the busy notice's own text field becomes the
                // preview.
                CustomerBusyBean customerBusyBean = new Gson().fromJson(externalBean.content,CustomerBusyBean.class);
                return customerBusyBean.text;
            } else if ("CUSTOMER_RESET_TIPS".equals(externalBean.type)) {
                // Same rule as WELCOME: outside a servant chat the preview stays empty.
                if (isServantChat) {
                    lastContent = context.getString(R.string.last_message_welcome);
                }
            }else if ("CUSTOMER_ROBOT_FAQ".equals(externalBean.type)) {
                lastContent = context.getString(R.string.last_message_system);
            } else {
                // An unlisted EXTERNAL type gets the base text, not an empty string.
                return super.getLastMessageText(context, session);
            }
            return lastContent;
        }
        return super.getLastMessageText(context, session);
    }
}
