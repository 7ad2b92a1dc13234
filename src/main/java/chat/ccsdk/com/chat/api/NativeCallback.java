package chat.ccsdk.com.chat.api;

// JNI: used for convert between java callback and jni callback

public class NativeCallback implements ValriRixApi.CallBack {
    private long seqId;
    public NativeCallback(long id) {
        this.seqId = id;
    }

    public native void onResult(boolean success, String errMsg);
}
