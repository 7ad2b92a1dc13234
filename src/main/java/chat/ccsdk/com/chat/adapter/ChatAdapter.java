/*
 * Shows a chat conversation in a RecyclerView, using one of four row layouts (text, picture, video
 * or a fallback) chosen from each message's server type. A bind that carries a payload only
 * refreshes the send-state indicators. A full bind fills in the time label, avatars, content and
 * click listeners. Shared state lives on the adapter: the message list given to setMessages, the
 * activity-scoped view model, the avatar provider, the video info caches and the preview flags.
 * When a picture preview opens, previewPicture calls beginSendRefresh to record the row and leaves
 * a clone view visible; endSendRefresh later clears the flag and notifies that row with a payload,
 * and the partial bind then hides the clones.
 */
package chat.ccsdk.com.chat.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.activity.ShowBigPicActivity;
import chat.ccsdk.com.chat.activity.YsServiceActivity;
import chat.ccsdk.com.chat.activity.vm.YsServiceVM;
import chat.ccsdk.com.chat.style.AvatarProvider;
import chat.ccsdk.com.chat.bean.LocalAppMessageBean;
import chat.ccsdk.com.chat.bean.VideoInfoBean;
import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.BitmapUtils;
import chat.ccsdk.com.chat.utils.ChatUtils;
import chat.ccsdk.com.chat.utils.ImageLoader;
import chat.ccsdk.com.chat.utils.LogUtils2;
import chat.ccsdk.com.chat.view.MaskImageView;
import chat.ccsdk.com.chat.view.MessageActionDialog;
import chat.ccsdk.com.chat.view.emoji.EmojiUtils;

