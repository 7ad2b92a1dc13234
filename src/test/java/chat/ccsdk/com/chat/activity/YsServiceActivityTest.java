/*
 * Tests YsServiceActivity, the team chat screen, on Robolectric. setUp starts SessionManager, logs
 * "me" in and picks a fresh team id, so each test works in its own session. sessionWith creates
 * that session through ChatkitCore and has AGENT send messages through ChatApi. open launches the
 * screen for the team. Assertions read the activity's fields or bind rows by measuring and laying
 * out messageList. ChatkitCore answers with LiveData, which await reads after idling the main
 * looper; waitFor polls for work that finishes off the main thread. The tests cover paging,
 * connection state, read counts, sending text, images and video, resending a failed message, quick
 * words, copying, the picture viewer, and leaving by back or swipe.
 */
package chat.ccsdk.com.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.bean.VideoInfoBean;
import chat.ccsdk.com.chat.manager.SessionManager;
import chatapi.ChatApi;
import com.valririx.chatshell.core.ChatkitCore;
import imcore.Imcore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YsServiceActivityTest {
    /**
     * The other party in every session; ChatApi sends and types as this user.
     */
    static final Imcore.User AGENT = Imcore.User.newBuilder().setUserId("agent").setUserName("Agent").build();
    /**
     * Made unique per test in setUp; a test may clear it to open the screen without a team.
     */
    String team;

    /**
     * Runs everything posted to the main looper; needed after each call whose result is posted
     * there.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 polls 50ms apart, about 5s in all, idling the looper each time so posted
        // results can land.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checked once more so a timeout fails the test instead of passing silently.
        assertTrue(done.getAsBoolean());
    }

    static <T> T await(LiveData<T> data) {
        // A no-op observer keeps the LiveData active for the rest of the test; getValue is null if
        // nothing was posted by the time idle returns.
        data.observeForever(v -> { });
        idle();
        return data.getValue();
    }

    @Before
    public void setUp() {
        logIn();
        // nanoTime keeps team ids distinct between tests, since the sessions live on beyond each
        // test.
        team = "team-" + System.nanoTime();
    }

    /** Starts the chat core on the chat-api stand-in and logs "me" in. */
    static void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The init and login callbacks are ignored; success is only seen through what later calls
        // return.
        SessionManager.getInstance().init(app, "app", "secret", "localhost:9000", false, "", "game",
                app.getFilesDir().getPath(), Imcore.AppLanguage.ZH_CN, "debug", (ok, msg) -> { });
        idle();
        SessionManager.getInstance().login2("me", "Me", "auth", (ok, msg) -> { });
        idle();
    }

    /** The team session with count messages from the agent, all read. */
    Imcore.AppSession sessionWith(int count) {
        Imcore.Team t = Imcore.Team.newBuilder().setTeamId(team).setName("Help desk").build();
        // The created session is read from the LiveData result after await has idled the looper.
        Imcore.AppSession session = await(ChatkitCore.getInstance().appCreateSession(null, t, "", AGENT, true, true)).getSession();
        for (int i = 1; i <= count; i++) {
            // Sends "m1" to "m<count>" in order, so "m<count>" is the newest.
            ChatApi.send(AGENT, session.getServerSession().getSessionId(), Imcore.Message.MessageType.TEXT, "m" + i);
        }
        // Awaited so this fetch has finished before the session is handed to the test.
        await(ChatkitCore.getInstance().appGetMessageList(session, 0, 1, false, false));
        return session;
    }

    int unread(Imcore.AppSession session) {
        // Searches the user's session list by server session id.
        for (Imcore.AppSession s : await(ChatkitCore.getInstance().appGetSessionList(SessionManager.getInstance().buildUser("me"))).getSessionListList()) {
            if (s.getServerSession().getSessionId().equals(session.getServerSession().getSessionId())) {
                return s.getUnreadCount();
            }
        }
        // -1 when the session is absent, so an assertEquals on it fails instead of matching 0.
        return -1;
    }

    ActivityController<YsServiceActivity> open(Intent extras) {
        // The caller's extras are copied first; the team extras put after them override any keys
        // with the same names.
        Intent intent = new Intent(extras).setClass(RuntimeEnvironment.getApplication(), YsServiceActivity.class)
                .putExtra("team_id", team).putExtra("team_name", "Help desk").putExtra("to_user_id", "");
        // setup runs create, start and resume; idle lets the initial load finish.
        ActivityController<YsServiceActivity> controller = Robolectric.buildActivity(YsServiceActivity.class, intent).setup();
        idle();
        return controller;
    }

    static String last(YsServiceActivity activity) {
        // Content of the newest local message; throws if the list is empty.
        return activity.localMessages.get(activity.localMessages.size() - 1).appMessage.getServerMessage().getContent();
    }

    @Test
    public void opensTheSessionPageByPageWithConnectionStateAndReadMarks() {
        Imcore.AppSession session = sessionWith(30);
        ActivityController<YsServiceActivity> controller = open(new Intent());
        YsServiceActivity activity = controller.get();
        assertEquals(session.getServerSession().getSessionId(), activity.sessionId);
        assertEquals("Help desk", activity.titleView.getText().toString());
        // Of m1..m30, the first page is expected to hold the newest 12, m19 to m30.
        assertEquals(12, activity.localMessages.size());
        assertEquals("m30", last(activity));

        activity.messageList.scrollBy(0, -100000);
        idle();
        // the oldest message of each page is held back for the time label and starts the next page
        assertEquals(23, activity.localMessages.size());
        // m8..m30 is 23 messages, so the second load added the 11 messages m8..m18.
        assertEquals("m8", activity.localMessages.get(0).appMessage.getServerMessage().getContent());

        Imcore.AppStatusNotify connecting = Imcore.AppStatusNotify.newBuilder().setStatus(Imcore.AppStatusNotify.ServiceStatus.Connecting).build();
        SessionManager.getInstance().connected = false;
        // The loading icon is expected to follow statusNotify: visible on Connecting, gone on
        // Connected.
        SessionManager.getInstance().statusNotify.setValue(connecting);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_loading).getVisibility());
        SessionManager.getInstance().statusNotify.setValue(connecting.toBuilder().setStatus(Imcore.AppStatusNotify.ServiceStatus.Connected).build());
        SessionManager.getInstance().connected = true;
        assertEquals(View.GONE, activity.findViewById(R.id.iv_loading).getVisibility());

        // While stopped, an incoming message must count as unread and wait in pendingMessages;
        // resuming must mark it read.
        controller.pause().stop();
        ChatApi.send(AGENT, activity.sessionId, Imcore.Message.MessageType.TEXT, "while away");
        idle();
        assertEquals(1, unread(session));
        assertEquals(1, activity.pendingMessages.size());
        controller.start().resume();
        idle();
        assertEquals(0, unread(session));
    }

    @Test
    public void sendsTextWithEmojiShowsTypingAndTheReply() {
        sessionWith(1);
        YsServiceActivity activity = open(new Intent()).get();
        ChatApi.send(AGENT, activity.sessionId, Imcore.Message.MessageType.TEXT, "how can I help?");
        idle();
        assertEquals("how can I help?", last(activity));

        // The emoji is one code point written as a surrogate pair, so the text must survive as two
        // chars.
        activity.emoticonsKeyBoard.getEtChat().setText("hi \uD83D\uDE00");
        assertTrue(activity.historyLoaded);
        // historyLoaded is expected to be true at first and false after 10s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(activity.historyLoaded);
        activity.emoticonsKeyBoard.getBtnSend().performClick();
        // 200ms of looper time lets the send finish; it must give a positive id and clear the
        // input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("hi \uD83D\uDE00", last(activity));
        assertTrue(activity.localMessages.get(activity.localMessages.size() - 1).appMessage.getId() > 0);
        assertEquals("", activity.emoticonsKeyBoard.getEtChat().getText().toString());

        ChatApi.typing(AGENT, activity.sessionId, Imcore.TypingState.typing);
        idle();
        // A typing notice from the agent must replace the title with the typing string.
        assertEquals(activity.getString(R.string.typing), activity.titleView.getText().toString());
        ChatApi.send(AGENT, activity.sessionId, Imcore.Message.MessageType.TEXT, "hello!");
        idle();
        assertEquals("hello!", last(activity));
    }

    @Test
    public void sendsAPickedImageAndARecordedVideoAndResendsAFailedMessage() throws Exception {
        Imcore.AppSession session = sessionWith(1);
        YsServiceActivity activity = open(new Intent()).get();
        File picked = new File(activity.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picked);
        // Request code 23 delivers a picked image by Uri; the send runs off the main thread, hence
        // waitFor.
        activity.onActivityResult(23, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> activity.localMessages.get(activity.localMessages.size() - 1).appMessage.getId() > 0);
        Imcore.AppMessage sent = activity.localMessages.get(activity.localMessages.size() - 1).appMessage;
        assertEquals(Imcore.Message.MessageType.IMAGE, sent.getServerMessage().getType());
        // The image sent must have a local path under SessionManager.imageDir, not the picked
        // file's path.
        assertTrue(sent.getMediaLocalPath().startsWith(SessionManager.getInstance().imageDir));

        VideoInfoBean recorded = new VideoInfoBean(3000, 90);
        recorded.setVideoUrl(picked.getPath().replace(".png", ".mp4"));
        recorded.setVideoCoverUrl(picked.getPath());
        // Request code 24 delivers a recorded video in the key_video_info extra; its cover path
        // becomes the message's cover path.
        activity.onActivityResult(24, android.app.Activity.RESULT_OK, new Intent().putExtra("key_video_info", recorded));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Imcore.AppMessage video = activity.localMessages.get(activity.localMessages.size() - 1).appMessage;
        assertEquals(Imcore.Message.MessageType.VIDEO, video.getServerMessage().getType());
        assertEquals(picked.getPath(), video.getVideoCoverLocalPath());
        assertTrue(video.getId() > 0);

        // Logged out, the next text send must fail and its row must show the iv_send icon.
        await(ChatkitCore.getInstance().appLogout());
        activity.sendTextMessage("lost");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // measure(0, 0) passes UNSPECIFIED specs; layout then binds the row so its view holder
        // exists.
        activity.messageList.measure(0, 0);
        activity.messageList.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder row = activity.messageList.findViewHolderForAdapterPosition(activity.localMessages.size() - 1);
        View failed = row.itemView.findViewById(R.id.iv_send);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // After logging back in, the failed icon opens a dialog whose try button resends.
        SessionManager.getInstance().login2("me", "Me", "auth", (ok, msg) -> { });
        idle();
        failed.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_try).performClick();
        idle();
        // A send type of 0 and the server's newest message both show the resend succeeded.
        assertEquals(0, activity.localMessages.get(activity.localMessages.size() - 1).localMessageSendType);
        assertEquals("lost", last(activity));
        assertEquals("lost", await(ChatkitCore.getInstance().appGetMessageList(session, 0, 1, true, false)).getMessageList(0).getServerMessage().getContent());
    }

    /** The duration that the last message's row shows. */
    /** The text of view viewId in the last message's row, as the list shows it. */
    static String shownText(YsServiceActivity activity, int viewId) {
        // A 4000px-tall layout binds the last row; findViewHolderForAdapterPosition returns null
        // for rows that are not laid out.
        activity.messageList.measure(0, 0);
        activity.messageList.layout(0, 0, 480, 4000);
        return ((TextView) activity.messageList.findViewHolderForAdapterPosition(activity.localMessages.size() - 1)
                .itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void sendsAVideoRecordedWithTheCameraKeyAndOnePickedFromTheAlbum() throws Exception {
        sessionWith(1);
        YsServiceActivity activity = open(new Intent()).get();
        // Granted up front so the clicks below start activities rather than asking for permission.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        File cover = new File(activity.getCacheDir(), "cover.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", cover);

        activity.findViewById(R.id.iv_take_picture).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.callenia.main.Camera2Activity", camera.getComponent().getClassName());
        VideoInfoBean recorded = new VideoInfoBean(3000, 90);
        recorded.setVideoUrl(cover.getPath().replace(".png", ".mp4"));
        recorded.setVideoCoverUrl(cover.getPath());
        // receiveResult answers the camera intent with the request code the activity used.
        shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent().putExtra("key_video_info", recorded));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Imcore.Message.MessageType.VIDEO, activity.localMessages.get(activity.localMessages.size() - 1).appMessage.getServerMessage().getType());
        // A 3000ms recording shows as "00:03".
        assertEquals("00:03", shownText(activity, R.id.tv_duration));

        File clip = new File(activity.getCacheDir(), "clip.mp4");
        // 1024 zero bytes; only the registered metadata gives the clip a duration and size.
        java.nio.file.Files.write(clip.toPath(), new byte[1024]);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        activity.findViewById(R.id.iv_picture).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The album picker must offer video/mp4 among its mime types.
        assertTrue(Arrays.asList(album.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("video/mp4"));
        shadowOf(activity).receiveResult(album, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // Robolectric's player decodes nothing: the row's probe of the sent copy fails as on an unreadable file
        String copy = activity.localMessages.get(activity.localMessages.size() - 1).appMessage.getMediaLocalPath();
        // Registered for the sent copy, which exists right after receiveResult; the row must still
        // show "00:05" from the 5000ms metadata.
        ShadowMediaPlayer.addException(DataSource.toDataSource(copy), new java.io.IOException("no decoder"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Imcore.AppMessage picked = activity.localMessages.get(activity.localMessages.size() - 1).appMessage;
        assertEquals(Imcore.Message.MessageType.VIDEO, picked.getServerMessage().getType());
        assertTrue(picked.getId() > 0);
        assertEquals("00:05", shownText(activity, R.id.tv_duration));
    }

    @Test
    public void aReopenedChatReadsASentVideosLengthFromTheFileEvenWithoutAPictureSize() throws Exception {
        sessionWith(1);
        YsServiceActivity activity = open(new Intent()).get();
        File cover = new File(activity.getCacheDir(), "sized.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", cover);
        VideoInfoBean recorded = new VideoInfoBean(3000, 90);
        recorded.setVideoUrl(cover.getPath().replace(".png", ".mp4"));
        recorded.setVideoCoverUrl(cover.getPath());
        activity.onActivityResult(24, android.app.Activity.RESULT_OK, new Intent().putExtra("key_video_info", recorded));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Robolectric's player reports no video size (0x0), as for a clip without a video track
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.getVideoUrl()), new ShadowMediaPlayer.MediaInfo(7000, 0));
        // The reopened screen reads the sent video again; the 7000ms the player reports must win
        // over the 3000 recorded, giving "00:07".
        YsServiceActivity reopened = open(new Intent()).get();
        assertEquals(Imcore.Message.MessageType.VIDEO, reopened.localMessages.get(reopened.localMessages.size() - 1).appMessage.getServerMessage().getType());
        assertEquals("00:07", shownText(reopened, R.id.tv_duration));
    }

    @Test
    public void ownTextThatMentionsTypeAndContentButIsNotJsonShowsAsWritten() {
        sessionWith(1);
        YsServiceActivity activity = open(new Intent()).get();
        activity.sendTextMessage("which type of content can I send?");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Text with the words type and content but no JSON must show unchanged.
        assertEquals("which type of content can I send?", shownText(activity, R.id.tv_user_post));
    }

    @Test
    public void aSessionUpdateBeforeTheScreenKnowsItsSessionLeavesItRunning() {
        // A session with no messages for the current team, before the team is cleared.
        Imcore.AppSession other = sessionWith(0);
        // no team and no one to talk to: the chat is refused and the screen warns
        team = "";
        YsServiceActivity refused = open(new Intent()).get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A message to another session arrives while the refused screen has no session; the screen
        // must not finish and the dialog must stay.
        ChatApi.send(AGENT, other.getServerSession().getSessionId(), Imcore.Message.MessageType.TEXT, "elsewhere");
        idle();
        assertFalse(refused.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void quickWordsCopyAppsPanelAndPictureViewer() throws Exception {
        sessionWith(1);
        YsServiceActivity activity = open(new Intent()).get();
        // Each string set here becomes a row in ll_container; clicking one sends it as text.
        SessionManager.getInstance().sessionIdsLiveData.setValue(Arrays.asList("Where is my order?", "Thanks"));
        LinearLayout words = activity.findViewById(R.id.ll_container);
        assertEquals(2, words.getChildCount());
        words.getChildAt(0).findViewById(R.id.tv_bottom_message).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Where is my order?", last(activity));

        activity.messageList.measure(0, 0);
        activity.messageList.layout(0, 0, 480, 2000);
        View bubble = activity.messageList.findViewHolderForAdapterPosition(activity.localMessages.size() - 1).itemView.findViewById(R.id.ll_user_post);
        // A long press shows a popup; clicking its content must copy the bubble's text to the
        // clipboard.
        bubble.performLongClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Where is my order?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        activity.findViewById(R.id.iv_picture).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

        File picture = new File(activity.getCacheDir(), "shown.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Clicking the sent picture must open ShowBigPicActivity with this picture last in
        // intent_imgs.
        activity.sendImageMessage(picture.getPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.messageList.measure(0, 0);
        activity.messageList.layout(0, 0, 480, 4000);
        activity.messageList.findViewHolderForAdapterPosition(activity.localMessages.size() - 1).itemView.findViewById(R.id.miv_pic).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowBigPicActivity.class.getName(), viewer.getComponent().getClassName());
        List<String> shown = viewer.getStringArrayListExtra("intent_imgs");
        assertEquals(picture.getPath(), shown.get(shown.size() - 1));
    }

    @Test
    public void leavingTellsTheGameAndSwipesBack() {
        sessionWith(1);
        boolean[] back = {false};
        // Records whether leaving reported back to the game.
        SessionManager.getInstance().setBackToAppObserver(() -> back[0] = true, (ok, msg) -> { });
        // Opened with FLAG_ACTIVITY_NEW_TASK, back must notify the observer and finish.
        Intent forGame = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YsServiceActivity activity = open(forGame).get();
        activity.onBackPressed();
        assertTrue(back[0]);
        assertTrue(activity.isFinishing());

        // Opened from the list by session id, the screen must close on a swipe.
        YsServiceActivity fromList = open(new Intent().putExtra("session_id", activity.sessionId)).get();
        int width = fromList.getResources().getDisplayMetrics().widthPixels;
        long now = SystemClock.uptimeMillis();
        fromList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 300, 0));
        // A swipe from x=2 at the left edge to 80% of the width within 100ms, e.g. to x=384 on a
        // 480px screen, must finish the screen.
        fromList.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, width * 0.8f, 300, 0));
        assertTrue(fromList.swipeFinishing);
        assertTrue(fromList.isFinishing());
    }
}
