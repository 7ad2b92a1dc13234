package chat.ccsdk.com.cc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import chat.ccsdk.com.cc.R;
import chat.ccsdk.com.cc.api.ValriRixApi;
import chat.ccsdk.com.chat.manager.SessionManager;
import chatapi.ChatApi;
import com.valririx.chatshell.core.ChatkitCore;
import imcore.Imcore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T await(LiveData<T> data) {
        data.observeForever(v -> { });
        idle();
        return data.getValue();
    }

    /** Signs user in and opens the customer-care screen the way the game does, through ValriRixApi. */
    static ChatActivity open(String user) {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.getInstance().init(app, "app", "secret", "localhost:9000", false, "", "game",
                app.getFilesDir().getPath(), Imcore.AppLanguage.ZH_CN, "info", (ok, msg) -> { });
        idle();
        SessionManager.getInstance().login2(user, "name-" + user, "auth", (ok, msg) -> assertTrue(msg, ok));
        idle();
        ValriRixApi.createSession("CS_SERVANT", "客服", (ok, msg) -> { });
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    static String lastContent(ChatActivity activity) {
        return await(ChatkitCore.getInstance().appGetLastMessage(activity.viewModel.appSession)).getMessage().getServerMessage().getContent();
    }

    @Test
    public void typedCommandsEndServiceOpenOrdersAndSendOtherText() {
        ChatActivity activity = open("u1");
        activity.sendTextMessage("结束服务");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(lastContent(activity), lastContent(activity).contains("END_MANUAL_SERVICE"));

        activity.sendTextMessage("发送订单");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_recharge_order) != null);

        activity.sendTextMessage("hello");
        idle();
        assertEquals("hello", lastContent(activity));
    }
}
