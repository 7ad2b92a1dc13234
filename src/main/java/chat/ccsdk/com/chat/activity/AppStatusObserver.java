/*
 * Reacts to each app status pushed by the core library. It stores the status on the activity, then
 * updates the loading indicator and the toast according to network availability and the status.
 */
package chat.ccsdk.com.chat.activity;

import androidx.lifecycle.Observer;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.utils.LogUtils2;
import chat.ccsdk.com.chat.utils.net.NetWorkUtils;

import imcore.Imcore;

class AppStatusObserver implements Observer<Imcore.AppStatusNotify> {
    final YsServiceActivity activity;

    AppStatusObserver(YsServiceActivity ysServiceActivity) {
        this.activity = ysServiceActivity;
    }

    @Override
    public void onChanged(Imcore.AppStatusNotify appStatusNotify) {
        LogUtils2.logInfo("cc-chat", "addAppStatusObserver " + appStatusNotify.getStatus().getNumber());
        this.activity.serviceStatus = appStatusNotify.getStatus();
        // With network, Connecting shows a loader only before the first connection and otherwise
        // just toasts the name. Connected and Error hide the loader, and any other status changes
        // nothing.
        if (NetWorkUtils.isNetworkAvailable(this.activity)) {
            if (this.activity.serviceStatus == Imcore.AppStatusNotify.ServiceStatus.Connecting) {
                if (!this.activity.connected) {
                    this.activity.showLoading2();
                    return;
                } else {
                    this.activity.showToast(this.activity.displayName);
                    return;
                }
            }
            if (this.activity.serviceStatus == Imcore.AppStatusNotify.ServiceStatus.Connected) {
                this.activity.hideLoading();
                this.activity.showToast(this.activity.displayName);
                return;
            } else if (this.activity.serviceStatus == Imcore.AppStatusNotify.ServiceStatus.Error) {
                this.activity.hideLoading();
                this.activity.showToast(this.activity.displayName + this.activity.getString(R.string.net_err));
                return;
            } else {
                return;
            }
        }
        // Without network the status is ignored: the loader is hidden and the net-error toast is
        // shown each time.
        this.activity.hideLoading();
        this.activity.showToast(this.activity.displayName + this.activity.getString(R.string.net_err));
    }
}
