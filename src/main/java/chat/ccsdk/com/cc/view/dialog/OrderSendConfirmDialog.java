/*
 * Shows an order's details in a confirmation dialog built from OrderSendConfirmDialog.Builder, and
 * reports a confirm click to an OrderSendConfirmCallback. The builder only collects values, and
 * its build() hands them to the constructor, which copies them into this dialog's fields.
 * onCreateView inflates the layout, caches its views and shows one of two header layouts by order
 * type. setUiBeforShow then fills those views from the copied values, choosing avatar, icons,
 * colours and labels from the order status, the icon settings and the chat screen's view model.
 * onClick dismisses after any click and calls the callback only for confirm.
 */
package chat.ccsdk.com.cc.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.activity.ChatActivity;
import chat.ccsdk.com.cc.activity.vm.ChatVM;
import chat.ccsdk.com.cc.data.AvatarResources;
import chat.ccsdk.com.cc.utils.CommonUtils;
import chat.ccsdk.com.cc.utils.CornerUtils;
import chat.ccsdk.com.chat.utils.ChatUtils;
import chat.ccsdk.com.chat.utils.ImageLoader;

public class OrderSendConfirmDialog extends com.flyco.dialog.widget.base.BaseDialog<OrderSendConfirmDialog> implements View.OnClickListener {
    private TextView customerServiceTypeText;
    private TextView lastPayTimeText;
    private Group payTimeGroup;
    private OrderType orderType;
    private TextView agentText;
    private TextView agentPic;
    private TextView orderTextView;
    private TextView payTypeTwoMoney;
    private ConstraintLayout topOneLayout;
    private ConstraintLayout topTwoLayout;
    private int agentBg;

    /**
     * True only for orderStatus 1 or 3. For example, 2 gives false, which hides payTypeTwoMoney
     * and leaves statusLabel with its layout colour.
     */
    public boolean isPayableStatus(int orderStatus) {
        return orderStatus == 1 || orderStatus == 3;
    }

    /**
     * Chooses between the two header layouts: AGENTORDER shows layout_order_top_two, while
     * NORMALORDER, like an unset null type, shows layout_order_top_one.
     */
    public enum OrderType {
        AGENTORDER, NORMALORDER
    }

    /**
     * Collects the dialog's values through chained setters. Nothing is checked here, and any value
     * left unset reaches the dialog as null, or as 0 for the int fields.
     */
    public static class Builder {
        private Activity activity;

        OrderSendConfirmDialog.OrderSendConfirmCallback confirmListener;
        private int orderStatus;
        /**
         * The activity becomes the dialog's context and, when it is a ChatActivity, the source of
         * its view model.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        private String money;

        public Builder setOrderType(OrderType orderType) {
            this.orderType = orderType;
            return this;
        }

        private OrderType orderType;

        /**
         * The value -100 makes setUiBeforShow() load both pay-way icons from payIconUrl instead of a drawable;
         * the default 0 takes the resource branch.
         */
        public Builder setPayIconRes(int payIconRes) {
            this.payIconRes = payIconRes;
            return this;
        }

        private int payIconRes;

        public Builder setCreateTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        private String createTime;

        public Builder setMoney(String money) {
            this.money = money;
            return this;
        }

        public Builder setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        private String orderNo;

        public Builder setPayTime(String payTime) {
            this.payTime = payTime;
            return this;
        }

        private String payTime;

        public Builder setPayTypeName(String payTypeName) {
            this.payTypeName = payTypeName;
            return this;
        }

        private String payTypeName;

        public Builder setPayIconUrl(String payIconUrl) {
            this.payIconUrl = payIconUrl;
            return this;
        }

        private String payIconUrl;
        public Builder setPayWay(String payWay) {
            this.payWay = payWay;
            return this;
        }

        private String payWay;
        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }
        private String status;
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        private String title;

        public Builder setAgentName(String agentName) {
            this.agentName = agentName;
            return this;
        }

        private String agentName;

        public Builder setAgentAvatar(String agentAvatarUrl) {
            this.agentAvatarUrl = agentAvatarUrl;
            return this;
        }

        private String agentAvatarUrl;

