/*
 * Renders the customer-service chat list on top of a base chat adapter, adding row kinds for
 * payment cards, service events, evaluations, work orders, order cards, tips, robot FAQ answers
 * and a local unread marker. getItemViewType reads each message's server type and, for type code
 * 100, the type string inside its JSON content to pick a view-type code. onCreateViewHolder turns
 * that code into a layout and holder, and onBindViewHolder parses the JSON again into a bean and
 * fills the views; anything not claimed goes to the parent. Evaluation rows depend on
 * evaluateStates, which setMessages fills before passing the list on, so setMessages must run
 * before those rows bind. Evaluations and comments are sent as protobuf requests through
 * ChatkitCore.transparentProxy, and an observer object is created around each result.
 */
package chat.ccsdk.com.cc.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import cameralibrary.util.TextViewUtils;
import chat.Chat;
import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.activity.ChatActivity;
import chat.ccsdk.com.cc.activity.vm.ChatVM;
import chat.ccsdk.com.cc.bean.AllWorkOrderListCardBean;
import chat.ccsdk.com.cc.bean.AppUserOrderBean;
import chat.ccsdk.com.cc.bean.CustomerBusyBean;
import chat.ccsdk.com.cc.bean.CustomerRobotFAQBean;
import chat.ccsdk.com.cc.bean.ExtractMoneyOrderBean;
import chat.ccsdk.com.cc.bean.NotifyEndManualServiceMessage;
import chat.ccsdk.com.cc.bean.PaymentSmallCard;
import chat.ccsdk.com.cc.bean.SendOrderTipsBean;
import chat.ccsdk.com.cc.bean.StartManualServiceMessage;
import chat.ccsdk.com.cc.bean.TriggerEvaluateBean;
import chat.ccsdk.com.cc.bean.WorkOrderBean;
import chat.ccsdk.com.cc.data.AvatarResources;
import chat.ccsdk.com.cc.utils.CommonUtils;
import chat.ccsdk.com.cc.utils.LogUtils;
import chat.ccsdk.com.cc.view.dialog.LeaveMessageDialog;
import chat.ccsdk.com.cc.view.dialog.NoTitleTwoButtonDialog;
import chat.ccsdk.com.chat.bean.ExternalBean;
import chat.ccsdk.com.chat.bean.LocalAppMessageBean;
import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.ChatUtils;
import chat.ccsdk.com.chat.utils.ImageLoader;

import com.valririx.chatshell.core.ChatkitCore;
import com.google.gson.Gson;
import com.google.protobuf.AbstractMessageLite;

import imcore.Imcore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the parent adapter's view types: codes it does not handle in getItemViewType,
 * onCreateViewHolder or onBindViewHolder fall through to super. The parent's own codes must
 * therefore avoid 2, 4, 5, 7, 10 to 16, 111, 222, 333 and 444; otherwise onCreateViewHolder here
 * would build the wrong holder for them.
 */
public class ChatAdapter extends chat.ccsdk.com.chat.adapter.ChatAdapter {

    /**
     * Public because it is both a view-type code and the locaMessageType value that marks a
     * local-only row; getItemViewType returns it unchanged for such rows, and they render through
     * UnreadTipViewHolder.
     */
    public static final int VIEW_TYPE_LOCAL = 444;
    public ArrayList<String> pendingIds = new ArrayList<>();

    /**
     * Named codes for three of the added row kinds; each is used only to connect getItemViewType
     * with onCreateViewHolder.
     */
    private static final int VIEW_TYPE_WELCOME = 111;
    private static final int VIEW_TYPE_SELECT_ORDER = 222;
    private static final int VIEW_TYPE_ORDER = 333;

    /**
     * 缓存已评论的消息id
     * 0：初始化，可评论
     * 1：已提交，不可评论（加载系统语）
     * 2：已留言，不可评论（加载系统语）
     */
     HashMap<Long, Long> evaluateStates = new HashMap<>();
     /**
      * Activity-scoped ChatVM, the same instance any other caller receives when it asks this
      * activity's provider for ChatVM.
      */
     final ChatVM viewModel3;
     /**
      * Set only when the host is a ChatActivity and null otherwise; showEvaluationItem checks it
      * before scrolling.
      */
     ChatActivity chatActivity;
     /**
      * Host activity, used for resources, strings, colors, dialogs and inflating FAQ rows.
      */
     AppCompatActivity activity2;

    /**
     * The cast is guarded by instanceof, so any AppCompatActivity can host the adapter; only the
     * scroll in showEvaluationItem needs a ChatActivity.
     */
    public ChatAdapter(AppCompatActivity activity) {
        super(activity);
        this.activity2 = activity;
        if (activity instanceof ChatActivity) {
            this.chatActivity = (ChatActivity) activity;
        }

        this.viewModel3 = ViewModelProviders.of(activity).get(ChatVM.class);
    }

