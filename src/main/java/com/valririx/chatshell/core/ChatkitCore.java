/*
 * Exposes one public call per kind of chat request. Each call builds a protobuf request from its
 * arguments and serializes it to bytes. It passes those bytes to requestOnUI in the base class,
 * together with a method string and a listener bound to a new MutableLiveData, and returns that
 * LiveData at once. The reply arrives later through the base class's handleResponse, which routes
 * it by sequence id to that listener, so the LiveData holds no value until then. Null object or
 * string arguments and zero numeric arguments are left out of the request, so those fields keep
 * their protobuf defaults, while boolean arguments are always written. One shared instance is kept
 * in a static field, set by initChatkitCore.
 */
package com.valririx.chatshell.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.ByteString;

import imcore.Imcore;

import java.util.List;

public class ChatkitCore extends ChatkitCoreBase {

    /**
     * Null until initChatkitCore runs; getInstance returns whichever instance was stored last.
     */
    private static ChatkitCore INSTANCE;

    /**
     * The super call runs nativeInitChatCore with this object, so each construction initializes
     * the native core with these paths.
     */
    protected ChatkitCore(String storagePath, String configJson) {
        super(storagePath, configJson);
    }

    /**
     * Builds a new instance on every call, running native initialization again, and replaces the
     * stored one; synchronized keeps concurrent calls from interleaving construction and
     * assignment.
     */
    public static synchronized ChatkitCore initChatkitCore(String storagePath, String configJson) {
        INSTANCE = new ChatkitCore(storagePath, configJson);
        return INSTANCE;
    }

    /**
     * Returns null until initChatkitCore has been called.
     */
    public static ChatkitCore getInstance() {
        return INSTANCE;
    }

    /**
     * Either argument may be null; a null one is skipped rather than passed to the protobuf
     * setter, which rejects null.
     */
    public LiveData<Imcore.ActiveSessionResponse> activeSession(String token, String session_id) {
        final MutableLiveData<Imcore.ActiveSessionResponse> liveData = new MutableLiveData<>();

        final Imcore.ActiveSessionRequest.Builder msgBuilder = Imcore.ActiveSessionRequest.newBuilder();
        if (token != null) {
            msgBuilder.setToken(token);
        }
        if (session_id != null) {
            msgBuilder.setSessionId(session_id);
        }

        // requestOnUI stores the listener under a fresh sequence id before calling native code, so
        // the returned LiveData stays empty until that listener gets the reply.
        requestOnUI("active_session", msgBuilder.build().toByteArray(), new ActiveSessionResponseListener(this, liveData));
        return liveData;
    }

    /**
     * The language goes to the setter with no null check, so a null argument makes the protobuf
     * builder throw NullPointerException instead of being skipped.
     */
    public LiveData<Imcore.AppChangeLanguageResponse> appChangeLanguage(Imcore.AppLanguage language) {
        final MutableLiveData<Imcore.AppChangeLanguageResponse> liveData = new MutableLiveData<>();

        final Imcore.AppChangeLanguageRequest.Builder msgBuilder = Imcore.AppChangeLanguageRequest.newBuilder();
        msgBuilder.setLanguage(language);

        requestOnUI("app_change_language", msgBuilder.build().toByteArray(), new AppChangeLanguageCallback(this, liveData));
        return liveData;
    }

    /**
     * The four object arguments are each optional; auto_open and manual_create are passed to the
     * builder every time, with no skip for false.
     */
    public LiveData<Imcore.AppCreateSessionResponse> appCreateSession(Imcore.User user, Imcore.Team team, String uniqueId, Imcore.User to_user, boolean auto_open, boolean manual_create) {
        final MutableLiveData<Imcore.AppCreateSessionResponse> liveData = new MutableLiveData<>();

        final Imcore.AppCreateSessionRequest.Builder msgBuilder = Imcore.AppCreateSessionRequest.newBuilder();
        if (user != null) {
            msgBuilder.setUser(user);
        }
        if (team != null) {
            msgBuilder.setTeam(team);
        }
        if (uniqueId != null) {
            msgBuilder.setUniqueId(uniqueId);
        }
        if (to_user != null) {
            msgBuilder.setToUser(to_user);
        }
        msgBuilder.setAutoOpen(auto_open);
        msgBuilder.setManualCreate(manual_create);

        requestOnUI("app_create_session", msgBuilder.build().toByteArray(), new AppCreateSessionCallback(this, liveData));
        return liveData;
    }

