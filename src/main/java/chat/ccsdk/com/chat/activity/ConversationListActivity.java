/*
 * Builds the session list screen and wires its helpers: the adapter's tap and delete listeners, a
 * session listener registered with SessionManager, and an observer of the connection status. The
 * public fields sessions, sessionAdapter, loadingTick and connectingTexts are shared with those
 * helper classes, which refill the list and change the title from their callbacks. While the
 * status is Connecting, a Timer cycles the title text; any other status, or onDestroy, stops it
 * and restores the normal title.
 */
package chat.ccsdk.com.chat.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.ccsdk.com.cc.activity.SupportActivity;
import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.adapter.ConversationListAdapter;
import chat.ccsdk.com.chat.manager.SessionManager;

import imcore.Imcore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;

/**
 * The list of the user's chat sessions: title, last message, time, avatar and unread badge of each.
 * It follows session updates, marks everything read, deletes a session with a swipe, and opens a
 * session's chat on a tap.
 */
public class ConversationListActivity extends SupportActivity {
    /**
     * Backs the adapter; helpers clear and refill this same list in place and then pass it to
     * updateSessions.
     */
    public List<Imcore.AppSession> sessions = new ArrayList<>();
    public ConversationListAdapter sessionAdapter;
    /**
     * Sum of unread counts, recomputed from zero by setSessions.
     */
    public int unreadTotal;
    /**
     * Index into connectingTexts, advanced and wrapped by ConnectingTextTick.
     */
    public int loadingTick;
    public int[] connectingTexts = {R.string.net_connecting, R.string.net_connecting2, R.string.net_connecting3};
    private TextView titleView;
    private RecyclerView listView;
    private View emptyView;
    private View moreView;
    /**
     * Non-null exactly while the connecting text is cycling.
     */
    private Timer loadingTimer;
    /**
     * Kept so onDestroy can remove the same instance from the SessionManager singleton.
     */
    private SessionReadyListener sessionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        titleView = findViewById(R.id.tv_conversation_list_title);
        listView = findViewById(R.id.rv_conversation);
        emptyView = findViewById(R.id.tv_conversation_empty);
        moreView = findViewById(R.id.tv_conversation_more);
        // An optional style from SessionManager restyles the title bar, the title and the back
        // button.
        if (SessionManager.getInstance().titleBarStyle != null) {
            SessionManager.getInstance().titleBarStyle.apply((View) titleView.getParent(), titleView,
                    (android.widget.ImageView) findViewById(R.id.iv_conversation_back));
        }
        moreView.setOnClickListener(new MoreClickListener(this));
        findViewById(R.id.iv_conversation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sessionAdapter = new ConversationListAdapter(this);
        sessionAdapter.setOnItemClickListener(new SessionItemClickListener(this));
        sessionAdapter.setOnDeleteClickListener(new SessionDeleteClickListener(this));
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(sessionAdapter);

        sessionListener = new SessionReadyListener(this);
        SessionManager.getInstance().addSessionListener(sessionListener);
        // Observed with this activity as owner; a null notify counts as not connecting.
        SessionManager.getInstance().statusNotify.observe(this, new Observer<Imcore.AppStatusNotify>() {
            @Override
            public void onChanged(Imcore.AppStatusNotify notify) {
                showConnecting(notify != null && notify.getStatus() == Imcore.AppStatusNotify.ServiceStatus.Connecting);
            }
        });
        // Asks for the list once at start; the answer goes to SessionListCallbackA.
        SessionManager.fetchSessionList(new SessionListCallbackA(this), this);
    }

    @Override
    protected void onDestroy() {
        // Otherwise the singleton would keep a reference to this finished activity.
        SessionManager.getInstance().removeSessionListener(sessionListener);
        // Cancels the title timer, whose thread would otherwise keep firing after the activity is
        // gone.
        showConnecting(false);
        super.onDestroy();
    }

    private void showConnecting(boolean connecting) {
        // A repeated Connecting status while the timer runs starts no second timer.
        if (connecting && loadingTimer == null) {
            loadingTimer = new Timer();
            // First text at once, then a new one every 500 ms.
            loadingTimer.schedule(new ConnectingTextTimerTask(this), 0L, 500L);
        } else if (!connecting) {
            if (loadingTimer != null) {
                loadingTimer.cancel();
                loadingTimer = null;
            }
            // Runs for every non-connecting status, even when no timer was running.
            setTitleText(getString(R.string.conversation_list_title));
        }
    }

    /** Takes the sessions to show and counts their unread messages. */
    public void setSessions(List<Imcore.AppSession> list) {
        sessions.clear();
        sessions.addAll(limitSessions(list));
        // Reset first so repeated calls don't add up; e.g. sessions with 2 and 3 unread give 5.
        unreadTotal = 0;
        for (Imcore.AppSession session : sessions) {
            unreadTotal += session.getUnreadCount();
        }
    }

    /** The sessions the list shows, in a list of its own. */
    public Collection<Imcore.AppSession> limitSessions(List<Imcore.AppSession> list) {
        // Keeps every session, in the given order, in a new list.
        return new ArrayList<>(list);
    }

    /** Shows the list, or the empty note when there is nothing to show. */
    public void showSessionList(boolean show) {
        // A false argument or an empty list shows the empty note; e.g. show true with zero
        // sessions still hides the list.
        boolean hasSessions = show && !sessions.isEmpty();
        listView.setVisibility(hasSessions ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(hasSessions ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void showMoreMenu() {
        // Anchored to the more button with a single entry, so any item click means mark all read.
        PopupMenu menu = new PopupMenu(this, moreView);
        menu.getMenu().add(R.string.conversation_mark_all_read);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Reuses the mark-all listener by calling its onClick directly with the more view.
                new MarkAllClickListener(ConversationListActivity.this).onClick(moreView);
                return true;
            }
        });
        menu.show();
    }
}
