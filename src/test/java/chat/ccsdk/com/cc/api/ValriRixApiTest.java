/*
 * Exercises ValriRixApi as the game calls it: init, login, session creation and the session list.
 * Each call gets a NativeCallback with a numeric id, and told() checks that onResult was recorded
 * with that id, success flag and message. The game's native library is loaded once per class, and
 * before each test a game view is built and GameRecorder cleared so told() sees only this test's
 * results. Activities are started through the application and read back from its shadow.
 */
package chat.ccsdk.com.cc.api;

import static chat.ccsdk.com.chat.api.ValriRixApiTest.told;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.Chat;
import chat.ccsdk.com.cc.activity.ChatActivity;
import chat.ccsdk.com.cc.data.AvatarResources;
import chat.ccsdk.com.cc.session.ChatConfig;
import chat.ccsdk.com.chat.activity.ConversationListActivity;
import chat.ccsdk.com.chat.api.NativeCallback;
import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.ImageLoader;
import chatapi.ChatApi;
import imcore.Imcore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.GameRecorder;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The customer-care chat's API as the game calls it, against the chat-api stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValriRixApiTest {
    static final String SERVER = "127.0.0.1:9000";

    @BeforeClass
    public static void loadGame() {
        // The native game library is loaded once for the whole class, before any callback can
        // report through it.
        System.loadLibrary("game");
    }

    @Before
    public void gameView() {
        // Clearing the recorder before each test keeps one test's recorded callback results out of
        // the next.
        new Cocos2dxGLSurfaceView(RuntimeEnvironment.getApplication());
        GameRecorder.clear();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void init() throws InterruptedException {
        // Expects callback id 1 to report success with an empty message.
        ValriRixApi.imInit(app(), "app", "key", SERVER, false, "cdn", new NativeCallback(1));
        assertTrue(told("NativeCallback.onResult", 1L, true, ""));
    }

    static void login(String userId) throws InterruptedException {
        ValriRixApi.login(userId, "name-" + userId, "token", new NativeCallback(2));
        assertTrue(told("NativeCallback.onResult", 2L, true, ""));
    }

    static Intent nextStarted() {
        // Activity starts are posted to the main looper, so it is idled before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void imInitMovesOldDataAndFetchesTheUserConfigAfterLogin() throws Exception {
        // Data under chat_cc is expected to be moved by imInit to chat with its contents kept and
        // the old file gone.
        File old = new File(app().getFilesDir(), "chat_cc/x.db");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "old".getBytes());
        // The user config is stored for c1 before login; after login the work-order list prefix is
        // applied and "robot.png" is registered as a local path, so a URL ending in robot.png
        // resolves to it while one ending in bot.png comes back unchanged.
        ChatApi.USER_CONFIGS.put("c1", Chat.GetUserConfigResponse.newBuilder()
                .setStatus(Chat.Status.newBuilder().setCode(Chat.StatusCode.Ok))
                .setWorkorderListUrlPrefix("https://orders/").setRobotCsAvatarUrl("robot.png").build());
        init();
        assertFalse(old.exists());
        assertEquals("old", new String(Files.readAllBytes(new File(app().getFilesDir(), "chat/x.db").toPath())));
        login("c1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://orders/", ChatConfig.workOrderListUrlPrefix);
        assertTrue(ImageLoader.localPaths.contains("robot.png"));
        assertEquals("robot.png", ImageLoader.resolveLocalPath("https://cdn/robot.png"));
        assertEquals("https://cdn/bot.png", ImageLoader.resolveLocalPath("https://cdn/bot.png"));
    }

    @Test
    public void sessionWithExtraOpensTheChatAndSendsAHiddenMetaWhenItOpens() throws Exception {
        init();
        login("c2");
        // The extra JSON travels in the intent; once the chat opens it sends a hidden EXTERNAL
        // META message carrying it, and the last-message provider gives that message an empty
        // preview.
        ValriRixApi.createSession("CS_SERVANT", "Service", "{\"from\":\"activity\"}", new NativeCallback(3));
        Intent intent = nextStarted();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("CS_SERVANT", intent.getStringExtra("team_id"));
        assertEquals("{\"from\":\"activity\"}", intent.getStringExtra("extra"));
        Robolectric.buildActivity(ChatActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        List<Imcore.AppGetSessionListResponse> lists = new ArrayList<>();
        ValriRixApi.getSessionList(lists::add, null);
        shadowOf(Looper.getMainLooper()).idle();
        Imcore.AppSession session = lists.get(lists.size() - 1).getSessionList(0);
        Imcore.Message meta = session.getLastMessage().getServerMessage();
        assertEquals(Imcore.Message.MessageType.EXTERNAL, meta.getType());
        assertTrue(meta.getContent().contains("\"type\":\"META\""));
        assertTrue(meta.getContent(), meta.getContent().contains("activity"));
        ChatConfig.registerLastMessageProvider();
        assertEquals("", SessionManager.getInstance().sessionStatusListener.getLastMessageText(app(), session));
    }

    @Test
    public void customerServiceSessionOpensOrAnswersTheFailure() throws Exception {
        init();
        // After logout, createCSSession fails through callback id 4 with "not logged in"; after
        // login it succeeds and opens the chat for team CS_SERVANT.
        ValriRixApi.logout(new NativeCallback(3));
        ValriRixApi.createCSSession(new NativeCallback(4));
        assertTrue(told("NativeCallback.onResult", 4L, false, "not logged in"));
        login("c3");
        ValriRixApi.createCSSession(new NativeCallback(5));
        assertTrue(told("NativeCallback.onResult", 5L, true, "create CS session success"));
        Intent intent = nextStarted();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("CS_SERVANT", intent.getStringExtra("team_id"));
    }

    /** Logs the user in, creates the customer-care session and returns its id. */
    static String customerCareSession(String userId) throws InterruptedException {
        // Reads the first entry of the first session list, so the new customer-care session is
        // expected to be the user's only one.
        init();
        login(userId);
        ValriRixApi.createCSSession(new NativeCallback(3));
        assertTrue(told("NativeCallback.onResult", 3L, true, "create CS session success"));
        nextStarted();
        List<Imcore.AppGetSessionListResponse> lists = new ArrayList<>();
        ValriRixApi.getSessionList(lists::add, null);
        shadowOf(Looper.getMainLooper()).idle();
        return lists.get(0).getSessionList(0).getServerSession().getSessionId();
    }

    @Test
    public void sessionListShowsTheCustomerCarePreviewAndOpensTheChat() throws Exception {
        String sessionId = customerCareSession("c4");
        // The content field holds escaped JSON, so the preview shows the inner text "busy".
        ChatApi.send(Imcore.User.newBuilder().setUserId("agent").build(), sessionId, Imcore.Message.MessageType.EXTERNAL,
                "{\"type\":\"CUSTOMER_BUSY\",\"content\":\"{\\\"text\\\":\\\"busy\\\"}\"}");

        ValriRixApi.showSessionList(new NativeCallback(4));
        Intent intent = nextStarted();
        assertEquals(ConversationListActivity.class.getName(), intent.getComponent().getClassName());
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(chat.ccsdk.com.chat.R.id.rv_conversation);
        assertEquals("busy", firstPreview(rows));
        TextView badge = rows.getChildAt(0).findViewById(chat.ccsdk.com.chat.R.id.tv_conversation_name);
        // The first row's badge uses background icon 0, and the title's 25 sp size is converted
        // with scaledDensity and checked to within half a pixel.
        assertEquals(AvatarResources.getInstance().getBackgroundIcon(0), shadowOf(badge.getBackground()).getCreatedFromResId());
        assertFalse(badge.getText().toString().isEmpty());
        TextView title = list.findViewById(chat.ccsdk.com.chat.R.id.tv_conversation_list_title);
        assertEquals(25f * app().getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.5f);

        // Tapping the row opens the chat with that session's id in the session_id extra.
        rows.getChildAt(0).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(sessionId, chat.getStringExtra("session_id"));
    }

    /** The preview line of the session list's first row, as the list binds it. */
    static String firstPreview(RecyclerView rows) {
        // Idles for the list update, then measures and lays out at 1000 by 2000 px so the
        // RecyclerView creates its child rows; without layout getChildAt(0) finds no row.
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(1000, 2000);
        rows.layout(0, 0, 1000, 2000);
        return ((TextView) rows.getChildAt(0).findViewById(chat.ccsdk.com.chat.R.id.tv_conversation_message)).getText().toString();
    }

    @Test
    public void sessionListShowsNoPreviewForACustomerCareMessageWithoutAType() throws Exception {
        String sessionId = customerCareSession("c5");
        Imcore.User agent = Imcore.User.newBuilder().setUserId("agent").build();
        // An empty EXTERNAL message shows no preview, a TEXT message shows its text, and an
        // EXTERNAL message without a type shows none again; each check re-idles and re-lays out
        // the same list.
        ChatApi.send(agent, sessionId, Imcore.Message.MessageType.EXTERNAL, "");

        ValriRixApi.showSessionList(new NativeCallback(4));
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class, nextStarted()).setup().get();
        RecyclerView rows = list.findViewById(chat.ccsdk.com.chat.R.id.rv_conversation);
        assertEquals("", firstPreview(rows));
        ChatApi.send(agent, sessionId, Imcore.Message.MessageType.TEXT, "hello");
        assertEquals("hello", firstPreview(rows));
        ChatApi.send(agent, sessionId, Imcore.Message.MessageType.EXTERNAL, "{\"content\":\"{}\"}");
        assertEquals("", firstPreview(rows));
    }
}
