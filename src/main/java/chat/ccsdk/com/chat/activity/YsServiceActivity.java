/*
 * Runs a chat screen for one session: it finds the session from the intent's session, team or peer
 * user ids, loads its history page by page into localMessages, and keeps the ChatAdapter and the
 * scroll position in step with that list. Outgoing text, images and videos are first added to the
 * list, images and large videos are compressed, and then they are passed to SessionManager or
 * ChatkitCore for sending. The shared state is localMessages, startMessageId as the paging cursor,
 * and flags such as swipeEnabled, atBottom and historyLoading that decide list order and
 * scrolling. onCreate must run initComponents before initData, because initData writes into the
 * view model. Listeners added on resume and during session setup are removed in onCleanup.
 */
package chat.ccsdk.com.chat.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.activity.vm.YsServiceVM;
import chat.ccsdk.com.chat.adapter.ChatAdapter;
import chat.ccsdk.com.chat.bean.LocalAppMessageBean;
import chat.ccsdk.com.chat.bean.VideoInfoBean;
import chat.ccsdk.com.chat.manager.LocalMessageCache;
import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.ChatUtils;
import chat.ccsdk.com.chat.utils.FileUtils2;
import chat.ccsdk.com.chat.utils.LogUtils2;
import chat.ccsdk.com.chat.utils.QrCodeUtils;
import chat.ccsdk.com.chat.utils.ResumeTracker;
import chat.ccsdk.com.chat.utils.ToastUtils;
import chat.ccsdk.com.chat.utils.permission.PermissionHelper;
import chat.ccsdk.com.chat.utils.net.NetActivity;
import chat.ccsdk.com.chat.utils.net.NetWorkUtils;
import chat.ccsdk.com.chat.view.QuickWordTextView;
import chat.ccsdk.com.chat.view.SmoothScrollLayoutManager;
import chat.ccsdk.com.chat.view.dialog.WarningDialog2;
import chat.ccsdk.com.chat.view.emoji.EmojiUtils;
import chat.ccsdk.com.chat.view.emoji.SimpleAppsGridView;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.resize.ExactResizer;
import com.otaliastudios.transcoder.strategy.DefaultAudioStrategy;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.valririx.chatshell.core.ChatkitCore;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import imcore.Imcore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.FuncLayout;

import top.zibin.luban.Luban;

/**
 * Implements the keyboard panel callbacks, so opening an emoji or apps panel moves the list to the
 * newest message.
 */
public class YsServiceActivity extends NetActivity implements View.OnClickListener, FuncLayout.OnFuncKeyBoardListener {
    public static final String REFRESH_SEND_STATE_ACTION = "refreh_send_state";
    /**
     * Request code for the camera activity started by pickMedia; onActivityResult reads its
     * picture list or video info extras under this code.
     */
    private static final int REQUEST_CAMERA_CAPTURE = 24;

    /**
     * Request code for the Matisse picker; onActivityResult pairs each returned path with the
     * duration at the same index of the duration extra.
     */
    private static final int REQUEST_MEDIA_PICK = 23;

    /**
     * Peer user id from the intent. When teamId is empty, isSameSession matches it against the
     * session's two users, and updateSessionTitle uses it to choose between the team name and a
     * user name.
     */
    public String toUserId;

    /**
     * Team id from the intent; it filters cached local messages in loadLocalMessages and matches
     * sessions in isSameSession.
     */
    public String teamId;

    public YsServiceVM viewModel;

    public XhsEmoticonsKeyBoard emoticonsKeyBoard;

    public RecyclerView messageList;

    public ChatAdapter messageAdapter;

    public RelativeLayout rootLayout;

    public TextView emptyMessageText;

    public LinearLayout emptyMessageLayout;

    public LinearLayoutManager layoutManager;

    public RelativeLayout titleBar;

    TextView titleView;

    WarningDialog2 warningDialog;
    /**
     * When true, sendMessage leaves the input text as it is and delays the send task by 100 ms
     * instead of 0, then resets the flag.
     */
    boolean clearInputPending;
    private HorizontalScrollView funcContainerScroll;
    private ImageView loadingImage;
    private PermissionHelper permissionRequester;
    private LinearLayout quickWordContainer;
    private SessionManager.SessionUpdateListener sessionListener;
    private SessionManager.MessageListener sessionStateListener;

    String sessionId;
    /**
     * Added to the message list in onResume and removed in onCleanup, so it is attached only while
     * the screen is active.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new KeyboardLayoutListener(this);


    private Animation slideShakeAnimation;

    private AnimationDrawable loadingAnimation;
    private Timer loadingTimer;
    /**
     * Paging cursor for older history. It starts at the session's last message id and is moved
     * after each page in showHistoryMessages.
     */
    long startMessageId;
    /**
     * Read once, when initKeyboard builds the apps panel, so a change made after initComponents
     * does not reach the panel.
     */
    public boolean isAppsGridEnabled;
    boolean connected;
    Imcore.AppStatusNotify.ServiceStatus serviceStatus;
    public String displayName = "";

    /**
     * Y of the last ACTION_DOWN, compared with later MOVE events to detect a downward drag.
     */
    private float touchDownY;

    /**
     * Set true before each history request; the scroll and touch handlers check it so they don't
     * start a second page while one is loading.
     */
    boolean historyLoading = false;

    /**
     * True when the last recorded visible item was the newest message; it decides whether an
     * outgoing or incoming message scrolls the list.
     */
    private boolean atBottom;
    /**
     * Latest RecyclerView scroll state; 0 is idle and 1 is dragging, as the scroll and touch
     * listeners test it.
     */
    private int scrollState;
    /**
     * First visible position in swipe mode and last visible position otherwise, as
     * HistoryScrollListener records it.
     */
    private int visiblePosition;


    long lastMessageTime;

    /**
     * Observed by observeRefresh, so posting a value to it reaches VoidObserver.
     */
    MutableLiveData<Void> refreshLiveData;

    /**
     * Passed to ChatUtils.shouldDisplayMessage, which decides whether a message enters the list.
     */
    public List<String> quickWords = new ArrayList<>();

