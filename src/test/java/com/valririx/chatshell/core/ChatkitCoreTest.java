/*
 * Runs ChatkitCore against the in-memory ChatApi. After the environment is synced and the user
 * logged in, the other party sends an image into a new session. The download notification must
 * carry the image's URL, and once the download is reported as succeeded, the session's last
 * message must hold the task's local path.
 */
package com.valririx.chatshell.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import chatapi.ChatApi;
import imcore.Imcore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatkitCoreTest {

    /**
     * Reads a LiveData after the main looper has run. The empty observer keeps it active so it
     * delivers its value, and idle lets posted work finish first.
     */
    static <T> T await(LiveData<T> data) {
        data.observeForever(v -> { });
        shadowOf(Looper.getMainLooper()).idle();
        return data.getValue();
    }

    static Imcore.User user(String id) {
        return Imcore.User.newBuilder().setUserId(id).setUserName("name-" + id).build();
    }

    /**
     * The environment must be synced before login, because ChatApi refuses login with "environment
     * not synced" otherwise. The loopback address also matters: ChatApi.connect reports Connected
     * only for localhost, 127.* or [::1] hosts.
     */
    static ChatkitCore login(ChatkitCore core, String userId) {
        Imcore.AppServerInfo server = Imcore.AppServerInfo.newBuilder().setServerAddr("127.0.0.1:9000").build();
        assertEquals(Imcore.StatusCode.Ok, await(core.appSyncEnv("app", "secret", server, "game", Imcore.AppLanguage.ZH_CN, true)).getStatus().getCode());
        assertEquals(Imcore.StatusCode.Ok, await(core.login(user(userId), 1L, "sign", "auth")).getStatus().getCode());
        return core;
    }

    @Test
    public void imageFromTheOtherSideIsDownloadedAndItsPathReachesTheMessage() {
        ChatkitCore core = login(ChatkitCore.initChatkitCore("/tmp/chat", "{}"), "u2");
        LiveData<Imcore.AppDownloadTask> downloads = core.appDownloadTaskNotification();
        Imcore.AppSession session = await(core.appCreateSession(null, Imcore.Team.getDefaultInstance(), "", user("p2"), true, true)).getSession();
        // ChatApi.send as "p2" pushes recv_message and session_update to the logged-in member.
        // Because the message is an IMAGE whose content starts with http, it also pushes
        // start_download_task.
        ChatApi.send(user("p2"), session.getServerSession().getSessionId(), Imcore.Message.MessageType.IMAGE, "http://127.0.0.1/a.png");
        Imcore.AppDownloadTask task = await(downloads);
        assertEquals("http://127.0.0.1/a.png", task.getUrl());
        assertEquals(Imcore.StatusCode.Ok, await(core.appDownloadTaskResult(true, task)).getStatus().getCode());
        // The reported result must rewrite the stored message, so its media local path equals the
        // task's path.
        assertEquals(task.getLocalPath(), await(core.appGetLastMessage(session)).getMessage().getMediaLocalPath());
    }
}