    /**
     * A null session leaves the session field unset; is_passive is always set.
     */
    public LiveData<Imcore.AppDeleteSessionResponse> appDeleteSession(Imcore.AppSession session, boolean is_passive) {
        final MutableLiveData<Imcore.AppDeleteSessionResponse> liveData = new MutableLiveData<>();

        final Imcore.AppDeleteSessionRequest.Builder msgBuilder = Imcore.AppDeleteSessionRequest.newBuilder();
        if (session != null) {
            msgBuilder.setSession(session);
        }
        msgBuilder.setIsPassive(is_passive);

        requestOnUI("app_delete_session", msgBuilder.build().toByteArray(), new AppDeleteSessionCallback(this, liveData));
        return liveData;
    }

    /**
     * succeed is written even when no task is given.
     */
    public LiveData<Imcore.AppDownloadTaskResultResponse> appDownloadTaskResult(boolean succeed, Imcore.AppDownloadTask task) {
        final MutableLiveData<Imcore.AppDownloadTaskResultResponse> liveData = new MutableLiveData<>();

        final Imcore.AppDownloadTaskResultRequest.Builder msgBuilder = Imcore.AppDownloadTaskResultRequest.newBuilder();
        msgBuilder.setSucceed(succeed);
        if (task != null) {
            msgBuilder.setTask(task);
        }

        requestOnUI("app_download_task_result", msgBuilder.build().toByteArray(), new AppDownloadTaskResultCallback(this, liveData));
        return liveData;
    }

    /**
     * With a null session the request goes out with no session field.
     */
    public LiveData<Imcore.AppGetLastMessageResponse> appGetLastMessage(Imcore.AppSession session) {
        final MutableLiveData<Imcore.AppGetLastMessageResponse> liveData = new MutableLiveData<>();

        final Imcore.AppGetLastMessageRequest.Builder msgBuilder = Imcore.AppGetLastMessageRequest.newBuilder();
        if (session != null) {
            msgBuilder.setSession(session);
        }

        requestOnUI("app_get_last_message", msgBuilder.build().toByteArray(), new AppGetLastMessageCallback(this, liveData));
        return liveData;
    }

    /**
     * Example: (session, 0, 20, false, true) leaves the start message id unset and sets count 20,
     * not_mark_as_read false and force_sync true.
     */
    public LiveData<Imcore.AppGetMessageListResponse> appGetMessageList(Imcore.AppSession session, long start_msg_id, int count, boolean not_mark_as_read, boolean force_sync) {
        final MutableLiveData<Imcore.AppGetMessageListResponse> liveData = new MutableLiveData<>();

        final Imcore.AppGetMessageListRequest.Builder msgBuilder = Imcore.AppGetMessageListRequest.newBuilder();
        if (session != null) {
            msgBuilder.setSession(session);
        }
        // Zero means no start id: the field is not set and keeps its default.
        if (start_msg_id != 0) {
            msgBuilder.setStartMessageId(start_msg_id);
        }
        // A zero count is likewise left at its default rather than set.
        if (count != 0) {
            msgBuilder.setCount(count);
        }
        msgBuilder.setNotMarkAsRead(not_mark_as_read);
        msgBuilder.setForceSync(force_sync);

        requestOnUI("app_get_message_list", msgBuilder.build().toByteArray(), new AppGetMessageListCallback(this, liveData));
        return liveData;
    }

    /**
     * A null user sends the request without a user field.
     */
    public LiveData<Imcore.AppGetSessionListResponse> appGetSessionList(Imcore.User user) {
        final MutableLiveData<Imcore.AppGetSessionListResponse> liveData = new MutableLiveData<>();

        final Imcore.AppGetSessionListRequest.Builder msgBuilder = Imcore.AppGetSessionListRequest.newBuilder();
        if (user != null) {
            msgBuilder.setUser(user);
        }

        requestOnUI("app_get_session_list", msgBuilder.build().toByteArray(), new AppGetSessionListCallback(this, liveData));
        return liveData;
    }

    /**
     * The request has no fields; only the method string and the listener distinguish this call.
     */
    public LiveData<Imcore.AppGetTokenResponse> appGetToken() {
        final MutableLiveData<Imcore.AppGetTokenResponse> liveData = new MutableLiveData<>();

        final Imcore.AppGetTokenRequest.Builder msgBuilder = Imcore.AppGetTokenRequest.newBuilder();

        requestOnUI("app_get_token", msgBuilder.build().toByteArray(), new GetTokenHandler(this, liveData));
        return liveData;
    }

