package chat.ccsdk.com.chat.api;

public class NativeServerFailObserver implements ValriRixApi.ServerFailObserver {
    private long observerId;
    public NativeServerFailObserver(long id) {
        this.observerId = id;
    }

    public native void onNotify();
}
