package chat.ccsdk.com.chat.manager;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import chat.ccsdk.com.chat.api.ValriRixApi;
import chat.ccsdk.com.chat.base.WalletThread;
import chat.ccsdk.com.chat.bean.Session;
import chat.ccsdk.com.chat.lifecycle.OneShotObserver;
import chat.ccsdk.com.chat.style.AvatarProvider;
import chat.ccsdk.com.chat.style.TitleBarStyle;
import chat.ccsdk.com.chat.style.TitleProvider;
import chat.ccsdk.com.chat.utils.ActivityLifecycleTracker;
import chat.ccsdk.com.chat.utils.AppLifecycleListener;

import com.valririx.chatshell.core.ChatkitCore;

import imcore.Imcore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The chat's state for the host: the core's one subscription to each push, fanned out to the
 * listeners and observers, the logged-in user, the host callbacks and the providers the
 * customer-care layer sets. Its methods run on the UI thread.
 */
public class SessionManager {
    public static String userId;
    private static SessionManager instance;

    private Context context;
    private Session session;
    public String imageDir;
    public boolean connected;
    public boolean debugMode;
    public boolean dedupEnabled = true;
    public boolean notifyEnabled = true;
    public int count;
    public int userAvatarIndex;
    public final Map<String, Integer> unreadCounts = new HashMap<>();
    public final MutableLiveData<Imcore.AppStatusNotify> statusNotify = new MutableLiveData<>();
    public final MutableLiveData<List<String>> sessionIdsLiveData = new MutableLiveData<>();
    public Comparator<Imcore.AppSession> sessionComparator;

    public ValriRixApi.CallBack ysChatCallback;
    public ValriRixApi.BackToAppObserver backToAppObserver;
    public ValriRixApi.ServerFailObserver serverFailObserver;
    public ValriRixApi.SessionUnreadCountObserver sessionUnreadObserver;
    private final List<ValriRixApi.UnreadMessageCountObserver> unreadObservers = new ArrayList<>();
    private ValriRixApi.UnreadMessageCountObserver csUnreadObserver;
    private static final List<SessionListListener> unreadListeners = new ArrayList<>();
    private final List<SessionUpdateListener> sessionListeners = new ArrayList<>();
    private final Set<String> syncedSessions = new HashSet<>();
    private MessageListener messageListener;
    private LoginSuccessListener loginSuccessListener;
    public SessionOpenedListener sessionOpenedListener;
    public SessionEnterListener sessionEnterListener;
    /** Avatars of the chat screen and of the conversation list, and the list's last-message line. */
    public AvatarProvider incomingMessageListener;
    public AvatarProvider outgoingMessageListener;
    public TitleProvider sessionStatusListener;
    /** The host's title bar look for the chat screens; null keeps the layouts' own. */
    public TitleBarStyle titleBarStyle;

    public interface SessionListListener {
        void onSessionList(Imcore.AppGetSessionListResponse response);
    }

    public interface SessionUpdateListener {
        void onSessionUpdate(Imcore.AppSession session);
    }

    public interface MessageListener {
        void onMessage(Imcore.AppMessage message);
    }

    public interface SendMessageCallback {
        void response(Imcore.AppSendMessageResponse response);
    }

    public interface SessionOpenedListener {
        void onSessionOpened(String teamId, Imcore.Session session);
    }

    public interface SessionEnterListener {
        void onSessionEnter(Imcore.AppSession session, Context context);
    }

