/*
 * Sends numbered commands through JniUtil.callJava inside a running GameRun and checks the Android
 * effects: started intents, toasts, dialogs, alarms, notifications, crash-report settings and
 * sign-in state. It also checks what is told back to the game. Network tests use a local
 * HttpServer built by serve(), which stop() shuts down. start() and stop() pair each fresh GameRun
 * with a clear of FileProvider's root cache. Answers that come from the game thread are read
 * through GameRun.told or GameRecorder.await, which wait for the call rather than reading at once.
 */
package com.callenia.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.callenia.util.BAAndroidHttp;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.crashreport.CrashReport;

import app.sdk.core.api.SdkManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.GameRecorder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JniUtilTest {
    private GameRun run;
    /**
     * This is set only by serve(), so it stays null for tests that serve nothing; stop() checks
     * for that.
     */
    private HttpServer server;

    @Before
    public void start() {
        run = new GameRun();
        // The cache is cleared before and after each test, so roots built for an earlier test's
        // folders are never reused.
        clearFileProviderRoots();
    }

    @After
    public void stop() {
        run.stop();
        clearFileProviderRoots();
        if (server != null) {
            server.stop(0);
        }
    }

    /** FileProvider keeps each authority's roots across tests, though each test has its own folders. */
    private static void clearFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** A server on this machine that answers path with body; other paths get 404. */
    private String serve(String path, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals(path);
            // A length of -1 tells the JDK server there is no body, so a 404 sends headers only; a
            // found path sends exactly body.length bytes.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void commandsOpenAppsCallAndShowMessages() {
        // Command 590 with an empty argument starts an activity of one fixed class name.
        JniUtil.callJava(590, "");
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(run.activity).getNextStartedActivity().getComponent().getClassName());
        // Command 520 turns the number into a tel: URI on an ACTION_CALL intent.
        JniUtil.callJava(520, "10086");
        Intent call = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        JniUtil.callJava(530, "toast text");
        JniUtil.callJava(604, "dialog text");
        // The toast and the dialog are posted to the main looper, so it must be idled before
        // either can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("toast text", ShadowToast.getTextOfLatestToast());
        assertEquals("dialog text", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        JniUtil.callJava(50301, "42");
        // "x" does not parse, and parsedInt keeps 42 from the call before.
        JniUtil.callJava(50301, "x");
        assertEquals(42, JniUtil.parsedInt);
    }

    @Test
    public void notificationShowsAfterItsDelayAndIsCancelled() throws Exception {
        // The fields are split on "|"; the first, 7, is the id that command 607 later cancels.
        JniUtil.callJava(606, "7|5|Title|Text");
        AlarmManager alarms = (AlarmManager) run.activity.getSystemService(Context.ALARM_SERVICE);
        // The test fires the scheduled PendingIntent directly instead of advancing the clock.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) run.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Title", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));
        JniUtil.callJava(607, "7");
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void crashReportsCarryChannelAndUser() {
        // The channel "official" is never passed in; setBugly supplies it on its own.
        BuglyHelper.setBugly("test-app-id");
        assertEquals("test-app-id", CrashReport.getAppID());
        assertEquals("official", CrashReport.getAppChannel());
        JniUtil.callJava(602, "player-1");
        assertEquals("player-1", CrashReport.getUserId());
    }

    @Test
    public void orderIsPlacedUnpaidLoggedAndReported() throws Exception {
        // The fields are key=value pairs split on "|". With no orderNum given, an id is built: uid
        // 7 zero-padded at the front, cn upper-cased to AB, then fixed digits and two free
        // trailing characters.
        JniUtil.callJava(25555, "payType=1|uid=7|cn=ab|moneyType=1|money=6");
        String orderId = GameRun.told(25556);
        assertTrue(orderId, orderId.matches("000000070AB106[A-Z0-9]{2}"));
        // The same new order is also told under 25555 with ",0,0" and under 25557 with ",0".
        assertEquals(orderId + ",0,0", GameRun.told(25555));
        assertEquals(orderId + ",0", GameRun.told(25557));
        // Clearing the recorder makes the next told(25556) wait for the second order instead of
        // returning the first.
        GameRecorder.clear();
        JniUtil.callJava(25555, "orderNum=GAME-42|payType=1|uid=7");
        assertEquals("GAME-42", GameRun.told(25556));
    }

    @Test
    public void orderWithABareFlagFieldIsStillPlaced() throws Exception {
        // A field with no "=" must be skipped, not end the parse.
        JniUtil.callJava(25555, "orderNum=GAME-43|sandbox|payType=1|uid=7");
        assertEquals("GAME-43", GameRun.told(25556));
    }

    @Test
    public void fileIsDownloadedOrTheFailureReported() throws Exception {
        String base = serve("/res/pack.zip", "zip bytes".getBytes());
        // The argument is url,folder; the file is saved under the folder inside getFilesDir, named
        // after the URL's last segment.
        JniUtil.callJava(37002, base + "/res/pack.zip,downloads");
        assertEquals(base + "/res/pack.zip", GameRun.told(37002));
        assertEquals("zip bytes", new String(Files.readAllBytes(new File(run.activity.getFilesDir(), "downloads/pack.zip").toPath())));
        // A 404 is reported under 57002 with the failing URL.
        JniUtil.callJava(37002, base + "/missing.zip,downloads");
        assertEquals(base + "/missing.zip", GameRun.told(57002));
    }

    @Test
    public void httpAnswerGoesBackToTheGame() throws Exception {
        String base = serve("/api", "{\"ok\":1}".getBytes());
        BAAndroidHttp.request("req-1", base + "/api");
        // The pushed result carries the body bytes at index 0, the status at 1 and the request id
        // at 3.
        Object[] answer = GameRecorder.await("BAAndroidHttp.pushHttpResult");
        assertEquals("{\"ok\":1}", new String((byte[]) answer[0]));
        assertEquals(200, answer[1]);
        assertEquals("req-1", answer[3]);
    }

    @Test
    public void apkIsDownloadedAndHandedToTheInstaller() throws Exception {
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        // A zip holding a manifest entry is enough to pass as the downloaded package.
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[64]);
        }
        String base = serve("/game.apk", apk.toByteArray());
        JniUtil.callJava(30027, base + "/game.apk");
        // 10003 is told once the download is done; the installer intent is started from the
        // application and points at a FileProvider content URI under ba_cache.
        assertEquals("", GameRun.told(10003));
        Intent install = shadowOf(run.activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertTrue(install.getDataString(), install.getDataString().startsWith("content://com.lppq312.cs.app.fileprovider/ba_cache/"));
        NotificationManager manager = (NotificationManager) run.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 10000 carries the text the installer flow sets when the download finishes.
        assertEquals("下载完成，点击安装", shadowOf(manager).getNotification(10000).extras.getString("android.text"));
    }

    @Test
    public void weChatShareGetsTheSdkAnswer() {
        // Under test, the SDK answers false to both registration and sharing.
        assertFalse(WCShareManager.regToWx("wx0000000000000000"));
        assertFalse(WCShareManager.shareText("hello", 0));
    }

    @Test
    public void accountCommandsSignInAndSubmitTheRole() {
        // 502 signs in u9; 506, 508, 500, 507 and 509 supply role fields that 501 submits joined
        // by "|" in that order; 504 then returns "1" and signs the user out.
        JniUtil.callJava(502, "u9");
        JniUtil.callJava(503, "");
        JniUtil.callJava(506, "r1");
        JniUtil.callJava(508, "Hero");
        JniUtil.callJava(500, "10");
        JniUtil.callJava(507, "S1");
        JniUtil.callJava(509, "v2");
        JniUtil.callJava(501, "");
        SdkManager sdk = SdkManager.getInstance(run.activity);
        assertEquals("u9", sdk.getSignedInUser());
        assertEquals("r1|Hero|10|S1|v2", sdk.getSubmittedRole());
        assertEquals("1", JniUtil.callJavaToGetString(504, ""));
        assertEquals("", sdk.getSignedInUser());
    }
}
