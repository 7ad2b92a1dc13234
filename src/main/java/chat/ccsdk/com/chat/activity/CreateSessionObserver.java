package chat.ccsdk.com.chat.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.ChatUtils;

import imcore.Imcore;

class CreateSessionObserver implements Observer<Imcore.AppCreateSessionResponse> {
    final YsServiceActivity activity;

    CreateSessionObserver(YsServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Imcore.AppCreateSessionResponse response){
        if (response == null) {
            return;
        }
        switch (response.getStatus().getCode().getNumber()) {
            case Imcore.StatusCode.Ok_VALUE:
                activity.onOpenSessionResult(true, "create session success!");
                activity.sessionId = response.getSession().getServerSession().getSessionId();
                activity.initSessionAddListener();
                activity.viewModel.appSession = response.getSession();
                activity.updateSessionTitle(activity.viewModel.appSession.getServerSession());
                activity.viewModel.sessionTitle = activity.displayName;
                activity.showToast(activity.viewModel.sessionTitle);
                activity.initSessionRegisterListener();
                activity.observeNetworkSession();
                activity.observeTypingState();
                activity.observeSyncTime();
                if (SessionManager.getInstance().sessionOpenedListener != null) {
                    SessionManager.getInstance().sessionOpenedListener.onSessionOpened(activity.teamId, activity.viewModel.appSession.getServerSession());
                }
                activity.onSessionSwitched(activity.teamId, activity.viewModel.appSession.getServerSession());
                break;
            case Imcore.StatusCode.Forbidden_VALUE:
                activity.onOpenSessionResult(false,response.getStatus().getMsg());
                ChatUtils.hideKeyboard(activity.emoticonsKeyBoard.getEtChat(),activity);
                break;
            default:
                activity.showWarningDialog(activity.getString(R.string.alert_time_out), true);
                ChatUtils.hideKeyboard(activity.emoticonsKeyBoard.getEtChat(),activity);
                break;
        }
    }


}