    public interface LoginSuccessListener {
        void onLoginSuccess();
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** Starts the core in chatCorePath, subscribes to its pushes and syncs the app's environment. */
    public void init(Context context, String appId, String appSecret, String serverAddr, boolean enableTLS, String cdnHost,
                     String appName, String chatCorePath, Imcore.AppLanguage language, String coreLevel, ValriRixApi.CallBack callBack) {
        if (this.context == null) {
            ActivityLifecycleTracker.getInstance().setListener(AppLifecycleListener.getInstance());
            ActivityLifecycleTracker.getInstance().register((Application) context.getApplicationContext());
        }
        this.context = context.getApplicationContext();
        imageDir = chatCorePath + File.separator + "image";
        new File(imageDir).mkdirs();
        ServerConfig.appName = appName;

        ChatkitCore core = ChatkitCore.initChatkitCore(chatCorePath, "{\"log_level\":\"" + coreLevel + "\"}");
        core.getRecvMessageNotification().observeForever(message -> {
            if (messageListener != null) {
                messageListener.onMessage(message);
            }
            refreshUnread();
        });
        core.getSessionUpdateNotification().observeForever(appSession -> {
            for (SessionUpdateListener listener : new ArrayList<>(sessionListeners)) {
                listener.onSessionUpdate(appSession);
            }
            refreshUnread();
        });
        core.appSessionListUpdateNotification().observeForever(update -> refreshUnread());
        core.appStatusNotification().observeForever(notify -> {
            connected = notify.getStatus() == Imcore.AppStatusNotify.ServiceStatus.Connected;
            statusNotify.setValue(notify);
            if (notify.getStatus() == Imcore.AppStatusNotify.ServiceStatus.Error && serverFailObserver != null) {
                serverFailObserver.onNotify();
            }
        });
        core.appDownloadTaskNotification().observeForever(task -> WalletThread.execute(WalletThread.ID.IO, () -> download(task)));

        Imcore.AppServerInfo server = Imcore.AppServerInfo.newBuilder().setServerAddr(serverAddr).setEnableTls(enableTLS).setCdnHost(cdnHost).build();
        new StatusObserver(core.appSyncEnv(appId, appSecret, server, appName, language, true), callBack);
    }

    public void updateServerAddress(String serverAddr, boolean enableTLS, String cdnHost, ValriRixApi.CallBack callBack) {
        Imcore.AppServerInfo server = Imcore.AppServerInfo.newBuilder().setServerAddr(serverAddr).setEnableTls(enableTLS).setCdnHost(cdnHost).build();
        new StatusObserver(ChatkitCore.getInstance().appUpdateServerAddr(server), callBack);
    }

    public void changeLanguage(Imcore.AppLanguage language, ValriRixApi.CallBack callBack) {
        new StatusObserver(ChatkitCore.getInstance().appChangeLanguage(language), callBack);
    }

    public void login2(String userId, String userName, String authToken, ValriRixApi.CallBack callBack) {
        Imcore.User user = buildUser(userId).toBuilder().setUserName(userName).build();
        new StatusObserver(ChatkitCore.getInstance().login(user, System.currentTimeMillis() / 1000, null, authToken), (success, errMsg) -> {
            if (success) {
                SessionManager.userId = userId;
                if (loginSuccessListener != null) {
                    loginSuccessListener.onLoginSuccess();
                }
                refreshUnread();
            }
            callBack.onResult(success, errMsg);
        });
    }

    public void logout(ValriRixApi.CallBack callBack) {
        new StatusObserver(ChatkitCore.getInstance().appLogout(), callBack);
    }

    /** Opens the chat screen with a peer; the callback answers once the session is open. */
    public void startYsChat2(String peerUserId, String peerUserName, String toUserId, ValriRixApi.CallBack callBack) {
        ysChatCallback = callBack;
        getSession().startYsChat(context, peerUserId, peerUserName, toUserId);
    }

    public void closeSession2(Imcore.Session session, @Nullable ValriRixApi.CallBack callBack) {
        new StatusObserver(ChatkitCore.getInstance().closeSession(session), callBack);
    }

    public void showSessionList(ValriRixApi.CallBack callBack) {
        getSession().startConversationList(context);
        callBack.onResult(true, "");
    }

    public void addUnreadObserver(ValriRixApi.UnreadMessageCountObserver observer, ValriRixApi.CallBack callBack) {
        if (observer != null) {
            unreadObservers.add(observer);
        }
        refreshUnread();
        callBack.onResult(true, "");
    }

