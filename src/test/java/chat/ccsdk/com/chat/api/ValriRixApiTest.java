/*
 * Calls ValriRixApi the way the game does and checks what reaches the game's natives, which
 * GameRecorder logs as the method name followed by its arguments. start initializes the chat and
 * logs a user in. Each test then covers one area: server address and language changes, refused
 * login, opening a chat and the session list, or sessions, messages and unread counts. The number
 * given to each Native* object comes back as the first argument, so a test can tell which call
 * answered.
 */
package chat.ccsdk.com.chat.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import chat.ccsdk.com.chat.activity.ConversationListActivity;
import chat.ccsdk.com.chat.activity.YsServiceActivity;
import chatapi.ChatApi;
import imcore.Imcore;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The chat's API as the game calls it: answers reach the game's natives (libgame's recorder). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValriRixApiTest {
    /**
     * This is the address given to imInit; a later test swaps in another host and expects a
     * failure notice.
     */
    static final String SERVER = "127.0.0.1:9000";

    @BeforeClass
    public static void loadGame() {
        // Loads libgame once for the class, before any native callback fires.
        System.loadLibrary("game");
    }

    @Before
    public void gameView() {
        new Cocos2dxGLSurfaceView(RuntimeEnvironment.getApplication());
        // Clearing before each test keeps calls recorded by earlier tests from satisfying told.
        GameRecorder.clear();
    }

    /** Runs the UI thread until the game has been told that (up to 5 s). */
    public static boolean told(String name, Object... args) throws InterruptedException {
        // Builds the recorded form of the call. For example, told("NativeCallback.onResult", 1L,
        // true, "") looks for "NativeCallback.onResult[1, true, ]". Up to 100 rounds of idle plus
        // a 50 ms sleep give the 5 s limit, and the final contains check is the answer.
        String call = name + Arrays.deepToString(args);
        for (int i = 0; i < 100 && !GameRecorder.calls().contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return GameRecorder.calls().contains(call);
    }

    /**
     * Initializes the chat with its files under <filesDir>/chat and simplified Chinese, then logs
     * userId in. Each step must answer success with an empty message before the next one runs.
     */
    static void start(String userId) throws InterruptedException {
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/chat";
        ValriRixApi.imInit(RuntimeEnvironment.getApplication(), "app", "secret", SERVER, false, "cdn", "game", dir,
                Imcore.AppLanguage.ZH_CN, "info", new NativeCallback(1));
        assertTrue(told("NativeCallback.onResult", 1L, true, ""));
        ValriRixApi.login(userId, "name-" + userId, "token", new NativeCallback(2));
        assertTrue(told("NativeCallback.onResult", 2L, true, ""));
    }

    @Test
    public void serverAddressAndLanguageChangeAndAFailingServerIsReported() throws Exception {
        start("g1");
        ValriRixApi.changeLanguage(Imcore.AppLanguage.EN_US, new NativeCallback(3));
        assertTrue(told("NativeCallback.onResult", 3L, true, ""));
        // Observer 4 is registered before the chat is pointed at another server, so failing to
        // reach that server is reported through onNotify with id 4.
        ValriRixApi.setServerFailObserver(new NativeServerFailObserver(4), new NativeCallback(5));
        ValriRixApi.updateServerAddr("chat.elsewhere:9000", false, "cdn", new NativeCallback(6));
        assertTrue(told("NativeServerFailObserver.onNotify", 4L));
        // An empty address is refused, with success false and the core's message.
        ValriRixApi.updateServerAddr("", false, "cdn", new NativeCallback(7));
        assertTrue(told("NativeCallback.onResult", 7L, false, "server address is required"));
    }

    @Test
    public void refusedLoginAnswersFalseWithTheCoresMessage() throws Exception {
        start("g2");
        // Logging out first makes the next login a fresh attempt, and that login is refused
        // because its token is empty.
        ValriRixApi.logout(new NativeCallback(3));
        assertTrue(told("NativeCallback.onResult", 3L, true, ""));
        ValriRixApi.login("g2", "name", "", new NativeCallback(4));
        assertTrue(told("NativeCallback.onResult", 4L, false, "user id and auth token are required"));
    }

    @Test
    public void openedChatAnswersTheGameAndTheListOpens() throws Exception {
        start("g3");
        // createSession starts YsServiceActivity with the team id and name as extras. Callback 4
        // is checked only after that screen has been built.
        ValriRixApi.createSession("SUPPORT", "Support", "", new NativeCallback(4));
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YsServiceActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("SUPPORT", chat.getStringExtra("team_id"));
        assertEquals("Support", chat.getStringExtra("team_name"));
        ActivityController<YsServiceActivity> screen = Robolectric.buildActivity(YsServiceActivity.class, chat).setup();
        assertTrue(told("NativeCallback.onResult", 4L, true, "create session success!"));
        // Back-to-app observer 8 is told onBack when the chat screen is left with back.
        ValriRixApi.setBackToAppObserver(new NativeBackToAppObserver(8), new NativeCallback(6));
        assertTrue(told("NativeCallback.onResult", 6L, true, ""));
        screen.get().onBackPressed();
        assertTrue(told("NativeBackToAppObserver.onBack", 8L));

        // showSessionList answers success and starts ConversationListActivity.
        ValriRixApi.showSessionList(new NativeCallback(5));
        assertTrue(told("NativeCallback.onResult", 5L, true, ""));
        assertEquals(ConversationListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionsMessagesAndUnreadCounts() throws Exception {
        start("g4");
        // Observer 9 goes to the general unread count and 10 to the CS count, and observer 9 is
        // told 0 right after registration.
        ValriRixApi.setUnreadMessageCountObserver(new NativeUnreadMessageCountObserver(9), new NativeCallback(3));
        ValriRixApi.setUnreadCSMessageCountObserver(new NativeUnreadMessageCountObserver(10), new NativeCallback(4));
        assertTrue(told("NativeUnreadMessageCountObserver.onCountChanged", 9L, 0));

        List<Imcore.AppCreateSessionResponse> created = new ArrayList<>();
        // Results arrive through consumers that add to lists, and the looper is idled before the
        // lists are read.
        ValriRixApi.appCreatesession("CS_SERVANT", "Service", "", "", false, false, created::add);
        shadowOf(Looper.getMainLooper()).idle();
        Imcore.Session session = created.get(0).getSession().getServerSession();
        List<Imcore.AppSendMessageResponse> sent = new ArrayList<>();
        // The message is built around the new server session, and afterwards the session list's
        // last message must be "hello".
        ValriRixApi.sendMessage(Imcore.AppMessage.newBuilder().setServerMessage(Imcore.Message.newBuilder()
                .setSession(session).setContent("hello")).build(), sent::add);
        List<Imcore.AppGetSessionListResponse> lists = new ArrayList<>();
        ValriRixApi.getSessionList(lists::add, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Imcore.StatusCode.Ok, sent.get(0).getStatus().getCode());
        assertEquals("hello", lists.get(0).getSessionList(0).getLastMessage().getServerMessage().getContent());

        // A text from another user, "agent", raises both counts to 1.
        ChatApi.send(Imcore.User.newBuilder().setUserId("agent").build(), session.getSessionId(), Imcore.Message.MessageType.TEXT, "hi");
        assertTrue(told("NativeUnreadMessageCountObserver.onCountChanged", 9L, 1));
        assertTrue(told("NativeUnreadMessageCountObserver.onCountChanged", 10L, 1));

        // closeSession returns a LiveData whose value is true once the looper has run.
        LiveData<Boolean> closed = ValriRixApi.closeSession(session);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.getValue());
    }
}