import imcore.Imcore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息适配器
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.BaseViewHolder2>{
    /**
     * Avatar index passed to getSecondaryAvatar in bindSessionAvatar when the session team id
     * equals "CS_SERVANT" exactly.
     */
    public static final int SERVANT_INDEX = 100;
    /**
     * Null until setMessages is called; getItemCount then reports 0, but every other method
     * indexes into it directly, so it must be set before rows are bound.
     */
    public List<LocalAppMessageBean> messages;
    /**
     * Handed to BitmapUtils.displayMaskImage for the main picture views (never the clones), and
     * collectImagePaths leaves out any path it contains.
     */
    public ArrayList<String> shownImagePaths = new ArrayList<>();
    /**
     * Taken from the activity's ViewModel scope, so it is the instance the activity sees; it
     * supplies appSession, pendingMessage, loaded and sessionTitle.
     */
    public final YsServiceVM viewModel;
    /**
     * Time of the message most recently passed to bindTimeLabel, overwritten on every call:
     * localTime when positive, otherwise the server timestamp.
     */
    private long lastMessageTime;
    /**
     * Set by beginSendRefresh and cleared by endSendRefresh; while it is true, payload binds leave
     * the picture clone views and the empty video layout as they are.
     */
    public boolean sendRefreshing;
    /**
     * Row recorded by beginSendRefresh; endSendRefresh notifies this position with the send-state
     * payload.
     */
    public int refreshPosition;
    /**
     * Picture view most recently handed to ShowBigPicActivity.launch by previewPicture.
     */
    public View lastPreviewView;
    public AvatarProvider avatarHelper;
    /**
     * Keyed by the video cover path and filled the first time a video row is fully bound; the
     * shown code never removes entries.
     */
    public HashMap<String, VideoInfoBean> videoInfoCache = new HashMap<>();
    /**
     * Checked first by getVideoDuration; nothing in this class writes to it.
     */
    public HashMap<String, Long> videoDurationCache = new HashMap<>();
    /** Teams whose unread anchor is the first unread row itself. */
    public ArrayList<String> teamFilter = new ArrayList<>();
    /**
     * Used for inflating, image loading and strings; if it is a YsServiceActivity, its
     * swipeEnabled flag decides which neighbour bindTimeLabel compares against.
     */
    AppCompatActivity activity;

    /**
     * The view model comes from this activity, so the adapter must be built with the activity that
     * owns the session; messages stays null until setMessages.
     */
    public ChatAdapter(AppCompatActivity activity) {
        this.activity = activity;
        viewModel = ViewModelProviders.of(activity).get(YsServiceVM.class);
        initAvatarHelper();
    }

    /**
     * Called by previewPicture before the viewer opens, so payload binds for this row keep the
     * clone views visible until endSendRefresh runs.
     */
    final void beginSendRefresh(int position) {
        sendRefreshing = true;
        refreshPosition = position;
    }

    /**
     * Uses the listener registered on the SessionManager singleton when one exists; otherwise
     * builds a default AvatarProvider bound to the activity.
     */
    public void initAvatarHelper() {
        if (SessionManager.getInstance().incomingMessageListener!=null) {
            avatarHelper = SessionManager.getInstance().incomingMessageListener;
        } else {
            avatarHelper = new AvatarProvider(activity);
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only rows with locaMessageType 0 are mapped by server type, and only codes 0, 1 and 9
        // become their own view type. For example, code 9 becomes a video row, while code 3 or any
        // non-zero locaMessageType becomes -1 and falls to the default row.
        if (messages.get(position).locaMessageType == 0) {
            int typeCode = toTypeCode(messages.get(position).appMessage.getServerMessage().getType());
            switch (typeCode) {
                case 0:
                case 1:
                case 9:
                    return typeCode;
                default:
                    return -1;
            }
        }
        return -1;
    }

    @Override
    @NonNull
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type values match the codes returned by getItemViewType: 0 text, 1 picture, 9
        // video.
        switch (viewType) {
            case 0: {
                View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg, parent, false);
                return new TextViewHolder(holderView);
            }
            case 1: {
                View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg_pic, parent, false);
                return new PicViewHolder(holderView);
            }

            case 9: {
                View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg_video, parent, false);
                return new VideoViewHolder(holderView);
            }

        }
        // Any other view type, including -1, gets the default layout, whose holder the bind step
        // never touches.
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_default, parent, false);
        return new DefaultViewHolder(holderView);
    }

    /**
     * The flag is cleared before notifying, so the payload bind that follows sees false and hides
     * the clone views.
     */
    public void endSendRefresh() {
        sendRefreshing = false;
        notifyItemChanged(refreshPosition, YsServiceActivity.REFRESH_SEND_STATE_ACTION);
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which handles both full
     * and partial binds.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload is treated as a send-state refresh; its contents are not
        // inspected, and text, images and listeners are left as already bound.
        if (payloads != null && payloads.size() > 0) {
            if (holder instanceof TextViewHolder) {
                TextViewHolder viewHolder = (TextViewHolder) holder;
                // A positive localMessageSendType shows the send icon whatever the status.
                // Otherwise the spinner follows SENDING and the icon follows SEND_FAILED.
                if (messages.get(position).localMessageSendType > 0) {
                    viewHolder.sendIcon.setVisibility(View.VISIBLE);
                    viewHolder.sendProgress.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.sendProgress.setVisibility(messages.get(position).appMessage.getStatus() == Imcore.AppMessage.Status.SENDING ? View.VISIBLE : View.INVISIBLE);
                    viewHolder.sendIcon.setVisibility(messages.get(position).appMessage.getStatus() == Imcore.AppMessage.Status.SEND_FAILED ? View.VISIBLE : View.INVISIBLE);
                }
            } else if (holder instanceof PicViewHolder) {
                PicViewHolder viewHolder = (PicViewHolder) holder;
                // Clone views are hidden only once the preview refresh has ended, so a refresh
                // during preview leaves them in place.
                if (!sendRefreshing) {
                    viewHolder.fromPicCloneView.setVisibility(View.GONE);
                    viewHolder.picCloneView.setVisibility(View.GONE);
                }
                if (messages.get(position).localMessageSendType > 0) {
                    viewHolder.sendIcon.setVisibility(View.VISIBLE);
                    viewHolder.sendProgress.setVisibility(View.GONE);
                } else {
                    viewHolder.sendProgress.setVisibility(messages.get(position).appMessage.getStatus() == Imcore.AppMessage.Status.SENDING ? View.VISIBLE : View.GONE);
                    viewHolder.sendIcon.setVisibility(messages.get(position).appMessage.getStatus() == Imcore.AppMessage.Status.SEND_FAILED ? View.VISIBLE : View.GONE);
                }
            } else if (holder instanceof VideoViewHolder) {
                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                if (!sendRefreshing) {
                    viewHolder.emptyContentLayout.setVisibility(View.GONE);
                }
                if (messages.get(position).localMessageSendType > 0) {
                    viewHolder.sendIcon.setVisibility(View.VISIBLE);
                    viewHolder.sendProgress.setVisibility(View.GONE);
                } else {
                    viewHolder.sendProgress.setVisibility(messages.get(position).appMessage.getStatus() == Imcore.AppMessage.Status.SENDING ? View.VISIBLE : View.GONE);
                    viewHolder.sendIcon.setVisibility(messages.get(position).appMessage.getStatus() == Imcore.AppMessage.Status.SEND_FAILED ? View.VISIBLE : View.GONE);
                }

            }
            return;
        }
        // Full bind: every view that differs between own and incoming messages is set explicitly,
        // because holders are recycled between the two cases.
        if (holder instanceof TextViewHolder) {
            TextViewHolder viewHolder = (TextViewHolder) holder;
            bindTimeLabel(position, viewHolder.timeText);
            if (isSelfMessage(position)) { // 发送人显示该消息
                bindSessionAvatar(viewHolder.userPostAvatar);
                viewHolder.receiverAvatar.setVisibility(View.GONE);
                viewHolder.receiverNameText.setVisibility(View.INVISIBLE);
                viewHolder.contentLayout.setVisibility(View.GONE);
                viewHolder.userPostLayout.setVisibility(View.VISIBLE);
                String content = messages.get(position).appMessage.getServerMessage().getContent();
                // Own messages whose content mentions both "type" and "content" are treated as
                // JSON, and the text shown is content.text. If parsing fails, the raw content is
                // shown instead.
                if(content.contains("type")&&content.contains("content")){
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(content);
                            // The inner "content" field is parsed again as JSON. For example,
                            // {"type":1,"content":"{\"text\":\"hi\"}"} shows "hi". If "content" is
                            // missing, optString gives "", which fails to parse and falls back to
                            // the raw text.
                            String string = new JSONObject(obj.optString("content")).optString("text");
                            viewHolder.userPostText.setText(string);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            EmojiUtils.setTextWithEmoticons(viewHolder.userPostText, content);
                        }

                }else{
                    EmojiUtils.setTextWithEmoticons(viewHolder.userPostText, content);
                }
                // A long press on the user's own bubble opens the copy action through
                // MessageCopyLongClickListener.
                viewHolder.userPostLayout.setOnLongClickListener(new MessageCopyLongClickListener(this,viewHolder));
                // Same send-state rule as the payload path, but here hidden views use INVISIBLE,
                // as in the text-row payload branch.
                if (messages.get(position).localMessageSendType > 0) {
                    viewHolder.sendIcon.setVisibility(View.VISIBLE);
                    viewHolder.sendProgress.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.sendProgress.setVisibility(messages.get(position).appMessage.getStatus() == Imcore.AppMessage.Status.SENDING ? View.VISIBLE : View.INVISIBLE);
                    viewHolder.sendIcon.setVisibility(messages.get(position).appMessage.getStatus() == Imcore.AppMessage.Status.SEND_FAILED ? View.VISIBLE : View.INVISIBLE);
                }
            } else {
                viewHolder.contentLayout.setVisibility(View.VISIBLE);
                viewHolder.userPostLayout.setVisibility(View.GONE);
                // Incoming messages show the team avatar or the letter badge that bindTeamAvatar
                // picks, and never the user's own avatar.
                bindTeamAvatar(viewHolder.receiverAvatar, viewHolder.receiverNameText,position);
                viewHolder.senderAvatarText.setVisibility(View.GONE);
                viewHolder.userPostAvatar.setVisibility(View.GONE);
                EmojiUtils.setTextWithEmoticons(viewHolder.contentText, messages.get(position).appMessage.getServerMessage().getContent());
                viewHolder.contentLayout.setOnLongClickListener(new NameLongClickListener(this,viewHolder));
                viewHolder.sendIcon.setVisibility(View.INVISIBLE);
                viewHolder.sendProgress.setVisibility(View.INVISIBLE);
                // Any team id that merely contains "CS_SERVANT" gets the servant text style,
                // unlike the exact match used in bindSessionAvatar.
                String teamId = viewModel.appSession.getServerSession().getTeam().getTeamId();
                if(!TextUtils.isEmpty(teamId)&&teamId.contains("CS_SERVANT")){
                    cameralibrary.util.TextStyleUtils.applyServantStyle(viewHolder.contentText);
                }

            }
            // Attached on both sides, although incoming rows keep the icon INVISIBLE.
            viewHolder.sendIcon.setOnClickListener(new ItemClickListener(this,viewHolder));
        } else if (holder instanceof PicViewHolder) {
            PicViewHolder viewHolder = (PicViewHolder) holder;
            // All four picture containers are reset first so a recycled holder cannot keep the
            // other side's views showing.
            viewHolder.leftMsgLayout.setVisibility(View.GONE);
            viewHolder.rightMsgLayout.setVisibility(View.GONE);
            viewHolder.picView.setVisibility(View.GONE);
            viewHolder.fromPicView.setVisibility(View.GONE);
            bindTimeLabel(position, viewHolder.timestampText);
            if (isSelfMessage(position)) {
                viewHolder.picView.setVisibility(View.VISIBLE);
                viewHolder.rightMsgLayout.setVisibility(View.VISIBLE);
                bindSessionAvatar(viewHolder.userAvatar);
                viewHolder.receiverAvatar.setVisibility(View.GONE);
                viewHolder.fromUserNameText.setVisibility(View.INVISIBLE);
                String path = messages.get(position).appMessage.getMediaLocalPath();
                // The main view is loaded with shownImagePaths and the clone with null, from the
                // same local path.
                BitmapUtils.displayMaskImage(activity, path, viewHolder.picView, shownImagePaths);
                BitmapUtils.displayMaskImage(activity, path, viewHolder.picCloneView, null);
                if (messages.get(position).localMessageSendType > 0) {
                    viewHolder.sendIcon.setVisibility(View.VISIBLE);
                    viewHolder.sendProgress.setVisibility(View.GONE);
                } else {
                    viewHolder.sendProgress.setVisibility(messages.get(position).appMessage.getStatus() == Imcore.AppMessage.Status.SENDING ? View.VISIBLE : View.GONE);
                    viewHolder.sendIcon.setVisibility(messages.get(position).appMessage.getStatus() == Imcore.AppMessage.Status.SEND_FAILED ? View.VISIBLE : View.GONE);
                }
                // Own pictures: a tap on the image goes to SelectToggleListener, and a tap on the
                // send icon goes to OpenItemClickListener.
                viewHolder.picView.setOnClickListener(new SelectToggleListener(this,viewHolder));
                viewHolder.sendIcon.setOnClickListener(new OpenItemClickListener(this,viewHolder));
            } else {
                viewHolder.leftMsgLayout.setVisibility(View.VISIBLE);
                viewHolder.fromPicView.setVisibility(View.VISIBLE);
                viewHolder.userAvatar.setVisibility(View.GONE);
                String path = messages.get(position).appMessage.getMediaLocalPath();
                BitmapUtils.displayMaskImage(activity, path, viewHolder.fromPicView, shownImagePaths);
                BitmapUtils.displayMaskImage(activity, path, viewHolder.fromPicCloneView, null);
                viewHolder.sendIcon.setVisibility(View.GONE);
                viewHolder.sendProgress.setVisibility(View.GONE);
                bindTeamAvatar(viewHolder.receiverAvatar, viewHolder.fromUserNameText,position);
                viewHolder.senderAvatarText.setVisibility(View.GONE);
                // Incoming pictures have no send icon; only the image tap is handled, through
                // CloseToggleListener.
                viewHolder.fromPicView.setOnClickListener(new CloseToggleListener(this,viewHolder));
            }
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            // The cache is keyed by the cover path, but the probe below reads the media file path.
            VideoInfoBean videoInfoBean = videoInfoCache.get(messages.get(position).appMessage.getVideoCoverLocalPath());
            if (videoInfoBean == null) {
                int duration;
                float rotatation = 0;
                int width = 0;
                int height = 0;
                // The file is opened and prepared synchronously inside the bind call, only on a
                // cache miss.
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(messages.get(position).appMessage.getMediaLocalPath());
                    player.prepare();
                    duration = player.getDuration();
                    width = player.getVideoWidth();
                    height = player.getVideoHeight();
                    player.release();
                    // Landscape or square videos get rotation 0 and portrait ones get 90. For
                    // example, 1280x720 gives 0 and 720x1280 gives 90.
                    if (width >= height) {
                        rotatation = 0;
                    } else {
                        rotatation = 90;
                    }
                    videoInfoBean = new VideoInfoBean(duration, rotatation);

                    videoInfoCache.put(messages.get(position).appMessage.getVideoCoverLocalPath(), videoInfoBean);
                } catch (IOException e) {
                    player.release();
                    e.printStackTrace();
                }
            }

            // The duration is in milliseconds and is divided down to whole seconds. For example,
            // 65,400 ms gives 65 s, which formatElapsedTime shows as "01:05"; the 10,000 ms
            // fallback shows "00:10".
            viewHolder.durationText.setText(DateUtils.formatElapsedTime(getVideoDuration(videoInfoBean, messages.get(position).appMessage.getVideoCoverLocalPath()) / 1000L));
            viewHolder.emptyDurationText.setText(DateUtils.formatElapsedTime(getVideoDuration(videoInfoBean, messages.get(position).appMessage.getVideoCoverLocalPath()) / 1000L));

            // Video rows always show the session (own) avatar; this branch does not look at the
            // sender.
            bindSessionAvatar(viewHolder.userAvatar);
            bindTimeLabel(position, viewHolder.timestampText);
            BitmapUtils.displayImage(activity, messages.get(position).appMessage.getVideoCoverLocalPath(), viewHolder.picView, null);
            BitmapUtils.displayImage(activity, messages.get(position).appMessage.getVideoCoverLocalPath(), viewHolder.emptyPicView, null);
            if (messages.get(position).localMessageSendType > 0) {
                viewHolder.sendIcon.setVisibility(View.VISIBLE);
                viewHolder.sendProgress.setVisibility(View.GONE);
            } else {
                viewHolder.sendProgress.setVisibility(messages.get(position).appMessage.getStatus() == Imcore.AppMessage.Status.SENDING ? View.VISIBLE : View.GONE);
                viewHolder.sendIcon.setVisibility(messages.get(position).appMessage.getStatus() == Imcore.AppMessage.Status.SEND_FAILED ? View.VISIBLE : View.GONE);
            }
            // A tap on the content starts playback through VideoPlayClickListener, and the send
            // icon gets its own handler.
            viewHolder.contentLayout.setOnClickListener(new VideoPlayClickListener(this,viewHolder));
            viewHolder.sendIcon.setOnClickListener(new ViewHolderClickListener(this,viewHolder));
        }
    }

    /**
     * Falls back to 90 when no probe result exists.
     */
    public float getVideoRotation(VideoInfoBean videoInfoBean){
        if(videoInfoBean!=null){
            return videoInfoBean.rotation;
        }
        return 90;
    }

    /**
     * Lookup order: explicit duration cache, then the probed info, then 10 * 1000 ms.
     */
    public long getVideoDuration(VideoInfoBean videoInfoBean,String path){
        if(videoDurationCache.get(path)!=null){
            return videoDurationCache.get(path);
        }
        if(videoInfoBean!=null){
            return videoInfoBean.duration;
        }
        return 10*1000;
    }

    /**
     * Negative positions, such as an adapter position taken from a detached holder, are ignored;
     * the dialog cannot be dismissed by touching outside it.
     */
    public void showResendDialog(AppCompatActivity activity, int position) {
        if (position < 0) {
            return;
        }
        MessageActionDialog messageActionDialog = new MessageActionDialog(activity, true
                , new MessageActionClickListener(this,activity,position));

        messageActionDialog.show();
        messageActionDialog.setCanceledOnTouchOutside(false);
        messageActionDialog.setContent("", activity.getString(R.string.resend_msg), activity.getString(R.string.resend_ok), activity.getString(R.string.resend_cancel));
    }

    /**
     * Own only when the sender's identity is USER and its user id equals SessionManager.userId;
     * every other identity counts as incoming.
     */
    public boolean isSelfMessage(int position){
        Imcore.User sendUser = messages.get(position).appMessage.getServerMessage().getSender();
        if (sendUser.getIdentity() == Imcore.User.identityType.USER && SessionManager.userId.equals(sendUser.getUserId()))
            return true;
        return false;
    }

    /**
     * Collects the local paths of every IMAGE message that has a non-empty path and is not in
     * shownImagePaths, in list order. A path used by two messages is added twice.
     */
    public ArrayList<String> collectImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalAppMessageBean messageBean : this.messages) {
            if (messageBean.appMessage.getServerMessage().getType() == Imcore.Message.MessageType.IMAGE) {
                if (!TextUtils.isEmpty(messageBean.appMessage.getMediaLocalPath())) {
                    LogUtils2.logDebug("cc-chat","getMediaLocalPath ="+ messageBean.appMessage.getMediaLocalPath());
                    if (!shownImagePaths.contains(messageBean.appMessage.getMediaLocalPath()))
                        paths.add(messageBean.appMessage.getMediaLocalPath());
                }
            }
        }
        return paths;
    }

    /**
     * Counts the earlier rows whose local path is in paths, giving the viewer's start index. For
     * example, rows [img A, text, img B] with paths [A, B] and position 2 give 1. Null paths
     * returns position unchanged.
     */
    public int countImagesBefore(int position, ArrayList<String> paths) {
        if (paths != null) {
            int i = 0;
            for (int index = 0; index < position; ++index) {
                if (!TextUtils.isEmpty(this.messages.get(index).appMessage.getMediaLocalPath())
                        && paths.contains(this.messages.get(index).appMessage.getMediaLocalPath()))
                    ++i;
            }
            return i;
        }
        return position;
    }

    /**
     * A row's time label is hidden when its time is less than 60 units after the neighbour's. For
     * example, 1030 against 1000 is hidden, 1100 against 1000 is shown, and any negative gap is
     * also hidden.
     */
    public void bindTimeLabel(int position, TextView timeView) {
        lastMessageTime = messages.get(position).localTime > 0 ? messages.get(position).localTime : messages.get(position).appMessage.getServerMessage().getTimestamp();
        YsServiceActivity ysServiceActivity=null;
        if(this.activity instanceof YsServiceActivity){
            ysServiceActivity = (YsServiceActivity) this.activity;
        }
        // With swipe enabled the neighbour is the next row (position + 1); otherwise it is the
        // previous row (position - 1).
        if (ysServiceActivity!=null&&ysServiceActivity.swipeEnabled) {
            Long lastMessageFirstTime;
            if (position < messages.size() - 1) {

                lastMessageFirstTime = messages.get(position + 1).localTime > 0 ? messages.get(position + 1).localTime : messages.get(position + 1).appMessage.getServerMessage().getTimestamp();
                if (lastMessageTime - lastMessageFirstTime < 60) {
                    timeView.setVisibility(View.GONE);

                } else {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(ChatUtils.formatMessageTime(this.activity, lastMessageTime));
                }
            } else {
                // At the list's edge, the comparison uses the view model's pendingMessage once
                // loaded is set, then clears it, so only one bind consumes it; without it the
                // label is always shown.
                if (viewModel.pendingMessage != null && viewModel.loaded) {
                    Long localTime = (viewModel.pendingMessage.localTime > 0 ? viewModel.pendingMessage.localTime : viewModel.pendingMessage.appMessage.getServerMessage().getTimestamp());
                    if (lastMessageTime - localTime < 60) {
                        timeView.setVisibility(View.GONE);

                    } else {
                        timeView.setVisibility(View.VISIBLE);
                        timeView.setText(ChatUtils.formatMessageTime(this.activity, lastMessageTime));
                    }
                    viewModel.pendingMessage = null;
                } else {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(ChatUtils.formatMessageTime(this.activity, lastMessageTime));
                }
            }
        } else {
            Long lastMessageFirstTime;
            if (position > 0) {
                lastMessageFirstTime = messages.get(position - 1).localTime > 0 ? messages.get(position - 1).localTime : messages.get(position - 1).appMessage.getServerMessage().getTimestamp();
                if (lastMessageTime - lastMessageFirstTime < 60) {
                    timeView.setVisibility(View.GONE);

                } else {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(ChatUtils.formatMessageTime(this.activity, lastMessageTime));
                }
            } else {
                if (viewModel.pendingMessage != null && viewModel.loaded) {
                    Long localTime = (viewModel.pendingMessage.localTime > 0 ? viewModel.pendingMessage.localTime : viewModel.pendingMessage.appMessage.getServerMessage().getTimestamp());
                    if (lastMessageTime - localTime < 60) {
                        timeView.setVisibility(View.GONE);

                    } else {
                        timeView.setVisibility(View.VISIBLE);
                        timeView.setText(ChatUtils.formatMessageTime(this.activity, lastMessageTime));
                    }
                    viewModel.pendingMessage = null;
                } else {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(ChatUtils.formatMessageTime(this.activity, lastMessageTime));
                }
            }

        }
    }

    /**
     * Null is ignored and the previous list is kept; the list is stored by reference and no change
     * notification is sent.
     */
    public void setMessages(List<LocalAppMessageBean> messages) {
        if (messages == null)
            return;
        this.messages = messages;
    }

    /**
     * UNRECOGNIZED becomes -1, which getItemViewType turns into the default row; every other type
     * uses its enum number.
     */
    public int toTypeCode(Imcore.Message.MessageType type) {
        switch (type) {
            case UNRECOGNIZED: {
                return -1;
            }
            default:
                return type.getNumber();
        }
    }

    /**
     * Shows a 57x41 dp copy popup centred over contentLayout and raised above it by its own
     * height, the popup's height and 20 px. For example, a 200 px wide bubble and a 150 px popup
     * give an x offset of 25. Focusable, outside-touchable and a transparent background let
     * outside touches close it.
     */
    public void showPasterPopup(LinearLayout contentLayout, boolean me, String copyText) {
        View paster = LayoutInflater.from(activity).inflate(R.layout.layout_paster, null);
        int height = (int) ChatUtils.dpToPxFloat(activity, 41);
        int width = (int) ChatUtils.dpToPxFloat(activity, 57);
        PopupWindow popupWindow = new PopupWindow(paster, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        paster.setOnClickListener(new CopyTextClickListener(this,copyText,popupWindow));
        int screenWidth = ChatUtils.getScreenWidth(contentLayout.getContext());
        int spacing = contentLayout.getMeasuredWidth();
        if (me) {//me这个标志位，点击消息弹窗内容的这个标志位。

            popupWindow.showAsDropDown((View) contentLayout, ((contentLayout.getMeasuredWidth() / 2) - (width / 2)), -(contentLayout.getMeasuredHeight() + height + 20));

        } else {
            popupWindow.showAsDropDown((View) contentLayout, ((contentLayout.getMeasuredWidth() / 2) - (width / 2)), -(contentLayout.getMeasuredHeight() + height + 20));
        }

    }

    /**
     * Manual or servant sessions use getSecondaryAvatar with SessionManager's count; others use
     * index 0, or SERVANT_INDEX when the team id equals "CS_SERVANT". The manual check is passed
     * the user id, not the team id.
     */
    public void bindSessionAvatar(ImageView imageView){
        imageView.setVisibility(View.VISIBLE);
        String teamId = viewModel.appSession.getServerSession().getTeam().getTeamId();
        if (avatarHelper.isManualTeam(SessionManager.userId)||avatarHelper.isServantTeam(teamId)) {
            imageView.setImageDrawable(avatarHelper.getSecondaryAvatar(SessionManager.getInstance().count));
        }else {
            int index = 0;
            if("CS_SERVANT".equals(viewModel.appSession.getServerSession().getTeam().getTeamId())) {
                index = SERVANT_INDEX;
            }
            imageView.setImageDrawable(avatarHelper.getSecondaryAvatar(index));
        }
    }

    /**
     * The avatar URL comes from the session's team; for servant teams with a last message it comes
     * from this message's own session team. An empty URL shows a text badge instead, with the
     * first character of sessionTitle when badges are enabled for the team.
     */
    public void bindTeamAvatar(ImageView imageView,TextView textView,int position) {
        String session = viewModel.appSession.getServerSession().getTeam().getAvatarUrl();
        String teamId = viewModel.appSession.getServerSession().getTeam().getTeamId();
        if(avatarHelper.isServantTeam(teamId)&&viewModel.appSession.hasLastMessage()){
                session = messages.get(position).appMessage.getServerMessage().getSession().getTeam().getAvatarUrl();
        }
        if (TextUtils.isEmpty(session)) {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            if (avatarHelper.isManualTeam(teamId)||avatarHelper.isServantTeam(teamId)) {
                textView.setBackground(avatarHelper.getSecondaryAvatar(viewModel.appSession.getServerSession().getTeam().getAvatarIndex()));
            }else{
                textView.setBackground(avatarHelper.getTeamAvatar(viewModel.appSession.getServerSession().getTeam().getTeamId()));
            }
            textView.setText(avatarHelper.isBadgeEnabled(teamId) ? ChatUtils.substringSafe(viewModel.sessionTitle, 0, 1) : "");
        }else{
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
            if (avatarHelper.isManualTeam(teamId)){
                // Manual teams load a circular image and other teams a plain one; each fallback
                // listener gets both views and the team id.
                ImageLoader.loadCircleImage(imageView, session,new TeamAvatarFallbackListener(this,imageView,textView,teamId));
            }else{
                ImageLoader.loadImage(session, imageView,new UserAvatarFallbackListener(this,imageView,textView,teamId));
            }

        }
    }

    /**
     * beginSendRefresh runs before launch so later payload binds keep the clone visible. The
     * viewer receives the filtered path list and this row's index within it from
     * countImagesBefore.
     */
    void previewPicture(boolean me,PicViewHolder holder) {
        int position = holder.getAdapterPosition();
        beginSendRefresh(position);
        ArrayList<String> uniquePaths = collectImagePaths();
        MaskImageView clickView = me ? holder.picView : holder.fromPicView;
        MaskImageView cloneView = me ? holder.picCloneView : holder.fromPicCloneView;
        cloneView.setVisibility(View.VISIBLE);
        lastPreviewView = clickView;
        ShowBigPicActivity.launch(activity, uniquePaths, countImagesBefore(position, uniquePaths), clickView);
    }

    /**
     * The id is the current position, so ids move whenever rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Common holder type, so the adapter can hold text, picture, video and default rows.
     */
    public static class BaseViewHolder2 extends RecyclerView.ViewHolder{

        public BaseViewHolder2(View rootView) {
            super(rootView);
        }
    }

    /**
     * Holds both bubble sides from item_chat_msg; the bind step shows one side and hides the
     * other.
     */
    public static class TextViewHolder extends BaseViewHolder2 {
        private TextView timeText;
        TextView userPostText;
        LinearLayout userPostLayout;
        private ImageView userPostAvatar;
        TextView contentText;
        LinearLayout contentLayout;
        private TextView receiverNameText;
        private ImageView receiverAvatar;
        private TextView senderAvatarText;
        private ProgressBar sendProgress;
        private ImageView sendIcon;

        public TextViewHolder(View rootView) {
            super(rootView);
            timeText = rootView.findViewById(R.id.tv_time);
            userPostText = rootView.findViewById(R.id.tv_user_post);
            userPostLayout = rootView.findViewById(R.id.ll_user_post);
            userPostAvatar = rootView.findViewById(R.id.iv_pic_user);
            contentText = rootView.findViewById(R.id.tv_msg_content);
            contentLayout = rootView.findViewById(R.id.rl_msg_content);
            receiverNameText = rootView.findViewById(R.id.tv_reciver_name);
            receiverAvatar = rootView.findViewById(R.id.iv_receiver_avatar);

            senderAvatarText = rootView.findViewById(R.id.tv_sender_avatar);
            sendProgress = rootView.findViewById(R.id.pb_send);
            sendIcon = rootView.findViewById(R.id.iv_send);
        }
    }

    /**
     * Each side has a main MaskImageView and a clone; the clone is shown during a preview and
     * hidden by the payload bind after endSendRefresh.
     */
    public static class PicViewHolder extends BaseViewHolder2 {
        public MaskImageView picView;
        public MaskImageView picCloneView;
        public MaskImageView fromPicView;
        public MaskImageView fromPicCloneView;
        private LinearLayout leftMsgLayout;
        private LinearLayout rightMsgLayout;
        private ImageView userAvatar;
        private ProgressBar sendProgress;
        private ImageView sendIcon;
        private TextView timestampText;
        private TextView fromUserNameText;
        private TextView senderAvatarText;
        private ImageView receiverAvatar;

        public PicViewHolder(View rootView) {
            super(rootView);
            picView = rootView.findViewById(R.id.miv_pic);
            picCloneView = rootView.findViewById(R.id.miv_pic_clone);
            fromPicView = rootView.findViewById(R.id.miv_FromPic);
            fromPicCloneView = rootView.findViewById(R.id.miv_FromPic_clone);
            leftMsgLayout = rootView.findViewById(R.id.ll_left_msg);
            rightMsgLayout = rootView.findViewById(R.id.ll_right_msg);
            userAvatar = rootView.findViewById(R.id.iv_pic_user);
            sendProgress = rootView.findViewById(R.id.pb_pic_send);
            sendIcon = rootView.findViewById(R.id.iv_pic_send);
            timestampText = rootView.findViewById(R.id.timestamp);
            fromUserNameText = rootView.findViewById(R.id.tv_from_user_name);
            senderAvatarText = rootView.findViewById(R.id.tv_sender_avatar);
            receiverAvatar = rootView.findViewById(R.id.iv_receiver_avatar);
        }
    }

    /**
     * A normal and an "empty" content layout each carry a cover and a duration; payload binds hide
     * the empty one once sendRefreshing is false.
     */
    public static class VideoViewHolder extends BaseViewHolder2 {
        public ImageView picView;
        public ImageView emptyPicView;
        public TextView durationText;
        public TextView emptyDurationText;
        private LinearLayout rightMsgLayout;
        private ImageView userAvatar;
        private ProgressBar sendProgress;
        private ImageView sendIcon;
        public LinearLayout contentLayout;
        public LinearLayout emptyContentLayout;
        private TextView timestampText;
        private TextView senderAvatarText;
        public VideoViewHolder(View rootView) {
            super(rootView);
            contentLayout = rootView.findViewById(R.id.ll_msgContent);
            emptyContentLayout = rootView.findViewById(R.id.ll_empty_Content);
            picView = rootView.findViewById(R.id.iv_pic);
            emptyPicView = rootView.findViewById(R.id.empty_pic);
            durationText = rootView.findViewById(R.id.tv_duration);
            emptyDurationText = rootView.findViewById(R.id.tv_empty_duration);
            rightMsgLayout = rootView.findViewById(R.id.ll_right_msg);
            userAvatar = rootView.findViewById(R.id.iv_pic_user);
            senderAvatarText = rootView.findViewById(R.id.tv_sender_avatar);
            sendProgress = rootView.findViewById(R.id.pb_pic_send);
            sendIcon = rootView.findViewById(R.id.iv_pic_send);
            timestampText = rootView.findViewById(R.id.timestamp);
        }
    }

    /**
     * Caches no views; rows of unknown type are left as inflated.
     */
    public static class DefaultViewHolder extends BaseViewHolder2 {
        DefaultViewHolder(View rootView) {
            super(rootView);
        }
    }
}
