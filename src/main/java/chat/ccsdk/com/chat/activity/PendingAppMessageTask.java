/*
 * Defers sending one local message: when run, it passes the bean captured at construction to the
 * service activity's sendLocalMessage.
 */
package chat.ccsdk.com.chat.activity;

import chat.ccsdk.com.chat.bean.LocalAppMessageBean;

class PendingAppMessageTask implements Runnable {
    final YsServiceActivity activity;
    final LocalAppMessageBean bean;

    PendingAppMessageTask(YsServiceActivity activity, LocalAppMessageBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        activity.sendLocalMessage(bean);
    }
}
