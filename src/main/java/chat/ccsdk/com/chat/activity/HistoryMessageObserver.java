package chat.ccsdk.com.chat.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import chat.ccsdk.com.chat.bean.LocalAppMessageBean;
import chat.ccsdk.com.chat.lifecycle.OneShotObserver;
import chat.ccsdk.com.chat.utils.LogUtils2;

import imcore.Imcore;

import java.util.ArrayList;
import java.util.List;

class HistoryMessageObserver extends OneShotObserver<Imcore.AppGetMessageListResponse> {
    final YsServiceActivity activity;
    final long startMessageId;
    final int needCount;

    HistoryMessageObserver(YsServiceActivity activity,LiveData data,LifecycleOwner owner, long startId,int needCount){
        super(data, owner);
        this.activity = activity;
        this.startMessageId = startId;
        this.needCount = needCount;
    }

    @Override
    public void onChanged(@Nullable Imcore.AppGetMessageListResponse response) {
        if (response != null && response.getStatus().getCode() == Imcore.StatusCode.Ok) {
            LogUtils2.logDebug("cc-chat", "initHistoryData - response - startMessageId=" + startMessageId + "\n needCount =" + needCount + "\n MessageListList.size = " + response.getMessageListList().size());
            List<LocalAppMessageBean> historyMessages = new ArrayList<>();
            if ((response.getMessageListList().size() > 0)) {
                activity.startMessageId = (response.getMessageList(0).getId());
                if (response.getMessageListList().size() < needCount) {
                    activity.viewModel.hasMoreHistory = false;
                }
                for (int i = 0; i < response.getMessageListList().size(); i++) {
                    LocalAppMessageBean message = new LocalAppMessageBean(response.getMessageList(i));
                    this.activity.addMessageIfNew(historyMessages, message);
                }
                if (activity.swipeEnabled) {
                    activity.localMessages.addAll(historyMessages);
                } else {
                    activity.localMessages.addAll(0, historyMessages);
                }
                if (activity.viewModel.hasMoreHistory && historyMessages.size() < needCount) {
                    activity.loadMessagesFrom(activity.startMessageId, needCount - historyMessages.size());
                } else {
                    if (activity.viewModel.hasMoreHistory) {
                        if (activity.swipeEnabled) {
                            activity.viewModel.setPendingMessage(activity.localMessages.get(activity.localMessages.size() - 1));
                            activity.startMessageId = (activity.localMessages.get(activity.localMessages.size() - 2).appMessage.getId());
                            activity.localMessages.remove(activity.localMessages.size() - 1);
                        } else {
                            activity.viewModel.setPendingMessage(activity.localMessages.get(0));
                            activity.startMessageId = (activity.localMessages.get(1).appMessage.getId());
                            activity.localMessages.remove(0);
                        }
                    }

                    List<LocalAppMessageBean> newMessages = new ArrayList<>();
                    if (activity.viewModel.appSession.getUnreadCount() > 0) {
                        // 有未读消息
                        activity.markUnreadMessages(
                                activity.viewModel.appSession.getUnreadCount(),
                                response.getMessageListList().size(),
                                activity.localMessages, newMessages);
                    }
                    activity.messageAdapter.setMessages(activity.viewModel.appSession.getUnreadCount() > 0 ? newMessages : activity.localMessages);
                    activity.scrollToUnreadOrBottom();
                    activity.openChatSession();
                }
            } else {
                if (activity.localMessages.size() > 0 ) {
                    activity.messageAdapter.setMessages(activity.localMessages);
                    activity.scrollToUnreadOrBottom();
                    activity.openChatSession();
                } else {
                    activity.onCustomStop();
                    activity.openChatSession();
                }
                activity.viewModel.hasMoreHistory = false;
            }
        }
        super.onChanged(response);
        activity.historyLoading = false;
    }
}
