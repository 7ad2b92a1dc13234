package com.valririx.chatshell.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import chat.Chat;
import chatapi.ChatApi;
import imcore.Imcore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatkitCoreTest {

    static <T> T await(LiveData<T> data) {
        data.observeForever(v -> { });
        shadowOf(Looper.getMainLooper()).idle();
        return data.getValue();
    }

    static Imcore.User user(String id) {
        return Imcore.User.newBuilder().setUserId(id).setUserName("name-" + id).build();
    }

    static ChatkitCore login(ChatkitCore core, String userId) {
        Imcore.AppServerInfo server = Imcore.AppServerInfo.newBuilder().setServerAddr("127.0.0.1:9000").build();
        assertEquals(Imcore.StatusCode.Ok, await(core.appSyncEnv("app", "secret", server, "game", Imcore.AppLanguage.ZH_CN, true)).getStatus().getCode());
        assertEquals(Imcore.StatusCode.Ok, await(core.login(user(userId), 1L, "sign", "auth")).getStatus().getCode());
        return core;
    }

    @Test
    public void loginConnectsAndLogoutEndsTheSession() {
        ChatkitCore core = ChatkitCore.initChatkitCore("/tmp/chat", "{}");
        assertEquals("environment not synced", await(core.login(user("u1"), 1L, "sign", "auth")).getStatus().getMsg());
        LiveData<Imcore.AppStatusNotify> status = core.appStatusNotification();
        login(core, "u1");
        assertEquals(Imcore.AppStatusNotify.ServiceStatus.Connected, await(status).getStatus());
        String token = await(core.appGetToken()).getToken();
        assertFalse(token.isEmpty());
        await(core.appLogout());
        Imcore.AppGetTokenResponse after = await(core.appGetToken());
        assertEquals(9, after.getStatus().getCode().getNumber());
        assertEquals("not logged in", after.getStatus().getMsg());
    }

    @Test
    public void messagesOfBothSidesReachTheSessionAndItsReadMarks() {
        ChatkitCore core = login(ChatkitCore.initChatkitCore("/tmp/chat", "{}"), "u2");
        LiveData<Imcore.AppMessage> received = core.getRecvMessageNotification();
        LiveData<Imcore.AppSession> updates = core.getSessionUpdateNotification();
        Imcore.AppSession session = await(core.appCreateSession(null, Imcore.Team.getDefaultInstance(), "", user("p2"), true, true)).getSession();
        assertEquals(session.getServerSession().getSessionId(),
                await(core.appGetSessionList(user("u2"))).getSessionList(0).getServerSession().getSessionId());

        Imcore.AppMessage mine = Imcore.AppMessage.newBuilder().setServerMessage(Imcore.Message.newBuilder()
                .setSession(session.getServerSession()).setContent("hello")).build();
        Imcore.AppSendMessageResponse sent = await(core.appSendMessage(mine));
        assertEquals("hello", sent.getMessage().getServerMessage().getContent());

        ChatApi.send(user("p2"), session.getServerSession().getSessionId(), Imcore.Message.MessageType.TEXT, "hi back");
        assertEquals("hi back", await(received).getServerMessage().getContent());
        assertEquals(1, await(updates).getUnreadCount());

        Imcore.AppGetMessageListResponse page = await(core.appGetMessageList(session, 0, 1, true, false));
        assertEquals(Arrays.asList("hi back"), Arrays.asList(page.getMessageList(0).getServerMessage().getContent()));
        await(core.appMarkMessageAsRead(session, page.getMessageListList()));
        assertEquals(0, await(updates).getUnreadCount());

        LiveData<Imcore.AppTypingStateNotify> typing = core.appTypingStateNotification();
        LiveData<Imcore.AppDownloadTask> downloads = core.appDownloadTaskNotification();
        assertEquals(Imcore.StatusCode.Ok, await(core.appTypingState(session, Imcore.TypingState.typing)).getStatus().getCode());
        ChatApi.typing(user("p2"), session.getServerSession().getSessionId(), Imcore.TypingState.typing);
        assertEquals(Imcore.TypingState.typing, await(typing).getTypingState());
        ChatApi.send(user("p2"), session.getServerSession().getSessionId(), Imcore.Message.MessageType.IMAGE, "http://127.0.0.1/a.png");
        Imcore.AppDownloadTask task = await(downloads);
        assertEquals("http://127.0.0.1/a.png", task.getUrl());
        assertEquals(Imcore.StatusCode.Ok, await(core.appDownloadTaskResult(true, task)).getStatus().getCode());
        assertEquals(task.getLocalPath(), await(core.appGetLastMessage(session)).getMessage().getMediaLocalPath());
    }

    @Test
    public void messageToAMissingSessionIsRefused() {
        ChatkitCore core = login(ChatkitCore.initChatkitCore("/tmp/chat", "{}"), "u3");
        Imcore.AppMessage message = Imcore.AppMessage.newBuilder().setServerMessage(Imcore.Message.newBuilder()
                .setSession(Imcore.Session.newBuilder().setSessionId("nowhere")).setContent("x")).build();
        Imcore.AppSendMessageResponse response = await(core.appSendMessage(message));
        assertEquals(9, response.getStatus().getCode().getNumber());
        assertEquals("session not found", response.getStatus().getMsg());
    }

    @Test
    public void customerCareRequestsGoThroughTheProxy() throws Exception {
        ChatkitCore core = login(ChatkitCore.initChatkitCore("/tmp/chat", "{}"), "u4");
        ChatApi.ORDERS.put("u4", Arrays.asList(Chat.AppUserOrder.newBuilder().setOrderCode("A").build(),
                Chat.AppUserOrder.newBuilder().setOrderCode("B").build()));
        byte[] request = Chat.AppUserOrderListRequest.newBuilder().setPage(1).setSize(1).setUserId("u4").build().toByteArray();
        Chat.AppUserOrderListResponse orders = Chat.AppUserOrderListResponse.parseFrom(
                await(core.transparentProxy("AppUserOrderListRequest", request, 15)).getBody());
        assertEquals("B", orders.getOrderList(0).getOrderCode());

        String sessionId = await(core.appCreateSession(null, Imcore.Team.newBuilder().setTeamId("CS").build(), "", null, true, true))
                .getSession().getServerSession().getSessionId();
        byte[] eval = Chat.EvalCustomerServiceRequest.newBuilder().setSessionId(sessionId).setScore(5).build().toByteArray();
        assertTrue(Chat.EvalCustomerServiceResponse.parseFrom(await(core.transparentProxy("EvalCustomerServiceRequest", eval, 0)).getBody()).getValid());
        assertFalse(Chat.EvalCustomerServiceResponse.parseFrom(await(core.transparentProxy("EvalCustomerServiceRequest", eval, 0)).getBody()).getValid());
    }
}
