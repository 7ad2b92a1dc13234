package chat.ccsdk.com.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chat.ccsdk.com.chat.R;
import chat.ccsdk.com.chat.activity.ConversationListActivity;
import chat.ccsdk.com.chat.style.AvatarProvider;
import chat.ccsdk.com.chat.style.TitleProvider;
import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.ChatUtils;
import chat.ccsdk.com.chat.utils.ImageLoader;
import chat.ccsdk.com.chat.view.EllipsizeTextView;
import chat.ccsdk.com.chat.view.emoji.EmojiUtils;
import chat.ccsdk.com.cc.view.swipe.SwipeDeleteLayout;

import imcore.Imcore;

import java.util.Collections;
import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ConversationViewHolder> {
    List<Imcore.AppSession> sessions;
    private ConversationListActivity activity;
    public AvatarProvider avatarProvider;
    private TitleProvider titleProvider;
    OnDeleteClickListener deleteClickListener;
    static OnItemClickListener itemClickListener;

    public ConversationListAdapter(ConversationListActivity activity) {
        this.activity = activity;
        initTitleProvider();
        initAvatarProvider();
    }

    public void initTitleProvider() {
        if (SessionManager.getInstance().sessionStatusListener != null) {
            titleProvider = SessionManager.getInstance().sessionStatusListener;
        } else {
            titleProvider = new TitleProvider();
        }
    }


    @Override
    public int getItemCount() {
        return sessions == null ? 0 : sessions.size();
    }

    public void initAvatarProvider() {
        if (SessionManager.getInstance().outgoingMessageListener != null) {
            avatarProvider = SessionManager.getInstance().outgoingMessageListener;
        } else {
            avatarProvider = new AvatarProvider(activity);
        }
    }

    @NonNull
    @Override
    public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_conversation_list, parent, false);
        ConversationViewHolder holder = new ConversationViewHolder(v);
        holder.swipeLayout.setOnSwipeLayoutClickListener(new SwipeLayoutClickListener(this));
        return holder;
    }


    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteClickListener = listener;
    }

    public void updateSessions(List<Imcore.AppSession> sessions) {
        if (SessionManager.getInstance().sessionComparator != null) {
            //排序
            Collections.sort(sessions, SessionManager.getInstance().sessionComparator);
        }
        this.sessions = sessions;
        notifyDataSetChanged();
    }

    public void bindDefaultAvatar(ConversationListAdapter.ConversationViewHolder holder, Imcore.AppSession session) {
        holder.circleAvatarView.setVisibility(View.GONE);
        holder.avatarView.setVisibility(View.GONE);
        holder.nameView.setVisibility(View.VISIBLE);
        String sessionId = session.getServerSession().getTeam().getTeamId();

        if (avatarProvider.isManualTeam(sessionId) || avatarProvider.isServantTeam(sessionId)) {
            holder.nameView.setBackground(avatarProvider.getSecondaryAvatar(session.getServerSession().getTeam().getAvatarIndex()));
        } else {
            holder.nameView.setBackground(avatarProvider.getTeamAvatar(session.getServerSession().getTeam().getTeamId()));
        }
        holder.nameView.setText(avatarProvider.isBadgeEnabled(session.getServerSession().getTeam().getTeamId()) ? getAvatarLetter(session.getServerSession()) : "");
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) { //holder为缓存，更新原有view
        if (sessions != null && sessions.size() > 0) {
            holder.swipeLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            Imcore.AppSession session = sessions.get(position);
            if (session.getUnreadCount() > 0) {
                String result;
                //显示未读消息数量
                result = session.getUnreadCount() > 99 ? "···" : String.valueOf(session.getUnreadCount());
                holder.unreadCountView.setText(result);
                holder.unreadCountView.setVisibility(View.VISIBLE);
            } else {
                holder.unreadCountView.setVisibility(View.GONE);
            }
            setTitle(holder.titleView, session.getServerSession());

            bindAvatar(holder, session);

            EmojiUtils.setTextWithEmoticons(holder.messageView, titleProvider.getLastMessageText(activity, session));

            if (session.hasLastMessage()) {
                holder.timeView.setText(ChatUtils.formatChatTime(activity, session.getLastMessage().getServerMessage().getTimestamp()));
            } else {
                holder.timeView.setText("");
            }
            holder.swipeLayout.setTag(holder.getAdapterPosition());
            View deleteView = ((LinearLayout) holder.swipeLayout.getDeleteView()).getChildAt(0);
            deleteView.setTag(holder.getAdapterPosition());

            deleteView.setOnClickListener(new ConversationClickListener(this, holder));
        }
    }


    public void setTitle(TextView view, Imcore.Session session) {
        view.setText(!TextUtils.isEmpty(session.getTeam().getName()) ?
                session.getTeam().getName() : (
                SessionManager.userId.equals(session.getUserA().getUserId()) ?
                        session.getUserB().getUserName() :
                        session.getUserA().getUserName()

        ));
    }

    public void bindAvatar(ConversationListAdapter.ConversationViewHolder holder, Imcore.AppSession session) {

        String avatarUrl = session.getServerSession().getTeam().getAvatarUrl();

        String sessionId = session.getServerSession().getTeam().getTeamId();

        if (avatarProvider.isServantTeam(sessionId) && session.hasLastMessage()) {
            avatarUrl = session.getLastMessage().getServerMessage().getSession().getTeam().getAvatarUrl();
        }
        if (avatarProvider.isManualTeam(sessionId)) {
            if (TextUtils.isEmpty(avatarUrl)) {
                bindDefaultAvatar(holder, session);
            } else {
                if (avatarProvider.isServantTeam(sessionId)) {
                    holder.avatarView.setVisibility(View.VISIBLE);
                    holder.circleAvatarView.setVisibility(View.GONE);
                } else {
                    holder.avatarView.setVisibility(View.GONE);
                    holder.circleAvatarView.setVisibility(View.VISIBLE);
                }
                holder.nameView.setVisibility(View.INVISIBLE);
                ImageLoader.loadCachedImage(avatarProvider.isServantTeam(sessionId) ? holder.avatarView : holder.circleAvatarView, avatarUrl, new TeamAvatarLoadFallback(this, holder, session));
            }
        } else {
            if (TextUtils.isEmpty(avatarUrl)) {
                bindDefaultAvatar(holder, session);
            } else {
                holder.avatarView.setVisibility(View.VISIBLE);
                holder.circleAvatarView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.INVISIBLE);
                ImageLoader.loadImage(avatarUrl, holder.avatarView, new UrlAvatarLoadFallback(this, holder, session));
            }
        }

    }

    public String getAvatarLetter(Imcore.Session session) {
        if (!TextUtils.isEmpty(session.getTeam().getName()) && !TextUtils.isEmpty(session.getTeam().getTeamId())) {
            return ChatUtils.substringSafe(session.getTeam().getName(), 0, 1);
        } else if (SessionManager.userId.equals(session.getUserA().getUserId())) {
            return ChatUtils.substringSafe(session.getUserB().getUserName(), 0, 1);
        } else if (SessionManager.userId.equals(session.getUserB().getUserId())) {
            return ChatUtils.substringSafe(session.getUserA().getUserName(), 0, 1);
        } else {
            return "";
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        private final TextView unreadCountView;
        private final TextView titleView; //标题
        private final EllipsizeTextView messageView;  //消息内容
        private final TextView timeView; //时间
        private final TextView nameView;
        private ImageView avatarView;
        private ImageView circleAvatarView;

        SwipeDeleteLayout swipeLayout;


        ConversationViewHolder(View view) {
            super(view);
            unreadCountView = view.findViewById(R.id.tv_conversation_unread_message);
            titleView = view.findViewById(R.id.tv_conversation_title);
            messageView = view.findViewById(R.id.tv_conversation_message);
            timeView = view.findViewById(R.id.tv_conversation_time);
            swipeLayout = view.findViewById(R.id.swipelayout_conversation_list);
            nameView = view.findViewById(R.id.tv_conversation_name);
            avatarView = view.findViewById(R.id.iv_ysAvatar);
            circleAvatarView = view.findViewById(R.id.iv_ysCircleAvatar);
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Imcore.AppSession session);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(Imcore.AppSession session, int position);
    }
}
