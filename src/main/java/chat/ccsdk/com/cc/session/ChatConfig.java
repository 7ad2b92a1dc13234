/*
 * Static entry points that set up the chat SDK and open its screens, plus shared URL and avatar
 * settings. startChatActivity and openSessionList first run initSdk, which starts the wallet
 * thread and registers the manual and servant avatar providers on the SessionManager singleton.
 * openSessionList also registers the session launcher, title bar style and last-message provider
 * before showing the list. createServantSession asks ValriRixApi for a CS_SERVANT session and
 * opens the chat through CreateSessionCallback on success. fetchUserConfig sends a
 * GetUserConfigRequest through the transparent proxy, and UserConfigObserver writes the returned
 * URL prefixes and avatar URLs into the public static fields.
 */
package chat.ccsdk.com.cc.session;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import chat.Chat;
import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.activity.ChatActivity;
import chat.ccsdk.com.chat.api.ValriRixApi;
import chat.ccsdk.com.chat.style.TitleBarStyle;
import chat.ccsdk.com.chat.base.WalletThread;
import chat.ccsdk.com.chat.manager.SessionManager;

import com.valririx.chatshell.core.ChatkitCore;

import imcore.Imcore;

public class ChatConfig {
    private static final String LOG_TAG = "ChatConfig";
    //工单列表URL前缀
    public static String workOrderListUrlPrefix = "";
    //工单详情URL前缀
    public static String workOrderDetailUrlPrefix = "";
    //机器人客服头像
    public static String robotCsAvatarUrl;
    //人工客服头像
    public static String manualCsAvatarUrl;
    //质检客服头像
    public static String qmCsAvatarUrl;
    //投诉客服头像
    public static String complainCsAvatarUrl;

    /**
     * 跳转到聊天页面
     * @param context 当前页面的Context
     * @param teamId teamId
     * @param teamName teamName
     * @param extra 初始化参数, 可为空字符串
     */
    public static void startChatActivity(Context context, String teamId, String teamName, String extra) {
        // Runs on every call, so new avatar providers bound to this context are set each time a
        // chat is opened.
        initSdk(context);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("team_name", teamName);
        intent.putExtra("extra", extra);
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到会话列表页面
     * @param context context
     */
    public static void openSessionList(Context context, ValriRixApi.CallBack callBack) {
        initSdk(context);
        // The launcher, title style and last-message provider are all set before showSessionList,
        // so entering a session from the list goes through ChatActivityLauncher.
        registerChatLauncher(context);
        registerTitleBarStyle(context);
        registerLastMessageProvider();
        ValriRixApi.showSessionList(callBack);
    }

    /**
     * 注册标题样式
     * @param context context
     */
    public static void registerTitleBarStyle(Context context) {
        //自定义样式
        TitleBarStyle.Builder titleBuilder = new TitleBarStyle.Builder();
        // setTitleColor receives a color resource id here, not a resolved color value.
        TitleBarStyle customTitleBarStyle = titleBuilder
                .setBackground(ContextCompat.getDrawable(context, R.drawable.ic_bg_titlebar))
                .setTitleSize(25)
                .setHeight(70.0F)
                .setTitleColor(R.color.color_white)
                .setTitleGravity(Gravity.CENTER)
                .setBackIcon(ContextCompat.getDrawable(context, R.drawable.ic_white_back))
                .build();
        SessionManager.getInstance().setTitleBarStyle(customTitleBarStyle);
    }

    //注册人工客服Avatar
    public static void registerManualAdapter(Context context) {
        // The same context serves both as the base AvatarProvider context and as the adapter's own
        // context for loading drawables.
        SessionManager.getInstance().setManualAvatarProvider(new ManualDrawableAdapter(context, context));
    }

    //注册客服Avatar
    public static void registerServantAdapter(Context context) {
        SessionManager.getInstance().setServantAvatarProvider(new ServantDrawableAdapter(context, context));
    }

    /**
     * 初始化SDK
     */
    private static void initSdk(Context context) {
        //初始化钱包
        WalletThread.init();
        registerManualAdapter(context);
        registerServantAdapter(context);
    }

    /**
     * 使用默认的ChatActivityLauncher跳转Session
     */
    public static void registerChatLauncher(Context context) {
        // Installs a new ChatActivityLauncher, which starts ChatActivity with the entered
        // session's id, team id and team name.
        SessionManager.getInstance().setSessionEnterListener(new ChatActivityLauncher());
    }

    /**
     * 使用默认的EmptySessionListener
     * 此Listner不对打开的Session做任何操作
     */
    public static void registerEmptySessionListener() {
        SessionManager.getInstance().setSessionOpenedListener(new EmptySessionListener());
    }

    /**
     * 创建客服会话并直接进入聊天界面
     * @param context
     * @param callBack CallBack
     */
    public static void createServantSession(Context context, @NonNull ValriRixApi.CallBack callBack) {
        // The title string doubles as the team name, reused when the chat opens after a successful
        // create.
        String teamName = context.getString(R.string.chat_cs_title);
        // Team id CS_SERVANT is the marker the avatar adapters and last-message text use to tell
        // servant chats from manual ones.
        ValriRixApi.appCreatesession("CS_SERVANT", teamName, "",
                "",
                false, false,
                new CreateSessionCallback(callBack, context, teamName));
    }

    //使用默认的最后一条消息文本
    public static void registerLastMessageProvider() {
        SessionManager.getInstance().setLastMessageProvider(new LastMessageTextProvider());
    }

    /**
     * 获取用户配置
     */
    public static void fetchUserConfig(Context context) {
        // The user id comes from the static SessionManager.userId, and the request is serialized
        // to bytes for the proxy.
        Chat.GetUserConfigRequest request = Chat.GetUserConfigRequest.newBuilder().setUserId(SessionManager.userId).build();
        byte[] requestBody = request.toByteArray();
        // The bytes are sent under the GetUserConfigRequest name, and the reply arrives as
        // LiveData.
        LiveData<Imcore.TransparentProxyResponse> loginResponse = ChatkitCore.getInstance().transparentProxy("GetUserConfigRequest", requestBody, 0L);
        // The observer is not kept here and gets a null owner; the static URL and avatar fields
        // are written in its onChanged, so they may still hold earlier values right after this
        // call returns.
        new UserConfigObserver(loginResponse, null);
    }
}