    /**
     * Empty request, as in appGetToken.
     */
    public LiveData<Imcore.AppLogoutResponse> appLogout() {
        final MutableLiveData<Imcore.AppLogoutResponse> liveData = new MutableLiveData<>();

        final Imcore.AppLogoutRequest.Builder msgBuilder = Imcore.AppLogoutRequest.newBuilder();

        requestOnUI("app_logout", msgBuilder.build().toByteArray(), new LogoutResponseListener(this, liveData));
        return liveData;
    }

    /**
     * A null session id leaves the field unset.
     */
    public LiveData<Imcore.AppMarkAllMessageAsReadResponse> appMarkAllMessageAsRead(String session_id) {
        final MutableLiveData<Imcore.AppMarkAllMessageAsReadResponse> liveData = new MutableLiveData<>();

        final Imcore.AppMarkAllMessageAsReadRequest.Builder msgBuilder = Imcore.AppMarkAllMessageAsReadRequest.newBuilder();
        if (session_id != null) {
            msgBuilder.setSessionId(session_id);
        }

        requestOnUI("app_mark_all_message_as_read", msgBuilder.build().toByteArray(), new MarkAllMessageAsReadResponseListener(this, liveData));
        return liveData;
    }

    /**
     * An id of 0 is not set, so the request carries the field's default.
     */
    public LiveData<Imcore.AppMarkMessageAsClickedResponse> appMarkMessageAsClicked(long id) {
        final MutableLiveData<Imcore.AppMarkMessageAsClickedResponse> liveData = new MutableLiveData<>();

        final Imcore.AppMarkMessageAsClickedRequest.Builder msgBuilder = Imcore.AppMarkMessageAsClickedRequest.newBuilder();
        if (id != 0) {
            msgBuilder.setId(id);
        }

        requestOnUI("app_mark_message_as_clicked", msgBuilder.build().toByteArray(), new MarkMessageAsClickedResponseListener(this, liveData));
        return liveData;
    }

    /**
     * Messages are appended in list order; a null or empty list leaves the repeated field empty.
     */
    public LiveData<Imcore.AppMarkMessageAsReadResponse> appMarkMessageAsRead(Imcore.AppSession session, List<Imcore.AppMessage> message_list) {
        final MutableLiveData<Imcore.AppMarkMessageAsReadResponse> liveData = new MutableLiveData<>();

        final Imcore.AppMarkMessageAsReadRequest.Builder msgBuilder = Imcore.AppMarkMessageAsReadRequest.newBuilder();
        if (session != null) {
            msgBuilder.setSession(session);
        }
        if (message_list != null) {
            msgBuilder.addAllMessageList(message_list);
        }

        requestOnUI("app_mark_message_as_read", msgBuilder.build().toByteArray(), new MarkMessageAsReadResponseListener(this, liveData));
        return liveData;
    }

    /**
     * The flag is always set and is the only field in the request.
     */
    public LiveData<Imcore.AppNetworkChangedResponse> appNetworkChanged(boolean network_available) {
        final MutableLiveData<Imcore.AppNetworkChangedResponse> liveData = new MutableLiveData<>();

        final Imcore.AppNetworkChangedRequest.Builder msgBuilder = Imcore.AppNetworkChangedRequest.newBuilder();
        msgBuilder.setNetworkAvailable(network_available);

        requestOnUI("app_network_changed", msgBuilder.build().toByteArray(), new NetworkChangedResponseListener(this, liveData));
        return liveData;
    }

    /**
     * Wraps a full OpenSessionRequest, the same message openSession builds, and adds two flags
     * that are always written.
     */
    public LiveData<Imcore.AppOpenSessionResponse> appOpenSession(Imcore.OpenSessionRequest open_session_request, boolean not_add_message_listener, boolean need_sever_open) {
        final MutableLiveData<Imcore.AppOpenSessionResponse> liveData = new MutableLiveData<>();

        final Imcore.AppOpenSessionRequest.Builder msgBuilder = Imcore.AppOpenSessionRequest.newBuilder();
        if (open_session_request != null) {
            msgBuilder.setOpenSessionRequest(open_session_request);
        }
        msgBuilder.setNotAddMessageListener(not_add_message_listener);
        msgBuilder.setNeedSeverOpen(need_sever_open);

        requestOnUI("app_open_session", msgBuilder.build().toByteArray(), new OpenSessionResponseListener(this, liveData));
        return liveData;
    }