    public void setUnreadObserver(ValriRixApi.UnreadMessageCountObserver observer, ValriRixApi.CallBack callBack) {
        unreadObservers.clear();
        addUnreadObserver(observer, callBack);
    }

    public void setCsUnreadObserver(ValriRixApi.UnreadMessageCountObserver observer, ValriRixApi.CallBack callBack) {
        csUnreadObserver = observer;
        refreshUnread();
        callBack.onResult(true, "");
    }

    public List<ValriRixApi.UnreadMessageCountObserver> getUnreadObservers() {
        return unreadObservers;
    }

    public void setBackToAppObserver(ValriRixApi.BackToAppObserver observer, ValriRixApi.CallBack callBack) {
        backToAppObserver = observer;
        callBack.onResult(true, "");
    }

    public void setServerFailObserver(ValriRixApi.ServerFailObserver observer, ValriRixApi.CallBack callBack) {
        serverFailObserver = observer;
        callBack.onResult(true, "");
    }

    /** Creates a session with the team appUserId (named appUserName), as startYsChat2 opens one. */
    public void createSession(String appUserId, String appUserName, String appTeamId, String teamName, boolean isForce,
                              boolean isAvatar, ValriRixApi.YsCreateSessionListener listener) {
        Imcore.User toUser = buildUser(appTeamId).toBuilder().setUserName(teamName).build();
        new OneShotObserver<Imcore.AppCreateSessionResponse>(ChatkitCore.getInstance().appCreateSession(null,
                buildTeam(appTeamId, appUserId, appUserName), "", toUser, isForce, isAvatar), null) {
            @Override
            public void onChanged(Imcore.AppCreateSessionResponse response) {
                super.onChanged(response);
                listener.reponse(response);
            }
        };
    }

    public void sendMessage(Imcore.AppMessage message, SendMessageCallback callback) {
        new OneShotObserver<Imcore.AppSendMessageResponse>(ChatkitCore.getInstance().appSendMessage(message), null) {
            @Override
            public void onChanged(Imcore.AppSendMessageResponse response) {
                super.onChanged(response);
                callback.response(response);
            }
        };
    }

    public static void fetchSessionList(SessionListListener listener, @Nullable LifecycleOwner owner) {
        new OneShotObserver<Imcore.AppGetSessionListResponse>(ChatkitCore.getInstance().appGetSessionList(getInstance().buildUser(userId)), owner) {
            @Override
            public void onChanged(Imcore.AppGetSessionListResponse response) {
                super.onChanged(response);
                if (response != null) {
                    listener.onSessionList(response);
                }
            }
        };
    }