    /**
     * Does nothing offline. Otherwise it asks ChatkitCore to create a session for the team and
     * peer built from teamId, toUserId and the view model's team name, and hands the result to
     * CreateSessionObserver with this activity as owner.
     */
    void createSession() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }
        ChatkitCore.getInstance().appCreateSession(null, SessionManager.getInstance().buildTeam(toUserId, teamId, viewModel.teamName), "", SessionManager.getInstance().buildUser(toUserId), true, true)
                .observe(this, new CreateSessionObserver(this));
    }

    /**
     * Linear scan comparing server message ids; returns -1 when the list is null or no message
     * matches.
     */
    public int indexOfMessage(String messageId) {
        if(localMessages == null) return -1;
        for (int i = 0; i < localMessages.size(); i++) {
            if (localMessages.get(i).appMessage.getServerMessage().getMessageId().equals(messageId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Binds the views and wires up the list, its adapter, the paging listeners and the quick-word
     * observer. It runs after initKeyboard, and HistoryTouchListener resets that keyboard on
     * touch.
     */
    public void initViews() {
        permissionRequester = new PermissionHelper(this);
        titleView = findViewById(R.id.custom_service_title);
        emptyMessageLayout = findViewById(R.id.ll_empty_message);
        emptyMessageText = findViewById(R.id.tv_emptyMsg);
        loadingImage = findViewById(R.id.iv_loading);
        titleBar = findViewById(R.id.title_bar);
        rootLayout = findViewById(R.id.root_layout);
        messageList = findViewById(R.id.rv_msg);
        funcContainerScroll = findViewById(R.id.hsv_container);
        quickWordContainer = findViewById(R.id.ll_container);

        // An adapter set through setPendingLocalMessages before this call is reused, not replaced.
        if (messageAdapter == null) {
            messageAdapter = new ChatAdapter(this);
            messageAdapter.setHasStableIds(true);
        }
        layoutManager = new SmoothScrollLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(messageAdapter);
        messageAdapter.setMessages(null);

        TextView backText = findViewById(R.id.tv_im_back);
        ImageView backIcon = findViewById(R.id.iv_im_back);
        backText.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        observeRefresh();
        messageList.addOnScrollListener(new HistoryScrollListener(layoutManager));
        messageList.setOnTouchListener(new HistoryTouchListener());
        // Existing observers are removed first, so a second initViews call does not leave two
        // QuickWordsObserver instances on the session id LiveData.
        SessionManager.getInstance().sessionIdsLiveData.removeObservers(this);
        SessionManager.getInstance().sessionIdsLiveData.observe(this, new QuickWordsObserver(this));
    }

    /**
     * Media type 2 skips permissions and goes straight to the onCustomAction hook. Types 0 and 1
     * request the permissions from getPermissionsFor and continue in YsServicePermissionListener.
     */
    public void requestMediaPermissions(int mediaType) {
        if (mediaType == 2) {
            onCustomAction();
            return;
        }
        permissionRequester.requestPermissions(getPermissionsFor(mediaType),
                new YsServicePermissionListener(this, mediaType));
    }

    /**
     * Returns true at once when CAMERA is granted. Otherwise it starts the system request and
     * returns false; onRequestPermissionsResult then calls pickMedia if the user grants it.
     */
    public boolean checkCameraPermission() {
        boolean hasPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST);
            return false;
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches before continuing with pickMedia.
     */
    private final int CAMERA_PERMISSION_REQUEST = 103;
    private static final int MAX_IMAGE_SIDE = 960;
    private static final int VIDEO_BITRATE_OFFSET = 100_000;
    private static final int AUDIO_BITRATE = 96_000;
    private static final int MAX_VIDEO_BITRATE = 14_000_000;
    /**
     * Chooses the picker by the inherited permissionDialogEnabled flag. When false, Matisse opens
     * for images, with capture saved through the app's file provider authority. When true, a
     * camera activity named by class string is started. Both results arrive in onActivityResult
     * under their own request codes.
     */
    public void pickMedia() {
        if (!permissionDialogEnabled) {
            Matisse.from(this).choose(MimeType.ofImage(), true).capture(true).captureStrategy(new CaptureStrategy(true, getPackageName() + ".imcore.fileProvider", "test")).forResult(REQUEST_MEDIA_PICK);
        } else {
            Intent intent = new Intent();
            intent.setClassName(this, "com.callenia.main.Camera2Activity");
            startActivityForResult(intent, REQUEST_CAMERA_CAPTURE);
        }
    }

    /**
     * Fills the fields that later setup reads, so emojiListener and refreshRunnable already exist
     * when initKeyboard hands emojiListener to the emoji page adapter.
     */
    public YsServiceActivity() {
        localMessages = new ArrayList<>();
        // Three connecting-state string resources.
        connectingTexts = new int[] { R.string.net_connecting, R.string.net_connecting2, R.string.net_connecting3 };
        refreshLiveData = new MutableLiveData<>();
        emojiListener = new EmojiSelectListener(this);
        refreshRunnable = new TypingStopTask(this);
    }

    private View contentView;
    /**
     * Backing list for the adapter. It is oldest first normally and newest first when
     * swipeEnabled, because new messages go to index 0 in that mode.
     */
    public List<LocalAppMessageBean> localMessages;

    /**
     * Adds cached unsent messages whose team id equals teamId to the end of the list and notifies
     * only that range. For example, with 10 items after adding 3, the range starts at 7 with count
     * 3. It scrolls to the bottom only when the session has no unread messages.
     */
    public void loadLocalMessages() {
        for (LocalAppMessageBean bean : LocalMessageCache.getInstance().messages) {
            if (bean.appMessage.getServerMessage().getSession().getTeam().getTeamId().equals(teamId)) {
                newLocalMessages.add(bean);
            }
        }

        if (newLocalMessages.size() > 0) {
            localMessages.addAll(newLocalMessages);
            messageAdapter.notifyItemRangeInserted(localMessages.size() - newLocalMessages.size(), newLocalMessages.size());
            if (!hasUnreadMessages()) {
                scrollToBottom();
            }
        }
    }

    /**
     * False when no session has been resolved yet; otherwise true for a positive unread count on
     * the session.
     */
    public boolean hasUnreadMessages() {
        if (viewModel.appSession == null) {
            return false;
        }
        LogUtils2.logDebug("cc-chat", "getUnreadCount = " + viewModel.appSession.getUnreadCount());
        return viewModel.appSession.getUnreadCount() > 0;
    }

    /**
     * Type 0 asks for storage first and, once WRITE_EXTERNAL_STORAGE is granted, for camera and
     * microphone on a later call. Type 1 asks for storage only, and any other type gives an empty
     * array.
     */
    private String[] getPermissionsFor(int mediaType) {
        String[] required = new String[0];
        List<String> perms = new ArrayList<>();
        switch (mediaType) {
            case 0:
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    perms.add(Manifest.permission.CAMERA);
                    perms.add(Manifest.permission.RECORD_AUDIO);
                }
                break;
            case 1:
                perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            default:
                break;
        }
        return perms.toArray(required);
    }

    /**
     * Stores the team name in the view model, where createSession reads it. Swipe-back is attached
     * only when the intent carried a session id. Then the session list is fetched and the exit
     * shared-element callback is installed.
     */
    private void initData() {
        viewModel.teamName = getIntent().getStringExtra("team_name");
        if (getIntent() != null && !TextUtils.isEmpty(sessionId))
            attachSwipeBack();

        fetchSessionList();
        setupSharedElementCallback(this);
    }

    /**
     * Reports the open result to the pending SessionManager callback and then clears it, so that
     * callback fires once. A failure shows a warning dialog that leaves the screen when confirmed
     * or cancelled.
     */
    public void onOpenSessionResult(boolean success, String message) {
        if (SessionManager.getInstance().ysChatCallback != null) {
            SessionManager.getInstance().ysChatCallback.onResult(success, message);
            SessionManager.getInstance().clearYsCallback();
        }
        if (!success) {
            showWarningDialog(getString(R.string.open_session_failed_forbidden), true);
        }
    }

    /**
     * The view model comes first, because listeners built by initKeyboard and initViews read
     * viewModel when they fire, and initViews' touch listener uses the keyboard found by
     * initKeyboard.
     */
    private void initComponents() {
        initViewModel();
        initKeyboard();
        initViews();
    }

    /**
     * Loading state and error messages are observed with this activity as lifecycle owner, so
     * updates stop once it is destroyed.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(YsServiceVM.class);
        viewModel.loadingState.observe(this, new LoadingStateObserver(this));
        viewModel.errorMessage.observe(this, new ChatTextObserver(this));
    }

    /**
     * Registers an UnreadCountCallback with this activity as lifecycle owner.
     */
    final void fetchSessionMetadata() {
        SessionManager.getInstance();
        SessionManager.addUnreadObserver(new UnreadCountCallback(this), this);
    }

    /**
     * Starts the first history page from the session's last message. The id is offset by 10, and
     * the limit is the unread count with a floor of 12, plus one: 3 unread gives 13, and 30 unread
     * gives 31. Does nothing until a session is resolved.
     */
    private void loadRecentMessages() {
        if (viewModel.appSession == null) {
            return;
        }
        startMessageId = viewModel.appSession.getLastMessage().getId();

        LogUtils2.logDebug("cc-chat",
                "openSession - mStartMessageId =" + startMessageId);

        loadMessagesFrom(startMessageId + 10L,
                Math.max(viewModel.appSession.getUnreadCount(), 12) + 1);
    }

    /**
     * Marks a load in progress, asks SessionManager whether delivery should be marked for this
     * session, and requests the page. HistoryMessageObserver is built with the request, this
     * activity as owner, the start id and the limit.
     */
    public void loadMessagesFrom(long messageId, int limit) {
        historyLoading = true;
        boolean markDelivered = SessionManager.getInstance().markDelivered(viewModel.appSession.getServerSession().getSessionId());
        new HistoryMessageObserver(this,
                ChatkitCore.getInstance().appGetMessageList(viewModel.appSession, messageId, limit, false, markDelivered),
                this, messageId, limit);
    }

    /**
     * Same request as loadMessagesFrom, but handled by MessageListObserver. With isAppSass false
     * the request starts one id past messageId; with true it starts at messageId itself. Every
     * call in this class passes true.
     */
    private void loadOlderMessages(long messageId, int limit, boolean isAppSass) {
        historyLoading = true;
        boolean markDelivered = SessionManager.getInstance().markDelivered(viewModel.appSession.getServerSession().getSessionId());
        new MessageListObserver(this,
                ChatkitCore.getInstance().appGetMessageList(viewModel.appSession, isAppSass ? messageId : (messageId + 1), limit, false, markDelivered),
                this, isAppSass, limit);
    }

    private void observeRefresh() {
        refreshLiveData.observe(this, new VoidObserver(this));
    }

    /**
     * Loads the slide-shake animation on first use and reuses it for each quick-word refresh.
     */
    private Animation getSlideShakeAnimation() {
        if (slideShakeAnimation == null) {
            slideShakeAnimation = AnimationUtils.loadAnimation(this, R.anim.slideshake);
        }
        return slideShakeAnimation;
    }

    /**
     * Builds the apps panel for the keyboard, enabled by isAppsGridEnabled as read at this moment;
     * taps go to AppsGridListener.
     */
    @NonNull
    private SimpleAppsGridView createAppsGridView() {
        SimpleAppsGridView appsGridView = new SimpleAppsGridView(this, isAppsGridEnabled);
        appsGridView.setOnclickListener(new AppsGridListener(this));
        return appsGridView;
    }

    /**
     * Refreshes the whole list, then positions it. With unread messages in normal order, it jumps
     * to the first unread one: 20 messages with 5 unread give index 15, and 25 unread on 20
     * messages fall back to index 19. The id at that index is stored in lastReadMessageId and
     * looked up again, one row earlier unless the adapter's team filter holds teamId. In swipe
     * mode the newest item sits at 0, so both branches scroll to the top.
     */
    public void scrollToUnreadOrBottom() {
        messageAdapter.notifyDataSetChanged();
        if (hasUnreadMessages()) {
            if (swipeEnabled) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                int index = localMessages.size() - viewModel.appSession.getUnreadCount();
                if (index < 0) {
                    index = localMessages.size() - 1;
                }
                if(index < 0 || index > localMessages.size() - 1) {
                    return;
                }
                lastReadMessageId = localMessages.get(index).appMessage.getServerMessage().getMessageId();
                int pos = messageAdapter.teamFilter.contains(teamId) ?  indexOfMessage(lastReadMessageId) :  indexOfMessage(lastReadMessageId) - 1;
                layoutManager.scrollToPositionWithOffset(pos, 0);
            }
        } else if (swipeEnabled) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            layoutManager.scrollToPositionWithOffset(localMessages.size() - 1, 0);
        }
    }
    /**
     * In normal order the last index holds the newest message.
     */
    public void scrollToBottom() {
        layoutManager.scrollToPositionWithOffset(localMessages.size() - 1, 0);
    }

    /**
     * In swipe mode position 0 holds the newest message.
     */
    public void scrollToTop() {
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Time in seconds of the last displayed incoming message, set in onNewMessage.
     */
    long lastIncomingTime;

    public void showLoading2() {
        // The text timer runs every 500 ms from the start. The animation starts only once until
        // hideLoading resets it.
        if (loadingTimer == null) {
            loadingTimer = new Timer();
            loadingTimer.schedule(new ConnectingTextTask(this), 0L, 500L);
        }
        if (loadingAnimation == null) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimation = (AnimationDrawable)loadingImage.getDrawable();
            loadingAnimation.start();
        }
    }

    /**
     * Cancels the timer and stops the animation, setting both to null so the next showLoading2
     * creates a new timer and restarts the animation. Repeated calls do nothing further.
     */
    public void hideLoading() {
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
        if (loadingAnimation != null) {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            loadingImage.setVisibility(View.GONE);
            loadingAnimation = null;
        }
    }

    /**
     * Compares the last recorded visible position with the newest index: with 20 messages,
     * visiblePosition 19 gives true. Callers run it before appending, so the check reflects the
     * list as the user last saw it.
     */
    public void updateAtBottomFlag() {
        atBottom = (visiblePosition == localMessages.size() - 1);
    }

    /**
     * In full-screen mode the emoji keyboard gets key events first; events it does not handle go
     * through the normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (EmoticonsKeyboardUtils.isFullScreen(this)) {
            boolean isKeyboardHandled = emoticonsKeyBoard.dispatchKeyEventInFullScreen(event);
            return isKeyboardHandled ? isKeyboardHandled : super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Ignores any result other than RESULT_OK. For the picker, each path is sorted by MIME type:
     * videos go to compressAndSendVideo with the duration at the same index, images go to
     * sendImageMessage, and other or unknown types are skipped. For the camera, a returned
     * VideoInfoBean is cached by cover URL and sent as one video; otherwise every captured picture
     * goes through handleCapturedPicture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_MEDIA_PICK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            List<String> durationList = data.getStringArrayListExtra("extra_result_original_duration");

            for (int i = 0; i < mSelected.size(); i++) {
                String mimeType = FileUtils2.getMimeType(mSelected.get(i));
                if (mimeType != null && mimeType.contains("video/")) {
                    compressAndSendVideo(mSelected.get(i), Long.valueOf(durationList.get(i)).longValue());
                } else if (mimeType != null && mimeType.contains("image/")) {
                    sendImageMessage(mSelected.get(i));
                }
            }
        } else if (requestCode == REQUEST_CAMERA_CAPTURE) {
            List<String> stringArrayListExtra = data.getStringArrayListExtra("key_picture");
            VideoInfoBean videoInfoBean = (VideoInfoBean) data.getSerializableExtra("key_video_info");
            if  (videoInfoBean != null) {
                messageAdapter.videoInfoCache.put(videoInfoBean.getVideoCoverUrl(), videoInfoBean);
                sendVideoMessage(videoInfoBean.getVideoUrl(), videoInfoBean.getVideoCoverUrl());
            } else {
                for (String str : stringArrayListExtra) {
                    handleCapturedPicture(str);
                }
            }
        }
    }

    /**
     * Large files are compressed through compressImageFile, and small .jpg files are sent as they
     * are. Other formats are first copied to a new path with their suffix and then compressed; if
     * the copy fails, nothing is sent.
     */
    private void handleCapturedPicture(@NonNull String str) {
        File file = new File(str);
        if (FileUtils2.isLargeFile(file.getAbsolutePath())) {
            compressImageFile(file);
        } else if (str.endsWith(".jpg")) {
            sendPickedImage(file.getAbsoluteFile().toString());
        } else {
            String createImagePath = FileUtils2.createImagePath(FileUtils2.getImageSuffix(file.getAbsolutePath()));
            if (FileUtils2.copyFile(file.getAbsolutePath(), createImagePath)) {
                compressImageFile(new File(createImagePath));
            }
        }
    }

    /**
     * Back goes through finishActivity, the same path as the title bar's back controls.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * Both the back text and the back icon finish the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_im_back || v.getId() == R.id.tv_im_back) {
            finishActivity();
        }
    }

    /**
     * Scans for the first session that isSameSession accepts. It adopts that session and its id,
     * registers the session listener, sets and shows the title, and loads the first page. Returns
     * false when a match was found and true when none was.
     */
    public boolean handleSessionList(Imcore.AppGetSessionListResponse response) {
        for (int i = 0; i < response.getSessionListList().size(); i++) {
            if (isSameSession(response.getSessionList(i).getServerSession())) {
                LogUtils2.logDebug("cc-chat",
                        "isNewSession -   \n teamId = " + teamId);
                viewModel.appSession = response.getSessionList(i);
                sessionId = response.getSessionList(i).getServerSession().getSessionId();
                initSessionAddListener();

                updateSessionTitle(response.getSessionList(i).getServerSession());
                viewModel.sessionTitle = displayName;
                showToast(displayName);

                loadRecentMessages();
                return false;
            }
        }
        return true;
    }

    /**
     * A screen recreated from saved state is finished. The intent ids are read before
     * initComponents and initData, because the session lookup started in initData compares against
     * them. The send observer is added only in SessionManager's debug mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            finish();
        }

        ResumeTracker.setStatusBarColor(this, getResources().getColor(R.color.color_chat_ed));
        setContentView(R.layout.activity_ys_service);

        sessionId = getIntent().getStringExtra("session_id");
        teamId = getIntent().getStringExtra("team_id");
        toUserId = getIntent().getStringExtra("to_user_id");

        initComponents();
        initData();

        if (SessionManager.getInstance().debugMode) {
            observeSendMessages();
        }
    }

    /**
     * Undoes the registrations made in onResume, observeSendMessages and session setup, clears
     * SessionManager's listener and callback, closes the server session when one was resolved, and
     * stops the loading indicator. sendObserver was added with observeForever, so it must be
     * removed here or it outlives the activity.
     */
    @Override
    public void onCleanup() {
        ViewGroup viewMessage = messageList;
        if (viewMessage != null) {
            viewMessage.removeOnLayoutChangeListener(layoutChangeListener);
        }

        if (sendObserver != null) {
            ChatkitCore.getInstance().appSendMessageNotification().removeObserver(sendObserver);
        }

        SessionManager.getInstance().clearMessageListener();
        SessionManager.getInstance().clearYsCallback();


        if (sessionListener != null) {
            SessionManager.getInstance().removeSessionListener(sessionListener);
        }

        if (viewModel.appSession != null
                && viewModel.appSession.hasServerSession()) {
            SessionManager.getInstance().closeSession2(viewModel.appSession.getServerSession(), null);
        }

        hideLoading();
    }

    /**
     * Sends a stopped typing state, which goes out only when a session was resolved, and clears
     * the session-opened listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        sendTypingState(Imcore.TypingState.stopped);
        SessionManager.getInstance().clearSessionOpenedListener();
    }

    /**
     * When the screen was started as a new task and a back-to-app observer is set, that observer
     * is told before finishing. After a swipe-driven finish, the exit transition is turned off.
     */
    @Override
    public void finishSelf() {
        if (ChatUtils.isNewTaskLaunch(this) && SessionManager.getInstance().backToAppObserver != null) {
            SessionManager.getInstance().backToAppObserver.onBack();
        }
        finish();
        if (swipeFinishing) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Marks the connection as lost, stops the loading indicator and shows the network error after
     * the display name.
     */
    @Override
    public void onNetDisConnect() {
        super.onNetDisConnect();
        hideLoading();

        connected = false;
        showToast(displayName + getString(R.string.net_err));
    }

    @Override
    public void onNetUnavailable() {
        super.onNetUnavailable();
        LogUtils2.logInfo("cc-chat", "onMoveToBackground");
    }

    /**
     * Retries the read marks for messages still held in pendingMessages once the network returns.
     */
    @Override
    public void onNetAvailable() {
        super.onNetAvailable();
        LogUtils2.logInfo("cc-chat", "onMoveToForeground");
        if (pendingMessages.size() > 0) {
            markMessagesRead(pendingMessages);
        }
    }

    /**
     * Resets the emoji keyboard when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        emoticonsKeyBoard.reset();
    }

    /**
     * Only the camera request from checkCameraPermission is handled here: a grant continues to
     * pickMedia, and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                pickMedia();
            } else {
                ToastUtils.showToast(this, "相机没被授权");
            }
        }
    }

    /**
     * Pairs with the removal in onCleanup.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (messageList != null) {
            messageList.addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Loads older history while scrolling and records the visible position that updateAtBottomFlag
     * reads. Older messages sit at the end of the list in swipe mode and at the start otherwise,
     * so the edge that triggers a load differs.
     */
    private class HistoryScrollListener extends RecyclerView.OnScrollListener {
        private LinearLayoutManager layoutManager;

        HistoryScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        /**
         * Once scrolling settles idle on the target of an automatic scroll, the pending flag is
         * dropped, so later arrivals follow atBottom again.
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            if (scrollState == 0
                    && visiblePosition == autoScrollTarget
                    && autoScrollPending) {
                autoScrollPending = false;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // In swipe mode, scrolling down with the last visible item within the last 3 rows (for
            // example position 47 of 50) loads 12 older messages. In normal mode, scrolling up
            // with the first visible item below index 3 does the same.
            if (swipeEnabled) {
                if (!historyLoading
                        && viewModel.hasMoreHistory
                        &&
                        dy > 0
                        && layoutManager.findLastVisibleItemPosition() >= localMessages.size() - 3) {
                    loadOlderMessages(startMessageId, 12, true);
                }
                visiblePosition = YsServiceActivity.this.layoutManager.findFirstVisibleItemPosition();
            } else {
                if (!historyLoading
                        && viewModel.hasMoreHistory && dy < 0
                        && layoutManager.findFirstVisibleItemPosition() < 3) {
                    loadOlderMessages(startMessageId, 12, true);
                }
                visiblePosition = YsServiceActivity.this.layoutManager.findLastVisibleItemPosition();
            }
        }
    }

    /**
     * Opening an emoji or apps panel shrinks the list, so it jumps to the newest message.
     */
    @Override
    public void OnFuncPop(int height) {
        scrollToBottom();
    }

    /**
     * Inflated without attaching, because showQuickWords adds it; a fast click goes to
     * TextClickableSpan with the word.
     */
    private View createQuickWordView(final String msg) {
        View rootView = getLayoutInflater().inflate(
                R.layout.item_quick_words, quickWordContainer, false);
        QuickWordTextView textView = (QuickWordTextView)rootView
                .findViewById(R.id.tv_bottom_message);
        textView.setText(msg);
        textView.setClickable(true);
        textView.setOnClickFastListener(new TextClickableSpan(this, 0, msg));
        return rootView;
    }

    /**
     * Hook called after showQuickWords has rebuilt the strip and scrolled; empty here.
     */
    protected void onQuickWordsUpdated() {

    }

    /**
     * Sends a ready image path straight through sendMessage, which adds the list entry itself. The
     * session is attached only when the view model's session already has a server session;
     * sendToServer adds it to messages that lack one.
     */
    void sendPickedImage(String localImagePath) {
        if (viewModel.appSession == null) {
            return;
        }
        // Forces the next sendMessage to scroll to the newest message even if the user had
        // scrolled away.
        awaitingSend = true;
        if (viewModel.appSession.hasServerSession()) {
            sendMessage(Imcore.AppMessage.newBuilder()
                    .setServerMessage(Imcore.Message.newBuilder()
                            .setType(Imcore.Message.MessageType.IMAGE)
                            .setSession(viewModel.appSession.getServerSession())
                            .setSender(Imcore.User.newBuilder()
                                    .setUserId(SessionManager.userId)
                                    .setIdentity(Imcore.User.identityType.USER)
                                    .build())
                            .build())
                    .setMediaLocalPath(localImagePath)
                    .build());
        } else {
            sendMessage(Imcore.AppMessage.newBuilder()
                    .setServerMessage(Imcore.Message.newBuilder()
                            .setType(Imcore.Message.MessageType.IMAGE)
                            .setSender(Imcore.User.newBuilder()
                                    .setUserId(SessionManager.userId)
                                    .setIdentity(Imcore.User.identityType.USER)
                                    .build())
                            .build())
                    .setMediaLocalPath(localImagePath)
                    .build());
        }
    }

    /**
     * Limits input to 600 characters, installs the emoji watcher and page adapter, and registers
     * this activity for panel events. It then adds the apps panel and wires up the send button and
     * the typing watcher.
     */
    public void initKeyboard() {
        emoticonsKeyBoard = findViewById(R.id.ek_bar);
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(600)};
        emoticonsKeyBoard.getEtChat().setFilters(inputFilters);

        EmojiUtils.installWatcher(emoticonsKeyBoard.getEtChat());

        emoticonsKeyBoard.setAdapter(EmojiUtils.getPageSetAdapter(this, emojiListener));
        emoticonsKeyBoard.addOnFuncKeyBoardListener(this);

        emoticonsKeyBoard.addFuncView(createAppsGridView());
        emoticonsKeyBoard.getEtChat().setOnSizeChangedListener(new EditorLayoutListener(this));
        emoticonsKeyBoard.getBtnSend()
                .setOnClickListener(new YsServiceSendClickListener(this));
        emoticonsKeyBoard.getBtnSend().setText(getString(R.string.send));
        emoticonsKeyBoard.getBtnSend().setTextSize(12.0f);
        emoticonsKeyBoard.getEtChat().addTextChangedListener(new TypingWatcher(this));
    }

    /**
     * Null beans are ignored; otherwise the message is sent through SessionManager, and
     * SendResponseCallback receives the result along with the bean.
     */
    void sendLocalMessage(LocalAppMessageBean local) {
        if (local == null) {
            return;
        }
        SessionManager.getInstance().sendMessage(local.appMessage, new SendResponseCallback(this, local));
    }

    /**
     * Collects the cached messages matched by loadLocalMessages.
     */
    List<LocalAppMessageBean> newLocalMessages = new ArrayList<>();

    // 历史消息
    void showHistoryMessages(Imcore.AppGetMessageListResponse response, boolean isAppSass, int limit) {
        // Puts one history page into the list. The first message's id becomes the cursor, a page
        // shorter than the limit ends paging, and messages already in localMessages are dropped.
        // When more history remains and at least two messages are new, the one at the far edge
        // (last in swipe mode, first otherwise) is held back in the view model, and the cursor
        // moves to its neighbour so the next request starts there. An empty page also ends paging.
        emptyMessageLayout.setVisibility(View.GONE);
        LogUtils2.logDebug("cc-chat", "showHistoryMessage");
        List<LocalAppMessageBean> localMessages2 = new ArrayList<>();

        if (response.getMessageListList().size() > 0) {
            startMessageId = response.getMessageList(0).getId();
            if (response.getMessageListList().size() < limit) {
                viewModel.hasMoreHistory = false;
            }

            for (int index = 0; index < response.getMessageListList().size(); index++) {
                addMessageIfNew(localMessages2, new LocalAppMessageBean(response.getMessageList(index)));
            }
            if (viewModel.hasMoreHistory && localMessages2.size() >= 2) {
                if (swipeEnabled) {
                    viewModel.setPendingMessage(localMessages2.get(localMessages2.size() - 1));
                    startMessageId = localMessages2.get(localMessages2.size() - 2).appMessage.getId();
                    localMessages2.remove(localMessages2.size() - 1);

                } else {
                    viewModel.setPendingMessage(localMessages2.get(0));
                    startMessageId = localMessages2.get(1).appMessage.getId();
                    localMessages2.remove(0);
                }

            }
            if (swipeEnabled) {
                localMessages.addAll(localMessages2);
            } else {
                localMessages.addAll(0, localMessages2);
            }

            // With unread messages, the adapter gets a copy flagged by markUnreadMessages instead
            // of localMessages itself. The notifications then cover the inserted range and the row
            // at the join.
            List<LocalAppMessageBean> localMessages3 = new ArrayList<>();
            if (viewModel.appSession.getUnreadCount() > 0) {
                markUnreadMessages(viewModel.appSession.getUnreadCount(),
                        response.getMessageListList().size(), localMessages, localMessages3);
            }

            messageAdapter.setMessages(viewModel.appSession.getUnreadCount() > 0 ? localMessages3 : localMessages);
            if (swipeEnabled) {
                messageAdapter.notifyItemRangeInserted(localMessages.size() - localMessages2.size(), localMessages2.size());
                messageAdapter.notifyItemChanged(localMessages.size() - 1);
            } else {
                messageAdapter.notifyItemRangeInserted(0, localMessages2.size());
                messageAdapter.notifyItemChanged(localMessages2.size());
            }
        } else {
            viewModel.hasMoreHistory = false;
        }
    }

    // Copies the messages, flagging those that fall into the unread range.
    final void markUnreadMessages(int unreadCount, int fetchedCount, List<LocalAppMessageBean> source, List<LocalAppMessageBean> target) {
        // A copy is marked unread when the unread count covers the whole fetched page or when it
        // is among the last unreadCount items. For example, 10 items with 3 unread flag indices 7
        // to 9, while 12 unread on a 12-message page flag all 10.
        for (int i = 0; i < source.size(); i++) {
            target.add(new LocalAppMessageBean(source.get(i).locaMessageType, source.get(i).appMessage,
                    unreadCount >= fetchedCount || i >= source.size() - unreadCount));
        }
    }

    /**
     * Adds a list entry at once and scrolls to it, then decides how the file reaches the server. A
     * large .jpg is compressed from the original file. Any non-.jpg, large or small, is copied to
     * a new image path and compressed. A small .jpg replaces the entry's path and is sent
     * directly. If a copy fails, the method stops there and the entry stays shown.
     */
    public void sendImageMessage(String localImagePath) {
        if (viewModel.appSession == null) {
            return;
        }
        awaitingSend = true;
        Imcore.AppMessage appMessage;
        if (viewModel.appSession.hasServerSession()) {
            appMessage = Imcore.AppMessage.newBuilder()
                    .setServerMessage(Imcore.Message.newBuilder()
                            .setType(Imcore.Message.MessageType.IMAGE)
                            .setSession(viewModel.appSession.getServerSession())
                            .setSender(Imcore.User.newBuilder()
                                    .setUserId(SessionManager.userId)
                                    .setIdentity(Imcore.User.identityType.USER)
                                    .build())
                            .build())
                    .setMediaLocalPath(localImagePath)
                    .build();
        } else {
            appMessage = Imcore.AppMessage.newBuilder()
                    .setServerMessage(Imcore.Message.newBuilder()
                            .setType(Imcore.Message.MessageType.IMAGE)
                            .setSender(Imcore.User.newBuilder()
                                    .setUserId(SessionManager.userId)
                                    .setIdentity(Imcore.User.identityType.USER)
                                    .build())
                            .build())
                    .setMediaLocalPath(localImagePath)
                    .build();
        }

        LocalAppMessageBean bean = new LocalAppMessageBean(0,
                System.currentTimeMillis() / 1000, appMessage);
        //本地先更新
        localMessages.add(bean);
        messageAdapter.setMessages(localMessages);
        layoutManager.scrollToPositionWithOffset(localMessages.size() - 1, 0);


        File file = new File(localImagePath);

        if (FileUtils2.isLargeFile(file.getAbsolutePath())) {
            if (localImagePath.endsWith(".jpg")) {
                compressAndSendImage(file, bean);
            } else {
                String toPath = FileUtils2.createImagePath(
                        FileUtils2.getImageSuffix(file.getAbsolutePath()));
                if (FileUtils2.copyFile(file.getAbsolutePath(), toPath)) {
                    compressAndSendImage(new File(toPath), bean);
                }
            }
        } else {
            if (localImagePath.endsWith(".jpg")) {
                replaceMediaPath(bean, file.getAbsoluteFile().toString());
            } else {
                String toPath = FileUtils2.createImagePath(
                        FileUtils2.getImageSuffix(file.getAbsolutePath()));
                if (FileUtils2.copyFile(file.getAbsolutePath(), toPath)) {
                    compressAndSendImage(new File(toPath), bean);
                }
            }
        }
    }

    /**
     * Saves a cover frame from the video and caches the duration under the cover path. Files under
     * 3 MiB (3,145,728 bytes) are copied and sent through sendVideoMessage. Larger ones first get
     * a list entry, then a temporary .mp4 in a phoenix folder of the image directory, and are then
     * transcoded by compressVideoFile. If the temporary file cannot be made, a toast is shown and
     * nothing is sent.
     */
    public void compressAndSendVideo(String localVideoPath, long duration) {
        String videoCoverUrl = cameralibrary.util.FileUtil.saveBitmap(this, QrCodeUtils.getVideoFrame(localVideoPath), false, 70);

        messageAdapter.videoDurationCache.put(videoCoverUrl, duration);

        File file = new File(localVideoPath);
        long size = FileUtils2.getFileSize(file);
        LogUtils2.logDebug("CCompress", "before path =" + localVideoPath);
        LogUtils2.logDebug("CCompress", "before size =" + FileUtils2.formatFileSize(size));

        if (size < 3 * 1024 * 1024) {
            String toPath = FileUtils2.createVideoPath(
                    FileUtils2.getVideoSuffix(file.getAbsolutePath()));
            if (FileUtils2.copyFile(file.getAbsolutePath(), toPath)) {
                sendVideoMessage(toPath, videoCoverUrl);
            }
        } else {
            if (viewModel.appSession == null) {
                return;
            }
            Imcore.AppMessage appMessage;
            if (viewModel.appSession.hasServerSession()) {
                appMessage = Imcore.AppMessage.newBuilder()
                        .setServerMessage(Imcore.Message.newBuilder()
                                .setType(Imcore.Message.MessageType.VIDEO)
                                .setSession(viewModel.appSession.getServerSession())
                                .setSender(Imcore.User.newBuilder()
                                        .setUserId(SessionManager.userId)
                                        .setIdentity(Imcore.User.identityType.USER)
                                        .build())
                                .build())
                        .setMediaLocalPath(localVideoPath)
                        .setVideoCoverLocalPath(videoCoverUrl)
                        .build();
            } else {
                appMessage = Imcore.AppMessage.newBuilder()
                        .setServerMessage(Imcore.Message.newBuilder()
                                .setType(Imcore.Message.MessageType.VIDEO)
                                .setSender(Imcore.User.newBuilder()
                                        .setUserId(SessionManager.userId)
                                        .setIdentity(Imcore.User.identityType.USER)
                                        .build())
                                .build())
                        .setMediaLocalPath(localVideoPath)
                        .setVideoCoverLocalPath(videoCoverUrl)
                        .build();
            }

            LocalAppMessageBean bean = new LocalAppMessageBean(0,
                    System.currentTimeMillis() / 1000, appMessage);
            //本地先更新
            localMessages.add(bean);
            messageAdapter.setMessages(localMessages);
            layoutManager.scrollToPositionWithOffset(localMessages.size() - 1, 0);

            File outFile;
            try {
                File phoenixDir = new File(SessionManager.getInstance().imageDir, "phoenix");
                phoenixDir.mkdir();
                outFile = File.createTempFile("compress", ".mp4", phoenixDir);
            } catch (IOException e) {
                Toast.makeText(this, "Failed to create temporary file.", Toast.LENGTH_LONG).show();
                return;
            }
            compressVideoFile(localVideoPath, bean, outFile.getAbsolutePath());
        }
    }

    /**
     * Adds the bean to LocalMessageCache, where loadLocalMessages looks for this team's unsent
     * messages, then reads the size and duration to choose the video strategy. If metadata parsing
     * throws, the builder is used with the settings added so far. Audio is encoded at 96,000
     * bit/s, and ImageCompressCallback receives the output path, the start time and the bean.
     */
    public void compressVideoFile(String localVideoPath, LocalAppMessageBean bean, String outPath) {
        LocalMessageCache.getInstance().add(bean);

        LogUtils2.logDebug("CCompress2", "before size =" + FileUtils2.formatFileSize(FileUtils2.getFileSize(new File(localVideoPath))));

        long startTime = System.currentTimeMillis();
        ChatUtils.formatFullDateTime(startTime);

        DefaultVideoStrategy.Builder strategyBuilder = new DefaultVideoStrategy.Builder();
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(localVideoPath);
            int width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long duration = Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retr.release();
            // halve the resolution until the longer side is below the limit
            while (Math.max(width, height) >= 1019.328f) {
                width = width / 4 * 2;
                height = height / 4 * 2;
                strategyBuilder = strategyBuilder.addResizer(new ExactResizer(width, height));
            }
            // Width times height times 10 in integer arithmetic: 960x540 gives 5,184,000.
            long bitrate = width * height * 30 / 3;
            double seconds = duration / 1000.0d;
            // keep the bitrate times the duration under the size limit
            strategyBuilder = strategyBuilder.bitRate((100000L + bitrate) * seconds > 1.12E08
                    ? (int) Math.ceil(1.12E08 / seconds) - 100000
                    : bitrate);
        } catch (IllegalArgumentException | IOException x) {
            x.printStackTrace();
        }
        Transcoder.into(outPath)
                .addDataSource(localVideoPath)
                .setVideoTrackStrategy(strategyBuilder.build())
                .setAudioTrackStrategy(DefaultAudioStrategy.builder().bitRate(96000L).build())
                .setListener(new ImageCompressCallback(this, outPath, startTime, bean))
                .transcode();
    }

    /**
     * Compresses a captured image into the image directory; ignoreBy(0) stops Luban from skipping
     * small files, and ActivityCompressListener receives the result.
     */
    public void compressImageFile(File file) {
        Luban.with(this).load(file).ignoreBy(0).setTargetDir(SessionManager.getInstance().imageDir).setCompressListener(new ActivityCompressListener(this)).launch();
    }


    int[] connectingTexts;


    /**
     * Only one warning dialog is kept: any previous one is dismissed first. With exitOnDismiss,
     * confirming or cancelling goes to the exit listeners. Nothing is shown while the activity is
     * finishing.
     */
    void showWarningDialog(String message, boolean exitOnDismiss) {
        if (warningDialog != null) {
            warningDialog.dismissDialog();
        }
        warningDialog = new WarningDialog2.Builder(this).setMessage(message).build();
        if (exitOnDismiss) {
            warningDialog.setListener(new ConfirmExitListener(this));
            warningDialog.setOnCancelListener(new DialogCancelListener(this));
        }
        if (!this.isFinishing()) {
            warningDialog.show();
        }
    }


    /**
     * Replaces the adapter; if called before initViews, the given adapter is kept there instead of
     * a new one.
     */
    public void setPendingLocalMessages(ChatAdapter adapter) {
        messageAdapter = adapter;
    }

    /** Whether new messages scroll the list to the bottom, as when the user is there. */
    public void setScrollToBottom(boolean scroll) {
        atBottom = scroll;
    }

    /**
     * Observes sync time notifications with this activity as lifecycle owner.
     */
    public void observeSyncTime() {
        ChatkitCore.getInstance().appSyncTimeNotification().observe(this, new SyncTimeObserver(this));
    }

    /**
     * Typing notifications are observed only when SessionManager has notifications enabled.
     */
    public void observeTypingState() {
        if (!SessionManager.getInstance().notifyEnabled) {
            return;
        }
        ChatkitCore.getInstance().appTypingStateNotification().observe(this, new TypingStateObserver(this));
    }

    /**
     * Uses observeForever, so the matching removal in onCleanup is required.
     */
    public void observeSendMessages() {
        ChatkitCore.getInstance().appSendMessageNotification().observeForever(sendObserver);
    }

    /**
     * Shows cached unsent messages first, then opens the server session when online. It needs
     * viewModel.appSession, so it must run after a session is resolved.
     */
    public void openChatSession() {
        loadLocalMessages();
        if (NetWorkUtils.isNetworkAvailable(this)) {
            new OpenSessionObserver(this, ChatkitCore.getInstance().openSession(viewModel.appSession.getServerSession()), null);
        }
    }

    protected void onSessionSwitched(String str, Imcore.Session session) {
    }

    /**
     * Compresses an image that is already shown as bean; CompressCallback receives the result
     * together with that bean.
     */
    public void compressAndSendImage(File file, LocalAppMessageBean bean) {
        Luban.with(this).load(file).ignoreBy(0).setTargetDir(SessionManager.getInstance().imageDir).setCompressListener(new CompressCallback(this, bean)).launch();
    }
    /**
     * Rebuilds the message with a new local path, keeping the server message and, for video, the
     * cover path. It swaps the new bean into the list at the old bean's index before sending, so
     * the old bean must still be in localMessages.
     */
    public void replaceMediaPath(LocalAppMessageBean bean, String localImagePath) {
        Imcore.AppMessage.Builder builder = Imcore.AppMessage.newBuilder()
                .setServerMessage(bean.appMessage.getServerMessage())
                .setMediaLocalPath(localImagePath);
        if (bean.appMessage.getServerMessage().getType() == Imcore.Message.MessageType.VIDEO) {
            builder.setVideoCoverLocalPath(bean.appMessage.getVideoCoverLocalPath());
        }
        Imcore.AppMessage message = builder.build();
        LocalAppMessageBean localAppMessageBean = new LocalAppMessageBean(bean.locaMessageType, bean.localTime,message);


        int index = localMessages.indexOf(bean);
        localMessages.set(index, localAppMessageBean);
        sendLocalMessage(localAppMessageBean);

    }

    /**
     * Attaches the server session only when the view model's session already has one; sendMessage
     * clears the input.
     */
    public void sendTextMessage(String content) {
        if (viewModel.appSession == null) {
            return;
        }
        awaitingSend = true;
        if (viewModel.appSession.hasServerSession()) {
            sendMessage(Imcore.AppMessage.newBuilder()
                    .setServerMessage(Imcore.Message.newBuilder()
                            .setType(Imcore.Message.MessageType.TEXT)
                            .setContent(content)
                            .setSession(viewModel.appSession.getServerSession())
                            .setSender(Imcore.User.newBuilder()
                                    .setUserId(SessionManager.userId)
                                    .setIdentity(Imcore.User.identityType.USER)
                                    .build())
                            .build())
                    .build());
        } else {
            sendMessage(Imcore.AppMessage.newBuilder()
                    .setServerMessage(Imcore.Message.newBuilder()
                            .setType(Imcore.Message.MessageType.TEXT)
                            .setContent(content)
                            .setSender(Imcore.User.newBuilder()
                                    .setUserId(SessionManager.userId)
                                    .setIdentity(Imcore.User.identityType.USER)
                                    .build())
                            .build())
                    .build());
        }
    }

    /**
     * Same pattern as the text send, carrying the video path and cover path instead of content.
     */
    public void sendVideoMessage(String localVideoPath, String videoCoverUrl) {
        if (viewModel.appSession == null) {
            return;
        }
        awaitingSend = true;
        if (viewModel.appSession.hasServerSession()) {
            sendMessage(Imcore.AppMessage.newBuilder()
                    .setServerMessage(Imcore.Message.newBuilder()
                            .setType(Imcore.Message.MessageType.VIDEO)
                            .setSession(viewModel.appSession.getServerSession())
                            .setSender(Imcore.User.newBuilder()
                                    .setUserId(SessionManager.userId)
                                    .setIdentity(Imcore.User.identityType.USER)
                                    .build())
                            .build())
                    .setMediaLocalPath(localVideoPath)
                    .setVideoCoverLocalPath(videoCoverUrl)
                    .build());
        } else {
            sendMessage(Imcore.AppMessage.newBuilder()
                    .setServerMessage(Imcore.Message.newBuilder()
                            .setType(Imcore.Message.MessageType.VIDEO)
                            .setSender(Imcore.User.newBuilder()
                                    .setUserId(SessionManager.userId)
                                    .setIdentity(Imcore.User.identityType.USER)
                                    .build())
                            .build())
                    .setMediaLocalPath(localVideoPath)
                    .setVideoCoverLocalPath(videoCoverUrl)
                    .build());
        }
    }

    // Messages created before the session existed are rebuilt with the current server session.
    public void sendToServer(Imcore.AppMessage message) {
        // Only TEXT, IMAGE and VIDEO messages are rebuilt. Text keeps its id, timestamp and
        // content; image keeps its id and local path; video also keeps its cover path. Any other
        // type is sent unchanged, and SendMessageObserver receives the final message.
        if (message == null) {
            return;
        }
        if (!message.getServerMessage().hasSession()) {
            if (message.getServerMessage().getType() == Imcore.Message.MessageType.TEXT) {
                message = Imcore.AppMessage.newBuilder()
                        .setServerMessage(Imcore.Message.newBuilder()
                                .setType(message.getServerMessage().getType())
                                .setMessageId(message.getServerMessage().getMessageId())
                                .setSession(viewModel.appSession.getServerSession())
                                .setTimestamp(message.getServerMessage().getTimestamp())
                                .setContent(message.getServerMessage().getContent())
                                .setSender(Imcore.User.newBuilder()
                                        .setUserId(SessionManager.userId)
                                        .setIdentity(Imcore.User.identityType.USER)
                                        .build())
                                .build())
                        .build();
            } else if (message.getServerMessage().getType() == Imcore.Message.MessageType.IMAGE) {
                message = Imcore.AppMessage.newBuilder()
                        .setServerMessage(Imcore.Message.newBuilder()
                                .setType(message.getServerMessage().getType())
                                .setMessageId(message.getServerMessage().getMessageId())
                                .setSession(viewModel.appSession.getServerSession())
                                .setSender(Imcore.User.newBuilder()
                                        .setUserId(SessionManager.userId)
                                        .setIdentity(Imcore.User.identityType.USER)
                                        .build())
                                .build())
                        .setMediaLocalPath(message.getMediaLocalPath())
                        .build();
            } else if (message.getServerMessage().getType() == Imcore.Message.MessageType.VIDEO) {
                message = Imcore.AppMessage.newBuilder()
                        .setServerMessage(Imcore.Message.newBuilder()
                                .setType(message.getServerMessage().getType())
                                .setMessageId(message.getServerMessage().getMessageId())
                                .setSession(viewModel.appSession.getServerSession())
                                .setSender(Imcore.User.newBuilder()
                                        .setUserId(SessionManager.userId)
                                        .setIdentity(Imcore.User.identityType.USER)
                                        .build())
                                .build())
                        .setMediaLocalPath(message.getMediaLocalPath())
                        .setVideoCoverLocalPath(message.getVideoCoverLocalPath())
                        .build();
            }
        }
        ChatkitCore.getInstance().appSendMessage(message).observe(this, new SendMessageObserver(this, message));
    }

    /**
     * Matches in this order: an equal session id, then an equal team id, then, when no team id is
     * set, a session whose two USER-identity members are this user and toUserId in either order.
     */
    public boolean isSameSession(Imcore.Session session) {
        if (!TextUtils.isEmpty(sessionId) && sessionId.equals(session.getSessionId())) {
            return true;
        }
        if (!TextUtils.isEmpty(teamId) && teamId.equals(session.getTeam().getTeamId())) {
            return true;
        }
        if (TextUtils.isEmpty(teamId) && !TextUtils.isEmpty(toUserId)
                && (((isNormalUser(session.getUserA()) && isUserId(SessionManager.userId, session.getUserA())) && (isNormalUser(session.getUserB()) && isUserId(toUserId, session.getUserB()))) || (isNormalUser(session.getUserB()) && isUserId(SessionManager.userId, session.getUserB()) && isNormalUser(session.getUserA()) && isUserId(toUserId, session.getUserA())))) {
            return true;
        }
        return false;
    }

    /**
     * Only USER identity counts in isSameSession's member match.
     */
    public boolean isNormalUser(Imcore.User user) {
        return user.getIdentity() == Imcore.User.identityType.USER;
    }

    public boolean isUserId(String userId, Imcore.User user) {
        return userId.equals(user.getUserId());
    }

    /**
     * Sends read marks for the given messages; MarkReadObserver gets the request and the list.
     */
    public void markMessagesRead(List<Imcore.AppMessage> markMessage) {
        new MarkReadObserver(this, ChatkitCore.getInstance().appMarkMessageAsRead(viewModel.appSession, markMessage), this, markMessage);
    }

    /**
     * Shared last step for composed messages. It clears the input unless clearInputPending is set,
     * appends a list entry, and scrolls to it when the user was at the bottom or a send method
     * asked for it; otherwise it refreshes without moving. The server send runs in
     * PendingAppMessageTask on a Handler, after 0 ms, or after 100 ms when clearInputPending was
     * set.
     */
    public void sendMessage(Imcore.AppMessage appMessage) {
        if (!clearInputPending) {
            emoticonsKeyBoard.getEtChat().setText("");
        }
        // Checked before the append, so it reflects the list as the user saw it.
        updateAtBottomFlag();
        LocalAppMessageBean localAppMessageBean = new LocalAppMessageBean(0, System.currentTimeMillis() / 1000, appMessage);
        localMessages.add(localAppMessageBean);
        messageAdapter.setMessages(localMessages);
        if (atBottom || awaitingSend) {
            awaitingSend = false;
            layoutManager.scrollToPositionWithOffset(localMessages.size() - 1, 0);
        } else {
            messageAdapter.notifyDataSetChanged();
        }
        long j = 0;
        if (this.clearInputPending) {
            this.clearInputPending = false;
            j = 100;
        }
        new Handler().postDelayed(new PendingAppMessageTask(this, localAppMessageBean), j);
    }

    /**
     * Logs the state and forwards it only when ChatkitCore and a resolved session both exist.
     */
    public void sendTypingState(Imcore.TypingState typingState) {
        if (typingState == Imcore.TypingState.stopped) {
            LogUtils2.logInfo("Typing", "typeing stop");
        } else {
            LogUtils2.logInfo("Typing", "typeing...");
        }
        if (ChatkitCore.getInstance() != null && viewModel.appSession != null) {
            ChatkitCore.getInstance().appTypingState(viewModel.appSession, typingState);
        }
    }

    /**
     * Empty hooks for subclasses.
     */
    protected void onCustomStart() {}

    protected void onCustomStop() {}

    protected void onCustomAction() {}

    public void setupSharedElementCallback(Activity context) {
        ActivityCompat.setExitSharedElementCallback(context, new SharedElementTransitionListener(this));
    }

    Handler handler = new Handler();
    Runnable pendingTask = new ServiceRefreshRunnable(this);
    Runnable refreshRunnable;
    /**
     * Fetches sessions with this activity as owner; AppGetSessionListCallback receives the list.
     */
    private void fetchSessionList() {
        SessionManager.fetchSessionList(new AppGetSessionListCallback(this), this);
    }


    /**
     * Set by each send method; sendMessage clears it after forcing a scroll to the newest entry.
     */
    public boolean awaitingSend;

    /**
     * True until showQuickWords has made its one jump to the first unread message.
     */
    private boolean firstLoad = true;
    /**
     * Set when onNewMessage starts a smooth scroll; it keeps later arrivals scrolling until the
     * list settles on autoScrollTarget.
     */
    private boolean autoScrollPending;
    private int autoScrollTarget = 0;

    /**
     * Id of the first unread message chosen by scrollToUnreadOrBottom; showQuickWords scrolls to
     * one row above it.
     */
    private String lastReadMessageId;


    Observer<Imcore.AppSendMessageResponse> sendObserver = new YsServiceSendNotifyObserver(this);
    /**
     * Keeps the listener so onCleanup can remove it.
     */
    void initSessionAddListener() {
        sessionListener = new SessionInfoListener(this);
        SessionManager.getInstance().addSessionListener(sessionListener);
    }

    /**
     * Installs MessageReceiveListener as SessionManager's message listener; onCleanup clears it.
     */
    void initSessionRegisterListener() {
        sessionStateListener = new MessageReceiveListener(this);
        SessionManager.getInstance().setMessageListener(sessionStateListener);
    }

    protected void onMessageSent(Imcore.AppMessage message) {
    }

    /**
     * Offline, it shows the network error and a timeout dialog that leaves the screen. Online, it
     * observes SessionManager's status notifications with AppStatusObserver.
     */
    void observeNetworkSession() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            showToast(displayName + getString(R.string.net_err));
            showWarningDialog(getString(R.string.alert_time_out), true);
        } else {
            SessionManager.getInstance().statusNotify.observe(this, new AppStatusObserver(this));
        }
    }

    boolean historyLoaded = false;

    int pendingCount = 0;

    /**
     * Messages whose read mark onNetAvailable retries.
     */
    public List<Imcore.AppMessage> pendingMessages = new ArrayList<>();


    /**
     * Hides the quick-word strip for an empty list; otherwise it animates and rebuilds the strip.
     * It then scrolls: on the first call with unread messages, to the row above lastReadMessageId;
     * otherwise to the last index.
     */
    public void showQuickWords(List<String> words) {
        funcContainerScroll.setVisibility(words.size() == 0 ? View.GONE : View.VISIBLE);
        quickWordContainer.startAnimation(getSlideShakeAnimation());
        quickWordContainer.removeAllViews();
        for (String word : words) {
            quickWordContainer.addView(createQuickWordView(word));
        }
        updateAtBottomFlag();

        if (localMessages != null
                && localMessages.size() > 0
                && layoutManager != null) {
            if (hasUnreadMessages() && firstLoad) {
                firstLoad = false;
                messageAdapter.teamFilter.contains(this.teamId);
                int position = indexOfMessage(lastReadMessageId) - 1;
                layoutManager.scrollToPositionWithOffset(position, 0);
            } else {
                layoutManager.scrollToPositionWithOffset(localMessages.size() - 1, 0);
            }
        }
        onQuickWordsUpdated();
    }

    /**
     * Posts to the UI thread, so network callbacks can call it.
     */
    public void showToast(String text) {
        runOnUiThread(new NetErrorTextTask(this, text));
    }
    /**
     * Drops messages that ChatUtils won't display and adds new ones. When the user is at the
     * newest edge or an auto-scroll is still running, the list smooth-scrolls to the new item
     * (index 0 in swipe mode, the last index otherwise) and records that target. Otherwise the
     * whole list is refreshed without moving.
     */
    public void onNewMessage(Imcore.AppMessage message) {
        if (!ChatUtils.shouldDisplayMessage(teamId, new LocalAppMessageBean(message), quickWords)) {
            return;
        }
        this.lastIncomingTime = System.currentTimeMillis() / 1000;
        addMessageIfNew(localMessages, new LocalAppMessageBean(message));
        messageAdapter.setMessages(localMessages);
        if (atBottom || autoScrollPending) {
            if (swipeEnabled) {
                messageAdapter.notifyItemInserted(0);
                messageList.smoothScrollToPosition(0);
                autoScrollTarget = 0;
                autoScrollPending = true;
            } else {
                messageAdapter.notifyItemInserted(localMessages.size() - 1);
                messageList.smoothScrollToPosition(localMessages.size() - 1);
                visiblePosition = localMessages.size() - 1;
                autoScrollTarget = localMessages.size() - 1;
                autoScrollPending = true;
            }
        } else {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns without change when a message with the same id is already in localMessages,
     * whichever list is passed. A displayable message goes to the head of the list in swipe mode
     * and to the tail otherwise.
     */
    public void addMessageIfNew(List<LocalAppMessageBean> list, LocalAppMessageBean beanNew) {
        if (beanNew == null) {
            return;
        }
        Iterator<LocalAppMessageBean> it = localMessages.iterator();
        while (it.hasNext()) {
            if (beanNew.appMessage.getId() == it.next().appMessage.getId()) {
                return;
            }
        }
        if (ChatUtils.shouldDisplayMessage(teamId, beanNew, quickWords)) {
            updateAtBottomFlag();
            if (swipeEnabled) {
                list.add(0, beanNew);
            } else {
                list.add(beanNew);
            }
        }
    }


    EmoticonClickListener emojiListener;

    boolean sessionReady;

    /**
     * When true, the list is ordered newest first: new messages go to index 0 and older pages are
     * appended at the end.
     */
    public boolean swipeEnabled;

    /**
     * With no peer user and a non-empty team name, the team name is used; otherwise it takes the
     * name of whichever session member is not the current user.
     */
    public void updateSessionTitle(Imcore.Session session) {
        if (TextUtils.isEmpty(toUserId) && !TextUtils.isEmpty(session.getTeam().getName())) {
            displayName = session.getTeam().getName();
        } else if (SessionManager.userId.equals(session.getUserA().getUserId())) {
            displayName = session.getUserB().getUserName();
        } else {
            displayName = session.getUserA().getUserName();
        }
    }

    /**
     * Applies one color to the status bar and the main views.
     */
    public void setThemeColor(int n2) {
        ResumeTracker.setStatusBarColor(this, n2);
        this.emptyMessageLayout.setBackgroundColor(n2);
        this.rootLayout.setBackgroundColor(n2);
        this.titleBar.setBackgroundColor(n2);
        this.messageList.setBackgroundColor(n2);
    }

    @Override
    public void OnFuncClose() {}

    /**
     * Returns false in every case, so the RecyclerView still scrolls. On ACTION_DOWN it records
     * the Y position and resets the emoji keyboard.
     */
    private class HistoryTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            // A downward drag while dragging (scroll state 1) at the first item loads older
            // history.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (motionEvent.getY() - touchDownY > 0 && scrollState ==
                            1
                            && layoutManager
                            .findFirstVisibleItemPosition() == 0 && !historyLoading) {
                        if (viewModel.hasMoreHistory) {
                            loadOlderMessages(startMessageId, 12, true);
                        }
                    }
                }
            } else {
                touchDownY = motionEvent.getY();
                emoticonsKeyBoard.reset();
            }
            return false;
        }
    }

}
