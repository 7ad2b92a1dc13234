package chat.ccsdk.com.chat.api;

public class NativeUnreadMessageCountObserver implements ValriRixApi.UnreadMessageCountObserver {
    private long observerId;
    public NativeUnreadMessageCountObserver(long id) {
        this.observerId = id;
    }

    public native void onCountChanged(int unReadCount);
}