    /** Gives the listener the session list now and after each change, until the owner is destroyed. */
    public static void addUnreadObserver(SessionListListener listener, LifecycleOwner owner) {
        unreadListeners.add(listener);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unreadListeners.remove(listener);
            }
        });
        fetchSessionList(listener, owner);
    }

    /** Fetches the session list and gives the unread totals to the observers. */
    void refreshUnread() {
        if (userId == null || ChatkitCore.getInstance() == null) {
            return;
        }
        fetchSessionList(response -> {
            int total = 0;
            int cs = 0;
            for (Imcore.AppSession appSession : response.getSessionListList()) {
                total += appSession.getUnreadCount();
                cs += appSession.getServerSession().getTeam().getTeamId().isEmpty() ? 0 : appSession.getUnreadCount();
                unreadCounts.put(appSession.getServerSession().getSessionId(), appSession.getUnreadCount());
            }
            for (ValriRixApi.UnreadMessageCountObserver observer : new ArrayList<>(unreadObservers)) {
                observer.onCountChanged(total);
            }
            if (csUnreadObserver != null) {
                csUnreadObserver.onCountChanged(cs);
            }
            if (sessionUnreadObserver != null) {
                sessionUnreadObserver.onCountChanged(response.getSessionListList());
            }
            for (SessionListListener listener : new ArrayList<>(unreadListeners)) {
                listener.onSessionList(response);
            }
        }, null);
    }

    /** Downloads a message's media for the core and tells it the result. */
    private void download(Imcore.AppDownloadTask task) {
        boolean succeed = false;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(task.getUrl()).build()).execute()) {
            File file = new File(task.getLocalPath());
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            succeed = response.isSuccessful();
        } catch (Exception e) {
            android.util.Log.e("SessionManager", "download " + task.getUrl(), e);
        }
        final boolean result = succeed;
        WalletThread.post(WalletThread.ID.UI, () -> ChatkitCore.getInstance().appDownloadTaskResult(result, task));
    }

    public Imcore.Team buildTeam(String toUserId, String teamId, String teamName) {
        return Imcore.Team.newBuilder().setTeamId(teamId == null ? "" : teamId).setName(teamName == null ? "" : teamName).build();
    }

    public Imcore.User buildUser(String userId) {
        return Imcore.User.newBuilder().setUserId(userId == null ? "" : userId).setIdentity(Imcore.User.identityType.USER).build();
    }

    /** True the first time a session's messages are loaded in this run: they are synced from the server then. */
    public boolean markDelivered(String sessionId) {
        return syncedSessions.add(sessionId);
    }

    public Session getSession() {
        if (session == null) {
            session = new Session();
        }
        return session;
    }

    public Context getContext() {
        return context;
    }

    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    public void clearMessageListener() {
        messageListener = null;
    }

    public void addSessionListener(SessionUpdateListener listener) {
        sessionListeners.add(listener);
    }

    public void removeSessionListener(SessionUpdateListener listener) {
        sessionListeners.remove(listener);
    }

    public void clearYsCallback() {
        ysChatCallback = null;
    }

    public void setSessionOpenedListener(SessionOpenedListener listener) {
        sessionOpenedListener = listener;
    }

    public void clearSessionOpenedListener() {
        sessionOpenedListener = null;
    }

    public void setSessionEnterListener(SessionEnterListener listener) {
        sessionEnterListener = listener;
    }

    public void setLoginSuccessListener(LoginSuccessListener listener) {
        loginSuccessListener = listener;
    }

    public void setDedupEnabled(boolean enabled) {
        dedupEnabled = enabled;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setLastMessageProvider(TitleProvider provider) {
        sessionStatusListener = provider;
    }

    public void setManualAvatarProvider(AvatarProvider provider) {
        incomingMessageListener = provider;
    }

    public void setServantAvatarProvider(AvatarProvider provider) {
        outgoingMessageListener = provider;
    }

    public void setTitleBarStyle(TitleBarStyle style) {
        titleBarStyle = style;
    }

    /** Answers a request's status to a host callback: success on Ok, else the core's message. */
    static final class StatusObserver implements androidx.lifecycle.Observer<com.google.protobuf.Message> {
        final LiveData<? extends com.google.protobuf.Message> liveData;
        final ValriRixApi.CallBack callBack;

        @SuppressWarnings("unchecked")
        StatusObserver(LiveData<? extends com.google.protobuf.Message> liveData, @Nullable ValriRixApi.CallBack callBack) {
            this.liveData = liveData;
            this.callBack = callBack;
            ((LiveData<com.google.protobuf.Message>) liveData).observeForever(this);
        }

        @Override
        public void onChanged(com.google.protobuf.Message response) {
            liveData.removeObserver(this);
            if (callBack == null) {
                return;
            }
            if (response == null) {
                callBack.onResult(false, "no answer from the chat core");
                return;
            }
            Imcore.Status status = (Imcore.Status) response.getField(response.getDescriptorForType().findFieldByName("status"));
            callBack.onResult(status.getCode() == Imcore.StatusCode.Ok, status.getMsg());
        }
    }
}