    /**
     * A null message leaves the message field unset.
     */
    public LiveData<Imcore.AppReloadImageMessageResponse> appReloadImageMessage(Imcore.AppMessage message) {
        final MutableLiveData<Imcore.AppReloadImageMessageResponse> liveData = new MutableLiveData<>();

        final Imcore.AppReloadImageMessageRequest.Builder msgBuilder = Imcore.AppReloadImageMessageRequest.newBuilder();
        if (message != null) {
            msgBuilder.setMessage(message);
        }

        requestOnUI("app_reload_image_message", msgBuilder.build().toByteArray(), new ReloadImageMessageResponseListener(this, liveData));
        return liveData;
    }

    /**
     * As in appReloadImageMessage, a null message is sent as a request with no message field.
     */
    public LiveData<Imcore.AppSaveMessageResponse> appSaveMessage(Imcore.AppMessage message) {
        final MutableLiveData<Imcore.AppSaveMessageResponse> liveData = new MutableLiveData<>();

        final Imcore.AppSaveMessageRequest.Builder msgBuilder = Imcore.AppSaveMessageRequest.newBuilder();
        if (message != null) {
            msgBuilder.setMessage(message);
        }

        requestOnUI("app_save_message", msgBuilder.build().toByteArray(), new SaveMessageResponseListener(this, liveData));
        return liveData;
    }

    /**
     * Same null handling as appSaveMessage; only the method string and listener differ.
     */
    public LiveData<Imcore.AppSendMessageResponse> appSendMessage(Imcore.AppMessage message) {
        final MutableLiveData<Imcore.AppSendMessageResponse> liveData = new MutableLiveData<>();

        final Imcore.AppSendMessageRequest.Builder msgBuilder = Imcore.AppSendMessageRequest.newBuilder();
        if (message != null) {
            msgBuilder.setMessage(message);
        }

        requestOnUI("app_send_message", msgBuilder.build().toByteArray(), new SendMessageResponseListener(this, liveData));
        return liveData;
    }

    /**
     * appid, appsecret, server_info and appname are optional; lang goes to the setter unchecked,
     * so as in appChangeLanguage it must not be null; the notify flag is always written.
     */
    public LiveData<Imcore.AppSyncEnvResponse> appSyncEnv(String appid, String appsecret, Imcore.AppServerInfo server_info, String appname, Imcore.AppLanguage lang, boolean enable_sendMessageNotify) {
        final MutableLiveData<Imcore.AppSyncEnvResponse> liveData = new MutableLiveData<>();

        final Imcore.AppSyncEnvRequest.Builder msgBuilder = Imcore.AppSyncEnvRequest.newBuilder();
        if (appid != null) {
            msgBuilder.setAppid(appid);
        }
        if (appsecret != null) {
            msgBuilder.setAppsecret(appsecret);
        }
        if (server_info != null) {
            msgBuilder.setServerInfo(server_info);
        }
        if (appname != null) {
            msgBuilder.setAppname(appname);
        }
        msgBuilder.setLanguage(lang);
        msgBuilder.setEnableSendMessageNotify(enable_sendMessageNotify);

        requestOnUI("app_sync_env", msgBuilder.build().toByteArray(), new SyncEnvResponseListener(this, liveData));
        return liveData;
    }

    /**
     * typing_state has no null check and so must be non-null; session is optional.
     */
    public LiveData<Imcore.AppTypingStateResponse> appTypingState(Imcore.AppSession session, Imcore.TypingState typing_state) {
        final MutableLiveData<Imcore.AppTypingStateResponse> liveData = new MutableLiveData<>();

        final Imcore.AppTypingStateRequest.Builder msgBuilder = Imcore.AppTypingStateRequest.newBuilder();
        if (session != null) {
            msgBuilder.setSession(session);
        }
        msgBuilder.setTypingState(typing_state);

        requestOnUI("app_typing_state", msgBuilder.build().toByteArray(), new TypingStateResponseListener(this, liveData));
        return liveData;
    }

    /**
     * Example: id 42 with local_state 0 sets only the id; passing 0 for both sends an empty
     * request.
     */
    public LiveData<Imcore.AppUpdateMessageLocalStateResponse> appUpdateMessageLocalState(long id, long local_state) {
        final MutableLiveData<Imcore.AppUpdateMessageLocalStateResponse> liveData = new MutableLiveData<>();

        final Imcore.AppUpdateMessageLocalStateRequest.Builder msgBuilder = Imcore.AppUpdateMessageLocalStateRequest.newBuilder();
        if (id != 0) {
            msgBuilder.setId(id);
        }
        if (local_state != 0) {
            msgBuilder.setLocalState(local_state);
        }

        requestOnUI("app_update_message_local_state", msgBuilder.build().toByteArray(), new UpdateMessageLocalStateResponseListener(this, liveData));
        return liveData;
    }

