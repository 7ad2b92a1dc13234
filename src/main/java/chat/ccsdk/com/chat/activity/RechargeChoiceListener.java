package chat.ccsdk.com.chat.activity;

import android.os.Handler;
import android.os.Looper;

import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

class RechargeChoiceListener implements SessionManager.SessionListListener {
    final BatteryLevelReceiver receiver;

    RechargeChoiceListener(BatteryLevelReceiver receiver){
        this.receiver = receiver;
    }
    @Override
    public void onSessionList(Imcore.AppGetSessionListResponse response) {
        if (response.getStatus().getCode() == Imcore.StatusCode.Ok) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new BackKeyListener(this,response), 150);
        }
    }
}
