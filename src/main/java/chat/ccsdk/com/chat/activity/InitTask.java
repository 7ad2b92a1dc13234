package chat.ccsdk.com.chat.activity;

class InitTask implements Runnable {
    final InitCallback callback;

    InitTask(InitCallback initCallback) {
        this.callback = initCallback;
    }

    @Override
    public void run() {
        if (this.callback.activity.loadingTick >= 3) {
            this.callback.activity.loadingTick = 0;
        }
        String connectTick = callback.activity.getString(callback.activity.connectingTexts[callback.activity.loadingTick]);
        callback.activity.loadingTick++;
        this.callback.activity.setTitleText(connectTick);
    }


}