    /**
     * A null server_info sends the request with no server info.
     */
    public LiveData<Imcore.AppUpdateServerAddrResponse> appUpdateServerAddr(Imcore.AppServerInfo server_info) {
        final MutableLiveData<Imcore.AppUpdateServerAddrResponse> liveData = new MutableLiveData<>();

        final Imcore.AppUpdateServerAddrRequest.Builder msgBuilder = Imcore.AppUpdateServerAddrRequest.newBuilder();
        if (server_info != null) {
            msgBuilder.setServerInfo(server_info);
        }

        requestOnUI("app_update_server_addr", msgBuilder.build().toByteArray(), new UpdateServerAddrResponseListener(this, liveData));
        return liveData;
    }

    /**
     * Takes an Imcore.Session, not the AppSession used by the app_ calls.
     */
    public LiveData<Imcore.ClickSessionResponse> clickSession(Imcore.Session session) {
        final MutableLiveData<Imcore.ClickSessionResponse> liveData = new MutableLiveData<>();

        final Imcore.ClickSessionRequest.Builder msgBuilder = Imcore.ClickSessionRequest.newBuilder();
        if (session != null) {
            msgBuilder.setSession(session);
        }

        requestOnUI("click_session", msgBuilder.build().toByteArray(), new ClickSessionResponseListener(this, liveData));
        return liveData;
    }

    /**
     * Same session type and null handling as clickSession.
     */
    public LiveData<Imcore.CloseSessionResponse> closeSession(Imcore.Session session) {
        final MutableLiveData<Imcore.CloseSessionResponse> liveData = new MutableLiveData<>();

        final Imcore.CloseSessionRequest.Builder msgBuilder = Imcore.CloseSessionRequest.newBuilder();
        if (session != null) {
            msgBuilder.setSession(session);
        }

        requestOnUI("close_session", msgBuilder.build().toByteArray(), new CloseSessionResponseListener(this, liveData));
        return liveData;
    }

    /**
     * All four arguments are optional; a zero timestamp counts as absent, like a null user, sign
     * or token.
     */
    public LiveData<Imcore.LoginResponse> login(Imcore.User user, long timestamp, String sign, String auth_token) {
        final MutableLiveData<Imcore.LoginResponse> liveData = new MutableLiveData<>();

        final Imcore.LoginRequest.Builder msgBuilder = Imcore.LoginRequest.newBuilder();
        if (user != null) {
            msgBuilder.setUser(user);
        }
        if (timestamp != 0) {
            msgBuilder.setTimestamp(timestamp);
        }
        if (sign != null) {
            msgBuilder.setSign(sign);
        }
        if (auth_token != null) {
            msgBuilder.setAuthToken(auth_token);
        }

        requestOnUI("login", msgBuilder.build().toByteArray(), new LoginResponseListener(this, liveData));
        return liveData;
    }

    /**
     * Builds the plain OpenSessionRequest; appOpenSession wraps this same message type with two
     * extra flags.
     */
    public LiveData<Imcore.OpenSessionResponse> openSession(Imcore.Session session) {
        final MutableLiveData<Imcore.OpenSessionResponse> liveData = new MutableLiveData<>();

        final Imcore.OpenSessionRequest.Builder msgBuilder = Imcore.OpenSessionRequest.newBuilder();
        if (session != null) {
            msgBuilder.setSession(session);
        }

        requestOnUI("open_session", msgBuilder.build().toByteArray(), new OpenSessionCallback(this, liveData));
        return liveData;
    }

    /**
     * A null method or body and a zero deadline are each left out of the request.
     */
    public LiveData<Imcore.TransparentProxyResponse> transparentProxy(String method, byte[] body, long deadline) {
        final MutableLiveData<Imcore.TransparentProxyResponse> liveData = new MutableLiveData<>();

        final Imcore.TransparentProxyRequest.Builder msgBuilder = Imcore.TransparentProxyRequest.newBuilder();
        if (method != null) {
            msgBuilder.setMethod(method);
        }
        if (body != null) {
            // copyFrom copies the array, so changing body after this call does not alter the
            // request.
            msgBuilder.setBody(ByteString.copyFrom(body));
        }
        if (deadline != 0) {
            msgBuilder.setDeadline(deadline);
        }

        requestOnUI("transparent_proxy", msgBuilder.build().toByteArray(), new TransparentProxyCallback(this, liveData));
        return liveData;
    }

}