    /**
     * Only rows whose locaMessageType is 0 are inspected here. Server code 7 passes straight
     * through, and code 100 means the content is an ExternalBean JSON whose type string selects a
     * code. Example: content {"type":"CUSTOMER_BUSY"} gives 15, which onCreateViewHolder pairs
     * with item_chat_customer_busy. An unknown type string, any other server code or any other
     * locaMessageType falls through to the parent. The JSON is parsed again on every call because
     * no result is cached.
     */
    @Override
    public int getItemViewType(int position) {
        if (messages.get(position).locaMessageType == 0) {
            ExternalBean bean = null;
            // toTypeCode maps the server message's type to the int the switch compares against.
            int res = toTypeCode(messages.get(position).appMessage.getServerMessage().getType());
            switch (res) {
                case 7:
                    return res;
                case 100:
                    bean = new Gson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);
                    if ("WELCOME".equals(bean.type)) {
                        return VIEW_TYPE_WELCOME;
                    } else if (bean.type.equals("NOTIFY_END_MANUAL_SERVICE")) {
                        return 4;
                    } else if ("TRIGGER_EVALUATE".equals(bean.type)) {
                        return 5;
                    } else if ("START_MANUAL_SERVICE".equals(bean.type)) {
                        return 2;
                    } else if ("WORK_ORDER_CARD".equals(bean.type)) {
                        return 11;
                    } else if ("ALL_WORK_ORDER_LIST_CARD".equals(bean.type)) {
                        return 10;
                    } else if ("ALL_ORDER_LIST_CARD".equals(bean.type)) {
                        return VIEW_TYPE_ORDER;
                    } else if ("APP_USER_ORDER_CARD".equals(bean.type)) {
                        // App-user orders and extract-money orders share one holder and layout;
                        // onBindViewHolder tells them apart by reading bean.type again.
                        return VIEW_TYPE_SELECT_ORDER;
                    }else if ("EXTRACT_MONEY_ORDER_CARD".equals(bean.type)) {
                        return VIEW_TYPE_SELECT_ORDER;
                    } else if ("SEND_ORDER_GRAY_TIPS".equals(bean.type)) {
                        return 12;
                    } else if ("SEND_ORDER_TEXT_TIPS".equals(bean.type)) {
                        return 13;
                    } else if ("CUSTOMER_ROBOT_FAQ".equals(bean.type)) {
                        return 14;
                    } else if("CUSTOMER_BUSY".equals(bean.type)){
                        return 15;
                    } else if("CUSTOMER_RESET_TIPS".equals(bean.type)) {
                        return 16;
                    }
                    break;
                default:
                    break;
            }
        } else if (messages.get(position).locaMessageType == VIEW_TYPE_LOCAL) {
            return VIEW_TYPE_LOCAL;
        }
        return super.getItemViewType(position);
    }

    /**
     * Seeds evaluateStates before the list reaches the parent, so that an evaluation row finds a
     * state for its message id when it binds. Only TRIGGER_EVALUATE messages are recorded. An id
     * already in the map keeps its value; the message's stored local state is copied only the
     * first time that id is seen. A null list returns early and leaves the adapter unchanged.
     */
    @Override
    public void setMessages(List<LocalAppMessageBean> local) {
        if (local == null) {
            return;
        }
        //加载评论状态
        for (int i = 0; i < local.size(); i++) {
            Imcore.Message bean = local.get(i).appMessage.getServerMessage();
            // Unlike getItemViewType, this loop does not check locaMessageType, so it reads the
            // server message of every entry in the list.
            switch (toTypeCode(bean.getType())) {
                case 100:
                    ExternalBean externalBean = new Gson().fromJson(bean.getContent(), ExternalBean.class);
                    if ("TRIGGER_EVALUATE".equals(externalBean.type)) {
                        if (evaluateStates.get(local.get(i).appMessage.getId()) == null) {
                            evaluateStates.put(local.get(i).appMessage.getId(), local.get(i).appMessage.getLocalState());
                        }
                    }
                    break;
            }
        }
        super.setMessages(local);
    }


    /**
     * 显示时间
     * @param position 索引
     */
    public void bindTime(int position, TextView timeTv) {
        long time;
        if (messages.get(position).localTime > 0) {
            time = messages.get(position).localTime;
        } else {
            time = messages.get(position).appMessage.getServerMessage().getTimestamp();
        }
        timeTv.setVisibility(View.VISIBLE);
        timeTv.setText(ChatUtils.formatFullDateTime(time * 1000));
    }


    /**
     * Each code from getItemViewType gets its own layout and holder; the holder's constructor
     * looks up its views once, so binding only sets content. VIEW_TYPE_LOCAL reuses
     * item_chat_welcome because the unread-tip holder needs the same tv_time and tv_content views
     * as the welcome holder.
     */
    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_start_manual_service, parent, false);
                return new StartManualServiceViewHolder(itemView);
            case 4:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_end_service, parent, false);
                return new EndServiceViewHolder(itemView);
            case 5:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_evaluation, parent, false);
                return new EvaluationViewHolder(itemView);
            case 7:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_small_card, parent, false);
                return new PaymentSmallCardViewHolder(itemView);
            case VIEW_TYPE_WELCOME:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_welcome, parent, false);
                return new WelcomeViewHolder(itemView);
            case VIEW_TYPE_SELECT_ORDER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_order, parent, false);
                return new SelectOrderViewHolder(itemView);
            case VIEW_TYPE_ORDER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_order, parent, false);
                return new OrderCardViewHolder(itemView);
            case 10:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_work_order_all, parent, false);
                return new AllWorkOrderListViewHolder(itemView);
            case 11:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_work_order, parent, false);
                return new WorkOrderViewHolder(itemView);
            case 12:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_send_order_gray_tips, parent, false);
                return new SendOrderGrayTipsViewHolder(itemView);
            case 13:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_send_order_text_tips, parent, false);
                return new SendOrderTextTipsViewHolder(itemView);
            case 14:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_customer_robot_faq, parent, false);
                return new RobotFaqViewHolder(itemView);
            case 15:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_customer_busy, parent, false);
                return new CustomerBusyViewHolder(itemView);
            case 16:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_customer_reset_tip, parent, false);
                return new ResetTipViewHolder(itemView);
            case VIEW_TYPE_LOCAL:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_welcome, parent, false);
                return new UnreadTipViewHolder(itemView);
            default:
                break;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Shows either a letter badge or an image for the session's team, and hides the other view.
     * With no avatar URL, the text view gets a background chosen by the team's avatar index. It
     * shows the session title's first character only when avatarHelper enables badges for that
     * team, and is blank otherwise. With a URL, manual teams get a circular image and other teams
     * a plain one; each load gets a fallback listener that holds both views.
     */
    public void bindAvatar(ImageView avatarIv, TextView avatarTv, int position) {

        final String teamAvatarUrl = viewModel.appSession.getServerSession().getTeam().getAvatarUrl();
        if (TextUtils.isEmpty(teamAvatarUrl)) {
            avatarIv.setVisibility(View.GONE);
            avatarTv.setVisibility(View.VISIBLE);
            avatarTv.setBackgroundResource(AvatarResources.getInstance().getAvatarBackground(viewModel.appSession.getServerSession().getTeam().getAvatarIndex()));
            avatarTv.setText(avatarHelper.isBadgeEnabled(viewModel.appSession.getServerSession().getTeam().getTeamId()) ? ChatUtils.substringSafe(viewModel.sessionTitle, 0, 1) : "");
        } else {
            avatarIv.setVisibility(View.VISIBLE);
            avatarTv.setVisibility(View.GONE);
            final String teamId = viewModel.appSession.getServerSession().getTeam().getTeamId();
            if (!avatarHelper.isManualTeam(teamId)) {
                ImageLoader.loadImage(teamAvatarUrl, avatarIv, new AvatarFallbackOnLoadFail(this, avatarIv, avatarTv));
            } else {
                ImageLoader.loadCircleImage(avatarIv, teamAvatarUrl, new AvatarFallbackOnLoadFailAlt(this, avatarIv, avatarTv));
            }
        }
    }

    /**
     * Chooses a branch by the holder's class, not by the view type, so each branch must match the
     * holder that onCreateViewHolder built for that code; any other holder goes to the parent.
     * Most branches parse the content in two stages: first the outer ExternalBean, then its
     * content string into a specific bean. The payloads list reaches only the parent; the branches
     * here always rebind every view.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof PaymentSmallCardViewHolder) {
            PaymentSmallCardViewHolder viewHolder = (PaymentSmallCardViewHolder) holder;
            // Content for code 7 is the payment card JSON itself, with no ExternalBean wrapper.
            // The team id is read from the message's own session and handed to the click listener.
            PaymentSmallCard bean = viewModel.getGson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), PaymentSmallCard.class);
            String teamId = messages.get(position).appMessage.getServerMessage().getSession().getTeam().getTeamId();

            bindTimeLabel(position, viewHolder.d);

            viewHolder.b.setText(bean.title);
            viewHolder.c.setText(bean.content);
            viewHolder.a.setImageResource((CommonUtils.getPaymentIcon(bean.icon)));
            bindAvatar(viewHolder.f, viewHolder.e, position);

            // The whole card root g is the click target, and its listener gets the parsed card and
            // team id so it does not need to read the message again.
            viewHolder.g.setOnClickListener(new PaymentCardClickListener(this,bean,teamId));

        } else if (holder instanceof WelcomeViewHolder) {
            WelcomeViewHolder viewHolder = (WelcomeViewHolder) holder;
            bindTimeLabel(position, viewHolder.a);

            ExternalBean bean = viewModel.getGson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);
            viewHolder.b.setText(bean.content);
        } else if (holder instanceof EndServiceViewHolder) {
            EndServiceViewHolder view = (EndServiceViewHolder) holder;
            bindTimeLabel(position, view.a);

            ExternalBean bean = viewModel.getGson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);
            // The end-of-service payload is JSON nested as a string inside the ExternalBean
            // content, so it is parsed twice.
            NotifyEndManualServiceMessage mess = viewModel.getGson().fromJson(bean.content, NotifyEndManualServiceMessage.class);
            view.b.setText(mess.user_text);
        } else if (holder instanceof EvaluationViewHolder) {
            EvaluationViewHolder view = (EvaluationViewHolder) holder;

            // The card's look comes from evaluateStates rather than from the message, so it
            // follows whatever state the adapter last recorded for this message id.
            ExternalBean bean = new Gson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);
            TriggerEvaluateBean evaluateBean = new Gson().fromJson(bean.content, TriggerEvaluateBean.class);

            // Unboxes the stored Long. setMessages adds an entry for each TRIGGER_EVALUATE message
            // it receives, so the message must have passed through setMessages before this row
            // binds.
            final long state = evaluateStates.get(messages.get(position).appMessage.getId());

            // State 0 shows the rating form a and hides the result area o. States 1 and 2 hide the
            // form and show o, with only y visible for state 1 and only z for state 2.
            if (state == 0) {
                //初始化
                view.a.setVisibility(View.VISIBLE);
                view.o.setVisibility(View.GONE);
                // Group i is hidden on a fresh card; only showEvaluationItem makes it visible
                // again. The four yes/no choices j, k, l and m are cleared so that a recycled
                // holder does not keep earlier picks.
                view.i.setVisibility(View.GONE);

                view.j.setSelected(false);
                view.k.setSelected(false);
                view.l.setSelected(false);
                view.m.setSelected(false);
            } else if (state == 1) {
                view.a.setVisibility(View.GONE);
                view.o.setVisibility(View.VISIBLE);
                view.y.setVisibility(View.VISIBLE);
                view.z.setVisibility(View.GONE);
            } else if (state == 2) {
                view.a.setVisibility(View.GONE);
                view.o.setVisibility(View.VISIBLE);
                view.y.setVisibility(View.GONE);
                view.z.setVisibility(View.VISIBLE);
            }

            // The three satisfaction options are reset to selected on every bind, whatever the
            // state. submitEvaluation checks f first, so with all three selected the score is 5.
            view.f.setSelected(true);
            view.g.setSelected(true);
            view.h.setSelected(true);

            // One listener instance serves all nine clickable views of the card (f, g, h, j, k, l,
            // m, n, u). It receives the holder, position and parsed bean, and must tell the
            // clicked view apart itself.
            EvaluateOptionClickListener evaluateOptionClickListener = new EvaluateOptionClickListener(this, view, position, evaluateBean);
            view.f.setOnClickListener(evaluateOptionClickListener);
            view.g.setOnClickListener(evaluateOptionClickListener);
            view.h.setOnClickListener(evaluateOptionClickListener);

            view.j.setOnClickListener(evaluateOptionClickListener);
            view.k.setOnClickListener(evaluateOptionClickListener);

            view.l.setOnClickListener(evaluateOptionClickListener);
            view.m.setOnClickListener(evaluateOptionClickListener);

            view.n.setOnClickListener(evaluateOptionClickListener);
            view.u.setOnClickListener(evaluateOptionClickListener);

            // The team comes from the message's own session, not from viewModel.appSession as in
            // bindAvatar.
            Imcore.Team team = messages.get(position).appMessage.getServerMessage().getSession().getTeam();

            //访客昵称和id
            String user_name = evaluateBean.customer_nickname;
            String user_id = evaluateBean.customer_user_id;
            view.d.setText(user_name + " " + user_id);
            // The user's own avatar p is always a built-in image, chosen by the user's avatar
            // index held in SessionManager.
            view.p.setImageResource(AvatarResources.getInstance().getAvatarImage(SessionManager.getInstance().userAvatarIndex));
            // One URL fills three avatar slots: b in the form, r in area y and v in area z.
            // Without a URL, each slot's letter view (c, s, w) shows instead, with the team's
            // background and the session title's first character.
            final String customerAvatarUrl = team.getAvatarUrl();
            if (!TextUtils.isEmpty(customerAvatarUrl)) {
                view.b.setVisibility(View.VISIBLE);
                view.r.setVisibility(View.VISIBLE);
                view.v.setVisibility(View.VISIBLE);

                view.c.setVisibility(View.GONE);
                view.s.setVisibility(View.GONE);
                view.w.setVisibility(View.GONE);

                ImageLoader.loadImage(customerAvatarUrl, view.b, null);
                ImageLoader.loadImage(customerAvatarUrl, view.r, null);
                ImageLoader.loadImage(customerAvatarUrl, view.v, null);
            } else {
                // Image views become INVISIBLE rather than GONE, so they keep their layout space
                // while the letter views show.
                view.b.setVisibility(View.INVISIBLE);
                view.r.setVisibility(View.INVISIBLE);
                view.v.setVisibility(View.INVISIBLE);

                view.c.setVisibility(View.VISIBLE);
                view.s.setVisibility(View.VISIBLE);
                view.w.setVisibility(View.VISIBLE);

                view.c.setBackgroundResource(AvatarResources.getInstance().getAvatarBackground(team.getAvatarIndex()));
                view.s.setBackgroundResource(AvatarResources.getInstance().getAvatarBackground(team.getAvatarIndex()));
                view.w.setBackgroundResource(AvatarResources.getInstance().getAvatarBackground(team.getAvatarIndex()));

                view.c.setText(ChatUtils.substringSafe(viewModel.sessionTitle, 0, 1));
                view.s.setText(ChatUtils.substringSafe(viewModel.sessionTitle, 0, 1));
                view.w.setText(ChatUtils.substringSafe(viewModel.sessionTitle, 0, 1));
            }

            // The texts of the three result regions all come from the evaluation payload, not from
            // resources.
            view.q.setText(evaluateBean.evaluated_text);

            view.t.setText(evaluateBean.thank_evaluate_text);

            view.x.setText(evaluateBean.thank_comment_text);
        } else if (holder instanceof StartManualServiceViewHolder) {
            StartManualServiceViewHolder view = (StartManualServiceViewHolder) holder;
            bindTimeLabel(position, view.a);

            // Two parses again: the outer bean with a new Gson, and the inner agent payload with
            // the view model's Gson.
            ExternalBean bean = new Gson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);
            StartManualServiceMessage mess = viewModel.getGson().fromJson(bean.content, StartManualServiceMessage.class);

            view.b.setText(mess.welcome);

            // The agent avatar comes from the payload, not from the session. With no URL, a letter
            // badge shows on a background chosen by avatar_index, and it holds the first letter of
            // user_name only when badges are enabled for the payload's team_id. With a URL, the
            // image loads with a NoOpLoadFailListener.
            final String url = mess.customer.avatar_url;
            if (TextUtils.isEmpty(url)) {
                view.c.setVisibility(View.GONE);
                view.d.setVisibility(View.VISIBLE);
                final String team_id = mess.customer.team_id;
                String customerAvatarName = !avatarHelper.isBadgeEnabled(team_id) ? "" :
                        ChatUtils.substringSafe(mess.customer.user_name, 0, 1);
                view.d.setText(customerAvatarName);
                view.d.setBackgroundResource(AvatarResources.getInstance().getAvatarBackground(mess.customer.avatar_index));
            } else {
                view.c.setVisibility(View.VISIBLE);
                view.d.setVisibility(View.GONE);
                ImageLoader.loadImage(url, view.c, new NoOpLoadFailListener(this));
            }
            // The name line joins user_name and user_id with a space; String.format prints a null
            // field as the text null.
            String name = String.format("%s %s", mess.customer.user_name, mess.customer.user_id);
            view.e.setText(name);
        } else if (holder instanceof WorkOrderViewHolder) {
            WorkOrderViewHolder view = (WorkOrderViewHolder) holder;
            ExternalBean bean = new Gson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);

            WorkOrderBean mess = new Gson().fromJson(bean.content, WorkOrderBean.class);
            bindTimeLabel(position, view.a);
            // bindTime runs after bindTimeLabel on the same view, so its setText call decides the
            // final text, which is the full date and time.
            bindTime(position, view.a);

            bindTeamAvatar(view.c, view.b, position);
            // The id is converted to text and cut to its first 8 characters plus an ellipsis when
            // longer. Example: 1234567890 becomes 12345678..., while 12345678 is shown whole.
            String numString = String.valueOf(mess.work_order_id);
            if (numString.length() > 8) {
                numString = numString.substring(0, 8) + "...";
            }
            view.f.setText("工单" + numString);
            // Status 1 picks the created text, color_0b96e3 and the created icon; any other
            // status, 0 included, picks the completed text, color_59b765 and the solved icon.
            view.g.setText(mess.status == 1 ? "已创建":"已处理完成");
            int colorId = mess.status == 1 ? R.color.color_0b96e3:R.color.color_59b765;
            view.g.setTextColor(activity2.getResources().getColor(colorId));

            int imgId = mess.status == 1 ? R.drawable.ic_work_order_created:R.drawable.ic_work_order_solved;
            Drawable drawable = activity2.getResources().getDrawable(imgId);
            // Puts the icon at the start of the status text at its intrinsic size.
            view.g.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            view.d.setText(mess.title);
            // The detail listener keeps the parsed WorkOrderBean, so a tap uses the values that
            // were bound.
            view.h.setOnClickListener(new WorkOrderDetailClickListener(this,mess));
        }else if (holder instanceof AllWorkOrderListViewHolder) {
            AllWorkOrderListViewHolder view = (AllWorkOrderListViewHolder) holder;
            ExternalBean bean = new Gson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);

            AllWorkOrderListCardBean mess = new Gson().fromJson(bean.content, AllWorkOrderListCardBean.class);

            // Title and subtitle replace the layout's text only when they are non-empty; an empty
            // value leaves the view's current text, which on a recycled holder is the previous
            // item's.
            if (!TextUtils.isEmpty(mess.title)){
                view.d.setText(mess.title);
            }
            if (!TextUtils.isEmpty(mess.subtitle)){
                view.e.setText(mess.subtitle);
            }

            bindTimeLabel(position, view.a);
            bindTeamAvatar(view.c, view.b, position);
            view.f.setOnClickListener(new WorkOrderAllClickListener(this,mess));
        } else if (holder instanceof OrderCardViewHolder) {
            OrderCardViewHolder view = (OrderCardViewHolder) holder;
            ExternalBean bean = new Gson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);

            bindTimeLabel(position, view.a);
            bindTeamAvatar(view.c, view.b, position);

            // type starts at 0 and stays 0 if the content is not valid JSON; optInt also gives 0
            // when the key is missing. Only type 2 picks the recharge string and icon; every other
            // value picks the exchange ones. The listener is attached outside the try, so it is
            // set even when parsing fails, and then carries type 0.
            int type = 0;
            try {
                type = new JSONObject(bean.content).optInt("type");
                view.d.setText(type == 2 ? R.string.item_order_card_recharge : R.string.item_order_card_exchange);

                view.g.setImageResource(type == 2 ? R.drawable.ic_charge : R.drawable.ic_duihuan);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            view.f.setOnClickListener(new ServiceActionClickListener(this,type));
        } else if (holder instanceof SelectOrderViewHolder) {
            SelectOrderViewHolder view = (SelectOrderViewHolder) holder;
            ExternalBean bean = new Gson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);
            // Separates the two kinds that getItemViewType mapped to this holder.
            // APP_USER_ORDER_CARD reads an AppUserOrder object, and any other type is handled as
            // an extract-money order that reads ExtractMoneyOrder.
            if ("APP_USER_ORDER_CARD".equals(bean.type)) {
                view.d.setText(activity2.getString(R.string.item_order_title));
                try {
                    // The content is parsed with org.json, and only the nested AppUserOrder field
                    // is passed on to Gson.
                    JSONObject demo = new JSONObject(bean.content);
                    AppUserOrderBean order = new Gson().fromJson(demo.optString("AppUserOrder"), AppUserOrderBean.class);
                    view.g.setText(ChatUtils.formatFullDateTime(CommonUtils.millisecondLevel(order.create_time)));
                    view.h.setText(ChatUtils.formatFullDateTime(CommonUtils.millisecondLevel(order.pay_time)));
                    view.i.setText(order.status_text);
                    // When operating is 1, the status uses the fixed color_333; otherwise
                    // CommonUtils picks the color from the status code.
                    view.i.setTextColor(order.operating == 1 ? ContextCompat.getColor(activity2,R.color.color_333)
                            : CommonUtils.getAppOrderStatusColor(activity2,order.status));
                    // The pay-time group w shows only when operating is not 1 and status is 1 or
                    // 3. Example: operating 0 with status 3 shows it; operating 1 with status 3
                    // hides it.
                    view.w.setVisibility(order.operating != 1 && (order.status == 1 || order.status == 3) ? View.VISIBLE : View.GONE);
                    view.y.setText(R.string.dialog_order_send_pay_way);
                    view.z.setText(R.string.dialog_order_send_order);
                    // order_icon 0 shows the detailed layout f (layout_order_two) and hides e; any
                    // other value shows the compact layout e (layout_order_one) and hides f.
                    boolean isServiceCharge = order.order_icon == 0;
                    if (isServiceCharge) {
                        view.f.setVisibility(View.VISIBLE);
                        view.e.setVisibility(View.GONE);

                        CommonUtils.setPaymentIcon(order.order_icon_url, view.o);
                        view.p.setText(order.order_icon_str);
                        // In the detailed layout, the amount v appears only for status 1 or 3 and
                        // is formatted with FenToYuan's flag set to true.
                        if (order.status == 1 || order.status == 3) {
                            view.v.setVisibility(View.VISIBLE);
                            view.v.setText(CommonUtils.FenToYuan(activity2,order.price,true));
                        }else {
                            view.v.setVisibility(View.GONE);
                        }
                        view.q.setImageResource(CommonUtils.getPaymentIcon(order.merchant_con_type_code));
                        view.r.setText(order.merchant_con_type_str);
                        view.u.setText(order.merchant_name);
                        view.x.setText(order.order_code);

                        // The merchant avatar is a circular image when a picture URL exists.
                        // Otherwise it is a letter badge with merchant_name's first character, or
                        // blank when the name is empty, on a background chosen by avatar_index. s
                        // becomes INVISIBLE, not GONE, so its space stays reserved.
                        if (!TextUtils.isEmpty(order.merchant_pic)){
                            view.t.setVisibility(View.GONE);
                            view.s.setVisibility(View.VISIBLE);
                            ImageLoader.loadCircleImage(view.s, order.merchant_pic,null);
                        } else {
                            view.t.setVisibility(View.VISIBLE);
                            view.s.setVisibility(View.INVISIBLE);
                            view.t.setText(TextUtils.isEmpty(order.merchant_name) ? "" : ChatUtils.substringSafe(order.merchant_name, 0,1));
                            view.t.setBackgroundResource(AvatarResources.getInstance().getAvatarBackground(order.avatar_index));

                        }
                    }else {
                        view.e.setVisibility(View.VISIBLE);
                        view.f.setVisibility(View.GONE);

                        CommonUtils.setPaymentIcon(order.order_icon_url, view.k);
                        view.l.setText(order.order_icon_str);
                        // FenToYuan's flag is false when operating is 1 and otherwise true only
                        // for status 1. Status 1 also picks color_70B601, and every other status
                        // picks color_333.
                        view.m.setText(CommonUtils.FenToYuan(activity2,order.price,order.operating == 1 ? false : order.status == 1));
                        int colorId = order.status ==1 ? R.color.color_70B601 : R.color.color_333;
                        view.m.setTextColor(activity2.getResources().getColor(colorId));
                        view.n.setText(order.order_code);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Extract-money orders never show the pay-time group. They always use the compact
                // layout e, the fixed color_333, and FenToYuan with the flag set to false; their
                // status text comes from CommonUtils.
                view.w.setVisibility(View.GONE);
                //兑换单
                try {
                    JSONObject demo = new JSONObject(bean.content);
                    ExtractMoneyOrderBean exOrder = new Gson().fromJson(demo.optString("ExtractMoneyOrder"), ExtractMoneyOrderBean.class);

                    view.y.setText(R.string.dialog_order_extract_pay_way);
                    view.z.setText(R.string.dialog_order_send_order_extract);

                    view.d.setText(activity2.getString(R.string.item_order_exchange_title));
                    view.e.setVisibility(View.VISIBLE);
                    view.f.setVisibility(View.GONE);

                    CommonUtils.setPaymentIcon(exOrder.order_icon_url, view.k);
                    view.l.setText(exOrder.order_icon_str);
                    view.m.setText(CommonUtils.FenToYuan(activity2,exOrder.price,false));
                    view.m.setTextColor(activity2.getResources().getColor(R.color.color_333));
                    view.n.setText(exOrder.order_id + "");
                    view.g.setText(ChatUtils.formatFullDateTime(CommonUtils.millisecondLevel(exOrder.create_time)));
                    view.i.setText(CommonUtils.getExtractMoneyOrderStatus(exOrder.status));
                    view.i.setTextColor(activity2.getResources().getColor(R.color.color_333));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Time and the session avatar are bound after the try blocks, so they are set even
            // when the order JSON fails to parse. Only the image view c is passed to
            // bindSessionAvatar.
            bindTimeLabel(position, view.a);
            bindSessionAvatar(view.c);
        } else if (holder instanceof SendOrderGrayTipsViewHolder) {
            // Gray tips show only a time label and highlighted text, with no avatar; the outer and
            // inner JSON are both parsed here.
            SendOrderGrayTipsViewHolder view = (SendOrderGrayTipsViewHolder) holder;
            bindTimeLabel(position, view.b);
            ExternalBean bean = new Gson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);
            SendOrderTipsBean sendOrderTipsBean = new Gson().fromJson(bean.content, SendOrderTipsBean.class);
            // The movement method lets spans in the text respond to taps. The value 1 passed to
            // highlightText (2 in the text-tips branch) is handed to the span's constructor so the
            // two card kinds can be told apart.
            view.a.setMovementMethod(LinkMovementMethod.getInstance());
            view.a.setText(highlightText(1,sendOrderTipsBean.content, sendOrderTipsBean.highlight,sendOrderTipsBean.color));
        } else if (holder instanceof SendOrderTextTipsViewHolder) {
            // Same highlighted text as the gray tips, but drawn in a bubble with the team avatar
            // and passed to the span with type 2.
            SendOrderTextTipsViewHolder view = (SendOrderTextTipsViewHolder) holder;
            bindTimeLabel(position, view.a);
            bindTeamAvatar(view.c, view.b, position);
            ExternalBean bean = new Gson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);
            SendOrderTipsBean sendOrderTipsBean = new Gson().fromJson(bean.content, SendOrderTipsBean.class);
            view.d.setMovementMethod(LinkMovementMethod.getInstance());
            view.d.setText(highlightText(2,sendOrderTipsBean.content, sendOrderTipsBean.highlight,sendOrderTipsBean.color));
        } else if (holder instanceof RobotFaqViewHolder) {
            // The answer is written to two text views, d and i. Only one of the two containers is
            // visible: g when the related-question list is non-empty, and h otherwise.
            RobotFaqViewHolder view = (RobotFaqViewHolder) holder;
            bindTimeLabel(position, view.a);
            bindTeamAvatar(view.c, view.b, position);
            ExternalBean bean = new Gson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);
            CustomerRobotFAQBean sendOrderTipsBean = new Gson().fromJson(bean.content, CustomerRobotFAQBean.class);
            view.d.setText(sendOrderTipsBean.answer);
            TextViewUtils.formatText(view.d);
            view.i.setText(sendOrderTipsBean.answer);
            TextViewUtils.formatText(view.i);
            // A null or empty related_question_list hides the question group e. The visibility of
            // e then controls g and h, so e must be set first.
            view.e.setVisibility((sendOrderTipsBean.related_question_list != null && sendOrderTipsBean.related_question_list.size() > 0) ? View.VISIBLE : View.GONE);
            view.g.setVisibility(view.e.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            view.h.setVisibility(view.e.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (view.e.getVisibility() == View.VISIBLE) {
                // Rows are rebuilt on every bind because the holder may be recycled from another
                // FAQ card with different questions.
                view.f.removeAllViews();
                for (int i = 0; i < sendOrderTipsBean.related_question_list.size(); i++) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The row is inflated with no parent, so explicit MATCH_PARENT width and
                    // WRAP_CONTENT height params are set before it is added to f.
                    View itemView = LayoutInflater.from(activity2).inflate(R.layout.layout_chat_link, null);
                    TextView nameTv = itemView.findViewById(R.id.tv_chat_link_name);
                    nameTv.setText(sendOrderTipsBean.related_question_list.get(i));
                    itemView.setLayoutParams(layoutParams);
                    view.f.addView(itemView);

                    // Each row's listener keeps the bean and the row index i, which points at the
                    // tapped question in related_question_list.
                    itemView.setOnClickListener(new RobotFaqClickListener(this,sendOrderTipsBean,i));
                }
            }
        } else if (holder instanceof CustomerBusyViewHolder) {
            CustomerBusyViewHolder viewHolder = (CustomerBusyViewHolder) holder;
            bindTimeLabel(position, viewHolder.a);
            ExternalBean bean = new Gson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);
            CustomerBusyBean sendOrderTipsBean = new Gson().fromJson(bean.content, CustomerBusyBean.class);
            viewHolder.b.setText(sendOrderTipsBean.text);
        } else if (holder instanceof ResetTipViewHolder) {
            // Reset tips reuse SendOrderTipsBean and show only its content field. The two debug
            // calls log the raw content and the parsed text under the tag CCCC.
            ResetTipViewHolder viewHolder = (ResetTipViewHolder) holder;
            bindTimeLabel(position, viewHolder.a);
            LogUtils.d("CCCC","content = "+messages.get(position).appMessage.getServerMessage().getContent());
            ExternalBean bean = new Gson().fromJson(messages.get(position).appMessage.getServerMessage().getContent(), ExternalBean.class);
            SendOrderTipsBean sendOrderTipsBean = new Gson().fromJson(bean.content, SendOrderTipsBean.class);
            LogUtils.d("CCCC","bean.text = "+sendOrderTipsBean.content);
            viewHolder.b.setText(sendOrderTipsBean.content);
        } else if (holder instanceof UnreadTipViewHolder) {
            // The unread marker reads no message content; its text is a fixed string resource.
            UnreadTipViewHolder view = (UnreadTipViewHolder) holder;
            bindTimeLabel(position, view.a);
            view.b.setText(R.string.unread_message_tip);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }


    /**
     * Creates a TokenUrlObserver around the result of ChatkitCore's appGetToken and passes state
     * and clazz through to it. The adapter keeps no reference to the observer.
     */
    public void requestToken(final String state, final Class clazz) {
        new TokenUrlObserver(this, ChatkitCore.getInstance().appGetToken(), null, state, clazz);
    }

    /**
     * Replaces the parent's resend prompt with a two-button dialog whose listener gets the
     * activity and the message id.
     */
    @Override
    public void showResendDialog(AppCompatActivity activity, int messageId) {
        new NoTitleTwoButtonDialog(activity, new TransferConfirmListener(this, activity, messageId)).show();
    }

    /**
     * Marks only the first occurrence of highLight in content with a ClickLinkSpan built with the
     * given type and with a foreground color. Example: content "pay now" with highLight "now"
     * gives start 4 and end 7. An empty highlight, or one that is not found, returns the plain
     * text. colorStr goes to Color.parseColor, which throws IllegalArgumentException for a string
     * it cannot parse.
     */
    public SpannableString highlightText(int type,String content, String highLight,String colorStr){
        if (TextUtils.isEmpty(highLight)){
            return new SpannableString(content);
        }
        int start = content.indexOf(highLight);
        // 高亮文字不在内容中时不做处理
        if (start < 0) {
            return new SpannableString(content);
        }
        int end = start+highLight.length();
        SpannableString spannableString = new SpannableString(content);
        // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the start of the range joins the span,
        // while text inserted at the end does not.
        spannableString.setSpan(new ClickLinkSpan(this,type),
                start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)),
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 最新消息显示评论
    public void showEvaluationItem(EvaluationViewHolder view, int position) {
        view.i.setVisibility(View.VISIBLE);
        // The instanceof and null checks both guard chatActivity, which the constructor leaves
        // null for other hosts, and isFinishing skips the scroll while the activity is closing.
        if (position == messages.size() - 1 && this.activity2 instanceof ChatActivity) {
            if(this.chatActivity != null){
                if (!chatActivity.isFinishing()) {
                    chatActivity.scrollToBottom();
                }
            }
        }
    }

    /**
     * Handles only the case with no avatar URL itself, using the same letter-badge rule as
     * bindAvatar; with a URL, the parent's version does the loading.
     */
    @Override
    public void bindTeamAvatar(ImageView avatarIv, TextView avatarTv, int position) {
        if (TextUtils.isEmpty(viewModel.appSession.getServerSession().getTeam().getAvatarUrl())) {
            avatarIv.setVisibility(View.GONE);
            avatarTv.setVisibility(View.VISIBLE);
            avatarTv.setBackgroundResource(AvatarResources.getInstance().getAvatarBackground(viewModel.appSession.getServerSession().getTeam().getAvatarIndex()));
            avatarTv.setText(avatarHelper.isBadgeEnabled(viewModel.appSession.getServerSession().getTeam().getTeamId()) ? ChatUtils.substringSafe(viewModel.sessionTitle, 0, 1) : "");
        } else {
            super.bindTeamAvatar(avatarIv, avatarTv, position);
        }
    }

    /**
     * Opens a LeaveMessageDialog whose listener holds the evaluation bean and position of the card
     * that opened it.
     */
    public void showEvaluateDialog(TriggerEvaluateBean evaluateBean, int position) {
        new LeaveMessageDialog(activity2, new EvaluateInputListener(this, evaluateBean, position)).show();
    }

    //消息状态
    public void updateLocalState(long messageId, long istate) {
        new MsgStateObserver(this, ChatkitCore.getInstance().appUpdateMessageLocalState(messageId, istate), null);
    }

    /**
     * Turns the selection state of the card's option views into three integers and sends them as
     * an EvalCustomerServiceRequest. Score: f gives 5, else g gives 3, else h gives 1, and no
     * selection also gives 5. Resolve: j gives 1, else k gives 2, else 0. Satisfaction: l gives 1,
     * else m gives 2, else 0. Example: only g and k selected gives score 3, resolve 2,
     * satisfaction 0.
     */
    public void submitEvaluation(TriggerEvaluateBean bean, int position, EvaluationViewHolder viewHolder) {
        boolean satisfaction_mian = viewHolder.f.isSelected();
        boolean satisfaction_general = viewHolder.g.isSelected();
        boolean satisfaction_not = viewHolder.h.isSelected();
        int str = satisfaction_mian ? 5 : (satisfaction_general ? 3 : (satisfaction_not ? 1 : 5)); //评分
        boolean resolve_solved = viewHolder.j.isSelected();
        boolean resolve_unsolved = viewHolder.k.isSelected();
        int str1 = resolve_solved ? 1 : (resolve_unsolved ? 2 : 0);//是否解决
        boolean satisfaction_good = viewHolder.l.isSelected();
        boolean satisfaction_bad = viewHolder.m.isSelected();
        int str2 = satisfaction_good ? 1 : (satisfaction_bad ? 2 : 0);//服务态度
        // The customer-service id and session id come from the evaluation payload, and the user id
        // from SessionManager's static field. The built message is serialized to bytes for
        // transparentProxy.
        AbstractMessageLite message = Chat.EvalCustomerServiceRequest.newBuilder()
                .setCustomerServiceId(bean.customer_user_id)
                .setUserId(SessionManager.userId)
                .setSessionId(bean.customer_session_id)
                .setScore(str)
                .setResolve(str1)
                .setSatisfaction(str2).build();
        // The result goes to an EvaluateResultObserver that holds the card's position.
        new EvaluateResultObserver(this,
                ChatkitCore.getInstance().transparentProxy("EvalCustomerServiceRequest", message.toByteArray(), 0L), null,
                position);
    }

    /**
     * Sends only the session id and the comment text as an EvalCommentRequest; the resulting
     * EvaluateSuccessObserver is given the card's position.
     */
    public void submitComment(TriggerEvaluateBean bean, String comment, int position) {
        AbstractMessageLite message = Chat.EvalCommentRequest.newBuilder()
                .setSessionId(bean.customer_session_id)
                .setComment(comment).build();
        new EvaluateSuccessObserver(this,
                ChatkitCore.getInstance().transparentProxy("EvalCommentRequest", message.toByteArray(), 0L), null, position);
    }

    /**
     * Common base so that every holder below is a BaseViewHolder2 that onCreateViewHolder can
     * return.
     */
    static class ChatMessageViewHolder extends BaseViewHolder2 {


        ChatMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A static nested class, unlike most holders here, so it holds no reference to the adapter.
     * The adapter can still read its private fields, because Java lets an enclosing class access a
     * nested class's private members.
     */
    public static class PaymentSmallCardViewHolder extends ChatMessageViewHolder {

        private ImageView a;
        private TextView b;
        private TextView c;
        private TextView d;
        private TextView e;
        private ImageView f;
        private ConstraintLayout g;

        PaymentSmallCardViewHolder(View itemView) {
            super(itemView);

            d = itemView.findViewById(R.id.tv_time);
            a = itemView.findViewById(R.id.iv_paymentIcon);
            b = itemView.findViewById(R.id.tv_paymentTitle);
            c = itemView.findViewById(R.id.tv_paymentDesc);
            e = itemView.findViewById(R.id.tv_avatarYs);
            f = itemView.findViewById(R.id.iv_receiver_avatar);
            g = itemView.findViewById(R.id.cl_system_root_view);
        }
    }


    /**
     * Inner (non-static) holders such as this one each carry an implicit reference to the adapter
     * instance that created them.
     */
    public class EndServiceViewHolder extends ChatMessageViewHolder {

        public TextView a;
        public TextView b;

        EndServiceViewHolder(View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.tv_time);
            b = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Shares its layout, item_chat_welcome, with UnreadTipViewHolder.
     */
    public class WelcomeViewHolder extends ChatMessageViewHolder {

        public TextView a;
        public TextView b;

        WelcomeViewHolder(View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.tv_time);
            b = itemView.findViewById(R.id.tv_content);
        }
    }


    /**
     * Binding fills the time a, the welcome text b, the name line e, and either the avatar image c
     * or the letter view d.
     */
    public class StartManualServiceViewHolder extends ChatMessageViewHolder {

        public TextView a;
        public TextView b;

        TextView e;//用户昵称
        TextView f;//用户类型
        TextView g;//用户描述
        ImageView c;//用户头像
        TextView d;//用户头像字母

        StartManualServiceViewHolder(View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.tv_time);
            b = itemView.findViewById(R.id.tv_content);

            e = itemView.findViewById(R.id.tv_customer_name);
            f = itemView.findViewById(R.id.tv_customer_type);
            g = itemView.findViewById(R.id.tv_customer_dec);

            c = itemView.findViewById(R.id.iv_customer_avatar);
            d = itemView.findViewById(R.id.tv_customer_avatar);
        }
    }

    /**
     * a is the rating form, with agent avatar b or c and id line d. f, g and h are the
     * satisfaction options, j and k the solved choice, l and m the attitude choice, and n the
     * submit view. o is the result area, holding the user's avatar p and text q. Inside o, y
     * (avatar r or s, text t, clickable u) shows for state 1 and z (avatar v or w, text x) for
     * state 2.
     */
    public class EvaluationViewHolder extends ChatMessageViewHolder {

        ConstraintLayout a;
        ImageView b;
        TextView c;
        TextView e;
        TextView d;

        Group i;
        TextView f;
        TextView g;
        TextView h;

        TextView j;
        TextView k;
        TextView l;
        TextView m;
        TextView n;

        RelativeLayout o;
        ImageView p;
        TextView q;

        RelativeLayout y;
        ImageView r;
        TextView s;
        TextView t;
        ImageView u;

        RelativeLayout z;
        ImageView v;
        TextView w;
        TextView x;

        EvaluationViewHolder(View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.cl_evaluation);
            b = itemView.findViewById(R.id.iv_customer_avatar);
            c = itemView.findViewById(R.id.tv_customer_avatar);
            e = itemView.findViewById(R.id.tv_customer_name);
            d = itemView.findViewById(R.id.tv_customer_no);

            i = itemView.findViewById(R.id.group_evaluation_item);
            f = itemView.findViewById(R.id.tv_evaluate_satisfied);
            g = itemView.findViewById(R.id.tv_evaluate_ordinary);
            h = itemView.findViewById(R.id.tv_evaluate_unsatisfied);

            j = itemView.findViewById(R.id.tv_question_solved);
            k = itemView.findViewById(R.id.tv_question_unsolved);

            l = itemView.findViewById(R.id.tv_attitude_good);
            m = itemView.findViewById(R.id.tv_attitude_bad);

            n = itemView.findViewById(R.id.tv_submit);

            o = itemView.findViewById(R.id.cl_message);
            p = itemView.findViewById(R.id.iv_mine_avatar);
            q = itemView.findViewById(R.id.tv_mine_msg);

            y = itemView.findViewById(R.id.rl_toLeaveMessage);
            r = itemView.findViewById(R.id.iv_peer_avatar);
            s = itemView.findViewById(R.id.tv_peer_avatar);
            t = itemView.findViewById(R.id.tv_peer_msg);
            u = itemView.findViewById(R.id.iv_leaveMessage);

            z = itemView.findViewById(R.id.rl_leaveMessageDone);
            v = itemView.findViewById(R.id.iv_peer_avatar2);
            w = itemView.findViewById(R.id.tv_peer_avatar2);
            x = itemView.findViewById(R.id.tv_peer_msg2);
        }
    }


    /**
     * g and h are the two alternative containers chosen during binding; f is the LinearLayout that
     * receives one inflated row for each related question.
     */
    public class RobotFaqViewHolder extends ChatMessageViewHolder {

        private TextView a;
        private TextView b;
        private ImageView c;
        private TextView d;
        private Group e;
        private LinearLayout f;
        private ConstraintLayout g;
        private LinearLayout h;
        private TextView i;


        RobotFaqViewHolder(View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.tv_time);
            b = itemView.findViewById(R.id.tv_peer_avatar);
            c = itemView.findViewById(R.id.iv_peer_avatar);
            d = itemView.findViewById(R.id.tv_content);

            e = itemView.findViewById(R.id.group_questions);
            f = itemView.findViewById(R.id.ll_questionContainer);
            g = itemView.findViewById(R.id.rl_msg_content);
            h = itemView.findViewById(R.id.rl_msg_text);
            i = itemView.findViewById(R.id.tv_text_content);
        }
    }

    /**
     * d holds the highlighted, tappable tip text; b and c are the team avatar pair passed to
     * bindTeamAvatar.
     */
    public class SendOrderTextTipsViewHolder extends ChatMessageViewHolder {

        private TextView a;
        private TextView b;
        private ImageView c;
        private TextView d;


        SendOrderTextTipsViewHolder(View itemView) {
            super(itemView);
            a = itemView.findViewById(R.id.tv_time);
            b = itemView.findViewById(R.id.tv_peer_avatar);
            c = itemView.findViewById(R.id.iv_peer_avatar);
            d = itemView.findViewById(R.id.tv_content);
        }
    }


    /**
     * Bound with a time label and the unread_message_tip string.
     */
    public class UnreadTipViewHolder extends ChatMessageViewHolder {

        private TextView a;
        private TextView b;


        UnreadTipViewHolder(View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.tv_time);
            b = itemView.findViewById(R.id.tv_content);
        }
    }

    public class ResetTipViewHolder extends ChatMessageViewHolder {

        private TextView a;
        private TextView b;


        ResetTipViewHolder(View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.tv_time);
            b = itemView.findViewById(R.id.tv_content);
        }
    }

    public class CustomerBusyViewHolder extends ChatMessageViewHolder {

        private TextView a;
        private TextView b;


        CustomerBusyViewHolder(View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.tv_time);
            b = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Field order differs from its siblings: here a is the content view and b the time view.
     */
    public class SendOrderGrayTipsViewHolder extends ChatMessageViewHolder {

        private TextView a;
        private TextView b;


        SendOrderGrayTipsViewHolder(View itemView) {
            super(itemView);
            a = itemView.findViewById(R.id.tv_content);
            b = itemView.findViewById(R.id.tv_time);

        }
    }

    /**
     * f gets the service-action listener, d the recharge or exchange title, and g the matching
     * icon.
     */
    public class OrderCardViewHolder extends ChatMessageViewHolder {

        private TextView a;
        private TextView b;
        private ImageView c;
        private TextView d;
        private TextView e;
        private ConstraintLayout f;
        private ImageView g;

        OrderCardViewHolder(View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.tv_time);
            b = itemView.findViewById(R.id.tv_peer_avatar);
            c = itemView.findViewById(R.id.iv_peer_avatar);
            d = itemView.findViewById(R.id.tv_content);

            e = itemView.findViewById(R.id.tv_checkAll);
            f = itemView.findViewById(R.id.rl_msg_content);
            g = itemView.findViewById(R.id.iv_work_order);
        }
    }

    /**
     * Holds two order layouts, and binding shows one and hides the other. k, l, m and n are filled
     * only when the compact layout e shows; o through v and x are filled only when the detailed
     * layout f shows.
     */
    public class SelectOrderViewHolder extends ChatMessageViewHolder {

        private TextView a;
        private TextView b;
        private ImageView c;
        TextView d;

        ConstraintLayout e;
        ConstraintLayout f;

        TextView g;     // 创建时间
        TextView h;     // 支付时间
        Group w;        // 支付时间组
        TextView i;     // 状态文本
        TextView j;
        ImageView k;    // 支付类型
        TextView l;
        TextView m;     // 订单金额
        TextView n;     // 订单号
        ImageView o;    // 订单类型
        TextView p;
        ImageView q;    // 支付渠道
        TextView r;
        ImageView s;    // 商家头像
        TextView t;
        TextView u;     // 商家名称
        TextView v;
        TextView x;     // 订单号
        TextView y;     // 支付类型
        TextView z;     // 订单类型

        SelectOrderViewHolder(View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.tv_time);
            b = itemView.findViewById(R.id.tv_mine_avatar);
            c = itemView.findViewById(R.id.iv_mine_avatar);
            d = itemView.findViewById(R.id.tv_post_order_title);

            e = itemView.findViewById(R.id.layout_order_one);
            f = itemView.findViewById(R.id.layout_order_two);
            g = itemView.findViewById(R.id.tv_create_time_text);
            h = itemView.findViewById(R.id.tv_pay_time_text);
            w = itemView.findViewById(R.id.group_pay_time);
            i = itemView.findViewById(R.id.tv_status_text);
            j = itemView.findViewById(R.id.tv_status_confirm);
            k = itemView.findViewById(R.id.iv_pay_type_one);
            l = itemView.findViewById(R.id.tv_pay_type_one_text);
            m = itemView.findViewById(R.id.tv_pay_type_one_money);
            n = itemView.findViewById(R.id.tv_order_text);
            o = itemView.findViewById(R.id.iv_pay_type);
            p = itemView.findViewById(R.id.tv_pay_type_text);
            q = itemView.findViewById(R.id.iv_pay_way);
            r = itemView.findViewById(R.id.tv_pay_way_text);
            s = itemView.findViewById(R.id.iv_agent);
            t = itemView.findViewById(R.id.tv_agent_pic);
            u = itemView.findViewById(R.id.tv_agent_text);
            v = itemView.findViewById(R.id.tv_pay_type_two_money);
            x = itemView.findViewById(R.id.tv_orderText);
            y = itemView.findViewById(R.id.tv_pay_type_one);
            z = itemView.findViewById(R.id.tv_order);
        }
    }


    /**
     * d and e take the title and subtitle, and f gets the WorkOrderAllClickListener.
     */
    public class AllWorkOrderListViewHolder extends ChatMessageViewHolder {

        private TextView a;
        private TextView b;
        private ImageView c;
        private TextView d;
        private TextView e;
        private ConstraintLayout f;

        AllWorkOrderListViewHolder(View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.tv_time);
            b = itemView.findViewById(R.id.tv_peer_avatar);
            c = itemView.findViewById(R.id.iv_peer_avatar);
            d = itemView.findViewById(R.id.tv_content);

            e = itemView.findViewById(R.id.tv_checkAll);
            f = itemView.findViewById(R.id.rl_msg_content);

        }
    }

    /**
     * f shows the shortened order number, g the status text with its icon, d the title, and h is
     * the click target for the detail listener.
     */
    public class WorkOrderViewHolder extends ChatMessageViewHolder {

        private TextView a;
        private TextView b;
        private ImageView c;
        private TextView d;
        private TextView e;

        private TextView f;
        private TextView g;

        private ConstraintLayout h;

        WorkOrderViewHolder(View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.tv_time);
            b = itemView.findViewById(R.id.tv_peer_avatar);
            c = itemView.findViewById(R.id.iv_peer_avatar);
            d = itemView.findViewById(R.id.tv_content);

            e = itemView.findViewById(R.id.tv_checkDetal);
            f = itemView.findViewById(R.id.tv_num);
            g = itemView.findViewById(R.id.tv_state);

            h = itemView.findViewById(R.id.rl_msg_content);

        }
    }
}
