package chat.ccsdk.com.chat.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.lifecycle.OneShotObserver;
import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.LogUtils2;

import imcore.Imcore;

class OpenSessionObserver extends OneShotObserver<Imcore.OpenSessionResponse> {
    final YsServiceActivity activity;

    OpenSessionObserver(YsServiceActivity activity, LiveData data, LifecycleOwner owner){
        super(data, owner);
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Imcore.OpenSessionResponse response) {
        super.onChanged(response);
        if (response == null) {
            return;
        }
        switch (response.getStatus().getCode().getNumber()) {
            case Imcore.StatusCode.Ok_VALUE:
                LogUtils2.logDebug("cc-chat", "openSession - response  ok");
                activity.observeNetworkSession();
                activity.initSessionRegisterListener();
                activity.observeTypingState();
                activity.observeSyncTime();
                if (SessionManager.getInstance().sessionOpenedListener != null) {
                    SessionManager.getInstance().sessionOpenedListener.onSessionOpened(activity.teamId, activity.viewModel.appSession.getServerSession());
                }
                activity.onSessionSwitched(activity.teamId, activity.viewModel.appSession.getServerSession());
                activity.fetchSessionMetadata();
                activity.onOpenSessionResult(true,"create session success!");
                break;
            case Imcore.StatusCode.Forbidden_VALUE:{
                activity.onOpenSessionResult(false,response.getStatus().getMsg());
            }
            break;
            default:
                activity.showWarningDialog(activity.getString(R.string.alert_time_out), true);
                break;
        }
    }
}
