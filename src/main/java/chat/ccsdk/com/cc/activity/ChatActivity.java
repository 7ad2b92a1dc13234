/*
 * Runs a customer-service chat screen on top of a base service activity, adding order sending and
 * special handling for some message types. Big-card-list messages and EXTERNAL messages of type
 * TRIGGER_ORDER_LIST are kept out of the visible list in onNewMessage and addMessageIfNew. In
 * onMessageSent they instead update the quick words, or start order selection after a delay. Some
 * typed texts are treated as commands rather than sent. Order sending runs from OrderChoiceDialog
 * to OrderSendConfirmDialog, whose confirm listener receives the chosen OrderBean. A second view
 * model, viewModel2, holds orders, templates and loading state, and is created before the base
 * onCreate runs.
 */
package chat.ccsdk.com.cc.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import chat.Chat.AppUserOrder;
import chat.Chat.ExtractMoneyOrder;
import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.activity.vm.ChatVM;
import chat.ccsdk.com.cc.adapter.ChatAdapter;
import chat.ccsdk.com.cc.api.ValriRixApi;
import chat.ccsdk.com.cc.bean.OrderBean;
import chat.ccsdk.com.cc.bean.PaymentBigCardList;
import chat.ccsdk.com.cc.utils.AdapterUtils;
import chat.ccsdk.com.cc.utils.CommonUtils;
import chat.ccsdk.com.cc.utils.NoticeUtils;
import chat.ccsdk.com.cc.view.dialog.OneTitleTwoButtonDialog;
import chat.ccsdk.com.cc.view.dialog.OrderChoiceDialog;
import chat.ccsdk.com.cc.view.dialog.OrderSelectDialog;
import chat.ccsdk.com.cc.view.dialog.OrderSendConfirmDialog;
import chat.ccsdk.com.cc.view.dialog.WarningDialog;
import chat.ccsdk.com.chat.activity.YsServiceActivity;
import chat.ccsdk.com.chat.bean.ExternalBean;
import chat.ccsdk.com.chat.bean.LocalAppMessageBean;
import chat.ccsdk.com.chat.manager.SessionManager;
import chat.ccsdk.com.chat.utils.ChatUtils;
import chat.ccsdk.com.chat.utils.ResumeTracker;

import com.google.gson.Gson;

import imcore.Imcore.AppMessage;
import imcore.Imcore.Message;
import imcore.Imcore.Session;
import imcore.Imcore.User;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服聊天界面
 */
public class ChatActivity extends YsServiceActivity {

    //选择订单
    OrderSelectDialog orderSelectDialog;
    //使用错误提示的dialog
    WarningDialog warningDialog;
    //确认发送订单的dialog
    OrderSendConfirmDialog orderConfirmDialog;
    //滑动选中订单界面
    private OrderChoiceDialog orderChoiceDialog;


    ChatAdapter adapter;

    private AdapterUtils.AdapterState adapterState = new FooterAdapterState(this);
    ChatVM viewModel2;
    //触发订单列表的消息内容
    JSONObject triggerJson;
    AppCompatActivity activity;
    private String sourceExtra;

    /**
     * A single instance is kept, so every delayed trigger posts the same runnable.
     */
    public Runnable triggerOrderRunnable =new OrderTypeRunnable(this);