        /**
         * Picks the amount colour and, through isPayableStatus, decides whether the second amount,
         * the pay-time row and the status colour override apply.
         */
        public Builder setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
            return this;
        }

        private int agentBg;

        /**
         * Passed to AvatarResources.getBackgroundIcon for the letter avatar, which is used only
         * when no avatar URL is set.
         */
        public Builder setAgentBg(int bg) {
            agentBg = bg;
            return this;
        }
        public Builder setConfirmListener(OrderSendConfirmCallback confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Each build() makes a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public OrderSendConfirmDialog build() {
            return new OrderSendConfirmDialog(this);
        }
    }

    private boolean isAgentOrder() {
        return orderType == OrderType.AGENTORDER;
    }

    private Activity activity;
    private String title;
    private String money;
    private String orderNo;
    private String createTime;
    private String payTime;
    private String status;
    private OrderSendConfirmCallback confirmListener;
    private TextView confirmView;
    private TextView cancelView;
    private TextView titleView;
    private TextView statusLabel;
    private TextView payTypeOneMoney;
    private TextView orderNoText;
    private TextView createTimeText;
    private TextView payTimeText;
    private ImageView payTypeOneIcon;
    private TextView payTypeOneTextView;
    private ImageView payWayIcon;
    private TextView payWayText;
    private String payWay;
    private int payIconRes;
    private String agentName;
    private String agentAvatarUrl;
    private ImageView agentIcon;
    private TextView payTypeText;
    private ImageView payTypeIcon;
    private String payTypeName;
    private int orderStatus;
    private String payIconUrl;

    /**
     * Every builder value is copied into a field, so later builder changes do not reach this
     * dialog.
     */
    public OrderSendConfirmDialog(Builder builder) {
        super(builder.activity);
        this.activity = builder.activity;
        this.title = builder.title;
        this.money = builder.money;
        this.orderNo = builder.orderNo;
        this.createTime = builder.createTime;
        this.payTime = builder.payTime;
        this.status = builder.status;
        this.orderStatus = builder.orderStatus;
        confirmListener = builder.confirmListener;
        this.payWay = builder.payWay;
        this.payIconRes = builder.payIconRes;
        this.agentName = builder.agentName;
        this.agentAvatarUrl = builder.agentAvatarUrl;
        this.payTypeName = builder.payTypeName;
        this.payIconUrl = builder.payIconUrl;
        this.orderType = builder.orderType;
        this.agentBg = builder.agentBg;
    }

    @Override
    public View onCreateView() {
        // Sets the dialog width to 0.9 of the screen width through the library base class.
        widthScale(0.9f);
        View rootView = View.inflate(activity, R.layout.dialog_order_send_confitm, null);
        titleView = rootView.findViewById(R.id.tv_dialog_tilte);
        topOneLayout = rootView.findViewById(R.id.layout_order_top_one);
        // Exactly one header is visible: agent orders show topTwoLayout and all others show
        // topOneLayout.
        topOneLayout.setVisibility(isAgentOrder() ? View.GONE : View.VISIBLE);
        topTwoLayout = rootView.findViewById(R.id.layout_order_top_two);
        topTwoLayout.setVisibility(isAgentOrder() ? View.VISIBLE : View.GONE);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        payTypeOneMoney = rootView.findViewById(R.id.tv_pay_type_one_money);
        orderNoText = rootView.findViewById(R.id.tv_order_text);
        createTimeText = rootView.findViewById(R.id.tv_create_time_text);
        payTimeText = rootView.findViewById(R.id.tv_pay_time_text);
        payTimeGroup = rootView.findViewById(R.id.group_pay_time);
        statusLabel = rootView.findViewById(R.id.tv_status_text);
        payTypeOneIcon = rootView.findViewById(R.id.iv_pay_type_one);
        payTypeOneTextView = rootView.findViewById(R.id.tv_pay_type_one_text);
        payWayIcon = rootView.findViewById(R.id.iv_pay_way);
        payWayText = rootView.findViewById(R.id.tv_pay_way_text);
        agentText = rootView.findViewById(R.id.tv_agent_text);
        agentIcon = rootView.findViewById(R.id.iv_agent);
        agentPic = rootView.findViewById(R.id.tv_agent_pic);
        payTypeText = rootView.findViewById(R.id.tv_pay_type_text);
        payTypeIcon = rootView.findViewById(R.id.iv_pay_type);
        orderTextView = rootView.findViewById(R.id.tv_orderText);
        payTypeTwoMoney = rootView.findViewById(R.id.tv_pay_type_two_money);
        setCanceledOnTouchOutside(false);
        rootView.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(10)));
        return rootView;
    }

    /**
     * Relies on the view fields assigned in onCreateView(); if it ran before them, every view access would
     * throw NullPointerException.
     */
    @Override
    public void setUiBeforShow() {
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // A null value from an unset builder field clears the text view, because TextView shows
        // null as empty text.
        titleView.setText(title);
        payWayText.setText(payWay);
        payTypeOneMoney.setText(money);
        // Both amount views take their colour from getAppOrderStatusColor for the raw orderStatus,
        // so they always match each other.
        payTypeOneMoney.setTextColor(CommonUtils.getAppOrderStatusColor(getContext(), orderStatus));
        orderNoText.setText(orderNo);
        statusLabel.setText(status);
        createTimeText.setText(createTime);
        payTimeText.setText(payTime);
        agentText.setText(agentName);
        payTypeText.setText(payTypeName);
        // payTypeName feeds both the pay-type row and the first pay-way text, and orderNo feeds
        // both order fields, so the two header variants show the same values.
        payTypeOneTextView.setText(payTypeName);
        orderTextView.setText(orderNo);
        // The second amount appears only for a payable status. For example, orderStatus 3 shows
        // it, while 0 hides it with GONE and removes its space.
        payTypeTwoMoney.setVisibility(isPayableStatus(orderStatus) ? View.VISIBLE : View.GONE);
        payTypeTwoMoney.setText(money);
        payTypeTwoMoney.setTextColor(CommonUtils.getAppOrderStatusColor(getContext(), orderStatus));
        // An empty or null avatar URL switches to a text avatar. The image view goes INVISIBLE and
        // keeps its space, and agentPic shows what substringSafe returns for agentName from 0 to
        // 1, or nothing when the name is empty.
        if (TextUtils.isEmpty(agentAvatarUrl)) {
            agentIcon.setVisibility(View.INVISIBLE);
            agentPic.setVisibility(View.VISIBLE);
            agentPic.setText(TextUtils.isEmpty(agentName) ? "" : ChatUtils.substringSafe(agentName, 0, 1));
            agentPic.setBackgroundResource(AvatarResources.getInstance().getBackgroundIcon(agentBg));
        } else {
            agentIcon.setVisibility(View.VISIBLE);
            agentPic.setVisibility(View.GONE);
            // With a URL, agentPic is removed with GONE and ImageLoader.loadCircleImage fills
            // agentIcon from the URL.
            ImageLoader.loadCircleImage(agentIcon, agentAvatarUrl, new OrderSendLoadCallback(this));
        }
        // payTypeIcon falls back to the ic_payment_flash drawable when no icon URL is set. This
        // check is separate from the payIconRes switch below, so the same URL can feed all three
        // icons.
        if (TextUtils.isEmpty(payIconUrl)) {
            payTypeIcon.setImageResource(R.drawable.ic_payment_flash);
        } else {
            CommonUtils.setPaymentIcon(payIconUrl, payTypeIcon);
        }
        // -100 means the icon is taken from payIconUrl instead of a drawable resource
        if (payIconRes == -100) {
            CommonUtils.setPaymentIcon(payIconUrl, payWayIcon);
            CommonUtils.setPaymentIcon(payIconUrl, payTypeOneIcon);
        } else {
            // Any other payIconRes, including the default 0, is used as a drawable id for both
            // pay-way icons, and payIconUrl is then ignored for them.
            payWayIcon.setImageResource(payIconRes);
            payTypeOneIcon.setImageResource(payIconRes);
        }

        // Statuses 1 and 3 both take the colour for status 1, so a status-3 label matches status 1
        // while the amounts keep status 3's colour. Other statuses keep the layout's label colour.
        if (isPayableStatus(orderStatus)) {
            statusLabel.setTextColor(CommonUtils.getAppOrderStatusColor(activity, 1));
        }
        // Labels and the pay-time row depend on the chat screen's pageCount. Value 2 selects the
        // send wording and any other value the extract wording. Outside ChatActivity the layout's
        // own texts and the group's inflated visibility remain.
        if (activity instanceof ChatActivity) {
            // Gets the ChatVM scoped to the chat activity, creating it if needed, so pageCount
            // here is the one that screen uses. The two label views below are fetched again
            // through getCreateView() because they are not cached as fields.
            final ChatVM mViewModel = ViewModelProviders
                    .of((ChatActivity) activity)
                    .get(ChatVM.class);
            ((TextView)getCreateView().findViewById(R.id.tv_pay_type_one)).setText(mViewModel.pageCount == 2 ? R.string.dialog_order_send_pay_way : R.string.dialog_order_extract_pay_way);
            ((TextView)getCreateView().findViewById(R.id.tv_order)).setText(mViewModel.pageCount == 2 ? R.string.dialog_order_send_order : R.string.dialog_order_send_order_extract);
            // Pay time is shown only when pageCount is 2 and for a payable status.
            payTimeGroup.setVisibility(mViewModel.pageCount == 2 && isPayableStatus(orderStatus) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm id calls the callback, and only if one was set; cancel and any other
        // click just dismiss.
        if (v.getId() == R.id.tv_confirm ) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
        dismiss();
    }

    public interface OrderSendConfirmCallback {
        void onConfirm();
    }
}
