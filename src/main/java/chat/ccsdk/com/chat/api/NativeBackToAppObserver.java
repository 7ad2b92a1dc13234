package chat.ccsdk.com.chat.api;

public class NativeBackToAppObserver implements ValriRixApi.BackToAppObserver {
    private long observerId;
    public NativeBackToAppObserver(long id) {
        this.observerId = id;
    }

    public native void onBack();
}
