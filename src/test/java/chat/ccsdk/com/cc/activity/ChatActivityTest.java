/*
 * Drives the chat screen end to end under Robolectric. Each test logs a user in through
 * SessionManager, opens the chat through ValriRixApi.createSession, then plays agent messages in
 * with ChatApi.send and reads back how the message list binds them or what the user's taps send.
 * Work posted to the main looper runs only when idle() drains it, so the helpers idle after every
 * step that posts. Each test uses a different user id, which keeps per-user sessions and the
 * static ChatApi maps apart. Rows are bound by hand through the adapter rather than laid out, so
 * any position can be read.
 */
package chat.ccsdk.com.cc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import chat.Chat;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.api.ValriRixApi;
import chat.ccsdk.com.cc.data.AvatarResources;
import chat.ccsdk.com.cc.session.ChatConfig;
import chat.ccsdk.com.cc.view.BigCardQRCodeView;
import chat.ccsdk.com.cc.view.dialog.OrderSelectDialog;
import chat.ccsdk.com.chat.bean.ExternalBean;
import chat.ccsdk.com.chat.manager.SessionManager;
import chatapi.ChatApi;
import com.google.gson.Gson;
import com.valririx.chatshell.core.ChatkitCore;
import imcore.Imcore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    /**
     * Robolectric's paused main looper holds posted work until idled; draining it lets LiveData
     * updates, callbacks and dialogs land before the next assertion reads them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The empty observer makes the LiveData active so its value gets set during the idle; it is
     * never removed, so each call leaves one observer attached.
     */
    static <T> T await(LiveData<T> data) {
        data.observeForever(v -> { });
        idle();
        return data.getValue();
    }

    /**
     * Initialises the session manager against a local server and then logs in with login2; the
     * login callback asserts success with the message as failure text, so a refused login fails
     * the test once the idle runs that callback.
     */
    static void login(String user) {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.getInstance().init(app, "app", "secret", "localhost:9000", false, "", "game",
                app.getFilesDir().getPath(), Imcore.AppLanguage.ZH_CN, "info", (ok, msg) -> { });
        idle();
        SessionManager.getInstance().login2(user, "name-" + user, "auth", (ok, msg) -> assertTrue(msg, ok));
        idle();
    }

    /** Opens the customer-care screen the way the game does, through ValriRixApi. */
    static ChatActivity show() {
        // Returns the resumed activity from start(), dropping the controller that only the
        // unread-tip test needs.
        return start().get();
    }

    static ActivityController<ChatActivity> start() {
        // createSession starts ChatActivity through the application rather than returning it, so
        // the intent is taken off the shadow application's started-activity queue and built with
        // setup(), which runs create, start and resume; the callback's result is ignored.
        ValriRixApi.createSession("CS_SERVANT", "客服", (ok, msg) -> { });
        ActivityController<ChatActivity> started = Robolectric.buildActivity(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();
        return started;
    }

    /**
     * Login must come first, because createSession opens the session for the logged-in user.
     */
    static ChatActivity open(String user) {
        login(user);
        return show();
    }

    /**
     * Sender of every agent message; its id "agent" is the customer_user_id the evaluation card
     * names.
     */
    static final Imcore.User AGENT = Imcore.User.newBuilder().setUserId("agent").setUserName("Agent").build();

    /** The agent sends an EXTERNAL card of type with content; returns the card's row as the list binds it. */
    static View card(ChatActivity activity, String type, String content) {
        // The EXTERNAL message wraps a type and a content string, and that content is itself JSON
        // for most types but plain text for WELCOME; the returned row is the last list position,
        // so the new card is expected to be appended at the end of localMessages.
        ExternalBean bean = new ExternalBean();
        bean.type = type;
        bean.content = content;
        send(activity, Imcore.Message.MessageType.EXTERNAL, new Gson().toJson(bean));
        return row(activity, activity.localMessages.size() - 1);
    }

    static void send(ChatActivity activity, Imcore.Message.MessageType type, String content) {
        // Sends into the session held by this activity's view model, so the message reaches this
        // activity's list after the idle.
        ChatApi.send(AGENT, activity.viewModel.appSession.getServerSession().getSessionId(), type, content);
        idle();
    }

    static View row(ChatActivity activity, int position) {
        // Creates a holder for the position's view type and binds it, the same path the
        // RecyclerView takes; the holder is never attached, but click listeners set during binding
        // still fire on performClick.
        RecyclerView.Adapter adapter = activity.messageList.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.messageList, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String lastContent(ChatActivity activity) {
        // Reads the session's last message from the core instead of the list, so it shows what
        // actually went out.
        return await(ChatkitCore.getInstance().appGetLastMessage(activity.viewModel.appSession)).getMessage().getServerMessage().getContent();
    }

    @Test
    public void typedCommandsEndServiceOpenOrdersAndSendOtherText() {
        // The end-service command asks for confirmation and only the confirm click sends
        // END_MANUAL_SERVICE; the order command opens a dialog with the recharge-order entry, the
        // picture command requests read-storage permission, the version code shows a custom toast
        // ending in the "info" string given at init, and other text such as "hello" is sent as it
        // is.
        ChatActivity activity = open("cc1");
        activity.sendTextMessage("结束服务");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(lastContent(activity), lastContent(activity).contains("END_MANUAL_SERVICE"));

        activity.sendTextMessage("发送订单");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_recharge_order) != null);

        activity.sendTextMessage("发送图片");
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        activity.sendTextMessage("cheats_view_sdk_version");
        assertEquals("4.9.99：info", text(ShadowToast.getLatestToast().getView(), R.id.tv_content));

        activity.sendTextMessage("hello");
        idle();
        assertEquals("hello", lastContent(activity));
    }

    @Test
    public void ownMessagesShowTheManualTeamsAvatarIcon() {
        // The user's own message shows the background icon AvatarResources picks for
        // SessionManager's count field, compared by the drawable's resource id.
        ChatActivity activity = open("cc8");
        activity.sendTextMessage("hi");
        idle();
        ImageView avatar = row(activity, activity.localMessages.size() - 1).findViewById(R.id.iv_pic_user);
        assertEquals(AvatarResources.getInstance().getBackgroundIcon(SessionManager.getInstance().count), shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cardsRenderFromTheirJsonAndTheFaqQuestionIsAsked() {
        ChatActivity activity = open("cc2");
        // CUSTOMER_BUSY shows its text field, WELCOME its raw content, an order-list card of type
        // 3 the exchange string, and the FAQ card its answer; tapping the first related question
        // sends that question as text.
        assertEquals("busy", text(card(activity, "CUSTOMER_BUSY", "{\"text\":\"busy\"}"), R.id.tv_content));
        assertEquals("hi", text(card(activity, "WELCOME", "hi"), R.id.tv_content));
        View order = card(activity, "ALL_ORDER_LIST_CARD", "{\"type\":3}");
        assertEquals(activity.getString(R.string.item_order_card_exchange), text(order, R.id.tv_content));
        View faq = card(activity, "CUSTOMER_ROBOT_FAQ", "{\"answer\":\"A\",\"related_question_list\":[\"How to pay?\"]}");
        assertEquals("A", text(faq, R.id.tv_content));
        ((ViewGroup) faq.findViewById(R.id.ll_questionContainer)).getChildAt(0).performClick();
        idle();
        assertEquals("How to pay?", lastContent(activity));
    }

    @Test
    public void workOrderCardOpensItsPageWithTheCoreToken() {
        ChatActivity activity = open("cc3");
        // The prefix is set before the card binds and is read when the card is tapped.
        ChatConfig.workOrderDetailUrlPrefix = "https://orders.example/detail";
        View card = card(activity, "WORK_ORDER_CARD", "{\"work_order_id\":123456789,\"status\":1,\"title\":\"T\",\"url\":\"?id=1\"}");
        // Id 123456789 is shown as its first eight digits followed by "...", and status 1 maps to
        // "已创建".
        assertEquals("工单12345678...", text(card, R.id.tv_num));
        assertEquals("已创建", text(card, R.id.tv_state));
        assertEquals("T", text(card, R.id.tv_content));
        // The tap fetches the token from the core asynchronously, hence the idle; the page URL is
        // prefix plus the card's url plus "&token=" plus the token, so "?id=1" lands right after
        // the detail prefix.
        card.findViewById(R.id.rl_msg_content).performClick();
        idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        String token = await(ChatkitCore.getInstance().appGetToken()).getToken();
        assertEquals("https://orders.example/detail?id=1&token=" + token, page.getStringExtra("key_web_url"));
        // The detail page loads exactly the URL it was started with, and its back button finishes
        // it.
        WorkOrderDetailActivity detail = Robolectric.buildActivity(WorkOrderDetailActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("key_web_url"), shadowOf(detail.webView).getLastLoadedUrl());
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void workOrderListCardOpensTheListPageInItsListState() {
        ChatActivity activity = open("cc9");
        // The list page opened from an ALL_WORK_ORDER_LIST_CARD starts with its back layout hidden
        // and the all-orders title shown.
        ChatConfig.workOrderListUrlPrefix = "https://orders.example/list";
        card(activity, "ALL_WORK_ORDER_LIST_CARD", "{\"title\":\"All\",\"url\":\"?p=1\"}").findViewById(R.id.rl_msg_content).performClick();
        idle();
        WorkOrderAllActivity list = Robolectric.buildActivity(WorkOrderAllActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, list.backLayout.getVisibility());
        assertEquals(list.getString(R.string.work_order_all_title), list.titleText.getText().toString());
    }

    @Test
    public void ordersArePagedChosenAndSentAsACard() {
        // Six orders so the first page of five leaves exactly one for the next load.
        List<Chat.AppUserOrder> orders = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            orders.add(Chat.AppUserOrder.newBuilder().setOrderId(i).setOrderCode("NO" + i).setOrderIcon(1).setPrice(1234)
                    .setStatus(1).setStatusText("paid").setCreateTime(1700000000).build());
        }
        // Orders are keyed by user id and stored before login so the order dialog finds them for
        // cc4.
        ChatApi.ORDERS.put("cc4", orders);
        ChatActivity activity = open("cc4");
        activity.sendTextMessage("发送订单");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_recharge_order).performClick();
        idle();
        OrderSelectDialog select = activity.orderSelectDialog;
        assertTrue(select.isShowing());
        // The first page holds five of the six orders.
        assertEquals(5, select.adapter.getData().size());
        // a page that the core refuses is asked for again by the next load
        SessionManager.getInstance().logout((ok, msg) -> { });
        // While logged out the next load is refused; after logging in again, the following load
        // must ask for the same page, so the total becomes six rather than staying at five or
        // skipping ahead.
        idle();
        select.onLoadMoreRequested();
        idle();
        SessionManager.getInstance().login2("cc4", "name-cc4", "auth", (ok, msg) -> assertTrue(msg, ok));
        idle();
        select.onLoadMoreRequested();
        idle();
        assertEquals(6, select.adapter.getData().size());
        // Position 5 is the sixth order, NO6; the tap opens a confirm dialog showing its code, and
        // confirming sends an APP_USER_ORDER_CARD whose row shows NO6 again.
        select.onItemClick(select.adapter, null, 5);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("NO6", text(confirm.getWindow().getDecorView(), R.id.tv_order_text));
        confirm.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(lastContent(activity), lastContent(activity).contains("APP_USER_ORDER_CARD"));
        assertEquals("NO6", text(row(activity, activity.localMessages.size() - 1), R.id.tv_order_text));
    }

    @Test
    public void evaluationIsRatedThenCommented() {
        ChatActivity activity = open("cc5");
        // The card's customer_session_id must be this session's id, because ChatApi.EVALUATIONS
        // and COMMENTS are read back by it.
        String sessionId = activity.viewModel.appSession.getServerSession().getSessionId();
        View form = card(activity, "TRIGGER_EVALUATE", "{\"customer_session_id\":\"" + sessionId + "\",\"customer_user_id\":\"agent\"}");
        // The ordinary rating is sent as score 3 and question solved as resolve 1.
        form.findViewById(R.id.tv_evaluate_ordinary).performClick();
        form.findViewById(R.id.tv_question_solved).performClick();
        form.findViewById(R.id.tv_submit).performClick();
        idle();
        Chat.EvalCustomerServiceRequest rated = ChatApi.EVALUATIONS.get(sessionId);
        assertEquals(3, rated.getScore());
        assertEquals(1, rated.getResolve());
        View done = row(activity, activity.localMessages.size() - 1);
        // After submitting, the last row offers the leave-message entry; a comment added there is
        // trimmed, so " thanks " is stored as "thanks", and the row then shows its done state.
        assertEquals(View.VISIBLE, done.findViewById(R.id.rl_toLeaveMessage).getVisibility());

        done.findViewById(R.id.iv_leaveMessage).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_feedback)).setText(" thanks ");
        comment.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("thanks", ChatApi.COMMENTS.get(sessionId));
        assertEquals(View.VISIBLE, row(activity, activity.localMessages.size() - 1).findViewById(R.id.rl_leaveMessageDone).getVisibility());
    }

    /** The agent sends a payment card with a QR, an info and a warning block; a tap opens its big card. */
    static BigCardActivity bigCard(String user) throws InterruptedException {
        // The big card is keyed by team id and payment type id, "CS_SERVANT/7", matching the
        // payment_type_id 7 of the small card sent below; its template lists three blocks in the
        // order QR, info, warning.
        ChatApi.BIG_CARDS.put("CS_SERVANT/7", Chat.ContentBigCard.newBuilder().setTemplateId("tpl1").setQrcodeUrl("https://pay.example/q")
                .addNotices("Pay within 5 minutes").addCopyableContents(Chat.CopyableContent.newBuilder().setKey("Account").setValue("A-1")).build());
        ChatApi.TEMPLATES.put("tpl1", Chat.ContentTemplateResponse.newBuilder().setColor("#FF112233")
                .addContentBlock(Chat.ContentBlock.newBuilder().setContentType(Chat.ContentType.CONTENT_QRCODE))
                .addContentBlock(Chat.ContentBlock.newBuilder().setContentType(Chat.ContentType.CONTENT_INFO))
                .addContentBlock(Chat.ContentBlock.newBuilder().setContentType(Chat.ContentType.CONTENT_WARN)).build());
        ChatActivity activity = open(user);
        // The small card's payment_type_id selects the big card and its icon code selects the
        // drawable.
        send(activity, Imcore.Message.MessageType.TEMPLATE_CONTENT_SMALL_CARD, "{\"payment_type_id\":7,\"icon\":\"PI_WECHAT\",\"title\":\"WeChat\",\"content\":\"fast\"}");
        View card = row(activity, activity.localMessages.size() - 1);
        assertEquals("WeChat", text(card, R.id.tv_paymentTitle));
        // The tap loads the big card and its template, and the template is cached to a file named
        // by its template id.
        card.findViewById(R.id.cl_system_root_view).performClick();
        idle();
        // written on the IO thread into the files folder of the view model's application
        File template = new File(activity.viewModel2.getApplication().getFilesDir(), "tpl1");
        // Idling the main looper does not run the IO work, so the test polls up to 250 times 20
        // ms, five seconds, for the file.
        for (int i = 0; i < 250 && !template.isFile(); i++) {
            Thread.sleep(20);
        }
        assertTrue(template.isFile());
        // The started intent carries the template id, which BigCardActivity reads to build its
        // blocks.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("tpl1", intent.getStringExtra(BigCardActivity.TEMPLATE_ID_EXTRA));
        return Robolectric.buildActivity(BigCardActivity.class, intent).setup().get();
    }

    @Test
    public void paymentCardOpensTheBigCardWithItsTemplateCachedToAFile() throws InterruptedException {
        // Blocks appear in template order; the info block's second child shows key, ": " and
        // value, and tapping it copies only the value to the clipboard.
        BigCardActivity big = bigCard("cc6");
        ViewGroup blocks = big.findViewById(R.id.ll_container);
        assertEquals(3, blocks.getChildCount());
        assertTrue(((BigCardQRCodeView) blocks.getChildAt(0)).qrCodeImage.getDrawable() != null);
        TextView account = (TextView) ((ViewGroup) blocks.getChildAt(1)).getChildAt(1);
        assertEquals("Account: A-1", account.getText().toString());
        account.performClick();
        ClipboardManager clipboard = (ClipboardManager) big.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Pay within 5 minutes", ((TextView) ((ViewGroup) blocks.getChildAt(2)).getChildAt(0)).getText().toString());
        big.findViewById(R.id.iv_back).performClick();
        assertTrue(big.isFinishing());
    }

    @Test
    public void jdPaymentCardShowsItsIconAndAMissingTemplateEndsTheLoading() {
        // Template "gone" is never stored in ChatApi.TEMPLATES, so fetching it fails.
        ChatApi.BIG_CARDS.put("CS_SERVANT/8", Chat.ContentBigCard.newBuilder().setTemplateId("gone").build());
        ChatActivity activity = open("cc11");
        send(activity, Imcore.Message.MessageType.TEMPLATE_CONTENT_SMALL_CARD, "{\"payment_type_id\":8,\"icon\":\"PI_JD\",\"title\":\"JD\",\"content\":\"fast\"}");
        View card = row(activity, activity.localMessages.size() - 1);
        // The small card's icon code resolves to the cc_pay_jd drawable.
        assertEquals(R.drawable.cc_pay_jd, shadowOf(((ImageView) card.findViewById(R.id.iv_paymentIcon)).getDrawable()).getCreatedFromResId());
        card.findViewById(R.id.cl_system_root_view).performClick();
        idle();
        // A missing template turns loading off and puts "template not found" into the view model's
        // error message.
        assertEquals(Boolean.FALSE, activity.viewModel.loadingState.getValue());
        assertEquals("template not found", activity.viewModel.errorMessage.getValue());
    }

    @Test
    public void longPressOnTheQrCodeSavesItToTheGalleryOrShowsThePermissionDialog() throws InterruptedException {
        // The first long press requests permissions; answering both as denied shows the permission
        // dialog with the save-image title, so two permissions are expected in the request.
        BigCardActivity big = bigCard("cc10");
        ImageView qr = ((BigCardQRCodeView) ((ViewGroup) big.findViewById(R.id.ll_container)).getChildAt(0)).qrCodeImage;
        qr.performLongClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(big).getLastRequestedPermission();
        big.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(big.getString(R.string.permission_title_save_image), text(big.permissionDialog.getWindow().getDecorView(), R.id.tv_dialog_title));

        // With the same permissions granted, a long press saves the QR to a file and broadcasts a
        // media-scanner intent whose data path points at that file.
        shadowOf(big.getApplication()).grantPermissions(asked.requestedPermissions);
        qr.performLongClick();
        List<Intent> told = shadowOf(big.getApplication()).getBroadcastIntents();
        Intent scan = told.get(told.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).isFile());
    }

    @Test
    public void unreadTipShowsAboveTheUnreadMessages() {
        // The first activity sees "read"; after it is destroyed two more messages arrive, and the
        // reopened chat puts the unread tip right above them, three positions from the end.
        login("cc7");
        ActivityController<ChatActivity> opened = start();
        ChatActivity first = opened.get();
        send(first, Imcore.Message.MessageType.TEXT, "read");
        opened.pause().stop().destroy();
        idle();
        send(first, Imcore.Message.MessageType.TEXT, "unread 1");
        send(first, Imcore.Message.MessageType.TEXT, "unread 2");
        ChatActivity activity = show();
        int tip = activity.localMessages.size() - 3;
        assertEquals(activity.getString(R.string.unread_message_tip), text(row(activity, tip), R.id.tv_content));
        assertEquals("unread 1", activity.localMessages.get(tip + 1).appMessage.getServerMessage().getContent());
    }
}
