package chat.ccsdk.com.chat.activity;

/** Redraws the message list. */
class ServiceRefreshRunnable implements Runnable {
    final YsServiceActivity activity;

    ServiceRefreshRunnable(YsServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageAdapter.notifyDataSetChanged();
    }
}