    //初始化控件
    @Override
    public void initViews() {
        // The adapter is created and handed to setPendingLocalMessages before super.initViews, so
        // the base setup works with this subclass's adapter.
        adapter=new ChatAdapter(this);
        setPendingLocalMessages(adapter);
        super.initViews();
        // Only the CS_SERVANT team gets a white status bar, a white title bar and a bold title.
        if ("CS_SERVANT".equals(teamId)){
            ResumeTracker.setStatusBarColor(this, getResources().getColor(R.color.white));
            titleBar.setBackgroundColor(getResources().getColor(R.color.white));
            TextView titleTv = titleBar.findViewById(R.id.custom_service_title);
            //设置字体加粗
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        setScrollToBottom(true);
        // The viewModel2 observers are registered after the base views exist, and each observer
        // class is built with this activity.
        viewModel2.templateLoaded.observe(this, new OpenBigCardObserver(this));
        viewModel2.loading.observe(this, new LoadingStateObserver2(this));
        viewModel2.errorMessage.observe(this, new TitleObserver(this));
        viewModel2.orders.observe(this, new OrderListObserver(this));

    }


    @Override
    protected void onCustomAction() {
        super.onCustomAction();
        showOrderChoiceDialog();

    }



    public void observeNetworkSession() {

        viewModel2.loadOrderList(true);


    }

    @Override
    protected void onQuickWordsUpdated() {
        super.onQuickWordsUpdated();

        // Runs only when at least one local message exists, and then looks only at the newest one.
        if (localMessages.size() > 0) {
            AppMessage appMessage = localMessages.get(localMessages.size() - 1).appMessage;

            // Type code 100 marks a message whose content is parsed as ExternalBean JSON. A
            // WELCOME message triggers a scroll to the bottom, posted 50 ms later rather than run
            // at once.
            if (messageAdapter.toTypeCode(appMessage.getServerMessage().getType()) == 100) {

                ExternalBean externalBean = new Gson().fromJson(appMessage.getServerMessage()
                                .getContent(),
                        ExternalBean.class);
                if ("WELCOME".equals(externalBean.type)) {
                    new Handler().postDelayed(new ScrollToBottomRunnable(this), 50);

                }
            }
        }
    }


    /**
     * 订单列表为空时显示的视图
     */
    public View createEmptyOrderView() {
        return LayoutInflater.from(this).inflate(R.layout.dialog_operate_order_empty, orderSelectDialog.rv_orders, false);

    }


    /**
     * 显示已结束对话
     */
    public void registerMessageListener() {
        //获取最新一条的原始消息
        int index = localMessages.size() - viewModel.appSession.getUnreadCount();

        long timestamp = localMessages.get(index).appMessage.getServerMessage().getTimestamp();
        AppMessage appMessage = AppMessage.newBuilder()
                .setServerMessage(Message.newBuilder().setContent("").setTimestamp(timestamp).build())
                .build();

        // The marker row uses type code 444, empty content and the first unread message's
        // timestamp, and is inserted in front of that message.
        localMessages.add(index, new LocalAppMessageBean(444, 0, appMessage));
        messageAdapter.setMessages(localMessages);
        viewModel.pendingMessage = viewModel.currentMessage;
        // Notifies only the inserted position rather than refreshing the whole list.
        messageAdapter.notifyItemInserted(index);
    }

    /**
     * 二次弹框确认
     */
    public void createSession() {
        // Ending the service needs this confirmation, and EndCustomerConfirmListener handles the
        // buttons.
        OneTitleTwoButtonDialog endCustomerDialog = new OneTitleTwoButtonDialog(this, new EndCustomerConfirmListener(this));
        endCustomerDialog.show();
        // The texts are set after show() on the already visible dialog.
        endCustomerDialog.setTextsFromRes(R.string.stop_service_title, R.string.stop_service_content, R.string.stop_service_cancle, R.string.stop_service_confirm);
    }

    public void initData() {
        //选择订单列表
        orderSelectDialog = new OrderSelectDialog(this);
        orderSelectDialog.show();
        //获取选中的订单号
        orderSelectDialog.setItemClickListener(new OrderItemClickListener(this));
    }


    @Override
    public void initKeyboard() {
        // The apps grid is enabled only for CS_SERVANT, and the flag is set before the base
        // keyboard setup is called.
        if ("CS_SERVANT".equals(teamId)) {
            isAppsGridEnabled = true;
        }
        super.initKeyboard();
    }


    @Override
    protected void onSessionSwitched(String channelId, Session session) {
        // A meta message with empty content is sent on every session switch whenever the screen
        // was opened without an "extra" value.
        if (TextUtils.isEmpty(sourceExtra)) {//进入获取来源渠道
            ValriRixApi.sendMetaMessage("", session);
        }
        // The unread marker is inserted only for channel ids containing CS_SERVANT that have
        // unread messages.
        if (channelId.contains("CS_SERVANT") && viewModel.appSession.getUnreadCount() > 0) {
            registerMessageListener();
        }
    }


    @Override
    protected void onMessageSent(AppMessage message) {
        //大卡列表消息：更新快捷词
        if (message.getServerMessage().getType() == Message.MessageType.TEMPLATE_CONTENT_BIG_CARD_LIST) {
            viewModel2.bigCardList = viewModel.getGson().fromJson(message.getServerMessage().getContent(), PaymentBigCardList.class);
            showQuickWords(viewModel2.bigCardList.quick_words);
            messageAdapter.notifyDataSetChanged();
            return;
        }
        if (message.getServerMessage().getType() == Message.MessageType.EXTERNAL) {
            ExternalBean externalBean = new Gson().fromJson(message.getServerMessage()
                            .getContent(),
                     ExternalBean.class);
            // The external content is parsed as JSON, and order selection starts 1000 ms later. If
            // parsing fails, the trace is printed and nothing is posted, but the method still
            // returns without calling super.
            if ("TRIGGER_ORDER_LIST".equals(externalBean.type)) {
                try {
                    triggerJson = new JSONObject(externalBean.content);
                    /**
                     *收到消息之后默认要展示订单
                     */
                    new Handler().postDelayed(triggerOrderRunnable, 1000);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;//处理完不调用super
            }
        }
        super.onMessageSent(message);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // viewModel2 must exist before super.onCreate, so it is ready for any base setup that runs
        // inside it.
        viewModel2 = ViewModelProviders.of(this).get(ChatVM.class);
        super.onCreate(savedInstanceState);
        activity = this;

        // These two quick-word keys are added after the base onCreate has populated quickWords.
        quickWords.add("END_MANUAL_SERVICE");
        quickWords.add("TRIGGER_ORDER_LIST_BY_PLUS");
        // sourceExtra is null when the screen is opened without the "extra" key, and
        // onSessionSwitched treats that the same as empty.
        sourceExtra = getIntent().getStringExtra("extra");
    }

    @Override
    public void onNewMessage(AppMessage message) {
        // Incoming big card lists and TRIGGER_ORDER_LIST externals are dropped here.
        // START_MANUAL_SERVICE schedules a scroll check 50 ms later and still goes on to the base
        // handling.
        if (message.getServerMessage().getType() == Message.MessageType.TEMPLATE_CONTENT_BIG_CARD_LIST) {
            return;
        }
        if (message.getServerMessage().getType() == Message.MessageType.EXTERNAL) {
            ExternalBean externalBean = new Gson().fromJson(message.getServerMessage()
                            .getContent(),
                     ExternalBean.class);

            if ("TRIGGER_ORDER_LIST".equals(externalBean.type)) {
                return;
            }else if ("START_MANUAL_SERVICE".equals(externalBean.type)) {
                new Handler().postDelayed(new ScrollCheckRunnable(this), 50);
            }
        }

        super.onNewMessage(message);
    }

    @Override
    public void addMessageIfNew(List<LocalAppMessageBean> localMessages, LocalAppMessageBean localAppMessageBean) {

        // The same filter applies when messages are added in bulk. A null bean skips the checks
        // and goes straight to the base method.
        if (localAppMessageBean != null) {
            if (localAppMessageBean.appMessage.getServerMessage().getType() ==
                    Message.MessageType.TEMPLATE_CONTENT_BIG_CARD_LIST) {
                return;
            }

            if (localAppMessageBean.appMessage.getServerMessage().getType() == Message.MessageType.EXTERNAL) {
                ExternalBean externalBean = new Gson().fromJson(localAppMessageBean.appMessage.getServerMessage()
                                .getContent(),
                        ExternalBean.class);
                if ("TRIGGER_ORDER_LIST".equals(externalBean.type)) {
                    return;
                }
            }
        }

        super.addMessageIfNew(localMessages, localAppMessageBean);
    }



    //点击展示是哪条自己的订单
    public void showOrderChoiceDialog() {
        // Any previous dialog is closed through superDismiss before a new one is built, so only
        // one order choice dialog is open at a time.
        if (orderChoiceDialog != null) {
            orderChoiceDialog.superDismiss();
        }
        orderChoiceDialog = new OrderChoiceDialog(this, new OrderTriggerCancelListener(this), new OrderTriggerConfirmListener(this));
        orderChoiceDialog.show();
    }


    @Override
    public void sendTextMessage(String text) {
        // Some texts are intercepted as commands: ending the service opens the confirmation,
        // sending an image requests media permissions with code 1, sending an order opens the
        // choice dialog, and the version keyword shows a toast. Any other text is sent normally,
        // and the text must be non-null.
        if (text.equals("结束服务")) {
            createSession();
        } else if ("发送图片".equals(text)) {
            requestMediaPermissions(1);
        } else if ("发送订单".equals(text)) {
            showOrderChoiceDialog();
        } else if ("cheats_view_sdk_version".equals(text)) {
            NoticeUtils.showToast(ValriRixApi.sdkVersionStr + "：" + ValriRixApi.chatChatkitCoreLevel);
        } else {
            super.sendTextMessage(text);
        }
    }


    /**
     * 发送外部消息
     *
     * @param content
     */
    public void sendExternalMessage(String content) {
        // Builds an EXTERNAL message on the current server session with the SessionManager user
        // id. It is sent through the chat module's ValriRixApi, which is written out in full
        // because the imported ValriRixApi is a different class.
        AppMessage message = AppMessage.newBuilder()
                .setServerMessage(Message.newBuilder()
                        .setType(Message.MessageType.EXTERNAL)
                        .setContent(content)
                        .setSession(viewModel.appSession.getServerSession())
                        .setSender(User.newBuilder().setUserId(SessionManager.userId).build())
                        .build())
                .build();
        chat.ccsdk.com.chat.api.ValriRixApi.sendMessage(message, new SendMessageResponseHandler(this));
    }

    public void sendTextMessage2(String content) {
        // awaitingSend is set before building the message. Unlike sendExternalMessage, this
        // message goes through the inherited sendMessage and marks the sender identity as USER.
        awaitingSend = true;
        AppMessage message = AppMessage.newBuilder()
                .setServerMessage(Message.newBuilder()
                        .setType(Message.MessageType.TEXT)
                        .setContent(content)
                        .setSession(viewModel.appSession.getServerSession())
                        .setSender(User.newBuilder().setUserId(SessionManager.userId).setIdentity(User.identityType.USER))
                        .build())
                .build();
        sendMessage(message);
    }


    //显示警告弹框
    public void showLoadingDialog(Context context) {
        // The warning dialog is built once and reused on later calls, and the context argument is
        // not used.
        if (warningDialog == null) {
            warningDialog = new WarningDialog.Builder(this).build();
        }
        warningDialog.show();
    }

    /**
     * 判断订单发送的是那种大卡
     *
     * @param orderBean 订单类型
     */
    public void showOrderConfirmDialog(OrderBean orderBean) {
        if (orderConfirmDialog != null) {
            orderConfirmDialog.superDismiss();
        }
        int paymentWayType = -100;//充值方式
        String title;
        String orderIcon = "";
        String orderTextView = "";
        String singIcon = "";
        String amount = "";
        String shopName = "";
        String shopImgUrl = "";
        int shopAvater = 0;

        String orderId = "";
        String createDate = "";
        String payDate = "";
        String status = "";
        int finalState = 0;

        boolean isAvailable = false;//可用状态
        //订单类型
        OrderSendConfirmDialog.OrderType orderType = OrderSendConfirmDialog.OrderType.AGENTORDER;
        // A pageCount of 2 reads the bean's appUserOrders, and any other value reads
        // extractMoneyOrders.
        if (viewModel2.pageCount == 2) {
            AppUserOrder appUserOrder = orderBean.appUserOrders;
            // An order icon of 0 makes agentType 1, which means an agent order. Any other icon
            // gives a normal order.
            int agentType = appUserOrder.getOrderIcon() == 0 ? 1 : 0;
            if (agentType != 0) {
                orderType = OrderSendConfirmDialog.OrderType.AGENTORDER;
            } else {
                orderType = OrderSendConfirmDialog.OrderType.NORMALORDER;
            }
            // The order is available only when operating is not 1 and the status is 1 or 3. Status
            // 3 with operating 0 is available, but status 2 is not. The flag is passed on to the
            // amount formatting.
            isAvailable = appUserOrder.getOperating() != 1 && (appUserOrder.getStatus() == 1 || appUserOrder.getStatus() == 3);
            title = getResources().getString(R.string.dialog_order_send_title);
            orderIcon = appUserOrder.getOrderIconStr();
            orderTextView = agentType != 0 ? appUserOrder.getMerchantConTypeStr() : appUserOrder.getOrderIconStr();
            singIcon = appUserOrder.getOrderIconUrl();
            // A payment icon resource is looked up only for agent orders, and -100 is used
            // otherwise.
            paymentWayType = agentType != 0 ? CommonUtils.getPaymentIcon(appUserOrder.getMerchantConTypeCode()) : -100;
            //充值方式
            amount = CommonUtils.FenToYuan(this, appUserOrder.getPrice(), isAvailable);
            shopName = appUserOrder.getMerchantName();
            shopImgUrl = appUserOrder.getMerchantPic();
            shopAvater = appUserOrder.getAvatarIndex();
            orderId = appUserOrder.getOrderCode();
            createDate = ChatUtils.formatFullDateTime(CommonUtils.millisecondLevel(appUserOrder.getCreateTime()));
            payDate = ChatUtils.formatFullDateTime(CommonUtils.millisecondLevel(appUserOrder.getPayTime()));
            status = appUserOrder.getStatusText();
            finalState = appUserOrder.getStatus();

        } else {
            // Extract orders are always shown as normal orders, with no merchant fields and no pay
            // date. isAvailable stays false for them.
            ExtractMoneyOrder extractMoneyOrderso = orderBean.extractMoneyOrders;
            orderType = OrderSendConfirmDialog.OrderType.NORMALORDER;
            title = getResources().getString(R.string.dialog_order_send_extract_title);
            orderIcon = extractMoneyOrderso.getOrderIconStr();
            orderTextView = extractMoneyOrderso.getOrderIconStr();
            singIcon = extractMoneyOrderso.getOrderIconUrl();
            paymentWayType = -100;
            amount = CommonUtils.FenToYuan(this, extractMoneyOrderso.getPrice(), isAvailable);
            shopName = "";
            shopImgUrl = "";
            shopAvater = 0;
            orderId = extractMoneyOrderso.getOrderId() + "";
            createDate = ChatUtils.formatFullDateTime(CommonUtils.millisecondLevel(extractMoneyOrderso.getCreateTime()));
            payDate = "";
            status = CommonUtils.getExtractMoneyOrderStatus(extractMoneyOrderso.getStatus());
            finalState = extractMoneyOrderso.getStatus();
        }
        // Every collected field goes to the builder. The confirm listener gets the original
        // orderBean, not the values derived above.
        orderConfirmDialog = new OrderSendConfirmDialog.Builder(this).setTitle(title).setOrderType(orderType).setPayTypeName(orderIcon).setPayIconUrl(singIcon).setPayWay(orderTextView).setPayIconRes
                (paymentWayType).setMoney(amount).setAgentName(shopName).setAgentAvatar(shopImgUrl).setOrderNo(orderId).setCreateTime(createDate).setPayTime(payDate).setStatus(status).setOrderStatus(finalState).setAgentBg(shopAvater).
                setConfirmListener(new OrderCardSender(this, orderBean)).build();//发送展示订单大卡消息
        orderConfirmDialog.show();
    }
}
