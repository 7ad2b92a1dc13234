/*
 * Wraps the base chat API with app-level entry points that open chat screens and initialize the
 * SDK. imInit must run first: it prepares the files/chat data directory, migrates old database
 * files, configures SessionManager, and passes the data path, display name and log level to the
 * base initializer. Both createSession variants open a chat activity and store the caller's
 * callback in SessionManager. When extra is given, a session-opened listener later sends it as an
 * EXTERNAL message through sendMetaMessage. The remaining methods delegate to ChatConfig with the
 * SessionManager context.
 */
package chat.ccsdk.com.cc.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import chat.ccsdk.com.cc.session.ChatConfig;
import chat.ccsdk.com.cc.utils.LogUtils;
import chat.ccsdk.com.cc.utils.Util;
import chat.ccsdk.com.chat.base.WalletThread;
import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

import java.io.File;
import java.io.FileFilter;

import org.json.JSONException;

public class ValriRixApi extends chat.ccsdk.com.chat.api.ValriRixApi {

    /**
     * Read only when imInit runs, where it is passed to the base initializer as the core log
     * level, so any change must happen before that call.
     */
    public static String chatChatkitCoreLevel = "info";//可修改为debug日志
    private static final String TAG = "ValriRixApi";

    public static String sdkVersionStr = "4.9.99";

    /**
     * Passed to the base imInit together with the data path and language.
     */
    private static final String NAME_IN_CHAT = "game";//圈内显示的名字

    /**
     * @param sessionId 会话ID
     * @param userName  用户名称
     * @param isOnline  回调
     */
    public static void createSession(@NonNull String sessionId, @NonNull String userName, @NonNull CallBack isOnline) {
        ChatConfig.startChatActivity(SessionManager.getInstance().getContext(), sessionId, userName, "");
        // ysChatCallback is one field on the SessionManager instance, so each call replaces the
        // callback stored by any earlier session request.
        SessionManager.getInstance().ysChatCallback = isOnline;
    }

    /**
     * @param sessionId 会话ID
     * @param userName  用户名称
     * @param extra     非空时在会话打开后作为meta消息发送
     * @param isOnline  回调
     */
    public static void createSession(@NonNull String sessionId, @NonNull String userName, @NonNull String extra, @NonNull CallBack isOnline) {
        ChatConfig.startChatActivity(SessionManager.getInstance().getContext(), sessionId, userName, extra);
        SessionManager.getInstance().ysChatCallback = isOnline;

        //---- 只处理客服专用 的消息
        if (!TextUtils.isEmpty(extra)) {
            sendActivityServantMeta(extra);
        }

    }

    /**
     * 创建客服会话
     */
    public static void createCSSession(@NonNull CallBack isOnline) {
        ChatConfig.createServantSession(SessionManager.getInstance().getContext(), isOnline);
    }

    /**
     * 初始化聊天SDK，并把旧目录 chat_cc 下的数据库文件移到 chat 目录
     */
    public static void imInit(Context context, @NonNull String appId, @NonNull String appKey, @NonNull String appSecret, boolean productRelease, @NonNull String lanId, @NonNull CallBack isOnline) {
        WalletThread.init();
        // Example: with a files directory F the database directory becomes F/chat, and this same
        // path is later handed to the base imInit.
        String chatDataPath = context.getFilesDir().getPath() + "/chat";
        File chatDataDir = new File(chatDataPath);
        //存放本地数据库
        if (!chatDataDir.exists() && !chatDataDir.mkdirs()) {
            LogUtils.d(TAG, "ChatDir: " + chatDataPath + " created!");
        }
        // start move db (chat_cc)
        String chatCcDataPath = context.getFilesDir().getPath() + "/chat_cc";
        File chatCcDataDir = new File(chatCcDataPath);
        if (chatCcDataDir.exists()) {
            // move db file to dst path
            File[] files = chatCcDataDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.isFile();
                }
            });
            for (File src : files) {
                File dest = new File(chatDataDir, src.getName());
                // A same-named file already in chat is deleted first so the chat_cc copy takes its
                // place; delete and rename failures are only logged and initialization continues.
                if (dest.exists() && !dest.delete()) {
                    LogUtils.e(TAG, "Failed to delete old file: " + dest.getPath());
                }
                if (!src.renameTo(dest)) {
                    LogUtils.e(TAG, "Failed to move chat db from " + src.getPath() + ", to new location: " + dest.getPath());
                }
            }
        }
        // end move db

        SessionManager.getInstance().setDedupEnabled(false);
        SessionManager.getInstance().setDebugMode(true);

        chat.ccsdk.com.chat.api.ValriRixApi.imInit(context, appId, appKey, appSecret, productRelease, lanId, NAME_IN_CHAT, chatDataPath, Imcore.AppLanguage.ZH_CN, chatChatkitCoreLevel, isOnline);

        // On login success the user config is fetched with the context passed to imInit.
        SessionManager.getInstance().setLoginSuccessListener(new SessionManager.LoginSuccessListener() {
            @Override
            public void onLoginSuccess() {
                LogUtils.d(TAG, "onLoginSuccess");
                ChatConfig.fetchUserConfig(context);

            }
        });

    }

    /**
     * 活动客服：会话打开时发送meta配置
     */
    public static void sendActivityServantMeta(String extra) {
        // Nothing is sent here; the message goes out only when SessionManager reports an opened
        // session, and it is addressed to that session.
        SessionManager.getInstance().setSessionOpenedListener(new SessionManager.SessionOpenedListener() {
            @Override
            public void onSessionOpened(String chatIcon, Imcore.Session opendSession) {
                sendMetaMessage(extra, opendSession);
            }
        });
    }

    /**
     * 发送meta数据
     */
    public static void sendMetaMessage(String metaJson, Imcore.Session opendSession) {
        // Builds an EXTERNAL message whose sender is SessionManager.userId and whose content is
        // metaJson converted by Util.strToJsonActivityInit, then wraps it as the server message of
        // an AppMessage and sends it; a JSONException is caught and only its stack trace is
        // printed.
        try {
            Imcore.User user = Imcore.User.newBuilder()
                    .setUserId(SessionManager.userId)
                    .build();
            Imcore.Message metaMessage = Imcore.Message.newBuilder()
                    .setType(Imcore.Message.MessageType.EXTERNAL)
                    .setContent(Util.strToJsonActivityInit(metaJson))
                    .setSession(opendSession)
                    .setSender(user)
                    .build();
            Imcore.AppMessage appMessage = Imcore.AppMessage.newBuilder().setServerMessage(metaMessage).build();

            android.util.Log.e(TAG, "活动客服发送meta sessionid:" + opendSession.getSessionId() + "metajson::" + Util.strToJsonActivityInit(metaJson));
            //发送meta消息
            chat.ccsdk.com.chat.api.ValriRixApi.sendMessage(appMessage, new SessionManager.SendMessageCallback() {
                @Override
                public void response(Imcore.AppSendMessageResponse response) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 会话列表
     */
    public static void showSessionList(@NonNull CallBack isOnline) {
        ChatConfig.openSessionList(SessionManager.getInstance().getContext(), isOnline);
    }
}
