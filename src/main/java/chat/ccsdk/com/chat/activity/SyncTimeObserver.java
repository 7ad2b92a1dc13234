package chat.ccsdk.com.chat.activity;

import androidx.lifecycle.Observer;

import chat.ccsdk.com.chat.utils.LogUtils2;

import imcore.Imcore;

/** Logs the server clock the core reports. */
class SyncTimeObserver implements Observer<Imcore.AppSyncTimeNotify> {
    final YsServiceActivity activity;

    SyncTimeObserver(YsServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Imcore.AppSyncTimeNotify notify) {
        if (notify != null) {
            LogUtils2.logDebug("cc-chat", "server time = " + notify.getServerTime());
        }
    }
}
