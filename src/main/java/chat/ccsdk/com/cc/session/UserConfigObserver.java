/*
 * Handles the GetUserConfig proxy reply sent by ChatConfig.fetchUserConfig. It checks two status
 * layers: the proxy status on the envelope, then the Chat status inside the body after parsing it
 * as GetUserConfigResponse. On success it copies the work-order URL prefixes and four avatar URLs
 * into ChatConfig's static fields and passes the avatar URLs to ImageLoader; a failed status at
 * either layer shows its message as a toast.
 */
package chat.ccsdk.com.cc.session;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import chat.Chat;
import chat.ccsdk.com.chat.lifecycle.OneShotObserver;
import chat.ccsdk.com.cc.utils.LogUtils;
import chat.ccsdk.com.cc.utils.NoticeUtils;
import chat.ccsdk.com.chat.utils.ImageLoader;

import com.google.protobuf.InvalidProtocolBufferException;

import imcore.Imcore;

import java.util.ArrayList;
import java.util.List;

final class UserConfigObserver extends OneShotObserver<Imcore.TransparentProxyResponse> {
    UserConfigObserver(LiveData data, LifecycleOwner owner) {
        super(data, owner);
    }
    @Override
    public void onChanged(@Nullable Imcore.TransparentProxyResponse dataResponse) {
        // Called before the null check, so the base handler sees every value, null included.
        super.onChanged(dataResponse);
        if (dataResponse == null) {
            return;
        }
        if (dataResponse.getStatus().getCode() == Imcore.StatusCode.Ok) {
            try {
                // Malformed body bytes throw InvalidProtocolBufferException, which is only
                // printed: the fields keep their old values and no toast is shown.
                Chat.GetUserConfigResponse response = Chat.GetUserConfigResponse.parseFrom(dataResponse.getBody());
                if (response.getStatus().getCode() == Chat.StatusCode.Ok) {
                    ChatConfig.workOrderDetailUrlPrefix = response.getWorkorderDetailUrlPrefix();
                    ChatConfig.workOrderListUrlPrefix = response.getWorkorderListUrlPrefix();
                    LogUtils.d("ChatConfig", "workOrderDetailUrlPrefix " + ChatConfig.workOrderDetailUrlPrefix);
                    LogUtils.d("ChatConfig", "workOrderListUrlPrefix " + ChatConfig.workOrderListUrlPrefix);
                    ChatConfig.robotCsAvatarUrl = response.getRobotCsAvatarUrl();
                    ChatConfig.manualCsAvatarUrl = response.getManualCsAvatarUrl();
                    ChatConfig.qmCsAvatarUrl = response.getQmCsAvatarUrl();
                    ChatConfig.complainCsAvatarUrl = response.getComplainCsAvatarUrl();

                    // Order is robot, manual, qm, complaint; protobuf string getters return empty
                    // strings for unset fields, so no entry is null.
                    List<String> localPaths = new ArrayList<>();
                    localPaths.add(ChatConfig.robotCsAvatarUrl);
                    localPaths.add(ChatConfig.manualCsAvatarUrl);
                    localPaths.add(ChatConfig.qmCsAvatarUrl);
                    localPaths.add(ChatConfig.complainCsAvatarUrl);
                    ImageLoader.setLocalPaths(localPaths);
                    // The current time as the cache version gives each successful fetch a new,
                    // larger value.
                    ImageLoader.setCacheVersion(System.currentTimeMillis());
                } else {
                    // The Chat-level failure message from the parsed body is shown to the user.
                    NoticeUtils.showToast(response.getStatus().getMsg());
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else {
            // The proxy-level failure message is shown, and the body is not parsed.
            NoticeUtils.showToast(dataResponse.getStatus().getMsg());
        }
    }
}
