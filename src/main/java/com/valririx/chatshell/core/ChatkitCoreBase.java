/*
 * Bridges Java and the native chat-api library. The static block loads the library, the
 * constructor initializes it, and requestOnUI sends serialized requests tagged with a sequence id.
 * Native code calls handleResponse to deliver results. A non-zero id goes to the one-shot handler
 * stored for that id, and a zero id goes to the notification handler registered under the method
 * name. Each notification getter creates a LiveData field and registers a handler that fills it.
 */
package com.valririx.chatshell.core;

import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valririx.chatshell.base.annotation.JniCallback;
import com.valririx.chatshell.base.annotation.ModuleName;

import imcore.Imcore;

import java.util.HashMap;

@ModuleName("chat_shell")
public class ChatkitCoreBase {
    static final String TAG = "ChatkitCoreBase";

    /**
     * Pending calls keyed by sequence id; an entry lives from requestOnUI until its reply is
     * delivered.
     */
    private LongSparseArray<ResponseHandler> methodHandlers = new LongSparseArray<>();
    /**
     * Keyed by notification method name; one handler per name, a later registration replaces the
     * earlier one, and none is removed.
     */
    private HashMap<String, ResponseHandler> notificationHandlers = new HashMap<String, ResponseHandler>();
    /**
     * Starts at 1 because handleResponse treats id 0 as a notification, so no method call may use
     * it.
     */
    private long seqId = 1L;

    /**
     * Bound to the main looper; handlers post here because LiveData.setValue must run on the main
     * thread.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());

    static {
        // Load native library
        System.loadLibrary("chat-api");
    }

    ChatkitCoreBase(String storagePath, String configJson) {
        // Initialize ChatkitCore
        nativeInitChatCore(this, storagePath, configJson);
    }

    static public native void nativeInitChatCore(ChatkitCoreBase instance, String storagePath, String configJson);

    static public native boolean nativeRequest(long seqId, String method, byte[] request);

    public interface ResponseHandler {
        void onResult(String method, byte[] response);
    }

    /**
     * The sequence id alone decides whether the method-call map or the notification map is
     * consulted.
     */
    @JniCallback
    void handleResponse(long seqId, String method, byte[] response) {
        if (seqId != 0) { // A non-zero seqId marks the result of a method call
            ResponseHandler handler = methodHandlers.get(seqId);
            if (handler != null) {
                handler.onResult(method, response);
                // Removed after delivery, so each id is answered once; an unknown or
                // already-handled id is dropped.
                methodHandlers.remove(seqId);
            }
        } else { // A zero seqId marks a pushed notification
            // A notification whose name has no registered getter is dropped.
            ResponseHandler handler = notificationHandlers.get(method);
            if (handler != null) {
                handler.onResult(method, response);
            }
        }
    }

    /**
     * Ids rise by one per call: the first request gets 1, the next 2. The handler is stored before
     * nativeRequest so that a reply arriving during that call still finds it.
     */
    boolean requestOnUI(String method, byte[] request, ResponseHandler handler) {
        long reqId = seqId;
        seqId++;
        methodHandlers.put(reqId, handler);
        return nativeRequest(reqId, method, request);
    }

    /**
     * Each call replaces this field and the session_update handler, so only the LiveData from the
     * latest call gets later updates; the getters below follow the same pattern.
     */
    MutableLiveData<Imcore.AppSession> sessionUpdateResponseLiveData;
    public LiveData<Imcore.AppSession> getSessionUpdateNotification() {
        sessionUpdateResponseLiveData = new MutableLiveData<>();
        notificationHandlers.put("session_update", new SessionUpdateHandler(this));

        return sessionUpdateResponseLiveData;
    }

    MutableLiveData<Imcore.AppMessage> recvMessageResponseLiveData;
    public LiveData<Imcore.AppMessage> getRecvMessageNotification() {
        recvMessageResponseLiveData = new MutableLiveData<>();
        notificationHandlers.put("recv_message", new RecvMessageNotifyHandler(this));
        return recvMessageResponseLiveData;
    }

    MutableLiveData<Imcore.AppDownloadTask> appDownloadTaskResponseLiveData;
    public LiveData<Imcore.AppDownloadTask> appDownloadTaskNotification() {
        appDownloadTaskResponseLiveData = new MutableLiveData<>();
        // The key differs from the getter name; native notifications must use exactly these
        // strings to be routed.
        notificationHandlers.put("start_download_task", new DownloadTaskHandler(this));

        return appDownloadTaskResponseLiveData;
    }

    MutableLiveData<Imcore.AppSendMessageResponse> appSendMessageResponseResponseLiveData;
    public LiveData<Imcore.AppSendMessageResponse> appSendMessageNotification() {
        appSendMessageResponseResponseLiveData = new MutableLiveData<>();
        notificationHandlers.put("app_send_message_notify", new SendMessageResponseCallback(this));

        return appSendMessageResponseResponseLiveData;
    }

    MutableLiveData<Imcore.AppSessionListUpdate> appSessionListUpdateResponseLiveData;
    public LiveData<Imcore.AppSessionListUpdate> appSessionListUpdateNotification() {
        appSessionListUpdateResponseLiveData = new MutableLiveData<>();
        notificationHandlers.put("session_list_update", new SessionListUpdateCallback(this));

        return appSessionListUpdateResponseLiveData;
    }

    MutableLiveData<Imcore.AppStatusNotify> appStatusNotifyResponseLiveData;
    public LiveData<Imcore.AppStatusNotify> appStatusNotification() {
        appStatusNotifyResponseLiveData = new MutableLiveData<>();
        notificationHandlers.put("app_status_notify", new StatusNotifyHandler(this));

        return appStatusNotifyResponseLiveData;
    }

    MutableLiveData<Imcore.AppSyncTimeNotify> appSyncTimeNotifyResponseLiveData;
    public LiveData<Imcore.AppSyncTimeNotify> appSyncTimeNotification() {
        appSyncTimeNotifyResponseLiveData = new MutableLiveData<>();
        notificationHandlers.put("app_sync_time_notify", new SyncTimeNotifyCallback(this));

        return appSyncTimeNotifyResponseLiveData;
    }

    MutableLiveData<Imcore.AppTypingStateNotify> appTypingStateNotifyResponseLiveData;
    public LiveData<Imcore.AppTypingStateNotify> appTypingStateNotification() {
        appTypingStateNotifyResponseLiveData = new MutableLiveData<>();
        notificationHandlers.put("app_typing_state_notify", new TypingStateNotifyCallback(this));

        return appTypingStateNotifyResponseLiveData;
    }

}
