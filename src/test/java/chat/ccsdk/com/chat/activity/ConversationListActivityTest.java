/*
 * Drives the conversation list screen under Robolectric. sessionOf creates a team session and
 * fills it with agent messages, and row lays out the list and finds a row by its title. The single
 * test checks unread badges, last-message previews, mark-all-read from the overflow menu, swipe
 * delete and opening a chat. The helpers reuse logIn, await and idle from YsServiceActivityTest,
 * so the test logs in before any sessionOf call.
 */
package chat.ccsdk.com.chat.activity;

import static chat.ccsdk.com.chat.activity.YsServiceActivityTest.AGENT;
import static chat.ccsdk.com.chat.activity.YsServiceActivityTest.await;
import static chat.ccsdk.com.chat.activity.YsServiceActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import chat.ccsdk.com.cc.view.swipe.SwipeDeleteLayout;
import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.manager.SessionManager;
import chatapi.ChatApi;
import com.valririx.chatshell.core.ChatkitCore;
import imcore.Imcore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationListActivityTest {

    /**
     * Creates a session for a new team through ChatkitCore, then sends texts numbered 1 to
     * messages as the agent, so the last one reads "note <messages>". Idling before returning lets
     * the sends be processed, and the session id is returned.
     */
    static String sessionOf(String teamId, String name, int messages) {
        Imcore.Team team = Imcore.Team.newBuilder().setTeamId(teamId).setName(name).build();
        // await blocks on the core's answer, and the id is read from the server-side session
        // inside it.
        String id = await(ChatkitCore.getInstance().appCreateSession(null, team, "", AGENT, true, true)).getSession().getServerSession().getSessionId();
        for (int i = 1; i <= messages; i++) {
            ChatApi.send(AGENT, id, Imcore.Message.MessageType.TEXT, "note " + i);
        }
        idle();
        return id;
    }

    /**
     * Measures and lays out the RecyclerView at 480 by 3000 so its children exist, then compares
     * each child's title text. It returns null when no laid-out row has that title, which the
     * delete check below relies on.
     */
    static View row(ConversationListActivity activity, String title) {
        activity.findViewById(R.id.rv_conversation).measure(0, 0);
        activity.findViewById(R.id.rv_conversation).layout(0, 0, 480, 3000);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.rv_conversation);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_conversation_title)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSessionsFollowsUpdatesMarksAllReadDeletesAndOpens() {
        YsServiceActivityTest.logIn();
        // The nanoTime stamp makes team ids and titles unique, so rows from earlier sessions
        // cannot match.
        String stamp = Long.toString(System.nanoTime());
        // With 100 unread messages the badge shows "···", while the quiet session's single message
        // shows a plain "1".
        sessionOf("busy-" + stamp, "Busy " + stamp, 100);
        String quiet = sessionOf("quiet-" + stamp, "Quiet " + stamp, 1);
        // showSessionList starts the list activity through the application, and the started intent
        // is then built into a real activity.
        SessionManager.getInstance().showSessionList((ok, msg) -> { });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationListActivity activity = Robolectric.buildActivity(ConversationListActivity.class, started).setup().get();
        idle();

        View busy = row(activity, "Busy " + stamp);
        assertEquals("···", text(busy, R.id.tv_conversation_unread_message));
        assertEquals("note 100", text(busy, R.id.tv_conversation_message));
        assertEquals("1", text(row(activity, "Quiet " + stamp), R.id.tv_conversation_unread_message));

        // An image message replaces the preview with the localized picture label rather than the
        // file path.
        ChatApi.send(AGENT, quiet, Imcore.Message.MessageType.IMAGE, "/tmp/x.jpg");
        idle();
        assertEquals(activity.getString(R.string.im_picture), text(row(activity, "Quiet " + stamp), R.id.tv_conversation_message));

        // The overflow popup's item 0 is clicked, and the GONE badge check after it shows that
        // this item marks the sessions read.
        activity.findViewById(R.id.tv_conversation_more).performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0));
        idle();
        assertEquals(View.GONE, row(activity, "Busy " + stamp).findViewById(R.id.tv_conversation_unread_message).getVisibility());

        // Each row is a SwipeDeleteLayout, and clicking the first child of its delete view removes
        // the session. 200 ms of looper time lets the removal settle before the row is looked up
        // again and found missing.
        SwipeDeleteLayout swipe = (SwipeDeleteLayout) row(activity, "Quiet " + stamp);
        ((android.view.ViewGroup) swipe.getDeleteView()).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(null, row(activity, "Quiet " + stamp));

        // Tapping a row opens YsServiceActivity with the team id and a non-empty session id as
        // extras.
        row(activity, "Busy " + stamp).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(YsServiceActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("busy-" + stamp, chat.getStringExtra("team_id"));
        assertFalse(chat.getStringExtra("session_id").isEmpty());
    }
}
